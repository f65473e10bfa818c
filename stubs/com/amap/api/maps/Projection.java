// Stand-in for the AMap SDK's Projection: a plain linear mapping between coordinates and the
// pixels of the map view, centred on the camera target (256 * 2^zoom pixels per 360 degrees on
// both axes; tilt and bearing are ignored).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    public Point toScreenLocation(LatLng latLng) {
        double s = pixelsPerDegree(camera.zoom);
        int x = (int) Math.round(width / 2.0 + (latLng.longitude - camera.target.longitude) * s);
        int y = (int) Math.round(height / 2.0 - (latLng.latitude - camera.target.latitude) * s);
        return new Point(x, y);
    }

    public LatLng fromScreenLocation(Point point) {
        double s = pixelsPerDegree(camera.zoom);
        return new LatLng(camera.target.latitude - (point.y - height / 2.0) / s,
                camera.target.longitude + (point.x - width / 2.0) / s);
    }
}
