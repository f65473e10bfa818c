/*
 * Serves as an RxJava error callback: each Throwable it receives is cast and passed to the
 * captured InformationFragment's handleError, with no handling of its own.
 */
package com.service.view.fragment;

final class InformationErrorAction implements rx.functions.Action1 {
    private final InformationFragment fragment;

    private InformationErrorAction(InformationFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(InformationFragment fragment) {
        return new InformationErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleError((Throwable)o);
    }
}
