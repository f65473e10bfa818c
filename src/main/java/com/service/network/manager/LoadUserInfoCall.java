/*
 * On subscription, queries the row under the session's fixed id only when nothing is cached,
 * stores the result in the shared cache, then emits it and completes. Unlike ensureUserInfo it
 * never creates a blank profile, so subscribers may receive null.
 */
package com.service.network.manager;

import com.service.model.local.UserInfo;

import rx.Observable;

/**
 * 读取快递员信息并发送给订阅者
 */

final class LoadUserInfoCall implements Observable.OnSubscribe {
    private final CourierSession session;

    private LoadUserInfoCall(CourierSession session) {
        this.session = session;
    }

    public static Observable.OnSubscribe create(CourierSession session) {
        return new LoadUserInfoCall(session);
    }

    @Override
    public void call(Object o) {
        rx.Subscriber subscriber = (rx.Subscriber) o;
        if (session.userInfo == null) {
            session.userInfo = session.db.single().queryById(session.userInfoId, UserInfo.class);
        }
        subscriber.onNext(session.userInfo);
        subscriber.onCompleted();
    }
}
