/*
 * Shows a general-purpose web page whose title and URL come from the launching intent. onCreate
 * binds the views and sets the theme and WebView settings before loading, so those settings apply
 * to the first page. loadUrl installs a client that hides the loading indicator and turns
 * "share::" links into a native share, then loads the page with an "sso" header when a token
 * exists and a "version" header. The WebView follows the activity's lifecycle, and the floating
 * button steps back through the page history before it closes the screen.
 */
package com.service.view.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.application.AtApplication;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtLog;
import com.base.support.utils.AtPhoneInfo;
import com.base.support.utils.AtPhrase;
import com.nuosheng.courier.R;
import com.service.model.local.WebViewData;
import com.service.share.ShareHelper;
import com.service.view.base.BaseOrderActivity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用的web界面
 */
public class WebViewActivity extends BaseOrderActivity {
    private final String logTag = WebViewActivity.class.getSimpleName();

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.fab_go_back)
    FloatingActionButton fabGoBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout picks it up.
        setTheme(R.style.AppWallet);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        initToolbar();
        setupActionBarElevation();
        configureSettings();
        loadFromIntent();
    }

    @SuppressLint("all")
    private void configureSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
    }

    private void loadFromIntent() {
        // If the bundle or its "web_view_fragment" data is missing, nothing is loaded and the page
        // stays blank.
        Bundle bundle = getIntent().getBundleExtra(WebViewActivity.class.getName());
        if (bundle != null) {
            WebViewData webViewData = bundle.getParcelable("web_view_fragment");
            if (webViewData != null) {
                setTitle(webViewData.getTitle());
                loadUrl(webViewData.getUrl());
                AtLog.d(logTag, webViewData.getTitle());
                AtLog.d(logTag, webViewData.getUrl());
                if (webViewData.isHideBack()) {
                    fabGoBack.setVisibility(View.GONE);
                }
            }
        }
    }

    private void loadUrl(String url) {
        // The loading indicator shown here is dismissed only by onPageFinished or by a main-frame
        // error in the client below.
        showLoading();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                dismissLoading();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame errors are passed to the older callback that dismisses the
                // loading indicator; errors on subresources are ignored.
                if (request.isForMainFrame()) {
                    onReceivedError(view,
                            error.getErrorCode(), error.getDescription().toString(),
                            request.getUrl().toString());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Example: "share::abc|Title|Desc|img" loses its prefix, is URL-decoded, and
                // splits into four parts. The share receives "Title", "Desc", an invite URL built
                // from "abc", and "img". If decoding fails, the undecoded text is split instead.
                // Any part count other than four shares nothing, but the navigation is still
                // swallowed.
                if (url.contains("share::")) {
                    view.stopLoading();
                    url = url.replace("share::", "");
                    try {
                        url = URLDecoder.decode(url, "utf-8");
                    } catch (Exception e) {
                        AtLog.e(logTag, e, e.getMessage());
                    }
                    String[] params = url.split("\\|");
                    if (params != null && params.length == 4) {
                        ShareHelper.share(WebViewActivity.this, params[1], params[2], ShareHelper.buildInviteUrl(params[0]), params[3], true);
                    }
                    return true;
                }
                // Links without the share marker keep the default WebView handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        Map<String, String> headers = new HashMap<String, String>();
        String authorization = AtApplication.getAtApplication().getHttpHeader();
        // The "sso" header is sent only when the application returns a non-empty value; the
        // version header is always sent.
        if (!AtCheckNull.strIsNull(authorization)) {
            headers.put("sso", authorization);
        }

        // Example: version name 2.3.0 gives the header value "ANDROID_B_2.3.0".
        String version = AtPhrase.from("ANDROID_B_{version}").put("version",
                AtPhoneInfo.getVersionName()).format().toString();
        headers.put("version", version);
        webView.loadUrl(url, headers);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check is needed because onDestroy sets webView to null.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    @OnClick(R.id.fab_go_back)
    void goBack() {
        // Returns to the previous page while history exists; on the first page it closes the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
