/*
 * Collects the first step of a landlord entrust form: a contact name, a phone number, a city and a
 * date from which the home can be let. The text watchers and the date popup callback all call
 * checkBtnStatus, which enables the next button only once a name is typed and a date is chosen.
 * The phone number is checked only when that button is pressed. The date popup is built once in
 * onCreate and reused; each time it shows, the window is dimmed, and onDismiss undoes that.
 * Passing the step forwards the name, phone and date text to EntrustHouseInformationActivity as
 * intent extras.
 */
package com.sydenex.client.biz.landlord.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.widget.CanInDatePopupManager;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.im.chat.base.ChatPopupWindowCallBack;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.widget.PrivilegePopWindow;
import com.sydenex.client.startup.activity.SelectCityActivity;
import com.sydenex.commons.FabricEs;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.Utils;

import java.util.Date;

/**
 * 委托-基本信息
 */
public class EntrustEssentialInformationActivity extends Activity implements View.OnClickListener, PopupWindow.OnDismissListener {
	private LinearLayout ll_call;
	private InputMethodManager imm;
	private RelativeLayout rl_entrust_city, rl_rentBeginTime;
	private Button btn_next;
	private TextView tv_entrust_city, tv_entrust_intorduct, tv_rentBeginTime,
			tv_back;
	private EditText et_renter_name, et_renter_phone;
	/**
	 * renterName and renterPhone stay null until their field's watcher first fires; canInDate
	 * holds the last picked day formatted with DateFormatUtils.DATE_FORMAT.
	 */
	private String renterName, renterPhone, rentBeginTime, canInDate;
	private ImageView iv_question;
	private PrivilegePopWindow bottomPopWindow;
	private DDLoginSDK mDDLoginSDK;
	/**
	 * Built once by initCalendar and reused for every tap on rl_rentBeginTime.
	 */
	private PopupWindow choiceTimePopupWindow;

	// 为弹出窗口实现监听类
	private View.OnClickListener popWindowItemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the close icon reacts; it dismisses whichever PrivilegePopWindow the last
			// iv_question tap created.
			switch (v.getId()) {
			case R.id.iv_close:
				bottomPopWindow.dismiss();
				break;
			default:
				break;
			}

		}
	};

	/*==================================================
	 * 			生命周期
	 ================================================== */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weituo);
		// The SDK must be set before initView, which reads the city name from it.
		mDDLoginSDK = DDLoginSDK.initDDSDK(this);
		initView();
		initCalendar();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 城市选择返回后刷新城市名称
		if (requestCode == 10 || resultCode == 10) {
			// Runs when either code is 10, which is the request code used for SelectCityActivity;
			// the name is read back from the login SDK, not from the result intent.
			tv_entrust_city.setText(mDDLoginSDK.getCityName());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			showDialog();
			break;
		// A new PrivilegePopWindow is created on every tap and stored in bottomPopWindow so the
		// close listener can dismiss it.
		case R.id.iv_question:
			// 实例化PrivilegePopWindow
			bottomPopWindow = new PrivilegePopWindow(this, popWindowItemsOnClick);
			// 显示窗口
			bottomPopWindow.showAtLocation(EntrustEssentialInformationActivity.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			break;
		case R.id.rl_entrust_city:
			Intent intent = new Intent(this, SelectCityActivity.class);
			intent.putExtra("mode", true);
			this.startActivityForResult(intent, 10);
			break;
		case R.id.rl_rentBeginTime:
			// The soft keyboard is hidden first so it does not cover the bottom-anchored date
			// popup.
			closeInput();
			showChoiceTimePopupWindow(choiceTimePopupWindow);
			break;
		case R.id.tv_entrust_intorduct:
			FabricEs.CusEvent("landlord_why");
			Intent intentDetail = new Intent(this, EntrustIntroductActivity.class);
			startActivity(intentDetail);
			break;
		case R.id.ll_call:					// 打电话给客服
			Uri uri = Uri.parse("tel:4000000000");
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(it);
			break;
		case R.id.btn_next:
			FabricEs.CusEvent("landlord_next");
			Statistics.onEvent(this, "Clicknext");
			// The phone is validated only here; a number that fails Utils.isMobileNum shows a
			// toast and the user stays on this screen.
			if (true != Utils.isMobileNum(renterPhone)) {
				Toast.makeText(this, "电话号码不符合", Toast.LENGTH_SHORT).show();
			} else {
				Intent next = new Intent(this, EntrustHouseInformationActivity.class);
				next.putExtra("renterName", renterName);
				next.putExtra("renterPhone", renterPhone);
				// rentBeginTime is the date label's text as read in the last checkBtnStatus call,
				// not a Date.
				next.putExtra("rentBeginTime", rentBeginTime);
				startActivity(next);
			}
			break;
		default:
			break;
		}
	}

	private void initView() {
		rl_entrust_city = (RelativeLayout) findViewById(R.id.rl_entrust_city);
		rl_rentBeginTime = (RelativeLayout) findViewById(R.id.rl_rentBeginTime);
		ll_call = (LinearLayout) findViewById(R.id.ll_call);
		tv_entrust_city = (TextView) findViewById(R.id.tv_entrust_city);
		tv_entrust_intorduct = (TextView) findViewById(R.id.tv_entrust_intorduct);
		et_renter_name = (EditText) findViewById(R.id.et_renter_name);
		et_renter_phone = (EditText) findViewById(R.id.et_renter_phone);
		tv_rentBeginTime = (TextView) findViewById(R.id.tv_rentBeginTime);
		tv_back = (TextView) findViewById(R.id.tv_back);
		btn_next = (Button) findViewById(R.id.btn_next);
		iv_question = (ImageView) findViewById(R.id.iv_question);

		// The button starts grey and disabled. checkBtnStatus switches it once the fields are
		// filled.
		setSureBtnFalse();
		tv_entrust_city.setText(mDDLoginSDK.getCityName());

		rl_entrust_city.setOnClickListener(this);
		rl_rentBeginTime.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		tv_entrust_intorduct.setOnClickListener(this);
		ll_call.setOnClickListener(this);
		iv_question.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		et_renter_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The name is trimmed, so spaces alone count as empty; the phone below is kept
				// untrimmed.
				renterName = et_renter_name.getText().toString().trim();
				checkBtnStatus();
			}
		});
		et_renter_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				renterPhone = et_renter_phone.getText().toString();
				checkBtnStatus();
			}
		});

	}

	private void initCalendar(){
		CanInDatePopupManager canInDatePopupManager = new CanInDatePopupManager(new ChatPopupWindowCallBack() {
			@Override
			public void sendLookTimeCallBack(Date dayDate, Date hoursDate) {
				// Dismissing here also runs onDismiss, which brings the window alpha back to 1.
				choiceTimePopupWindow.dismiss();
				showSelectedResult(dayDate);
				checkBtnStatus();
			}
			@Override
			public void cancelChoiceTimeCallBack() {
				choiceTimePopupWindow.dismiss();
				checkBtnStatus();
			}
		}, this);
		Date date = new Date();
		// Built with today's date as its base; the same popup object serves the activity for its
		// whole life.
		choiceTimePopupWindow = canInDatePopupManager.initChoiceTimePopupWindow(3, date);
		choiceTimePopupWindow.setOnDismissListener(this);
	}

	private void showSelectedResult(Date dayDate) {
		// Only the day part of the callback is shown, and this label text becomes the
		// rentBeginTime that checkBtnStatus reads back.
		canInDate = DateFormatUtils.getFormatDate(dayDate, DateFormatUtils.DATE_FORMAT);
		tv_rentBeginTime.setText(canInDate);
	}

	public void showChoiceTimePopupWindow(PopupWindow choiceTimePopupWindow){
		// Dims the whole activity window to half opacity; onDismiss restores it because this
		// activity is the popup's dismiss listener.
		backgroundAlpha(0.5f);
		choiceTimePopupWindow.showAtLocation(
				((Activity) this).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	private void setSureBtnFalse() {
		btn_next.setBackgroundColor(Color.parseColor("#cecccc"));
		btn_next.setClickable(false);
		btn_next.setEnabled(false);
	}

	private void setSureBtnTrue() {
		btn_next.setBackgroundColor(Color.parseColor("#ff7b57"));
		btn_next.setClickable(true);
		btn_next.setEnabled(true);
	}

	private void checkBtnStatus() {
		rentBeginTime = tv_rentBeginTime.getText().toString();
		// Nothing changes until both watchers have fired at least once, so the button stays as
		// setSureBtnFalse left it while either field is untouched.
		if (renterName != null && renterPhone != null) {
			// The button is enabled when the name is non-empty and the date label no longer shows
			// its prompt text; for example, name "A" plus a picked date enables it, and clearing
			// the name disables it again.
			if (!renterName.equals("") && !rentBeginTime.equals("请选择可以出租的日期")) {
				setSureBtnTrue();
			} else {
				setSureBtnFalse();
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Consumes the back key on release and asks for confirmation instead of closing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	protected void showDialog() {
		MaterialDialogUtils.showCustomDaiDlg(this, -1, "房源尚未委托，确认要离开吗？", "", "确定", "取消", new MaterialDialogUtils.ClickCallBack() {
			public void onOk() {
				// Confirming jumps to the order main screen and finishes this one; cancelling
				// leaves the form as it is.
				ActivityUtils.toOrderMain(EntrustEssentialInformationActivity.this);
				EntrustEssentialInformationActivity.this.finish();
			}
			public void onCancel() {
			}
		}, 1);
	}

	private void closeInput() {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token to hide the keyboard from, so nothing
		// happens.
		if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	@Override
	public void onDismiss() {
		backgroundAlpha(1f);
	}

}
