/*
 * Error action that keeps the DatasBean given at creation. When the stream fails,
 * DeliveryVoiceHistoryFragment.onVoiceDownloadError receives the fragment, that bean and the
 * Throwable together, so the failure is tied to one item rather than reported bare.
 */
package com.service.view.fragment;

import com.service.model.local.PhoneHistoryListModel;

import rx.functions.Action1;

final class VoiceBeanErrorHandler implements Action1 {

    private final DeliveryVoiceHistoryFragment fragment;
    private final PhoneHistoryListModel.DatasBean bean;

    private VoiceBeanErrorHandler(DeliveryVoiceHistoryFragment fragment, PhoneHistoryListModel.DatasBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    public static Action1 create(DeliveryVoiceHistoryFragment fragment, PhoneHistoryListModel.DatasBean bean) {
        return new VoiceBeanErrorHandler(fragment, bean);
    }

    @Override
    public void call(Object throwable) {
        DeliveryVoiceHistoryFragment.onVoiceDownloadError(fragment, bean, (Throwable) throwable);
    }
}
