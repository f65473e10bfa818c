/*
 * Maps each stream item through ConfirmReceiveFragment.onStatus for the fragment given to create.
 * The item is cast to Void, and onStatus's return value is emitted in its place.
 */
package com.service.view.fragment;

final class ConfirmReceiveStatusFunc implements rx.functions.Func1 {
    private final ConfirmReceiveFragment fragment;

    private ConfirmReceiveStatusFunc(ConfirmReceiveFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(ConfirmReceiveFragment fragment) {
        return new ConfirmReceiveStatusFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return ConfirmReceiveFragment.onStatus(fragment, (Void) o);
    }
}
