/*
 * Packs a fragment and a message string into a Runnable that passes both to
 * CompleteInfoFragment.onMessage when run. Both are fixed at create time, so running the same
 * instance again passes the same string.
 */
package com.service.view.fragment;

final class CompleteInfoMessageAction implements Runnable {
    private final CompleteInfoFragment fragment;
    private final String message;

    private CompleteInfoMessageAction(CompleteInfoFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    public static Runnable create(CompleteInfoFragment fragment, String message) {
        return new CompleteInfoMessageAction(fragment, message);
    }

    @Override
    public void run() {
        CompleteInfoFragment.onMessage(fragment, message);
    }
}
