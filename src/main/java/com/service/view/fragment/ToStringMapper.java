/*
 * Singleton Func1 that returns toString of each CharSequence, so later steps receive a String. A
 * null argument throws NullPointerException.
 */
package com.service.view.fragment;

import rx.functions.Func1;

final class ToStringMapper implements Func1 {

    private static final ToStringMapper INSTANCE = new ToStringMapper();

    private ToStringMapper() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object text) {
        return ((CharSequence) text).toString();
    }
}
