/*
 * Adapts a view-animator stop callback into a call of DeliverySendMessageFragment.stopVoiceInput
 * for one fragment. create binds the fragment once, and onStop passes it on each time the
 * animation stops.
 */
package com.service.view.fragment;

import com.github.florent37.viewanimator.AnimationListener;

final class AnimationStopHandler implements AnimationListener.Stop {

    private final DeliverySendMessageFragment fragment;

    private AnimationStopHandler(DeliverySendMessageFragment fragment) {
        this.fragment = fragment;
    }

    public static AnimationListener.Stop create(DeliverySendMessageFragment fragment) {
        return new AnimationStopHandler(fragment);
    }

    @Override
    public void onStop() {
        DeliverySendMessageFragment.stopVoiceInput(fragment);
    }
}
