/*
 * Forwards each Void item to NetSiteFragment.handleNetSiteList. The cast comes first, so any
 * non-null item throws ClassCastException before the fragment runs.
 */
package com.service.view.fragment;

final class NetSiteListAction implements rx.functions.Action1 {
    private final NetSiteFragment fragment;

    private NetSiteListAction(NetSiteFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(NetSiteFragment fragment) {
        return new NetSiteListAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleNetSiteList((Void)o);
    }
}
