/*
 * On subscription, stamps the cached profile with the session's fixed id so the write uses the
 * same key as loads and deletes, then saves it through the session's database; with nothing cached
 * it does nothing.
 */
package com.service.network.manager;

import com.base.support.utils.AtLog;

import rx.Observable;

/**
 * 将快递员信息保存到数据库
 */

final class SaveUserInfoCall implements Observable.OnSubscribe {
    private final CourierSession session;

    private SaveUserInfoCall(CourierSession session) {
        this.session = session;
    }

    public static Observable.OnSubscribe create(CourierSession session) {
        return new SaveUserInfoCall(session);
    }

    @Override
    public void call(Object o) {
        if (session.userInfo != null) {
            session.userInfo.setId(session.userInfoId);
            AtLog.d(session.tag, "保存快递员信息到数据库");
            AtLog.object(session.tag, session.userInfo);
            session.db.single().save(session.userInfo);
        }
    }
}
