/*
 * Second per-item click handler for ReceiveAreaFragment$1: with the same captured owner, area and
 * holder, each click goes to ReceiveAreaFragment$1.access$3200 rather than access$3300.
 */
package com.service.view.fragment;

import android.view.View;

import com.base.support.adapter.AtViewHolder;
import com.service.model.network.ReceiveAreaModel;

final class ReceiveAreaHolderTapListener implements View.OnClickListener {
    private final ReceiveAreaFragment$1 owner;
    private final ReceiveAreaModel.Area area;
    private final AtViewHolder holder;

    private ReceiveAreaHolderTapListener(ReceiveAreaFragment$1 fragment$1, ReceiveAreaModel.Area area, AtViewHolder holder) {
        this.owner = fragment$1;
        this.area = area;
        this.holder = holder;
    }

    /**
     * Each set of captured values gets its own listener instance; nothing is shared or cached
     * between calls to create.
     */
    public static View.OnClickListener create(ReceiveAreaFragment$1 fragment$1, ReceiveAreaModel.Area area, AtViewHolder holder) {
        return new ReceiveAreaHolderTapListener(fragment$1, area, holder);
    }


    @Override
    public void onClick(View view) {
        ReceiveAreaFragment$1.access$3200(owner, area, holder, view);
    }
}
