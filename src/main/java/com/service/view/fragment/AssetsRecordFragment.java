/*
 * Shows the account's money records as a paged list. loadPage fetches one page off the main
 * thread. showRecords replaces the list for page 1 or appends later pages, and uses the total
 * count to decide whether more pages exist. A scroll listener asks for the next page once the user
 * stops at the last row. currentPage, hasMore and pageSubscription are the state these steps
 * share.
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
import com.base.support.utils.AtDate;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView;
import com.nuosheng.courier.R;
import com.service.config.PageConfig;
import com.service.model.network.AssetsRecordModel;
import com.service.network.api.ApiManager;
import com.service.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 账户明细
 */
public class AssetsRecordFragment extends BaseFragment {

    private Unbinder unbinder;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;


    final String tag = AssetsRecordFragment.class.getSimpleName();
    // 当前分页
    int currentPage = 1;
    // 是否还有分页数据
    boolean hasMore = false;
    // The latest page request; while it has not ended, scrolling does not request the same page
    // twice.
    rx.Subscription pageSubscription;
    // 适配器
    AtSingleItemTypeAdapter<AssetsRecordModel.Record> adapter;

    /**
     * 加载指定页
     */
    private void loadPage(final int page) {
        // currentPage moves to the new page only in onNext. A failed request leaves it unchanged,
        // so the next stop at the bottom asks for the same page again.
        showLoading();
        pageSubscription = ApiManager.getInstance().getAssetsRecords(page, PageConfig.pageSize)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<AssetsRecordModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The list is left as it was, and only the error message is shown.
                        dismissLoading();
                        AtLog.e(tag, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }

                    @Override
                    public void onNext(AssetsRecordModel assetsRecordModel) {
                        dismissLoading();
                        AtLog.object(tag, assetsRecordModel);
                        currentPage = page;
                        showRecords(assetsRecordModel);
                    }
                });
    }

    private void showRecords(AssetsRecordModel assetsRecordModel) {
        // Returns without touching hasMore or the list when the response, its data list or the
        // adapter is missing.
        if (assetsRecordModel == null || assetsRecordModel.getDatas() == null || adapter == null) {
            return;
        } else {
            // More pages exist while the total count exceeds the rows loaded so far. With a page
            // size of 10 and a count of 25, page 2 gives 25 > 20, so hasMore is true; page 3 gives
            // 25 > 30, which is false, so scrolling stops loading.
            if (assetsRecordModel.getCount() > (currentPage * PageConfig.pageSize)) {
                hasMore = true;
            } else {
                hasMore = false;
            }

            // Page 1 replaces the whole list, so a reload from the start does not duplicate rows.
            // Only this branch hides the list when the result is empty.
            if (currentPage == 1) {
                adapter.clearItemList();
                adapter.addItemList(assetsRecordModel.getDatas());

                if (adapter.getItemCount() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }

            } else {
                adapter.addItemList(assetsRecordModel.getDatas());
            }
        }
    }

    /**
     * The adapter has to exist before the first load, because showRecords drops any response that
     * arrives while the adapter is null.
     */
    private void init() {
        setPageTitle("账户明细");
        // 配置recyclerView和适配器
        setupRecyclerView();
        // 加载第一页数据
        loadPage(1);
    }

    private void setupRecyclerView() {
        // 配置适配器
        adapter = new AtSingleItemTypeAdapter<AssetsRecordModel.Record>(context, new ArrayList<>(), R.layout.item_assets_record) {
            @Override
            protected void bindViewHolder(AtViewHolder holder, AssetsRecordModel.Record item, int position) {
                bindRecord(holder, item, position);
            }

            protected void bindRecord(AtViewHolder holder, AssetsRecordModel.Record item, int position) {
                holder.setText(com.base.support.R.id.info, item.getInfo());
                holder.setText(R.id.create_time, AtDate.getMillisTime("MM-dd HH:mm", item.getCreateTime()));

                // Zero and positive amounts get an explicit plus sign and green text. Negative
                // amounts keep their own minus sign and turn red. For example, 12.5 shows as
                // "+12.50元" and -3 as "-3.00元".
                if (item.getTradeAmount() >= 0) {
                    holder.setText(R.id.trade_amount, String.format("+%.2f元", item.getTradeAmount()));
                    holder.setTextColorRes(R.id.trade_amount, R.color.font_color_green);
                } else {
                    holder.setText(R.id.trade_amount, String.format("%.2f元", item.getTradeAmount()));
                    holder.setTextColorRes(R.id.trade_amount, R.color.font_color_red);
                }
            }
        };
        // recyclerView配置
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 滑动停止且到达底部时加载下一页
        RxRecyclerView.scrollStateChanges(recyclerView)
                .compose(bindToLifecycle())
                .filter(state -> hasMore && (pageSubscription == null || pageSubscription.isUnsubscribed()))
                .filter(state -> state == 0
                        && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1 == adapter.getItemCount())
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(state -> {
                    // Reached only when hasMore is set, no page request is still running,
                    // scrolling has stopped (state 0 is idle) and the last visible row is the
                    // adapter's last item. throttleFirst lets through at most one such event per
                    // second.
                    loadPage(currentPage + 1);
                }, throwable -> {
                    AtLog.e(tag, throwable.getMessage());
                });
    }

    public void onDataReady() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AtLog.d(tag, "onActivityCreated");
        // 初始化视图
        init();
        onDataReady();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_assets_record, container, false);
        // The Unbinder is kept so onDestroyView can clear these view fields.
        unbinder = ButterKnife.bind(this, viewGroup);
        return viewGroup;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. The binding throws if unbind is called a second time.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        AtLog.d(tag, "onResume()");
    }
}
