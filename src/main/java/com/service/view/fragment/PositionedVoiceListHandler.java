/*
 * The fragment and a position are fixed by create, and each emitted List is passed raw, with no
 * element type check, to DeliveryVoiceHistoryFragment.handlePageList.
 */
package com.service.view.fragment;

import java.util.List;

import rx.functions.Action1;

final class PositionedVoiceListHandler implements Action1 {

    private final DeliveryVoiceHistoryFragment fragment;
    private final int position;

    private PositionedVoiceListHandler(DeliveryVoiceHistoryFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    public static Action1 create(DeliveryVoiceHistoryFragment fragment, int position) {
        return new PositionedVoiceListHandler(fragment, position);
    }

    @Override
    public void call(Object datas) {
        // The raw List cast checks only that the argument is a List; wrong element types surface
        // later, where the elements are read.
        DeliveryVoiceHistoryFragment.handlePageList(fragment, position, (List) datas);
    }
}
