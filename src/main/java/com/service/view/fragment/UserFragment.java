/*
 * Shows the courier's "我的" profile page: a banner carousel, profile details, daily figures, wallet
 * balance, an unread-message dot and entry points to other screens. onCreateView inflates the
 * layout and binds the view fields. onActivityCreated then wires the click streams, subscribes to
 * user-info change events and starts the first load of courier details. loadCourierInfo fills the
 * views from the server and stores the result in courierInfo, which the click handlers read later.
 * A BusUserInfoChange event repeats that load, and a server courier status that differs from
 * CourierSession is announced with a BusCourierStatusChange event.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.base.support.bus.AtRxBus;
import com.base.support.imageloader.AtImageLoader;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtLog;
import com.base.support.utils.AtPhoneInfo;
import com.base.support.utils.AtScreen;
import com.base.support.widget.AtT;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.jakewharton.rxbinding.view.RxView;
import com.nuosheng.courier.R;
import com.service.model.bus.BusCourierStatusChange;
import com.service.model.bus.BusUserInfoChange;
import com.service.model.local.WebViewData;
import com.service.model.network.ConfigModel;
import com.service.model.network.CourierInfoModel;
import com.service.network.api.ApiManager;
import com.service.network.manager.ConfigManager;
import com.service.network.manager.CourierSession;
import com.service.router.ActivityNavigator;
import com.service.share.ShareHelper;
import com.service.view.activity.WebViewActivity;
import com.service.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * View fields are assigned in onCreateView and set back to null in onDestroyView, so no method may
 * touch them outside that window.
 */
public class UserFragment extends BaseFragment {

    @BindView(R.id.user_avatar) ImageView userAvatar;
    @BindView(R.id.user_name) TextView userName;
    @BindView(R.id.user_scan) ImageView userScan;
    @BindView(R.id.user_com) TextView userCom;
    @BindView(R.id.user_score) SimpleRatingBar userScore;
    @BindView(R.id.user_score_num) TextView userScoreNum;
    @BindView(R.id.user_info) RelativeLayout userInfo;
    @BindView(R.id.user_pickup_rate) TextView userPickupRate;
    @BindView(R.id.user_income) TextView userIncome;
    @BindView(R.id.user_completion) TextView userCompletion;
    @BindView(R.id.user_wallet_balance) TextView userWalletBalance;
    @BindView(R.id.user_wallet_layout) RelativeLayout userWalletLayout;
    @BindView(R.id.user_invitation_layout) RelativeLayout userInvitationLayout;
    @BindView(R.id.user_message_prompt)
    View userMessagePrompt;
    @BindView(R.id.user_message_layout)
    RelativeLayout userMessageLayout;
    @BindView(R.id.user_customer_service_layout) RelativeLayout userCustomerServiceLayout;
    @BindView(R.id.user_radio_layout) RelativeLayout userRadioLayout;
    @BindView(R.id.user_banner)
    BGABanner userBanner;
    @BindView(R.id.banner_card)
    CardView bannerCard;

    /**
     * Log tag used by every AtLog call in this class.
     */
    final String tag = UserFragment.class.getSimpleName();
    private Unbinder unbinder;
    /**
     * Last courier details from a successful load, and null until then; the profile, wallet and
     * customer-service click handlers read it.
     */
    CourierInfoModel.CourierInfo courierInfo;

    /**
     * 更新未读消息提示UI
     */
    final void updateMessagePrompt(String type) {
        // Only the exact string "Y" shows the dot; "N", any other value and null all hide it,
        // because the constant is the receiver of equals.
        if ("Y".equals(type)) {
            userMessagePrompt.setVisibility(View.VISIBLE);
        } else {
            userMessagePrompt.setVisibility(View.GONE);
        }
    }

    /**
     * Each tap stream keeps only the first click in any 200 ms window, so a quick double tap opens
     * one screen, and handlers run on the main thread. It reads bound views, so it must run after
     * onCreateView.
     */
    private void initClicks() {
        setPageTitle("我的");

        // 初始化banner
        initBanner();

        // 个人信息
        RxView.clicks(userInfo)
                .compose(bindToLifecycle())
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    Bundle bundle = new Bundle();
                    // Before the first load finishes, courierInfo is null, so an empty CourierInfo
                    // is sent instead and the target screen always finds a parcelable under
                    // "courierInfo".
                    if (courierInfo != null) {
                        bundle.putParcelable("courierInfo", courierInfo);
                    } else {
                        bundle.putParcelable("courierInfo", new CourierInfoModel.CourierInfo());
                    }
                    ActivityNavigator.getInstance().startFragmentWithBundle(context, "user_info_fragment", bundle);
                });
        // 钱包
        RxView.clicks(userWalletLayout)
                .compose(bindToLifecycle())
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    Bundle bundle = new Bundle();
                    // Same fallback as the profile tap: an empty CourierInfo stands in until the
                    // details have loaded.
                    if (courierInfo != null) {
                        bundle.putParcelable("courierInfo", courierInfo);
                    } else {
                        bundle.putParcelable("courierInfo", new CourierInfoModel.CourierInfo());
                    }
                    ActivityNavigator.getInstance().startFragmentWithBundle(context, "wallet_fragment", bundle);
                });
        // 消息
        RxView.clicks(userMessageLayout)
                .compose(bindToLifecycle())
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    // Hides the unread dot at once on tap; the next successful load sets it again
                    // from the server's newMessage value.
                    updateMessagePrompt("N");
                    ActivityNavigator.getInstance().startFragment(context, "message_fragment");
                });

        // 邀请
        RxView.clicks(userInvitationLayout)
                .compose(bindToLifecycle())
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    Bundle bundle = new Bundle();
                    // The invite page opens in WebViewActivity under the fixed title "邀请赚钱",
                    // loading the URL that ShareHelper returns.
                    bundle.putParcelable("web_view_fragment", new WebViewData("邀请赚钱", ShareHelper.getInviteUrl()));
                    ActivityNavigator.getInstance().startWithBundle(context, WebViewActivity.class, bundle);
                });
        // 听广播
        RxView.clicks(userRadioLayout)
                .compose(bindToLifecycle())
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    ActivityNavigator.getInstance().startFragment(context, "radio_fragment");
                });
        // 联系客服
        RxView.clicks(userCustomerServiceLayout)
                .compose(bindToLifecycle())
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(v -> courierInfo != null)
                .subscribe(v -> {
                    // Runs only once courierInfo is non-null, because the filter upstream drops
                    // taps made before the first successful load.
                    AtPhoneInfo.callPhone(context, courierInfo.getServiceMobile());
                });
        // 扫码
        RxView.clicks(userScan)
                .compose(bindToLifecycle())
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    ActivityNavigator.getInstance().startFragment(context, "qr_code_fragment");
                });
    }

    /**
     * 加载快递员信息
     */
    final void loadCourierInfo() {

        // Every path ends the loading indicator: onError and onNext both call dismissLoading, and
        // onCompleted does nothing.
        showLoading();

        // The request runs on the IO scheduler, while results and errors are delivered on the main
        // thread, so the callbacks may update views directly.
        ApiManager.getInstance().getCourierDetails()
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<CourierInfoModel>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {
                        // On failure the stored courierInfo and the views keep their previous
                        // values; only the error message is logged and shown as a toast.
                        dismissLoading();
                        AtLog.e(tag, throwable, throwable.getMessage());
                        AtT.ts(throwable.getMessage());
                    }

                    @Override
                    public void onNext(CourierInfoModel courierInfoModel) {

                        dismissLoading();

                        AtLog.object(tag, courierInfoModel);

                        // Stored before the views are filled, so the click handlers see the new
                        // details as soon as this callback starts.
                        courierInfo = courierInfoModel.getCourierInfo();

                        // 加载头像
                        AtLog.d(tag, "头像链接：" + courierInfoModel.getCourierInfo().getHeadPicture());
                        AtImageLoader.flyToCircle(
                                courierInfoModel.getCourierInfo().getHeadPicture(),
                                userAvatar,
                                R.mipmap.default_head,
                                R.mipmap.default_head);

                        // 姓名
                        if (!AtCheckNull.strIsNull(courierInfoModel.getCourierInfo().getName())) {
                            // An empty or null name leaves the current text in place instead of
                            // blanking it; the company line below works the same way.
                            userName.setText(courierInfoModel.getCourierInfo().getName());
                        }

                        // 快递公司
                        if (!AtCheckNull.strIsNull(courierInfoModel.getCourierInfo().getExpressCompanys())) {
                            userCom.setText(courierInfoModel.getCourierInfo().getExpressCompanys());
                        }

                        // 评分
                        userScore.setRating(courierInfoModel.getCourierInfo().getStatistics().getScore());
                        // The same score feeds both the star bar and its number label, so the two
                        // always match after a load.
                        userScoreNum.setText(courierInfoModel.getCourierInfo().getStatistics().getScore() + "");

                        // 取件率
                        userPickupRate.setText(courierInfoModel.getCourierInfo().getStatistics().getYesterdayReceiveRate() + "%");

                        // 今日收入
                        userIncome.setText(courierInfoModel.getCourierInfo().getTodayIncome() + "元");

                        // 今日完成
                        userCompletion.setText(courierInfoModel.getCourierInfo().getTodayCompleteOrder() + "单");

                        // 钱包余额
                        userWalletBalance.setText(courierInfoModel.getCourierInfo().getAssetsAmount());

                        // 更新消息提示信息
                        updateMessagePrompt(courierInfoModel.getCourierInfo().getNewMessage());

                        // 快递员状态与本地不一致时发送通知
                        if (!courierInfoModel.getCourierInfo()
                                .getCourierStatus()
                                .equals(CourierSession.getInstance().getCourierStatus())) {
                            // Fired only when the server status differs from the status in
                            // CourierSession; equal values post nothing.
                            AtRxBus.getRxBus().post(new BusCourierStatusChange());
                        }

                    }
                });
    }

    /**
     * 初始化 banner 页
     */
    private void initBanner() {

        // With no config or an empty banner list, the card is never made visible and no adapter is
        // set.
        if (null != ConfigManager.getInstance().getConfigModel()
            && !AtCheckNull.isEmptyList(ConfigManager.getInstance().getConfigModel().getBanners())) {
            // 按 7:3 比例设置 banner 高度
            int bannerWidth = AtScreen.getScreenSize().widthPixels-AtScreen.dp2px(32.0F);
            // Integer division runs before the multiply, so the height is 3 times the whole number
            // of sevenths: width 705 px gives 705/7 = 100, then 300 px.
            bannerCard.getLayoutParams().height = bannerWidth/7*3;
            bannerCard.setVisibility(View.VISIBLE);

            // One empty string per banner, so the second list given to setData matches the banner
            // list in length.
            List<String> list = new ArrayList<>();
            for (ConfigModel.Banner data : ConfigManager.getInstance().getConfigModel().getBanners()) {
                list.add("");
            }


            userBanner.setAdapter(new BGABanner.Adapter<ImageView, ConfigModel.Banner>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, ConfigModel.Banner model, int position) {
                    itemView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // Each slide loads the banner's image with FIT_CENTER, so the whole image
                    // stays visible inside the 7:3 card.
                    AtImageLoader.flyTo(model.getImg(),itemView, R.drawable.shape_default_img, R.drawable.shape_default_img);
                }
            });
            userBanner.setData(ConfigManager.getInstance().getConfigModel().getBanners(), list);
            userBanner.setDelegate(new BGABanner.Delegate<ImageView, ConfigModel.Banner>() {
                @Override
                public void onBannerItemClick(BGABanner banner, ImageView itemView, final ConfigModel.Banner model, int position) {
                    // Banners with an empty forward URL do nothing when tapped; otherwise the URL
                    // opens in WebViewActivity.
                    if (!AtCheckNull.strIsNull(model.getForwardUrl())) {
                        Bundle bundle = new Bundle();
                        // Falls back to the title "活动" when the banner has no name.
                        String title = (AtCheckNull.strIsNull(model.getName()))?"活动":model.getName();
                        bundle.putParcelable("web_view_fragment", new WebViewData(title, model.getForwardUrl()));
                        ActivityNavigator.getInstance().startWithBundle(context,WebViewActivity.class,bundle);
                    }
                }
            });
        }
    }

    /**
     * 用户信息发生变化
     */
    public void observeUserInfoChange() {

        // Each BusUserInfoChange posted on the bus triggers a full reload, on the main thread,
        // because loadCourierInfo shows the loading view.
        AtRxBus.getRxBus().toObservable(BusUserInfoChange.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(change -> {
                    AtLog.d(tag, "快递员信息状态发生变化，初始化审核状态上下班状态");
                    loadCourierInfo();
                });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AtLog.d(tag, "onActivityCreated");

        // Views are already bound by onCreateView at this point; the click streams and the bus
        // subscription are set up before the first load starts.
        initClicks();
        observeUserInfoChange();

        // 从网络加载快递员信息
        loadCourierInfo();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");
        // init ui
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_user, container, false);
        // The Unbinder is kept so that onDestroyView can clear these view fields.
        unbinder = ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all view fields; a second call on the same Unbinder throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        AtLog.d(tag, "onResume()");
    }
}
