/*
 * Maps each Integer in a stream through DeliveryCallHistoryFragment.mapId with the bound fragment.
 * The returned object replaces the integer downstream.
 */
package com.service.view.fragment;

final class DeliveryCallHistoryIdFunc implements rx.functions.Func1 {
    private final DeliveryCallHistoryFragment fragment;

    private DeliveryCallHistoryIdFunc(DeliveryCallHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(DeliveryCallHistoryFragment fragment) {
        return new DeliveryCallHistoryIdFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return DeliveryCallHistoryFragment.mapId(fragment, (Integer) o);
    }
}
