/*
 * Delivers each MessageTemplateListModel a stream emits to
 * DeliverySendMessageFragment.handleTemplateList with the fragment bound at creation. The
 * send-message fragment, not DeliveryTemplateMessageFragment, receives the list here.
 */
package com.service.view.fragment;

import com.service.model.network.MessageTemplateListModel;

import rx.functions.Action1;

final class TemplateListHandler implements Action1 {

    private final DeliverySendMessageFragment fragment;

    private TemplateListHandler(DeliverySendMessageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DeliverySendMessageFragment fragment) {
        return new TemplateListHandler(fragment);
    }

    @Override
    public void call(Object listModel) {
        DeliverySendMessageFragment.handleTemplateList(fragment, (MessageTemplateListModel) listModel);
    }
}
