/*
 * Passes each keyword String, with the bound fragment, to
 * DeliveryTemplateMessageFragment.handleKeyword. A CharSequence that is not a String throws
 * ClassCastException, so text must reach this handler already converted with toString.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class TemplateStringHandler implements Action1 {

    private final DeliveryTemplateMessageFragment fragment;

    private TemplateStringHandler(DeliveryTemplateMessageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DeliveryTemplateMessageFragment fragment) {
        return new TemplateStringHandler(fragment);
    }

    @Override
    public void call(Object keyword) {
        DeliveryTemplateMessageFragment.handleKeyword(fragment, (String) keyword);
    }
}
