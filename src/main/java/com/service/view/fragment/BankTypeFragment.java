/*
 * Lists bank types fetched through ApiManager and lets the user pick one. onActivityCreated builds
 * the list and loads it once. A tap posts the chosen BankTypeModel.BankType on the app-wide bus
 * and closes the hosting activity, so any screen subscribed to that type on the bus receives the
 * choice. Long presses do nothing.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.support.adapter.AtOnItemViewClickListener;
import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.nuosheng.courier.R;
import com.service.model.network.BankTypeModel;
import com.service.network.api.ApiManager;
import com.service.view.base.BaseFragment;

import java.util.ArrayList;

public class BankTypeFragment extends BaseFragment{
  private final String tag = BankTypeFragment.class.getSimpleName();
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  /**
   * A raw-typed adapter, filled once by loadBankTypes; each row shows only the type name.
   */
  AtSingleItemTypeAdapter adapter;
  private Unbinder unbinder;

  /**
   * Runs after onCreateView has bound recyclerView. The adapter must exist before loadBankTypes,
   * whose result is appended to it.
   */
  private void initViews() {
    setPageTitle("银行类别");
    adapter = new AtSingleItemTypeAdapter<BankTypeModel.BankType>(context,
        new ArrayList(), R.layout.item_bank_type) {
      @Override protected void bindViewHolder(AtViewHolder atViewHolder, BankTypeModel.BankType type, int position) {
        bindType(atViewHolder, type, position);
      }

      protected void bindType(AtViewHolder holder, BankTypeModel.BankType type, int position) {
        holder.setText(R.id.name, type.getName());
      }
    };
    adapter.setOnItemViewClickListener(new AtOnItemViewClickListener<BankTypeModel.BankType>() {
      @Override public void onItemClick(View view, BankTypeModel.BankType item,
          RecyclerView.ViewHolder viewHolder, int position) {
        handleItemClick(view, item, viewHolder, position);
      }

      @Override
      public boolean onItemLongClick(View view, BankTypeModel.BankType item,
          RecyclerView.ViewHolder viewHolder, int position) {
        return handleItemLongClick(view, item, viewHolder, position);
      }

      // The bus post happens before finish, so the choice is sent while this page still exists.
      public void handleItemClick(View view, BankTypeModel.BankType item,
          RecyclerView.ViewHolder viewHolder, int position) {
        // hand the chosen type back to the caller over the bus
        AtRxBus.getRxBus().post(item);
        getActivity().finish();
      }

      // Returning false leaves the long press unconsumed, and no action is taken.
      public boolean handleItemLongClick(View view, BankTypeModel.BankType item,
          RecyclerView.ViewHolder viewHolder, int position) {
        return false;
      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    loadBankTypes();
  }

  private void prepareEmptyState() {}

  /**
   * Appends model.getDatas() without clearing first; it is only called from initViews, once per
   * view. On errors it logs and passes the message to AtT.ts.
   */
  private void loadBankTypes() {
    showLoading();
    ApiManager.getInstance()
        .getBankTypes()
        .compose(bindToLifecycle())
        .subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new rx.Subscriber<BankTypeModel>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            dismissLoading();
            AtLog.e(tag, e, e.getMessage());
            AtT.ts(e.getMessage());
          }

          @Override public void onNext(BankTypeModel model) {
            handleBankTypes(model);
          }

          public void handleBankTypes(BankTypeModel model) {
            dismissLoading();
            AtLog.object(tag, model);
            adapter.addItemList(model.getDatas());
          }
        });
  }

  /**
   * The superclass finishes its setup before initViews builds the list and starts the load.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    AtLog.d(tag, "onActivityCreated");
    super.onActivityCreated(savedInstanceState);
    initViews();
    prepareEmptyState();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    AtLog.d(tag, "onCreateView");
    ViewGroup contentView =
        (ViewGroup) inflater.inflate(R.layout.fragment_bank_type, container, false);
    // The returned Unbinder is released in onDestroyView.
    unbinder = ButterKnife.bind(this, contentView);
    return contentView;
  }

  @Override public void onPause() {
    super.onPause();
    AtLog.d(tag, "onPause()");
  }

  @Override public void onResume() {
    super.onResume();
    AtLog.d(tag, "onResume()");
  }

  /**
   * Clears recyclerView; a second unbind would throw IllegalStateException.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    AtLog.d(tag, "onDestroy()");
  }
}
