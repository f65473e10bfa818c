/*
 * Adapts a WaveSideBar.a listener for the contact fragment. Each letter string passed to a is
 * forwarded, with the fragment bound at creation, to DeliveryCallContactFragment.onLetterSelected.
 */
package com.service.view.fragment;

import com.gjiazhe.wavesidebar.WaveSideBar;

final class DeliveryCallSideBarListener implements WaveSideBar.a {
    private final DeliveryCallContactFragment fragment;

    private DeliveryCallSideBarListener(DeliveryCallContactFragment fragment) {
        this.fragment = fragment;
    }

    public static WaveSideBar.a create(DeliveryCallContactFragment fragment) {
        return new DeliveryCallSideBarListener(fragment);
    }

    @Override
    public void a(String letter) {
        DeliveryCallContactFragment.onLetterSelected(fragment, letter);
    }
}
