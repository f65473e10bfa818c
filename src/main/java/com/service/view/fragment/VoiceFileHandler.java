/*
 * For each File a stream emits, calls DeliveryVoiceHistoryFragment.playDownloadedVoice with the
 * bound fragment and the DatasBean fixed at creation, so the file arrives paired with its item.
 */
package com.service.view.fragment;

import com.service.model.local.PhoneHistoryListModel;

import java.io.File;

import rx.functions.Action1;

final class VoiceFileHandler implements Action1 {

    private final DeliveryVoiceHistoryFragment fragment;
    /**
     * Same fields as VoiceFileReceiver; the two differ only in the static method call reaches:
     * playDownloadedVoice here, onVoiceDownloaded there.
     */
    private final PhoneHistoryListModel.DatasBean bean;

    private VoiceFileHandler(DeliveryVoiceHistoryFragment fragment, PhoneHistoryListModel.DatasBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    public static Action1 create(DeliveryVoiceHistoryFragment fragment, PhoneHistoryListModel.DatasBean bean) {
        return new VoiceFileHandler(fragment, bean);
    }

    @Override
    public void call(Object file) {
        DeliveryVoiceHistoryFragment.playDownloadedVoice(fragment, bean, (File) file);
    }
}
