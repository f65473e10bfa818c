/*
 * Relays each ReceiveAreaModel.Area emitted in an Rx stream to ReceiveAreaFragment$9.access$3000
 * along with the ReceiveAreaFragment$9 owner held since creation.
 */
package com.service.view.fragment;

import com.service.model.network.ReceiveAreaModel;

final class ReceiveAreaMarkerSubscriber implements rx.functions.Action1 {
    private final ReceiveAreaFragment$9 owner;

    private ReceiveAreaMarkerSubscriber(ReceiveAreaFragment$9 fragment$9) {
        this.owner = fragment$9;
    }

    public static rx.functions.Action1 create(ReceiveAreaFragment$9 fragment$9) {
        return new ReceiveAreaMarkerSubscriber(fragment$9);
    }

    @Override
    public void call(Object o) {
        // Emissions of any other type throw ClassCastException.
        ReceiveAreaFragment$9.access$3000(owner, (ReceiveAreaModel.Area) o);
    }
}
