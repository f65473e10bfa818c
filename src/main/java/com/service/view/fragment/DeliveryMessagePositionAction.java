/*
 * Captures a fragment and a list position when created. Every MessageHistoryListModel it receives
 * is then passed to DeliveryMessageHistoryFragment.onMessagePosition with that position.
 */
package com.service.view.fragment;

import com.service.model.network.MessageHistoryListModel;

final class DeliveryMessagePositionAction implements rx.functions.Action1 {
    private final DeliveryMessageHistoryFragment fragment;
    private final int position;

    private DeliveryMessagePositionAction(DeliveryMessageHistoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static rx.functions.Action1 create(DeliveryMessageHistoryFragment fragment, int position) {
        return new DeliveryMessagePositionAction(fragment, position);
    }

    @Override
    public void call(Object o) {
        // Because the position is fixed, an instance made with position 0 calls
        // onMessagePosition(fragment, 0, model) for every model it receives.
        DeliveryMessageHistoryFragment.onMessagePosition(fragment, position, (MessageHistoryListModel) o);
    }
}
