package com.service.view.fragment;

final class DeliveryCallPhoneWaitingAction implements rx.functions.Action1 {
    private final DeliveryCallPhoneWaitingFragment fragment;
    private final String phone;
    private final String name;

    private DeliveryCallPhoneWaitingAction(DeliveryCallPhoneWaitingFragment fragment, String phone, String name) {
        this.fragment = fragment;
        this.phone = phone;
        this.name = name;
    }

    public static rx.functions.Action1 create(DeliveryCallPhoneWaitingFragment fragment, String phone, String name) {
        return new DeliveryCallPhoneWaitingAction(fragment, phone, name);
    }

    @Override
    public void call(Object o) {
        // Phone and name are captured at creation, so every tick requests a call to the same
        // contact.
        fragment.requestCall(phone, name);
    }
}
