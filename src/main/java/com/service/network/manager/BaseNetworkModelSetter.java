package com.service.network.manager;

import com.service.model.network.BaseNetworkModel;

import rx.functions.Action1;

/**
 * Stores each network info model so getBaseNetworkModel and the biz url fallback in getBizUrl can
 * read it.
 */
final class BaseNetworkModelSetter implements Action1<BaseNetworkModel> {

    private final ConfigManager cm;

    private BaseNetworkModelSetter(ConfigManager configManager) {
        this.cm = configManager;
    }

    public static Action1<BaseNetworkModel> create(ConfigManager configManager) {
        return new BaseNetworkModelSetter(configManager);
    }

    @Override
    public void call(BaseNetworkModel baseNetworkModel) {
        cm.setBaseNetworkModel(baseNetworkModel);
    }
}
