/*
 * Wraps CompleteInfoFragment.onFinish in a Runnable, so it can be handed to anything that runs
 * Runnables. The fragment is fixed by create and reused on every run.
 */
package com.service.view.fragment;

final class CompleteInfoFinishAction implements Runnable {
    private final CompleteInfoFragment fragment;

    private CompleteInfoFinishAction(CompleteInfoFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(CompleteInfoFragment fragment) {
        return new CompleteInfoFinishAction(fragment);
    }

    @Override
    public void run() {
        CompleteInfoFragment.onFinish(fragment);
    }
}
