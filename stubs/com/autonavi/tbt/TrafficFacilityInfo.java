// Stand-in for the old AMap navigation SDK's com.autonavi.tbt.TrafficFacilityInfo. The stand-in engine never
// reports it; it only appears as a listener parameter.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
