/*
 * Relays each void signal from an Rx stream to ReceiveOrderFragment.access$3600 for the fragment
 * held since creation.
 */
package com.service.view.fragment;

final class ReceiveOrderVoidSubscriber implements rx.functions.Action1 {
    private final ReceiveOrderFragment fragment;

    private ReceiveOrderVoidSubscriber(ReceiveOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(ReceiveOrderFragment fragment) {
        return new ReceiveOrderVoidSubscriber(fragment);
    }

    @Override
    public void call(Object o) {
        // Non-null values fail the Void cast with ClassCastException.
        ReceiveOrderFragment.access$3600(fragment, (Void) o);
    }
}
