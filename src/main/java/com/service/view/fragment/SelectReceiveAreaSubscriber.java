package com.service.view.fragment;

import com.service.model.network.CompanyTreeModel;

/**
 * Forwards the areas of each emitted site to the fragment, which stays referenced while subscribed.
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
        // Emissions must be a CompanyTreeModel.Site; other types throw ClassCastException.
        fragment.updateAreas(((CompanyTreeModel.Site) o).getAreas());
    }
}
