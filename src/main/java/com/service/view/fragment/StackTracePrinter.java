/*
 * Stateless singleton error action that prints each Throwable's stack trace to standard error. A
 * null argument throws NullPointerException.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class StackTracePrinter implements Action1 {

    private static final StackTracePrinter INSTANCE = new StackTracePrinter();

    private StackTracePrinter() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
