/*
 * Handles a click on an area entry of ReceiveAreaFragment$1 by passing the captured owner and
 * area, plus the clicked view, to ReceiveAreaFragment$1.access$3000.
 */
package com.service.view.fragment;

import android.view.View;

import com.service.model.network.ReceiveAreaModel;

final class ReceiveAreaItemClickListener implements View.OnClickListener {
    private final ReceiveAreaFragment$1 owner;
    private final ReceiveAreaModel.Area area;

    private ReceiveAreaItemClickListener(ReceiveAreaFragment$1 fragment$1, ReceiveAreaModel.Area area) {
        this.owner = fragment$1;
        this.area = area;
    }

    /**
     * No AtViewHolder is captured, so the callee gets only the area and the view.
     */
    public static View.OnClickListener create(ReceiveAreaFragment$1 fragment$1, ReceiveAreaModel.Area area) {
        return new ReceiveAreaItemClickListener(fragment$1, area);
    }

    @Override
    public void onClick(View view) {
        ReceiveAreaFragment$1.access$3000(owner, area, view);
    }
}
