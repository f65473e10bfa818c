// Stand-in for the AMap navigation SDK's AMapNavi engine, which needs AMap's native engine and
// servers. It reports onInitNaviSuccess once after it is created, checks the points of a ride
// route and reports onCalculateRouteSuccess or onCalculateRouteFailure(code); starting, stopping
// and the emulator speed are only kept as state (the route and the running type can be read
// back). Callbacks arrive on the main thread.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

    /** AMap's route error codes: bad start point, bad end point, bad request parameters. */
    private static final int ERROR_START_POINT = 3;
    private static final int ERROR_END_POINT = 6;
    private static final int ERROR_PARAMETERS = 18;

    private static AMapNavi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private NaviLatLng routeStart;
    private NaviLatLng routeEnd;
    private boolean navigating;
    private int naviType;
    private int emulatorSpeed;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            final AMapNavi navi = new AMapNavi();
            navi.handler.post(new Runnable() {
                @Override
                public void run() {
                    for (AMapNaviListener listener : new ArrayList<>(navi.listeners)) {
                        listener.onInitNaviSuccess();
                    }
                }
            });
            instance = navi;
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setEmulatorNaviSpeed(int speed) {
        emulatorSpeed = speed;
    }

    /** Returns whether the route could be made; the listeners hear the outcome in either case. */
    public boolean calculateRideRoute(NaviLatLng from, NaviLatLng to) {
        final int error;
        if (!isValid(from)) {
            error = ERROR_START_POINT;
        } else if (!isValid(to)) {
            error = ERROR_END_POINT;
        } else if (from.getLatitude() == to.getLatitude() && from.getLongitude() == to.getLongitude()) {
            error = ERROR_PARAMETERS;
        } else {
            error = 0;
        }
        routeStart = error == 0 ? from : null;
        routeEnd = error == 0 ? to : null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    if (error == 0) {
                        listener.onCalculateRouteSuccess();
                    } else {
                        listener.onCalculateRouteFailure(error);
                    }
                }
            }
        });
        return error == 0;
    }

    /** Starts only when a route has been calculated. */
    public boolean startNavi(int type) {
        if (routeStart == null) {
            return false;
        }
        navigating = true;
        naviType = type;
        return true;
    }

    /** The route last calculated, or null when the last calculation failed. */
    public AMapNaviPath getNaviPath() {
        return routeStart == null ? null : new AMapNaviPath(routeStart, routeEnd);
    }

    /** The type navigation was started with (1 GPS, 2 emulator), or 0 when it is not running. */
    public int getNaviType() {
        return navigating ? naviType : 0;
    }

    public void stopNavi() {
        navigating = false;
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private static boolean isValid(NaviLatLng point) {
        return point != null
                && point.getLatitude() >= -90 && point.getLatitude() <= 90
                && point.getLongitude() >= -180 && point.getLongitude() <= 180;
    }
}
