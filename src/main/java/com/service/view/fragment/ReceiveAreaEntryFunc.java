/*
 * Maps each Map.Entry in an Rx chain through ReceiveAreaFragment.access$3400 and emits its result,
 * using one shared instance with no state.
 */
package com.service.view.fragment;

import java.util.Map;

final class ReceiveAreaEntryFunc implements rx.functions.Func1 {
    private static final ReceiveAreaEntryFunc instance;

    static {
        instance = new ReceiveAreaEntryFunc();
    }

    private ReceiveAreaEntryFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return ReceiveAreaFragment.access$3400((Map.Entry) o);
    }
}
