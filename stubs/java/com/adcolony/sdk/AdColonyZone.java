// Stand-in for AdColony SDK: the zone a request was not filled for. Not the real SDK.
package com.adcolony.sdk;

public class AdColonyZone {
    AdColonyZone() {
    }
}
