/*
 * Animation stop listener that calls restartListening on the bound fragment each time the
 * animation ends. By contrast, AnimationStopHandler calls the static stopVoiceInput instead.
 */
package com.service.view.fragment;

import com.github.florent37.viewanimator.AnimationListener;

final class ViewStopHandler implements AnimationListener.Stop {

    private final DeliverySendMessageFragment fragment;

    private ViewStopHandler(DeliverySendMessageFragment fragment) {
        this.fragment = fragment;
    }

    public static AnimationListener.Stop create(DeliverySendMessageFragment fragment) {
        return new ViewStopHandler(fragment);
    }

    @Override
    public void onStop() {
        fragment.restartListening();
    }
}
