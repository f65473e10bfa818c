/*
 * Maps each Void item to the result of NetSiteFragment.getNetSiteDetail, turning a stream of bare
 * signals into a stream of whatever that method returns.
 */
package com.service.view.fragment;

final class NetSiteDetailFunc implements rx.functions.Func1 {
    private final NetSiteFragment fragment;

    private NetSiteDetailFunc(NetSiteFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(NetSiteFragment fragment) {
        return new NetSiteDetailFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return fragment.getNetSiteDetail((Void)o);
    }
}
