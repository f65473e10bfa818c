/*
 * Index listener for an HTextSwitcher. It stores the activity and the list given at creation, and
 * on each index change passes both, with the new index, to HomeActivity.access$3600.
 */
package com.service.view.activity;

import com.service.router.HTextSwitcher;

import java.util.List;

final class HomeItemSelectAction implements HTextSwitcher.IndexListener {
  private final HomeActivity activity;

  private final List list;

  private HomeItemSelectAction(HomeActivity activity, List list) {
    this.activity = activity;
    this.list = list;
  }

  @Override
  public void onIndexChanged(int index) {
    HomeActivity.access$3600(activity, list, index);
  }

  public static HTextSwitcher.IndexListener create(HomeActivity activity, List list) {
    return new HomeItemSelectAction(activity, list);
  }
}
