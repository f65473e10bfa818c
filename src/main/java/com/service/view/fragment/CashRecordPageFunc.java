/*
 * Forwards each value, cast to Integer, to CashRecordFragment.PageFunc and returns its result; one
 * wrapper is bound to one fragment at creation.
 */
package com.service.view.fragment;

final class CashRecordPageFunc implements rx.b.e {
    private final CashRecordFragment fragment;

    private CashRecordPageFunc(CashRecordFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.e create(CashRecordFragment fragment) {
        return new CashRecordPageFunc(fragment);
    }

    @Override
    public Object call(Object value) {
        return fragment.PageFunc((Integer) value);
    }
}
