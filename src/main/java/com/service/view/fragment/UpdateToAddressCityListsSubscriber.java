/*
 * Hands each List emitted in an Rx stream, with the fragment held since creation, to
 * UpdateToAddressFragment.access$6100.
 */
package com.service.view.fragment;

import java.util.List;

final class UpdateToAddressCityListsSubscriber implements rx.functions.Action1 {
    private final UpdateToAddressFragment fragment;

    private UpdateToAddressCityListsSubscriber(UpdateToAddressFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(UpdateToAddressFragment fragment) {
        return new UpdateToAddressCityListsSubscriber(fragment);
    }

    @Override
    public void call(Object o) {
        // The cast is to a raw List, so element types are not checked here.
        UpdateToAddressFragment.access$6100(fragment, (List) o);
    }
}
