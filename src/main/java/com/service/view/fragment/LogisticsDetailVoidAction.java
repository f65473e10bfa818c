/*
 * Forwards each item of a Void stream to LogisticsDetailFragment.handleVoid. A Void value can only
 * be null, so the item marks when an event happens and carries nothing else.
 */
package com.service.view.fragment;

final class LogisticsDetailVoidAction implements rx.functions.Action1 {
    private final LogisticsDetailFragment fragment;

    private LogisticsDetailVoidAction(LogisticsDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(LogisticsDetailFragment fragment) {
        return new LogisticsDetailVoidAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleVoid((Void)o);
    }
}
