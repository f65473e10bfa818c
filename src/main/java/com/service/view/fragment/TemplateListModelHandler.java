/*
 * Sends each MessageTemplateListModel to DeliveryTemplateMessageFragment.handleListModel with the
 * bound fragment. Unlike PositionedTemplateListHandler it carries no position, so handleListModel
 * receives only the fragment and the list.
 */
package com.service.view.fragment;

import com.service.model.network.MessageTemplateListModel;

import rx.functions.Action1;

final class TemplateListModelHandler implements Action1 {

    private final DeliveryTemplateMessageFragment fragment;

    private TemplateListModelHandler(DeliveryTemplateMessageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DeliveryTemplateMessageFragment fragment) {
        return new TemplateListModelHandler(fragment);
    }

    @Override
    public void call(Object listModel) {
        DeliveryTemplateMessageFragment.handleListModel(fragment, (MessageTemplateListModel) listModel);
    }
}
