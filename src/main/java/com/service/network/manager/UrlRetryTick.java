/*
 * Timer callback that holds the config url which failed. When the delay fires, it ignores the tick
 * value and calls fetchConfig with that url again.
 */
package com.service.network.manager;

import rx.functions.Action1;

final class UrlRetryTick implements Action1<Long> {

    private final ConfigManager cm;

    private final String url;

    private UrlRetryTick(ConfigManager cm, String url) {
        this.cm = cm;
        this.url = url;
    }

    public static Action1<Long> create(ConfigManager cm, String url) {
        return new UrlRetryTick(cm, url);
    }

    @Override
    public void call(Long aLong) {
        cm.fetchConfig(url);
    }
}
