// Stand-in for the AMap SDK's AMapLocationClient, which needs AMap's positioning service and a key.
// Positions come from android.location.LocationManager instead (GPS and network providers), so a
// Robolectric test sets them through ShadowLocationManager. startLocation first reports the newest
// last known position (or an error when there is none), then every update of the two providers,
// all on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** AMap's error code for a missing location permission. */
    private static final int ERROR_NO_PERMISSION = 12;
    /** AMap's error code for "no position could be found". */
    private static final int ERROR_NO_FIX = 13;
    /** AMap's default interval between fixes. */
    private static final long INTERVAL_MS = 2000;

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable firstFix = new Runnable() {
        @Override
        public void run() {
            report(lastKnownLocation());
        }
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(firstFix);
        for (String provider : PROVIDERS) {
            try {
                manager.requestLocationUpdates(provider, INTERVAL_MS, 0, updates, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException e) {
                // No permission or no such provider: the first report tells the listener.
            }
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(firstFix);
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation lastKnownLocation() {
        Location newest = null;
        for (String provider : PROVIDERS) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                return failure(ERROR_NO_PERMISSION);
            } catch (IllegalArgumentException e) {
                continue;
            }
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest != null ? new AMapLocation(newest) : failure(ERROR_NO_FIX);
    }

    private static AMapLocation failure(int errorCode) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(errorCode);
        return location;
    }

    private void report(AMapLocation location) {
        if (started && listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
