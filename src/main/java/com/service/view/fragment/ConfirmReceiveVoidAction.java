/*
 * Calls ConfirmReceiveFragment.onVoid for the bound fragment on every emission. The item is cast
 * to Void, so a non-null item throws ClassCastException instead of reaching onVoid.
 */
package com.service.view.fragment;

final class ConfirmReceiveVoidAction implements rx.functions.Action1 {
    private final ConfirmReceiveFragment fragment;

    private ConfirmReceiveVoidAction(ConfirmReceiveFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(ConfirmReceiveFragment fragment) {
        return new ConfirmReceiveVoidAction(fragment);
    }

    @Override
    public void call(Object o) {
        ConfirmReceiveFragment.onVoid(fragment, (Void) o);
    }
}
