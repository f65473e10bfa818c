/*
 * Passes each value, cast to Throwable, to CashRecordFragment.errorAction; any other type fails
 * the cast with ClassCastException.
 */
package com.service.view.fragment;

final class CashRecordErrorAction implements rx.b.b {
    private final CashRecordFragment fragment;

    private CashRecordErrorAction(CashRecordFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.b create(CashRecordFragment fragment) {
        return new CashRecordErrorAction(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.errorAction((Throwable) value);
    }
}
