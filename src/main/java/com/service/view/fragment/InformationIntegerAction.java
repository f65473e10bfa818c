/*
 * Forwards each Integer item of a stream to InformationFragment.handlePageChange. The fragment
 * reference is fixed at creation, so one instance always reports to the same fragment.
 */
package com.service.view.fragment;

final class InformationIntegerAction implements rx.functions.Action1 {
    private final InformationFragment fragment;

    private InformationIntegerAction(InformationFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(InformationFragment fragment) {
        return new InformationIntegerAction(fragment);
    }

    @Override
    public void call(Object o) {
        fragment.handlePageChange((Integer)o);
    }
}
