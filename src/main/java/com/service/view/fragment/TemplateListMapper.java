/*
 * Stateless singleton Func1 that passes each MessageTemplateListModel to
 * DeliveryTemplateMessageFragment.extractTemplates and returns the result. It needs no fragment,
 * so one INSTANCE serves every stream.
 */
package com.service.view.fragment;

import com.service.model.network.MessageTemplateListModel;

import rx.functions.Func1;

final class TemplateListMapper implements Func1 {

    private static final TemplateListMapper INSTANCE = new TemplateListMapper();

    private TemplateListMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object listModel) {
        return DeliveryTemplateMessageFragment.extractTemplates((MessageTemplateListModel) listModel);
    }
}
