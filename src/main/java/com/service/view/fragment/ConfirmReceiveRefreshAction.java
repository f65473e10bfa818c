/*
 * Wraps ConfirmReceiveFragment.onRefresh in a Runnable. Unlike the stream-driven actions here, it
 * takes no item and only passes the fragment fixed by create.
 */
package com.service.view.fragment;

final class ConfirmReceiveRefreshAction implements Runnable {
    private final ConfirmReceiveFragment fragment;

    private ConfirmReceiveRefreshAction(ConfirmReceiveFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(ConfirmReceiveFragment fragment) {
        return new ConfirmReceiveRefreshAction(fragment);
    }

    @Override
    public void run() {
        ConfirmReceiveFragment.onRefresh(fragment);
    }
}
