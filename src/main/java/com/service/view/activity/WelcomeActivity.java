/*
 * Runs the startup screen. It asks for a set of runtime permissions, waits briefly, then either
 * shows an advertisement at most once per day or goes straight to the guide, home or login screen.
 * Control passes from onCreate to checkPermissions, then to scheduleNext, either directly or
 * through a reminder dialog and the system settings screen. From there it goes to showAdIfNeeded
 * and animateAd, and ends in goToNextScreen. Every timer is bound to the DESTROY event. The
 * "isFirst" preference chooses both the reminder and the guide pages, and "welcomeIsShowAd" holds
 * the earliest time the ad may show again.
 */
package com.service.view.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.imageloader.AtImageLoader;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtDate;
import com.base.support.utils.AtLog;
import com.base.support.utils.AtSharePreference;
import com.github.florent37.viewanimator.ViewAnimator;
import com.nuosheng.courier.R;
import com.service.model.local.WebViewData;
import com.service.model.network.ConfigModel;
import com.service.network.manager.ConfigManager;
import com.service.network.manager.SessionManager;
import com.service.network.manager.StartupManager;
import com.service.router.ActivityNavigator;
import com.service.view.base.BaseOrderActivity;
import com.service.view.widget.dialog.RemindDlg;
import com.service.view.widget.dialog.listen.OnRemindListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 启动页面
 */
public class WelcomeActivity extends BaseOrderActivity {
    final String logTag = WelcomeActivity.class.getSimpleName();
    @BindView(R.id.image_welcome_ad)
    ImageView imageWelcomeAd;
    @BindView(R.id.view_welcome_ad)
    FrameLayout viewWelcomeAd;
    @BindView(R.id.jump)
    TextView jump;
    private ConfigModel.Advertisements advertisement;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        checkPermissions();
    }

    private void checkPermissions() {
        new RxPermissions(this)
                .request(Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN)
                .subscribe(granted -> {
                    // The startup manager is notified whatever the outcome; granted is true only
                    // when every listed permission was granted.
                    StartupManager.getInstance().onPermissionsResult();
                    if (granted) {
                        AtLog.d(logTag, "6.0及以上检查权限");
                        scheduleNext();
                    } else {
                        AtLog.d(logTag, "6.0及以下手动检查权限");
                        showPermissionReminder();
                    }
                });
    }

    final void showPermissionReminder() {
        // The reminder appears only while "isFirst" is still true; after that, denied permissions
        // go straight on to scheduleNext.
        boolean isFirst = AtSharePreference.getAtSharePreference().getBoolean("isFirst", true);
        if (isFirst) {
            // Any open reminder is dismissed before a new one is built, so repeated calls never
            // stack dialogs.
            dismissRemindDialog();
            remindDialog = new RemindDlg(WelcomeActivity.this, "温馨提示", "艾特小哥在运行过程中需要您的定位,打电话,读取联系人等相关手机权限,请检查权限是否已经授权艾特小哥", "已授权", "去检查", new OnRemindListener() {
                @Override
                public void cancel(RemindDlg dialog) {
                    // The button that says the permissions are granted simply continues startup
                    // without checking again.
                    scheduleNext();
                    dialog.dismiss();
                }

                @Override
                public void sure(RemindDlg dialog) {
                    Uri packageURI = Uri.parse("package:com.nuosheng.courier");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                    // The app's settings page opens for result; onActivityResult calls
                    // scheduleNext for any request or result code, so startup always resumes on
                    // return.
                    startActivityForResult(intent, 1);
                    dialog.dismiss();

                }
            });
            remindDialog.show();
        } else {
            scheduleNext();
        }
    }

    final void scheduleNext() {
        // Example without advertisement config: 520 ms here plus the nested 1500 ms timer means
        // the next screen opens about 2020 ms after the call.
        Observable.timer(520L, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    if (ConfigManager.getInstance().getConfigModel() != null
                            && ConfigManager.getInstance().getConfigModel().getAdvertisements() != null) {
                        showAdIfNeeded();
                    } else {
                        // 没有广告配置时稍后直接进入下一页
                        Observable.timer(1500L, TimeUnit.MILLISECONDS)
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(delay -> goToNextScreen());
                    }
                });
    }

    final void showAdIfNeeded() {
        ConfigModel.Advertisements advertisements = ConfigManager.getInstance().getConfigModel().getAdvertisements();
        if (advertisements != null && !AtCheckNull.strIsNull(advertisements.getImg())) {
            // The default of 0 means an ad with an image is shown on the first launch that has
            // one.
            long welcomeIsShowAd = AtSharePreference.getAtSharePreference().getLong("welcomeIsShowAd", 0L);
            if (AtDate.getTimeMillis() > welcomeIsShowAd) {
                advertisement = advertisements;
                animateAd();
                // 广告每天最多展示一次：记录次日零点之后的时间
                Calendar instance = Calendar.getInstance();
                // Example: an ad shown at 15:20 stores just after 00:00 the next day, so later
                // launches that same day skip the ad.
                instance.add(Calendar.DAY_OF_YEAR, 1);
                instance.set(Calendar.HOUR_OF_DAY, 0);
                instance.set(Calendar.MINUTE, 0);
                instance.set(Calendar.SECOND, 1);
                AtSharePreference.getAtSharePreference().setLong("welcomeIsShowAd", instance.getTimeInMillis());
                return;
            }
        }
        // Reached when the ad has no image or was already shown today, so no ad delays the next
        // screen.
        goToNextScreen();
    }

    final void goToNextScreen() {
        boolean isFirst = AtSharePreference.getAtSharePreference().getBoolean("isFirst", true);
        // The guide takes priority over the login check; the "isFirst" flag is not cleared here.
        if (isFirst) {
            ActivityNavigator.getInstance().start(this, GuidePagesActivity.class);
        } else if (SessionManager.getInstance().isLoggedIn()) {
            ActivityNavigator.getInstance().start(this, HomeActivity.class);
        } else {
            ActivityNavigator.getInstance().start(this, LoginActivity.class);
        }
        // Finishing means Back from the next screen does not return to the welcome page.
        finish();
    }

    private void animateAd() {
        viewWelcomeAd.setVisibility(View.VISIBLE);
        AtImageLoader.flyTo(advertisement.getImg(), imageWelcomeAd);
        // The ad fades in over 1500 ms; the skip button then appears and 2500 ms later the next
        // screen opens, about 4 s in total unless it is skipped.
        ViewAnimator.animate(viewWelcomeAd)
                .alpha(0, 1)
                .onStart(() -> {
                })
                .onStop(() -> {
                    jump.setVisibility(View.VISIBLE);
                    Observable.timer(2500L, TimeUnit.MILLISECONDS)
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(tick -> goToNextScreen());
                })
                .duration(1500)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        scheduleNext();
    }

    @OnClick({R.id.jump, R.id.image_welcome_ad})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jump:
                goToNextScreen();
                break;
            case R.id.image_welcome_ad:
                if (advertisement != null && !AtCheckNull.strIsNull(advertisement.getUrl())) {
                    // The next screen is opened first so the web page sits on top of it. The
                    // "web_view_fragment" key matches the one WebViewActivity reads. An ad without
                    // a URL ignores the tap.
                    goToNextScreen();
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelable("web_view_fragment", new WebViewData(advertisement.getTitle(), advertisement.getUrl()));
                    ActivityNavigator.getInstance().startWithBundle(context, WebViewActivity.class, bundle2);
                }
                break;
        }
    }
}
