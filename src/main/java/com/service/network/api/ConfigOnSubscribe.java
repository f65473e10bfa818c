/*
 * Turns one plain HTTP GET of a configuration URL into an RxJava emission for
 * ApiManager.getConfig, which wraps it with Observable.create. Each subscription calls call, which
 * fetches baseUrl through OkHttpUtils and parses the body with Gson into a ConfigModel. It then
 * emits that model followed by onCompleted, or passes any failure to onError.
 */
package com.service.network.api;

import com.base.support.utils.AtCheckNull;
import com.base.support.widget.AtT;
import com.service.model.network.ConfigModel;
import com.service.network.manager.GsonProvider;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import rx.Observable;
import rx.Subscriber;

final class ConfigOnSubscribe implements Observable.OnSubscribe {
    private final ApiManager owner;
    private final String baseUrl;

    private ConfigOnSubscribe(ApiManager owner, String baseUrl) {
        this.owner = owner;
        this.baseUrl = baseUrl;
    }

    public static Observable.OnSubscribe create(ApiManager owner, String baseUrl) {
        return new ConfigOnSubscribe(owner, baseUrl);
    }

    @Override
    public void call(Object o) {
        // The raw OnSubscribe interface hands over an Object, so this cast is unchecked and relies
        // on getConfig's Observable<ConfigModel> subscriber.
        final Subscriber<? super ConfigModel> subscriber = (Subscriber<? super ConfigModel>) o;
        // With no usable URL no request is made. A toast is shown and the stream completes empty,
        // so the subscriber gets neither an item nor an error.
        if (AtCheckNull.strIsNull(baseUrl)) {
            AtT.ts("获取配置信息失败，请检查网络重启APP");
            subscriber.onCompleted();
        } else
            OkHttpUtils.get()
                    .url(baseUrl)
                    .build()
                    .execute(new StringCallback() {
                        // This is not an override. onResponse delegates to it, so parsing and
                        // emission sit in one place.
                        public void parseResponse(String response, int id) {

                            // Malformed JSON makes Gson throw inside this callback, and that
                            // exception is passed to subscriber.onError. An empty body yields a null
                            // ConfigModel, which is still emitted.
                            ConfigModel configModel;
                            try {
                                configModel = GsonProvider.getGson().fromJson(response, ConfigModel.class);
                            } catch (RuntimeException e) {
                                subscriber.onError(e);
                                return;
                            }
                            subscriber.onNext(configModel);
                            subscriber.onCompleted();
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failures reported by OkHttpUtils go straight to the subscriber, and
                            // getConfig's NetExceptionProcessor then receives them.
                            subscriber.onError(e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            parseResponse(response, id);
                        }
                    });
    }
}
