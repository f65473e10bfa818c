/*
 * Keeps a TakePhoto TResult together with the fragment it belongs to. When run as a Runnable, it
 * hands both to CompleteInfoFragment.onPhotoResult, passing the result exactly as it was captured
 * at creation.
 */
package com.service.view.fragment;

import com.jph.takephoto.model.TResult;

final class CompleteInfoTakePhotoAction implements Runnable {
    private final CompleteInfoFragment fragment;
    private final TResult result;

    private CompleteInfoTakePhotoAction(CompleteInfoFragment fragment, TResult result) {
        this.fragment = fragment;
        this.result = result;
    }

    public static Runnable create(CompleteInfoFragment fragment, TResult result) {
        return new CompleteInfoTakePhotoAction(fragment, result);
    }

    @Override
    public void run() {
        CompleteInfoFragment.onPhotoResult(fragment, result);
    }
}
