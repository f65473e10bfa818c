// Stand-in for the AMap navigation SDK's AMapNaviInfo. The stand-in engine never reports it; it only
// appears as a listener parameter.
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
