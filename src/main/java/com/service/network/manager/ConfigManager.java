/*
 * Fetches the network info model, then fetches the config model from the config url that model
 * names, and resolves the business base url. fetchBaseModel stores the model and its biz url
 * before ConfigUrlFetcher calls fetchConfig. Failures go to ConfigRetryOnError or UrlRetryOnError,
 * which schedule another attempt after 60 seconds. getBizUrl and setBizUrl share the instance
 * lock.
 */
package com.service.network.manager;

import com.base.support.utils.AtCheckNull;
import com.service.app.AtApp;
import com.service.model.network.BaseNetworkModel;
import com.service.model.network.ConfigModel;
import com.service.network.api.ApiManager;

/**
 * 获取业务url和配置
 */
public class ConfigManager {

    private static volatile ConfigManager instance = null;

    final String logTag = ConfigManager.class.getSimpleName();

    private final String releaseUrl = "http://release.example/";

    private final String testUrl = "http://debug.example:8989/";

    private ConfigModel configModel;

    private BaseNetworkModel baseNetworkModel;

    /**
     * Overwritten by BizUrlSetter with whatever the server sends. getBizUrl fills it with a
     * fallback when empty.
     */
    private String bizUrl;

    public ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    void setBaseNetworkModel(BaseNetworkModel baseNetworkModel) {
        this.baseNetworkModel = baseNetworkModel;
    }

    void setConfigModel(ConfigModel configModel) {
        this.configModel = configModel;
    }

    /**
     * Synchronized with getBizUrl so a server value cannot land between its empty check and its
     * fallback assignment.
     */
    synchronized void setBizUrl(String url) {
        this.bizUrl = url;
    }

    final void fetchConfig(String url) {
        ApiManager.getInstance().getConfig(url)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(ConfigModelSetter.create(this), UrlRetryOnError.create(this, url));
    }

    /**
     * Chosen from the debug flag at each call, unless the system property courier.baseUrl names
     * the server.
     */
    public String getDefaultUrl() {
        return System.getProperty("courier.baseUrl", AtApp.getInstance().getIsDebug() ? testUrl : releaseUrl);
    }

    /**
     * Both doOnNext steps run before the subscriber, so the model and biz url are stored before
     * the config fetch starts.
     */
    public void fetchBaseModel() {
        ApiManager.getInstance().getNetworkInfo()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .doOnNext(BaseNetworkModelSetter.create(this))
                .doOnNext(BizUrlSetter.create(this))
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(ConfigUrlFetcher.create(this), ConfigRetryOnError.create(this));
    }

    public BaseNetworkModel getBaseNetworkModel() {
        return baseNetworkModel;
    }

    /**
     * Falls back in order: the stored value, then the model's biz url, then getDefaultUrl, and
     * caches the choice. It then adds a trailing slash if one is missing, so host/api becomes
     * host/api/ and paths can be appended directly.
     */
    public synchronized String getBizUrl() {
        if (AtCheckNull.strIsNull(bizUrl)) {
            if (getBaseNetworkModel() == null || AtCheckNull.strIsNull(getBaseNetworkModel().getBizUrl())) {
                bizUrl = getDefaultUrl();
            } else {
                bizUrl = getBaseNetworkModel().getBizUrl();
            }
        }
        if (!bizUrl.substring(bizUrl.length() - 1, bizUrl.length()).equals("/")) {
            bizUrl += "/";
        }
        return bizUrl;
    }

    public ConfigModel getConfigModel() {
        return configModel;
    }
}
