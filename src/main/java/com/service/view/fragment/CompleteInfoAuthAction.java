/*
 * Delivers each BusAuth item from an RxJava stream to CompleteInfoFragment.onAuth, along with the
 * fragment captured at creation. A non-null item of any other type fails the cast with
 * ClassCastException.
 */
package com.service.view.fragment;

import com.service.model.bus.BusAuth;

final class CompleteInfoAuthAction implements rx.functions.Action1 {
    private final CompleteInfoFragment fragment;

    private CompleteInfoAuthAction(CompleteInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(CompleteInfoFragment fragment) {
        return new CompleteInfoAuthAction(fragment);
    }

    @Override
    public void call(Object o) {
        CompleteInfoFragment.onAuth(fragment, (BusAuth) o);
    }
}
