package com.service.view.fragment;

import com.service.model.network.CompanyTreeModel;

/**
 * Forwards each emitted site to the fragment, which stays referenced while subscribed.
 */
final class SelectReceiveAreaSubscriber implements rx.functions.Action1 {
    private final SelectReceiveAreaFragment fragment;

    private SelectReceiveAreaSubscriber(SelectReceiveAreaFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(SelectReceiveAreaFragment fragment) {
        return new SelectReceiveAreaSubscriber(fragment);
    }

    @Override
    public void call(Object o) {
        // Emissions must be CompanyTreeModel.Site or null; other types throw ClassCastException.
        SelectReceiveAreaFragment.access$3000(fragment, (CompanyTreeModel.Site) o);
    }
}
