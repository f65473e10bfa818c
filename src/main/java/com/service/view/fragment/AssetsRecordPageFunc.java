/*
 * Forwards each value, cast to Integer, to AssetsRecordFragment.PageFunc and returns its result;
 * one wrapper is bound to one fragment at creation.
 */
package com.service.view.fragment;

final class AssetsRecordPageFunc implements rx.b.e {
    private final AssetsRecordFragment fragment;

    private AssetsRecordPageFunc(AssetsRecordFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.e create(AssetsRecordFragment fragment) {
        return new AssetsRecordPageFunc(fragment);
    }

    @Override
    public Object call(Object value) {
        return fragment.PageFunc((Integer) value);
    }
}
