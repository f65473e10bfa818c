/*
 * Stateless Func1 that maps a whole PhoneHistoryListModel response through
 * DeliveryVoiceHistoryFragment.mapPhoneHistoryList. It needs no fragment, so it is a single
 * eagerly created INSTANCE.
 */
package com.service.view.fragment;

import com.service.model.local.PhoneHistoryListModel;

import rx.functions.Func1;

final class PhoneHistoryListMapper implements Func1 {

    private static final PhoneHistoryListMapper INSTANCE = new PhoneHistoryListMapper();

    private PhoneHistoryListMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object response) {
        return DeliveryVoiceHistoryFragment.mapPhoneHistoryList((PhoneHistoryListModel) response);
    }
}
