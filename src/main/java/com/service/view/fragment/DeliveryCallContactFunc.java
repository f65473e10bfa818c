/*
 * Maps each ContactPeopleModel in an RxJava stream through DeliveryCallContactFragment.mapContact,
 * using the fragment fixed at creation. The object mapContact returns replaces the contact
 * downstream, and a non-contact item fails the cast.
 */
package com.service.view.fragment;

import com.service.model.local.ContactPeopleModel;

final class DeliveryCallContactFunc implements rx.functions.Func1 {
    private final DeliveryCallContactFragment fragment;

    private DeliveryCallContactFunc(DeliveryCallContactFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Func1 create(DeliveryCallContactFragment fragment) {
        return new DeliveryCallContactFunc(fragment);
    }

    @Override
    public Object call(Object o) {
        return DeliveryCallContactFragment.mapContact(fragment, (ContactPeopleModel) o);
    }
}
