/*
 * Lets the user enter an express number, typed or filled in from a barcode scan, and pick an
 * express company on another screen, then opens the logistics detail screen. The submit button is
 * enabled and turned green only while both the number field and the company name are non-empty.
 * This is rechecked after typing pauses and after a company arrives on the RxBus. On submit, the
 * number and company id are written into the AuthInfo from the hosting activity's intent bundle,
 * and that bundle is passed on. A BusAuth event finishes the hosting activity.
 */
package com.service.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtLog;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.nuosheng.courier.R;
import com.service.model.bus.BusAuth;
import com.service.model.network.ExpressCompanyModel;
import com.service.model.send.AuthInfo;
import com.service.router.ActivityNavigator;
import com.service.view.activity.ScanOrderActivity;
import com.service.view.base.BaseFragment;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 物流订单查询
 */
public class QueryLogisticsFragment extends BaseFragment {

  private final String TAG = QueryLogisticsFragment.class.getSimpleName();
  private Unbinder unbinder;

  @BindView(R.id.express_no)
  EditText expressNo;
  @BindView(R.id.submit)
  Button submit;
  @BindView(R.id.company_name)
  TextView companyName;

  /**
   * Set from the company picker's bus event; it stays null until one arrives, and submit does
   * nothing while it or its id is null.
   */
  ExpressCompanyModel.Company company;

  private void setupInputListeners() {
    setPageTitle("订单号");

    // The recheck waits until typing has paused for 500 ms, so a burst of keystrokes causes one
    // check.
    RxTextView.textChanges(expressNo)
        .compose(this.bindToLifecycle())
        .debounce(500, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(text -> refreshSubmitState());

    // throttleFirst passes the first tap and drops any others within 200 ms, so a double tap opens
    // the picker once.
    RxView.clicks(companyName)
        .compose(this.bindToLifecycle())
        .throttleFirst(200, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(click -> ActivityNavigator.getInstance().startFragment(context, "express_company_fragment"));
  }

  private void subscribeBus() {
    AtRxBus.getRxBus()
        .toObservable(ExpressCompanyModel.Company.class)
        .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(selected -> {
          company = selected;
          companyName.setText(company.getName());
          refreshSubmitState();
        });

    AtRxBus.getRxBus()
        .toObservable(BusAuth.class)
        .compose(this.bindToLifecycle())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(auth -> getActivity().finish());
  }

  @OnClick({R.id.submit, R.id.barcode_scan})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.submit:
        if (company != null && company.getId() != null) {
          Bundle bundle = getActivity().getIntent().getBundleExtra("query_logistics_fragment");
          AuthInfo authInfo = bundle.getParcelable("authInfo");
          // The AuthInfo is changed inside the bundle taken from the intent, so that same bundle
          // carries the number and company id to the detail screen.
          authInfo.setExpressNo(expressNo.getText().toString());
          authInfo.setExpressId(company.getId());
          ActivityNavigator.getInstance().startFragmentWithBundle(context, "logistics_detail_fragment", bundle);
        }
        break;
      case R.id.barcode_scan:
        Intent intent = new Intent(context, ScanOrderActivity.class);
        startActivityForResult(intent, requestCode);
        break;
    }
  }

  /**
   * Used as the request code for the scan activity; onActivityResult matches the literal 1, so the
   * two must stay equal.
   */
  public final int requestCode = 1;

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 1:
          // The scanned text, read under "result", replaces whatever number was typed.
          Bundle bundle = data.getExtras();
          expressNo.setText(bundle.getString("result"));
          break;
      }
    }
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    AtLog.d(TAG, "onActivityCreated");
    super.onActivityCreated(savedInstanceState);

    setupInputListeners();
    subscribeBus();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    AtLog.d(TAG, "onCreateView");

    ViewGroup content =
        (ViewGroup) inflater.inflate(R.layout.fragment_query_logistics, container, false);
    unbinder = ButterKnife.bind(this, content);
    return content;
  }

  @Override public void onResume() {
    super.onResume();
    AtLog.d(TAG, "onResume()");
  }

  @Override public void onPause() {
    super.onPause();
    AtLog.d(TAG, "onPause()");
  }

  @Override public void onDestroy() {
    super.onDestroy();
    AtLog.d(TAG, "onDestroy()");
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  final void refreshSubmitState() {
    AtLog.d(TAG, "检查信息是否完善");
    // The null checks cover a call made after unbind has cleared the fields; isAdded guards
    // getResources, which needs an attached fragment.
    if (expressNo == null
        || AtCheckNull.strIsNull(expressNo.getText().toString())
        || companyName == null
        || AtCheckNull.strIsNull(companyName.getText().toString())) {
      if (submit != null && this.isAdded()) {
        submit.setEnabled(false);
        submit.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
      }
    } else {
      if (submit != null && this.isAdded()) {
        submit.setEnabled(true);
        submit.setBackgroundColor(getResources().getColor(R.color.bg_color_green));
      }
    }
  }
}
