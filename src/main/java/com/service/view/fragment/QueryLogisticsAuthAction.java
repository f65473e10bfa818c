/*
 * Forwards each BusAuth item to QueryLogisticsFragment.handleAuth. The fragment is held from
 * creation, so the action can be handed straight to a subscription.
 */
package com.service.view.fragment;

import com.service.model.bus.BusAuth;

final class QueryLogisticsAuthAction implements rx.functions.Action1 {
    private final QueryLogisticsFragment fragment;

    private QueryLogisticsAuthAction(QueryLogisticsFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(QueryLogisticsFragment fragment) {
        return new QueryLogisticsAuthAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleAuth((BusAuth)o);
    }
}
