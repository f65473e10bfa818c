package com.service.app;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.base.support.application.AtApplication;
import com.service.share.ShareHelper;

/**
 * The app's Application. It makes itself the AtApplication everything else reads, then sets up
 * logging, the HTTP client and sharing, and keeps count of started activities to tell whether the
 * app is in the foreground.
 */
public class AtApp extends AtApplication {

    private static AtApp instance;

    /** Activities between onStart and onStop; touched only on the main thread. */
    private int startedActivities;

    public static AtApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // First, so every later AtApplication.getAtApplication() returns this attached object.
        AtApplication.setAtApplication(this);
        instance = this;
        setIsDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        initLog();
        // Before anything loads ApiFactory, which keeps the client it finds.
        initOkHttp();
        ShareHelper.initShareSdk(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedActivities > 0) {
                    startedActivities--;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * True while at least one of the app's activities is started (visible).
     */
    public boolean isInForeground() {
        return startedActivities > 0;
    }
}
