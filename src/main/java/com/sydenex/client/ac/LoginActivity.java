/*
 * Signs a user in with a phone number and an SMS code. Typing in either field updates phoneInput
 * and codeInput, and those values decide which buttons are enabled. The get-code button requests a
 * code and starts a 60-second countdown on a Timer; its ticks are posted back to handler. The sure
 * button submits the login. handler dispatches every server reply by msg.what, and a successful
 * login saves the user, fires the favor and device requests, and finishes. Both the back key and
 * the animated close button finish the screen and switch MainActivity back to
 * TheApplication.lastTab.
 */
package com.sydenex.client.ac;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sydenex.client.MainActivity;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.api.ApiClient;
import com.sydenex.client.modle.User;
import com.sydenex.client.util.PrefsUtil;
import com.sydenex.client.util.RequestParams;

import org.json.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends AFinalActivity implements
		OnClickListener, OnFocusChangeListener {

	
	/**
	 * Holds the most recently created instance; onCreate assigns it.
	 */
	public static LoginActivity instance = null;

	/* 输入标签 */
	EditText phoneEdit, codeEdit;

	/* 按钮 */
	Button getCodeButton;
	private Button sureButton, closeButton;

	// timer 处理60秒后重新获取验证码
	Timer timer;
	TimerTask countdownTask;

	/* ImageViews */
	ImageView ivCancel;
	private ImageView ivPhone, ivCode;

	/* 电话号码 & 验证码 ，以及用户的CODE */
	String phone; // 用户在服务端登记的手机号
	/**
	 * Both inputs start empty so the length checks in the watchers work before anything is typed.
	 */
	String phoneInput = ""; // 用户输入的手机号
	String codeInput = ""; // 用户输入的验证码
	/**
	 * Filled from the login reply in handler case 3 before saveUserAndLogin reads it.
	 */
	long userCode;

	// 验证码倒计时剩余秒数，以及是否正在倒计时
	int countdownSeconds = 0;
	/**
	 * True from the moment the timer is scheduled until the last tick or a failure reply; the
	 * phone watcher keeps get-code disabled while it is set.
	 */
	boolean countingDown = false;

	private boolean busy = false;

	private void initViews() {
		ivCancel = (ImageView) findViewById(R.id.iv_cancel);
		ivCode = (ImageView) findViewById(R.id.iv_code);
		ivPhone = (ImageView) findViewById(R.id.iv_phone);

		phoneEdit = (EditText) findViewById(R.id.et_phone);
		codeEdit = (EditText) findViewById(R.id.et_code);

		getCodeButton = (Button) findViewById(R.id.btn_get_code);
		sureButton = (Button) findViewById(R.id.btn_sure);
		closeButton = (Button) findViewById(R.id.btn_close);

		ivCancel.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		phoneEdit.setOnFocusChangeListener(this);
		codeEdit.setOnFocusChangeListener(this);

		phoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				phoneInput = s.toString();

				// Enables "get code" once the text has 11 or more characters and no countdown is
				// running. Only the length is checked, not the content.
				if (phoneInput.length() >= 11 && !countingDown) {
					enableGetCodeButton();
				} else {
					disableGetCodeButton();
				}

				// Worked case: an 11-character phone and a 3-character code keep sure disabled
				// until a 4th code character is typed.
				if (phoneInput.length() == 11 && codeInput.length() == 4) {
					enableSureButton();
				} else {
					disableSureButton();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon follows the phone field only; it is visible whenever that field
				// holds any text.
				if (s.length() > 0) {
					ivCancel.setVisibility(View.VISIBLE);
				} else {
					ivCancel.setVisibility(View.INVISIBLE);
				}
			}
		});

		codeEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				codeInput = s.toString();

				// Requires exactly 11 phone characters and 4 code characters. The phone watcher
				// repeats the same check when the phone field changes.
				if (phoneInput.length() == 11 && codeInput.length() == 4) {
					enableSureButton();
				} else {
					disableSureButton();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * 开始倒计时 倒计时期间不能设置验证码
	 */
	private void startCountdown() {

		RequestParams params = new RequestParams();
		// The request goes out before the countdown starts, and its reply reaches handler as case
		// 0 or 1.
		ApiClient.getVerifyCode(handler, phoneInput, params.build());
		
		disableGetCodeButton();
		countdownSeconds = 60;
		timer = new Timer();
		// The task runs on the Timer's own thread, so every UI change is posted to handler, which
		// was created on the main thread.
		countdownTask = new TimerTask() {
			@Override
			public void run() {
				// Trace: the first tick runs at once and shows 60, then 59 and so on down to 1.
				// After 60 decrements the counter reads 0, and the next tick restores the label
				// and re-enables the button.
				if (countdownSeconds != 0) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							getCodeButton.setText("重新获取"+countdownSeconds+"秒");
							countdownSeconds--;
						}
					});
				} else {
					handler.post(new Runnable() {
						@Override
						public void run() {
							getCodeButton.setText(getString(R.string.btn_get_code));
							countingDown = false;
							enableGetCodeButton();
							// Runnable has no cancel method, so this call cancels the enclosing
							// TimerTask and stops further ticks.
							cancel();
						}
					});
				}
			}
		};

		// every 1 sec
		timer.schedule(countdownTask, 0, 1 *  1000);
		// The flag is set after scheduling, but tick work is posted rather than run inline, so it
		// is already true when the first tick reaches the UI.
		countingDown = true;
	}

	/**
	 * Background, clickable and enabled are always changed together so the look matches the state.
	 */
	final void disableSureButton() {
		sureButton.setBackgroundResource(R.drawable.btn_bg_gray);
		sureButton.setClickable(false);
		sureButton.setEnabled(false);
	}

	final void enableSureButton() {
		sureButton.setBackgroundResource(R.drawable.btn_bg);
		sureButton.setClickable(true);
		sureButton.setEnabled(true);
	}

	final void enableGetCodeButton() {
		getCodeButton.setBackgroundResource(R.drawable.login_yzm_oval_shape);
		getCodeButton.setClickable(true);
		getCodeButton.setEnabled(true);
	}

	final void disableGetCodeButton() {
		getCodeButton.setBackgroundResource(R.drawable.login_yzm_oval_shape_gray);
		getCodeButton.setClickable(false);
		getCodeButton.setEnabled(false);
	}


	/**
	 * Runs on the main thread. Each branch casts msg.obj to the type its code implies: String for
	 * failures, JSONObject for successes.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// 获取验证码失败
			case 0:
				String errormessageg = (String) msg.obj;
				showToast("失败 ： " + errormessageg);
				// The timer is stopped here, so the label and button are restored directly.
				countdownSeconds = 0;
				if (timer != null) {
					timer.cancel();
				}
				countingDown = false;
				getCodeButton.setText(getString(R.string.btn_get_code));
				enableGetCodeButton();
				break;

			// 获取验证码成功
			case 1:
				JSONObject data = (JSONObject) msg.obj;

				// optString yields an empty string when the key is missing.
				String message = data.optString("message");
				showToast(message);
				break;

			// 登陆验证失败
			case 2:
				String errormesage = (String) msg.obj;
				showToast("失败 ： " + errormesage);
				break;

			// 登陆验证成功
			case 3:
				JSONObject data_3 = (JSONObject) msg.obj;
				JSONObject code = data_3.optJSONObject("code");
				userCode = code.optLong("usercode");

				// 储存到本地
				saveUserAndLogin();

				// The favor and bind requests are still in flight here; their replies reach this
				// handler after finish, and case 4 writes to static TheApplication fields.
				finish();
				showToast("成功登陆，还可对喜好筛选喔");
				break;

			// 加载用户喜好成功
			case 4:
				JSONObject data_4 = (JSONObject) msg.obj;
				JSONObject good = data_4.optJSONObject("favor");
				String qy = good.optString("favor_district");
				String hx = good.optString("favor_type");
				String price = good.optString("favor_price");

				// 如果喜好为空，默认全部选择
				if(("").equals(qy)) qy = "1,2,3,4,5,6,7,8,9";
				if(("").equals(hx)) hx = "1,2,3,4";
				// 更新全局状态表
				TheApplication.favorDistrict=qy;
				TheApplication.favorPrice=price;
				TheApplication.favorType=hx;
				break;

			case 5:
				break;

			// 加载用户喜好失败
			case 6:
				String errormesage6 = (String) msg.obj;
				showToast("失败 ： " + errormesage6);
				break;

			default:
				break;
			}

			super.handleMessage(msg);
		}
	};
	
	/*
	 * 本地存储信息
	 */
    final void saveUserAndLogin() {
    	// 请求喜好，并存入本地
		RequestParams params1 = new RequestParams();
		// loadFavor and bindDevice run in parallel with the local save. The favor reply comes back
		// as case 4 or 6.
		ApiClient.loadFavor(handler, userCode + "",
				params1.build());

		RequestParams params2 = new RequestParams();
		ApiClient.bindDevice(handler,userCode+"",
				params2.build());
		
		// userCode is stored as text by concatenation, so 1024 becomes "1024".
		PrefsUtil.save(this, "user_code", userCode+"");
		PrefsUtil.save(this, "user_phone", phone);
		
		((TheApplication)getApplication()).setUser(new User(phone, userCode));
    }

	/*
	 * 提交手机号和验证码进行登陆验证
	 */
	private void sure() {
		// Takes a snapshot of the number now, because handler case 3 saves phone and not the live
		// field.
		phone = phoneInput;
		RequestParams params = new RequestParams();
		ApiClient.login(handler, phoneInput, codeInput,
				params.build());
	}

	public void animateCloseButton() {
		startAnim(closeButton);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 清空输入框的内容
		case R.id.iv_cancel:
			// Setting empty text runs the phone watcher, which disables both buttons.
			phoneEdit.setText("");
			ivCancel.setVisibility(View.INVISIBLE);
			break;

		// 获取短信验证码，以输入的11位电话为准，并倒计时60秒
		case R.id.btn_get_code:
			startCountdown();
			break;

		// 登陆验证
		case R.id.btn_sure:
			sure();
			break;

		// 关闭登陆页面
		case R.id.btn_close:
			animateCloseButton();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		instance = this;

		initViews();
	}

	@Override
	public void onDestroy() {
		// Cancelling the Timer stops all of its scheduled ticks.
		if (timer != null) {
			timer.cancel();
		}

		if (countdownTask != null) {
			countdownTask.cancel();
		}

		timer = null;
		countdownTask = null;

		super.onDestroy();
	}

	/**
	 * 根据输入框的焦点，改变图标
	 */
	@Override
	public void onFocusChange(View view, boolean b) {
		switch (view.getId()) {
		case R.id.et_phone:
			if (b == true) {
				ivPhone.setBackgroundResource(R.drawable.login_phone_select);
			} else {
				ivPhone.setBackgroundResource(R.drawable.login_phone);
			}
			break;

		case R.id.et_code:
			if (b == true) {
				ivCode.setBackgroundResource(R.drawable.login_lock_select);
			} else {
				ivCode.setBackgroundResource(R.drawable.login_lock);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 点击Back, 回到MainActivity，切换到上次的页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// lastTab is read before finish so the tab switch uses the tab the user came from.
			int last = TheApplication.lastTab;

			finish();
			// Relies on MainActivity.instance having been set.
			MainActivity.instance.switchTab(last);			
			// Returning without calling super skips the default back handling, since finish was
			// already called.
			return false;
			
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/*
	 * 启动动画【分解】
	 */
	public void startAnim(final View view) {
		// Rotates from 0 to -45 degrees about the view's center.
		RotateAnimation rotate = new RotateAnimation(0, -45, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		// 旋转
		rotate.setDuration(50);
		rotate.setInterpolator(new AccelerateDecelerateInterpolator());
		// fillAfter keeps the rotated pose visible until finish takes effect.
		rotate.setFillAfter(true);
		rotate.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The screen closes only after the 50 ms rotation ends.
				finish();
				MainActivity.instance.switchTab(TheApplication.lastTab);
			}
		});

		view.startAnimation(rotate);
	}

}
