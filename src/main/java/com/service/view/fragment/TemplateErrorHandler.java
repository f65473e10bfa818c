/*
 * Forwards each Throwable from a stream to DeliveryTemplateMessageFragment.handleError for the
 * fragment given to create. The fragment reference is final and is set once in the private
 * constructor.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class TemplateErrorHandler implements Action1 {

    private final DeliveryTemplateMessageFragment fragment;

    private TemplateErrorHandler(DeliveryTemplateMessageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DeliveryTemplateMessageFragment fragment) {
        return new TemplateErrorHandler(fragment);
    }

    @Override
    public void call(Object throwable) {
        DeliveryTemplateMessageFragment.handleError(fragment, (Throwable) throwable);
    }
}
