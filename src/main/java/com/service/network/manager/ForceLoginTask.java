/*
 * Shows the same re-login toast and opens LoginActivity with NEW_TASK and CLEAR_TASK, clearing the
 * back stack. SessionManager.logout posts this single shared instance to the main looper, since
 * toasts and activity starts belong on the UI thread.
 */
package com.service.network.manager;

import android.content.Intent;

import com.base.support.widget.AtT;
import com.service.app.AtApp;
import com.service.router.ActivityNavigator;
import com.service.view.activity.LoginActivity;

/**
 * Using:提示需要登录，跳转到登录页面
 */

final class ForceLoginTask implements Runnable {
    private static final ForceLoginTask instance = new ForceLoginTask();

    private ForceLoginTask() {
    }

    public static Runnable get() {
        return instance;
    }

    @Override
    public void run() {
        AtT.ts("账号未登录，需要重新登录.....");
        ActivityNavigator.getInstance()
                .startWithFlags(AtApp.getInstance(),
                        LoginActivity.class,
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
