/*
 * Forwards each OrderInfoModel.To emitted by an RxJava stream to ConfirmReceiveFragment.onOrder,
 * with the fragment bound at creation. A non-null item of any other type throws ClassCastException
 * at the cast.
 */
package com.service.view.fragment;

import com.service.model.network.OrderInfoModel;

final class ConfirmReceiveOrderAction implements rx.functions.Action1 {
    private final ConfirmReceiveFragment fragment;

    private ConfirmReceiveOrderAction(ConfirmReceiveFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(ConfirmReceiveFragment fragment) {
        return new ConfirmReceiveOrderAction(fragment);
    }

    @Override
    public void call(Object o) {
        ConfirmReceiveFragment.onOrder(fragment, (OrderInfoModel.To) o);
    }
}
