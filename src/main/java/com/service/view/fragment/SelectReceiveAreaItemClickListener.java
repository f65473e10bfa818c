/*
 * Handles a click on an area row of SelectReceiveAreaFragment$1 by passing the captured owner,
 * AtViewHolder and CompanyTreeModel.Area, then the clicked view, to
 * SelectReceiveAreaFragment$1.access$3000.
 */
package com.service.view.fragment;

import android.view.View;

import com.base.support.adapter.AtViewHolder;
import com.service.model.network.CompanyTreeModel;

final class SelectReceiveAreaItemClickListener implements View.OnClickListener {
    private final SelectReceiveAreaFragment$1 owner;
    private final AtViewHolder holder;
    private final CompanyTreeModel.Area area;

    private SelectReceiveAreaItemClickListener(SelectReceiveAreaFragment$1 fragment$1, AtViewHolder holder, CompanyTreeModel.Area area) {
        this.owner = fragment$1;
        this.holder = holder;
        this.area = area;
    }

    /**
     * Argument order is holder before area, the reverse of the ReceiveArea listeners; keep it
     * matched to access$3000 when changing either side.
     */
    public static View.OnClickListener create(SelectReceiveAreaFragment$1 fragment$1, AtViewHolder holder, CompanyTreeModel.Area area) {
        return new SelectReceiveAreaItemClickListener(fragment$1, holder, area);
    }

    @Override
    public void onClick(View view) {
        SelectReceiveAreaFragment$1.access$3000(owner, holder, area, view);
    }
}
