/*
 * Stateless singleton Action1 that hands each Throwable to
 * DeliverySendMessageFragment.reportError. getInstance always returns the one eagerly built
 * INSTANCE.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class ErrorReporter implements Action1 {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private ErrorReporter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        DeliverySendMessageFragment.reportError((Throwable) throwable);
    }
}
