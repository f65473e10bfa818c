package com.service.view.fragment;

import com.service.model.bus.BusMessageChange;

/**
 * Routes BusMessageChange events to the message fragment. An item of another type throws
 * ClassCastException here.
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
        fragment.handleMessageChange((BusMessageChange)o);
    }
}
