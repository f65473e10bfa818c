/*
 * Passes each value, cast to Void, to CashFragment.completeAction; since only null casts to Void,
 * any other value throws ClassCastException.
 */
package com.service.view.fragment;

final class CashCompleteAction implements rx.b.b {
    private final CashFragment fragment;

    private CashCompleteAction(CashFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.b create(CashFragment fragment) {
        return new CashCompleteAction(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.completeAction((Void) value);
    }
}
