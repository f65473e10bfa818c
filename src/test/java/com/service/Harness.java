package com.service;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import courierstub.CourierServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Runs the app the way a device would: the stand-in server, granted permissions, next screens. */
public final class Harness {

    /** One stand-in server for the whole run; ConfigManager's default URL points at it. */
    public static final CourierServer SERVER = startServer();

    private static CourierServer startServer() {
        CourierServer server = CourierServer.start(0);
        System.setProperty("courier.baseUrl", server.baseUrl());
        return server;
    }

    private Harness() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Starts each test as a new process would: Robolectric keeps the static fields of the app's own
     * classes from test to test, so the app's singletons (event bus, session, location, config,
     * database) are dropped and build themselves again from the new application.
     */
    public static void freshProcess() {
        String[][] singletons = {{"com.base.support.bus.AtRxBus", "rxBus"},
                {"com.service.router.LiteOrmHolder", "instance"},
                {"com.service.network.manager.CourierSession", "instance"},
                {"com.service.network.manager.LocationManager2", "instance"},
                {"com.service.network.manager.ConfigManager", "instance"},
                {"com.service.network.manager.SessionManager", "instance"}};
        try {
            for (String[] singleton : singletons) {
                java.lang.reflect.Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The user grants every permission the welcome screen asks for. */
    public static void grantAll() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
    }

    /** Runs the main looper until the condition holds; false after 15 s. */
    public static boolean waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Runs the main looper for this long, letting timers and animations play. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** Waits for the next activity the app starts and brings it up as the system would. */
    public static Activity next() {
        Intent[] intent = new Intent[1];
        if (!waitFor(() -> (intent[0] = shadowOf(app()).getNextStartedActivity()) != null)) {
            throw new AssertionError("no activity was started");
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until a toast with this text is shown. */
    public static boolean toastShown(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
