/*
 * Passes each value, cast to Integer, to CashRecordFragment.intAction; the fragment given to
 * create stays referenced while this object lives.
 */
package com.service.view.fragment;

final class CashRecordIntAction implements rx.b.b {
    private final CashRecordFragment fragment;

    private CashRecordIntAction(CashRecordFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.b create(CashRecordFragment fragment) {
        return new CashRecordIntAction(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.intAction((Integer) value);
    }
}
