/*
 * Shows the text for the emitted index on the switcher's view, cut to a fixed length before
 * animating.
 */
package com.service.router;

import rx.functions.Action1;

final class SwitchTextAction implements Action1 {

    private final HTextSwitcher owner;

    private SwitchTextAction(HTextSwitcher owner) {
        this.owner = owner;
    }

    public static Action1 create(HTextSwitcher owner) {
        return new SwitchTextAction(owner);
    }

    @Override
    public void call(Object o) {
        String text = owner.textProvider.getText((Integer) o);
        // A 30-character text keeps only its first 27 characters; shorter ones pass unchanged.
        if (text.length() >= 27) {
            text = text.substring(0, 27);
        }
        owner.textView.animateText(text);
    }
}
