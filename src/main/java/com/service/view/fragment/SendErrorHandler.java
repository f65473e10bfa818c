/*
 * Each Throwable reaches DeliverySendMessageFragment.handleSendError together with the fragment
 * that create was given. A non-Throwable argument throws ClassCastException in call.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class SendErrorHandler implements Action1 {

    private final DeliverySendMessageFragment fragment;

    private SendErrorHandler(DeliverySendMessageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DeliverySendMessageFragment fragment) {
        return new SendErrorHandler(fragment);
    }

    @Override
    public void call(Object throwable) {
        DeliverySendMessageFragment.handleSendError(fragment, (Throwable) throwable);
    }
}
