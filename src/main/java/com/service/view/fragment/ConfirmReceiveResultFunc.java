/*
 * Acts as a Func1 mapping step. Each item, cast to Void, goes with the bound fragment to
 * ConfirmReceiveFragment.onResult, and the returned object is what the stream emits next.
 */
package com.service.view.fragment;

final class ConfirmReceiveResultFunc implements rx.functions.Func1 {
    private final ConfirmReceiveFragment fragment;

    private ConfirmReceiveResultFunc(ConfirmReceiveFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(ConfirmReceiveFragment fragment) {
        return new ConfirmReceiveResultFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return ConfirmReceiveFragment.onResult(fragment, (Void) o);
    }
}
