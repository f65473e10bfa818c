/*
 * Feeds each String a stream emits straight into handleMobileInput on the fragment bound at
 * creation. The cast rejects any non-String value with ClassCastException.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class StringConsumer implements Action1 {

    private final DeliverySendMessageFragment fragment;

    private StringConsumer(DeliverySendMessageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DeliverySendMessageFragment fragment) {
        return new StringConsumer(fragment);
    }

    @Override
    public void call(Object s) {
        fragment.handleMobileInput((String) s);
    }
}
