package com.base.support.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.base.support.application.AtApplication;

/**
 * Short toasts through the application context. Callers may be on any thread: the toast is always
 * shown on the main thread.
 */
public class AtT {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void ts(final String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
        }
    }

    private static void show(String msg) {
        Toast.makeText(AtApplication.getAtApplication().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
