/*
 * Passes each value, cast to Void, to CashFragment.refreshAction; since only null casts to Void,
 * any other value throws ClassCastException.
 */
package com.service.view.fragment;

final class CashRefreshAction implements rx.b.b {
    private final CashFragment fragment;

    private CashRefreshAction(CashFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.b create(CashFragment fragment) {
        return new CashRefreshAction(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.refreshAction((Void) value);
    }
}
