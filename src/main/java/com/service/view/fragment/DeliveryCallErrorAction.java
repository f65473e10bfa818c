/*
 * Routes each Throwable from an RxJava stream to DeliveryCallContactFragment.onError, along with
 * the fragment captured by create. An item that is not a Throwable throws ClassCastException here.
 */
package com.service.view.fragment;

final class DeliveryCallErrorAction implements rx.functions.Action1 {
    private final DeliveryCallContactFragment fragment;

    private DeliveryCallErrorAction(DeliveryCallContactFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(DeliveryCallContactFragment fragment) {
        return new DeliveryCallErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        DeliveryCallContactFragment.onError(fragment, (Throwable) o);
    }
}
