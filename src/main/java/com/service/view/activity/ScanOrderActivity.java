/*
 * Scans a code with the camera and hands the decoded text back to the activity that started this
 * one. setupScanner creates a custom finder view, wraps it in a scanner view subclass that returns
 * it, and adds the scanner to the bound frame. The camera runs only between onResume and onPause;
 * onDestroy stops it again. The first result is stored under "result" with RESULT_OK, and the
 * screen then closes.
 */
package com.service.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.support.utils.AtLog;
import com.google.zxing.Result;
import com.nuosheng.courier.R;
import com.service.view.base.BaseOrderActivity;
import com.service.view.widget.QRCodeFinderView;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class ScanOrderActivity extends BaseOrderActivity implements me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler {
    private static final String logTag = ScanOrderActivity.class.getSimpleName();
    /**
     * The toolbar id comes from a library's R class rather than the app's; the binding class looks
     * it up with the same id.
     */
    @BindView(com.jph.takephoto.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.scan_frame)
    FrameLayout scanFrame;
    private ZXingScannerView scannerView;
    private QRCodeFinderView finderView;

    private void setupScanner() {
        setPageTitleOnly("扫描快递单号");
        finderView = new QRCodeFinderView(this);
        // finderView is assigned on the line before, so the overridden createViewFinderView
        // returns a real view and not null.
        scannerView = new ZXingScannerView(this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return finderView;
            }
        };
        // After switching off the square shape, the framing rectangle is recomputed so it matches
        // the new setting.
        finderView.setSquareViewFinder(false);
        finderView.updateFramingRect();

        scanFrame.addView(scannerView);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_order);
        // Binding has to happen before setupScanner, because setupScanner adds the scanner to the
        // bound scanFrame.
        ButterKnife.bind(this);
        initToolbar();
        setupScanner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scannerView.stopCamera();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on every resume, before the camera starts, so results are
        // delivered to this activity.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void handleResult(Result result) {
        AtLog.d(logTag, "扫描结果 " + result.getText());
        Intent intent = new Intent();
        intent.putExtra("result", result.getText());
        // The caller reads the scanned text from the "result" extra, and only when the result code
        // is RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }
}
