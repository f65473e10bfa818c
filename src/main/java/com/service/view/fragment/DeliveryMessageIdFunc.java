/*
 * Maps each Integer in a stream through DeliveryMessageHistoryFragment.mapId for the bound
 * fragment. The returned object replaces the integer in the stream.
 */
package com.service.view.fragment;

final class DeliveryMessageIdFunc implements rx.functions.Func1 {
    private final DeliveryMessageHistoryFragment fragment;

    private DeliveryMessageIdFunc(DeliveryMessageHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(DeliveryMessageHistoryFragment fragment) {
        return new DeliveryMessageIdFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return DeliveryMessageHistoryFragment.mapId(fragment, (Integer) o);
    }
}
