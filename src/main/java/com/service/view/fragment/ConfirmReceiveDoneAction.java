/*
 * Runs ConfirmReceiveFragment.onDone for the bound fragment each time the stream emits. The
 * emitted item is passed along cast to Void, so only null items avoid a ClassCastException.
 */
package com.service.view.fragment;

final class ConfirmReceiveDoneAction implements rx.functions.Action1 {
    private final ConfirmReceiveFragment fragment;

    private ConfirmReceiveDoneAction(ConfirmReceiveFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(ConfirmReceiveFragment fragment) {
        return new ConfirmReceiveDoneAction(fragment);
    }

    @Override
    public void call(Object o) {
        ConfirmReceiveFragment.onDone(fragment, (Void) o);
    }
}
