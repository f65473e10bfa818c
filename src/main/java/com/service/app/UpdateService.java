package com.service.app;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.base.support.okhttp.AtOkHttp;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.service.share.CacheDirs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the update APK named by the extra "url" to the download folder as atxiaogeb.apk (where
 * UpdateDlg looks for a cached one), then opens the system installer for it.
 */
public class UpdateService extends IntentService {

    private static final String TAG = "UpdateService";
    private static final String APK_NAME = "atxiaogeb.apk";

    public UpdateService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent != null ? intent.getStringExtra("url") : null;
        if (AtCheckNull.strIsNull(url)) {
            AtT.ts("下载地址无效");
            return;
        }
        File dir = CacheDirs.getDownloadDir(this);
        File apk = new File(dir, APK_NAME);
        File part = new File(dir, APK_NAME + ".part");
        try {
            download(url, part);
            // Replaced only once complete, so a failed download never leaves a broken apk behind.
            if (apk.exists() && !apk.delete()) {
                throw new IOException("Cannot replace " + apk);
            }
            if (!part.renameTo(apk)) {
                throw new IOException("Cannot rename " + part + " to " + apk);
            }
        } catch (IOException e) {
            AtLog.e(TAG, e, e.getMessage());
            part.delete();
            AtT.ts("下载更新失败，请稍后重试");
            return;
        }
        install(apk);
    }

    private void download(String url, File target) throws IOException {
        Request request = new Request.Builder().url(url).build();
        Response response = AtOkHttp.getAtOkHttp().getOkHttpClient().newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            InputStream in = response.body().byteStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
    }

    /**
     * The same install intent UpdateDlg sends for a cached APK.
     */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        try {
            startActivity(intent);
        } catch (RuntimeException e) {
            // No installer, or the platform refuses the file Uri.
            AtLog.e(TAG, e, e.getMessage());
            AtT.ts("更新已下载，请手动安装");
        }
    }
}
