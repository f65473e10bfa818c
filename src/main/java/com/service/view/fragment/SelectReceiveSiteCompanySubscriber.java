package com.service.view.fragment;

import com.service.model.network.CompanyTreeModel;

/**
 * Forwards the sites of each emitted company to the fragment, which stays referenced while
 * subscribed.
 */
final class SelectReceiveSiteCompanySubscriber implements rx.functions.Action1 {
    private final SelectReceiveSiteFragment fragment;

    private SelectReceiveSiteCompanySubscriber(SelectReceiveSiteFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(SelectReceiveSiteFragment fragment) {
        return new SelectReceiveSiteCompanySubscriber(fragment);
    }

    @Override
    public void call(Object o) {
        // Emissions must be a CompanyTreeModel.Company; other types throw ClassCastException.
        fragment.updateSites(((CompanyTreeModel.Company) o).getSites());
    }
}
