/*
 * Forwards each ExpressCompanyModel.Company item to QueryLogisticsFragment.handleCompanySelected,
 * so each company the stream emits reaches the fragment. An item of another type throws
 * ClassCastException before the call.
 */
package com.service.view.fragment;

import com.service.model.network.ExpressCompanyModel;

final class QueryLogisticsCompanyAction implements rx.functions.Action1 {
    private final QueryLogisticsFragment fragment;

    private QueryLogisticsCompanyAction(QueryLogisticsFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(QueryLogisticsFragment fragment) {
        return new QueryLogisticsCompanyAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleCompanySelected((ExpressCompanyModel.Company)o);
    }
}
