/*
 * Shows a QR code for scan-to-order. After the activity is created, it sets the page title, shows
 * a loading indicator and requests QR data from the API on an IO thread. On the main thread, the
 * result becomes a bitmap sized to the image view, with the launcher icon passed to the QR
 * builder, and is placed in the view. Failures are logged and shown as a toast. The view is bound
 * in onCreateView and unbound in onDestroyView.
 */
package com.service.view.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.jph.takephoto.R;
import com.service.model.network.QrCodeModel;
import com.service.network.api.ApiManager;
import com.service.network.manager.CourierSession;
import com.service.qrcode.QrCodeUtil;
import com.service.view.base.BaseFragment;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 二维码页面
 */
public class QrCodeFragment extends BaseFragment {

    private final String tag = QrCodeFragment.class.getSimpleName();
    private Unbinder unbinder;

    @BindView(com.nuosheng.courier.R.id.qr_code)
    ImageView qrCode;

    private void setupPage() {
        setPageTitleOnly("扫码下单");

        loadQrCode();
    }

    private void loadQrCode() {
        showLoading();
        // bindToLifecycle ends the subscription with the fragment's lifecycle, so a late response
        // does not reach a destroyed view.
        ApiManager.getInstance().getQrCode().compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<QrCodeModel>() {
                    @Override public void onCompleted() {
                    }

                    // Both onError and onNext dismiss the loading indicator, so it closes
                    // whichever way the request ends.
                    @Override public void onError(Throwable e) {
                        dismissLoading();
                        AtLog.e(tag, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }

                    @Override public void onNext(final QrCodeModel response) {
                        dismissLoading();
                        AtLog.object(tag, response);
                        try {
                            // The bitmap takes its width and height from the ImageView's layout
                            // params, so the layout must give those as pixel sizes.
                            final ViewGroup.LayoutParams layoutParams = qrCode.getLayoutParams();
                            BitmapDrawable drawable = (BitmapDrawable) context.getResources()
                                    .getDrawable(R.mipmap.ic_launcher);
                            // The encoded text joins a fixed prefix, the server's qrcode value and
                            // the session's courier name with colons.
                            Bitmap qrcode = QrCodeUtil.createQrCode(String.format("atxiaoge:%s:%s", response.getQrcode(), CourierSession.getInstance().getName()), layoutParams.width, layoutParams.height, drawable.getBitmap());
                            qrCode.setImageBitmap(qrcode);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AtLog.d(tag, "onActivityCreated");
        // setupPage runs here, after onCreateView has already bound qrCode.
        setupPage();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");

        ViewGroup content = (ViewGroup) inflater.inflate(com.nuosheng.courier.R.layout.fragment_qrcode, container, false);
        unbinder = ButterKnife.bind(this, content);
        return content;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
