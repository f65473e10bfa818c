/*
 * Shows the courier's wallet totals and routes taps to the rules page, to withdrawal and to
 * reward_record_fragment. Totals first come from a CourierInfo parcel in the activity's intent and
 * are later reloaded from ApiManager by loadCourierInfo. Both paths end in showWalletInfo, which
 * also stores the parsed balance in cashMoney. Tapping cash checks the session's auth status and,
 * when allowed, fetches the bank list. It then opens either the add-bank screen or the cash
 * screen, passing the bank list and cashMoney. Both network calls show a loading indicator and
 * dismiss it in onNext or onError.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;
import com.service.model.bus.BusBankChange;
import com.service.model.bus.BusUserInfoChange;
import com.service.model.local.WebViewData;
import com.service.model.network.BankModel;
import com.service.model.network.CourierInfoModel;
import com.service.network.api.ApiManager;
import com.service.network.manager.CourierSession;
import com.service.router.ActivityNavigator;
import com.service.view.activity.WebViewActivity;
import com.service.view.base.BaseFragment;

public class WalletFragment extends BaseFragment {

  final String logTag = WalletFragment.class.getSimpleName();

  @BindView(R.id.assets_amount) TextView assetsAmount;
  //累计收益
  @BindView(R.id.sumIncome) TextView sumIncome;
  //未结算奖励
  @BindView(R.id.noGiveReward) TextView noGiveReward;
  //提现
  @BindView(R.id.cash) LinearLayout cash;
  @BindView(R.id.rule) IconTextView rule;

  private Unbinder unbinder;

  /**
   * Balance from the last successful parse of getAssetsAmount; it stays 0 until a parse succeeds,
   * and loadBankList hands it to the cash screen.
   */
  private float cashMoney = 0;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    AtLog.d(logTag, "onCreateView");

    ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_wallet, container, false);
    // Keeps the Unbinder so onDestroyView can clear the bound views and their click listeners.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onResume() {
    super.onResume();
    AtLog.d(logTag, "onResume()");
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    AtLog.d(logTag, "onActivityCreated");

    // initData runs before the bus subscriptions, so the intent's values are shown first;
    // loadCourierInfo later replaces them with a fresh fetch.
    initData();
    registerBusEvents();

  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Clears the fields set by ButterKnife.bind; the binding throws if unbind is called a second
    // time.
    unbinder.unbind();
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // 添加显示菜单
    inflater.inflate(R.menu.menu_assets_record, menu);
  }

  /**
   * Returns true for menu_record and otherwise whatever the superclass returns.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    switch (item.getItemId()) {
      case R.id.menu_record:
        ActivityNavigator.getInstance().startFragment(context, "assets_record_fragment");
        break;
      default:
        result = super.onOptionsItemSelected(item);
        break;

    }
    return result;
  }

  private void initData() {
    setPageTitleOnly("我的钱包");

    // Expects the hosting activity's intent to carry a Bundle extra named wallet_fragment; if the
    // courierInfo parcel inside it is absent, the views keep their layout text.
    Bundle bundle = getActivity().getIntent().getBundleExtra("wallet_fragment");
    CourierInfoModel.CourierInfo courierInfo = bundle.getParcelable("courierInfo");

    if (courierInfo != null) {
      showWalletInfo(courierInfo);
    }
  }

  private void showWalletInfo(CourierInfoModel.CourierInfo courierInfo) {
    if (courierInfo == null) {
      return;
    }
    // Each of the three amounts is checked, parsed and shown on its own, so one missing or
    // malformed value does not stop the others.
    if (!AtCheckNull.strIsNull(courierInfo.getAssetsAmount())) {
      try {
        // cashMoney is assigned before setText, and only when parsing succeeds; on a parse
        // exception it keeps its earlier value and the view keeps its earlier text.
        cashMoney = Float.parseFloat(courierInfo.getAssetsAmount());
        // Formats to two decimals in the default locale, e.g. "12.5" becomes "12.50" and "3"
        // becomes "3.00".
        assetsAmount.setText(String.format("%.2f", cashMoney));
      } catch (Exception e) {
      }
    }

    if (!AtCheckNull.strIsNull(courierInfo.getSumIncome())) {
      try {
        float f = Float.parseFloat(courierInfo.getSumIncome());
        sumIncome.setText(String.format("%.2f", f));
      } catch (Exception e) {
      }
    }

    if (!AtCheckNull.strIsNull(courierInfo.getNoGiveReward())) {
      try {
        float f = Float.parseFloat(courierInfo.getNoGiveReward());
        noGiveReward.setText(String.format("%.2f", f));
      } catch (Exception e) {
      }
    }
  }

  /**
   * Dispatches the three bound click targets by view id; the reward view has no field, only this
   * handler.
   */
  @OnClick({ R.id.rule, R.id.cash, R.id.reward }) public void onClick(View v) {
    switch (v.getId()) {
      case R.id.rule: {
        Bundle bundle = new Bundle();
        WebViewData data = new WebViewData("结算规则", "http://res.wallet.example/res/h5/clear/unclear.html ");
        bundle.putParcelable("web_view_fragment", data);
        ActivityNavigator.getInstance().startWithBundle(context, WebViewActivity.class, bundle);
        break;
      }
      case R.id.cash:
        // Only statuses not listed here reach loadBankList; REGISTER and VERIFI_FAIL open
        // complete_info_fragment, AUTH_CERT and FREEZE only show a toast, and DEFAULT does
        // nothing.
        switch (CourierSession.getInstance().getAuthStatus()) {
          case REGISTER:
          case VERIFI_FAIL:
            AtT.ts("请先提交认证资料");
            ActivityNavigator.getInstance().startFragment(context, "complete_info_fragment");
            break;
          case AUTH_CERT:
            AtT.ts("身份审核中");
            break;
          case FREEZE:
            AtT.ts("身份冻结");
            break;
          case DEFAULT:
            break;
          default:
            loadBankList();
            break;
        }
        break;
      case R.id.reward:
        ActivityNavigator.getInstance().startFragment(context, "reward_record_fragment");
        break;
    }
  }

  final void loadCourierInfo() {
    showLoading();
    // Fetched on the io scheduler and delivered on the main thread, because onNext and onError
    // touch views.
    ApiManager.getInstance()
        .getCourierDetails()
        .compose(bindToLifecycle())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new rx.Subscriber<CourierInfoModel>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            dismissLoading();
            AtLog.e(logTag, e, e.getMessage());
            AtT.ts(e.getMessage());
          }

          // showWalletInfo returns without changes if the response holds no CourierInfo.
          @Override public void onNext(CourierInfoModel model) {
            dismissLoading();
            AtLog.object(logTag, model);
            showWalletInfo(model.getCourierInfo());
          }
        });
  }

  // 去提现或者添加银行卡
  final void loadBankList() {
    showLoading();
    ApiManager.getInstance()
        .getBanks()
        .compose(bindToLifecycle())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new rx.Subscriber<BankModel>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            dismissLoading();
            AtLog.e(logTag, e, e.getMessage());
            AtT.ts(e.getMessage());
          }

          @Override public void onNext(BankModel model) {
            dismissLoading();
            AtLog.object(logTag, model);
            // An empty bank list opens add_bank_fragment instead of the cash screen;
            // bankChangeAction calls loadBankList again on an ADD event.
            if (AtCheckNull.isEmptyList(model.getDatas())) {
              ActivityNavigator.getInstance().startFragment(context, "add_bank_fragment");
            } else {
              Bundle bundle = new Bundle();
              bundle.putParcelable("bankModel", model);
              // The cash screen gets the whole BankModel and the balance from the last successful
              // parse, e.g. 12.5f for an assets amount of "12.50".
              bundle.putFloat("cashMoney", cashMoney);
              ActivityNavigator.getInstance().startFragmentWithBundle(context, "cash_fragment", bundle);
            }
          }
        });
  }

  /**
   * Both subscriptions are composed with bindToLifecycle and observed on the main thread; their
   * handlers are built around this fragment by WalletUserInfoChangeAction and
   * WalletBankChangeAction.
   */
  public void registerBusEvents() {
    // 用户信息Bus事件订阅
    AtRxBus.getRxBus()
        .toObservable(BusUserInfoChange.class)
        .compose(bindToLifecycle())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(WalletUserInfoChangeAction.create(this));

    // 银行卡信息Bus事件订阅
    AtRxBus.getRxBus()
        .toObservable(BusBankChange.class)
        .compose(bindToLifecycle())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(WalletBankChangeAction.create(this));

  }

  // 新增银行卡后去提现
  void bankChangeAction(BusBankChange change) {
    // Any other BankState is ignored.
    if (change.getState() == BusBankChange.BankState.ADD) {
      loadBankList();
    }
  }

  // 快递员信息变化后重新加载
  void userInfoChangeAction(BusUserInfoChange change) {
    AtLog.d(logTag, "快递员信息状态发生变化，初始化审核状态上下班状态");
    // The change carries nothing used here; the whole courier record is fetched again and
    // redisplayed.
    loadCourierInfo();
  }
}
