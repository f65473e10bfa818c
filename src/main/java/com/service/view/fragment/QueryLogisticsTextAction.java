/*
 * Ties a text-change stream to QueryLogisticsFragment.refreshSubmitState through the fragment
 * reference captured at creation.
 */
package com.service.view.fragment;

/**
 * Each emitted CharSequence rechecks the fragment's submit state.
 */
final class QueryLogisticsTextAction implements rx.functions.Action1 {
    private final QueryLogisticsFragment fragment;

    private QueryLogisticsTextAction(QueryLogisticsFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(QueryLogisticsFragment fragment) {
        return new QueryLogisticsTextAction(fragment);
    }

    @Override
    public void call(Object o) {
        // The emitted text is never read, so refreshSubmitState gets nothing from the item. No
        // cast is made, so any item type, or null, is accepted.
        fragment.refreshSubmitState();
    }
}
