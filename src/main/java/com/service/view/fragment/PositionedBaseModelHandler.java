/*
 * Action1 that carries a list position alongside the fragment, so a BaseModel response can be
 * matched to the item it concerns. call passes the fragment, the position and the response to
 * DeliveryTemplateMessageFragment.handleDeleteResult.
 */
package com.service.view.fragment;

import com.service.model.common.BaseModel;

import rx.functions.Action1;

final class PositionedBaseModelHandler implements Action1 {

    private final DeliveryTemplateMessageFragment fragment;
    /**
     * Fixed at creation, so the value is the position as it was when create was called, not at
     * response time.
     */
    private final int position;

    private PositionedBaseModelHandler(DeliveryTemplateMessageFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static Action1 create(DeliveryTemplateMessageFragment fragment, int position) {
        return new PositionedBaseModelHandler(fragment, position);
    }

    @Override
    public void call(Object response) {
        DeliveryTemplateMessageFragment.handleDeleteResult(fragment, position, (BaseModel) response);
    }
}
