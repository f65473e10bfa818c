/*
 * Binds a text string at creation and hands it, with each ContactPeopleModel, to
 * DeliveryCallContactFragment.filterContact. It returns whatever filterContact returns, and it
 * holds no fragment.
 */
package com.service.view.fragment;

import com.service.model.local.ContactPeopleModel;

final class DeliveryCallContactMapper implements rx.functions.Func1 {
    private final String text;

    private DeliveryCallContactMapper(String text) {
        this.text = text;
    }

    public static rx.functions.Func1 create(String text) {
        return new DeliveryCallContactMapper(text);
    }

    @Override
    public Object call(Object o) {
        return DeliveryCallContactFragment.filterContact(text, (ContactPeopleModel) o);
    }
}
