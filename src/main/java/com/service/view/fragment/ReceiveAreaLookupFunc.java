/*
 * Maps each emitted ReceiveAreaModel.Area to the result of the static
 * ReceiveAreaFragment.lookupArea, called with the Area captured at creation first and the emitted
 * Area second. No fragment instance is held.
 */
package com.service.view.fragment;

import com.service.model.network.ReceiveAreaModel;

final class ReceiveAreaLookupFunc implements rx.functions.Func1 {
    private final ReceiveAreaModel.Area area;

    private ReceiveAreaLookupFunc(ReceiveAreaModel.Area area) {
        this.area = area;
    }

    public static rx.functions.Func1 create(ReceiveAreaModel.Area area) {
        return new ReceiveAreaLookupFunc(area);
    }

    @Override
    public Object call(Object o) {
        return ReceiveAreaFragment.lookupArea(area, (ReceiveAreaModel.Area)o);
    }
}
