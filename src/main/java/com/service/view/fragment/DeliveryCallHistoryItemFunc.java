/*
 * Acts as a Func1 step that turns each Integer into whatever DeliveryCallHistoryFragment.mapItem
 * returns for the fragment fixed by create. An item of any other non-null type throws
 * ClassCastException.
 */
package com.service.view.fragment;

final class DeliveryCallHistoryItemFunc implements rx.functions.Func1 {
    private final DeliveryCallHistoryFragment fragment;

    private DeliveryCallHistoryItemFunc(DeliveryCallHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(DeliveryCallHistoryFragment fragment) {
        return new DeliveryCallHistoryItemFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return DeliveryCallHistoryFragment.mapItem(fragment, (Integer) o);
    }
}
