// Stand-in for the AMap search SDK's RegeocodeQuery: the point to look up. The search radius and
// the coordinate type mean nothing to android.location.Geocoder, so they are not kept.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    private final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
