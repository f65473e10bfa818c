/*
 * Collects a courier's name, ID card number, avatar and both sides of the ID card, prefilled from
 * CourierSession, and passes them as an AuthInfo to the receive-area screen. onActivityCreated
 * restores the pending upload slot. buildCropOptions then fills the form and wires the text and
 * click streams, and subscribeBus closes the activity on a BusAuth event. Each image tap records
 * uploadType and opens a picker dialog; takeSuccess sends the compressed file to uploadImage,
 * which stores the returned address in the matching URL field. updateNextState enables the next
 * button only when all five values are present, and saveData writes them back to the session.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.base.support.bus.AtRxBus;
import com.base.support.imageloader.AtImageLoader;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtCheckNum;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jph.takephoto.model.TResult;
import com.nuosheng.courier.R;
import com.service.model.bus.BusAuth;
import com.service.model.network.UploadModel;
import com.service.model.send.AuthInfo;
import com.service.network.api.ApiManager;
import com.service.network.manager.CourierSession;
import com.service.router.ActivityNavigator;
import com.service.view.base.BaseTakePhotoFragment;
import com.service.view.widget.dialog.UploadImgDlg;
import com.service.view.widget.dialog.listen.OnUploadImgListener;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.xw.repo.XEditText;

import java.util.concurrent.TimeUnit;

/**
 * 完善信息
 */
public class CompleteInfoFragment extends BaseTakePhotoFragment{

    final String TAG = CompleteInfoFragment.class.getSimpleName();


    @BindView(R.id.user_avatar)
    ImageView userAvatar;

    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.id_card)
    XEditText idCard;
    @BindView(R.id.img_id_card)
    ImageView imgIdCard;
    @BindView(R.id.img_id_card_back)
    ImageView imgIdCardBack;
    /**
     * Server addresses of the three images. Each is null until it is prefilled from the session or
     * set by a successful upload, and each must be non-empty before the next button enables.
     */
    String avatarUrl;
    String idCardUrl;
    String idCardBackUrl;
    @BindView(R.id.next)
    Button next;

    private Unbinder unbinder;


    /**
     * 上传分辨类型
     */
    private final int typeAvatar = 1;
    private final int typeIdCard = 2;
    private final int typeIdCardBack = 3;


    /**
     * Slot that the next picked image belongs to; -1 means none has been chosen. onClick sets it
     * before the picker opens and takeSuccess reads it. It is kept in the saved state, so a
     * recreated fragment still routes the result to the right slot.
     */
    int uploadType = -1;

    /**
     * 上传图片
     * type区分上传那个图片
     */
    final void uploadImage(String path, final int type) {
        // The loading indicator shown here is hidden again in both onError and onNext.
        showLoading();
        // The upload runs on the io scheduler and results arrive on the main thread. The
        // subscription is dropped at DESTROY_VIEW, so no callback reaches views after they are
        // unbound.
        ApiManager.getInstance().uploadFile(path)
                .compose(this.<UploadModel>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<UploadModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        AtLog.e(TAG, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }

                    @Override
                    public void onNext(UploadModel uploadModel) {
                        dismissLoading();
                        AtLog.object(TAG, uploadModel);
                        AtLog.d(TAG,"上传图片返回路径："+uploadModel.getDns());
                        // type picks which URL field and ImageView receive the returned address.
                        // Any other value, such as the initial -1, stores nothing, but the button
                        // state is still rechecked below.
                        switch (type) {
                            case typeAvatar:
                                avatarUrl = uploadModel.getDns();
                                AtImageLoader.flyTo(avatarUrl, userAvatar, R.drawable.shape_default_img, R.mipmap.camera);
                                break;
                            case typeIdCard:
                                idCardUrl = uploadModel.getDns();
                                AtImageLoader.flyTo(idCardUrl, imgIdCard, R.drawable.shape_default_img, R.mipmap.id_card);
                                break;
                            case typeIdCardBack:
                                idCardBackUrl = uploadModel.getDns();
                                AtImageLoader.flyTo(idCardBackUrl, imgIdCardBack, R.drawable.shape_default_img, R.mipmap.id_card_back);
                                break;
                        }
                        updateNextState();
                    }
                });
    }

    /**
     * 配置参数
     */
    @SuppressWarnings("all")
    private void buildCropOptions() {
        setPageTitle("完善信息");
        //身份证号按 6-4-4-4 分组显示
        idCard.setSeparator(" ");
        idCard.setPattern(new int[]{6,4,4,4});

        // Each session value prefills its field only when it is non-empty, so an empty session
        // leaves the field as laid out.
        if(!AtCheckNull.strIsNull(CourierSession.getInstance().getName())){
            name.setText(CourierSession.getInstance().getName());
        }

        if(!AtCheckNull.strIsNull(CourierSession.getInstance().getCardId())){
            String id = CourierSession.getInstance().getCardId();
            // setTextToSeparate inserts the separators, so a stored 123456789012345678 is shown as
            // 123456 7890 1234 5678.
            idCard.setTextToSeparate(id);
        }

        if(!AtCheckNull.strIsNull(CourierSession.getInstance().getHeadPicture())){
            avatarUrl = CourierSession.getInstance().getHeadPicture();
            AtImageLoader.flyTo(avatarUrl, userAvatar, R.drawable.shape_default_img, R.mipmap.camera);
        }

        if(!AtCheckNull.strIsNull(CourierSession.getInstance().getCardPositive())){
            idCardUrl = CourierSession.getInstance().getCardPositive();
            AtImageLoader.flyTo(idCardUrl, imgIdCard, R.drawable.shape_default_img, R.mipmap.id_card);
        }

        if(!AtCheckNull.strIsNull(CourierSession.getInstance().getCardBack())){
            idCardBackUrl = CourierSession.getInstance().getCardBack();
            AtImageLoader.flyTo(idCardBackUrl, imgIdCardBack, R.drawable.shape_default_img, R.mipmap.id_card_back);
        }


        // Called once after prefilling, so a complete session enables the button without any
        // typing.
        updateNextState();

        // Both text streams recheck the button 1000 ms after the last keystroke, so the button
        // state can lag the typed text by about a second.
        RxTextView.textChanges(name)
                .compose(this.<CharSequence>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .debounce(1000, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(charSequence -> updateNextState());

        RxTextView.textChanges(idCard)
                .compose(this.<CharSequence>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .debounce(1000, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(charSequence -> updateNextState());

        // throttleFirst passes the first tap and ignores further taps within 200 ms, so a double
        // tap cannot open the next screen twice.
        RxView.clicks(next)
                .compose(this.<Void>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .throttleFirst(200, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // Spaces from the grouped display are removed before validation and
                    // submission, so 123456 7890 1234 5678 becomes 123456789012345678.
                    String cardId = idCard.getText().toString().replace(" ", "");
                    if (!AtCheckNum.checkIdCard(cardId)) {
                        AtT.ts("身份证格式不正确");
                    } else if (name.getText().toString().length() >= 2 && name.getText().toString().length() <= 6) {
                        // The session is written before navigating, so buildCropOptions prefills
                        // the same values if this form is shown again.
                        saveData();
                        AuthInfo authInfo = new AuthInfo();
                        authInfo.setName(name.getText().toString());
                        authInfo.setCardId(cardId);
                        authInfo.setHeadPicture(avatarUrl);
                        authInfo.setCardPositive(idCardUrl);
                        authInfo.setCardBack(idCardBackUrl);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("authInfo", authInfo);
                        // The next screen receives the assembled AuthInfo under the key authInfo.
                        ActivityNavigator.getInstance().startFragmentWithBundle(context, "receive_area_fragment", bundle);
                    } else {
                        AtT.ts("姓名长度为2-6个汉字");
                    }
                });


    }

    /**
     * Any BusAuth event closes the whole host activity. Like the other streams, this subscription
     * ends with the view.
     */
    private void subscribeBus(){
        AtRxBus.getRxBus().toObservable(BusAuth.class)
                .compose(this.<BusAuth>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(busAuth -> getActivity().finish());
    }

    /**
     * 保存数据到缓存
     */
    final void saveData() {
        AtLog.d(TAG,"saveData()");
        // The views are null after unbind, and in that case the save is skipped. The card number
        // is stored without spaces, and the URL fields are written even when they are null.
        if (name != null && idCard != null) {
            AtLog.d(TAG,"保存数据到缓存");
            CourierSession.getInstance()
                    .setName(name.getText().toString())
                    .setCardId(idCard.getText().toString().replace(" ",""))
                    .setHeadPicture(avatarUrl)
                    .setCardPositive(idCardUrl)
                    .setCardBack(idCardBackUrl)
                    .saveUserInfoAsync();
        }
    }

    /**
     * 检测信息完善状态
     * 并改变按钮状态
     */
    final void updateNextState() {
        AtLog.d(TAG, "检查信息是否完善");
        // The button stays disabled unless both text fields and all three image URLs are
        // non-empty. A null view counts as incomplete, because async callbacks can arrive after
        // unbind.
        if (name == null || AtCheckNull.strIsNull(name.getText().toString()) ||
                idCard == null || AtCheckNull.strIsNull(idCard.getText().toString()) ||
                AtCheckNull.strIsNull(avatarUrl) || AtCheckNull.strIsNull(idCardUrl)
                || AtCheckNull.strIsNull(idCardBackUrl)) {
            // isAdded guards getResources, which needs the fragment attached to its activity.
            if(next != null && isAdded()){
                next.setEnabled(false);
                next.setBackgroundColor(getResources().getColor(R.color.bg_color_gray));
            }
        }else {
            if(next != null && isAdded()){
                next.setEnabled(true);
                next.setBackgroundColor(getResources().getColor(R.color.bg_color_green));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AtLog.d(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // Only uploadType is restored here; the field values come back from the session in
        // buildCropOptions.
        if (savedInstanceState != null) {
            uploadType = savedInstanceState.getInt("uploadType", -1);
        }
        // buildCropOptions uses the views that onCreateView has already bound.
        buildCropOptions();
        subscribeBus();
    }


    @OnClick({R.id.user_avatar, R.id.img_id_card, R.id.img_id_card_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_avatar: {
                // Each case first dismisses any previous dialog before a new one replaces the
                // dialog field. It also sets uploadType before the picker opens, so the picked
                // image lands in the right slot.
                CompleteInfoFragment.this.dismissDialog();
                uploadType = typeAvatar;
                dialog = new UploadImgDlg(context, new OnUploadImgListener() {
                    @Override
                    public void gallery() {
                        choosePhotoFromGallery();
                    }

                    @Override
                    public void photo() {
                        takePhotoFromCamera();
                    }
                });
                dialog.show();
            }
            break;
            case R.id.img_id_card: {
                CompleteInfoFragment.this.dismissDialog();
                uploadType = typeIdCard;
                // The ID card dialogs pass a dialog type, while the avatar dialog uses the
                // two-argument constructor.
                dialog = new UploadImgDlg(context, new OnUploadImgListener() {
                    @Override
                    public void gallery() {
                        choosePhotoFromGallery();
                    }

                    @Override
                    public void photo() {
                        takePhotoFromCamera();
                    }
                }, UploadImgDlg.Type.ID_CARD);
                dialog.show();
            }
            break;
            case R.id.img_id_card_back: {
                CompleteInfoFragment.this.dismissDialog();
                uploadType = typeIdCardBack;
                dialog = new UploadImgDlg(context, new OnUploadImgListener() {
                    @Override
                    public void gallery() {
                        choosePhotoFromGallery();
                    }

                    @Override
                    public void photo() {
                        takePhotoFromCamera();
                    }
                }, UploadImgDlg.Type.ID_CARD_BACK);
                dialog.show();
            }
            break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(TAG, "onCreateView");
        ViewGroup mView = (ViewGroup) inflater.inflate(R.layout.fragment_complete_info, container, false);
        // The unbinder is kept for onDestroyView; the bound views are usable only between these
        // two calls.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AtLog.d(TAG,"onDestroy()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AtLog.d(TAG, "onDestroyView");
        // Must run before unbind, which nulls the fields and would make saveData skip the save.
        saveData();
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        AtLog.d(TAG,"onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        AtLog.d(TAG,"onResume()");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending slot alongside the session copy of the form, so both survive
        // recreation of the fragment.
        outState.putInt("uploadType", uploadType);
        AtLog.d(TAG,"onSaveInstanceState()");
        saveData();
    }


    @Override
    public void takeSuccess(TResult result) {
        // Result callbacks are posted to the main looper, so uploadImage and the UI work run on
        // the main thread whatever thread makes the callback.
        new Handler(Looper.getMainLooper())
                .post(() -> {
                    // A missing result, image or compressed path is ignored silently. Otherwise
                    // the compressed file is uploaded into the slot recorded by uploadType.
                    if (result != null && result.getImage() != null && result.getImage().getCompressPath() != null) {
                        Log.i(TAG, "takeSuccess：" + result.getImage().getCompressPath());
                        uploadImage(result.getImage().getCompressPath(), uploadType);
                    }
                });
    }

    @Override
    public void takeFail(TResult result, String msg) {
        new Handler(Looper.getMainLooper())
                .post(() -> {
                    Log.e(TAG, msg);
                    // The failure message is only logged; the user sees a generic text.
                    AtT.ts("操作失败");
                });
    }

    @Override
    public void takeCancel() {
        // Cancelling only shows a message and leaves uploadType unchanged.
        new Handler(Looper.getMainLooper())
                .post(() -> AtT.ts(getResources().getString(R.string.msg_operation_canceled)));
    }
}
