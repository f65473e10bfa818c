/*
 * Func1 that maps an Integer position through DeliveryTemplateMessageFragment.mapIndex with the
 * bound fragment and returns the result as the next stream value. A non-Integer argument throws
 * ClassCastException.
 */
package com.service.view.fragment;

import rx.functions.Func1;

final class TemplateIndexMapper implements Func1 {

    private final DeliveryTemplateMessageFragment fragment;

    private TemplateIndexMapper(DeliveryTemplateMessageFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1 create(DeliveryTemplateMessageFragment fragment) {
        return new TemplateIndexMapper(fragment);
    }

    @Override
    public Object call(Object position) {
        return DeliveryTemplateMessageFragment.mapIndex(fragment, (Integer) position);
    }
}
