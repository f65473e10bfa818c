package com.base.support.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.base.support.application.AtApplication;

/**
 * The app's key/value settings in one SharedPreferences file of the current application.
 */
public class AtSharePreference {

    private static final String FILE_NAME = "AtSharePreference";
    private static final AtSharePreference INSTANCE = new AtSharePreference();

    private AtSharePreference() {
    }

    public static AtSharePreference getAtSharePreference() {
        return INSTANCE;
    }

    /**
     * Looked up on every call, so the file always belongs to the application that is running now.
     */
    private SharedPreferences prefs() {
        return AtApplication.getAtApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void setLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
