/*
 * Singleton Func1 that converts any CharSequence into a String via toString, which is what
 * TemplateStringHandler's cast needs. A null input throws NullPointerException.
 */
package com.service.view.fragment;

import rx.functions.Func1;

final class TemplateToStringMapper implements Func1 {

    private static final TemplateToStringMapper INSTANCE = new TemplateToStringMapper();

    private TemplateToStringMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object keyword) {
        return ((CharSequence) keyword).toString();
    }
}
