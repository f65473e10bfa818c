/*
 * Connects UserFragment's view fields to one inflated layout and later disconnects them. The
 * constructor finds each view by its id under the given root and assigns it to the matching
 * fragment field. unbind sets those fields back to null and clears the fragment reference, so it
 * can succeed only once.
 */
package com.service.view.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.nuosheng.courier.R;

public class UserFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which uses the null value to detect a
     * second call.
     */
    private UserFragment fragment;

    public UserFragment_ViewBinding(UserFragment fragment, View folder) {
        this.fragment = fragment;
        // Each lookup is required: the label string names the field, for the error raised when the
        // id is missing or the view has the wrong type.
        fragment.userAvatar = Utils.findRequiredViewAsType(folder, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
        fragment.userName = Utils.findRequiredViewAsType(folder, R.id.user_name, "field 'userName'", TextView.class);
        fragment.userScan = Utils.findRequiredViewAsType(folder, R.id.user_scan, "field 'userScan'", ImageView.class);
        fragment.userCom = Utils.findRequiredViewAsType(folder, R.id.user_com, "field 'userCom'", TextView.class);
        fragment.userScore = Utils.findRequiredViewAsType(folder, R.id.user_score, "field 'userScore'", SimpleRatingBar.class);
        fragment.userScoreNum = Utils.findRequiredViewAsType(folder, R.id.user_score_num, "field 'userScoreNum'", TextView.class);
        fragment.userInfo = Utils.findRequiredViewAsType(folder, R.id.user_info, "field 'userInfo'", RelativeLayout.class);
        fragment.userPickupRate = Utils.findRequiredViewAsType(folder, R.id.user_pickup_rate, "field 'userPickupRate'", TextView.class);
        fragment.userIncome = Utils.findRequiredViewAsType(folder, R.id.user_income, "field 'userIncome'", TextView.class);
        fragment.userCompletion = Utils.findRequiredViewAsType(folder, R.id.user_completion, "field 'userCompletion'", TextView.class);
        fragment.userWalletBalance = Utils.findRequiredViewAsType(folder, R.id.user_wallet_balance, "field 'userWalletBalance'", TextView.class);
        fragment.userWalletLayout = Utils.findRequiredViewAsType(folder, R.id.user_wallet_layout, "field 'userWalletLayout'", RelativeLayout.class);
        fragment.userInvitationLayout = Utils.findRequiredViewAsType(folder, R.id.user_invitation_layout, "field 'userInvitationLayout'", RelativeLayout.class);
        // Looked up without a type check, since the field is a plain View.
        fragment.userMessagePrompt = Utils.findRequiredView(folder, R.id.user_message_prompt, "field 'userMessagePrompt'");
        fragment.userMessageLayout = Utils.findRequiredViewAsType(folder, R.id.user_message_layout, "field 'userMessageLayout'", RelativeLayout.class);
        fragment.userCustomerServiceLayout = Utils.findRequiredViewAsType(folder, R.id.user_customer_service_layout, "field 'userCustomerServiceLayout'", RelativeLayout.class);
        fragment.userRadioLayout = Utils.findRequiredViewAsType(folder, R.id.user_radio_layout, "field 'userRadioLayout'", RelativeLayout.class);
        fragment.userBanner = Utils.findRequiredViewAsType(folder, R.id.user_banner, "field 'userBanner'", BGABanner.class);
        fragment.bannerCard = Utils.findRequiredViewAsType(folder, R.id.banner_card, "field 'bannerCard'", CardView.class);
    }

    @Override
    public void unbind() {
        UserFragment folder = this.fragment;
        // A second unbind finds the reference already cleared and throws instead of silently
        // nulling fields again.
        if (folder == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the fragment is released even though it is still reachable
        // through the local variable until the method returns.
        this.fragment = null;
        folder.userAvatar = null;
        folder.userName = null;
        folder.userScan = null;
        folder.userCom = null;
        folder.userScore = null;
        folder.userScoreNum = null;
        folder.userInfo = null;
        folder.userPickupRate = null;
        folder.userIncome = null;
        folder.userCompletion = null;
        folder.userWalletBalance = null;
        folder.userWalletLayout = null;
        folder.userInvitationLayout = null;
        folder.userMessagePrompt = null;
        folder.userMessageLayout = null;
        folder.userCustomerServiceLayout = null;
        folder.userRadioLayout = null;
        folder.userBanner = null;
        folder.bannerCard = null;
    }
}
