/*
 * Builds Retrofit proxies for CourierApi that share one OkHttp client, one Gson converter and one
 * RxJava call adapter, all held in static fields. Each call to createCourierApi reads the business
 * base URL from ConfigManager at that moment and returns a new proxy, so a changed URL applies
 * only to proxies created afterwards.
 */
package com.service.network.api2;

import com.base.support.okhttp.AtOkHttp;
import com.service.network.manager.ConfigManager;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {

    /**
     * Read once at class load, so every proxy shares this OkHttpClient and its connection pool.
     */
    private static OkHttpClient okHttpClient = AtOkHttp.getAtOkHttp().getOkHttpClient();
    private static Converter.Factory gsonConverterFactory = GsonConverterFactory.create();
    private static CallAdapter.Factory rxCallAdapterFactory = RxJavaCallAdapterFactory.create();

    public static CourierApi createCourierApi() {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(rxCallAdapterFactory)
                .addConverterFactory(gsonConverterFactory)
                .baseUrl(ConfigManager.getInstance().getBizUrl())
                .build()
                .create(CourierApi.class);
    }
}
