/*
 * Adapts a ViewAnimator stop callback to PendingOrderFragment.onAnimationStop, which runs when the
 * attached animation stops. The other two stop listeners call onEndAnimationStop and
 * onEndStopAnimation.
 */
package com.service.view.fragment;

import com.github.florent37.viewanimator.AnimationListener;

final class PendingOrderStopListener implements AnimationListener.Stop {
    private final PendingOrderFragment fragment;

    private PendingOrderStopListener(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static AnimationListener.Stop create(PendingOrderFragment fragment) {
        return new PendingOrderStopListener(fragment);
    }

    @Override
    public void onStop() {
        fragment.onAnimationStop();
    }
}
