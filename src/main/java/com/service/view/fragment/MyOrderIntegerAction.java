/*
 * Forwards each Integer item to MyOrderFragment.handlePageIndex. Each instance is bound to one
 * fragment, and create returns a new instance on every call.
 */
package com.service.view.fragment;

final class MyOrderIntegerAction implements rx.functions.Action1 {
    private final MyOrderFragment fragment;

    private MyOrderIntegerAction(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(MyOrderFragment fragment) {
        return new MyOrderIntegerAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handlePageIndex((Integer)o);
    }
}
