/*
 * Advances the switcher's shared index on each tick that passed the filter and emits the new value
 * for SwitchTextAction to display.
 */
package com.service.router;

import rx.functions.Func1;

final class SwitchIndexFunc implements Func1 {

    private final HTextSwitcher owner;

    private final int index;

    private SwitchIndexFunc(HTextSwitcher owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    public static Func1 create(HTextSwitcher owner, int index) {
        return new SwitchIndexFunc(owner, index);
    }

    @Override
    public Object call(Object o) {
        // Wraps around to the first text after the last one.
        int nextIndex = owner.index + 1;
        // The field index holds the count. With 3 texts, an index of 2 gives 3, which wraps to 0;
        // with a single text it stays 0.
        if (nextIndex == index) {
            nextIndex = 0;
        }
        owner.index = nextIndex;
        return nextIndex;
    }
}
