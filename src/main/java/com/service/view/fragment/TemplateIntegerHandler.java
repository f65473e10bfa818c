/*
 * Action for Integer emissions: each index goes, with the bound fragment, to
 * DeliveryTemplateMessageFragment.onTemplateIndex. A non-Integer argument throws
 * ClassCastException in call.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class TemplateIntegerHandler implements Action1 {

    private final DeliveryTemplateMessageFragment fragment;

    private TemplateIntegerHandler(DeliveryTemplateMessageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DeliveryTemplateMessageFragment fragment) {
        return new TemplateIntegerHandler(fragment);
    }

    @Override
    public void call(Object index) {
        DeliveryTemplateMessageFragment.onTemplateIndex(fragment, (Integer) index);
    }
}
