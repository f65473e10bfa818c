/*
 * Lets the user set a new password in one of two modes, chosen by the hosting activity's intent.
 * When a "change_pwd_fragment" bundle is present, it carries a phone and code, the old-password
 * field is hidden, and the confirm button runs resetPassword; otherwise changePassword sends the
 * old and new passwords. Each path checks the fields in order, stops with a toast at the first
 * failure, and only then calls ApiManager on the io scheduler with results on the main thread.
 * Typing at least six characters and pausing for a second moves focus from the old field to the
 * new one, and from the new field to the confirm field.
 */
package com.service.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtCheckNum;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.nuosheng.courier.R;
import com.service.model.common.BaseModel;
import com.service.model.network.LogonModel;
import com.service.network.api.ApiManager;
import com.service.network.manager.SessionManager;
import com.service.view.base.BaseFragment;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class ChangePwdFragment extends BaseFragment {

    private Unbinder unbinder;
    @BindView(R.id.et_pwd_old)
    EditText etPwdOld;
    @BindView(R.id.et_pwd_new)
    EditText etPwdNew;
    @BindView(R.id.et_pwd_confirm)
    EditText etPwdConfirm;
    @BindView(R.id.tv_affirm)
    Button tvAffirm;

    /**
     * Set only in reset mode, from the intent bundle; both stay null when the password is being
     * changed.
     */
    private String phone;
    private String code;

    private final String tag = ChangePwdFragment.class.getSimpleName();

    /**
     * Must run after the views are bound. The bundle is read once, and the click lambda keeps that
     * same value, so the mode cannot change while the fragment lives.
     */
    private void setupViews() {
        Bundle bundle = getActivity().getIntent().getBundleExtra("change_pwd_fragment");
        if (bundle != null) {
            setPageTitle("找回密码");
            phone = bundle.getString("phone");
            code = bundle.getString("code");
            etPwdOld.setVisibility(View.GONE);
        } else {
            setPageTitle("修改密码");
            etPwdOld.setVisibility(View.VISIBLE);
        }

        // with a bundle the password is reset by phone and code, otherwise changed with the old password
        RxView.clicks(tvAffirm)
                .compose(bindToLifecycle())
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    if (bundle != null) {
                        resetPassword();
                    } else {
                        changePassword();
                    }
                });

        // debounce emits on a background scheduler, which is why observeOn is needed before focus
        // is moved. textChanges also emits the field's current text when subscribed.
        RxTextView.textChanges(etPwdOld) // 在UI线程中
                .compose(bindToLifecycle()) // 指定Observable上的Activity的View的生命周期事件
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中观察
                .filter(charSequence -> charSequence.length() >= 6)
                .subscribe(charSequence -> {
                    etPwdNew.setFocusable(true);
                    etPwdNew.requestFocus();
                });

        RxTextView.textChanges(etPwdNew) // 在UI线程中
                .compose(bindToLifecycle()) // 指定Observable上的Activity的View的生命周期事件
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()) // 在主线程中观察
                .filter(charSequence -> charSequence.length() >= 6)
                .subscribe(charSequence -> {
                    etPwdConfirm.setFocusable(true);
                    etPwdConfirm.requestFocus();
                });
    }

    /**
     * Checks the phone with checkMobile, then the code, then the new password, then the
     * confirmation, and stops at the first failure. The code needs at least 4 characters and the
     * password at least 6; no upper length is checked here. Example: a code of "12" stops at the
     * 4-digit toast before the password fields are read.
     */
    final void resetPassword() {
        if (!AtCheckNum.checkMobile(phone)) {
            AtT.ts("手机号码不正确");
        } else if (TextUtils.isEmpty(code)) {
            AtT.ts("请输入验证码");
        } else if (code.length() < 4) {
            AtT.ts("请输入4位验证码");
        } else {
            String pwd = etPwdNew.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                AtT.ts("请输入密码");
            } else if (pwd.length() < 6) {
                AtT.ts("请输入6至16位密码");
            } else {
                String pwd2 = etPwdConfirm.getText().toString();
                if (TextUtils.isEmpty(pwd2)) {
                    AtT.ts("请输入确认密码");
                } else if (!pwd2.equals(pwd)) {
                    AtT.ts("您输入的密码不相同");
                } else {
                    // Both onNext and onError dismiss the loading indicator, so it never stays up
                    // after a response.
                    showLoading();
                    ApiManager.getInstance().resetPassword(phone, code, pwd)
                            .compose(bindToLifecycle())
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.Subscriber<LogonModel>() {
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
                                public void onNext(LogonModel logonModel) {
                                    dismissLoading();
                                    AtLog.object(tag, logonModel);
                                    // Success requires a non-null logon section. The session is
                                    // then updated from logonModel before the activity closes;
                                    // otherwise the server's info text is shown, or a default
                                    // failure message.
                                    if (logonModel != null && logonModel.getLogon() != null) {
                                        AtT.ts(AtCheckNull.strIsNull(logonModel.getInfo()) ?
                                                "修改成功" : logonModel.getInfo());
                                        SessionManager.getInstance().onLogonSuccess(logonModel, getActivity());
                                        getActivity().finish();
                                    } else {
                                        AtT.ts(AtCheckNull.strIsNull(logonModel.getInfo()) ?
                                                "修改失败" : logonModel.getInfo());
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Same ordered checks as resetPassword, plus the old password must have at least 6 characters;
     * the request needs no phone or code.
     */
    final void changePassword() {
        String pwdOld = etPwdOld.getText().toString();
        if (TextUtils.isEmpty(pwdOld)) {
            AtT.ts("请输入原密码");
        } else if (pwdOld.length() < 6) {
            AtT.ts("请输入6至16位密码");
        } else {
            String pwdNew = etPwdNew.getText().toString();
            if (TextUtils.isEmpty(pwdNew)) {
                AtT.ts("请输入密码");
            } else if (pwdNew.length() < 6) {
                AtT.ts("请输入6至16位密码");
            } else {
                String pwdConfirm = etPwdConfirm.getText().toString();
                if (TextUtils.isEmpty(pwdConfirm)) {
                    AtT.ts("请输入确认密码");
                } else if (!pwdConfirm.equals(pwdNew)) {
                    AtT.ts("您输入的密码不相同");
                } else {
                    showLoading();
                    ApiManager.getInstance().updatePassword(pwdOld, pwdNew)
                            .compose(bindToLifecycle())
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new rx.Subscriber<BaseModel>() {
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
                                    // Any response that reaches onNext counts as success: the info
                                    // text or a default message is shown and the activity
                                    // finishes.
                                    dismissLoading();
                                    AtLog.object(tag, baseModel);
                                    AtT.ts(AtCheckNull.strIsNull(baseModel.getInfo()) ?
                                            "修改成功" : baseModel.getInfo());
                                    getActivity().finish();
                                }
                            });
                }
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AtLog.d(tag, "onActivityCreated");
        // Called after onCreateView has bound every field that setupViews touches.
        setupViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(tag, "onCreateView");
        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.fragment_change_pwd, container, false);
        unbinder = ButterKnife.bind(this, viewGroup);
        return viewGroup;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound fields; unbinding twice throws IllegalStateException.
        unbinder.unbind();
    }
}
