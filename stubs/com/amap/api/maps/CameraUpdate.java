// Stand-in for the AMap SDK's CameraUpdate: a camera move, applied by AMap.animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    static final int TO_POSITION = 0;
    static final int TO_BOUNDS = 1;
    static final int TO_ZOOM = 2;

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 19;

    private final int kind;
    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final int left, right, top, bottom;
    private final float zoom;

    CameraUpdate(int kind, CameraPosition position, LatLngBounds bounds,
                 int left, int right, int top, int bottom, float zoom) {
        this.kind = kind;
        this.position = position;
        this.bounds = bounds;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.zoom = zoom;
    }

    /** The camera after this move, for a map view of the given size in pixels. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (kind == TO_POSITION) {
            return position;
        }
        if (kind == TO_ZOOM) {
            return new CameraPosition(current.target, clamp(zoom), current.tilt, current.bearing);
        }
        if (bounds == null) {
            return current;
        }
        // Largest zoom at which the bounds fit inside the view less the padding. While the view
        // has no size yet, the zoom stays.
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        float newZoom = current.zoom;
        int w = width - left - right;
        int h = height - top - bottom;
        if (w > 0 && h > 0) {
            double perDegree = Math.min(fit(w, ne.longitude - sw.longitude), fit(h, ne.latitude - sw.latitude));
            newZoom = Double.isInfinite(perDegree) ? MAX_ZOOM
                    : clamp((float) (Math.log(perDegree * 360 / 256) / Math.log(2)));
        }
        // The centre of the bounds goes to the centre of the padded area.
        double s = Projection.pixelsPerDegree(newZoom);
        double lat = (sw.latitude + ne.latitude) / 2 + (top - bottom) / 2.0 / s;
        double lng = (sw.longitude + ne.longitude) / 2 - (left - right) / 2.0 / s;
        return new CameraPosition(new LatLng(lat, lng), newZoom, current.tilt, current.bearing);
    }

    private static double fit(int pixels, double degrees) {
        return degrees > 0 ? pixels / degrees : Double.POSITIVE_INFINITY;
    }

    private static float clamp(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }
}
