/*
 * Delivers each Integer emitted by a stream to DeliveryCallHistoryFragment.onCount, together with
 * the fragment given to create. A non-null item of another type fails the cast with
 * ClassCastException.
 */
package com.service.view.fragment;

final class DeliveryCallHistoryCountAction implements rx.functions.Action1 {
    private final DeliveryCallHistoryFragment fragment;

    private DeliveryCallHistoryCountAction(DeliveryCallHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(DeliveryCallHistoryFragment fragment) {
        return new DeliveryCallHistoryCountAction(fragment);
    }

    @Override
    public void call(Object o) {
        DeliveryCallHistoryFragment.onCount(fragment, (Integer) o);
    }
}
