/*
 * Adapts a ViewAnimator start callback to PendingOrderFragment.onBeginStart, so the fragment runs
 * that method when the attached animation begins. The sibling start listeners call other start
 * methods.
 */
package com.service.view.fragment;

import com.github.florent37.viewanimator.AnimationListener;

final class PendingOrderBeginStartListener implements AnimationListener.Start {
    private final PendingOrderFragment fragment;

    private PendingOrderBeginStartListener(PendingOrderFragment fragment) {
        this.fragment = fragment;
    }

    public static AnimationListener.Start create(PendingOrderFragment fragment) {
        return new PendingOrderBeginStartListener(fragment);
    }

    @Override
    public void onStart() {
        fragment.onBeginStart();
    }
}
