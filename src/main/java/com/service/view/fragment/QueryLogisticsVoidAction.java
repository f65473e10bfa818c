/*
 * Passes each Void item, which can only be null, to QueryLogisticsFragment.handleVoid, signalling
 * the fragment each time the source stream emits.
 */
package com.service.view.fragment;

final class QueryLogisticsVoidAction implements rx.functions.Action1 {
    private final QueryLogisticsFragment fragment;

    private QueryLogisticsVoidAction(QueryLogisticsFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(QueryLogisticsFragment fragment) {
        return new QueryLogisticsVoidAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleVoid((Void)o);
    }
}
