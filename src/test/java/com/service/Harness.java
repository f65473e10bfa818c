package com.service;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.support.v7.widget.Toolbar;

import com.nuosheng.courier.R;

import courierstub.CourierServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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
     * Starts each test as a new process would, on a fresh server with every permission granted: Robolectric keeps the static fields of the app's own
     * classes from test to test, so the app's singletons (event bus, session, location, config,
     * database) are dropped and build themselves again from the new application.
     */
    public static void freshProcess() {
        SERVER.reset();
        grantAll();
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
            // ButterKnife's tap filter is static too and re-opens only when the looper runs.
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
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

    /** Fills in the login form and taps the button. */
    public static void logIn(Activity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.user_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.user_password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    /** Waits until a toast with this text is shown. */
    public static boolean toastShown(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until a toast with this text has been shown at any time during the test. */
    public static boolean toastSeen(String text) {
        return waitFor(() -> ShadowToast.showedToast(text));
    }

    /** Waits until a dialog of this class is showing and returns the latest such. */
    public static <T extends Dialog> T shown(Class<T> type) {
        Dialog[] found = new Dialog[1];
        if (!waitFor(() -> (found[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> type.isInstance(d) && d.isShowing()).reduce((a, b) -> b).orElse(null)) != null)) {
            throw new AssertionError("no " + type.getSimpleName() + " is showing");
        }
        return type.cast(found[0]);
    }

    /** Taps an item of the options menu in the activity's toolbar (R.id.toolbar). */
    public static void tapMenu(Activity activity, int itemId) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        if (!waitFor(() -> toolbar.getMenu().findItem(itemId) != null)) {
            throw new AssertionError("the toolbar has no menu item " + activity.getResources().getResourceName(itemId));
        }
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    /** Asks the stand-in server directly, as another client would (sso may be null); the JSON text. */
    public static String ask(String pathAndQuery, String sso) {
        try {
            HttpURLConnection http = (HttpURLConnection) new URL(SERVER.baseUrl() + pathAndQuery).openConnection();
            if (sso != null) {
                http.setRequestProperty("sso", sso);
            }
            try (InputStream in = http.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
