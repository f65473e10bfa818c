/*
 * Turns any failure in a request stream into an ApiException with a user-facing message, as a
 * Func1 that fits Observable.onErrorResumeNext, so subscribers see one exception type.
 * ConnectException is checked first, then HttpException, which the Rx adapter raises for non-2xx
 * replies.
 */
package com.service.network.handler;

import com.base.support.utils.AtLog;
import com.service.model.common.BaseModel;

import java.net.ConnectException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.functions.Func1;

/**
 * 网络异常处理器
 */
public class NetExceptionProcessor<T extends BaseModel> implements Func1<Throwable, Observable<T>> {

    public Observable<T> handleError(Throwable throwable) {
        if (throwable instanceof ConnectException) {
            return Observable.error(new ApiException("网络连接失败,请检查网络"));
        } else if (throwable instanceof HttpException) {
            return Observable.error(new ApiException("与服务器连接失败"));
        } else {
            // Anything else, such as a socket timeout or a Gson parse failure, is logged before
            // being reported as a data error.
            AtLog.e("NetExceptionProcessor", throwable, throwable.getMessage());
            return Observable.error(new ApiException("网络数据出错"));
        }
    }

    @Override
    public Observable<T> call(Throwable throwable) {
        return handleError(throwable);
    }
}
