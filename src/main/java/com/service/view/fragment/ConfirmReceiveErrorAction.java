/*
 * Passes each emitted item, cast to Void, to ConfirmReceiveFragment.onError along with the
 * fragment captured by create. The result is discarded, because Action1 returns nothing.
 */
package com.service.view.fragment;

final class ConfirmReceiveErrorAction implements rx.functions.Action1 {
    private final ConfirmReceiveFragment fragment;

    private ConfirmReceiveErrorAction(ConfirmReceiveFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(ConfirmReceiveFragment fragment) {
        return new ConfirmReceiveErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        ConfirmReceiveFragment.onError(fragment, (Void) o);
    }
}
