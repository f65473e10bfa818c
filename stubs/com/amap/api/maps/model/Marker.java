// Stand-in for the AMap SDK's Marker: a point overlay kept in memory by the stand-in AMap. It holds
// its options; remove() takes it off the map.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

import java.util.List;

public final class Marker {

    private final AMap map;
    private final List<Marker> owner;
    private final MarkerOptions options;
    private Object object;
    private boolean clickable = true;
    private boolean infoWindowShown;
    /** Set by setPositionByPixels: the marker then stays on this screen pixel. */
    private Point pixel;

    public Marker(AMap map, List<Marker> owner, MarkerOptions options) {
        this.map = map;
        this.owner = owner;
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public void setZIndex(float zIndex) {
        options.zIndex(zIndex);
    }

    /** For a marker fixed on a screen pixel, the coordinate now under that pixel. */
    public LatLng getPosition() {
        if (pixel != null) {
            return map.getProjection().fromScreenLocation(pixel);
        }
        return options.getPosition();
    }

    public void setPosition(LatLng position) {
        pixel = null;
        options.position(position);
    }

    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    /** Markers are not drawn, so there is nothing to animate. */
    public void setAnimation(Animation animation) {
    }

    public void startAnimation() {
    }

    public void remove() {
        infoWindowShown = false;
        owner.remove(this);
    }
}
