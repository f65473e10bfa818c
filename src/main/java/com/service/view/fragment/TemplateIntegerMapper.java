/*
 * Maps each Integer through DeliveryTemplateMessageFragment.mapPosition using the bound fragment.
 * It differs from TemplateIndexMapper only in calling mapPosition instead of mapIndex; both take
 * the same fragment and Integer.
 */
package com.service.view.fragment;

import rx.functions.Func1;

final class TemplateIntegerMapper implements Func1 {

    private final DeliveryTemplateMessageFragment fragment;

    private TemplateIntegerMapper(DeliveryTemplateMessageFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1 create(DeliveryTemplateMessageFragment fragment) {
        return new TemplateIntegerMapper(fragment);
    }

    @Override
    public Object call(Object index) {
        return DeliveryTemplateMessageFragment.mapPosition(fragment, (Integer) index);
    }
}
