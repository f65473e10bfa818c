/*
 * Maps each Void item to the value NetSiteFragment.getNetSiteStatus returns, turning a signal
 * stream into that method's results inside an RxJava operator.
 */
package com.service.view.fragment;

final class NetSiteStatusFunc implements rx.functions.Func1 {
    private final NetSiteFragment fragment;

    private NetSiteStatusFunc(NetSiteFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(NetSiteFragment fragment) {
        return new NetSiteStatusFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return fragment.getNetSiteStatus((Void)o);
    }
}
