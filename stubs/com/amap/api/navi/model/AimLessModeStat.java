// Stand-in for the AMap navigation SDK's AimLessModeStat. The stand-in engine never reports it; it only
// appears as a listener parameter.
package com.amap.api.navi.model;

public class AimLessModeStat {
}
