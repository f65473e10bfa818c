/*
 * Fills the guide fragment's video view and Lottie view from the inflated layout and clears both
 * on unbind.
 */
package com.service.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.nuosheng.courier.R;
import com.service.view.widget.CustomVideoView;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  public GuideFragment_ViewBinding(GuideFragment target, View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong view type makes the binding fail.
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", CustomVideoView.class);
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieView'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video = null;
    target.lottieView = null;
  }
}
