/*
 * Passes each BaseModel result emitted by a stream to DeliverySendMessageFragment.handleSendResult
 * for the fragment bound at creation. A non-BaseModel value throws ClassCastException in call.
 */
package com.service.view.fragment;

import com.service.model.common.BaseModel;

import rx.functions.Action1;

final class SendResultHandler implements Action1 {

    private final DeliverySendMessageFragment fragment;

    private SendResultHandler(DeliverySendMessageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DeliverySendMessageFragment fragment) {
        return new SendResultHandler(fragment);
    }

    @Override
    public void call(Object baseModel) {
        DeliverySendMessageFragment.handleSendResult(fragment, (BaseModel) baseModel);
    }
}
