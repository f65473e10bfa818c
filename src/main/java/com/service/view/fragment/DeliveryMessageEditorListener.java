/*
 * Routes a TextView's editor-action callback to DeliveryMessageHistoryFragment.onEditorAction,
 * passing the text view, action id and key event unchanged along with the fragment bound at
 * creation.
 */
package com.service.view.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

final class DeliveryMessageEditorListener implements TextView.OnEditorActionListener {
    private final DeliveryMessageHistoryFragment fragment;

    private DeliveryMessageEditorListener(DeliveryMessageHistoryFragment fragment) {
        this.fragment = fragment;
    }

    public static TextView.OnEditorActionListener create(DeliveryMessageHistoryFragment fragment) {
        return new DeliveryMessageEditorListener(fragment);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Under Android's OnEditorActionListener contract, returning true marks the action as
        // consumed. The fragment's answer is passed back as is, so that method alone decides
        // whether default handling runs.
        return DeliveryMessageHistoryFragment.onEditorAction(fragment, textView, i, keyEvent);
    }
}
