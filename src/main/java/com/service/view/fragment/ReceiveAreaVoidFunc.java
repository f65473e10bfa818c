/*
 * Maps each Void item to the return value of ReceiveAreaFragment.getAreaResult, turning a signal
 * that carries no data into that result for the next operator in the stream.
 */
package com.service.view.fragment;

final class ReceiveAreaVoidFunc implements rx.functions.Func1 {
    private final ReceiveAreaFragment fragment;

    private ReceiveAreaVoidFunc(ReceiveAreaFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(ReceiveAreaFragment fragment) {
        return new ReceiveAreaVoidFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return fragment.getAreaResult((Void) o);
    }
}
