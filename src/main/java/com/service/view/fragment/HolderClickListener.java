/*
 * Click listener that ties one AtViewHolder to its DeliverySendMessageFragment$2 owner. On each
 * click it passes owner, holder and the clicked view to DeliverySendMessageFragment$2.onItemClick.
 */
package com.service.view.fragment;

import android.view.View;

import com.base.support.adapter.AtViewHolder;

final class HolderClickListener implements View.OnClickListener {

    private final DeliverySendMessageFragment$2 owner;
    /**
     * Fixed for the listener's lifetime, so each holder needs its own listener from create.
     */
    private final AtViewHolder holder;

    private HolderClickListener(DeliverySendMessageFragment$2 owner, AtViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    public static View.OnClickListener create(DeliverySendMessageFragment$2 owner, AtViewHolder holder) {
        return new HolderClickListener(owner, holder);
    }

    @Override
    public void onClick(View view) {
        DeliverySendMessageFragment$2.onItemClick(owner, holder, view);
    }
}
