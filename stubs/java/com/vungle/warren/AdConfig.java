// Stand-in for Vungle SDK: play options (the adapter passes none). Not the real SDK.
package com.vungle.warren;

public class AdConfig {
}
