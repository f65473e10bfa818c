/*
 * Maps each Void item to the result of NetSiteFragment.getNetSiteList. Void has no instances, so
 * only null items pass the cast.
 */
package com.service.view.fragment;

final class NetSiteListFunc implements rx.functions.Func1 {
    private final NetSiteFragment fragment;

    private NetSiteListFunc(NetSiteFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(NetSiteFragment fragment) {
        return new NetSiteListFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return fragment.getNetSiteList((Void)o);
    }
}
