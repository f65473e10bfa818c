/*
 * Passes each ReceiveAreaModel.Area emitted in an Rx stream, together with the fragment captured
 * at creation, to ReceiveAreaFragment.access$3900.
 */
package com.service.view.fragment;

import com.service.model.network.ReceiveAreaModel;

final class ReceiveAreaSelectedSubscriber implements rx.functions.Action1 {
    private final ReceiveAreaFragment fragment;

    private ReceiveAreaSelectedSubscriber(ReceiveAreaFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(ReceiveAreaFragment fragment) {
        return new ReceiveAreaSelectedSubscriber(fragment);
    }

    @Override
    public void call(Object o) {
        // A value of another type throws ClassCastException before the fragment is called.
        ReceiveAreaFragment.access$3900(fragment, (ReceiveAreaModel.Area) o);
    }
}
