/*
 * Holds a ConfirmReceiveFragment and a message string, and passes both to
 * ConfirmReceiveFragment.onMessage when run as a Runnable. The string is captured once in create,
 * so every run of this instance delivers that same value.
 */
package com.service.view.fragment;

final class ConfirmReceiveMessageAction implements Runnable {
    private final ConfirmReceiveFragment fragment;
    private final String message;

    private ConfirmReceiveMessageAction(ConfirmReceiveFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    public static Runnable create(ConfirmReceiveFragment fragment, String message) {
        return new ConfirmReceiveMessageAction(fragment, message);
    }

    @Override
    public void run() {
        ConfirmReceiveFragment.onMessage(fragment, message);
    }
}
