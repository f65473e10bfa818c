/*
 * Timer callback that ignores its tick value and starts the network info fetch again through
 * ConfigManager.fetchBaseModel after a failed attempt.
 */
package com.service.network.manager;

import rx.functions.Action1;

final class BaseModelRetryTick implements Action1<Long> {

    private final ConfigManager cm;

    private BaseModelRetryTick(ConfigManager cm) {
        this.cm = cm;
    }

    public static Action1<Long> create(ConfigManager cm) {
        return new BaseModelRetryTick(cm);
    }

    @Override
    public void call(Long aLong) {
        cm.fetchBaseModel();
    }
}
