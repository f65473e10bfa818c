/*
 * Passes each value, cast to Integer, to AssetsRecordFragment.intAction; the fragment given to
 * create stays referenced while this object lives.
 */
package com.service.view.fragment;

final class AssetsRecordIntAction implements rx.b.b {
    private final AssetsRecordFragment fragment;

    private AssetsRecordIntAction(AssetsRecordFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.b.b create(AssetsRecordFragment fragment) {
        return new AssetsRecordIntAction(fragment);
    }

    @Override
    public void call(Object value) {
        fragment.intAction((Integer) value);
    }
}
