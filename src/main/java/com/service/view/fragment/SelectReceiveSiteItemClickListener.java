/*
 * Handles a click on a site row of SelectReceiveSiteFragment$1 by sending the captured owner,
 * AtViewHolder and CompanyTreeModel.Site, plus the clicked view, to
 * SelectReceiveSiteFragment$1.access$3000.
 */
package com.service.view.fragment;

import android.view.View;

import com.base.support.adapter.AtViewHolder;
import com.service.model.network.CompanyTreeModel;

final class SelectReceiveSiteItemClickListener implements View.OnClickListener {
    private final SelectReceiveSiteFragment$1 owner;
    private final AtViewHolder holder;
    private final CompanyTreeModel.Site site;

    private SelectReceiveSiteItemClickListener(SelectReceiveSiteFragment$1 fragment$1, AtViewHolder holder, CompanyTreeModel.Site site) {
        this.owner = fragment$1;
        this.holder = holder;
        this.site = site;
    }

    /**
     * The site and holder are bound at creation; later clicks always report these same objects.
     */
    public static View.OnClickListener create(SelectReceiveSiteFragment$1 fragment$1, AtViewHolder holder, CompanyTreeModel.Site site) {
        return new SelectReceiveSiteItemClickListener(fragment$1, holder, site);
    }

    @Override
    public void onClick(View view) {
        SelectReceiveSiteFragment$1.access$3000(owner, holder, site, view);
    }
}
