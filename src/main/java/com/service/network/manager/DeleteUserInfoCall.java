/*
 * On subscription, reloads the profile if none is cached, deletes that row through the session's
 * database and clears the shared cache, then emits one null and completes, so the log subscriber
 * fires even when no row existed.
 */
package com.service.network.manager;

import com.base.support.utils.AtLog;

import rx.Observable;
import rx.Subscriber;

/**
 * 从数据库删除快递员信息
 */

final class DeleteUserInfoCall implements Observable.OnSubscribe {
    private final CourierSession session;

    private DeleteUserInfoCall(CourierSession session) {
        this.session = session;
    }

    public static Observable.OnSubscribe create(CourierSession session) {
        return new DeleteUserInfoCall(session);
    }

    @Override
    public void call(Object o) {
        session.loadFromDatabase();
        if (session.userInfo != null) {
            AtLog.d(session.tag, "从数据库删除快递员信息");
            session.db.single().delete(session.userInfo);
            session.userInfo = null;
        }
        Subscriber subscriber = (Subscriber) o;
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
