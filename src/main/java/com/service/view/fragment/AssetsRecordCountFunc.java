/*
 * Forwards each value, cast to Integer, to AssetsRecordFragment.countFunc and returns that result;
 * create wraps one fragment, held for the wrapper's whole life.
 */
package com.service.view.fragment;

final class AssetsRecordCountFunc implements rx.b.e {
    private final AssetsRecordFragment fragment;

    private AssetsRecordCountFunc(AssetsRecordFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.e create(AssetsRecordFragment fragment) {
        return new AssetsRecordCountFunc(fragment);
    }

    @Override
    public Object call(Object value) {
        return fragment.countFunc((Integer) value);
    }
}
