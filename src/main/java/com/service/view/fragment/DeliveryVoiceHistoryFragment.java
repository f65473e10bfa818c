/*
 * Shows a paged, searchable list of recorded calls from the server and lets the user download each
 * recording to external storage, play or stop it, and long-press to delete the local copy. On
 * activity creation the LiteOrm database is queried into savedList, and only after that is the
 * first page loaded. Each server item that equals a saved record is swapped for the saved
 * instance, which carries its file state and path. An item's fileState (0 to 3) picks both the
 * icon shown and what a tap does. Download, playback and deletion change the bean and then call
 * refreshItem to redraw its row. Scrolling to rest at the last item requests the next page with
 * the last searched keyword.
 */
package com.service.view.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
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

import com.base.support.adapter.AtOnItemViewClickListener;
import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtDate;
import com.base.support.utils.AtPhrase;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView;
import com.nuosheng.courier.R;
import com.service.model.local.PhoneHistoryListModel;
import com.service.network.api.ApiManager;
import com.service.router.LiteOrmHolder;
import com.service.view.base.BaseFragment;
import com.service.view.widget.dialog.RemindDlg;
import com.service.view.widget.dialog.listen.OnRemindListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeliveryVoiceHistoryFragment extends BaseFragment {

    /**
     * Downloaded recordings are written to this folder, each named by its record id plus ".wav".
     */
    private String voiceDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/@XiaoGe/Voice";
    /**
     * Set by playVoice and cleared by stopPlayback; it is the bean whose row shows the pause icon.
     */
    private PhoneHistoryListModel.DatasBean playingBean;
    /**
     * Created on the first play and then reused through reset(); onDestroyView releases it and
     * sets it to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Each subscription is cancelled before it is replaced, so at most one page request and one
     * scroll watcher are live at a time.
     */
    private Subscription loadSubscription;
    private Subscription scrollSubscription;
    private Unbinder binding;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.search)
    EditText search;


    @BindView(com.base.support.R.id.title)
    TextView title;

    AtSingleItemTypeAdapter<PhoneHistoryListModel.DatasBean> adapter;

    /**
     * Page numbers start at 1; currentPage is the last requested page, and pageSize is both the
     * request size and the threshold for asking for more.
     */
    int firstPage = 1;
    int currentPage = firstPage;
    int pageSize = 10;
    /**
     * Mirrors the adapter's list; refreshItem finds a row by calling indexOf on it.
     */
    List<PhoneHistoryListModel.DatasBean> dataList;
    /**
     * Null until queryLocalRecords runs. Downloads add to it and deletions remove from it, and the
     * page mapping on the io thread reads it, so these reads and edits hold savedListLock.
     */
    List<PhoneHistoryListModel.DatasBean> savedList;
    private final Object savedListLock = new Object();
    String keyword; // the last search, which later pages keep


    /**
     * Sets state 1 and redraws before the request, so the row shows the loading icon and further
     * taps do nothing (handleFileState has no case for 1). bindToLifecycle ties the request to the
     * fragment's lifecycle.
     */
    private void downloadVoice(PhoneHistoryListModel.DatasBean bean) {
        bean.setFileState(1);
        refreshItem(bean);
        ApiManager.getInstance().downloadFile(bean.getRecordUrl(), voiceDir, bean.getId() + ".wav")
                .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .doOnNext(file -> {
                    // remember the downloaded file in the local database
                    bean.setFileState(2);
                    bean.setFilePath(file.getPath());
                    // The null check covers a download that finishes before the local query has
                    // filled the list; once added, later pages reuse this bean and its file path.
                    synchronized (savedListLock) {
                        if (savedList != null) {
                            savedList.add(bean);
                        }
                    }
                    // Persisting happens on the io thread, before the main-thread redraw.
                    LiteOrmHolder.getInstance().getLiteOrm().save(bean);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    // The same values are set again on the main thread before the row is redrawn.
                    bean.setFileState(2);
                    bean.setFilePath(file.getPath());
                    refreshItem(bean);
                }, throwable -> {
                    // Shows a failure toast.
                    AtT.ts("下载失败,请稍后再试哦");
                    // Going back to 0 brings back the download icon, so a later tap retries the
                    // download.
                    bean.setFileState(0);
                    refreshItem(bean);
                });
    }

    /**
     * Any earlier page request is cancelled first, so only the latest keyword and page reach the
     * list. currentPage takes the requested page before the response arrives, and goes back if
     * the request fails.
     */
    final void loadPage(String keyword, final int page, boolean showLoading) {
        cancelSubscription(loadSubscription);
        final int previousPage = currentPage;
        currentPage = page;
        if (showLoading) {
            showLoading();
        }
        // A null or empty page is dropped by the filter, but toList still emits an empty list on
        // completion, so page 1 then shows an empty list and later pages append nothing.
        loadSubscription = ApiManager.getInstance().getPhoneHistory(keyword, page, pageSize)
                .subscribeOn(Schedulers.io())
                .filter(model -> model.getDatas() != null && model.getDatas().size() > 0)
                .flatMap(model -> Observable.from(model.getDatas()).subscribeOn(Schedulers.io()))
                // prefer the locally saved record, which knows the downloaded file
                .map(bean -> {
                    // contains and indexOf match by the bean's equals, so the row gets the stored
                    // instance with its fileState and filePath instead of the fresh server object.
                    synchronized (savedListLock) {
                        return savedList != null && savedList.size() > 0 && savedList.contains(bean)
                                ? savedList.get(savedList.indexOf(bean)) : bean;
                    }
                })
                .toList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // Page 1 rebuilds the adapter; any later page is appended to the current one.
                    if (page == firstPage) {
                        showList(list);
                    } else {
                        appendList(list);
                    }
                    dismissLoading();
                }, throwable -> {
                    // With page 2 shown, a failed request for page 3 puts currentPage back to 2,
                    // so the next scroll asks for page 3 again.
                    currentPage = previousPage;
                    dismissLoading();
                    AtT.ts(throwable.getMessage());
                });
    }

    /**
     * Builds a new adapter on every first page. The previous scroll subscription is cancelled so
     * only one watcher follows the current adapter. A next page is requested only when dataList
     * holds at least pageSize items: with pageSize 10, a first page of 7 never asks for page 2.
     * Follow-up pages are requested with the last searched keyword.
     */
    private void showList(List<PhoneHistoryListModel.DatasBean> list) {
        cancelSubscription(scrollSubscription);
        dataList = list;
        // The item binding turns fileState into one of four icon strings, and a tap on the icon is
        // routed by the state at click time.
        adapter = new AtSingleItemTypeAdapter<PhoneHistoryListModel.DatasBean>(getActivity(), list,
                R.layout.item_delivery_voice_history) {
            @Override
            protected void bindViewHolder(AtViewHolder holder, PhoneHistoryListModel.DatasBean datasBean,
                                          int position) {
                bindItemView(holder, datasBean, position);
            }

            protected void bindItemView(AtViewHolder holder, final PhoneHistoryListModel.DatasBean info,
                                        int position) {
                holder.setText(R.id.phone, info.getMobile());
                holder.setText(com.base.support.R.id.time,
                        AtDate.getMillisTime("MM-dd HH:mm", info.getCreateTime()));
                TextView secondsText = (TextView) holder.findById(com.base.support.R.id.seconds);
                AtPhrase.from("{time}秒")
                        .put("time", String.valueOf(info.getSecond())).into(secondsText);
                // file state: 0 not downloaded, 1 downloading, 2 downloaded, 3 playing
                switch (info.getFileState()) {
                    case 0:
                        holder.setText(R.id.utils, DeliveryVoiceHistoryFragment.this
                                .getString(R.string.delivery_voice_history_download_icon));
                        break;
                    case 1:
                        holder.setText(R.id.utils, DeliveryVoiceHistoryFragment.this
                                .getString(R.string.delivery_voice_history_loading_icon));
                        break;
                    case 2:
                        holder.setText(R.id.utils, DeliveryVoiceHistoryFragment.this
                                .getString(R.string.delivery_voice_history_play_icon));
                        break;
                    case 3:
                        holder.setText(R.id.utils, DeliveryVoiceHistoryFragment.this
                                .getString(R.string.delivery_voice_history_pause_icon));
                        break;
                }
                // The listener reads info's state when the click happens, not when the row was
                // bound.
                holder.setOnClickListener(R.id.utils, view -> handleFileState(info));
            }


            // State 1 (downloading) has no case, so a tap during a download is ignored. State 2
            // plays the file and state 3 stops it.
            private void handleFileState(PhoneHistoryListModel.DatasBean info) {
                switch (info.getFileState()) {
                    case 0:
                        downloadVoice(info);
                        break;
                    case 2:
                        playVoice(info);
                        break;
                    case 3:
                        stopPlayback();
                        break;
                }
            }
        };
        adapter.setOnItemViewClickListener(new AtOnItemViewClickListener<PhoneHistoryListModel.DatasBean>() {
            @Override
            public void onItemClick(View view, PhoneHistoryListModel.DatasBean item,
                                    RecyclerView.ViewHolder holder, int position) {
                handleItemClick(view, item, holder, position);
            }

            @Override
            public boolean onItemLongClick(View view, PhoneHistoryListModel.DatasBean item,
                                           RecyclerView.ViewHolder holder, int position) {
                return handleItemLongClick(view, item, holder, position);
            }

            public void handleItemClick(View view, PhoneHistoryListModel.DatasBean item,
                                        RecyclerView.ViewHolder holder, int position) {

            }

            public boolean handleItemLongClick(View view, PhoneHistoryListModel.DatasBean item,
                                               RecyclerView.ViewHolder holder, int position) {
                // Deletion is offered only for a downloaded, idle recording; a playing one (state
                // 3) gets no dialog. Returning false leaves the long press unconsumed.
                if (item.getFileState() == 2) {
                    showDeleteDialog(item);
                }
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // load the next page once the list rests at its last item
        scrollSubscription = RxRecyclerView.scrollStateChanges(recyclerView)
                .filter(state -> state == RecyclerView.SCROLL_STATE_IDLE
                        && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1
                        == adapter.getItemCount())
                .filter(state -> dataList.size() >= pageSize)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(state -> loadPage(keyword, currentPage + 1, false), throwable -> {
                    // scroll errors are ignored
                });
        recyclerView.setAdapter(adapter);
    }

    /**
     * The parameter shadows the field of the same name. A null or already-ended subscription is
     * left alone.
     */
    private void cancelSubscription(Subscription loadSubscription) {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
    }

    /**
     * Closes any open dialog first so only one shows. Confirming removes only the local record;
     * the cloud copy is kept.
     */
    private void showDeleteDialog(final PhoneHistoryListModel.DatasBean bean) {
        dismissDialog();
        dialog = new RemindDlg(context, "删除本地录音记录", "您确定删除本地录音记录吗？此操作并不会影响云端的录音记录哦",
                "取消", "确定", new OnRemindListener() {
            @Override
            public void sure(RemindDlg dialog) {
                dialog.dismiss();
                deleteRecord(bean);
            }

            @Override
            public void cancel(RemindDlg dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Does nothing before the first page has built an adapter. dataList is read again from the
     * adapter after the add.
     */
    private void appendList(List<PhoneHistoryListModel.DatasBean> list) {
        if (adapter != null) {
            adapter.addItemList(list);
            dataList = adapter.getDataList();
        }
    }

    private void setupTitle() {
        getActivity().setTitle("录音记录");
    }

    /**
     * Removes the database row, puts the bean back to state 0 with no path, and redraws it. The
     * bean is then taken out of savedList, so later pages no longer swap in the stored copy.
     */
    private void deleteRecord(PhoneHistoryListModel.DatasBean bean) {
        LiteOrmHolder.getInstance().getLiteOrm().delete(bean);
        bean.setFileState(0);
        bean.setFilePath(null);
        refreshItem(bean);
        synchronized (savedListLock) {
            if (savedList != null && savedList.size() > 0) {
                savedList.remove(bean);
            }
        }
    }

    private void initSearch() {
        setSearchListener();
    }

    /**
     * Any current playback is stopped first, which puts the previous row back to state 2. The
     * player is reset and prepared synchronously from the local path. State 3 is set only after
     * start() succeeds, and the completion listener later returns the row to state 2.
     */
    final void playVoice(PhoneHistoryListModel.DatasBean bean) {
        if (playingBean != null) {
            stopPlayback();
        }
        try {
            // playingBean is set before prepare, so a failure's stopPlayback in the catch puts
            // this same bean back to state 2.
            playingBean = bean;
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(bean.getFilePath());
            mediaPlayer.prepare();
            mediaPlayer.start();
            bean.setFileState(3);
            refreshItem(bean);
            mediaPlayer.setOnCompletionListener(player -> stopPlayback());
        } catch (Exception e) {
            e.printStackTrace();
            stopPlayback();
        }
    }

    /**
     * The first page is requested only after the local query has filled savedList, so the page
     * mapping can find saved beans.
     */
    private void loadLocalRecords() {
        queryLocalRecords().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list -> reloadFirstPage());

    }

    /**
     * Before any page is shown adapter is null and nothing happens. The row index comes from
     * indexOf on dataList.
     */
    final void refreshItem(PhoneHistoryListModel.DatasBean bean) {
        if (adapter != null) {
            adapter.changeItem(bean, dataList.indexOf(bean));
            dataList = adapter.getDataList();
        }
    }

    /**
     * On the search action an empty field gives a null keyword, which is stored for follow-up
     * pages. Paging restarts at the first page and the soft keyboard is hidden. Returning true
     * consumes the action; other actions fall through.
     */
    private void setSearchListener() {
        search.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = AtCheckNull.editTextIsNull(search) ? null : search.getText().toString();
                currentPage = firstPage;
                loadPage(keyword, currentPage, true);
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(search.getWindowToken(), 0);
                return true;
            }
            return false;
        });
    }

    /**
     * Loads the first page with a null keyword and shows the loading indicator.
     */
    final void reloadFirstPage() {
        currentPage = firstPage;
        loadPage(null, currentPage, true);
    }

    /**
     * Puts the playing bean back to state 2 and redraws it. stop() is called only while playing,
     * then reset() returns the player to idle so playVoice can reuse it.
     */
    final void stopPlayback() {
        if (mediaPlayer != null) {
            playingBean.setFileState(2);
            refreshItem(playingBean);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            playingBean = null;
        }
    }

    /**
     * The query runs only on subscription, which loadLocalRecords places on the io thread. A null
     * result becomes an empty list, so later checks always see a list.
     */
    private Observable<List<PhoneHistoryListModel.DatasBean>> queryLocalRecords() {
        return Observable.create(subscriber -> {
            savedList = LiteOrmHolder.getInstance().getLiteOrm().query(PhoneHistoryListModel.DatasBean.class);
            if (savedList == null) {
                savedList = new ArrayList<>();
            }
            subscriber.onNext(savedList);
            subscriber.onCompleted();
        });
    }

    /**
     * The title and search listener are set before the local records load, which then triggers the
     * first page.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupTitle();
        initSearch();
        loadLocalRecords();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.fragment_delivery_voice_history, container, false);
        // The Unbinder is kept so onDestroyView can clear the bound views.
        binding = ButterKnife.bind(this, view);
        setupActionBarElevation();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
        // Cancelling both subscriptions stops page results and scroll events from reaching views
        // that are being unbound.
        cancelSubscription(loadSubscription);
        cancelSubscription(scrollSubscription);
        if (mediaPlayer != null) {
            // stop() is only valid while playing; after a reset the player is idle
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
