/*
 * Pairs a Boolean emitted in an Rx stream with one fixed fragment and ReceiveAreaModel.Area and
 * hands all three to ReceiveAreaFragment.access$4000.
 */
package com.service.view.fragment;

import com.service.model.network.ReceiveAreaModel;

final class ReceiveAreaStateSubscriber implements rx.functions.Action1 {
    private final ReceiveAreaFragment fragment;
    private final ReceiveAreaModel.Area area;

    private ReceiveAreaStateSubscriber(ReceiveAreaFragment fragment, ReceiveAreaModel.Area area) {
        this.fragment = fragment;
        this.area = area;
    }

    /**
     * Each area needs its own instance, since the area is bound here rather than taken from the
     * emission.
     */
    public static rx.functions.Action1 create(ReceiveAreaFragment fragment, ReceiveAreaModel.Area area) {
        return new ReceiveAreaStateSubscriber(fragment, area);
    }

    @Override
    public void call(Object o) {
        ReceiveAreaFragment.access$4000(fragment, area, (Boolean) o);
    }
}
