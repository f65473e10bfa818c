/*
 * Maps each Void item to the return value of OrderDetailFragment.loadOrderResult. Void has no
 * instances, so any item other than null fails the cast.
 */
package com.service.view.fragment;

final class OrderDetailLoadFunc implements rx.functions.Func1 {
    private final OrderDetailFragment fragment;

    private OrderDetailLoadFunc(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(OrderDetailFragment fragment) {
        return new OrderDetailLoadFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return fragment.loadOrderResult((Void)o);
    }
}
