/*
 * Builds a click listener bound to one OrderRush and the view holder that displays it. Each tap
 * passes both, along with the tapped view, to the owning PendingOrderFragment$2's onRushClick.
 */
package com.service.view.fragment;

import android.view.View;

import com.base.support.adapter.AtViewHolder;
import com.service.model.network.RushListModel;

final class PendingOrderRushClickListener implements View.OnClickListener {
    private final PendingOrderFragment$2 owner;
    private final RushListModel.OrderRush rush;
    /**
     * The holder is captured together with the rush at creation, so the callback gets the holder
     * that was bound when this listener was made.
     */
    private final AtViewHolder holder;

    private PendingOrderRushClickListener(PendingOrderFragment$2 owner, RushListModel.OrderRush rush, AtViewHolder holder) {
        this.owner = owner;
        this.rush = rush;
        this.holder = holder;
    }

    public static View.OnClickListener create(PendingOrderFragment$2 owner, RushListModel.OrderRush rush, AtViewHolder holder) {
        return new PendingOrderRushClickListener(owner, rush, holder);
    }

    @Override
    public void onClick(View view) {
        owner.onRushClick(rush,holder,view);
    }
}
