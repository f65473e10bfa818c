/*
 * Maps each void signal through ReceiveAreaFragment.access$4400 for the fragment captured at
 * creation, emitting whatever that call returns.
 */
package com.service.view.fragment;

final class ReceiveAreaReloadFunc implements rx.functions.Func1 {
    private final ReceiveAreaFragment fragment;

    private ReceiveAreaReloadFunc(ReceiveAreaFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(ReceiveAreaFragment fragment) {
        return new ReceiveAreaReloadFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        // Only null passes the Void cast; any other value throws ClassCastException.
        return ReceiveAreaFragment.access$4400(fragment, (Void) o);
    }
}
