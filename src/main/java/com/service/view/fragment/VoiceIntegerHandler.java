/*
 * Passes each Integer emission, with the bound fragment, to
 * DeliveryVoiceHistoryFragment.handlePageNumber. The argument is cast to Integer, so other types
 * throw ClassCastException.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class VoiceIntegerHandler implements Action1 {

    private final DeliveryVoiceHistoryFragment fragment;

    private VoiceIntegerHandler(DeliveryVoiceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DeliveryVoiceHistoryFragment fragment) {
        return new VoiceIntegerHandler(fragment);
    }

    @Override
    public void call(Object overTotalCount) {
        DeliveryVoiceHistoryFragment.handlePageNumber(fragment, (Integer) overTotalCount);
    }
}
