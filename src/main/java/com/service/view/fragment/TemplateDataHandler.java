/*
 * Receives one MessageTemplateListModel.DatasBean per emission and hands it, with the bound
 * fragment, to DeliverySendMessageFragment.handleTemplateSelected. create builds a fresh handler
 * on each call, and each one holds its own fragment reference.
 */
package com.service.view.fragment;

import com.service.model.network.MessageTemplateListModel;

import rx.functions.Action1;

final class TemplateDataHandler implements Action1 {

    private final DeliverySendMessageFragment fragment;

    private TemplateDataHandler(DeliverySendMessageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DeliverySendMessageFragment fragment) {
        return new TemplateDataHandler(fragment);
    }

    @Override
    public void call(Object datas) {
        DeliverySendMessageFragment.handleTemplateSelected(fragment, (MessageTemplateListModel.DatasBean) datas);
    }
}
