/*
 * Forwards each Void item to NetSiteFragment.handleNetSiteItem. NetSiteItemFunc takes the same
 * input but maps it through getNetSiteItem instead.
 */
package com.service.view.fragment;

final class NetSiteItemAction implements rx.functions.Action1 {
    private final NetSiteFragment fragment;

    private NetSiteItemAction(NetSiteFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(NetSiteFragment fragment) {
        return new NetSiteItemAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleNetSiteItem((Void)o);
    }
}
