/*
 * Holds no state, so one shared instance forwards each CharSequence to the static
 * ChangePwdFragment.checkFunc and returns its result.
 */
package com.service.view.fragment;

final class ChangePwdCheckFunc implements rx.b.e {
    private static final ChangePwdCheckFunc INSTANCE = new ChangePwdCheckFunc();

    private ChangePwdCheckFunc() {
    }

    public static rx.b.e getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object value) {
        return ChangePwdFragment.checkFunc((CharSequence) value);
    }
}
