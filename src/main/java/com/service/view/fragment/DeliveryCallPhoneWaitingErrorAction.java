/*
 * Keeps one shared instance that passes each Throwable to the static
 * DeliveryCallPhoneWaitingFragment.onError. It holds no fragment, so it can be reused by every
 * subscriber.
 */
package com.service.view.fragment;

final class DeliveryCallPhoneWaitingErrorAction implements rx.functions.Action1 {
    private static final DeliveryCallPhoneWaitingErrorAction instance = new DeliveryCallPhoneWaitingErrorAction();

    private DeliveryCallPhoneWaitingErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        DeliveryCallPhoneWaitingFragment.onError((Throwable) o);
    }
}
