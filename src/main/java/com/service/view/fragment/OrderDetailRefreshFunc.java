/*
 * Maps each Void item to the return value of OrderDetailFragment.refreshResult, so a trigger
 * stream that carries no data yields whatever that method produces for the next operator.
 */
package com.service.view.fragment;

final class OrderDetailRefreshFunc implements rx.functions.Func1 {
    private final OrderDetailFragment fragment;

    private OrderDetailRefreshFunc(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(OrderDetailFragment fragment) {
        return new OrderDetailRefreshFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return fragment.refreshResult((Void)o);
    }
}
