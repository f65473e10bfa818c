/*
 * Stateless singleton Func1 that maps a PhoneHistoryListModel response through
 * DeliveryVoiceHistoryFragment.mapPhoneHistory and returns that method's result unchanged to the
 * stream.
 */
package com.service.view.fragment;

import com.service.model.local.PhoneHistoryListModel;

import rx.functions.Func1;

final class PhoneHistoryMapper implements Func1 {

    private static final PhoneHistoryMapper INSTANCE = new PhoneHistoryMapper();

    private PhoneHistoryMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return DeliveryVoiceHistoryFragment.mapPhoneHistory((PhoneHistoryListModel) response);
    }
}
