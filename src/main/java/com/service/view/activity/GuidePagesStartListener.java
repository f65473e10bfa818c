/*
 * Animation start callback bound to one GuidePagesActivity$1 instance, given at creation. When the
 * animation begins, it calls GuidePagesActivity$1.access$3000 on that owner and does nothing else.
 */
package com.service.view.activity;

import com.github.florent37.viewanimator.AnimationListener;

final class GuidePagesStartListener implements AnimationListener.Start {
  private final GuidePagesActivity$1 owner;

  private GuidePagesStartListener(GuidePagesActivity$1 owner) {
    this.owner = owner;
  }

  @Override
  public void onStart() {
    GuidePagesActivity$1.access$3000(owner);
  }

  public static AnimationListener.Start create(GuidePagesActivity$1 owner) {
    return new GuidePagesStartListener(owner);
  }
}
