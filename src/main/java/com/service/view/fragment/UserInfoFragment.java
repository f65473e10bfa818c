/*
 * Shows a courier's profile page and lets the courier change the avatar, phone number and receive
 * area, each gated by the session's authentication status. After the activity is created,
 * initViews reads a CourierInfo parcel from the hosting activity's intent, renders it through
 * updateUserInfo and wires throttled click streams. buildCropOptions then subscribes to
 * BusUserInfoChange events, and each event makes loadUserInfo refetch and re-render the profile.
 * The avatar flow goes from camera or gallery through the take callbacks to uploadAvatar, then to
 * updateAvatar, whose bus post triggers that reload. Every Rx chain is tied to the fragment
 * lifecycle with bindToLifecycle.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.support.bus.AtRxBus;
import com.base.support.imageloader.AtImageLoader;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.view.RxView;
import com.joanzapata.iconify.widget.IconTextView;
import com.jph.takephoto.model.TResult;
import com.nuosheng.courier.R;
import com.service.model.bus.BusUserInfoChange;
import com.service.model.common.BaseModel;
import com.service.model.network.CourierInfoModel;
import com.service.model.network.UploadModel;
import com.service.network.api.ApiManager;
import com.service.network.manager.CourierSession;
import com.service.router.ActivityNavigator;
import com.service.view.base.BaseTakePhotoFragment;
import com.service.view.widget.dialog.UploadImgDlg;
import com.service.view.widget.dialog.listen.OnUploadImgListener;

import java.util.concurrent.TimeUnit;

/**
 * Relies on inherited members such as context, dialog, showLoading, dismissLoading, setPageTitle,
 * bindToLifecycle and the photo methods; the take callbacks at the end receive the picked image.
 */
public class UserInfoFragment extends BaseTakePhotoFragment {
    final String tag = UserInfoFragment.class.getSimpleName();
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields are only valid
     * between those two calls.
     */
    private Unbinder viewUnbinder;
    @BindView(R.id.user_avatar)
    ImageView userAvatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.auth_succeed)
    TextView authSucceed;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.desc)
    TextView desc;
    @BindView(R.id.company)
    TextView company;
    @BindView(R.id.set)
    LinearLayout set;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    @BindView(R.id.layout_phone)
    LinearLayout layoutPhone;
    @BindView(R.id.layout_receive_area)
    RelativeLayout layoutReceiveArea;
    @BindView(R.id.layout_qr_code)
    LinearLayout layoutQrCode;
    @BindView(R.id.arrow2)
    IconTextView arrow2;

    /**
     * Handles taps on the header row and the QR code row; the QR code row opens its page whatever
     * the auth status is. The header row only opens the avatar picker for VERIFI_COMPLETE or any
     * status not listed. REGISTER and VERIFI_FAIL redirect to the complete-info page, AUTH_CERT
     * and FREEZE only show a toast, and DEFAULT does nothing.
     */
    @OnClick({R.id.layout_head, R.id.layout_qr_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_head:
                switch (CourierSession.getInstance().getAuthStatus()) {
                    case REGISTER:
                    case VERIFI_FAIL:
                        AtT.ts("请先提交认证资料");
                        ActivityNavigator.getInstance().startFragment(context, "complete_info_fragment");
                        break;
                    case AUTH_CERT:
                        AtT.ts("身份审核中，无法修改");
                        break;
                    case FREEZE:
                        AtT.ts("身份冻结，无法修改");
                        break;
                    case DEFAULT:
                        break;
                    case VERIFI_COMPLETE:
                    default:
                        // Runs before the inherited dialog field is overwritten with the new
                        // picker, so the previous dialog is dealt with while its reference still
                        // exists.
                        dismissDialog();
                        dialog = new UploadImgDlg(context, new OnUploadImgListener() {
                            @Override
                            public void photo() {
                                // Both choices report back through takeSuccess, takeFail or
                                // takeCancel below.
                                takePhotoFromCamera();
                            }

                            @Override
                            public void gallery() {
                                choosePhotoFromGallery();
                            }
                        });
                        dialog.show();
                        break;
                }
                break;
            case R.id.layout_qr_code:
                ActivityNavigator.getInstance().startFragment(context, "qr_code_fragment");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_user_info, container, false);
        // Binding must finish before onActivityCreated runs initViews, which subscribes to clicks
        // on layoutPhone, layoutReceiveArea and set.
        viewUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field; a second unbind on the same binding throws
        // IllegalStateException.
        viewUnbinder.unbind();
    }

    /**
     * 刷新界面
     */
    private void updateUserInfo(CourierInfoModel.CourierInfo info) {
        // A null info leaves every view as it was. Name and mobile are only written when
        // non-empty, so blank values keep whatever the layout or an earlier call showed.
        if (null != info) {
            AtLog.d(tag, "头像链接：" + info.getHeadPicture());
            AtImageLoader.flyToCircle(info.getHeadPicture(), userAvatar, R.mipmap.default_head, R.mipmap.default_head);
            if (!AtCheckNull.strIsNull(info.getName())) {
                name.setText(info.getName());
            }
            if (!AtCheckNull.strIsNull(info.getMobile())) {
                phone.setText(info.getMobile());
            }
            // The courier status is stored in the session and saved asynchronously before the
            // badge switch below, which reads the auth status from the session rather than from
            // info.
            CourierSession.getInstance().setCourierStatus(info.getCourierStatus()).saveUserInfoAsync();
            // Each listed status shows the badge with its own label. A status not listed here
            // leaves the badge text and visibility unchanged.
            switch (CourierSession.getInstance().getAuthStatus()) {
                case REGISTER:
                    authSucceed.setText("完善资料");
                    authSucceed.setVisibility(View.VISIBLE);
                    break;
                case AUTH_CERT:
                    authSucceed.setText("认证中");
                    authSucceed.setVisibility(View.VISIBLE);
                    break;
                case VERIFI_FAIL:
                    authSucceed.setText("认证失败");
                    authSucceed.setVisibility(View.VISIBLE);
                    break;
                case FREEZE:
                    authSucceed.setText("冻结");
                    authSucceed.setVisibility(View.VISIBLE);
                    break;
                case VERIFI_COMPLETE:
                    authSucceed.setText("已认证");
                    authSucceed.setVisibility(View.VISIBLE);
                    break;
                case DEFAULT:
                    authSucceed.setText("认证状态");
                    authSucceed.setVisibility(View.VISIBLE);
                    break;
            }
            // The company row is hidden, not left empty, when no express companies are set.
            if (!AtCheckNull.strIsNull(info.getExpressCompanys())) {
                company.setVisibility(View.VISIBLE);
                company.setText(info.getExpressCompanys());
            } else {
                company.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新头像
     */
    final void uploadAvatar(final String path) {
        // This showLoading is balanced by dismissLoading in onNext or onError. On success,
        // updateAvatar shows loading again for the second request.
        showLoading();
        ApiManager.getInstance().uploadFile(path)
                //与Activity/Fragment的生命周期保持一致
                .compose(bindToLifecycle())
                //网络请求线程
                .subscribeOn(rx.schedulers.Schedulers.io())
                //主线程
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                //回调
                .subscribe(new rx.Subscriber<UploadModel>() {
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
                    public void onNext(UploadModel model) {
                        dismissLoading();
                        AtLog.object(tag, model);
                        AtLog.d(tag, "上传图片返回路径：" + model.getDns());
                        // The upload's getDns value is passed on as the new head picture URL. If
                        // the upload fails, updateAvatar is never called and the old avatar stays.
                        updateAvatar(model.getDns());
                    }
                });
    }

    /**
     * 更改头像
     */
    private void updateAvatar(final String url) {
        // Saves the uploaded image URL as the courier's head picture, the second step after
        // uploadAvatar.
        showLoading();
        ApiManager.getInstance().updateHeadPicture(url)
                //与Activity/Fragment的生命周期保持一致
                .compose(bindToLifecycle())
                //网络请求线程
                .subscribeOn(rx.schedulers.Schedulers.io())
                //主线程
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                //回调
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
                    public void onNext(BaseModel model) {
                        dismissLoading();
                        AtLog.object(tag, model);
                        // Draws the avatar from the local url argument instead of a server value.
                        // It then posts BusUserInfoChange, which the subscriber from
                        // buildCropOptions answers with a full loadUserInfo reload.
                        AtImageLoader.flyToCircle(url, userAvatar, R.mipmap.default_head, R.mipmap.default_head);
                        AtRxBus.getRxBus().post(new BusUserInfoChange());
                    }
                });
    }

    private void initViews() {
        // Expects the hosting activity's intent to carry a bundle under "user_info_fragment"
        // holding a "courierInfo" parcel. A null parcel just leaves the views unpopulated, because
        // updateUserInfo ignores null.
        setPageTitle("个人信息");
        Bundle bundle = getActivity().getIntent().getBundleExtra("user_info_fragment");
        CourierInfoModel.CourierInfo info = bundle.getParcelable("courierInfo");
        updateUserInfo(info);
        //绑定指定事件
        RxView.clicks(layoutPhone).compose(bindToLifecycle()).throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    // throttleFirst lets only the first click in each 200 ms window through, so a
                    // quick double tap opens the next page once. The status gate matches the
                    // header row. VERIFI_COMPLETE falls into default, which opens the code-sending
                    // page.
                    switch (CourierSession.getInstance().getAuthStatus()) {
                        case REGISTER:
                        case VERIFI_FAIL:
                            AtT.ts("请先提交认证资料");
                            ActivityNavigator.getInstance().startFragment(context, "complete_info_fragment");
                            break;
                        case AUTH_CERT:
                            AtT.ts("身份审核中，无法修改");
                            break;
                        case FREEZE:
                            AtT.ts("身份冻结，无法修改");
                            break;
                        case DEFAULT:
                            break;
                        default: {
                            // The args tell the navigator which fragment to host, the page title,
                            // and the verification category used for changing the mobile number.
                            Bundle args = new Bundle();
                            args.putString("fragment", "send_code_fragment");
                            args.putString("title", "旧手机号码");
                            args.putString("category", "COURIER_UPDATE_MOBILE");
                            ActivityNavigator.getInstance().startFragmentWithBundle(context, "send_code_fragment", args);
                            break;
                        }
                    }
                });
        //绑定指定事件
        RxView.clicks(layoutReceiveArea).compose(bindToLifecycle()).throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    // Same status gate again; verified couriers, or any unlisted status, open the
                    // receive-area page.
                    switch (CourierSession.getInstance().getAuthStatus()) {
                        case REGISTER:
                        case VERIFI_FAIL:
                            AtT.ts("请先提交认证资料");
                            ActivityNavigator.getInstance().startFragment(context, "complete_info_fragment");
                            break;
                        case AUTH_CERT:
                            AtT.ts("身份审核中，无法修改");
                            break;
                        case FREEZE:
                            AtT.ts("身份冻结，无法修改");
                            break;
                        case DEFAULT:
                            break;
                        default:
                            ActivityNavigator.getInstance().startFragment(context, "receive_area_fragment");
                            break;
                    }
                });
        //绑定指定事件
        RxView.clicks(set).compose(bindToLifecycle()).throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(v -> ActivityNavigator.getInstance().startFragment(context, "settings_fragment"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AtLog.d(tag, "onActivityCreated");
        // Android calls onCreateView first, so both calls can use the bound views. initViews
        // renders the intent data before buildCropOptions subscribes, so only later bus events
        // cause network reloads.
        initViews();
        buildCropOptions();
    }

    @Override
    public void onResume() {
        super.onResume();
        AtLog.d(tag, "onResume()");
    }

    /**
     * 获取用户信息
     */
    final void loadUserInfo() {
        // Fetches courier details and re-renders them through updateUserInfo, which also refreshes
        // the session status. On failure the error message is shown as a toast and the current
        // views stay.
        showLoading();
        ApiManager.getInstance().getCourierDetails()
                //与Activity/Fragment的生命周期保持一致
                .compose(bindToLifecycle())
                //网络请求线程
                .subscribeOn(rx.schedulers.Schedulers.io())
                //主线程
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                //回调
                .subscribe(new rx.Subscriber<CourierInfoModel>() {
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
                    public void onNext(CourierInfoModel model) {
                        dismissLoading();
                        AtLog.object(tag, model);
                        updateUserInfo(model.getCourierInfo());
                    }
                });
    }

    /**
     * Subscribes to BusUserInfoChange for as long as the fragment's lifecycle allows. Each event,
     * including the one updateAvatar posts, runs loadUserInfo on the main thread.
     */
    public void buildCropOptions() {
        //快递员信息变化后重新获取用户信息
        AtRxBus.getRxBus().toObservable(BusUserInfoChange.class)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(change -> {
                    AtLog.d(tag, "快递员信息状态发生变化，初始化审核状态上下班状态");
                    loadUserInfo();
                });
    }

    @Override
    public void takeSuccess(TResult result) {
        // Posting to the main looper keeps the loading UI and subscription in uploadAvatar on the
        // UI thread, whichever thread delivers the result. A result without a compressed path is
        // silently ignored.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result != null && result.getImage() != null && result.getImage().getCompressPath() != null) {
                Log.i(tag, "takeSuccess：" + result.getImage().getCompressPath());
                uploadAvatar(result.getImage().getCompressPath());
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Logs the library's message but shows the user only a generic failure toast.
            Log.e(tag, msg);
            AtT.ts("操作失败");
        });
    }

    @Override
    public void takeCancel() {
        // Cancelling only shows a toast; nothing is uploaded and the avatar is unchanged.
        new Handler(Looper.getMainLooper()).post(
                () -> AtT.ts(getResources().getString(R.string.msg_operation_canceled)));
    }
}
