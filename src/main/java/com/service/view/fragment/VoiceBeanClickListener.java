/*
 * Click listener that captures one PhoneHistoryListModel.DatasBean and its
 * DeliveryVoiceHistoryFragment$1 owner. Each click passes that listener's own bean and the clicked
 * view to DeliveryVoiceHistoryFragment$1.onItemClick.
 */
package com.service.view.fragment;

import android.view.View;

import com.service.model.local.PhoneHistoryListModel;

final class VoiceBeanClickListener implements View.OnClickListener {

    private final DeliveryVoiceHistoryFragment$1 owner;
    /**
     * Fixed per listener, so a view that should act on a different bean needs a new listener from
     * create.
     */
    private final PhoneHistoryListModel.DatasBean bean;

    private VoiceBeanClickListener(DeliveryVoiceHistoryFragment$1 owner, PhoneHistoryListModel.DatasBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    public static View.OnClickListener create(DeliveryVoiceHistoryFragment$1 owner, PhoneHistoryListModel.DatasBean bean) {
        return new VoiceBeanClickListener(owner, bean);
    }

    @Override
    public void onClick(View view) {
        DeliveryVoiceHistoryFragment$1.onItemClick(owner, bean, view);
    }
}
