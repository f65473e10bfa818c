/*
 * Passes each Void item, which can only be null, to MyOrderFragment.handleVoid, so the stream
 * signals that something happened without carrying data.
 */
package com.service.view.fragment;

final class MyOrderVoidAction implements rx.functions.Action1 {
    private final MyOrderFragment fragment;

    private MyOrderVoidAction(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(MyOrderFragment fragment) {
        return new MyOrderVoidAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleVoid((Void)o);
    }
}
