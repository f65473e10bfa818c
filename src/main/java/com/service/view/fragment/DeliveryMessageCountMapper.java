/*
 * Exposes one shared, stateless Func1 that maps each MessageHistoryListModel to the value returned
 * by the static DeliveryMessageHistoryFragment.mapCount.
 */
package com.service.view.fragment;

import com.service.model.network.MessageHistoryListModel;

final class DeliveryMessageCountMapper implements rx.functions.Func1 {
    private static final DeliveryMessageCountMapper instance = new DeliveryMessageCountMapper();

    private DeliveryMessageCountMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return DeliveryMessageHistoryFragment.mapCount((MessageHistoryListModel) o);
    }
}
