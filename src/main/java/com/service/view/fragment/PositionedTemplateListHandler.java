/*
 * Binds a fragment and an int position at creation. For each MessageTemplateListModel emitted, it
 * calls DeliveryTemplateMessageFragment.handlePageResult with all three, so the result stays tied
 * to the position captured when the handler was built.
 */
package com.service.view.fragment;

import com.service.model.network.MessageTemplateListModel;

import rx.functions.Action1;

final class PositionedTemplateListHandler implements Action1 {

    private final DeliveryTemplateMessageFragment fragment;
    /**
     * Stored as a primitive copy, so later changes to the caller's variable do not reach it.
     */
    private final int position;

    private PositionedTemplateListHandler(DeliveryTemplateMessageFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static Action1 create(DeliveryTemplateMessageFragment fragment, int position) {
        return new PositionedTemplateListHandler(fragment, position);
    }

    @Override
    public void call(Object listModel) {
        DeliveryTemplateMessageFragment.handlePageResult(fragment, position, (MessageTemplateListModel) listModel);
    }
}
