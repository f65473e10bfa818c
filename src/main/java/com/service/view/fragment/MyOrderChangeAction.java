/*
 * Passes each BusOrderChange item to the captured MyOrderFragment's handleOrderChange.
 * PendingOrderChangeAction does the same for PendingOrderFragment, so each fragment handles order
 * changes on its own.
 */
package com.service.view.fragment;

import com.service.model.bus.BusOrderChange;

final class MyOrderChangeAction implements rx.functions.Action1 {
    private final MyOrderFragment fragment;

    private MyOrderChangeAction(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(MyOrderFragment fragment) {
        return new MyOrderChangeAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleOrderChange((BusOrderChange)o);
    }
}
