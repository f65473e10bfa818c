/*
 * Success callback of fetchBaseModel. It takes the config url from the network info model and
 * passes it to fetchConfig, which chains the second request after the first.
 */
package com.service.network.manager;

import com.service.model.network.BaseNetworkModel;

import rx.functions.Action1;

final class ConfigUrlFetcher implements Action1<BaseNetworkModel> {

    private final ConfigManager cm;

    private ConfigUrlFetcher(ConfigManager cm) {
        this.cm = cm;
    }

    public static Action1<BaseNetworkModel> create(ConfigManager cm) {
        return new ConfigUrlFetcher(cm);
    }

    @Override
    public void call(BaseNetworkModel model) {
        cm.fetchConfig(model.getConfigUrl());
    }
}
