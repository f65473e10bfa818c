/*
 * Forwards each BaseModel response to DeliveryTemplateMessageFragment.handleModel for the bound
 * fragment. It carries no position, whereas PositionedBaseModelHandler passes one to
 * handleDeleteResult.
 */
package com.service.view.fragment;

import com.service.model.common.BaseModel;

import rx.functions.Action1;

final class TemplateModelHandler implements Action1 {

    private final DeliveryTemplateMessageFragment fragment;

    private TemplateModelHandler(DeliveryTemplateMessageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DeliveryTemplateMessageFragment fragment) {
        return new TemplateModelHandler(fragment);
    }

    @Override
    public void call(Object response) {
        DeliveryTemplateMessageFragment.handleModel(fragment, (BaseModel) response);
    }
}
