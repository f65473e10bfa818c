/*
 * Maps each Integer through DeliveryVoiceHistoryFragment.mapIntegerToPage for the bound fragment.
 * It differs from VoiceIndexMapper only in calling mapIntegerToPage rather than mapIntegerToIndex.
 */
package com.service.view.fragment;

import rx.functions.Func1;

final class VoiceIntegerMapper implements Func1 {

    private final DeliveryVoiceHistoryFragment fragment;

    private VoiceIntegerMapper(DeliveryVoiceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1 create(DeliveryVoiceHistoryFragment fragment) {
        return new VoiceIntegerMapper(fragment);
    }

    @Override
    public Object call(Object position) {
        return DeliveryVoiceHistoryFragment.mapIntegerToPage(fragment, (Integer) position);
    }
}
