/*
 * Hands each UserInfo value a stream emits to DeliverySendMessageFragment.handleUserInfo for the
 * bound fragment. create returns a new handler on each call, and each keeps its own final fragment
 * reference.
 */
package com.service.view.fragment;

import com.service.model.local.UserInfo;

import rx.functions.Action1;

final class UserInfoHandler implements Action1 {

    private final DeliverySendMessageFragment fragment;

    private UserInfoHandler(DeliverySendMessageFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(DeliverySendMessageFragment fragment) {
        return new UserInfoHandler(fragment);
    }

    @Override
    public void call(Object userInfo) {
        DeliverySendMessageFragment.handleUserInfo(fragment, (UserInfo) userInfo);
    }
}
