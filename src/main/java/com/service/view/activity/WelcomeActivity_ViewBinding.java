/*
 * Binds WelcomeActivity's layout to its fields. The constructor looks up three views under source,
 * stores them on the activity, and sends clicks on the ad image and the jump text to the
 * activity's onClick. Those two clickable views are also kept here so unbind can detach their
 * listeners after clearing the activity's fields.
 */
package com.service.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nuosheng.courier.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source, with this description in the
    // message. A layout missing this view therefore fails at binding time, not at first use.
    view = Utils.findRequiredView(source, R.id.image_welcome_ad, "field 'imageWelcomeAd' and method 'onClick'");
    target.imageWelcomeAd = Utils.castView(view, R.id.image_welcome_ad, "field 'imageWelcomeAd'", ImageView.class);
    imageWelcomeAdView = view;
    // The debouncing base class filters out rapid repeated clicks before doClick runs, so onClick
    // is not triggered twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.viewWelcomeAd = Utils.findRequiredViewAsType(source, R.id.view_welcome_ad, "field 'viewWelcomeAd'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.jump, "field 'jump' and method 'onClick'");
    target.jump = Utils.castView(view, R.id.jump, "field 'jump'", TextView.class);
    jumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // The target was nulled on the first call, so a second unbind is rejected instead of detaching
    // the listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageWelcomeAd = null;
    target.viewWelcomeAd = null;
    target.jump = null;

    imageWelcomeAdView.setOnClickListener(null);
    imageWelcomeAdView = null;
    jumpView.setOnClickListener(null);
    jumpView = null;
  }

  private View imageWelcomeAdView;

  private View jumpView;
}
