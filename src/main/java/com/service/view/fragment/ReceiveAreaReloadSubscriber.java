/*
 * Relays each void signal from an Rx stream to ReceiveAreaFragment.access$4300 for the fragment
 * held since creation.
 */
package com.service.view.fragment;

final class ReceiveAreaReloadSubscriber implements rx.functions.Action1 {
    private final ReceiveAreaFragment fragment;

    private ReceiveAreaReloadSubscriber(ReceiveAreaFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(ReceiveAreaFragment fragment) {
        return new ReceiveAreaReloadSubscriber(fragment);
    }

    @Override
    public void call(Object o) {
        // Only null passes the Void cast; anything else throws ClassCastException.
        ReceiveAreaFragment.access$4300(fragment, (Void) o);
    }
}
