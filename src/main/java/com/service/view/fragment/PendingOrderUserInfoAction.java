/*
 * Forwards each BusUserInfoChange item to PendingOrderFragment.handleUserInfoChange. The cast is
 * done here, so an item of another type throws ClassCastException and the fragment is never
 * called.
 */
package com.service.view.fragment;

import com.service.model.bus.BusUserInfoChange;

final class PendingOrderUserInfoAction implements rx.functions.Action1 {
    private final PendingOrderFragment fragment;

    private PendingOrderUserInfoAction(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(PendingOrderFragment fragment) {
        return new PendingOrderUserInfoAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleUserInfoChange((BusUserInfoChange)o);
    }
}
