/*
 * Finds the home screen's seven views by id in `source` and assigns them to the activity's fields.
 * Five are checked against their declared types; the two prompt views are fetched as plain View
 * because their fields are declared as View. unbind nulls every field and drops the target
 * reference, so the binding cannot be reused. The quoted field names only label a failed lookup.
 */
package com.service.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hanks.htextview.HTextView;
import com.nuosheng.courier.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.homeUserImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.home_user_image, "field 'homeUserImage'", CircleImageView.class);
    target.homeTabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.home_tab_layout, "field 'homeTabLayout'", TabLayout.class);
    target.homeDelivery = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.home_delivery, "field 'homeDelivery'", TextView.class);
    // No type check here, since the orderMessagePrompt field is a plain View.
    target.orderMessagePrompt = butterknife.internal.Utils.findRequiredView(source, R.id.order_message_prompt, "field 'orderMessagePrompt'");
    target.userMessagePrompt = butterknife.internal.Utils.findRequiredView(source, R.id.user_message_prompt, "field 'userMessagePrompt'");
    target.noticeTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.notice_text_view, "field 'noticeTextView'", HTextView.class);
    target.homeViewpager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.home_viewpager, "field 'homeViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Guards against a second unbind; `target` is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeUserImage = null;
    target.homeTabLayout = null;
    target.homeDelivery = null;
    target.orderMessagePrompt = null;
    target.userMessagePrompt = null;
    target.noticeTextView = null;
    target.homeViewpager = null;
  }
}
