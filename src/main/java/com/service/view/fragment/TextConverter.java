/*
 * Stateless singleton that maps each CharSequence through DeliverySendMessageFragment.styleText
 * and returns the result to the stream.
 */
package com.service.view.fragment;

import rx.functions.Func1;

final class TextConverter implements Func1 {

    private static final TextConverter INSTANCE = new TextConverter();

    private TextConverter() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object text) {
        return DeliverySendMessageFragment.styleText((CharSequence) text);
    }
}
