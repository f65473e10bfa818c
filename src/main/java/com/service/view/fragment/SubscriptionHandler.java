/*
 * Implements d_2.a by casting each argument to j and passing it, together with the fragment bound
 * by create, to DeliveryVoiceHistoryFragment.cancelSubscription.
 */
package com.service.view.fragment;

import rx.d_2;
import rx.j;

final class SubscriptionHandler implements d_2.a {

    private final DeliveryVoiceHistoryFragment fragment;

    private SubscriptionHandler(DeliveryVoiceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static d_2.a create(DeliveryVoiceHistoryFragment fragment) {
        return new SubscriptionHandler(fragment);
    }

    @Override
    public void call(Object subscription) {
        DeliveryVoiceHistoryFragment.cancelSubscription(fragment, (j) subscription);
    }
}
