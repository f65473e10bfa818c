/*
 * Observable source that writes LocationManager2's current fix to LiteOrm under the fixed
 * locationId. It skips a missing fix or one with non-positive coordinates. It emits nothing;
 * subscribing performs the save on the subscribing thread.
 */
package com.service.network.manager;

import com.base.support.utils.AtLog;
import com.service.model.local.Location;

import rx.Observable;
import rx.Subscriber;

final class LocationSaveOnSubscribe implements Observable.OnSubscribe<Location> {

    private final LocationManager2 lm;

    private LocationSaveOnSubscribe(LocationManager2 lm) {
        this.lm = lm;
    }

    public static Observable.OnSubscribe<Location> create(LocationManager2 lm) {
        return new LocationSaveOnSubscribe(lm);
    }

    @Override
    public void call(Subscriber<? super Location> subscriber) {
        Location location = lm.currentLocation;
        if (location != null && location.getLat() > 0 && location.getLon() > 0) {
            // The fixed id ties the save to the row that getCachedLocation reads.
            location.setId(lm.locationId);
            lm.liteOrm.save(location);
            AtLog.d(lm.logTag, "保存经纬度到数据库 lon " + location.getLon() + " lat " + location.getLat());
        }
    }
}
