/*
 * Forwards taps on the switcher's text view to its IndexListener, passing the index of the text
 * currently shown.
 */
package com.service.router;

import android.view.View;

final class ClickAction implements View.OnClickListener {

    private final HTextSwitcher owner;

    private ClickAction(HTextSwitcher owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(HTextSwitcher owner) {
        return new ClickAction(owner);
    }

    @Override
    public void onClick(View view) {
        // The listener is optional and is cleared by release, so a tap after release does nothing.
        if (owner.listener != null) {
            owner.listener.onIndexChanged(owner.index);
        }
    }
}
