/*
 * Converts dp to pixels with the system display density and reads the default display's metrics
 * via the window manager of the running AtApplication.
 */
package com.base.support.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.base.support.application.AtApplication;

/**
 * Screen size and unit conversion.
 */
public class AtScreen {

    public static int dp2px(float dp) {
        // The +0.5 before the int cast rounds to nearest: 3 dp at density 1.5 is 4.5, becoming 5.0
        // and so 5 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The metrics of the default display, in pixels.
     */
    public static DisplayMetrics getScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) AtApplication.getAtApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
