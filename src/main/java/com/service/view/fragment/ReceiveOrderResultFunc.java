/*
 * Maps each void signal through ReceiveOrderFragment.access$3800 for the captured fragment and
 * emits the returned value.
 */
package com.service.view.fragment;

final class ReceiveOrderResultFunc implements rx.functions.Func1 {
    private final ReceiveOrderFragment fragment;

    private ReceiveOrderResultFunc(ReceiveOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(ReceiveOrderFragment fragment) {
        return new ReceiveOrderResultFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        // Only null passes the Void cast; other values throw ClassCastException.
        return ReceiveOrderFragment.access$3800(fragment, (Void) o);
    }
}
