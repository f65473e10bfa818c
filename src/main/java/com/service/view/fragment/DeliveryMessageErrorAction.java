/*
 * Passes each Throwable from an RxJava stream, along with the fragment captured at creation, to
 * DeliveryMessageHistoryFragment.onError. A non-Throwable item fails the cast with
 * ClassCastException.
 */
package com.service.view.fragment;

final class DeliveryMessageErrorAction implements rx.functions.Action1 {
    private final DeliveryMessageHistoryFragment fragment;

    private DeliveryMessageErrorAction(DeliveryMessageHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(DeliveryMessageHistoryFragment fragment) {
        return new DeliveryMessageErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        DeliveryMessageHistoryFragment.onError(fragment, (Throwable) o);
    }
}
