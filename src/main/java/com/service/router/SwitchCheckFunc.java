/*
 * Filters the switcher's timer ticks, passing one only while a view and a provider are set and the
 * list captured at start is not empty.
 */
package com.service.router;

import rx.functions.Func1;

final class SwitchCheckFunc implements Func1 {

    private final HTextSwitcher owner;

    private final int index;

    private SwitchCheckFunc(HTextSwitcher owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public static Func1 create(HTextSwitcher owner, int index) {
        return new SwitchCheckFunc(owner, index);
    }

    @Override
    public Object call(Object o) {
        // Here index holds that captured count, so an empty list of 0 blocks every tick.
        return owner.textView != null && owner.textProvider != null && index > 0;
    }
}
