/*
 * Subscriber callback for CourierSession.saveUserInfoAsync that logs a fixed debug line under the
 * session's tag for each emitted item, ignoring the item itself.
 */
package com.service.network.manager;

import com.base.support.utils.AtLog;

/**
 * 保存结果的日志回调
 */

final class CommitLogCall implements rx.functions.Action1 {
    private final CourierSession session;

    private CommitLogCall(CourierSession session) {
        this.session = session;
    }

    public static rx.functions.Action1 create(CourierSession session) {
        return new CommitLogCall(session);
    }

    @Override
    public void call(Object o) {
        AtLog.d(session.tag, "commitDB()");
    }
}
