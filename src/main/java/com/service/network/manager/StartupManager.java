package com.service.network.manager;

import com.base.support.application.AtApplication;

/**
 * Starts the background loading that the first screen does not do itself: the server bootstrap
 * (call.json, then the config) and the city list. It runs once per running application, whatever
 * the permission answer was.
 */
public class StartupManager {

    private static final StartupManager INSTANCE = new StartupManager();

    /** The application this already ran for. */
    private AtApplication startedFor;

    private StartupManager() {
    }

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onPermissionsResult() {
        AtApplication application = AtApplication.getAtApplication();
        if (startedFor == application) {
            return;
        }
        startedFor = application;
        ConfigManager.getInstance().fetchBaseModel();
        CityListLoader.getInstance().loadCityList();
    }
}
