/*
 * Error callback of fetchConfig. It logs the failure message, then retries the same config url
 * through UrlRetryTick after 60 seconds. Each failure schedules one more attempt, so it keeps
 * retrying that url until a fetch succeeds.
 */
package com.service.network.manager;

import com.base.support.utils.AtLog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

final class UrlRetryOnError implements Action1<Throwable> {

    private final ConfigManager cm;

    private final String url;

    private UrlRetryOnError(ConfigManager cm, String url) {
        this.cm = cm;
        this.url = url;
    }

    public static Action1<Throwable> create(ConfigManager cm, String url) {
        return new UrlRetryOnError(cm, url);
    }

    @Override
    public void call(Throwable throwable) {
        AtLog.e(cm.logTag, throwable.getMessage());
        Observable.timer(60L, TimeUnit.SECONDS)
                .subscribe(UrlRetryTick.create(cm, url));
    }
}
