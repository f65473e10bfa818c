/*
 * Binds UserInfoFragment's annotated view fields to views found under the given root view. It also
 * routes clicks on the header and QR code rows to the fragment's onClick. The constructor looks up
 * each view by id, failing if one is missing or has the wrong type, and keeps the two clickable
 * views so unbind can detach their listeners. unbind clears the fragment's fields and those
 * listeners, and a second call throws.
 */
package com.service.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
    private UserInfoFragment target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor.
     */
    private View headView;
    private View qrCodeView;

    public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
        this.target = target;

        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.authSucceed = Utils.findRequiredViewAsType(source, R.id.auth_succeed, "field 'authSucceed'", TextView.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", TextView.class);
        target.set = Utils.findRequiredViewAsType(source, R.id.set, "field 'set'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout_head, "field 'layoutHead' and method 'onClick'");
        target.layoutHead = Utils.castView(view, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
        headView = view;
        // The debouncing listener drops further clicks on any debounced view until the main thread
        // re-enables clicking, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", LinearLayout.class);
        target.layoutReceiveArea = Utils.findRequiredViewAsType(source, R.id.layout_receive_area, "field 'layoutReceiveArea'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_qr_code, "field 'layoutQrCode' and method 'onClick'");
        target.layoutQrCode = Utils.castView(view, R.id.layout_qr_code, "field 'layoutQrCode'", LinearLayout.class);
        qrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.arrow2 = Utils.findRequiredViewAsType(source, R.id.arrow2, "field 'arrow2'", IconTextView.class);
    }

    @Override
    public void unbind() {
        UserInfoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before nulling the fields makes any later unbind call hit the exception
        // above.
        this.target = null;

        target.userAvatar = null;
        target.name = null;
        target.authSucceed = null;
        target.phone = null;
        target.desc = null;
        target.company = null;
        target.set = null;
        target.layoutHead = null;
        target.layoutPhone = null;
        target.layoutReceiveArea = null;
        target.layoutQrCode = null;
        target.arrow2 = null;

        // The listeners capture target, so they are removed to stop the old views from keeping the
        // fragment reachable.
        headView.setOnClickListener(null);
        headView = null;
        qrCodeView.setOnClickListener(null);
        qrCodeView = null;
    }
}
