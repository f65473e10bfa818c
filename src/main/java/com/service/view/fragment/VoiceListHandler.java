/*
 * Passes each emitted List raw, with the bound fragment, to DeliveryVoiceHistoryFragment.showList.
 * Unlike PositionedVoiceListHandler it carries no position.
 */
package com.service.view.fragment;

import java.util.List;

import rx.functions.Action1;

final class VoiceListHandler implements Action1 {

    private final DeliveryVoiceHistoryFragment fragment;

    private VoiceListHandler(DeliveryVoiceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DeliveryVoiceHistoryFragment fragment) {
        return new VoiceListHandler(fragment);
    }

    @Override
    public void call(Object datas) {
        DeliveryVoiceHistoryFragment.showList(fragment, (List) datas);
    }
}
