/*
 * Registers a new account from a phone number, an SMS verification code and a password. onCreate
 * binds the views, then subscribeInputs wires RxBinding streams. A complete phone number moves
 * focus to the code field and four code characters move it to the password field. The eye icons
 * toggle password visibility, and the send and register controls call requestVerifyCode and
 * submitRegistration. Both requests run on the io scheduler, report on the main thread and are
 * tied to the activity lifecycle. Back asks for confirmation before closing.
 */
package com.service.view.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtCheckNum;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.github.florent37.viewanimator.ViewAnimator;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.nuosheng.courier.R;
import com.service.model.common.BaseModel;
import com.service.model.local.WebViewData;
import com.service.model.network.LogonModel;
import com.service.router.ActivityNavigator;
import com.service.network.api.ApiManager;
import com.service.network.manager.SessionManager;
import com.service.view.base.BaseOrderActivity;
import com.service.view.widget.dialog.RemindDlg;
import com.service.view.widget.dialog.listen.OnRemindListener;
import com.xw.repo.XEditText;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseOrderActivity {

  private final String TAG = RegisterActivity.class.getSimpleName();

  @BindView(R.id.et_phone)
  XEditText etPhone;//手机号码
  @BindView(R.id.et_code)
  EditText etCode;//输入验证码
  @BindView(R.id.id_send)
  TextView idSend;//发送验证码
  @BindView(R.id.et_word)
  EditText etWord;//输入密码
  @BindView(R.id.img_yes)
  ImageView imgYes;//是
  @BindView(R.id.img_no)
  ImageView imgNo;//否
  @BindView(R.id.tv_next)
  TextView tvNext;//下一步
  @BindView(R.id.tv_clause)
  TextView tvClause;//服务条款
  @BindView(R.id.bt_register)
  Button btRegister;//注册

  /**
   * 订阅监听的事件
   */
  private void subscribeInputs() {
    // Each subscription below uses bindToLifecycle, so it stops with the activity and no manual
    // unsubscribe is needed.
    setTitle("注册");
    etPhone.setSeparator(" ");
    // Digits are grouped 3-4-4 with a space separator, so every later use strips the spaces before
    // the number is checked.
    etPhone.setPattern(new int[] { 3, 4, 4 });

    //带分隔符的11位手机号共13个字符
    RxTextView.textChanges(etPhone)
        .compose(bindToLifecycle())
        .debounce(200L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .filter(charSequence -> charSequence.length() == 13)
        .subscribe(new rx.Subscriber<CharSequence>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable throwable) {
            AtLog.e(TAG, throwable, throwable.getMessage());
          }

          @Override
          public void onNext(CharSequence str) {
            // With the spaces removed, checkMobile sees the bare digits. An invalid number only
            // shows a toast, and focus stays in the phone field.
            if (!AtCheckNum.checkMobile(str.toString().replace(" ", ""))) {
              AtT.ts("手机号码格式不正确");
            } else {
              etCode.setFocusable(true);
              etCode.requestFocus();
            }
          }
        });

    // Once typing pauses for 200 ms and the field holds exactly four characters, focus moves to
    // the password field. Only the length is checked here.
    RxTextView.textChanges(etCode)
        .compose(bindToLifecycle())
        .debounce(200L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .filter(charSequence -> charSequence.length() == 4)
        .subscribe(new rx.Subscriber<CharSequence>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable throwable) {
            AtLog.e(TAG, throwable, throwable.getMessage());
          }

          @Override
          public void onNext(CharSequence str) {
            etWord.setFocusable(true);
            etWord.requestFocus();
          }
        });

    //服务条款
    tvClause.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    // The bundle is built once and reused for every clause click. It carries a WebViewData with
    // the agreement title and page under the key web_view_fragment.
    Bundle bundle = new Bundle();
    bundle.putParcelable("web_view_fragment",
        new WebViewData("服务协议", "http://res.courier.example/res/h5/agreement/agreement.html"));
    // throttleFirst lets only the first click in each 200 ms window through, so a quick double tap
    // opens one page.
    RxView.clicks(tvClause)
        .compose(bindToLifecycle())
        .throttleFirst(200L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aVoid -> ActivityNavigator.getInstance().startWithBundle(this, WebViewActivity.class, bundle));

    //切换密码显示
    RxView.clicks(imgYes)
        .compose(bindToLifecycle())
        .throttleFirst(200L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aVoid -> {
          // The visible-password variation shows the text. imgYes then fades out over 400 ms and
          // is hidden when it stops, after which imgNo is made visible and fades in, so the two
          // icons trade places.
          etWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          ViewAnimator.animate(imgYes)
              .onStop(() -> imgYes.setVisibility(View.GONE))
              .alpha(1.0F, 0.7F, 0.4F, 0.2F, 0.0F)
              .duration(400L)
              .thenAnimate(imgNo)
              .alpha(0.0F, 0.2F, 0.4F, 0.7F, 1.0F)
              .duration(400L)
              .onStart(() -> imgNo.setVisibility(View.VISIBLE))
              .start();
        });

    RxView.clicks(imgNo)
        .compose(bindToLifecycle())
        .throttleFirst(200L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aVoid -> {
          // This restores masked input and runs the reverse fade, bringing imgYes back.
          etWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          ViewAnimator.animate(imgNo)
              .onStop(() -> imgNo.setVisibility(View.GONE))
              .alpha(1.0F, 0.7F, 0.4F, 0.2F, 0.0F)
              .duration(400L)
              .thenAnimate(imgYes)
              .alpha(0.0F, 0.2F, 0.4F, 0.7F, 1.0F)
              .duration(400L)
              .onStart(() -> imgYes.setVisibility(View.VISIBLE))
              .start();
        });

    RxView.clicks(idSend)
        .compose(bindToLifecycle())
        .throttleFirst(200L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aVoid -> requestVerifyCode());

    RxView.clicks(btRegister)
        .compose(bindToLifecycle())
        .throttleFirst(200L, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aVoid -> submitRegistration());
  }

  /**
   * Validates the phone number without its spaces and shows the loading indicator. Whichever way
   * the request ends, loading is dismissed. The countdown starts only from onNext, so a failed
   * send leaves the send control as it was.
   */
  final void requestVerifyCode() {
    String cellPhone = etPhone.getText().toString().replace(" ", "");
    if (!AtCheckNum.checkMobile(cellPhone)) {
      AtT.ts("手机号码不正确");
    } else {
      showLoading();
      ApiManager.getInstance()
          .sendVerificationCode(cellPhone)
          .compose(this.bindToLifecycle())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new rx.Subscriber<BaseModel>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
              dismissLoading();
              AtLog.e(TAG, throwable, throwable.getMessage());
              // The exception's own message is what the user sees.
              AtT.ts(throwable.getMessage());
            }

            @Override
            public void onNext(BaseModel baseModel) {
              dismissLoading();
              AtLog.object(TAG, baseModel);
              // The server's info text, when not empty, replaces the default success message.
              AtT.ts(AtCheckNull.strIsNull(baseModel.getInfo()) ? "发送成功" : baseModel.getInfo());

              startCountdown();//倒数60秒
            }
          });
    }
  }

  //开始计时器
  private void startCountdown() {
    // interval emits 0, 1, 2 and so on from time zero, and take(60) stops after 59. The label
    // therefore counts from 60 down to 1, one second apart, and onCompleted then restores the send
    // control.
    Observable.interval(0L, 1L, TimeUnit.SECONDS)
        .compose(this.bindToLifecycle())
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .take(60)//60秒流动
        .subscribe(new rx.Subscriber<Long>() {
          @Override
          public void onCompleted() {
            // The null checks guard against the views having already been cleared when a tick
            // arrives.
            if (idSend != null) {
              idSend.setText("重新发送");
              idSend.setClickable(true);
              idSend.setTextColor(Color.parseColor("#20c67a"));
            }
          }

          @Override
          public void onError(Throwable throwable) {

          }

          @Override
          public void onNext(Long aLong) {
            if (idSend != null) {
              // The send control stays unclickable on every tick, so another code cannot be
              // requested during the countdown.
              idSend.setClickable(false);
              idSend.setText(String.format("%s 秒后重新发送", 60 - aLong));
              idSend.setTextColor(Color.parseColor("#bcbcbc"));
            }
          }
        });
  }

  //提交注册
  final void submitRegistration() {
    // Checks run in order: phone format, then code present and at least 4 characters, then
    // password present and at least 6 characters. The first failure shows its toast and returns
    // before any request is made.
    String cellPhone = etPhone.getText().toString().replace(" ", "");
    if (!AtCheckNum.checkMobile(cellPhone)) {
      AtT.ts("手机号码不正确");
      return;
    }

    String verifyCode = etCode.getText().toString();
    if (TextUtils.isEmpty(verifyCode)) {
      AtT.ts("请输入验证码");
      return;
    }
    if (verifyCode.length() < 4) {
      AtT.ts("请输入4位验证码");
      return;
    }

    String pwd = etWord.getText().toString();
    if (TextUtils.isEmpty(pwd)) {
      AtT.ts("请输入密码");
      return;
    }
    if (pwd.length() < 6) {
      AtT.ts("请输入6至16位密码");
      return;
    }

    showLoading();
    ApiManager.getInstance()
        .register(cellPhone, verifyCode, pwd)
        .compose(this.bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new rx.Subscriber<LogonModel>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable throwable) {
            dismissLoading();
            AtLog.e(TAG, throwable, throwable.getMessage());
            AtT.ts(throwable.getMessage());
          }

          @Override
          public void onNext(LogonModel logonModel) {
            dismissLoading();
            AtLog.object(TAG, logonModel);
            // Success needs both a model and a non-null logon. Anything else counts as failure and
            // shows the server's info text, or a default message when there is none.
            if (null != logonModel && logonModel.getLogon() != null) {
              AtT.ts(AtCheckNull.strIsNull(logonModel.getInfo()) ? "注册成功" : logonModel.getInfo());
              // The logon result goes to SessionManager before this screen closes.
              SessionManager.getInstance().onLogonSuccess(logonModel, RegisterActivity.this);

              //关闭当前界面
              finish();
            } else {
              AtT.ts(logonModel == null || AtCheckNull.strIsNull(logonModel.getInfo()) ? "注册失败"
                  : logonModel.getInfo());
            }
          }
        });
  }

  /**
   * 放弃注册
   */
  @Override
  public void onBackPressed() {
    // Runs before remindDialog is replaced by the new dialog.
    dismissRemindDialog();

    // Cancel only closes the dialog. Confirm closes it and then finishes the activity.
    remindDialog = new RemindDlg(this, "放弃注册", "确认要放弃注册吗？", "取消", "确定", new OnRemindListener() {
      @Override
      public void cancel(RemindDlg dlg) {
        dlg.dismiss();
      }

      @Override
      public void sure(RemindDlg dlg) {
        dlg.dismiss();
        finish();
      }
    });
    remindDialog.show();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Views must be bound before subscribeInputs, which subscribes to them.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    ButterKnife.bind(this);
    initToolbar();
    setupActionBarElevation();
    subscribeInputs();
  }

  //返回键事件
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean flag;
    // Only the first back-key event (repeat count 0) opens the dialog and consumes the key.
    // Held-key repeats and all other keys go to the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      onBackPressed();
      flag = true;
    } else {
      flag = super.onKeyDown(keyCode, event);
    }
    return flag;
  }

}
