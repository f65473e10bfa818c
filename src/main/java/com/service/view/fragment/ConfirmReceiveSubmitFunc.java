/*
 * Transforms each emitted item by calling ConfirmReceiveFragment.onSubmit with the bound fragment
 * and the item cast to Void. Whatever onSubmit returns continues down the stream.
 */
package com.service.view.fragment;

final class ConfirmReceiveSubmitFunc implements rx.functions.Func1 {
    private final ConfirmReceiveFragment fragment;

    private ConfirmReceiveSubmitFunc(ConfirmReceiveFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(ConfirmReceiveFragment fragment) {
        return new ConfirmReceiveSubmitFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return ConfirmReceiveFragment.onSubmit(fragment, (Void) o);
    }
}
