/*
 * Hands each PhoneHistoryListModel emitted by a stream to DeliveryCallHistoryFragment.onHistory,
 * together with the fragment captured at creation. The item must be a PhoneHistoryListModel or
 * null, or the cast throws ClassCastException.
 */
package com.service.view.fragment;

import com.service.model.local.PhoneHistoryListModel;

final class DeliveryCallHistoryListAction implements rx.functions.Action1 {
    private final DeliveryCallHistoryFragment fragment;

    private DeliveryCallHistoryListAction(DeliveryCallHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(DeliveryCallHistoryFragment fragment) {
        return new DeliveryCallHistoryListAction(fragment);
    }

    @Override
    public void call(Object o) {
        DeliveryCallHistoryFragment.onHistory(fragment, (PhoneHistoryListModel) o);
    }
}
