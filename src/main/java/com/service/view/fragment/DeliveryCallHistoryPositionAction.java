/*
 * Captures a fragment and a list position at creation. It then passes every PhoneHistoryListModel
 * it receives to DeliveryCallHistoryFragment.onHistoryPosition with that fixed position.
 */
package com.service.view.fragment;

import com.service.model.local.PhoneHistoryListModel;

final class DeliveryCallHistoryPositionAction implements rx.functions.Action1 {
    private final DeliveryCallHistoryFragment fragment;
    private final int position;

    private DeliveryCallHistoryPositionAction(DeliveryCallHistoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static rx.functions.Action1 create(DeliveryCallHistoryFragment fragment, int position) {
        return new DeliveryCallHistoryPositionAction(fragment, position);
    }

    @Override
    public void call(Object o) {
        // The position never changes after creation. For example, an instance built with position
        // 3 calls onHistoryPosition(fragment, 3, model) for each model, whatever the stream emits.
        DeliveryCallHistoryFragment.onHistoryPosition(fragment, position, (PhoneHistoryListModel) o);
    }
}
