/*
 * Delivers each Integer emitted by a stream to DeliveryMessageHistoryFragment.onCount, together
 * with the fragment given to create. A non-null item of another type throws ClassCastException.
 */
package com.service.view.fragment;

final class DeliveryMessageCountAction implements rx.functions.Action1 {
    private final DeliveryMessageHistoryFragment fragment;

    private DeliveryMessageCountAction(DeliveryMessageHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(DeliveryMessageHistoryFragment fragment) {
        return new DeliveryMessageCountAction(fragment);
    }

    @Override
    public void call(Object o) {
        DeliveryMessageHistoryFragment.onCount(fragment, (Integer) o);
    }
}
