/*
 * Func1 that turns each PhoneHistoryListModel.DatasBean into whatever
 * DeliveryVoiceHistoryFragment.mapHistoryBean returns for the bound fragment. The result is
 * returned as Object, so mapHistoryBean sets the stream's element type after this map.
 */
package com.service.view.fragment;

import com.service.model.local.PhoneHistoryListModel;

import rx.functions.Func1;

final class PhoneHistoryBeanMapper implements Func1 {

    private final DeliveryVoiceHistoryFragment fragment;

    private PhoneHistoryBeanMapper(DeliveryVoiceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1 create(DeliveryVoiceHistoryFragment fragment) {
        return new PhoneHistoryBeanMapper(fragment);
    }

    @Override
    public Object call(Object entity) {
        return DeliveryVoiceHistoryFragment.mapHistoryBean(fragment, (PhoneHistoryListModel.DatasBean) entity);
    }
}
