/*
 * Maps each Void item to the return value of NetSiteFragment.handleVoidResult. Create builds a
 * fresh instance on each call, and each instance is bound to one fragment.
 */
package com.service.view.fragment;

final class NetSiteVoidFunc implements rx.functions.Func1 {
    private final NetSiteFragment fragment;

    private NetSiteVoidFunc(NetSiteFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(NetSiteFragment fragment) {
        return new NetSiteVoidFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return fragment.handleVoidResult((Void)o);
    }
}
