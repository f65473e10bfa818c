/*
 * Maps each Void item to the return value of NetSiteFragment.getNetSiteItem. The fragment is
 * captured once at creation and never replaced.
 */
package com.service.view.fragment;

final class NetSiteItemFunc implements rx.functions.Func1 {
    private final NetSiteFragment fragment;

    private NetSiteItemFunc(NetSiteFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(NetSiteFragment fragment) {
        return new NetSiteItemFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return fragment.getNetSiteItem((Void)o);
    }
}
