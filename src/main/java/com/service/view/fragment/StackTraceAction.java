/*
 * Provides one shared Action1 that prints each received Throwable's stack trace to standard error,
 * and does nothing else. An item that is not a Throwable throws ClassCastException.
 */
package com.service.view.fragment;

final class StackTraceAction implements rx.functions.Action1 {
    private static final StackTraceAction instance = new StackTraceAction();

    private StackTraceAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
