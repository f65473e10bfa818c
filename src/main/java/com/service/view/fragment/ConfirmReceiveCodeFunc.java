/*
 * Acts as an RxJava Func1 mapping step. Each item, cast to Void, goes to
 * ConfirmReceiveFragment.onCode with the bound fragment, and whatever onCode returns becomes the
 * value passed downstream.
 */
package com.service.view.fragment;

final class ConfirmReceiveCodeFunc implements rx.functions.Func1 {
    private final ConfirmReceiveFragment fragment;

    private ConfirmReceiveCodeFunc(ConfirmReceiveFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(ConfirmReceiveFragment fragment) {
        return new ConfirmReceiveCodeFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return ConfirmReceiveFragment.onCode(fragment, (Void) o);
    }
}
