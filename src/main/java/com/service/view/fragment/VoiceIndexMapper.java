/*
 * Func1 that maps an Integer position through DeliveryVoiceHistoryFragment.mapIntegerToIndex with
 * the bound fragment and emits the returned value.
 */
package com.service.view.fragment;

import rx.functions.Func1;

final class VoiceIndexMapper implements Func1 {

    private final DeliveryVoiceHistoryFragment fragment;

    private VoiceIndexMapper(DeliveryVoiceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1 create(DeliveryVoiceHistoryFragment fragment) {
        return new VoiceIndexMapper(fragment);
    }

    @Override
    public Object call(Object position) {
        return DeliveryVoiceHistoryFragment.mapIntegerToIndex(fragment, (Integer) position);
    }
}
