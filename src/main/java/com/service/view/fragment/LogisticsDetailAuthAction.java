package com.service.view.fragment;

import com.service.model.send.AuthInfo;

/**
 * Captures the fragment and the AuthInfo once at creation. Every item then submits that same
 * AuthInfo reference.
 */
final class LogisticsDetailAuthAction implements rx.functions.Action1 {
    private final LogisticsDetailFragment fragment;
    private final AuthInfo info;

    private LogisticsDetailAuthAction(LogisticsDetailFragment fragment, AuthInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    public static rx.functions.Action1 create(LogisticsDetailFragment fragment, AuthInfo info) {
        return new LogisticsDetailAuthAction(fragment, info);
    }

    @Override
    public void call(Object o) {
        fragment.submitAuth(info);
    }
}
