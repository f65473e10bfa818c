/*
 * Adapts a ViewAnimator start callback to PendingOrderFragment.onResumeStart, which runs when the
 * attached animation begins. It differs from onBeginStart and onAnimationStart, which its sibling
 * start listeners call.
 */
package com.service.view.fragment;

import com.github.florent37.viewanimator.AnimationListener;

final class PendingOrderResumeStartListener implements AnimationListener.Start {
    private final PendingOrderFragment fragment;

    private PendingOrderResumeStartListener(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static AnimationListener.Start create(PendingOrderFragment fragment) {
        return new PendingOrderResumeStartListener(fragment);
    }

    @Override
    public void onStart() {
        fragment.onResumeStart();
    }
}
