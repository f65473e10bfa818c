/*
 * Serves as an RxJava error callback: it casts each Throwable it receives and forwards it to
 * PendingOrderFragment.handleError without handling it itself.
 */
package com.service.view.fragment;

final class PendingOrderErrorAction implements rx.functions.Action1 {
    private final PendingOrderFragment fragment;

    private PendingOrderErrorAction(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(PendingOrderFragment fragment) {
        return new PendingOrderErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleError((Throwable)o);
    }
}
