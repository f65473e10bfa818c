/*
 * Maps each Void item to the return value of OrderDetailFragment.handleVoidResult.
 * OrderDetailVoidAction calls handleVoid on the same input as a side effect instead.
 */
package com.service.view.fragment;

final class OrderDetailVoidFunc implements rx.functions.Func1 {
    private final OrderDetailFragment fragment;

    private OrderDetailVoidFunc(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(OrderDetailFragment fragment) {
        return new OrderDetailVoidFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return fragment.handleVoidResult((Void)o);
    }
}
