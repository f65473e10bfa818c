/*
 * Reads device, package and network facts through Android system services. The three managers are
 * taken from AtApplication's context when the class first loads, so the application instance must
 * already be registered by then. getIMEI falls back to a name-based UUID, and getVersionName
 * supplies the text AtNetWorkInterceptor puts in its version header. Failures mostly turn into
 * defaults: 0, an empty string, null or a placeholder name.
 */
package com.base.support.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.base.support.application.AtApplication;
import com.base.support.widget.AtT;

import java.util.List;
import java.util.UUID;

/**
 * 用途 获取手机型号信息
 */
public class AtPhoneInfo {

    private static TelephonyManager telephonyManager = (TelephonyManager) AtApplication.getAtApplication().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    /**
     * 网络连接状态
     */
    private static ConnectivityManager connectivityManager = (ConnectivityManager) AtApplication.getAtApplication().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * GPS定位相关状态
     */
    private static LocationManager locationManager = (LocationManager) AtApplication.getAtApplication().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

    private AtPhoneInfo() {
    }

    /**
     * 获取手机imei
     * 唯一编号
     *
     * @return imei
     */
    public static String getIMEI() {
        String imei = null;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                // From API 23 the slot-indexed call reads the first SIM slot.
                imei = telephonyManager.getDeviceId(0);
            } else {
                imei = telephonyManager.getDeviceId();
            }
            if (!AtCheckNull.strIsNull(imei)) return imei;
            // A blank ID and any exception, such as a missing permission, lead to the same
            // fallback: a UUID derived from brand, model and OS release. Two devices of the same
            // model and release therefore get the same value, and the value changes after an OS
            // update.
            imei = UUID.nameUUIDFromBytes((getPhoneBRAND() + getPhoneModel() + getVersionRelease()).getBytes()).toString();
        } catch (Exception e) {
            imei = UUID.nameUUIDFromBytes((getPhoneBRAND() + getPhoneModel() + getVersionRelease()).getBytes()).toString();
        }
        return imei;
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机品牌
     *
     * @return 手机品牌
     */
    public static String getPhoneBRAND() {
        return Build.BRAND;
    }

    /**
     * 获取系统版本号
     *
     * @return 系统版本号
     */
    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取软件版本号
     *
     * @return BuildConfig中的versionCode版本码
     */
    public static int getVersionCode() {
        // Stays 0 if the package lookup fails.
        int verCode = 0;
        try {
            verCode = AtApplication.getAtApplication().getPackageManager().getPackageInfo(
                    AtApplication.getAtApplication().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * 获取软件版本名称
     *
     * @return 版本名称
     */
    public static String getVersionName() {
        // Stays empty if the package lookup fails.
        String verName = "";
        try {
            verName = AtApplication.getAtApplication().getPackageManager().getPackageInfo(
                    AtApplication.getAtApplication().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * 获取进程名称
     *
     * @return 进程名称
     */
    public static String getProcessName() {
        int pid = android.os.Process.myPid();
        // Returned when no running process has this pid.
        String processName = "not find process name";
        ActivityManager activityManager = (ActivityManager) AtApplication.getAtApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : infos) {
            if (appProcessInfo.pid == pid) {
                processName = appProcessInfo.processName;
                return processName;
            }
        }
        return processName;
    }

    /**
     * 获取手机的IMSI号
     *
     * @return imsi
     */
    public static String getIMSI() {
        try {
            // Returns null if the permission check throws.
            return telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 是否有可用网络连接（在运行时监测）
     *
     * @return true 网络可用 false 网络不可用
     */
    public static boolean isNetWork() {
        // Requires the service, an active network and that network reporting itself available; the
        // active network is queried twice.
        return connectivityManager != null &&
                connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable();
    }

    /**
     * 设备是否有GPS功能
     *
     * @return true gps设备可用 false gps设备不可用
     */
    public static boolean hasGPSDevice() {
        final List<String> provider = locationManager.getAllProviders();
        // Checks only that a GPS provider exists, not that it is on; isGPSEnabled covers that.
        return provider != null && provider.contains(LocationManager.GPS_PROVIDER);
    }

    /**
     * gps是否开启（在运行时监测）
     *
     * @return true 开启 false 关闭
     */
    public static boolean isGPSEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 根据包名判断是否安装当前APP
     *
     * @param packageName 包名
     * @return true：已经安装<br>false：未安装<br>
     */
    public static boolean isHavePackage(String packageName) {
        List<PackageInfo> packages = AtApplication.getAtApplication().getPackageManager()
                .getInstalledPackages(0);
        // Linear scan over every installed package; the name comparison ignores case.
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).packageName.equalsIgnoreCase(packageName))
                return true;
        }
        return false;
    }

    /**
     * 打开拨号界面
     *
     * @param context 上下文
     * @param phone   电话号码
     */
    public static void callPhone(Context context, String phone) {
        try {
            if (!TextUtils.isEmpty(phone)) {
                // ACTION_DIAL opens the dialer with the number filled in and places no call; an
                // empty or null number does nothing.
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phone));
                // Lets a non-activity context, such as the application, start the dialer.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            // A SecurityException is printed and reported through AtT.ts instead of being thrown.
            AtT.ts("请开打电话权限！");
        }
    }
}
