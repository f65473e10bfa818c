/*
 * Binds WalletFragment's three amount views and two clickable views, and routes clicks on rule,
 * cash and reward to the fragment's onClick. The three clickable views are kept in fields so that
 * unbind can detach their listeners as well as clear the fragment's fields.
 */
package com.service.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  /**
   * Kept only so unbind can remove the listeners; reward has no fragment field, so rewardView is
   * the only reference to it here.
   */
  private View ruleView;
  private View cashView;
  private View rewardView;

  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    View view;
    target.assetsAmount = Utils.findRequiredViewAsType(source, R.id.assets_amount, "field 'assetsAmount'", TextView.class);
    target.sumIncome = Utils.findRequiredViewAsType(source, R.id.sumIncome, "field 'sumIncome'", TextView.class);
    target.noGiveReward = Utils.findRequiredViewAsType(source, R.id.noGiveReward, "field 'noGiveReward'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rule, "field 'rule' and method 'onClick'");
    target.rule = Utils.castView(view, R.id.rule, "field 'rule'", IconTextView.class);
    ruleView = view;
    // DebouncingOnClickListener drops clicks that follow a handled click too closely, so a double
    // tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash, "field 'cash' and method 'onClick'");
    target.cash = Utils.castView(view, R.id.cash, "field 'cash'", LinearLayout.class);
    cashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reward, "method 'onClick'");
    rewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WalletFragment target = this.target;
    // A second unbind throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.assetsAmount = null;
    target.sumIncome = null;
    target.noGiveReward = null;
    target.rule = null;
    target.cash = null;

    // Listeners are removed after the fields are cleared, and each stored view is then released.
    ruleView.setOnClickListener(null);
    ruleView = null;
    cashView.setOnClickListener(null);
    cashView = null;
    rewardView.setOnClickListener(null);
    rewardView = null;
  }
}
