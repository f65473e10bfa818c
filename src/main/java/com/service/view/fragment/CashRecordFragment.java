/*
 * Shows a paged list of extract records in a RecyclerView, loading one page at a time from
 * ApiManager.getExtractRecords. setup builds the adapter and then requests page 1. Each response
 * on the main thread sets pageIndex to the requested page and passes the model to showRecords,
 * which recomputes hasMore and either replaces or extends the list. A scroll listener requests
 * pageIndex + 1 when scrolling stops on the last item, hasMore is true and no page request is
 * still running. The views must be bound in onCreateView before onActivityCreated calls setup.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtDate;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView;
import com.nuosheng.courier.R;
import com.service.config.PageConfig;
import com.service.model.network.ExtractRecordModel;
import com.service.network.api.ApiManager;
import com.service.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class CashRecordFragment extends BaseFragment {

    final String tag = CashRecordFragment.class.getSimpleName();
    private Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Stays null until initAdapter runs; showRecords drops any response that arrives while it is
     * null.
     */
    AtSingleItemTypeAdapter<ExtractRecordModel.Record> adapter;

    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;

    /**
     * Last page received successfully, starting at 1. It only changes in onNext, so a failed
     * request leaves it as it was and the next scroll asks for the same page again.
     */
    int pageIndex = 1;
    /**
     * True while the server's total count is larger than the records covered by the pages received
     * so far; the scroll listener loads nothing while it is false.
     */
    boolean hasMore = false;
    /**
     * The latest page request; while it has not ended, scrolling does not request the same page
     * twice.
     */
    rx.Subscription pageSubscription;

    /**
     * Fetches the page on the io scheduler and delivers it on the main thread; bindToLifecycle
     * ends the request with the fragment. The subscription is kept so the scroll listener can tell
     * whether a load is still running.
     */
    private void loadRecords(int page) {
        showLoading();
        pageSubscription = ApiManager.getInstance().getExtractRecords(page, PageConfig.pageSize)
                .compose(bindToLifecycle()).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<ExtractRecordModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        AtLog.e(tag, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }

                    @Override
                    public void onNext(ExtractRecordModel extractRecordModel) {
                        dismissLoading();
                        AtLog.object(tag, extractRecordModel);
                        // Must be set before showRecords, which uses pageIndex both for the
                        // hasMore count and to choose between replacing and appending.
                        pageIndex = page;
                        showRecords(extractRecordModel);
                    }
                });
    }

    /**
     * Does nothing for a null model or a null data list.
     */
    private void showRecords(ExtractRecordModel extractRecordModel) {
        if (extractRecordModel != null && extractRecordModel.getDatas() != null) {
            if (adapter == null) return;
            // Example with a page size of 10 and a count of 25: after page 2, 25 > 20 so hasMore
            // is true; after page 3, 25 > 30 is false and paging stops.
            if (extractRecordModel.getCount() > pageIndex * PageConfig.pageSize) {
                hasMore = true;
            } else {
                hasMore = false;
            }
            // Page 1 replaces the whole list and hides the RecyclerView when it comes back empty;
            // later pages are appended to what is already shown.
            if (pageIndex == 1) {
                adapter.clearItemList();
                adapter.addItemList(extractRecordModel.getDatas());
                if (adapter.getItemCount() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                }else {
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                adapter.addItemList(extractRecordModel.getDatas());
            }
        }
    }

    private void setup() {
        setPageTitle("提现记录");
        // The adapter must exist before the first load, or showRecords discards the result.
        initAdapter();

        loadRecords(1);
    }

    /**
     * Creates the row adapter over an empty list and wires up the RecyclerView. In the scroll
     * chain below, state 0 is RecyclerView's idle state, and the last visible position plus one
     * equals the item count only when the final row is on screen. throttleFirst lets at most one
     * trigger through per second.
     */
    private void initAdapter() {
        adapter = new AtSingleItemTypeAdapter<ExtractRecordModel.Record>(context, new ArrayList<>(),
                R.layout.item_cash_record) {
            @Override
            protected void bindViewHolder(AtViewHolder holder, ExtractRecordModel.Record item, int position) {
                bindRecord(holder, item, position);
            }

            // Fills one row: title, modify time as month-day hour:minute, and amount with two
            // decimals. The fail reason is shown only when non-empty, and the status text is shown
            // whenever a status is present.
            protected void bindRecord(AtViewHolder holder, ExtractRecordModel.Record item, int position) {
                holder.setText(com.base.support.R.id.title, item.getTitle());
                holder.setText(com.base.support.R.id.time, AtDate.getMillisTime("MM-dd HH:mm", item.getModifyTime()));
                holder.setText(R.id.amount, String.format("%.2f元", item.getAmount()));
                if (!AtCheckNull.strIsNull(item.getFailReason())) {
                    holder.setVisible(R.id.fail_reason, true);
                    holder.setText(R.id.fail_reason, item.getFailReason());
                } else {
                    holder.setVisible(R.id.fail_reason, false);
                }
                if (!AtCheckNull.strIsNull(item.getStatus())) {
                    /*NO_EXTRACT:没申请提现
                    EXTRACT_ING:提现中
                    EXTRACT_SUCCESS:提现成功
                    REJECT:拒绝
                    EXTRACT_FAIL:提现失败*/
                    switch (item.getStatus()) {
                        // The five status codes fall into three groups, each with its own label
                        // and amount color.
                        case "NO_EXTRACT":
                        case "EXTRACT_ING":
                            holder.setText(R.id.status, "提现中");
                            holder.setTextColorRes(R.id.amount, R.color.font_color_green);
                            break;
                        case "EXTRACT_SUCCESS":
                            holder.setText(R.id.status, "提现成功");
                            holder.setTextColorRes(R.id.amount, R.color.font_color_gray);
                            break;
                        case "REJECT":
                        case "EXTRACT_FAIL":
                            holder.setText(R.id.status, "提现失败");
                            holder.setTextColorRes(R.id.amount, R.color.font_color_red);
                            break;
                    }
                    holder.setVisible(R.id.status, true);
                } else {
                    holder.setVisible(R.id.status, false);
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // load the next page once scrolling stops on the last item and more pages remain
        RxRecyclerView.scrollStateChanges(recyclerView)
                .compose(bindToLifecycle())
                .filter(integer -> hasMore && (pageSubscription == null || pageSubscription.isUnsubscribed()))
                .filter(integer -> integer == 0
                        && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1 == adapter.getItemCount())
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(integer -> loadRecords(pageIndex + 1), throwable -> AtLog.e(tag, throwable.getMessage()));
    }

    /**
     * Empty hook, called right after setup in onActivityCreated.
     */
    public void initData() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AtLog.d(tag, "onActivityCreated");
        // Runs after onCreateView, so initAdapter can use the bound recyclerView.
        setup();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_cash_record, container, false);
        unbinder = ButterKnife.bind(this, viewGroup);
        return viewGroup;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; unbinding the same binding a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        AtLog.d(tag, "onResume()");
    }

}
