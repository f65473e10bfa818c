package com.service.util.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts the search API's LatLonPoint into the map's LatLng.
 */
public class CoordinateUtil {

    public static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Keeps the order; a null list gives an empty one.
     */
    public static List<LatLng> toLatLng(List<LatLonPoint> points) {
        List<LatLng> result = new ArrayList<>();
        if (points != null) {
            for (LatLonPoint point : points) {
                result.add(toLatLng(point));
            }
        }
        return result;
    }
}
