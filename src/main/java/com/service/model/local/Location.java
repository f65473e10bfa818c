/*
 * A litesuits ORM entity for the LocationData table holding one latitude/longitude pair.
 */
package com.service.model.local;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * The last known position, kept as a single row (the caller always uses id 1).
 */
@Table(value = "LocationData")
public class Location {

    /**
     * With AssignType.BY_MYSELF the key is the value set through setId, not one the ORM generates.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private int id;

    /**
     * Plain doubles, so an unset position reads as 0.0, 0.0.
     */
    private double lat;
    private double lon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
