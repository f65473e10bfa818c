/*
 * Acts as the error callback for a MyOrderFragment stream: it casts each Throwable it receives and
 * passes it to handleError without further processing.
 */
package com.service.view.fragment;

final class MyOrderErrorAction implements rx.functions.Action1 {
    private final MyOrderFragment fragment;

    private MyOrderErrorAction(MyOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(MyOrderFragment fragment) {
        return new MyOrderErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleError((Throwable)o);
    }
}
