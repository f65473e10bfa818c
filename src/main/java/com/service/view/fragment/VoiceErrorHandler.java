/*
 * Forwards each Throwable to DeliveryVoiceHistoryFragment.handleLoadError with the bound fragment.
 * It carries no bean, so the error is not tied to any single history item.
 */
package com.service.view.fragment;

import rx.functions.Action1;

final class VoiceErrorHandler implements Action1 {

    private final DeliveryVoiceHistoryFragment fragment;

    private VoiceErrorHandler(DeliveryVoiceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DeliveryVoiceHistoryFragment fragment) {
        return new VoiceErrorHandler(fragment);
    }

    @Override
    public void call(Object throwable) {
        DeliveryVoiceHistoryFragment.handleLoadError(fragment, (Throwable) throwable);
    }
}
