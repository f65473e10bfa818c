/*
 * Adapts TextView.OnEditorActionListener to DeliveryVoiceHistoryFragment.onEditorAction, passing
 * the bound fragment plus the view, action id and key event unchanged.
 */
package com.service.view.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {

    private final DeliveryVoiceHistoryFragment fragment;

    private EditorActionListener(DeliveryVoiceHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static TextView.OnEditorActionListener create(DeliveryVoiceHistoryFragment fragment) {
        return new EditorActionListener(fragment);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The boolean is returned as is, so the static method alone decides whether the editor
        // action counts as consumed.
        return DeliveryVoiceHistoryFragment.onEditorAction(fragment, v, actionId, event);
    }
}
