/*
 * Reservation form for viewing the houses whose ids arrive in the "ids" extra. onCreate must call
 * bindViews, initData and setupWheels in that order. initData fills views that bindViews found,
 * and setupWheels needs the option arrays that initData builds. Both wheel pickers share one
 * overlay. Tapping a row shows its panel and sets lookTimeSelected, onChanged tracks the indexes,
 * and the overlay's sure and clear texts write to or empty the active row. sure() checks network
 * and login, disables the submit button, stores name and sex, and sends the request, with
 * resultHandler receiving the reply.
 */
package com.sydenex.client.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.adapter.ArrayWheelAdapter;
import com.sydenex.client.adapter.DayWheelAdapter;
import com.sydenex.client.api.ApiClient;
import com.sydenex.client.listener.OnWheelChangedListener;
import com.sydenex.client.modle.User;
import com.sydenex.client.util.DateUtils;
import com.sydenex.client.util.DialogUtils;
import com.sydenex.client.util.PrefsUtil;
import com.sydenex.client.util.RequestParams;
import com.sydenex.client.util.StringUtil;
import com.sydenex.client.widget.TitleWidget;
import com.sydenex.client.widget.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

public class SubmmitActivity extends AFinalActivity implements
		View.OnClickListener, OnWheelChangedListener,
		TitleWidget.onReturnListener {

	private Button sexButton;
	private EditText nameEdit;
	private EditText remarkEdit;
	private RelativeLayout lookTimeLayout;// 看房日期
	private LinearLayout lookTimePanel;// 看房日期滚动窗口
	private RelativeLayout ruzhuTimeLayout;// 入住时间
	private LinearLayout ruzhuTimePanel;// 入住时间滚动窗口
	private RelativeLayout backgroundLayer;// 背景半透明层
	private RelativeLayout hiddenLayer;// 弹出筛选层
	private TitleWidget titleWidget;
	private LinearLayout submitLayout;// 预约确认
	private TextView titleSureText, titleCancelText, titleClearText;/*
																 * 滚动弹出窗口的
																 * 取消，确定，清空
																 */
	private TextView lookTimeText;// 看房日期
	private TextView ruzhuTimeText;// 入住时间
	private WheelView lookDateWheel, lookPeriodWheel;// 看房 日期 时间段
	private WheelView ruzhuWheel;// 入住时间
	/**
	 * Each index is updated only by onChanged. The default 0 means confirming without turning a
	 * wheel picks its first option.
	 */
	private int periodIndex = 0;// 看房时间段选择索引
	private int dateIndex = 0;// 看房日期选择索引
	private int ruzhuIndex = 0;// 入住时间选择索引
	/**
	 * Set when a row is tapped. It decides which row the sure and clear texts act on.
	 */
	private boolean lookTimeSelected = false;// 入住时间与看房时间区分标识
	/**
	 * initData sets the button image, sexValue and isMale for a saved value of 2. Otherwise they
	 * keep these defaults until the button is tapped.
	 */
	private int sexValue = 0;// 性别：未选=0，男=1，女=2
	private boolean isMale = true;// 性别选择：男
	/**
	 * Passed unchanged to the server in sure().
	 */
	String ids;

	/**
	 * One "date weekday" entry per date from DateUtils.getDateList for today, indexed by
	 * dateIndex.
	 */
	protected String[] dateOptions;
	protected String[] periodOptions;// 看房时间
	protected String[] ruzhuOptions;// 入住时间

	/**
	 * Only finds views and registers listeners. It must run before initData, which writes into
	 * nameEdit and sexButton.
	 */
	private void bindViews() {
		lookTimeText = (TextView) findViewById(R.id.tv_look_time);
		ruzhuTimeText = (TextView) findViewById(R.id.tv_ruzhu_time);
		lookTimeLayout = (RelativeLayout) findViewById(R.id.rl_look_time);
		ruzhuTimeLayout = (RelativeLayout) findViewById(R.id.rl_ruzhu_time);
		hiddenLayer = (RelativeLayout) findViewById(R.id.rl_hidden);
		backgroundLayer = (RelativeLayout) findViewById(R.id.rl_bg);
		lookTimePanel = (LinearLayout) findViewById(R.id.ll_look_time);
		ruzhuTimePanel = (LinearLayout) findViewById(R.id.ll_ruzhu_time);
		submitLayout = (LinearLayout) findViewById(R.id.btn_sure);
		nameEdit = (EditText) findViewById(R.id.et_user);
		remarkEdit = (EditText) findViewById(R.id.et_remarksInformation);
		sexButton = (Button) findViewById(R.id.btn_sex);

		lookDateWheel = (WheelView) findViewById(R.id.look_date);
		lookPeriodWheel = (WheelView) findViewById(R.id.look_timePeriod);
		ruzhuWheel = (WheelView) findViewById(R.id.ruzhu_time);

		titleSureText = (TextView) findViewById(R.id.tv_title_sure);
		titleCancelText = (TextView) findViewById(R.id.tv_title_cancle);
		titleClearText = (TextView) findViewById(R.id.tv_title_clear);
		titleWidget = ((TitleWidget) findViewById(R.id.title));
		titleWidget.setReturnListener(this);

		lookTimeLayout.setOnClickListener(this);
		ruzhuTimeLayout.setOnClickListener(this);

		lookDateWheel.addChangingListener(this);
		lookPeriodWheel.addChangingListener(this);
		ruzhuWheel.addChangingListener(this);

		titleSureText.setOnClickListener(this);
		titleCancelText.setOnClickListener(this);
		titleClearText.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
		sexButton.setOnClickListener(this);
	}

	/**
	 * Each of the three panel methods shows or hides hiddenLayer and backgroundLayer together,
	 * with at most one wheel panel visible.
	 */
	private void showLookPanel() {
		hiddenLayer.setVisibility(View.VISIBLE);
		lookTimePanel.setVisibility(View.VISIBLE);
		backgroundLayer.setVisibility(View.VISIBLE);
		ruzhuTimePanel.setVisibility(View.INVISIBLE);
	}

	private void hidePickers() {
		hiddenLayer.setVisibility(View.INVISIBLE);
		lookTimePanel.setVisibility(View.INVISIBLE);
		backgroundLayer.setVisibility(View.INVISIBLE);
		ruzhuTimePanel.setVisibility(View.INVISIBLE);
	}

	private void showRuzhuPanel() {
		hiddenLayer.setVisibility(View.VISIBLE);
		lookTimePanel.setVisibility(View.INVISIBLE);
		backgroundLayer.setVisibility(View.VISIBLE);
		ruzhuTimePanel.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化数据信息
	 */
	private void initData() {
		List<Date> dates = DateUtils.getDateList(new Date());
		dateOptions = new String[dates.size()];
		for (int i = 0; i < dates.size(); i++) {
			Date date = dates.get(i);
			String text = DateUtils.format(date,
					DateUtils.DATE_FORMAT);
			String weekDayText = DateUtils.getWeekDay(date);
			dateOptions[i] = text + " " + weekDayText;
		}
		// The order matters: periodIndex indexes this array and lookPeriodWheel shows it.
		periodOptions = new String[4];
		periodOptions[0] = "全天";
		periodOptions[1] = "上午";
		periodOptions[2] = "下午";
		periodOptions[3] = "晚上";

		// Index i is sent as i + 1 in sure(). For example, 三天以内 is sent as 1 and 一个月以后 as 4, while
		// no choice is sent as 0.
		ruzhuOptions = new String[4];
		ruzhuOptions[0] = "三天以内";
		ruzhuOptions[1] = "一周以内";
		ruzhuOptions[2] = "一个月以内";
		ruzhuOptions[3] = "一个月以后";

		String name = PrefsUtil.getString(getApplicationContext(),
				"yykf_user_name");
		// Only a stored 2 changes the defaults. Any other value leaves sexValue at 0, isMale true
		// and the button's layout image.
		int sex = PrefsUtil.getInt(getApplicationContext(),
				"yykf_user_sex");
		if (!StringUtil.isEmpty(name)) {
			nameEdit.setText(name);
		}
		if (sex == 2) {
			sexButton.setBackgroundResource(R.drawable.btn_female);
			sexValue = 2;
			isMale = false;
		}
	}

	private void setupWheels() {
		ArrayWheelAdapter<String> dateWheelAdapter = new ArrayWheelAdapter<String>(
				this, dateOptions);
		lookDateWheel.setViewAdapter(dateWheelAdapter);
		DayWheelAdapter<String> dayAdapter = new DayWheelAdapter<String>(this,
				periodOptions);
		lookPeriodWheel.setViewAdapter(dayAdapter);
		ArrayWheelAdapter<String> ruzhuAdapter = new ArrayWheelAdapter<String>(
				this, ruzhuOptions);
		ruzhuWheel.setViewAdapter(ruzhuAdapter);
		// Only the period wheel is set explicitly, so it starts on 全天.
		lookPeriodWheel.setCurrentItem(0);
		lookDateWheel.setVisibleItems(5);
		lookPeriodWheel.setVisibleItems(5);
		ruzhuWheel.setVisibleItems(5);
	}

	private void applyTimeSelection() {
		if (lookTimeSelected) {
			// The clamp turns a negative index into 0. For example, a ruzhuIndex left at -1 by an
			// earlier sure() becomes 0, 三天以内. With dateIndex 2 and periodIndex 1, the row shows
			// dateOptions[2], two spaces, then 上午.
			dateIndex = dateIndex > 0 ? dateIndex : 0;// 日期
			periodIndex = periodIndex > 0 ? periodIndex : 0;// 时段
			lookTimeText
					.setTextColor(getResources().getColor(R.color.gray_text_color4));
			lookTimeText.setText(dateOptions[dateIndex] + "  "
					+ periodOptions[periodIndex]);
		} else {
			ruzhuIndex = ruzhuIndex > 0 ? ruzhuIndex : 0;// 入住时间
			ruzhuTimeText
					.setTextColor(getResources().getColor(R.color.gray_text_color4));
			ruzhuTimeText.setText(ruzhuOptions[ruzhuIndex]);
		}
	}

	/**
	 * Keeps the button from being tapped again while a request is in flight. enableSubmit is the
	 * package-visible counterpart that turns it back on.
	 */
	private void disableSubmit() {
		submitLayout.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_bg_gray));
		submitLayout.setClickable(false);
		submitLayout.setEnabled(false);
	}

	final void enableSubmit() {
		submitLayout.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.btn_bg));
		submitLayout.setClickable(true);
		submitLayout.setEnabled(true);
	}

	protected void confirmExit() {
		DialogUtils.showDialog(this, 0, "本次预约尚未提交，确认要离开吗？", "", "取消",
				"确定", new ExitConfirmListener(this), 1);
	}

	public void goSSback(View view) {
		confirmExit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the activity started with request 1001 returns 10, this form passes 10 on to its
		// own caller and closes as well. SubmmitSuccessActivity.onReturn sets that code.
		if (requestCode == 1001 && resultCode == 10) {
			setResult(10);
			finish();
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == lookDateWheel) {
			// getCurrentItem gives the same index as newValue. The checks compare wheels by
			// identity.
			dateIndex = lookDateWheel.getCurrentItem();
		} else if (wheel == lookPeriodWheel) {
			periodIndex = lookPeriodWheel.getCurrentItem();
		} else if (wheel == ruzhuWheel) {
			ruzhuIndex = ruzhuWheel.getCurrentItem();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			sure();
			break;

		case R.id.rl_look_time:
			// The keyboard is hidden first so it does not cover the wheel panel.
			if (getCurrentFocus() != null)
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							0);
			showLookPanel();
			lookTimeSelected = true;
			break;

		case R.id.tv_title_cancle:
			hidePickers();
			break;

		case R.id.tv_title_sure:
			applyTimeSelection();
			hidePickers();
			break;

		case R.id.btn_sex:
			// This is a toggle. From the default (isMale true, sexValue 0), the first tap picks
			// female (2), so 1 is only reached on the second tap.
			if (isMale) {
				sexValue = 2;
				sexButton.setBackgroundResource(R.drawable.btn_female);
				isMale = false;
			} else {
				sexValue = 1;
				sexButton.setBackgroundResource(R.drawable.btn_male);
				isMale = true;
			}

			break;

		case R.id.rl_ruzhu_time:
			if (getCurrentFocus() != null)
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							0);
			showRuzhuPanel();
			lookTimeSelected = false;
			break;

		// Once the move-in text is cleared, sure() treats it as no choice. A cleared look time is
		// sent as an empty string.
		case R.id.tv_title_clear:
			hidePickers();
			if (lookTimeSelected) {
				lookTimeText.setText("");
				lookTimeText
						.setTextColor(getResources().getColor(R.color.gray_text_color3));
			} else {
				ruzhuTimeText.setText("");
				ruzhuTimeText
						.setTextColor(getResources().getColor(R.color.gray_text_color3));
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submmit);

		ids = getIntent().getStringExtra("ids");

		bindViews();
		initData();
		setupWheels();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isGoBack = false;
		// The back key is consumed and returns true. The activity stays open until the dialog is
		// answered.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			isGoBack = true;
		} else {
			isGoBack = super.onKeyUp(keyCode, event);
		}
		return isGoBack;
	}

	@Override
	public void onReturn(View view) {
		// The title's return button finishes without the confirmation that the back key shows.
		finish();
	}

	/**
	 * 提交结果的处理
	 */
	private Handler resultHandler = new SubmitResultHandler(this);

	public void sure() {
		// Without a network or a user, it returns before disableSubmit, so the button stays
		// usable.
		if (!isNetworkAvailable(this)) {
			showToast("网络未连接");
		} else {
			User user = ((TheApplication) getApplication()).getUser();
			if (user == null) {
				showToast("尚未登录");
				return;
			}

			showLoadingDialog(this);
			disableSubmit();

			String lookTime = lookTimeText.getText().toString();
			String ruzhuTime = ruzhuTimeText.getText().toString();
			String name = nameEdit.getText().toString();
			String remark = remarkEdit.getText().toString();
			// Empty text or the 称呼 prompt is sent as an empty name and does not overwrite the
			// stored name.
			if (name.equals("") || name.equals("称呼")) {
				name = "";
			} else {
				PrefsUtil.putString(getApplicationContext(),
						"yykf_user_name", name);
			}
			if (remark.equals("备注信息(选填)")) {
				remark = "";
			}
			// The sex is stored on every submit, including 0 when none was chosen.
			PrefsUtil.putInt(getApplicationContext(),
					"yykf_user_sex", sexValue);
			if (ruzhuTime.equals("入住时间") || ruzhuTime.equals("")) {
				// The placeholder or empty text means no move-in time, so -1 + 1 sends 0.
				ruzhuIndex = -1;
			}

			RequestParams params = new RequestParams();

			// The look time is sent as the displayed text, for example "date weekday  上午".
			ApiClient.submitReservation(resultHandler, // 结果获取
							user.getId(), // 用户唯一标识
							ruzhuIndex + 1, // 入住时间
							lookTime, // 预约日期
							ids, // 预约ids
							name, // 用户姓名
							sexValue, // 用户性别
							remark, // 用户备注
							params.generate());

			MobclickAgent.onEvent(this, "select_submit");
		}
	}

}
