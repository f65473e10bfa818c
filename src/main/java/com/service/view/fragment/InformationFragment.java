/*
 * Shows a paged list of notification messages and keeps it in step with the server. loadPage
 * fetches one page on an IO thread and passes the result to showPage on the main thread. showPage
 * replaces the list for page 1 and appends to it for later pages, and updates page and hasMore.
 * initViews sets up a scroll listener that calls loadPage(page + 1) when scrolling stops on the
 * last row, and a bus event reloads page 1. Clicking a row marks it read and opens its detail; a
 * long press asks for confirmation, then deletes the message on the server and removes it from the
 * list.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.badgeview.BGABadgeTextView;

import com.base.support.adapter.AtOnItemViewClickListener;
import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtDate;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView;
import com.nuosheng.courier.R;
import com.service.config.PageConfig;
import com.service.model.bus.BusInformationChange;
import com.service.model.bus.BusMessageChange;
import com.service.model.common.BaseModel;
import com.service.model.network.InformationModel;
import com.service.network.api.ApiManager;
import com.service.router.ActivityNavigator;
import com.service.view.base.BaseFragment;
import com.service.view.widget.dialog.RemindDlg;
import com.service.view.widget.dialog.listen.OnRemindListener;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 消息通知
 */

public class InformationFragment extends BaseFragment {

    final String tag = InformationFragment.class.getSimpleName();

    private Unbinder unbinder;

    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    /**
     * Created in initViews; showPage returns early while it is still null, and deleteItem removes
     * rows from it.
     */
    AtSingleItemTypeAdapter adapter;

    int page = 1;//当前页
    boolean hasMore = false;//是否还有更多
    /**
     * The latest page request; while it has not ended, scrolling does not request the same page
     * twice.
     */
    rx.Subscription pageSubscription;

    /**
     * Requests one page, using PageConfig.pageSize as the second argument. The same value
     * serves as the page size when hasMore is worked out.
     */
    private void loadPage(int pageIndex) {
        showLoading();
        // The stream ends with onCompleted or onError, and RxJava's subscribe wrapper then marks
        // this subscription unsubscribed; the scroll filter checks that state before it allows
        // another page request.
        pageSubscription = ApiManager.getInstance().getInformation(pageIndex, PageConfig.pageSize)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<InformationModel>() {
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
                    public void onNext(InformationModel informationModel) {
                        dismissLoading();
                        AtLog.object(tag, informationModel);
                        // page advances only when a page arrives, so a failed request leaves it
                        // unchanged and the next scroll asks for the same page again; it has to be
                        // set before showPage, which reads it.
                        page = pageIndex;
                        showPage(informationModel);
                    }
                });
    }

    /**
     * Decides from the new page value whether more pages exist and whether to replace or extend
     * the list.
     */
    private void showPage(InformationModel informationModel) {
        // A missing model or list leaves both the list and hasMore as they were.
        if (informationModel == null || informationModel.getDatas() == null) return;
        if (adapter == null) return;
        // Worked example with a page size of 10: a count of 25 on page 2 gives 25 > 20, so more
        // pages remain; on page 3, 25 > 30 is false and scrolling stops requesting.
        if (informationModel.getCount() > page * PageConfig.pageSize) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        // Page 1 replaces the whole list, which a reload after a bus event needs; the list is
        // hidden when empty only on this path, so later pages never change its visibility.
        if (page == 1) {
            adapter.clearItemList();
            adapter.addItemList(informationModel.getDatas());
            if (adapter.getItemCount() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            adapter.addItemList(informationModel.getDatas());
        }
    }

    /**
     * position is the row captured when the long press happened; the row is removed only after the
     * server confirms, so a failed delete keeps it on screen with the error toasted.
     */
    private void deleteItem(String id, final int position) {
        showLoading();
        ApiManager.getInstance().deleteInformation(id)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseModel>() {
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
                    public void onNext(BaseModel baseModel) {
                        dismissLoading();
                        AtLog.object(tag, baseModel);
                        adapter.removeItem(position);
                        // Posted after each successful delete so other subscribers know message
                        // state changed.
                        AtRxBus.getRxBus().post(new BusMessageChange());
                    }
                });
    }

    /**
     * Must run after onCreateView has bound recyclerView. It builds the adapter and its click
     * handlers, attaches it, then listens to scroll-state changes: a change passes only while
     * hasMore is true and no page request is in flight, only at state 0 (idle) with the last row
     * visible (e.g. 20 rows and last visible index 19), and at most once per second through
     * throttleFirst. It then loads page + 1, and finally it loads page 1.
     */
    private void initViews() {
        setPageTitle("消息通知");
        adapter = new AtSingleItemTypeAdapter<InformationModel.Information>(
                context,
                new LinkedList<>(),
                R.layout.item_information) {
            @Override
            protected void bindViewHolder(AtViewHolder holder, InformationModel.Information information, int position) {
                BGABadgeTextView tv = (BGABadgeTextView) holder.findById(R.id.title);
                tv.setText(information.getTitle());
                // Rows are recycled, so a read row must clear any badge left by an earlier bound
                // item; only the exact value "N" counts as unread.
                if ("N".equals(information.getRead())) {
                    tv.showCirclePointBadge();
                } else {
                    if (tv.isShowBadge()) {
                        tv.hiddenBadge();
                    }
                }
                holder.setText(R.id.info_time, AtDate.getMillisTime("MM-dd HH:mm", information.getInfoTime()));
                holder.setText(R.id.info, information.getInfo());
            }
        };
        adapter.setOnItemViewClickListener(new AtOnItemViewClickListener<InformationModel.Information>() {

            @Override
            public void onItemClick(View view, InformationModel.Information information, RecyclerView.ViewHolder viewHolder, int position) {
                // Setting the flag on the local model keeps the badge hidden when this row is
                // bound again after scrolling; only the local copy changes here.
                information.setRead("Y");
                BGABadgeTextView tv = (BGABadgeTextView) view.findViewById(R.id.title);
                if (tv.isShowBadge()) {
                    tv.hiddenBadge();
                }
                Bundle bundle = new Bundle();
                bundle.putString("id", information.getId());
                // InformationInfoFragment reads the id back from a bundle extra with this same
                // name.
                ActivityNavigator.getInstance().startFragmentWithBundle(context, "information_info_fragment", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, InformationModel.Information information, RecyclerView.ViewHolder viewHolder, int position) {
                // Closes any dialog already held in the shared dialog field before a new one
                // replaces it, so only one is shown.
                dismissDialog();
                dialog = new RemindDlg(
                        context,
                        "温馨提示",
                        "确定删除此消息？",
                        "取消",
                        "确定",
                        new OnRemindListener() {

                            @Override
                            public void cancel(RemindDlg dialog) {
                                dialog.dismiss();
                            }


                            @Override
                            public void sure(RemindDlg dialog) {
                                dialog.dismiss();
                                deleteItem(information.getId(), position);
                            }
                        });
                dialog.show();
                // Returning true reports the long press as handled.
                return true;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        //load next page when scrolling stops at the last item
        RxRecyclerView.scrollStateChanges(recyclerView)
                .compose(bindToLifecycle())
                .filter(state -> hasMore && (pageSubscription == null || pageSubscription.isUnsubscribed()))
                .filter(state -> state == 0
                        && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1 == adapter.getItemCount())
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(state -> loadPage(page + 1),
                        throwable -> AtLog.e(tag, throwable.getMessage()));
        //load first page
        loadPage(1);
    }

    /**
     * Each BusInformationChange, such as the one the detail screen posts after a delete, reloads
     * page 1. The subscription ends when the view is destroyed, and onActivityCreated subscribes
     * again for the next view.
     */
    private void observeInformationChanges() {
        AtRxBus.getRxBus().toObservable(BusInformationChange.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(change -> loadPage(1));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AtLog.d(tag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // initViews needs the views bound in onCreateView, which runs before this callback.
        initViews();
        observeInformationChanges();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_information, container, false);
        // Keeps the Unbinder so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AtLog.d(tag, "onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, recyclerView is null until onCreateView binds a new view.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        AtLog.d(tag, "onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        AtLog.d(tag, "onResume()");
    }
}
