/*
 * Maps each item of an RxJava stream to CompleteInfoFragment.onRefresh for the bound fragment. The
 * item is cast to Void, so any non-null item throws ClassCastException before onRefresh is
 * reached.
 */
package com.service.view.fragment;

final class CompleteInfoRefreshAction implements rx.functions.Action1 {
    private final CompleteInfoFragment fragment;

    private CompleteInfoRefreshAction(CompleteInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(CompleteInfoFragment fragment) {
        return new CompleteInfoRefreshAction(fragment);
    }

    @Override
    public void call(Object o) {
        CompleteInfoFragment.onRefresh(fragment, (Void) o);
    }
}
