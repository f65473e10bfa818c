// Stand-in for the AMap SDK's Polygon: an area overlay kept in memory by the stand-in AMap.
package com.amap.api.maps.model;

import java.util.List;

public final class Polygon {

    private final List<Polygon> owner;
    private final PolygonOptions options;

    public Polygon(List<Polygon> owner, PolygonOptions options) {
        this.owner = owner;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public void remove() {
        owner.remove(this);
    }
}
