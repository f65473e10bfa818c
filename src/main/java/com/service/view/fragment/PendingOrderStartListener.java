/*
 * Adapts a ViewAnimator start callback to PendingOrderFragment.onAnimationStart, which runs when
 * the attached animation begins. PendingOrderBeginStartListener and
 * PendingOrderResumeStartListener reach the fragment's other start methods.
 */
package com.service.view.fragment;

import com.github.florent37.viewanimator.AnimationListener;

final class PendingOrderStartListener implements AnimationListener.Start {
    private final PendingOrderFragment fragment;

    private PendingOrderStartListener(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static AnimationListener.Start create(PendingOrderFragment fragment) {
        return new PendingOrderStartListener(fragment);
    }

    @Override
    public void onStart() {
        fragment.onAnimationStart();
    }
}
