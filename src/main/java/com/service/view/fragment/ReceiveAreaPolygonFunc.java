/*
 * Maps each Polygon in an Rx chain through ReceiveAreaFragment.access$3300 and emits the result,
 * using one stateless instance built when the class is initialized.
 */
package com.service.view.fragment;

import com.amap.api.maps.model.Polygon;

final class ReceiveAreaPolygonFunc implements rx.functions.Func1 {
    private static final ReceiveAreaPolygonFunc instance;

    static {
        instance = new ReceiveAreaPolygonFunc();
    }

    private ReceiveAreaPolygonFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return ReceiveAreaFragment.access$3300((Polygon) o);
    }
}
