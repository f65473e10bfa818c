/*
 * Shows a courier's paged list of grabbable orders, together with an account-review panel and an
 * on/off work toggle. On activity creation it builds the swipe refresh and list, subscribes to bus
 * events and loads the courier profile. The profile result drives updateAuthView: an unapproved
 * account sees the review panel, while an approved one goes through updateWorkStatusView to
 * updateSwitchWorkView, whose online branch starts a page-1 refresh. The fields pageIndex and
 * hasMore are shared by loadOrders, showOrders and the scroll listener that fetches the next page.
 * Each network call runs on the io scheduler, delivers on the main thread and is bound to
 * DESTROY_VIEW, so results stop arriving once the view is torn down.
 */
package com.service.view.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtLog;
import com.base.support.utils.AtPhoneInfo;
import com.base.support.widget.AtT;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jakewharton.rxbinding.support.v7.widget.RxRecyclerView;
import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;
import com.service.config.PageConfig;
import com.service.model.bus.BusCourierStatusChange;
import com.service.model.bus.BusMsgShow;
import com.service.model.bus.BusOrderChange;
import com.service.model.bus.BusUserInfoChange;
import com.service.model.common.BaseModel;
import com.service.model.local.Location;
import com.service.model.local.WebViewData;
import com.service.model.network.CourierInfoModel;
import com.service.model.network.RushListModel;
import com.service.network.api.ApiManager;
import com.service.network.manager.CourierSession;
import com.service.network.manager.LocationManager2;
import com.service.router.ActivityNavigator;
import com.service.view.activity.WebViewActivity;
import com.service.view.base.BaseFragment;
import com.skyfishjy.library.RippleBackground;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

/**
 * Implements OnRefreshListener so the swipe gesture calls onRefresh. Orders are only requested
 * while the session reports the courier as online.
 */
public class PendingOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    final String logTag = PendingOrderFragment.class.getSimpleName();
    /**
     * Created in initRecyclerView and null before that, which is why showOrders and
     * updateSwitchWorkView check it before use.
     */
    AtSingleItemTypeAdapter<RushListModel.OrderRush> adapter;

    /**
     * Last page that loaded successfully. It changes only in the success callback, so after a
     * failed next-page request the next scroll to the bottom asks for the same page again.
     */
    int pageIndex = 1;
    /**
     * Written by showOrders after every successful load and read by the scroll listener to decide
     * whether a next page may be requested.
     */
    boolean hasMore = false;
    @BindView(R.id.simulate)
    TextView simulate;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.action)
    Button action;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.icon)
    IconTextView icon;
    @BindView(R.id.layout_auth)
    RelativeLayout layoutAuth;
    @BindView(R.id.switch_work_on_ripple)
    RippleBackground switchWorkOnRipple;
    @BindView(R.id.switch_work_off)
    TextView switchWorkOff;
    @BindView(R.id.switch_work_on)
    TextView switchWorkOn;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are valid only
     * between those two calls.
     */
    private Unbinder unbinder;

    /**
     * Holds the player for the last work-switch sound; playSwitchSound releases it before creating
     * a new one, so at most one player is kept.
     */
    private MediaPlayer mediaPlayer;
    @BindView(R.id.swip_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;


    /**
     * Page 1 is a refresh shown by the swipe spinner, and later pages show the loading dialog
     * instead. The same page > 1 test guards the show call and both dismiss calls, so each dialog
     * that is shown is also closed.
     */
    private void loadOrders(final int page) {
        if (page > 1) {
            showLoading();
        }
        ApiManager.getInstance().getRushList(page, PageConfig.pageSize)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<RushListModel>() {
                    // Called from onNext. The requested page is stored in pageIndex before
                    // showOrders runs, because showOrders reads pageIndex both to compute hasMore
                    // and to decide whether to clear the list.
                    public void onResult(RushListModel model) {
                        if (page > 1) {
                            dismissLoading();
                        }
                        AtLog.object(logTag, model);
                        pageIndex = page;
                        swipeRefreshLayout.setRefreshing(false);
                        showOrders(model);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // On failure the spinner stops and the message is toasted; pageIndex, hasMore
                    // and the current rows are left as they were.
                    @Override
                    public void onError(Throwable e) {
                        if (page > 1) {
                            dismissLoading();
                        }
                        AtLog.e(logTag, e, e.getMessage());
                        AtT.ts(e.getMessage());
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(RushListModel model) {
                        onResult(model);
                    }
                });
    }

    /**
     * Page 1 replaces the list and later pages append to it. If the adapter does not exist yet,
     * only hasMore is updated.
     */
    private void showOrders(RushListModel model) {
        // The same PageConfig.pageSize value is sent as the second argument of getRushList, so
        // the two uses must stay equal. If it is 10, a count of 25 on page 2 gives 25 > 20, so
        // more pages exist. On page 3, 25 > 30 is false, so paging stops.
        if (model.getCount() > pageIndex * PageConfig.pageSize) {
            hasMore = true;
        } else {
            hasMore = false;
        }
        if (adapter != null) {
            // Clearing before adding on page 1 keeps a pull-to-refresh from duplicating the rows
            // already shown.
            if (pageIndex == 1) {
                adapter.clearItemList();
                adapter.addItemList(model.getOrderRushs());
            } else {
                adapter.addItemList(model.getOrderRushs());
            }
        }
    }

    /**
     * Sends a grab request for one order and shows the loading dialog until it answers. On success
     * it shows the custom toast, removes the row at the given adapter position and posts an ORDER
     * BusMsgShow event. On failure the list is left untouched and only the error is shown.
     */
    private void grabOrder(String orderId, final int position) {
        showLoading();
        ApiManager.getInstance().rushOrder(orderId)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseModel>() {
                    public void onResult(BaseModel model) {
                        dismissLoading();
                        AtLog.object(logTag, model);
                        showGrabSuccessToast();
                        adapter.removeItem(position);
                        AtRxBus.getRxBus().post(new BusMsgShow(true, BusMsgShow.MsgType.ORDER));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        AtLog.e(logTag, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseModel model) {
                        onResult(model);
                    }
                });
    }

    /**
     * Needs a cached location, because the tracking request sends the longitude and latitude.
     * Without a location no request is made and only a toast appears.
     */
    private void switchWork(final boolean online) {
        Location location = LocationManager2.getInstance().getCachedLocation();
        if (location != null) {
            showLoading();
            ApiManager.getInstance().setTracking(location.getLon(), location.getLat(), online)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.Subscriber<BaseModel>() {
                        public void onResult(BaseModel model) {
                            dismissLoading();
                            AtLog.object(logTag, model);
                            if (online) {
                                LocationManager2.getInstance().startLocation();
                            } else {
                                LocationManager2.getInstance().stopLocation();
                            }
                            // The online flag is written to the session before
                            // updateSwitchWorkView runs. Its online branch calls onRefresh, which
                            // reads isOnline; with the steps in the other order, onRefresh would
                            // see the old offline flag and only stop the spinner.
                            CourierSession.getInstance()
                                    .setOnline(online)
                                    .saveUserInfoAsync();
                            updateSwitchWorkView(online);
                            playSwitchSound(context, online);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        // After a failed switch the profile is reloaded, so updateAuthView puts
                        // the toggle back to the state the server reports.
                        @Override
                        public void onError(Throwable e) {
                            dismissLoading();
                            AtLog.e(logTag, e, e.getMessage());
                            AtT.ts(e.getMessage());
                            loadCourierInfo();
                        }

                        @Override
                        public void onNext(BaseModel model) {
                            onResult(model);
                        }
                    });
        } else {
            AtT.ts("获取经纬度失败");
        }
    }

    /**
     * May be reached from late network callbacks, so it returns when the bound views have been
     * cleared or the fragment is detached. Online: the off button scales from 0 to 1 over 300 ms,
     * and as it starts, the ripple stops and scales out before being set GONE. Offline: the ripple
     * scales in and starts rippling when it finishes, the off button scales out and is hidden, and
     * the list is cleared.
     */
    private void updateSwitchWorkView(boolean online) {
        AtLog.d(logTag, "switchWorkView()" + online);
        if (switchWorkOff == null || switchWorkOnRipple == null || !isAdded()) {
            return;
        }
        if (online) {//开始上班
            AtLog.d(logTag, "switchWorkOff.getVisibility() " + switchWorkOff.getVisibility());
            AtLog.d(logTag, "开始上班");
            ViewAnimator.animate(switchWorkOff).onStart(() -> {
                AtLog.d(logTag, "显示下班");
                // The opposite button is animated away only when this button was not visible yet.
                // A repeated call for the same state therefore replays the scale-in but leaves the
                // other button alone.
                if (switchWorkOff.getVisibility() != View.VISIBLE) {
                    switchWorkOff.setVisibility(View.VISIBLE);
                    if (switchWorkOnRipple.getVisibility() != View.GONE) {
                        ViewAnimator.animate(switchWorkOnRipple)
                                .onStart(() -> switchWorkOnRipple.stopRippleAnimation())
                                .onStop(() -> {
                                    AtLog.d(logTag, "隐藏上班");
                                    switchWorkOnRipple.setVisibility(View.GONE);
                                })
                                .scale(1, 0).duration(300).start();
                    }
                }
            }).scale(0, 1).duration(300).start();
            //开启刷新
            swipeRefreshLayout.setRefreshing(true);
            // Going online immediately loads page 1, so orders appear without a manual pull.
            onRefresh();
        } else {//开始下班
            AtLog.d(logTag, "switchWorkOnRipple.getVisibility() " + switchWorkOnRipple.getVisibility());
            AtLog.d(logTag, "开始下班");
            ViewAnimator.animate(switchWorkOnRipple).onStart(() -> {
                AtLog.d(logTag, "显示上班");
                if (switchWorkOnRipple.getVisibility() != View.VISIBLE) {
                    switchWorkOnRipple.setVisibility(View.VISIBLE);
                    if (switchWorkOff.getVisibility() != View.GONE) {
                        ViewAnimator.animate(switchWorkOff)
                                .onStop(() -> {
                                    AtLog.d(logTag, "隐藏下班");
                                    switchWorkOff.setVisibility(View.GONE);
                                })
                                .scale(1, 0).duration(300).start();
                    }
                }
            }).onStop(() -> switchWorkOnRipple.startRippleAnimation()).scale(0, 1).duration(300).start();
            // Clearing the list here matters because onRefresh does not load orders while offline,
            // so stale rows would otherwise stay on screen.
            if (adapter != null){
                adapter.clearItemList();
            }
        }
    }

    /**
     * The swipe refresh and the list both need bound views, so this must run after onCreateView;
     * onActivityCreated calls it before anything can deliver orders.
     */
    private void initView() {
        initSwipeRefresh();
        initRecyclerView();
        initExtra();
    }

    /**
     * Copies every profile field from the response into CourierSession, saves it asynchronously,
     * posts the message-badge event and refreshes the auth view. On failure it still refreshes the
     * auth view and posts the badge, using whatever the session already holds. Called on start,
     * from bus events and after a failed work switch.
     */
    final void loadCourierInfo() {
        ApiManager.getInstance().getCourierDetails()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<CourierInfoModel>() {
                    public void onResult(CourierInfoModel model) {
                        AtLog.e(logTag, "获取快递员信息成功");
                        AtLog.object(logTag, model);
                        CourierSession.getInstance()
                                .setName(model.getCourierInfo().getName())
                                .setMobile(model.getCourierInfo().getMobile())
                                .setUserId(model.getCourierInfo().getCourierId())
                                .setHeadPicture(model.getCourierInfo().getHeadPicture())
                                .setCardId(model.getCourierInfo().getCardId())
                                .setCardPositive(model.getCourierInfo().getCardPositive())
                                .setCardBack(model.getCourierInfo().getCardBack())
                                .setNewMessage(model.getCourierInfo().getNewMessage())
                                .setOnlineStatus(model.getCourierInfo().getOnlineStatus())
                                .setCourierStatus(model.getCourierInfo().getCourierStatus())
                                .setVerifiFailReason(model.getCourierInfo().getVerifiFailReason())
                                .setServiceMobile(model.getCourierInfo().getServiceMobile())
                                .saveUserInfoAsync();
                        // hasNewMessage is read after the setters above, so the badge reflects the
                        // value just received rather than the cached one.
                        if (CourierSession.getInstance().hasNewMessage()) {
                            AtRxBus.getRxBus().post(new BusMsgShow(true, BusMsgShow.MsgType.MESSAGE));
                        } else {
                            AtRxBus.getRxBus().post(new BusMsgShow(false, BusMsgShow.MsgType.MESSAGE));
                        }
                        updateAuthView();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AtLog.e(logTag, "获取快递员信息失败");
                        AtLog.e(logTag, e, e.getMessage());
                        updateAuthView();
                        if (CourierSession.getInstance().hasNewMessage()) {
                            AtRxBus.getRxBus().post(new BusMsgShow(true, BusMsgShow.MsgType.MESSAGE));
                        } else {
                            AtRxBus.getRxBus().post(new BusMsgShow(false, BusMsgShow.MsgType.MESSAGE));
                        }
                    }

                    @Override
                    public void onNext(CourierInfoModel courierInfoModel) {
                        onResult(courierInfoModel);
                    }
                });
    }

    /**
     * All three subscriptions end at DESTROY_VIEW and deliver on the main thread. Profile changes
     * and status changes both reload the courier info. An order change refreshes page 1 only for
     * the RUSH and ASSIGN states; every other state is ignored.
     */
    private void registerBusEvents() {
        //用户信息更新
        AtRxBus.getRxBus().toObservable(BusUserInfoChange.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(change -> {
                    AtLog.d(logTag, "快递员信息状态发生变化，初始化审核状态上下班状态");
                    loadCourierInfo();
                });
        //状态更新
        AtRxBus.getRxBus().toObservable(BusCourierStatusChange.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(change -> {
                    AtLog.d(logTag, "快递员权限状态发生变化，初始化审核状态上下班状态");
                    loadCourierInfo();
                });
        AtRxBus.getRxBus().toObservable(BusOrderChange.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(change -> {
                    if (change.getOrderState() == BusOrderChange.OrderState.RUSH
                            || change.getOrderState() == BusOrderChange.OrderState.ASSIGN) {
                        swipeRefreshLayout.setRefreshing(true);
                        onRefresh();
                    }
                });
    }

    /**
     * Stops location updates before anything else, in every case, and even when the fragment is
     * detached. For approved accounts, updateWorkStatusView restarts location when the courier is
     * online. Each unapproved status shows the auth panel and the simulate link, hides both work
     * buttons and sets the icon, title, message and action text for that status.
     */
    private void updateAuthView() {
        LocationManager2.getInstance().stopLocation();
        AtLog.d(logTag, "initAuth()");
        if (!isAdded()) {
            return;
        }
        switch (CourierSession.getInstance().getAuthStatus()) {
            case REGISTER://已经注册，但是还没提交认证信息
                AtLog.d(logTag, "资料未完善");
                layoutAuth.setVisibility(View.VISIBLE);
                simulate.setVisibility(View.VISIBLE);
                switchWorkOff.setVisibility(View.GONE);
                switchWorkOnRipple.stopRippleAnimation();
                switchWorkOnRipple.setVisibility(View.GONE);
                icon.setText(getResources().getString(R.string.home_auth_register));
                title.setText("资料未完善");
                message.setText("完善相关资料后才可以接收订单哦～");
                action.setText("去完善资料");
                break;
            case AUTH_CERT://提交完认证信息，等待审核
                AtLog.d(logTag, "身份审核中");
                layoutAuth.setVisibility(View.VISIBLE);
                simulate.setVisibility(View.VISIBLE);
                switchWorkOff.setVisibility(View.GONE);
                switchWorkOnRipple.stopRippleAnimation();
                switchWorkOnRipple.setVisibility(View.GONE);
                icon.setText(getResources().getString(R.string.home_auth_verifi));
                title.setText("身份审核中");
                message.setText("您的账号正在审核中，通过后可接单");
                action.setText("联系示例平台加快审核速度");
                break;
            // The failure message appends the reason held in the session, which loadCourierInfo
            // fills from the server.
            case VERIFI_FAIL://审核失败
                AtLog.d(logTag, "审核失败");
                layoutAuth.setVisibility(View.VISIBLE);
                simulate.setVisibility(View.VISIBLE);
                switchWorkOff.setVisibility(View.GONE);
                switchWorkOnRipple.stopRippleAnimation();
                switchWorkOnRipple.setVisibility(View.GONE);
                icon.setText(getResources().getString(R.string.home_auth_fail));
                title.setText("审核失败");
                message.setText("失败原因: " +
                        CourierSession.getInstance().getVerifiFailReason());
                action.setText("重新提交信息");
                break;
            case FREEZE:
                AtLog.d(logTag, "账号异常");
                layoutAuth.setVisibility(View.VISIBLE);
                simulate.setVisibility(View.VISIBLE);
                switchWorkOff.setVisibility(View.GONE);
                switchWorkOnRipple.stopRippleAnimation();
                switchWorkOnRipple.setVisibility(View.GONE);
                icon.setText(getResources().getString(R.string.home_auth_freeze));
                title.setText("账号异常");
                message.setText("您的账号存在异常，请联系客服");
                action.setText("联系示例平台客服");
                break;
            // DEFAULT falls through and is handled exactly like an approved account.
            case DEFAULT:
            case VERIFI_COMPLETE://审核完成开启接单操作
                AtLog.d(logTag, "认证完成");
                layoutAuth.setVisibility(View.GONE);
                simulate.setVisibility(View.GONE);
                // Both buttons are hidden before updateWorkStatusView runs. Because
                // updateSwitchWorkView animates only a button that is not already VISIBLE, this
                // reset makes the reveal and the hiding of the other button always happen.
                switchWorkOff.setVisibility(View.GONE);
                switchWorkOnRipple.stopRippleAnimation();
                switchWorkOnRipple.setVisibility(View.GONE);
                updateWorkStatusView();
                break;
            default:
                break;
        }
    }

    /**
     * Picks the work view from the session's online flag, and starts or stops location updates to
     * match.
     */
    private void updateWorkStatusView() {
        if (CourierSession.getInstance().isOnline()) {
            AtLog.d(logTag, "切换上班状态视图");
            LocationManager2.getInstance().startLocation();
            updateSwitchWorkView(true);
        } else {
            AtLog.d(logTag, "切换下班状态视图");
            LocationManager2.getInstance().stopLocation();
            updateSwitchWorkView(false);
        }
    }

    /**
     * The adapter starts with an empty LinkedList. The scroll listener below fires only when
     * scrolling goes idle with the last item visible: with 20 rows, the last visible position 19
     * plus 1 equals the count of 20. It also needs hasMore, is throttled to one event per second,
     * and then loads pageIndex + 1.
     */
    private void initRecyclerView() {
        adapter = new AtSingleItemTypeAdapter<RushListModel.OrderRush>(context, new LinkedList<RushListModel.OrderRush>(), R.layout.item_pending_order) {
            @Override
            protected void bindViewHolder(AtViewHolder holder, RushListModel.OrderRush rush, int i) {
                holder.setText(R.id.tv_reward, rush.getRewardAmount() + "元");
                holder.setText(R.id.tv_send_content, rush.getSendContent());
                // The pickup address is split on a literal '|', and the part after it is shown
                // when one exists. For "X|Y", ss is [X, Y] and "Y" is shown; with no separator the
                // whole string is shown.
                String[] ss = rush.getFromAddress().split("\\|");
                holder.setText(R.id.tv_from_address, "取件: " + (ss.length > 1 ? ss[1] : ss[0]));
                holder.setText(R.id.tv_to_address, "寄往: " + rush.getToAddress());
                holder.setText(R.id.tv_receive_content, rush.getReceiveContent());
                holder.setText(R.id.tv_distance_content, rush.getDistanceContent());
                // The position is read when the button is clicked, not the bind-time index i, so
                // after earlier rows are removed the click still points at the current row.
                holder.setOnClickListener(R.id.rush_order,
                        v -> grabOrder(rush.getOrderId(), holder.getAdapterPosition()));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 滑动停止在列表底部且还有更多数据时加载下一页
        RxRecyclerView.scrollStateChanges(recyclerView)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .filter(state -> state == RecyclerView.SCROLL_STATE_IDLE
                        && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1 == adapter.getItemCount())
                .filter(state -> hasMore)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(state -> loadOrders(pageIndex + 1), throwable -> AtLog.e(logTag, throwable.getMessage()));
    }

    /**
     * Registers this fragment as the refresh listener, so a pull gesture goes to onRefresh.
     */
    private void initSwipeRefresh() {
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setColorSchemeResources(R.color.accent);
        swipeRefreshLayout.setOnRefreshListener(this);
    }


    /**
     * Does nothing; initView still calls it last.
     */
    private void initExtra() {
    }

    /**
     * The player from the previous switch is released first, then the start or stop raw sound is
     * created and played. Any exception from creating or starting the player is printed and not
     * rethrown, so a failed sound never interrupts the switch flow.
     */
    public void playSwitchSound(Context context, boolean isOnline) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (isOnline) {
            try {
                mediaPlayer = MediaPlayer.create(context, R.raw.start);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                mediaPlayer = MediaPlayer.create(context, R.raw.stop);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 抢单成功的自定义view, 提示toast
     */
    protected void showGrabSuccessToast() {
        // Called only from the grab-success callback. The layout is inflated with no parent and
        // shown as a short toast centred on screen.
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.toast_grab_success, null);

        Toast toast = new Toast(getContext()); //获取Toast实例
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);

        // 设置toast显示的位置
        toast.setGravity(Gravity.CENTER, 0, 0);

        // 显示toast
        toast.show();
    }

    /**
     * Views are initialised before the bus subscriptions and the profile request, so their
     * callbacks find the adapter and the refresh layout ready.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AtLog.d(logTag, "onActivityCreated");
        initView();
        registerBusEvents();
        loadCourierInfo();
    }

    /**
     * 控件的点击事件
     */
    @OnClick({R.id.action, R.id.switch_work_on, R.id.switch_work_off, R.id.simulate})
    public void onClick(final View view) {
        // The action button's effect depends on the current auth status. REGISTER and VERIFI_FAIL
        // open the complete-info screen, AUTH_CERT and FREEZE dial the service number stored in
        // the session, and VERIFI_COMPLETE only shows a toast.
        switch (view.getId()) {
            case R.id.action://更改用户资料视图
                switch (CourierSession.getInstance().getAuthStatus()) {
                    case REGISTER:
                        ActivityNavigator.getInstance().startFragment(context, "complete_info_fragment");
                        break;
                    case AUTH_CERT:
                        AtPhoneInfo.callPhone(context, CourierSession.getInstance().getServiceMobile());
                        break;
                    case VERIFI_FAIL:
                        ActivityNavigator.getInstance().startFragment(context, "complete_info_fragment");
                        break;
                    case FREEZE:
                        AtPhoneInfo.callPhone(context, CourierSession.getInstance().getServiceMobile());
                        break;
                    case VERIFI_COMPLETE:
                        AtT.ts("认证完成");
                        break;
                    default:
                        break;
                }
                break;
            case R.id.switch_work_on://开始上班
                switchWork(true);
                break;
            case R.id.switch_work_off://开始下班
                switchWork(false);
                break;
            case R.id.simulate://模拟抢单
                // The web view data goes into the bundle under the key "web_view_fragment" and is
                // opened with WebViewActivity.
                Bundle bundle = new Bundle();
                bundle.putParcelable("web_view_fragment",
                        new WebViewData("模拟接单", "http://res.courier.example/res/h5/moni/html/index.html", true));
                ActivityNavigator.getInstance().startWithBundle(context, WebViewActivity.class, bundle);
                break;
            default:
                break;
        }
    }


    /**
     * The ButterKnife fields are null until bind runs here, and stay valid until onDestroyView
     * unbinds them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(logTag, "onCreateView");
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_pending_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Subscriptions bound to DESTROY_VIEW end at this point, and unbinding clears the bound view
     * fields. updateSwitchWorkView's null checks rely on that.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AtLog.d(logTag, "onDestroyView");
        unbinder.unbind();
    }

    /**
     * When offline, the spinner is just stopped and the list is not reloaded.
     */
    @Override
    public void onRefresh() {
        if (CourierSession.getInstance().isOnline()) {
            loadOrders(1);
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    /**
     * Only logs; all data loading is started from onActivityCreated, bus events and user actions.
     */
    @Override
    public void onResume() {
        super.onResume();
        AtLog.d(logTag, "onResume()");
    }
}
