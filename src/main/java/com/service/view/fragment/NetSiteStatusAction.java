/*
 * Forwards each Void item to NetSiteFragment.handleNetSiteStatus, giving the fragment a callback
 * it can subscribe with while its own reference stays fixed.
 */
package com.service.view.fragment;

final class NetSiteStatusAction implements rx.functions.Action1 {
    private final NetSiteFragment fragment;

    private NetSiteStatusAction(NetSiteFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(NetSiteFragment fragment) {
        return new NetSiteStatusAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleNetSiteStatus((Void)o);
    }
}
