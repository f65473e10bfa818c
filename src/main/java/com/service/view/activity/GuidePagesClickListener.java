/*
 * Click listener that keeps one GuidePagesActivity and passes every clicked view, together with
 * that activity, to GuidePagesActivity.access$3200, adding no logic of its own.
 */
package com.service.view.activity;

import android.view.View;

final class GuidePagesClickListener implements View.OnClickListener {
  private final GuidePagesActivity activity;

  private GuidePagesClickListener(GuidePagesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    GuidePagesActivity.access$3200(activity, view);
  }

  public static View.OnClickListener create(GuidePagesActivity activity) {
    return new GuidePagesClickListener(activity);
  }
}
