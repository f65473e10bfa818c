/*
 * Exposes one shared Func1 that maps each PhoneHistoryListModel to the value returned by the
 * static DeliveryCallHistoryFragment.mapCount. It needs no fragment, so one instance serves every
 * stream.
 */
package com.service.view.fragment;

import com.service.model.local.PhoneHistoryListModel;

final class DeliveryCallHistoryCountMapper implements rx.functions.Func1 {
    private static final DeliveryCallHistoryCountMapper instance = new DeliveryCallHistoryCountMapper();

    private DeliveryCallHistoryCountMapper() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return DeliveryCallHistoryFragment.mapCount((PhoneHistoryListModel) o);
    }
}
