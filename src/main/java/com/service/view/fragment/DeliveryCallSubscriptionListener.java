/*
 * Implements d_2.a for the contact fragment. Each object passed to call is cast to rx.j and
 * handed, with the bound fragment, to DeliveryCallContactFragment.onSubscribed.
 */
package com.service.view.fragment;

import rx.d_2;

final class DeliveryCallSubscriptionListener implements d_2.a {
    private final DeliveryCallContactFragment fragment;

    private DeliveryCallSubscriptionListener(DeliveryCallContactFragment fragment) {
        this.fragment = fragment;
    }

    public static d_2.a create(DeliveryCallContactFragment fragment) {
        return new DeliveryCallSubscriptionListener(fragment);
    }

    @Override
    public void call(Object o) {
        DeliveryCallContactFragment.onSubscribed(fragment, (rx.j) o);
    }
}
