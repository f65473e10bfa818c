/*
 * Coordinates the courier's login lifecycle across the push SDK, the HTTP session header and the
 * CourierSession profile, plus update prompts and app exit. After login, onLogonSuccess sets the
 * token as the header and binds the push account, whose success callback binds region tags, whose
 * own success saves them to the profile. Both logout paths unbind tags and then the account, clear
 * the header, stop location, delete the profile and open the login screen. Login state is judged
 * only by the stored header.
 */
package com.service.network.manager;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.base.support.application.AtApplication;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtLog;
import com.base.support.utils.AtPhoneInfo;
import com.base.support.widget.AtT;
import com.service.app.AtApp;
import com.service.model.common.UpDataModel;
import com.service.model.network.BaseNetworkModel;
import com.service.model.network.LogonModel;
import com.service.network.api.ApiManager;
import com.service.router.ActivityNavigator;
import com.service.view.activity.HomeActivity;
import com.service.view.widget.dialog.UpdateDlg;

/**
 * Using:管理中心,1：推送tag管理,2：登录/注销管理（管理本地Session）,3：升级操作；
 */

public class SessionManager {

    final String tag = SessionManager.class.getSimpleName();
    /**
     * Volatile so the lock-free first read in getInstance cannot see a partly built manager.
     */
    private volatile static SessionManager instance;
    /**
     * At most one update dialog is tracked: checkUpdate dismisses the previous one before showing
     * a new one, and dismissUpdateDialog releases it.
     */
    private Dialog updateDialog;


    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    //绑定阿里云推送标签
    private void bindPushTags(final String[] pushTags) {
        // Tags are written to the profile only after the SDK reports success, so unbindPushTags
        // later unbinds the set that was actually bound.
        PushServiceFactory.getCloudPushService().bindTag(
                2,
                pushTags,
                "alias",
                new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        AtLog.d(tag, "绑定阿里云推送tag成功 " + s);
                        CourierSession.getInstance()
                                .setPushTags(pushTags)
                                .saveUserInfoAsync();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        AtLog.d(tag, "绑定阿里云推送tag失败 " + errorCode);
                    }
                });
    }

    //解绑阿里云推送账号
    private void unbindPushAccount() {
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                AtLog.d(tag, "解绑阿里云推送成功 " + s);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                AtLog.d(tag, "解绑阿里云推送失败 " + errorCode);
            }
        });
    }

    //安装弹窗
    public void checkUpdate(Activity activity) {
        checkUpdate(activity, false);
    }

    /**
     * Does nothing unless the config holds a version with a download url; shows the dialog only
     * when that version code exceeds the installed one, e.g. 12 against 11, otherwise shows the
     * latest-version toast only when isLatest is true.
     */
    public void checkUpdate(Activity activity, boolean isLatest) {
        BaseNetworkModel baseNetworkModel = ConfigManager.getInstance().getBaseNetworkModel();
        if (baseNetworkModel != null && baseNetworkModel.getVersion() != null && !AtCheckNull.strIsNull(baseNetworkModel.getVersion().getDownloadUrl())) {
            final UpDataModel upDataModel = new UpDataModel();
            upDataModel.setVersionShort(baseNetworkModel.getVersion().getVersionName());
            upDataModel.setVersion("" + baseNetworkModel.getVersion().getVersionCode());
            upDataModel.setChangelog(baseNetworkModel.getVersion().getVersionContent());
            upDataModel.setInstallUrl(baseNetworkModel.getVersion().getDownloadUrl());
            if (baseNetworkModel.getVersion().getVersionCode() > AtPhoneInfo.getVersionCode()) {
                dismissUpdateDialog();
                // A getRapeUpdate value of exactly 1 passes true to UpdateDlg; any other value
                // passes false.
                if (1 == baseNetworkModel.getVersion().getRapeUpdate()) {
                    updateDialog = new UpdateDlg(activity, upDataModel, true);
                } else {
                    updateDialog = new UpdateDlg(activity, upDataModel, false);
                }
                updateDialog.show();

            } else {
                if (isLatest) {//已是最新版本时按需提示
                    AtT.ts("已经是最新版本");
                }
            }
        }
    }

    //登录成功后
    public void onLogonSuccess(LogonModel logonModel, Activity activity) {
        // A null model or missing logon changes nothing and does not navigate.
        if (logonModel != null && logonModel.getLogon() != null) {
            // Stored before anything else because isLoggedIn reads this header.
            AtApp.getInstance().setHttpHeader(logonModel.getLogon().getSsoToken());
            //设置阿里云推送标签
            bindPushAccount(logonModel.getLogon().getId());
            // The setters return the singleton, so this chain edits one cached profile and
            // persists it once with saveUserInfoAsync.
            CourierSession.getInstance()
                    .setMobile(logonModel.getLogon().getMobile())
                    .setUserId(logonModel.getLogon().getId())
                    .setOnlineStatus(logonModel.getWorkStatus())
                    .saveUserInfoAsync();
            ActivityNavigator.getInstance().start(activity, HomeActivity.class);
        }
    }

    //绑定阿里云推送账号
    public void bindPushAccount(String courierId) {
        PushServiceFactory.getCloudPushService().bindAccount(courierId, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                AtLog.d(tag, "绑定阿里云推送成功 " + s);
                // Tags depend on the region code from LocationManager2; while it is null, the
                // account stays bound but no tags are bound or saved.
                if (LocationManager2.getInstance().getAdCode() != null) {
                    // Five tags built from fixed prefixes and the region code, e.g. code 123
                    // yields ANDROID, ANDROID_B, ANDROID_B_123, 123 and 123_B.
                    String[] tagNames = new String[5];
                    tagNames[0] = "ANDROID";
                    tagNames[1] = "ANDROID_B";
                    tagNames[2] = "ANDROID_B_" + LocationManager2.getInstance().getAdCode();
                    tagNames[3] = LocationManager2.getInstance().getAdCode();
                    tagNames[4] = LocationManager2.getInstance().getAdCode() + "_B";
                    bindPushTags(tagNames);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                AtLog.d(tag, "绑定阿里云推送失败 " + errorCode);
            }
        });
    }


    public void reset() {

    }

    /**
     * 判断是否登录
     */
    public boolean isLoggedIn() {
        // Login state rests only on the stored HTTP header, which both logout paths overwrite with
        // an empty string.
        if (AtCheckNull.strIsNull(AtApplication.getAtApplication().getHttpHeader()))
            return false;
        return true;
    }

    /**
     * 退出登录操作:
     * 1：远程接口
     * 2：接口字段，退出是否成功
     * 3：做退出成功后的操作：
     * 3.1：解绑推送标签
     * 3.2：清理httpHead
     * 3.3：关闭定位
     * 3.4：清空本地用户信息
     * 3.5：关闭所有页面，跳转到登录页面
     */
    public void logoutRemote() {
        // Both the request and LogoutSubscriber run on io threads, which is why the subscriber
        // posts its navigation to the main looper.
        ApiManager.getInstance().signOut()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .subscribe(new LogoutSubscriber(SessionManager.this));
    }

    /**
     * 退出登录操作:
     * 1：解绑推送
     * 2：清理httpHeader
     * 3：关闭定位
     * 4：清空用户信息session
     * 5：跳转到登录页面
     */
    public void logout() {
        // Unlike logoutRemote, clears local state at once, without a server call or any response
        // check.
        unbindPushTags();
        AtApplication.getAtApplication().setHttpHeader("");
        LocationManager2.getInstance().stopLocation();
        CourierSession.getInstance().clearUserInfoAsync();
        new Handler(Looper.getMainLooper()).post(ForceLoginTask.get());
    }

    /**
     * 解绑阿里推送的Tags
     */
    public void unbindPushTags() {
        // With no stored tags only the account is unbound; otherwise the account is unbound inside
        // the tag callback, so a failed tag unbind leaves tags, account and stored tags all in
        // place.
        if (CourierSession.getInstance().getPushTags() == null) {
            unbindPushAccount();
        } else {
            //阿里推送解绑标签
            PushServiceFactory.getCloudPushService()
                    .unbindTag(2,
                            CourierSession.getInstance().getPushTags(), "alias",
                            new CommonCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    AtLog.d(tag, "解绑阿里云推送tag成功 " + s);
                                    CourierSession.getInstance().setPushTags((String[]) null);
                                    unbindPushAccount();
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMessage) {
                                    AtLog.d(tag, "解绑阿里云推送tag失败 " + errorCode);
                                }
                            });
        }
    }

    /**
     * 释放升级dialog
     */
    public void dismissUpdateDialog() {
        // Dismisses only a showing dialog, but always drops the reference so the dialog and the
        // activity it was built with are no longer held here.
        if (updateDialog != null) {
            if (updateDialog.isShowing()) {
                updateDialog.dismiss();
            }
            updateDialog = null;
        }
    }

    /**
     * 统一退出操作
     */
    public void exitApp() {
        // Closes the dialog and stops location first, lets the analytics agent record the process
        // end, then asks the app to destroy its activities and exit.
        dismissUpdateDialog();
        LocationManager2.getInstance().stopLocation();
        com.umeng.analytics.MobclickAgent.onKillProcess(AtApp.getInstance());
        AtApp.getInstance().setIsDestroyAppActivities(true);
        AtApp.getInstance().outApp(true);
    }
}
