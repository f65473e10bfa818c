/*
 * Maps each Void item to the result of the static LogisticsDetailFragment.submitAuth for the
 * AuthInfo captured at creation. No fragment instance is held, and every item reuses that same
 * AuthInfo.
 */
package com.service.view.fragment;

import com.service.model.send.AuthInfo;

final class LogisticsDetailAuthFunc implements rx.functions.Func1 {
    private final AuthInfo info;

    private LogisticsDetailAuthFunc(AuthInfo info) {
        this.info = info;
    }

    public static rx.functions.Func1 create(AuthInfo info) {
        return new LogisticsDetailAuthFunc(info);
    }

    @Override
    public Object call(Object o) {
        return LogisticsDetailFragment.submitAuth(info, (Void)o);
    }
}
