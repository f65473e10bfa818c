/*
 * Lazily creates one Gson instance with double-checked locking and hands that same instance to
 * every caller.
 */
package com.service.network.manager;

import com.google.gson.Gson;

public class GsonProvider {

    private static volatile Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            synchronized (Gson.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

}
