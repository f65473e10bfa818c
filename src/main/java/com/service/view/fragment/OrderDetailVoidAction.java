/*
 * Passes each Void item, which can only be null, to OrderDetailFragment.handleVoid. The action
 * adds no logic beyond that cast and call.
 */
package com.service.view.fragment;

final class OrderDetailVoidAction implements rx.functions.Action1 {
    private final OrderDetailFragment fragment;

    private OrderDetailVoidAction(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(OrderDetailFragment fragment) {
        return new OrderDetailVoidAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleVoid((Void)o);
    }
}
