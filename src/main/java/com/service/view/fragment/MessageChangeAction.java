/*
 * Connects a subscription to MessageFragment.loadMessages through the fragment reference that
 * create captures.
 */
package com.service.view.fragment;

/**
 * Each BusMessageChange event reloads the message fragment's list.
 */
final class MessageChangeAction implements rx.functions.Action1 {
    private final MessageFragment fragment;

    private MessageChangeAction(MessageFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(MessageFragment fragment) {
        return new MessageChangeAction(fragment);
    }

    @Override
    public void call(Object o) {
        // The item is never read or cast, so any emission, even null, triggers a reload.
        fragment.loadMessages();
    }
}
