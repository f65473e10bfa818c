/*
 * Phone-and-password login screen. The phone field is shown in spaced groups; once it reaches full
 * length it is validated and focus moves to the password field. Clicking login re-validates both
 * inputs, calls ApiManager.logon on the io thread, and handles the result on the main thread. On
 * success it hands off to SessionManager and finishes; otherwise it shows the server's info text
 * or a fallback. The register and forget-password areas only navigate elsewhere. All click and
 * text streams are bound to the activity lifecycle.
 */
package com.service.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtCheckNum;
import com.base.support.utils.AtLog;
import com.base.support.widget.AtT;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.nuosheng.courier.R;
import com.service.model.network.LogonModel;
import com.service.network.api.ApiManager;
import com.service.network.manager.SessionManager;
import com.service.router.ActivityNavigator;
import com.service.view.base.BaseOrderActivity;
import com.xw.repo.XEditText;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseOrderActivity {

	private final String tag = LoginActivity.class.getSimpleName();

	@BindView(R.id.user_name)
	XEditText userName;

	@BindView(R.id.user_password)
	EditText userPassword;

	@BindView(R.id.login)
	Button login;

	@BindView(R.id.rl_forget)
	RelativeLayout forget;

	@BindView(R.id.rl_register)
	RelativeLayout register;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		ButterKnife.bind(this);
		subscribeInputs();
		init();
	}

	/**
	 * Empty; called after subscribeInputs in onCreate.
	 */
	public void init() {

	}

	private void subscribeInputs() {
		userName.setSeparator(" ");
		// With groups 3, 4, 4 and a space separator, an input of 13812345678 is displayed as "138
		// 1234 5678".
		userName.setPattern(new int[] { 3, 4, 4 });

		// 13 characters: an 11-digit number plus two separators
		RxTextView.textChanges(userName).compose(bindToLifecycle()).debounce(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).filter(sequence -> sequence.length() == 13).subscribe(new rx.Subscriber() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				// After onError this subscriber is finished, so later text changes are no longer
				// checked.
				AtLog.e(tag, e, e.getMessage());
			}

			@Override
			public void onNext(Object charSequence) {
				// The subscriber is raw, so onNext receives Object and must cast back to
				// CharSequence.
				checkMobile((CharSequence) charSequence);
			}

			private void checkMobile(CharSequence charSequence) {
				// Spaces are stripped before checking, so "138 1234 5678" is tested as
				// "13812345678".
				if (!AtCheckNum.checkMobile(charSequence.toString().replace(" ", ""))) {
					AtT.ts("手机号码不正确...");
				} else {
					// Focusability is set first because requestFocus does nothing on a view that
					// cannot take focus.
					userPassword.setFocusable(true);
					userPassword.requestFocus();
				}
			}
		});

		RxView.clicks(login).compose(bindToLifecycle()).throttleFirst(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber<Void>() {
			@Override
			public void onCompleted() {
			}

			@Override
			public void onError(Throwable e) {
				AtLog.e(tag, e, e.getMessage());
			}

			@Override
			public void onNext(Void aVoid) {
				// Each throttled click runs the full validation and request in doLogin.
				onClick(aVoid);
			}

			private void onClick(Void aVoid) {
				doLogin();
			}
		});

		RxView.clicks(register).compose(bindToLifecycle()).throttleFirst(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> ActivityNavigator.getInstance().start(this, RegisterActivity.class));

		RxView.clicks(forget).compose(bindToLifecycle()).throttleFirst(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
			Bundle bundle = new Bundle();
			// The bundle tells send_code_fragment which fragment to open next and what title to
			// show.
			bundle.putString("fragment", "change_pwd_fragment");
			bundle.putString("title", "忘记密码");
			ActivityNavigator.getInstance().startFragmentWithBundle(this, "send_code_fragment", bundle);
		});
	}

	private void doLogin() {
		// Removes the display separators, the same way checkMobile does.
		String name = userName.getText().toString().replace(" ", "");
		String password = userPassword.getText().toString();
		// The phone number is checked before the password; a request is sent only when both checks
		// pass.
		if (!AtCheckNum.checkMobile(name)) {
			AtT.ts("手机号码不正确");
		} else if (TextUtils.isEmpty(password)) {
			AtT.ts("请输入密码");
		} else {
			// dismissLoading is called in both onError and handleLogon, so the loading indicator
			// clears on either outcome.
			showLoading();
			ApiManager.getInstance()
							.logon(name, password)
							.compose(bindToLifecycle())
							.subscribeOn(Schedulers.io())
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
								public void onNext(LogonModel logon) {
									handleLogon(logon);
								}

								private void handleLogon(LogonModel logon) {
									dismissLoading();
									AtLog.object(tag, logon);
									// Success requires a non-null model with a non-null
									// getLogon(). Otherwise the toast shows getInfo(), or "登录失败"
									// when the model is null or strIsNull flags its info.
									if (logon != null && logon.getLogon() != null) {
										SessionManager.getInstance().onLogonSuccess(logon, LoginActivity.this);
										// Finishes only after SessionManager has taken the logon
										// result.
										finish();
									} else {
										AtT.ts(logon == null || AtCheckNull.strIsNull(logon.getInfo()) ? "登录失败" : logon.getInfo());
									}
								}
							});
		}
	}
}
