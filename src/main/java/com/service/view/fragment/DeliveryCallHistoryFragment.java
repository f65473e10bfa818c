/*
 * Shows call history fetched page by page from ApiManager. The first page loads on every resume,
 * and later pages load when the user scrolls to the end. loadPage records the requested page and
 * sends page 1 to showHistory, which builds a new adapter and scroll listener; later pages go to
 * appendHistory, which adds rows to the existing adapter. The scroll listener calls loadPage with
 * currentPage + 1, so currentPage and datas are shared between the two paths. Tapping a row opens
 * the call-waiting screen for that number.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.support.adapter.AtOnItemViewClickListener;
import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.utils.AtDate;
import com.base.support.utils.AtPhrase;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView;
import com.nuosheng.courier.R;
import com.service.network.api.ApiManager;
import com.service.router.ActivityNavigator;
import com.service.model.local.PhoneHistoryListModel;
import com.service.view.base.BaseFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通话记录
 */
public class DeliveryCallHistoryFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    AtSingleItemTypeAdapter<PhoneHistoryListModel.DatasBean> adapter;

    /**
     * The list the adapter shows; appendHistory re-reads it from the adapter so its size counts
     * every page loaded.
     */
    List<PhoneHistoryListModel.DatasBean> datas;

    /**
     * Pages are numbered from 1. currentPage holds the last page requested, even if that request
     * returns no rows; a failed request moves it back.
     */
    int firstPage = 1;
    int currentPage = firstPage;
    /**
     * Also the scroll-loading threshold: with fewer rows than this, no further page is requested.
     */
    int pageSize = 10;

    private Unbinder unbinder;
    private Subscription loadSubscription;
    private Subscription scrollSubscription;

    /**
     * Both callers pass null for phone. Any request in flight is cancelled first, so a newer page
     * request replaces an older one instead of racing it.
     */
    final void loadPage(final String phone, final int page, boolean showLoading) {
        cancelSubscription(loadSubscription);
        final int previousPage = currentPage;
        currentPage = page;
        if (showLoading) {
            showLoading();
        }
        loadSubscription = ApiManager.getInstance().getPhoneHistory(phone, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(model -> dismissLoading())
                .filter(model -> model.getDatas() != null && model.getDatas().size() > 0)
                .subscribe(model -> {
                    if (page == firstPage) {
                        showHistory(model.getDatas());
                    } else {
                        appendHistory(model.getDatas());
                    }
                    dismissLoading();
                }, throwable -> {
                    // Restores the page held before this request, so the next scroll asks for the
                    // same page again.
                    currentPage = previousPage;
                    dismissLoading();
                    AtT.ts(throwable.getMessage());
                });
    }

    private void showHistory(final List<PhoneHistoryListModel.DatasBean> datas) {
        // Each call adds a new scroll listener, so the old one is dropped first to keep one per
        // list.
        cancelSubscription(scrollSubscription);
        this.datas = datas;
        adapter = new AtSingleItemTypeAdapter<PhoneHistoryListModel.DatasBean>(getActivity(), datas, R.layout.item_delivery_call_history) {

            @Override
            protected void bindViewHolder(AtViewHolder holder, PhoneHistoryListModel.DatasBean item, int position) {
                holder.setText(R.id.name, item.getName());
                holder.setText(com.base.support.R.id.time, AtDate.getMillisTime("MM-dd HH:mm", item.getCreateTime()));
                TextView seconds = (TextView) holder.findById(com.base.support.R.id.seconds);
                AtPhrase.from("{time}秒").put("time", String.valueOf(item.getSecond())).into(seconds);
            }

        };
        adapter.setOnItemViewClickListener(new AtOnItemViewClickListener<PhoneHistoryListModel.DatasBean>() {
            @Override
            public void onItemClick(View view, PhoneHistoryListModel.DatasBean model, RecyclerView.ViewHolder holder, int dataPosition) {
                Bundle bundle = new Bundle();
                bundle.putString("phoneNum", model.getMobile());
                bundle.putString("phoneName", model.getName());
                ActivityNavigator.getInstance().startFragmentWithBundle(getActivity(), "delivery_call_phone_waiting_fragment", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, PhoneHistoryListModel.DatasBean model, RecyclerView.ViewHolder holder, int dataPosition) {
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Load the next page when scrolling stops at the last item of a full page
        scrollSubscription = RxRecyclerView.scrollStateChanges(recyclerView)
                .filter(state -> this.datas.size() >= pageSize)
                .filter(state -> state == 0
                        && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1 == adapter.getItemCount())
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> loadPage(null, currentPage + 1, false), Throwable::printStackTrace);
        recyclerView.setAdapter(adapter);
    }

    private void cancelSubscription(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void appendHistory(List<PhoneHistoryListModel.DatasBean> datas) {
        // A later page that arrives before any first page has been shown is ignored.
        if (adapter != null) {
            adapter.addItemList(datas);
            this.datas = adapter.getDataList();
        }
    }

    private void loadFirstPage() {
        // Setting this before loadPage reads it means a failed first load restores 1, not a page
        // reached earlier.
        currentPage = firstPage;
        loadPage(null, currentPage, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_delivery_call_history, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        cancelSubscription(loadSubscription);
        cancelSubscription(scrollSubscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 and rebuilds the adapter, discarding pages loaded
        // before.
        loadFirstPage();
    }

}
