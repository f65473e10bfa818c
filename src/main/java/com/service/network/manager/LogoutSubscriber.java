/*
 * Receives the sign-out response requested by SessionManager.logoutRemote on an io thread and,
 * only when its status equals "successful", unbinds push, clears the HTTP header, stops location
 * and deletes the stored profile. Errors are only logged, so the local session then stays as it
 * was.
 */
package com.service.network.manager;

import android.os.Handler;
import android.os.Looper;

import com.base.support.application.AtApplication;
import com.base.support.utils.AtLog;
import com.service.model.common.BaseModel;

/**
 * Using:退出操作的处理订阅
 */

class LogoutSubscriber extends rx.Subscriber {
    final SessionManager sessionManager;

    LogoutSubscriber(SessionManager segmentTaskManager) {
        this.sessionManager = segmentTaskManager;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        AtLog.e(sessionManager.tag, e, e.getMessage());

    }

    @Override
    public void onNext(Object result) {
        // Assumes the sign-out stream emits BaseModel; any other type throws ClassCastException at
        // this cast.
        handleLogoutResponse((BaseModel) result);
    }

    /**
     * 调用退出成功后操作
     */
    public void handleLogoutResponse(BaseModel model) {
        AtLog.object(sessionManager.tag, model);
        if ("successful".equals(model.getStatus())) {
            sessionManager.unbindPushTags();
            AtApplication.getAtApplication().setHttpHeader("");
            LocationManager2.getInstance().stopLocation();
            CourierSession.getInstance().clearUserInfoAsync();
            // Posted to the main looper because this code runs on the io thread chosen in
            // logoutRemote.
            new Handler(Looper.getMainLooper()).post(ForceLoginAfterLogoutTask.get());
        }
    }
}
