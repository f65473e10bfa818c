/*
 * Success callback of fetchConfig. It stores the received config model on ConfigManager, where
 * getConfigModel returns it, replacing any earlier model.
 */
package com.service.network.manager;

import com.service.model.network.ConfigModel;

import rx.functions.Action1;

final class ConfigModelSetter implements Action1<ConfigModel> {

    private final ConfigManager cm;

    private ConfigModelSetter(ConfigManager cm) {
        this.cm = cm;
    }

    public static Action1<ConfigModel> create(ConfigManager cm) {
        return new ConfigModelSetter(cm);
    }

    @Override
    public void call(ConfigModel configModel) {
        cm.setConfigModel(configModel);
    }
}
