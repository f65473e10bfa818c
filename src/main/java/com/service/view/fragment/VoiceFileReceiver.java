/*
 * Pairs each emitted File with the DatasBean and fragment captured by create and passes all three
 * to DeliveryVoiceHistoryFragment.onVoiceDownloaded. A non-File value throws ClassCastException in
 * call, while null passes the cast unchanged.
 */
package com.service.view.fragment;

import com.service.model.local.PhoneHistoryListModel;

import java.io.File;

import rx.functions.Action1;

final class VoiceFileReceiver implements Action1 {

    private final DeliveryVoiceHistoryFragment fragment;
    private final PhoneHistoryListModel.DatasBean bean;

    private VoiceFileReceiver(DeliveryVoiceHistoryFragment fragment, PhoneHistoryListModel.DatasBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    public static Action1 create(DeliveryVoiceHistoryFragment fragment, PhoneHistoryListModel.DatasBean bean) {
        return new VoiceFileReceiver(fragment, bean);
    }

    @Override
    public void call(Object file) {
        DeliveryVoiceHistoryFragment.onVoiceDownloaded(fragment, bean, (File) file);
    }
}
