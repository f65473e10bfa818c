/*
 * Hands each List emitted in an Rx stream to UpdateToAddressFragment.access$3900 with the fragment
 * held since creation.
 */
package com.service.view.fragment;

import java.util.List;

final class UpdateToAddressListSubscriber implements rx.functions.Action1 {
    private final UpdateToAddressFragment fragment;

    private UpdateToAddressListSubscriber(UpdateToAddressFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(UpdateToAddressFragment fragment) {
        return new UpdateToAddressListSubscriber(fragment);
    }

    @Override
    public void call(Object o) {
        // The raw List cast leaves element types unchecked.
        UpdateToAddressFragment.access$3900(fragment, (List) o);
    }
}
