package com.service.network.manager;

import com.service.model.network.BaseNetworkModel;

import rx.functions.Action1;

/**
 * Copies the model's biz url unchanged. A value strIsNull flags makes getBizUrl fall back.
 */
final class BizUrlSetter implements Action1<BaseNetworkModel> {

    private final ConfigManager cm;

    private BizUrlSetter(ConfigManager cm) {
        this.cm = cm;
    }

    public static Action1<BaseNetworkModel> create(ConfigManager cm) {
        return new BizUrlSetter(cm);
    }

    @Override
    public void call(BaseNetworkModel model) {
        cm.setBizUrl(model.getBizUrl());
    }
}
