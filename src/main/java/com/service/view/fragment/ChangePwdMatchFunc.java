/*
 * Holds no state, so one shared instance forwards each CharSequence to the static
 * ChangePwdFragment.matchFunc and returns its result.
 */
package com.service.view.fragment;

final class ChangePwdMatchFunc implements rx.b.e {
    private static final ChangePwdMatchFunc INSTANCE = new ChangePwdMatchFunc();

    private ChangePwdMatchFunc() {
    }

    public static rx.b.e getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object value) {
        return ChangePwdFragment.matchFunc((CharSequence) value);
    }
}
