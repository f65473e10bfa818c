/*
 * Lists sent message history page by page, with a keyword search and a count of today's messages.
 * loadMessages is the only path to the server. Page 1 replaces the list through showMessages,
 * which builds a new adapter and a new scroll watcher, while later pages are added through
 * appendMessages. The scroll watcher calls loadMessages for currentPage + 1 when the list rests on
 * its last item, and a search resets to page 1 with the new keyword. Both subscriptions are
 * cancelled when the view is destroyed.
 */
package com.service.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtDate;
import com.base.support.utils.AtPhrase;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView;
import com.nuosheng.courier.R;
import com.service.model.network.MessageHistoryListModel;
import com.service.network.api.ApiManager;
import com.service.view.base.BaseFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

public class DeliveryMessageHistoryFragment extends BaseFragment {

    /**
     * Pages are numbered from 1, and each request asks for pageSize items; pageSize is also the
     * minimum list length before scrolling can load more.
     */
    int firstPage = 1;
    int currentPage = firstPage;
    int pageSize = 10;
    /**
     * Points at the data the adapter shows; appendMessages swaps it for the adapter's list, so its
     * size counts every loaded page.
     */
    List<MessageHistoryListModel.DatasBean> messages;
    String keyword; // the last search, which later pages keep
    @BindView(R.id.today_num)
    TextView todayNum;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.search)
    EditText search;
    AtSingleItemTypeAdapter<MessageHistoryListModel.DatasBean> adapter;
    private Unbinder unbinder;
    /**
     * The in-flight page request. Starting a new request cancels it, so only the latest response
     * updates the list.
     */
    private Subscription searchSubscription;
    private Subscription scrollSubscription;

    final void loadMessages(final String keyword, final int page, boolean showProgress) {
        // Cancelling first means a search made during a scroll load, or the other way round,
        // cannot mix results from two keywords.
        unsubscribeQuietly(searchSubscription);
        // currentPage moves to the requested page before the response arrives, whether or not that
        // page has data, and moves back if the request fails.
        final int previousPage = currentPage;
        currentPage = page;
        if (showProgress) {
            showLoading();
        }
        // The loading indicator is dismissed in doOnNext, before the filter, so it also goes away
        // when a response is dropped, such as a later page with no messages or a null list.
        searchSubscription =
                ApiManager.getInstance()
                        .getMessageHistory(keyword, page, pageSize)
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnNext(model -> dismissLoading())
                        // a first page is always shown, a later one only with messages
                        .filter(model -> model.getDatas() != null && (page == firstPage || model.getDatas().size() > 0))
                        .subscribe(model -> {
                                    // Page 1 rebuilds the adapter, which also resets the scroll
                                    // watcher; later pages keep the adapter and only add rows.
                                    if (page == firstPage) {
                                        showMessages(model.getDatas());
                                    } else {
                                        appendMessages(model.getDatas());
                                    }
                                    // The daily count is refreshed by every page shown, an empty
                                    // first page included.
                                    AtPhrase.from("今日共发送{num}条")
                                            .put("num", String.valueOf(model.getTodayCount()))
                                            .into(todayNum);
                                    dismissLoading();
                                },
                                throwable -> {
                                    // Example: a failed scroll load of page 3 puts currentPage
                                    // back to 2, so the next scroll asks for page 3 again. An
                                    // empty page 3 is not an error, so currentPage stays 3 and the
                                    // next scroll asks for page 4.
                                    currentPage = previousPage;
                                    dismissLoading();
                                    AtT.ts(throwable.getMessage());
                                });
    }

    private void showMessages(List<MessageHistoryListModel.DatasBean> messages) {
        // The old scroll watcher refers to the previous adapter, so it is cancelled before a new
        // one is set up.
        unsubscribeQuietly(scrollSubscription);
        this.messages = messages;
        adapter =
                new AtSingleItemTypeAdapter<MessageHistoryListModel.DatasBean>(
                        getActivity(),
                        messages,
                        R.layout.item_delivery_message_history) {
                    // Each row shows the mobile number, the creation time formatted as month-day
                    // hour:minute, and the message content.
                    protected void bindMessageItem(AtViewHolder holder,
                            MessageHistoryListModel.DatasBean data,
                            int position) {
                        holder.setText(R.id.phone,data.getMobile());
                        holder.setText(com.base.support.R.id.time, AtDate.getMillisTime("MM-dd HH:mm", data.getCreateTime()));
                        holder.setText(R.id.content,data.getContent());
                    }

                    @Override
                    protected void bindViewHolder(AtViewHolder holder,
                            MessageHistoryListModel.DatasBean data,
                            int position) {
                        bindMessageItem(holder, data, position);
                    }
                };
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // Scroll loading starts only once the list holds at least pageSize rows, so a first page
        // of 7 never asks for page 2. The end test compares the last visible index plus one with
        // the item count: with 10 rows, index 9 gives 10 and a load fires. throttleFirst keeps
        // idle events within 200 ms to a single request. The loader reads the keyword field, so
        // later pages follow the last search.
        recyclerView.setLayoutManager(manager);
        // load the next page once the list stops at its last item
        scrollSubscription =
                RxRecyclerView.scrollStateChanges(recyclerView)
                        .filter(state -> this.messages.size() >= pageSize)
                        .filter(state -> state == RecyclerView.SCROLL_STATE_IDLE
                                && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1
                                == adapter.getItemCount())
                        .throttleFirst(200, TimeUnit.MILLISECONDS)
                        .subscribe(state -> loadMessages(keyword, currentPage + 1, false),
                                StackTracePrinter.getInstance());
        recyclerView.setAdapter(adapter);
    }

    private void unsubscribeQuietly(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Ignored when no first page has been shown yet, since there is no adapter to add to.
     */
    private void appendMessages(List<MessageHistoryListModel.DatasBean> messages) {
        if (adapter != null) {
            adapter.addItemList(messages);
            this.messages = adapter.getDataList();
        }
    }

    private void showTitle() {
        getActivity().setTitle("短信记录");
    }

    private void initSearchView() {
        setSearchListener();
    }

    private void loadInitialPage() {
        resetAndLoad();
    }

    /**
     * Only the search action is handled. Returning true consumes it, while any other action
     * returns false and keeps its default handling.
     */
    private void setSearchListener() {
        search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty box searches with a null keyword, the same as the initial load.
                keyword = AtCheckNull.editTextIsNull(search) ? null : search.getText().toString();
                currentPage = firstPage;
                loadMessages(keyword, currentPage, true);
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(search.getWindowToken(), 0);
                return true;
            }
            return false;
        });
    }

    private void resetAndLoad() {
        currentPage = firstPage;
        // The initial load passes null directly and leaves the keyword field as it is.
        loadMessages(null, currentPage, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showTitle();
        initSearchView();
        loadInitialPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        ViewGroup view =
                (ViewGroup) inflater.inflate(R.layout.fragment_delivery_message_history,
                        container,
                        false);
        unbinder = ButterKnife.bind(this, view);
        setupActionBarElevation();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Both the page request and the scroll events stop here, so no callback writes to the
        // unbound views afterwards.
        unsubscribeQuietly(searchSubscription);
        unsubscribeQuietly(scrollSubscription);
    }
}
