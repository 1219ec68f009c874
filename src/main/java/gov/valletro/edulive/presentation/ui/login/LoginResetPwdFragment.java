/*
 * Drives the password-reset screen: it takes the phone number saved at login from preferences and
 * sends reset and SMS-code requests through a LoginPresenter, which reports back through
 * loginSuccess or onError. The confirm button checks the code and password fields before it hands
 * the MD5 of the new password, with the code, to presenter.resetPwd. The code button asks for an
 * SMS and starts a 60-second countdown on the button label. countDownTimer is the shared state:
 * while it is non-null, further SMS requests are refused. onPause and the countdown's end both
 * clear it.
 */
package gov.valletro.edulive.presentation.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.bean.model.LoginInfo;
import gov.valletro.edulive.presentation.ui.base.BaseFragment;
import gov.valletro.edulive.presentation.ui.widget.CustomViewPager;
import gov.valletro.edulive.util.Common;
import gov.valletro.edulive.util.sharedpreference.PrefsHelper;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Of the login callbacks, only loginSuccess and onError act here; the WeChat and id-check
 * callbacks are left empty.
 */
public class LoginResetPwdFragment extends BaseFragment
		implements LoginUiInterface {
	private LoginPresenter presenter;

	private TextView mPwd, mLoginCode, codeTV;
	private TextView mLoginButton;
	private LinearLayout codeLayout, pwdLayout;
	private String mTel;
	/**
	 * Non-null exactly while the resend countdown runs; the code button's filter reads it to block
	 * repeat SMS requests.
	 */
	private CountDownTimer countDownTimer;
	private CustomViewPager viewPager;
	private boolean Verification_Pass = false;

	public void setViewPager(CustomViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public static Intent createIntent(Context context) {
		return new Intent(context, LoginResetPwdFragment.class);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login_reset_pwd;
	}

	@Override
	protected void initViews(View view) {
		mLoginButton = $(view, R.id.btn_login);
		mLoginCode = $(view, R.id.login_code);
		codeTV = $(view, R.id.code_tv);
		mPwd = $(view, R.id.login_pwd);
		codeLayout = $(view, R.id.login_code_parent);
		pwdLayout = $(view, R.id.login_pwd_parent);
		init();
	}

	protected void init() {
		// An empty or missing number leaves the screen usable, but the code button's filter then
		// drops every tap.
		mTel = PrefsHelper.getLoginTel("loginTel");
		presenter = new LoginPresenter(this);

		// throttleFirst lets only the first tap in each 2-second window through, so a double tap
		// sends one reset request.
		RxView.clicks(mLoginButton)
				.throttleFirst(2, TimeUnit.SECONDS)
				.filter(new Func1<Void, Boolean>() {
					@Override
					public Boolean call(Void aVoid) {
						if (TextUtils.isEmpty(mLoginCode.getText())) {
							toastShort(getString(R.string.login_pwd_tip2));
							codeLayout.setBackgroundResource(R.drawable.login_edit_sharp2);
							return false;
						}
						if (TextUtils.isEmpty(mPwd.getText())) {
							toastShort(getString(R.string.login_pwd_new));
							pwdLayout.setBackgroundResource(R.drawable.login_edit_sharp2);
							return false;
						}
						// A password that fails Common.isLetterDigit gets the same message as an
						// empty one.
						if (!Common.isLetterDigit(mPwd.getText().toString())) {
							toastShort(getString(R.string.login_pwd_new));
							pwdLayout.setBackgroundResource(R.drawable.login_edit_sharp2);
							return false;
						}
						return true;
					}
				})
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						// The dialog opened here is dismissed by both loginSuccess and onError.
						showLoadingDialog().show();
						presenter.resetPwd(mTel,
								Common.stringToMD5(mPwd.getText().toString()),
								mLoginCode.getText().toString());
					}
				});

		RxView.clicks(codeTV)
				.throttleFirst(2, TimeUnit.SECONDS)
				.filter(new Func1<Void, Boolean>() {
					@Override
					public Boolean call(Void aVoid) {
						// With no stored phone number there is nowhere to send a code, so the tap
						// is dropped.
						if (null == mTel || TextUtils.isEmpty(mTel))
							return false;

						// Passes only when no countdown is running, so while the fragment stays
						// resumed at most one SMS goes out per 60 seconds.
						return countDownTimer == null;
					}
				})
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						// The countdown starts before the request is made, so the button stays
						// locked even if sendSms reports an error.
						getMsgCode();
						presenter.sendSms(mTel);
					}
				});

	}

	@Override
	public void onPause() {
		super.onPause();
		// Cancelling and nulling the timer and restoring the label means that on return the user
		// can ask for a code at once.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
			codeTV.setText(getString(R.string.login_pwd_tip3));
		}
	}

	private void getMsgCode() {
		// 60000 ms in all, ticking every 1000 ms; a tick with 42000 ms left shows 42 on the
		// button.
		countDownTimer = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				codeTV.setText(getString(R.string.login_captcha_countdown,
						millisUntilFinished / 1000));
			}

			@Override
			public void onFinish() {
				countDownTimer.cancel();
				// Nulling the field lets the code button's filter pass taps again.
				countDownTimer = null;
				codeTV.setText(getString(R.string.login_pwd_tip3));
			}
		}.start();
	}

	//region UIInerface

	@Override
	public void loginSuccess(LoginInfo infor) {
		dismissLoadingDialog();
		Intent intent = new Intent();
		// A broadcast with this fixed action tells receivers elsewhere in the app that the user is
		// logged in; the host activity is then closed.
		intent.setAction("gov.valletro.edulive.presentation.ui.main.LOGIN_SUCCESS_RECEVIER");
		getActivity().sendBroadcast(intent);

		getActivity().finish();
	}

	@Override
	public void wxLoginSuccess(LoginInfo infor) {
	}

	@Override
	public void idIsExistSuccess(String info) {
	}

	@Override
	public void onError(String msg) {
		dismissLoadingDialog();
		toastShort(msg);
	}

	//endregion

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.unSubscriptionTasks();
	}
}
