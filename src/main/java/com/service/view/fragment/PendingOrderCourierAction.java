/*
 * Forwards each BusCourierStatusChange item to PendingOrderFragment.handleCourierStatusChange. The
 * same fragment also receives order changes and user-info changes, through
 * PendingOrderChangeAction and PendingOrderUserInfoAction.
 */
package com.service.view.fragment;

import com.service.model.bus.BusCourierStatusChange;

final class PendingOrderCourierAction implements rx.functions.Action1 {
    private final PendingOrderFragment fragment;

    private PendingOrderCourierAction(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(PendingOrderFragment fragment) {
        return new PendingOrderCourierAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleCourierStatusChange((BusCourierStatusChange)o);
    }
}
