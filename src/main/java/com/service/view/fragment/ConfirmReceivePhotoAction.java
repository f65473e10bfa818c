/*
 * Captures a TakePhoto TResult and its ConfirmReceiveFragment. When run as a Runnable, it delivers
 * them to ConfirmReceiveFragment.onPhotoResult, passing the same result object on every run.
 */
package com.service.view.fragment;

import com.jph.takephoto.model.TResult;

final class ConfirmReceivePhotoAction implements Runnable {
    private final ConfirmReceiveFragment fragment;
    private final TResult result;

    private ConfirmReceivePhotoAction(ConfirmReceiveFragment fragment, TResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    public static Runnable create(ConfirmReceiveFragment fragment, TResult result) {
        return new ConfirmReceivePhotoAction(fragment, result);
    }

    @Override
    public void run() {
        ConfirmReceiveFragment.onPhotoResult(fragment, result);
    }
}
