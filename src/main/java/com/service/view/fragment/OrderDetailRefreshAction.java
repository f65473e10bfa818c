/*
 * Forwards each Void item to OrderDetailFragment.refreshOrder. The fragment is bound at creation,
 * so the action can be passed to a subscription without further setup.
 */
package com.service.view.fragment;

final class OrderDetailRefreshAction implements rx.functions.Action1 {
    private final OrderDetailFragment fragment;

    private OrderDetailRefreshAction(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(OrderDetailFragment fragment) {
        return new OrderDetailRefreshAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.refreshOrder((Void)o);
    }
}
