/*
 * Routes each Throwable from an RxJava stream to DeliveryCallPhoneWaitingFragment.onFailure, with
 * the fragment captured by create. Any other non-null item fails the cast before onFailure is
 * called.
 */
package com.service.view.fragment;

final class DeliveryCallPhoneErrorAction implements rx.functions.Action1 {
    private final DeliveryCallPhoneWaitingFragment fragment;

    private DeliveryCallPhoneErrorAction(DeliveryCallPhoneWaitingFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(DeliveryCallPhoneWaitingFragment fragment) {
        return new DeliveryCallPhoneErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        DeliveryCallPhoneWaitingFragment.onFailure(fragment, (Throwable) o);
    }
}
