/*
 * Passes each Void item to NetSiteFragment.handleVoid as a side effect. NetSiteVoidFunc maps the
 * same input through handleVoidResult instead.
 */
package com.service.view.fragment;

final class NetSiteVoidAction implements rx.functions.Action1 {
    private final NetSiteFragment fragment;

    private NetSiteVoidAction(NetSiteFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(NetSiteFragment fragment) {
        return new NetSiteVoidAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handleVoid((Void)o);
    }
}
