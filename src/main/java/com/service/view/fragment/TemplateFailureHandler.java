/*
 * Forwards each Throwable to DeliveryTemplateMessageFragment.handleFailure, which is a separate
 * target from the handleError that TemplateErrorHandler calls. Pick the handler that matches the
 * static method a stream should reach.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class TemplateFailureHandler implements Action1 {

    private final DeliveryTemplateMessageFragment fragment;

    private TemplateFailureHandler(DeliveryTemplateMessageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DeliveryTemplateMessageFragment fragment) {
        return new TemplateFailureHandler(fragment);
    }

    @Override
    public void call(Object throwable) {
        DeliveryTemplateMessageFragment.handleFailure(fragment, (Throwable) throwable);
    }
}
