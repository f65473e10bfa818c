/*
 * Wraps an AMap location client built on the application context and exposes its start, stop,
 * listener and option. getOption returns the stored option so a caller can adjust it and hand it
 * back through setOption. setOption is the one call here that passes an option on to the client.
 */
package com.service.router.location;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * A thin wrapper over AMapLocationClient. The option starts in high-accuracy mode (GPS and
 * network together).
 */
public class LocationClient {

    private final AMapLocationClient client;
    private AMapLocationClientOption option;

    public LocationClient(Context context) {
        // Using the application context keeps the client from holding an activity alive.
        client = new AMapLocationClient(context.getApplicationContext());
        option = new AMapLocationClientOption()
                .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
    }

    public AMapLocationClientOption getOption() {
        return option;
    }

    public void setOption(AMapLocationClientOption option) {
        this.option = option;
        client.setLocationOption(option);
    }

    public void setListener(AMapLocationListener listener) {
        client.setLocationListener(listener);
    }

    public void start() {
        client.startLocation();
    }

    public void stop() {
        client.stopLocation();
    }
}
