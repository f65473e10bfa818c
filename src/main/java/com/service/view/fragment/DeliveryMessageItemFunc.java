/*
 * Acts as a Func1 step that turns each Integer into whatever
 * DeliveryMessageHistoryFragment.mapItem returns for the fragment fixed by create. A non-integer
 * item throws ClassCastException.
 */
package com.service.view.fragment;

final class DeliveryMessageItemFunc implements rx.functions.Func1 {
    private final DeliveryMessageHistoryFragment fragment;

    private DeliveryMessageItemFunc(DeliveryMessageHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(DeliveryMessageHistoryFragment fragment) {
        return new DeliveryMessageItemFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return DeliveryMessageHistoryFragment.mapItem(fragment, (Integer) o);
    }
}
