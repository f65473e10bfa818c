/*
 * Hands each MessageHistoryListModel emitted by a stream to
 * DeliveryMessageHistoryFragment.onMessages, with the fragment captured at creation. The item must
 * be that model type or null, or the cast throws.
 */
package com.service.view.fragment;

import com.service.model.network.MessageHistoryListModel;

final class DeliveryMessageListAction implements rx.functions.Action1 {
    private final DeliveryMessageHistoryFragment fragment;

    private DeliveryMessageListAction(DeliveryMessageHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(DeliveryMessageHistoryFragment fragment) {
        return new DeliveryMessageListAction(fragment);
    }

    @Override
    public void call(Object o) {
        DeliveryMessageHistoryFragment.onMessages(fragment, (MessageHistoryListModel) o);
    }
}
