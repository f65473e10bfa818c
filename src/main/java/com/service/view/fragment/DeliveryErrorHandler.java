/*
 * Routes each Throwable an Rx subscription reports to
 * DeliverySendMessageFragment.handleDeliveryError, paired with the fragment fixed at create time.
 * The private constructor makes create the only way to build one.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class DeliveryErrorHandler implements Action1 {

    private final DeliverySendMessageFragment fragment;

    private DeliveryErrorHandler(DeliverySendMessageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DeliverySendMessageFragment fragment) {
        return new DeliveryErrorHandler(fragment);
    }

    @Override
    public void call(Object throwable) {
        DeliverySendMessageFragment.handleDeliveryError(fragment, (Throwable) throwable);
    }
}
