/*
 * Builds a click listener bound to one OrderInfoModel.Row. Each tap hands that row and the tapped
 * view to the owning OrderDetailFragment$3$1's onRowClick.
 */
package com.service.view.fragment;

import android.view.View;

import com.service.model.network.OrderInfoModel;

final class OrderRowClickListener implements View.OnClickListener {
    private final OrderDetailFragment$3$1 owner;
    /**
     * The row is fixed per listener, so each row needs its own listener instance to report the
     * right row.
     */
    private final OrderInfoModel.Row row;

    private OrderRowClickListener(OrderDetailFragment$3$1 owner, OrderInfoModel.Row row) {
        this.owner = owner;
        this.row = row;
    }

    public static View.OnClickListener create(OrderDetailFragment$3$1 owner, OrderInfoModel.Row row) {
        return new OrderRowClickListener(owner, row);
    }

    @Override
    public void onClick(View view) {
        owner.onRowClick(row,view);
    }
}
