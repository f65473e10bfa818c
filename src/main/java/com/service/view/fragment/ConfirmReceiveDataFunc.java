/*
 * Maps each stream item through ConfirmReceiveFragment.onData for the fragment given to create.
 * The item is cast to Void, and onData's return value replaces it in the stream.
 */
package com.service.view.fragment;

final class ConfirmReceiveDataFunc implements rx.functions.Func1 {
    private final ConfirmReceiveFragment fragment;

    private ConfirmReceiveDataFunc(ConfirmReceiveFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(ConfirmReceiveFragment fragment) {
        return new ConfirmReceiveDataFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return ConfirmReceiveFragment.onData(fragment, (Void) o);
    }
}
