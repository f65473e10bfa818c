/*
 * Base activity for order screens, locked to portrait, that listens on the app's RxBus for
 * order-change events and shows a reminder dialog for them. onResume and onPause keep the resumed
 * flag that ResumedFilter reads, so events posted while the screen is in the background are
 * dropped. StateCheckFunc also drops them when no session is logged in, and OrderChangeAction
 * builds the dialog and stores it in remindDialog. The activity also sets the toolbar as its
 * action bar with an up arrow and reports page start and end to MobclickAgent.
 */
package com.service.view.base;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.base.support.activity.AtActivity;
import com.base.support.bus.AtRxBus;
import com.base.support.utils.AtScreen;
import com.jph.takephoto.R;
import com.service.model.bus.BusOrderChange;

import rx.android.schedulers.AndroidSchedulers;

/**
 * description：订单基类Activity
 */
public abstract class BaseOrderActivity extends AtActivity {

    /**
     * OrderChangeAction writes this and replaces it on each event; dismissRemindDialog closes it
     * and sets it back to null.
     */
    protected Dialog remindDialog;
    protected Toolbar toolbar;
    /**
     * True only between onResume and onPause; ResumedFilter reads it on the main thread.
     */
    protected boolean resumed = false;

    private void subscribeOrderChanges() {
        // bindToLifecycle comes first so the stream ends with the activity. observeOn comes before
        // the filters so the resumed flag is read on the main thread where it is written, and so
        // the action can show dialogs.
        AtRxBus.getRxBus().toObservable(BusOrderChange.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(ResumedFilter.create(this))
                .filter(StateCheckFunc.getInstance())
                .subscribe(OrderChangeAction.create(this));
    }

    protected void setPageTitle(String title) {
        setTitle(title);
        setupActionBarElevation();
    }

    protected void setPageTitleOnly(String title) {
        setTitle(title);
    }

    @TargetApi(21)
    protected void setupActionBarElevation() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation((float) AtScreen.dp2px(4.0F));
        }
    }

    protected void dismissRemindDialog() {
        if (remindDialog != null) {
            if (remindDialog.isShowing()) {
                remindDialog.dismiss();
            }
            remindDialog = null;
        }
    }

    /**
     * Needs a layout containing R.id.toolbar; without one, the existing action bar, if any, is
     * left unchanged.
     */
    protected void initToolbar() {
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        subscribeOrderChanges();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
        dismissRemindDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The up arrow enabled in initToolbar arrives as android.R.id.home and behaves like
            // the back key.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        com.umeng.analytics.MobclickAgent.onPause(this);
        com.umeng.analytics.MobclickAgent.onPageEnd(this.getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        com.umeng.analytics.MobclickAgent.onResume(this);
        com.umeng.analytics.MobclickAgent.onPageStart(this.getClass().getName());
    }
}
