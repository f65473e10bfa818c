/*
 * Forwards each Integer from an RxJava stream to DeliveryCallContactFragment.onIndexChanged,
 * together with the fragment bound at creation. A non-integer item fails the cast with
 * ClassCastException.
 */
package com.service.view.fragment;

final class DeliveryCallIndexAction implements rx.functions.Action1 {
    private final DeliveryCallContactFragment fragment;

    private DeliveryCallIndexAction(DeliveryCallContactFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(DeliveryCallContactFragment fragment) {
        return new DeliveryCallIndexAction(fragment);
    }

    @Override
    public void call(Object o) {
        DeliveryCallContactFragment.onIndexChanged(fragment, (Integer) o);
    }
}
