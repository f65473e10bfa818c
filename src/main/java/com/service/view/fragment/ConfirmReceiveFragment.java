/*
 * Runs the pickup-confirmation screen. It reads the order from the host activity's intent and lets
 * the user step a whole-number weight between minWeight and maxWeight. After each change it asks
 * the server to recalculate, uploads a package photo, and finally submits the confirmation to one
 * of two endpoints. The fields orderId, weight, imagePath and toAddress are shared by the click
 * streams, the Rx network callbacks and the destination-change bus subscription. Setup needs views
 * that are bound in onCreateView, so it runs from onActivityCreated.
 */
package com.service.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.support.bus.AtRxBus;
import com.base.support.imageloader.AtImageLoader;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.view.RxView;
import com.joanzapata.iconify.widget.IconTextView;
import com.jph.takephoto.model.TResult;
import com.nuosheng.courier.R;
import com.service.model.bus.BusConfirmReceive;
import com.service.model.common.BaseModel;
import com.service.model.network.CalculationModel;
import com.service.model.network.OrderInfoModel;
import com.service.model.network.UploadModel;
import com.service.network.api.ApiManager;
import com.service.router.ActivityNavigator;
import com.service.view.activity.ScanOrderActivity;
import com.service.view.base.BaseTakePhotoFragment;
import com.service.view.widget.dialog.RemindDlg;
import com.service.view.widget.dialog.UploadImgDlg;
import com.service.view.widget.dialog.listen.OnRemindListener;
import com.service.view.widget.dialog.listen.OnUploadImgListener;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.concurrent.TimeUnit;

/**
 * Overrides takeSuccess, takeFail and takeCancel, which its photo-capable base class declares, to
 * receive the result of takePhotoFromCamera or choosePhotoFromGallery.
 */
public class ConfirmReceiveFragment extends BaseTakePhotoFragment {
    final String tag = ConfirmReceiveFragment.class.getSimpleName();

    @BindView(R.id.reduce_weight)
    IconTextView reduceWeight;
    @BindView(R.id.tv_weight)
    TextView     tvWeight;
    @BindView(R.id.add_weight)
    IconTextView addWeight;
    @BindView(R.id.tv_outlay)
    TextView     tvOutlay;
    @BindView(R.id.iv_upload_package)
    ImageView    ivUploadPackage;
    @BindView(R.id.tv_submit)
    Button       tvSubmit;
    @BindView(R.id.tv_from_address)
    TextView     tvFromAddress;
    @BindView(R.id.tv_to_address_city)
    TextView     tvToAddressCity;
    @BindView(R.id.tv_to_address_detail)
    TextView     tvToAddressDetail;
    @BindView(R.id.layout_to)
    RelativeLayout layoutTo;

    Vibrator vibrator;

    String             orderId;
    /**
     * Server path returned by uploadImage. The submit click stream is filtered out while it is
     * null, so nothing can be confirmed before a photo upload succeeds.
     */
    String             imagePath;
    /**
     * Destination taken first from the intent's "to" parcelable, then replaced by each
     * OrderInfoModel.To event on the bus. showToAddress dereferences it, so it must be non-null
     * when that runs.
     */
    OrderInfoModel.To  toAddress;
    /**
     * The add and reduce clicks only step weight inside minWeight..maxWeight (1..99).
     * refreshWeightViews disables whichever button sits at the bound that has been reached.
     */
    public final  int defaultWeight = 1;
    int weight = defaultWeight;
    int maxWeight = 99;
    int minWeight = defaultWeight;
    private Unbinder unbinder;
    @BindView(R.id.express_name)
    TextView expressName;
    @BindView(R.id.express_no)
    EditText expressNo;
    @BindView(R.id.barcode_scan)
    IconTextView barcodeScan;
    @BindView(R.id.express_no_split)
    View expressNoSplit;

    /**
     * 是否是合作网点
     */
    boolean isCooperative = true;
    @BindView(R.id.layout_express_no)
    LinearLayout layoutExpressNo;

    /**
     * 确认取件
     *
     * @param orderId 订单ID
     * @param weight  称重
     */

    private void confirmReceive(final String orderId, int weight,String image) {
        // Runs the request on the io scheduler and handles results on the main thread, dropping
        // them if the lifecycle ends first. Both callbacks dismiss the loading indicator. onError
        // only logs and toasts the message, leaving the form as it was for a retry.
        showLoading();
        ApiManager.getInstance().confirmOrder(orderId, weight, image)
                .compose(this.bindToLifecycle()).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<BaseModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                AtLog.e(tag, e, e.getMessage());
                AtT.ts(e.getMessage());
            }

            @Override
            public void onNext(BaseModel baseModel) {
                dismissLoading();
                AtLog.object(tag, baseModel);
                // Announces the confirmation on the bus so any subscriber to BusConfirmReceive can
                // react before this screen goes away.
                AtRxBus.getRxBus().post(new BusConfirmReceive());
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                ActivityNavigator.getInstance().startFragmentWithBundle(context, "order_detail_fragment", bundle);
                // Finishing the host activity removes this form once the order-detail screen for
                // the same orderId has been started.
                getActivity().finish();
            }
        });
    }

    /**
     * Same flow and success handling as confirmReceive, but posts the typed or scanned express
     * number through confirmOrderWithExpress. Submit uses it only when isCooperative is false.
     */
    private void confirmReceiveWithExpressNo(final String orderId, int weight,String image,String expressNumber) {
        showLoading();
        ApiManager.getInstance().confirmOrderWithExpress(orderId, weight, image, expressNumber )
                .compose(this.bindToLifecycle()).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<BaseModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                AtLog.e(tag, e, e.getMessage());
                AtT.ts(e.getMessage());
            }

            @Override
            public void onNext(BaseModel baseModel) {
                dismissLoading();
                AtLog.object(tag, baseModel);
                AtRxBus.getRxBus().post(new BusConfirmReceive());
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                ActivityNavigator.getInstance().startFragmentWithBundle(context, "order_detail_fragment", bundle);
                getActivity().finish();
            }
        });
    }
    /**
     * 称重计算
     *
     * @param orderId  订单
     * @param weight   重量
     * @param add_weigh 增加重量的时候如果异常的回退数值的标志
     */
    private void calculateWeight(final String orderId, final int weight, final boolean add_weigh) {
        // Defaults rollback to true, which is what the add and reduce clicks rely on to undo their
        // optimistic step on failure.
        calculateWeight(orderId, weight, add_weigh, true);
    }

    /**
     * On success the server's weight replaces the local one and tvOutlay shows the returned
     * amount. On failure, if rollback is true, the local step is reversed. For example, at weight
     * 5 an add click shows 6 and calls here with add_weigh true, and an error returns it to 5. A
     * reduce click from 5 shows 4 with add_weigh false, and an error returns it to 5. Calls with
     * rollback false leave weight untouched on error.
     */
    private void calculateWeight(final String orderId, final int weight, final boolean add_weigh, final boolean rollback) {
        showLoading();
        ApiManager.getInstance().getCalculation(orderId, weight)
                .subscribeOn(rx.schedulers.Schedulers.io()).compose(this.<CalculationModel>bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<CalculationModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                AtLog.e(tag, e, e.getMessage());
                AtT.ts(e.getMessage());

                // 重量回滚
                if (rollback && add_weigh) {
                    // Undoes the increment that the add click applied before calling, e.g. 6 back
                    // to 5.
                    ConfirmReceiveFragment.this.weight--;
                } else if (rollback) {
                    // Undoes the decrement from a reduce click, e.g. 4 back to 5.
                    ConfirmReceiveFragment.this.weight++;
                }
                // The buttons must be recomputed because the restored value may have left or
                // reached the 1 or 99 bound.
                refreshWeightViews();
            }

            @Override
            public void onNext(CalculationModel calculationModel) {
                dismissLoading();
                AtLog.object(tag, calculationModel);
                // The server's figure overrides whatever was sent. The initial call with weight 0
                // therefore takes its starting weight from this reply.
                ConfirmReceiveFragment.this.weight = calculationModel.getWeight();
                refreshWeightViews();
                tvOutlay.setText(calculationModel.getWeightReceiveReward());
            }
        });
    }

    /**
     * 上传图片
     *
     * @param image 图片路径
     */
    final void uploadImage(String image) {
        // Uploads the local compressed photo file and stores the returned path in imagePath. It
        // then shows that image in ivUploadPackage. On error only a toast appears and any earlier
        // imagePath is kept.
        showLoading();
        ApiManager.getInstance().uploadFile(image)
                .compose(this.bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<UploadModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        AtLog.e(tag, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }

                    @Override
                    public void onNext(UploadModel uploadModel) {
                        dismissLoading();
                        AtLog.object(tag, uploadModel);
                        imagePath = uploadModel.getDns();
                        AtImageLoader.flyTo(imagePath, ivUploadPackage, R.drawable.shape_default_img, R.mipmap.upload_package);
                        AtLog.d(tag, "上传图片返回路径：" + imagePath);
                        // The submit button is enabled and turned green only once an upload has
                        // produced a path; until then it stays in its layout state.
                        if (imagePath != null) {
                            tvSubmit.setEnabled(true);
                            tvSubmit.setBackgroundColor(getActivity().getResources().getColor(R.color.bg_color_green));
                        }
                    }
                });
    }

    /**
     * Reads the "confirm_receive_fragment" bundle from the host activity's intent, so that bundle
     * and its "to" parcelable must be present. It then configures the express-number row, wires
     * the throttled click streams and starts the first weight calculation. Each stream takes only
     * the first tap in any 200 ms window and stops with the fragment's lifecycle.
     */
    private void buildCropOptions() {
        setPageTitle("确认取件");
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        Bundle bundle = getActivity().getIntent().getBundleExtra("confirm_receive_fragment");
        orderId = bundle.getString("orderId");
        String fromAdd = bundle.getString("fromAdd");
        String netSiteType = bundle.getString("netSiteType");
        String expressName = bundle.getString("expressName");
        // Comparing from the constant means a missing netSiteType counts as cooperative and hides
        // the express-number row.
        if("UNCOOPERATE".equals(netSiteType)){
            isCooperative = false;
            this.expressName.setText(expressName);
            layoutExpressNo.setVisibility(View.VISIBLE);
            expressNoSplit.setVisibility(View.VISIBLE);
        } else {
            isCooperative = true;
            layoutExpressNo.setVisibility(View.GONE);
            expressNoSplit.setVisibility(View.GONE);
        }
        tvFromAddress.setText(fromAdd);
        toAddress = bundle.getParcelable("to");
        showToAddress();

        // 查看目的地
        RxView.clicks(layoutTo)
                .compose(this.bindToLifecycle())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(v -> orderId != null && toAddress != null)
                .subscribe(v -> {
                    // Reuses the intent bundle, which still carries orderId, with the current
                    // destination written back in, so the edit screen gets the latest address.
                    bundle.putParcelable("to", toAddress);
                    ActivityNavigator.getInstance().startFragmentWithBundle(context, "update_to_address_fragment", bundle);
                });

        // 添加预估重量
        RxView.clicks(addWeight)
                .compose(this.bindToLifecycle())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(v -> orderId != null)
                .subscribe(v -> {
                    // Optimistic step: weight rises and the view refreshes before the server
                    // replies, and add_weigh true lets a failure take it back. At maxWeight the
                    // tap does nothing except being throttled.
                    if (weight < maxWeight) {
                        weight++;
                        refreshWeightViews();
                        vibrator.vibrate(100L);
                        calculateWeight(orderId, weight, true);
                    }
                });

        // 减去预估重量
        RxView.clicks(reduceWeight)
                .compose(this.bindToLifecycle())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(v -> orderId != null)
                .subscribe(v -> {
                    // Mirror of the add click. At minWeight the tap is ignored. Otherwise
                    // add_weigh false makes a failed calculation add the kilogram back.
                    if (weight > minWeight) {
                        weight--;
                        refreshWeightViews();
                        vibrator.vibrate(100L);
                        calculateWeight(orderId, weight, false);
                    }
                });

        // 确定
        RxView.clicks(tvSubmit)
                .compose(this.bindToLifecycle())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(v -> orderId != null)
                .filter(v -> imagePath != null)
                .subscribe(v -> {
                    // 非合作网点必须填写快递单号
                    if (!isCooperative && AtCheckNull.strIsNull(expressNo.getText().toString())) {
                        // Non-cooperative sites cannot proceed with an empty express number.
                        // Cooperative sites skip this check entirely.
                        AtT.ts("请输入快递单号");
                    } else {
                        // Closes any dialog still held in the shared dialog field before replacing
                        // it, so only one dialog is shown at a time.
                        dismissDialog();
                        dialog = new RemindDlg(context, "取件信息确认",
                                String.format("快递重量: %s公斤", weight), "修改", "确认取件",
                                new OnRemindListener() {
                                    @Override
                                    public void cancel(RemindDlg dlg) {
                                        dlg.dismiss();
                                    }

                                    @Override
                                    public void sure(RemindDlg dlg) {
                                        // isCooperative picks the endpoint: only non-cooperative
                                        // orders send the express number.
                                        if (!isCooperative) {
                                            confirmReceiveWithExpressNo(orderId, weight, imagePath, expressNo.getText().toString());
                                        } else {
                                            confirmReceive(orderId, weight, imagePath);
                                        }
                                    }
                                });
                        dialog.show();
                    }
                });

        // Initial calculation with weight 0 and rollback false. Success sets the starting weight
        // from the server, while failure leaves weight at defaultWeight with no rollback.
        this.calculateWeight(orderId, 0, true, false);
    }

    /**
     * 订阅目的地修改
     */
    private void subscribeAddressEvents() {

        // Stays subscribed until the view is destroyed, matching the unbinding of the views it
        // updates. Each new destination is shown and priced at the current weight without
        // rollback, so a failure keeps the weight as is.
        AtRxBus.getRxBus().toObservable(OrderInfoModel.To.class)
                .compose(this.<OrderInfoModel.To>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(to -> {
                    toAddress = to;
                    showToAddress();
                    calculateWeight(orderId, weight, true, false);
                });

    }

    /**
     * 展示地址
     */
    final void showToAddress() {
        // Strips every "||" from the address and turns each "-" in the city name into a space,
        // e.g. city "A-B" is shown as "A B".
        String address = toAddress.getAddress().replace("||", "");
        tvToAddressDetail.setText(address);
        tvToAddressCity.setText(toAddress.getCityName().replace("-", " "));
    }

    /**
     * 刷新视图
     */
    final void refreshWeightViews() {
        tvWeight.setText(weight + "");
        // The minimum is tested first: at 1 only reduce is disabled and greyed, at 99 only add is.
        // Any other value enables both and uses the black texts.
        if (weight == minWeight) {
            addWeight.setEnabled(true);
            addWeight.setText(getResources().getString(R.string.confirm_receive_add_black));
            reduceWeight.setEnabled(false);
            reduceWeight.setText(getResources().getString(R.string.confirm_receive_reduce_gray));
        } else {
            if (weight == maxWeight) {
                addWeight.setText(getResources().getString(R.string.confirm_receive_add_gray));
                addWeight.setEnabled(false);
                reduceWeight.setText(getResources().getString(R.string.confirm_receive_reduce_black));
                reduceWeight.setEnabled(true);
            } else {
                addWeight.setText(getResources().getString(R.string.confirm_receive_add_black));
                reduceWeight.setEnabled(true);
                reduceWeight.setText(getResources().getString(R.string.confirm_receive_reduce_black));
                addWeight.setEnabled(true);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AtLog.d(tag, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // Setup runs before the bus subscription so that toAddress and orderId are set before an
        // address event can use them.
        buildCropOptions();
        this.subscribeAddressEvents();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 扫描二维码回传
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 is the one onClick passes when starting ScanOrderActivity. Its
            // "result" extra fills the express-number field.
            if (requestCode == 1) {
                //处理扫描结果（在界面上显示）
                Bundle bundle = data.getExtras();
               expressNo.setText(bundle.getString("result"));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");
        ViewGroup viewGroup;
        viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_confirm_receive, container, false);
        // Keeps the Unbinder so onDestroyView can release the bound views.
        this.unbinder = ButterKnife.bind(this, viewGroup);
        return viewGroup;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AtLog.d(tag, "onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field, so view access after this point would hit null.
        this.unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        AtLog.d(tag, "onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        AtLog.d(tag, "onResume()");
    }

    @Override
    public void takeCancel() {
        // Posting to the main looper lets the toast run on the UI thread whichever thread invokes
        // the callback.
        new Handler(Looper.getMainLooper()).post(() -> {
            AtT.ts(getResources().getString(R.string.msg_operation_canceled));
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.e(tag, msg);
            AtT.ts("操作失败");
        });
    }

    @Override
    public void takeSuccess(TResult result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Uploads only when a compressed path exists; any other result is ignored without a
            // message.
            if (result != null && result.getImage() != null && result.getImage().getCompressPath() != null) {
                Log.i(tag, "takeSuccess：" + result.getImage().getCompressPath());
                uploadImage(result.getImage().getCompressPath());
            }
        });
    }

    /**
     * Reached through the binding class's debounced listeners. The photo icon opens a
     * camera-or-gallery chooser, and the scan icon starts the scanner whose result
     * onActivityResult handles.
     */
    @OnClick({R.id.iv_upload_package,R.id.barcode_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_upload_package:
                dismissDialog();
                dialog = new UploadImgDlg(context, new OnUploadImgListener() {
                    @Override
                    public void photo() {
                        takePhotoFromCamera();
                    }

                    @Override
                    public void gallery() {
                        choosePhotoFromGallery();
                    }
                });
                dialog.show();
                break;
            case R.id.barcode_scan:
                Intent intent = new Intent(context, ScanOrderActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

}
