/*
 * Forwards each Throwable to DeliveryTemplateMessageFragment.handleThrowable for the fragment
 * bound at creation. This is a third error target, alongside handleError and handleFailure, so the
 * handler chosen decides which static method runs.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class TemplateThrowableHandler implements Action1 {

    private final DeliveryTemplateMessageFragment fragment;

    private TemplateThrowableHandler(DeliveryTemplateMessageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DeliveryTemplateMessageFragment fragment) {
        return new TemplateThrowableHandler(fragment);
    }

    @Override
    public void call(Object throwable) {
        DeliveryTemplateMessageFragment.handleThrowable(fragment, (Throwable) throwable);
    }
}
