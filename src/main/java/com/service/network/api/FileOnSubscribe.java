/*
 * Adapts an OkHttpUtils file download to RxJava for ApiManager.downloadFile. Each subscription
 * issues a GET to url, and FileCallBack writes the body to destFileName inside destFileDir. The
 * resulting File is then emitted and completed, or the failure is passed to onError.
 */
package com.service.network.api;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

import rx.Observable;
import rx.Subscriber;

final class FileOnSubscribe implements Observable.OnSubscribe {
    private final ApiManager owner;
    private final String url;
    private final String destFileDir;
    private final String destFileName;

    private FileOnSubscribe(ApiManager owner, String url, String destFileDir, String destFileName) {
        this.owner = owner;
        this.url = url;
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;

    }

    public static Observable.OnSubscribe create(ApiManager owner, String url, String destFileDir, String destFileName) {
        return new FileOnSubscribe(owner, url, destFileDir, destFileName);
    }

    @Override
    public void call(Object o) {
        // This is an unchecked cast from the raw OnSubscribe argument, relying on downloadFile's
        // Observable<File> subscriber.
        final Subscriber<? super File> subscriber = (Subscriber<? super File>) o;
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new FileCallBack(destFileDir, destFileName) {
                    // This is not an override. onResponse forwards to it, so each successful
                    // download yields one File followed by completion.
                    public void onSuccess(File file, int id) {
                        subscriber.onNext(file);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        subscriber.onError(e);
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        onSuccess(file, id);
                    }
                });
    }
}
