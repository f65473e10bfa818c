/*
 * Routes BusAuth events from an Rx stream into one ReceiveAreaFragment by passing the fragment and
 * each event to ReceiveAreaFragment.access$3800.
 */
package com.service.view.fragment;

import com.service.model.bus.BusAuth;

final class ReceiveAreaAuthSubscriber implements rx.functions.Action1 {
    private final ReceiveAreaFragment fragment;

    private ReceiveAreaAuthSubscriber(ReceiveAreaFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(ReceiveAreaFragment fragment) {
        return new ReceiveAreaAuthSubscriber(fragment);
    }

    @Override
    public void call(Object o) {
        // Any non-BusAuth emission throws ClassCastException here.
        ReceiveAreaFragment.access$3800(fragment, (BusAuth) o);
    }
}
