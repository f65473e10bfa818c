/*
 * Shows a non-cancelable update prompt built from an UpDataModel; on confirm it either installs an
 * APK already in the download directory or starts UpdateService to fetch the install URL. The
 * constructor does all the setup. It sizes the window and applies forced mode. It also checks
 * whether the cached atxiaogeb.apk has the expected version code and matches the running app's
 * package name and signatures, storing the answer in isDownLoad. onClick then reads isDownLoad,
 * apkFile, upData and isForce, so it relies on the constructor having set them.
 */
package com.service.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.base.support.utils.AtCheckNull;
import com.base.support.widget.AtT;
import com.nuosheng.courier.R;
import com.service.app.UpdateService;
import com.service.share.CacheDirs;
import com.service.model.common.UpDataModel;

import java.io.File;
import java.util.Arrays;

/**
 * 提示需要更新，版本，大小->点击确定去下载或安装
 */
public class UpdateDlg extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView tvTitle, tvVersion,tvState ,tvLog;
    private Button cancel, sure;

    private UpDataModel upData;
    /**
     * isDownLoad turns true only after the cached APK passes the version and signer checks; it
     * selects both the labels shown and the action taken in onClick.
     */
    private boolean isForce ,isDownLoad = false;
    private File apkFile;
    public UpdateDlg(Context context, UpDataModel upData ,boolean isForce) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        setContentView(R.layout.dialog_update);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // The window takes 4/5 of the screen width and 3/5 of the height; a 1080x1920 screen gives
        // 864x1152 pixels.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels * 4 / 5; // 宽度
        lp.height = mContext.getResources().getDisplayMetrics().heightPixels * 3 / 5; // 高度
        dialogWindow.setAttributes(lp);
        // The back key and outside taps cannot close it, so on screen only the buttons do.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvLog = (TextView) findViewById(R.id.tv_log);

        cancel = (Button) findViewById(com.base.support.R.id.cancel);
        cancel.setOnClickListener(this);
        sure = (Button) findViewById(R.id.sure);
        sure.setOnClickListener(this);

        this.upData = upData;
        this.isForce = isForce;
        String title ;
        // In forced mode the cancel button is hidden and onClick never dismisses after sure, so
        // the dialog stays open.
        if (isForce){
            cancel.setVisibility(View.GONE);
            title = "您的版本过低,需要更新后使用";
        }else {
            cancel.setVisibility(View.VISIBLE);
            title = "艾特小哥有新版本啦";
        }
        tvTitle.setText(title);
        // With no model the title is still set, but the version, state and log views keep their
        // layout text and apkFile stays null.
        if (upData ==null){return;}
        tvVersion.setText("最新版本:"+upData.getVersionShort());
        int size = 0;
        if (upData.getBinary()!=null){
            // Integer division rounds down to whole megabytes, so 5,500,000 bytes shows 5M.
            // Anything under 1,048,576 bytes gives 0 and the generic download text.
            size =upData.getBinary().getFsize() / (1024*1024);
        }
        apkFile = new File(CacheDirs.getDownloadDir(mContext).getAbsolutePath() + File.separator + "atxiaogeb.apk");
        if(apkFile.exists()){
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(),PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
                // A non-numeric version string throws here. Like a failed signer match, that
                // leaves isDownLoad false, so sure starts a fresh download.
                int newVersionCode = Integer.parseInt(upData.getVersion());
                if (packageInfo != null && packageInfo.versionCode ==newVersionCode && isSameSigner(context, packageInfo)) {
                    isDownLoad = true;
                }
            } catch (Exception e) {e.printStackTrace();}
        }
        if (isDownLoad){
            tvState.setText("最新版本已下载,是否安装?");
            sure.setText("立即安装");
        }else {
            if (size > 0){
                tvState.setText("大小:"+size +"M");
            }else {
                tvState.setText("最新版本下载");
            }
            sure.setText("前去更新");
        }

        // An empty changelog falls back to the title text.
        if (AtCheckNull.strIsNull(upData.getChangelog())){
            tvLog.setText(title);
        }else {
            tvLog.setText(upData.getChangelog());
        }
    }

    /**
     * Returns true only when the archive has the running app's package name, at least one
     * signature, and a signature array equal element by element to the installed one. A failed
     * lookup propagates to the constructor's catch.
     */
    private static boolean isSameSigner(Context context, PackageInfo archiveInfo) throws PackageManager.NameNotFoundException {
        if (!context.getPackageName().equals(archiveInfo.packageName)) return false;
        PackageInfo installed = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                && Arrays.equals(installed.signatures, archiveInfo.signatures);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.base.support.R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                // The file is checked again because it may have been removed since the constructor
                // ran.
                if (isDownLoad && apkFile !=null && apkFile.exists()){
                    Uri uri = Uri.fromFile(apkFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK lets the install screen start from a Context that is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    mContext.startActivity(intent);
                }else {
                    Intent intents = new Intent(mContext, UpdateService.class);
                    // The service receives the download address under the extra key "url".
                    intents.putExtra("url", upData.getInstallUrl());
                    mContext.startService(intents);
                    AtT.ts("正在后台下载更新中");
                }
                if (!isForce)dismiss();
                break;
        }
    }

}
