/*
 * Adapts a ViewAnimator stop callback to PendingOrderFragment.onEndStopAnimation, which runs when
 * the attached animation stops. Keep it distinct from PendingOrderEndStopListener, which calls
 * onEndAnimationStop.
 */
package com.service.view.fragment;

import com.github.florent37.viewanimator.AnimationListener;

final class PendingOrderFinishStopListener implements AnimationListener.Stop {
    private final PendingOrderFragment fragment;

    private PendingOrderFinishStopListener(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static AnimationListener.Stop create(PendingOrderFragment fragment) {
        return new PendingOrderFinishStopListener(fragment);
    }

    @Override
    public void onStop() {
        fragment.onEndStopAnimation();
    }
}
