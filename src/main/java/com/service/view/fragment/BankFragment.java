/*
 * Shows the user's bank cards in a list loaded through ApiManager, opens a tapped card on the
 * add_bank_fragment page and deletes a card after confirmation. onActivityCreated builds the
 * adapter, starts the first load and then subscribes to BusBankChange, so an UPDATE event posted
 * elsewhere reloads the list. A successful delete posts a DEL event and closes the hosting
 * activity instead of reloading. Requests run on the io scheduler and their results are handled on
 * the main thread.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.service.model.bus.BusBankChange;
import com.service.model.common.BaseModel;
import com.service.model.network.BankModel;
import com.service.network.api.ApiManager;
import com.service.router.ActivityNavigator;
import com.service.view.base.BaseFragment;
import com.service.view.widget.dialog.RemindDlg;
import com.service.view.widget.dialog.listen.OnRemindListener;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;

public class BankFragment extends BaseFragment{
  private final String tag = BankFragment.class.getSimpleName();
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  /**
   * Holds the rows on screen; loadBanks clears it and refills it on every load.
   */
  private AtSingleItemTypeAdapter<BankModel.Bank> adapter;
  private Unbinder unbinder;

  /**
   * Runs from onActivityCreated, after onCreateView has bound recyclerView. The adapter and its
   * listener must exist before loadBanks, because the load result is written into this adapter.
   */
  private void initViews() {
    setPageTitle("银行卡");
    adapter = new AtSingleItemTypeAdapter<BankModel.Bank>(context,
        new ArrayList(), R.layout.item_bank) {
      @Override protected void bindViewHolder(AtViewHolder atViewHolder, BankModel.Bank bank, int position) {
        bindBank(atViewHolder, bank, position);
      }

      // Shows the card image and the last four characters of the number, e.g. 6222021234567890
      // shows 7890. The substring call needs a number at least four characters long.
      protected void bindBank(AtViewHolder holder, BankModel.Bank bank, int position) {
        holder.setImageUrl(R.id.img, bank.getImg(), R.drawable.shape_default_img);
        // only the last four digits of the card number are shown
        holder.setText(R.id.num, bank.getBankNumber().
            substring(bank.getBankNumber().length() - 4, bank.getBankNumber().length()));
      }
    };
    adapter.setOnItemViewClickListener(new AtOnItemViewClickListener<BankModel.Bank>() {
      @Override public void onItemClick(View view, BankModel.Bank item, RecyclerView.ViewHolder viewHolder,
          int position) {
        handleItemClick(view, item, viewHolder, position);
      }

      @Override
      public boolean onItemLongClick(View view, BankModel.Bank item, RecyclerView.ViewHolder viewHolder,
          int position) {
        return handleItemLongClick(view, item, viewHolder, position);
      }

      // Puts the tapped card into a Bundle under the "bank" key and starts the add_bank_fragment
      // page with it.
      public void handleItemClick(View view, BankModel.Bank item, RecyclerView.ViewHolder viewHolder,
          int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bank", item);
        ActivityNavigator.getInstance()
            .startFragmentWithBundle(context, "add_bank_fragment", bundle);
      }

      // Only the dialog's sure button calls deleteBank with the pressed card's id; cancel just
      // closes the dialog.
      public boolean handleItemLongClick(View view, BankModel.Bank item, RecyclerView.ViewHolder viewHolder,
          int position) {
        // Closes any prompt still held in the shared dialog field before the field is replaced, so
        // an older prompt is not left open behind the new one.
        dismissDialog();
        dialog = new RemindDlg(context, "温馨提示", "确定删除此银行卡？", "取消", "确定",
            new OnRemindListener() {
              @Override public void cancel(RemindDlg dlg) {
                dlg.dismiss();
              }

              @Override public void sure(RemindDlg dlg) {
                dlg.dismiss();
                deleteBank(item.getId());
              }
            });
        dialog.show();
        return true;
      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    loadBanks();
  }

  /**
   * On success it posts BusBankChange DEL, which CashFragment listens for, and then finishes the
   * hosting activity. On failure it logs the error and passes the message to AtT.ts, which leaves
   * the page open.
   */
  private void deleteBank(String bankId) {
    showLoading();
    ApiManager.getInstance()
        .deleteBank(bankId)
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
            handleDeleted(model);
          }

          public void handleDeleted(BaseModel model) {
            dismissLoading();
            AtLog.object(tag, model);
            AtRxBus.getRxBus().post(new BusBankChange(BusBankChange.BankState.DEL));
            getActivity().finish();
          }
        });
  }

  /**
   * Only UPDATE triggers a reload. Other states, such as DEL, are ignored here, because a delete
   * from this page closes the page anyway.
   */
  private void subscribeBankChanges() {
    AtRxBus.getRxBus()
        .toObservable(BusBankChange.class)
        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(change -> {
          // reload the list when a card was updated elsewhere
          if (change.getState() == BusBankChange.BankState.UPDATE) {
            loadBanks();
          }
        });
  }

  /**
   * Clearing the adapter before adding model.getDatas() means a reload after an UPDATE replaces
   * the rows instead of appending duplicates. The loading indicator stays up until onNext or
   * onError arrives.
   */
  final void loadBanks() {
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
            AtLog.e(tag, e, e.getMessage());
            AtT.ts(e.getMessage());
          }

          @Override public void onNext(BankModel model) {
            handleBanks(model);
          }

          public void handleBanks(BankModel model) {
            dismissLoading();
            AtLog.object(tag, model);
            adapter.clearItemList();
            adapter.addItemList(model.getDatas());
          }
        });
  }

  /**
   * The superclass runs first. initViews then creates the adapter that later UPDATE reloads
   * refill, so the bus subscription comes after it.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    AtLog.d(tag, "onActivityCreated");
    super.onActivityCreated(savedInstanceState);
    initViews();
    subscribeBankChanges();
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_del, menu);
  }

  /**
   * The del item confirms and then deletes the first card in the list. With an empty list it still
   * reports the item handled but shows no dialog. Other items go to the superclass.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = false;
    switch (item.getItemId()) {
      case R.id.del:
        result = true;
        if (adapter == null || adapter.getItemCount() == 0) break;
        dismissDialog();
        dialog = new RemindDlg(context, "温馨提示", "确定删除此银行卡？", "取消", "确定",
            new OnRemindListener() {
              @Override public void cancel(RemindDlg dlg) {
                dlg.dismiss();
              }

              @Override public void sure(RemindDlg dlg) {
                dlg.dismiss();
                deleteBank(adapter.getItem(0).getId());
              }
            });
        dialog.show();
        break;
      default:
        result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    AtLog.d(tag, "onCreateView");
    // The view is inflated without attaching it to container, because the fragment manager
    // attaches the returned view. The Unbinder is kept for onDestroyView.
    ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.fragment_bank, container, false);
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
   * After unbind, recyclerView is null, and a second unbind would throw.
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
