/*
 * Withdrawal page. It shows the first card of the BankModel passed in the activity's cash_fragment
 * bundle, together with the amount that can be withdrawn. checkInput enables submit only for
 * amounts from 100 up to maxCash, and the submit click sends the amount through
 * ApiManager.requestWithdraw. A BusBankChange DEL event, as posted by BankFragment, closes the
 * page. A successful request posts BusUserInfoChange and finishes the activity.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;
import com.service.model.bus.BusBankChange;
import com.service.model.bus.BusUserInfoChange;
import com.service.model.common.BaseModel;
import com.service.model.local.WebViewData;
import com.service.model.network.BankModel;
import com.service.network.api.ApiManager;
import com.service.router.ActivityNavigator;
import com.service.view.activity.WebViewActivity;
import com.service.view.base.BaseFragment;

import java.util.concurrent.TimeUnit;

public class CashFragment extends BaseFragment {
  final String tag = CashFragment.class.getSimpleName();
  @BindView(R.id.bank_name)
  TextView bankName;
  @BindView(R.id.bank_num)
  TextView bankNum;
  @BindView(R.id.max_money)
  TextView maxMoney;
  @BindView(R.id.et_money)
  EditText etMoney;
  @BindView(R.id.rule)
  IconTextView rule;
  @BindView(R.id.tv_error_msg)
  TextView tvErrorMsg;
  @BindView(R.id.submit)
  Button submit;
  @BindView(R.id.layout_bank)
  RelativeLayout layoutBank;
  private Unbinder unbinder;
  /**
   * The withdrawal limit, read from the bundle's cashMoney in initData; checkInput compares the
   * typed amount against it.
   */
  private float maxCash = 0;

  /**
   * On success it passes the server's info text to AtT.ts, posts BusUserInfoChange for bus
   * subscribers and closes the activity. On error it only logs and reports the message, so the
   * page stays open for another try.
   */
  final void submitCash(float money, String bankId) {
    showLoading();
    ApiManager.getInstance()
        .requestWithdraw(money, bankId)
        .compose(bindToLifecycle())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new rx.Subscriber<BaseModel>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            dismissLoading();
            AtLog.e(tag, e, e.getMessage());
            AtT.ts(e.getMessage());
          }

          @Override public void onNext(BaseModel model) {
            handleSubmitted(model);
          }

          public void handleSubmitted(BaseModel model) {
            dismissLoading();
            AtLog.object(tag, model);
            AtT.ts(model.getInfo());
            AtRxBus.getRxBus().post(new BusUserInfoChange());
            getActivity().finish();
          }
        });
  }

  private void initData() {
    setPageTitle("提现");
    // Expects a bundle under cash_fragment that holds a BankModel under bankModel with a non-empty
    // datas list. Only the first card is used, both for display and for submission.
    Bundle bundle = getActivity().getIntent().getBundleExtra("cash_fragment");
    BankModel cashFragment = bundle.getParcelable("bankModel");
    maxCash = bundle.getFloat("cashMoney");
    // Two decimals are shown, e.g. a cashMoney of 1234.5 appears as 1234.50.
    maxMoney.setText(String.format("可提现%.2f元（最低提现100.00元）", maxCash));
    BankModel.Bank bank = cashFragment.getDatas().get(0);
    bankName.setText(bank.getBankName());
    bankNum.setText(String.format("储蓄卡尾号%s", bank.getBankNumber().substring(bank.getBankNumber().length() - 4)));
    // Each click stream here uses throttleFirst(200 ms): the first click passes and the rest
    // within 200 ms are dropped, so a double tap does not open two pages or send two requests.
    RxView.clicks(rule)
        .compose(bindToLifecycle())
        .throttleFirst(200L, TimeUnit.MILLISECONDS)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(v -> {
          Bundle webBundle = new Bundle();
          webBundle.putParcelable("web_view_fragment",
              new WebViewData("提现规则", "http://res.courier-app.example/res/h5/extract/tixian_c.html"));
          ActivityNavigator.getInstance()
              .startWithBundle(context, WebViewActivity.class, webBundle);
        });
    // Opens the card list. Deleting a card there posts DEL, which closes this page through
    // subscribeBankChanges.
    RxView.clicks(layoutBank)
        .compose(bindToLifecycle())
        .throttleFirst(200L, TimeUnit.MILLISECONDS)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(v -> ActivityNavigator.getInstance().startFragment(context, "bank_fragment"));
    // Re-checks the input once typing pauses for 200 ms. debounce emits off the main thread, so
    // observeOn is needed before checkInput touches the views.
    RxTextView.textChanges(etMoney)
        .compose(bindToLifecycle())
        .debounce(200L, TimeUnit.MILLISECONDS)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(text -> checkInput());
    // The text is parsed at click time. If Float.parseFloat rejects it, the exception is only
    // logged and nothing is sent.
    RxView.clicks(submit)
        .compose(bindToLifecycle())
        .throttleFirst(200L, TimeUnit.MILLISECONDS)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(v -> {
          try {
            submitCash(Float.parseFloat(etMoney.getText().toString()), bank.getId());
          } catch (Exception e) {
            AtLog.e(tag, e, e.getMessage());
          }
        });
    etMoney.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      // Android calls this method again after each change made here, so extra digits are cut one
      // per pass. For 1.2345 the dot is at 1 and 5-1-1... first 6-1-1=4 is over 2, so delete(4,5)
      // gives 1.235, and the next pass gives 1.23.
      @Override public void afterTextChanged(Editable editable) {
        // allow at most two digits after the decimal point
        try {
          String temp = editable.toString();
          int posDot = temp.indexOf(".");
          // Without a dot there is no fraction to limit.
          if(posDot == -1) return;
          if(temp.length() - posDot - 1 > 2) {
            editable.delete(posDot + 3, posDot + 4);
          }
        } catch (Exception e) {
          AtLog.e(tag, e, e.getMessage());
        }
      }
    });
  }

  /**
   * Empty text hides the error and disables submit. Otherwise the value is checked against 100 and
   * maxCash: with maxCash 500, 250 enables submit, 600 shows the over-limit message and 50 the
   * minimum message. If maxCash is below 100, every amount fails one of the checks. Text that does
   * not parse, such as a lone dot, throws; the exception is logged and the button stays as it was.
   */
  final void checkInput() {
    AtLog.d(tag, "检查信息是否完善");
    try {
      if (TextUtils.isEmpty(etMoney.getText().toString())) {
        tvErrorMsg.setVisibility(View.GONE);
        submit.setEnabled(false);
        submit.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
      } else {
        float value = Float.parseFloat(etMoney.getText().toString());
        if (value <= maxCash && value >= 100) {
          submit.setEnabled(true);
          submit.setBackgroundColor(getResources().getColor(R.color.bg_color_green));
          tvErrorMsg.setVisibility(View.GONE);
        } else if (value > maxCash) {
          tvErrorMsg.setVisibility(View.VISIBLE);
          tvErrorMsg.setText("超过可提现额度");
          submit.setEnabled(false);
          submit.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
        } else if (value < 100) {
          tvErrorMsg.setVisibility(View.VISIBLE);
          tvErrorMsg.setText("最低提现100.00元");
          submit.setEnabled(false);
          submit.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
        } else {
          tvErrorMsg.setVisibility(View.GONE);
          submit.setEnabled(true);
          submit.setBackgroundColor(getResources().getColor(R.color.bg_color_green));
        }
      }
    } catch (Exception e) {
      AtLog.e(tag, e, e.getMessage());
    }
  }

  /**
   * Closes the page when a card is deleted elsewhere and ignores other states; bindToLifecycle
   * ends the subscription together with the fragment.
   */
  public void subscribeBankChanges() {
    AtRxBus.getRxBus()
        .toObservable(BusBankChange.class)
        .compose(bindToLifecycle())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(change -> {
          // the card shown here was deleted, so close the page
          if (change.getState() == BusBankChange.BankState.DEL) {
            getActivity().finish();
          }
        });
  }

  /**
   * initData needs the views that onCreateView bound, and it reads the activity intent, so it runs
   * here after the superclass.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    AtLog.d(tag, "onActivityCreated");
    initData();
    subscribeBankChanges();
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_extract_record, menu);
  }

  /**
   * The record item opens the cash_record_fragment page; other items go to the superclass.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = false;
    switch (item.getItemId()) {
      case R.id.menu_record:
        result = true;
        ActivityNavigator.getInstance().startFragment(context, "cash_record_fragment");
        break;
      default:
        result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    AtLog.d(tag, "onCreateView");
    ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.fragment_cash, container, false);
    unbinder = ButterKnife.bind(this, contentView);
    return contentView;
  }

  @Override public void onResume() {
    super.onResume();
    AtLog.d(tag, "onResume()");
  }

  /**
   * Clears every bound view field through the Unbinder kept from onCreateView.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }
}
