/*
 * Forwards each Void item to OrderDetailFragment.loadOrder as a side effect. OrderDetailLoadFunc
 * maps the same signal to the return value of loadOrderResult.
 */
package com.service.view.fragment;

final class OrderDetailLoadAction implements rx.functions.Action1 {
    private final OrderDetailFragment fragment;

    private OrderDetailLoadAction(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(OrderDetailFragment fragment) {
        return new OrderDetailLoadAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.loadOrder((Void)o);
    }
}
