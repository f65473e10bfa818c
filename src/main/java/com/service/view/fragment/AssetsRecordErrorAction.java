/*
 * Passes each value, cast to Throwable, to AssetsRecordFragment.errorAction; a value of any other
 * type fails the cast with ClassCastException.
 */
package com.service.view.fragment;

final class AssetsRecordErrorAction implements rx.b.b {
    private final AssetsRecordFragment fragment;

    private AssetsRecordErrorAction(AssetsRecordFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.b create(AssetsRecordFragment fragment) {
        return new AssetsRecordErrorAction(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.errorAction((Throwable) value);
    }
}
