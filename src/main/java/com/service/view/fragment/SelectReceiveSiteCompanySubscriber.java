package com.service.view.fragment;

import com.service.model.network.CompanyTreeModel;

/**
 * Forwards each emitted company to the fragment, which stays referenced while subscribed.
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
        // Emissions must be CompanyTreeModel.Company or null; other types throw
        // ClassCastException.
        SelectReceiveSiteFragment.access$3000(fragment, (CompanyTreeModel.Company) o);
    }
}
