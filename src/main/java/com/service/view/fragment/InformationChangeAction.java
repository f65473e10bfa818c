/*
 * Routes each BusInformationChange item from an RxJava stream to the captured
 * InformationFragment's handleInformationChange. The cast happens here, so an item of another type
 * throws ClassCastException before the fragment sees it.
 */
package com.service.view.fragment;

import com.service.model.bus.BusInformationChange;

final class InformationChangeAction implements rx.functions.Action1 {
    private final InformationFragment fragment;

    private InformationChangeAction(InformationFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(InformationFragment fragment) {
        return new InformationChangeAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleInformationChange((BusInformationChange)o);
    }
}
