/*
 * Consumes each Polygon from an Rx stream by calling the static ReceiveAreaFragment.access$4600;
 * no fragment instance is held, so getInstance always returns the same shared instance.
 */
package com.service.view.fragment;

import com.amap.api.maps.model.Polygon;

final class ReceiveAreaPolygonSubscriber implements rx.functions.Action1 {
    private static final ReceiveAreaPolygonSubscriber instance;

    static {
        instance = new ReceiveAreaPolygonSubscriber();
    }

    private ReceiveAreaPolygonSubscriber() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ReceiveAreaFragment.access$4600((Polygon) o);
    }
}
