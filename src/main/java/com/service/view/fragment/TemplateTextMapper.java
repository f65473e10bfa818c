/*
 * Singleton Func1 that runs each CharSequence through
 * DeliveryTemplateMessageFragment.filterKeyword and returns whatever that method produces. A
 * non-CharSequence argument throws ClassCastException.
 */
package com.service.view.fragment;

import rx.functions.Func1;

final class TemplateTextMapper implements Func1 {

    private static final TemplateTextMapper INSTANCE = new TemplateTextMapper();

    private TemplateTextMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object text) {
        return DeliveryTemplateMessageFragment.filterKeyword((CharSequence) text);
    }
}
