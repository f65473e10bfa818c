/*
 * Rx filter that lets an event through only while its BaseOrderActivity is resumed; the event
 * itself is not inspected.
 */
package com.service.view.base;

import rx.functions.Func1;

/**
 * description：前后台过滤, onResume时才响应事件
 */
final class ResumedFilter implements Func1 {

    private final BaseOrderActivity activity;

    private ResumedFilter(BaseOrderActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(BaseOrderActivity activity) {
        return new ResumedFilter(activity);
    }

    @Override
    public Object call(Object o) {
        // The boolean is boxed to Boolean, which Rx's filter reads as the pass flag.
        return activity.resumed;
    }
}
