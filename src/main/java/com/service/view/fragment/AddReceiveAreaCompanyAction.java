/*
 * Adapts an RxJava Action1 to the static AddReceiveAreaFragment.onCompanySelected, forwarding each
 * emitted company together with the fragment captured by create.
 */
package com.service.view.fragment;

import com.service.model.network.CompanyTreeModel;

import rx.functions.Action1;

final class AddReceiveAreaCompanyAction implements Action1 {
    private final AddReceiveAreaFragment fragment;

    private AddReceiveAreaCompanyAction(AddReceiveAreaFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(AddReceiveAreaFragment fragment) {
        return new AddReceiveAreaCompanyAction(fragment);
    }

    @Override
    public void call(Object value) {
        // The emitted value must be a CompanyTreeModel.Company or null; any other type throws
        // ClassCastException.
        AddReceiveAreaFragment.onCompanySelected(this.fragment, (CompanyTreeModel.Company) value);
    }
}
