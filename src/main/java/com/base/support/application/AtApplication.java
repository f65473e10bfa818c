/*
 * Holds process-wide state: a static instance registered through setAtApplication, a list of open
 * activities, a debug flag, an app name and an HTTP header value kept in shared preferences.
 * Activities join with addActivity and leave with delActivity. outApp sets the destroy flag and
 * calls destroyActivities, which finishes the listed activities and then kills the process after a
 * short delay. initLog reads the debug flag, so setIsDebug must run before it.
 */
package com.base.support.application;

import android.app.Application;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.base.support.okhttp.AtOkHttp;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtSharePreference;
import com.joanzapata.iconify.IconFontDescriptor;
import com.joanzapata.iconify.Iconify;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Settings;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.Observable;

/**
 * Application对象
 */
public class AtApplication extends Application {
    /**
     * Application对象
     */
    private volatile static AtApplication atApplication;
    /**
     * 是否关闭所有Activity
     */
    private boolean isDestroyAppActivities = false;
    /**
     * 是否判断程序是否Debug模式
     */
    private boolean isDebug = false;
    /**
     * Activity集合
     */
    private List<FragmentActivity> atActivityList;
    /**
     * HttpHeader
     */
    private String httpHeader;
    /**
     * App名称
     */
    private String appName;

    /**
     * 获取AtApplication实例
     *
     * @return AtApplication对象
     */
    public static AtApplication getAtApplication() {
        // Double-checked locking on the volatile field: the outer check skips the lock once an
        // instance exists, and the inner one stops two threads that both saw null from each
        // constructing one. If setAtApplication was never called, this builds a plain instance
        // instead of returning the running application.
        if (atApplication == null)
            synchronized (AtApplication.class) {
                if (atApplication == null) atApplication = new AtApplication();
            }
        return atApplication;
    }

    /**
     * 设置AtApplication实例
     */
    public static void setAtApplication(AtApplication atApplication) {
        AtApplication.atApplication = atApplication;
    }

    /**
     * 获取Activity集合
     *
     * @return Activity集合
     */
    public List<FragmentActivity> getAtActivityList() {
        return atActivityList;
    }

    /**
     * 添加Activity
     *
     * @param atActivity Activity
     */
    public void addActivity(FragmentActivity atActivity) {
        // The list is created on the first add, so getAtActivityList returns null until then;
        // LinkedList.add keeps duplicates.
        if (atActivityList == null) atActivityList = new LinkedList<>();
        atActivityList.add(atActivity);
    }

    /**
     * 删除Activity
     *
     * @param atActivity Activity
     */
    public void delActivity(FragmentActivity atActivity) {
        if (atActivityList != null) atActivityList.remove(atActivity);
    }

    /**
     * 清空所有Activity
     */
    public void destroyActivities() {
        // Nothing happens unless the flag is set, so a call with the flag false neither finishes
        // activities nor ends the process.
        if (getIsDestroyAppActivities()) {
            if (atActivityList != null) {
                for (FragmentActivity atActivity : atActivityList) {
                    // Activities already finishing are skipped; the list is then cleared, so later
                    // delActivity calls from these activities find nothing to remove.
                    if (!atActivity.isFinishing()) atActivity.finish();
                }
                atActivityList.clear();
            }
            //关闭进程
            Observable.timer(520, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    // Runs 520 ms after subscription on the timer's thread, so destroyActivities
                    // returns before the kill; it runs even when the activity list was null.
                    android.os.Process.killProcess(android.os.Process.myPid());//强制关闭
                }
            });
        }
    }

    /**
     * 是否关闭所有Activity
     *
     * @return true:关闭所有<br>false:不关闭所有<br>
     */
    public boolean getIsDestroyAppActivities() {
        return isDestroyAppActivities;
    }

    /**
     * 是否关闭所有Activity
     *
     * @param isDestroyAppActivities isDestroyAppActivities:true:关闭所有|false:不关闭所有
     */
    public void setIsDestroyAppActivities(boolean isDestroyAppActivities) {
        this.isDestroyAppActivities = isDestroyAppActivities;
    }

    /**
     * 是否判断程序是否Debug模式
     *
     * @return true:Debug模式|false:非Debug模式
     */
    public boolean getIsDebug() {
        return isDebug;
    }

    /**
     * 是否判断程序是否Debug模式
     *
     * @param isDebug true:Debug模式|false:非Debug模式
     */
    public void setIsDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * 退出程序
     */
    public void outApp(boolean isDestroyAppActivities) {
        // The flag must be set first because destroyActivities checks it; passing false only
        // clears the flag.
        setIsDestroyAppActivities(isDestroyAppActivities);
        destroyActivities();
    }

    /**
     * 获取HttpHeader数据
     *
     * @return HttpHeader
     */
    public String getHttpHeader() {
        // strIsNull counts null, empty, blank and the text "null" as missing, so any of these
        // triggers a read of the "httpHeader" preference, which yields null if nothing is stored.
        if (AtCheckNull.strIsNull(httpHeader))
            httpHeader = AtSharePreference.getAtSharePreference().getString("httpHeader", null);
        return httpHeader;
    }

    /**
     * 设置初始化的HttpHeader
     *
     * @param httpHeader HttpHeader
     */
    public void setHttpHeader(String httpHeader) {
        this.httpHeader = httpHeader;
        // Stored under the key getHttpHeader reads, so the value survives a restart;
        // AtNetWorkInterceptor uses it for the sso header.
        AtSharePreference.getAtSharePreference().setString("httpHeader", httpHeader);
    }

    /**
     * 获取App名称
     *
     * @return App名称
     */
    public String getAppName() {
        return appName != null ? appName : "";
    }

    /**
     * 设置App名称
     *
     * @param appName App名称
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * 初始化AtOkHttp
     */
    public void initOkHttp() {
        AtOkHttp.getAtOkHttp().setOkHttpClientDefault();
    }

    /**
     * 初始化Iconify
     *
     * @param iconFontDescriptors iconFonts
     */
    public void initIconIfy(IconFontDescriptor... iconFontDescriptors) {
        for (IconFontDescriptor iconFontDescriptor : iconFontDescriptors) {
            Iconify.with(iconFontDescriptor);
        }
    }

    /**
     * 初始化Log
     */
    public void initLog() {
        // Debug mode logs at VERBOSE, otherwise at ASSERT, which suppresses lower levels; the flag
        // is read only here, so a later setIsDebug has no effect on it.
        Logger.initialize(Settings.getInstance()
                .isShowMethodLink(false)// 是否显示方法连接
                .isShowThreadInfo(false)// 是否显示线程信息
                .setMethodOffset(0)// 方法偏移量
                .setLogPriority(getIsDebug() ? Log.VERBOSE : Log.ASSERT));
    }
}
