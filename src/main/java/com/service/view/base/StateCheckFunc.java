/*
 * Shared, stateless Rx filter that passes events only while SessionManager reports a logged-in
 * session.
 */
package com.service.view.base;

import com.service.network.manager.SessionManager;

import rx.functions.Func1;

/**
 * description：检测登录状态
 */

final class StateCheckFunc implements Func1 {

    /**
     * Created eagerly; it has no fields, so one instance serves every subscriber.
     */
    private static final StateCheckFunc INSTANCE = new StateCheckFunc();

    private StateCheckFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        if (!SessionManager.getInstance().isLoggedIn()) {
            return false;
        }
        return true;
    }
}
