/*
 * Adapts a ViewAnimator stop callback to PendingOrderFragment.onEndAnimationStop.
 * PendingOrderFinishStopListener calls onEndStopAnimation and PendingOrderStopListener calls
 * onAnimationStop, so attaching the wrong listener runs a different method.
 */
package com.service.view.fragment;

import com.github.florent37.viewanimator.AnimationListener;

final class PendingOrderEndStopListener implements AnimationListener.Stop {
    private final PendingOrderFragment fragment;

    private PendingOrderEndStopListener(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static AnimationListener.Stop create(PendingOrderFragment fragment) {
        return new PendingOrderEndStopListener(fragment);
    }

    @Override
    public void onStop() {
        fragment.onEndAnimationStop();
    }
}
