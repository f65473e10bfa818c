/*
 * Error callback of fetchBaseModel. It logs the failure, waits 60 seconds, then calls
 * fetchBaseModel again through BaseModelRetryTick. Each new failure schedules another wait, so
 * retries continue until a fetch succeeds.
 */
package com.service.network.manager;

import com.base.support.utils.AtLog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

final class ConfigRetryOnError implements Action1<Throwable> {

    private final ConfigManager cm;

    private ConfigRetryOnError(ConfigManager cm) {
        this.cm = cm;
    }

    public static Action1<Throwable> create(ConfigManager cm) {
        return new ConfigRetryOnError(cm);
    }

    @Override
    public void call(Throwable throwable) {
        AtLog.e(cm.logTag, throwable, throwable.getMessage());
        Observable.timer(60L, TimeUnit.SECONDS)
                .subscribe(BaseModelRetryTick.create(cm));
    }
}
