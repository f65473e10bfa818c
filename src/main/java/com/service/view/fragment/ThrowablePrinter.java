/*
 * Singleton error action that prints the stack trace of each Throwable to standard error. A
 * non-Throwable argument fails at the cast, and a null one fails at the call.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class ThrowablePrinter implements Action1 {

    private static final ThrowablePrinter INSTANCE = new ThrowablePrinter();

    private ThrowablePrinter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
