/*
 * Forwards each BusOrderChange item to PendingOrderFragment.handleOrderChange. The cast happens
 * here, so an item of another type throws ClassCastException before the fragment sees it.
 */
package com.service.view.fragment;

import com.service.model.bus.BusOrderChange;

final class PendingOrderChangeAction implements rx.functions.Action1 {
    private final PendingOrderFragment fragment;

    private PendingOrderChangeAction(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(PendingOrderFragment fragment) {
        return new PendingOrderChangeAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleOrderChange((BusOrderChange)o);
    }
}
