// Stand-in for MoPub SDK: per-network settings passed along with a rewarded video load. Not the real SDK.
package com.mopub.common;

public interface MediationSettings {
}
