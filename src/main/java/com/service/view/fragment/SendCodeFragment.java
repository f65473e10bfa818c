/*
 * Drives a screen for entering a mobile number and an SMS verification code, configured by a
 * bundle read from the hosting activity's intent. The bundle's title picks the mode: the
 * old-number page pre-fills and locks the courier's current number, while the new-number page
 * shows a confirm menu instead of next. Tapping the send view validates the number, requests a
 * code through ApiManager and on success starts a 60-second countdown on that view. The menu
 * either forwards the phone and code to a target fragment or, on the new-number page, calls
 * updateMobile with the earlier code and then logs out.
 */
package com.service.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import com.service.network.api.ApiManager;
import com.service.network.manager.CourierSession;
import com.service.network.manager.SessionManager;
import com.service.router.ActivityNavigator;
import com.service.view.base.BaseFragment;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.xw.repo.XEditText;

import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * Views are injected in onCreateView and used by initData, which runs from onActivityCreated, so
 * binding always happens first.
 */
public class SendCodeFragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    @BindView(R.id.et_tel_view)
    XEditText etTelView;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.id_send)
    TextView idSend;

    // 当前所属页面TITLE
    private String title;
    /**
     * Read from the bundle's "category" key and sent with every verification code request.
     */
    String category;   // 接口参数
    // 跳转目标页FRAGMENT
    private String targetFragment;
    /**
     * Code carried in from the previous page's bundle; on the new-number page it is sent to
     * changeMobile as the old code.
     */
    private String code;

    private final String logTag = SendCodeFragment.class.getSimpleName();

    /**
     * 换绑手机号
     */
    private void changeMobile(String oldCode, String newMobile, String newCode) {
        // Every callback path dismisses this loading indicator, whether the request succeeds or
        // fails.
        showLoading();
        // The request runs on the io scheduler, and results come back on the main thread because
        // the callbacks show toasts and change the session.
        ApiManager.getInstance()
                .updateMobile(oldCode, newMobile, newCode)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseModel>() {

                    @Override
                    public void onNext(BaseModel baseModel) {
                        dismissLoading();
                        AtLog.object(logTag, baseModel);

                        // The server's info text is shown when present; otherwise a default
                        // success message is used.
                        AtT.ts(AtCheckNull.strIsNull(baseModel.getInfo()) ? "修改成功" : baseModel.getInfo());
                        // The session ends right after the number changes.
                        SessionManager.getInstance().logout();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        AtLog.e(logTag, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }
                });
    }

    /**
     * 发送验证码
     */
    final void sendVerifyCode(String category) {
        // Strips the separators that the 3-4-4 pattern inserts, e.g. "123 4567 8901" becomes
        // "12345678901".
        String mobile = etTelView.getText().toString().replace(" ", "");
        // Invalid numbers are rejected before the loading indicator or any network call.
        if (!AtCheckNum.checkMobile(mobile)) {
            AtT.ts("手机号码不正确");
            return;
        }

        showLoading();
        ApiManager.getInstance()
                .sendVerificationCode(mobile, category)
                .compose(bindToLifecycle())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<BaseModel>() {

                    @Override
                    public void onNext(BaseModel baseModel) {
                        dismissLoading();
                        AtLog.object(logTag, baseModel);

                        AtT.ts(AtCheckNull.strIsNull(baseModel.getInfo()) ? "发送成功" : baseModel.getInfo());
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button as it was.
                        startCountdown();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        AtLog.e(logTag, e, e.getMessage());
                        AtT.ts(e.getMessage());
                    }
                });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AtLog.d(logTag, "onActivityCreated");

        // initData needs the bound views, and onViewReady is an empty hook that runs after it.
        initData();
        onViewReady();
    }

    public void onViewReady() {

    }

    private void initData() {
        // Keys read here: "category", "fragment", "title" and "code"; any missing key leaves its
        // field null.
        Bundle bundle = getActivity().getIntent().getBundleExtra("send_code_fragment");
        category = bundle.getString("category");
        targetFragment = bundle.getString("fragment");
        title = bundle.getString("title");
        code = bundle.getString("code");

        setPageTitle(title);

        // 设置文本间隔符
        etTelView.setSeparator(" ");
        // An 11-digit number is shown as three groups separated by spaces, so a complete entry is
        // 13 characters long.
        etTelView.setPattern(new int[]{3, 4, 4});
        // On the old-number page, the number comes from CourierSession and cannot be edited.
        if ("旧手机号码".equals(title)) {
            etTelView.setTextToSeparate(CourierSession.getInstance().getMobile());
            etTelView.setEnabled(false); // 禁止编辑
            etTelView.setTextColor(getResources().getColor(R.color.font_color_gray)); // 灰色
        }

        // 监听手机号码输入框，只处理带间隔符的完整号码（13位）
        RxTextView.textChanges(etTelView)
                .compose(bindToLifecycle())
                .debounce(200L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .filter(charSequence -> charSequence.length() == 13)
                .subscribe(new rx.Subscriber<CharSequence>() {

                    @Override
                    public void onNext(CharSequence charSequence) {
                        // Reached only when the text, after a 200 ms pause in typing, is exactly
                        // 13 characters; a valid number moves focus to the code field.
                        if (!AtCheckNum.checkMobile(charSequence.toString().replace(" ", ""))) {
                            AtT.ts("手机号码格式不正确");
                        } else {
                            // The view is made focusable first because requestFocus does nothing
                            // on a view that cannot take focus.
                            etCode.setFocusable(true);
                            etCode.requestFocus();
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AtLog.e(logTag, e, e.getMessage());
                    }
                });

        // 点击获取验证码
        RxView.clicks(idSend)
                .compose(bindToLifecycle())
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    // throttleFirst lets through one click per 200 ms window, so a quick double
                    // tap sends a single request.
                    sendVerifyCode(category);
                });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AtLog.d(logTag, "onCreateView");

        // Inflates fragment_forget_pwd; bind fills etTelView, etCode and idSend from it.
        ViewGroup fragmentStub = (ViewGroup) inflater.inflate(R.layout.fragment_forget_pwd, container, false);
        unbinder = ButterKnife.bind(this, fragmentStub);
        return fragmentStub;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets the view fields back to null, which is why the countdown callbacks check
        // idSend for null.
        unbinder.unbind();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // 新手机号码页面显示确定菜单
        if ("新手机号码".equals(title)) {
            inflater.inflate(R.menu.menu_sure, menu);
        } else {
            inflater.inflate(R.menu.menu_next, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The phone number and code are checked before the item id, and any failure shows a toast
        // and consumes the event by returning true.
        String mobile = etTelView.getText().toString().replace(" ", "");
        if (!AtCheckNum.checkMobile(mobile)) {
            AtT.ts("手机号码不正确");
            return true;
        }

        String verifyCode = etCode.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            AtT.ts("请输入验证码");
            return true;
        } else if (verifyCode.length() < 4) {
            AtT.ts("请输入4位验证码");
            return true;
        }

        switch (item.getItemId()) {
            // 下一步转到跳转目标页
            case R.id.menu_next: {
                Bundle bundle = new Bundle();
                bundle.putString("phone", mobile);
                bundle.putString("code", verifyCode);

                // The old-number page passes title "新手机号码" and the update category forward, and
                // the current code travels under the same "code" key that initData reads.
                if ("旧手机号码".equals(title)) {
                    bundle.putString("title", "新手机号码");
                    bundle.putString("category", "COURIER_UPDATE_MOBILE");
                }

                // No navigation happens when the bundle gave no target fragment.
                if (!AtCheckNull.strIsNull(targetFragment)) {
                    ActivityNavigator.getInstance().startFragmentWithBundle(getActivity(), targetFragment, bundle);
                }
                break;
            }
            case R.id.menu_sure: {
                // Confirm acts only on the new-number page, sending the carried-in old code with
                // the new number and code.
                if ("新手机号码".equals(title)) {
                    changeMobile(code, mobile, verifyCode);
                }
                break;
            }
            default: {
                // Other items reach the superclass only after the number and code checks have
                // passed.
                return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

    /**
     * 验证码发送成功后的倒计时
     */
    private void startCountdown() {
        // Ticks start at once and take(60) keeps values 0 to 59; bindUntilEvent stops them when
        // the view is destroyed, and onCompleted then restores the button.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(rx.schedulers.Schedulers.computation())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .take(60)
                .subscribe(new rx.Subscriber<Long>() {

                    @Override
                    public void onNext(Long aLong) {
                        // A tick can arrive after the fragment is detached or its views are
                        // unbound, so the view is touched only when it is still there.
                        if (null != idSend && isAdded()) {
                            idSend.setClickable(false);
                            // The number shown is 60 minus the tick, e.g. tick 0 shows 60 and tick
                            // 59 shows 1.
                            idSend.setText(String.format("%s 秒后重新发送", (60 - aLong)));
                            idSend.setTextColor(Color.parseColor("#bcbcbc"));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (null != idSend && isAdded()) {
                            idSend.setText("重新发送");
                            idSend.setClickable(true);
                            idSend.setTextColor(Color.parseColor("#20c67a"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

}
