package com.base.support.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Holds the app's one OkHttpClient, which adds the version and sso headers through
 * AtNetWorkInterceptor.
 */
public class AtOkHttp {

    private static final AtOkHttp INSTANCE = new AtOkHttp();

    private OkHttpClient okHttpClient;

    private AtOkHttp() {
    }

    public static AtOkHttp getAtOkHttp() {
        return INSTANCE;
    }

    /**
     * Builds the default client and makes it the current one.
     */
    public synchronized void setOkHttpClientDefault() {
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new AtNetWorkInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Never null: the default client is built on first use if nothing set one.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            setOkHttpClientDefault();
        }
        return okHttpClient;
    }
}
