/*
 * Shared action that ignores every value. It fills the required onNext slot where only the side
 * effect matters.
 */
package com.service.network.manager;

import rx.functions.Action1;

final class NoopAction implements Action1<Object> {

    private static final NoopAction INSTANCE = new NoopAction();

    private NoopAction() {
    }

    public static Action1<Object> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {

    }
}
