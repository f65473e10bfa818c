/*
 * Handles a click on a company row of SelectReceiveCompanyFragment$1: the owner, AtViewHolder and
 * CompanyTreeModel.Company captured at creation go, with the clicked view, to
 * SelectReceiveCompanyFragment$1.access$3000.
 */
package com.service.view.fragment;

import android.view.View;

import com.base.support.adapter.AtViewHolder;
import com.service.model.network.CompanyTreeModel;

final class SelectReceiveCompanyItemClickListener implements View.OnClickListener {
    private final SelectReceiveCompanyFragment$1 owner;
    private final AtViewHolder holder;
    private final CompanyTreeModel.Company company;

    private SelectReceiveCompanyItemClickListener(SelectReceiveCompanyFragment$1 fragment$1, AtViewHolder holder, CompanyTreeModel.Company company) {
        this.owner = fragment$1;
        this.holder = holder;
        this.company = company;
    }

    /**
     * The company is fixed per listener, so a row rebound to another company needs a new listener
     * for clicks to report it.
     */
    public static View.OnClickListener create(SelectReceiveCompanyFragment$1 fragment$1, AtViewHolder holder, CompanyTreeModel.Company company) {
        return new SelectReceiveCompanyItemClickListener(fragment$1, holder, company);
    }

    @Override
    public void onClick(View view) {
        SelectReceiveCompanyFragment$1.access$3000(owner, holder, company, view);
    }
}
