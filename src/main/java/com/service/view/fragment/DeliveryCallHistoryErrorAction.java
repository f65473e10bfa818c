/*
 * Passes each Throwable from an RxJava stream, with the fragment captured at creation, to
 * DeliveryCallHistoryFragment.onError. A non-Throwable item fails the cast before onError runs.
 */
package com.service.view.fragment;

final class DeliveryCallHistoryErrorAction implements rx.functions.Action1 {
    private final DeliveryCallHistoryFragment fragment;

    private DeliveryCallHistoryErrorAction(DeliveryCallHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(DeliveryCallHistoryFragment fragment) {
        return new DeliveryCallHistoryErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        DeliveryCallHistoryFragment.onError(fragment, (Throwable) o);
    }
}
