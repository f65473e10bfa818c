/*
 * Forwards each value, cast to Integer, to CashRecordFragment.countFunc and returns that result;
 * create binds the wrapper to one fragment.
 */
package com.service.view.fragment;

final class CashRecordCountFunc implements rx.b.e {
    private final CashRecordFragment fragment;

    private CashRecordCountFunc(CashRecordFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.e create(CashRecordFragment fragment) {
        return new CashRecordCountFunc(fragment);
    }

    @Override
    public Object call(Object value) {
        return fragment.countFunc((Integer) value);
    }
}
