/*
 * Collects the renter's name and phone, the city and a start date, then passes them to
 * EntrustHouseInformationActivity. The start date comes from two wheels: dateWheel lists the
 * months and timeWheel the days of the picked month, and onChanged rebuilds the day list whenever
 * the month moves. monthIndex and dayIndex follow the wheels live, while the saved pair holds the
 * last confirmed choice, which cancel restores. Each text change and each close of the wheels
 * calls validateInput, which enables Next only for a non-empty name, a phone that DialogUtils
 * accepts and a chosen date. onCreate needs calendar set before initDateItems, and both before
 * initViews and initWheels.
 */
package com.sydenex.client.ac;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.adapter.ArrayWheelAdapter;
import com.sydenex.client.adapter.DayWheelAdapter;
import com.sydenex.client.listener.OnWheelChangedListener;
import com.sydenex.client.util.DialogUtils;
import com.sydenex.client.util.StringUtil;
import com.sydenex.client.widget.PrivilegePopWindow;
import com.sydenex.client.widget.TitleWidget;
import com.sydenex.client.widget.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

public class EntrustEssentialInformationActivity extends AFinalActivity implements View.OnClickListener, OnWheelChangedListener, TitleWidget.onReturnListener {
	private TitleWidget titleWidget;
	/**
	 * Set only by the text watchers, so each stays null until its field is first edited.
	 */
	String renterName, renterPhone;
	private String beginTime;
	private RelativeLayout cityLayout, beginTimeLayout,wheelLayout;
	private LinearLayout callLayout;
	private TextView cityText, introductText, beginTimeText,cancelText, sureText;
	EditText renterNameEdit, renterPhoneEdit;
	private Button nextButton;
	private WheelView dateWheel,timeWheel;
	private ImageView questionImage;
	PrivilegePopWindow privilegePopup;

	/**
	 * 日期数组
	 */
	String[] dayItems = null;
	/**
	 * 月份数组
	 */
	String[] monthItems = null;
	/**
	 * Read once at creation and not refreshed here; Calendar.get(1), get(2) and get(5) are YEAR,
	 * zero-based MONTH and DAY_OF_MONTH.
	 */
	Calendar calendar = null;
	/**
	 * Set in onChanged. A month before calendar's month falls in the next year.
	 */
	int selectedYear, selectedMonth;

	/**
	 * Zero-based wheel positions. The wheels open on today while the label still shows the
	 * placeholder text.
	 */
	private int dayIndex = 0;
	private int monthIndex = 0;
	/**
	 * Last positions confirmed with 确定; cancel copies them back into monthIndex and dayIndex.
	 */
	private int savedDayIndex = 0;
	private int savedMonthIndex = 0;

	/**
	 * Handed only to the popup it dismisses, which the iv_question case creates and assigns before
	 * showing, so privilegePopup is set whenever this runs.
	 */
	private View.OnClickListener popupListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			privilegePopup.dismiss();
		}
	};

	/**
	 * calendar must exist before initDateItems sizes the day list for the current month, and both
	 * arrays must exist before initWheels hands them to the adapters.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weituo);
		calendar = Calendar.getInstance();
		initDateItems();
		initViews();
		initWheels();
	}
	
	/**
	 * Builds labels 1 to count with the suffix, so (3, 日) gives 1日, 2日, 3日; index i always holds
	 * the number i+1.
	 */
	private String[] buildSuffixedItems(int count, String suffix) {
		String[] items = new String[count];
		for (int i = 0; i < count; i++) {
			items[i] = (i + 1) + suffix;
		}
		return items;
	}

	private void initDateItems() {
		monthItems = buildSuffixedItems(12, "月");
		// The first day list fits the current month; calendar.get(2) is zero-based, hence the +1.
		dayItems = buildSuffixedItems(daysInMonth(calendar.get(1), calendar.get(2) + 1), "日");
	}

	private void initViews() {
		titleWidget = (TitleWidget) findViewById(R.id.title);
		titleWidget.setTitle("发布房源");
		titleWidget.setReturnListener(this);

		cityLayout = (RelativeLayout) findViewById(R.id.rl_entrust_city);
		beginTimeLayout = (RelativeLayout) findViewById(R.id.rl_rentBeginTime);
		wheelLayout = (RelativeLayout) findViewById(R.id.rl_hidden);
		callLayout = (LinearLayout) findViewById(R.id.ll_call);

		cityText = (TextView) findViewById(R.id.tv_entrust_city);
		introductText = (TextView) findViewById(R.id.tv_entrust_intorduct);
		renterNameEdit = (EditText) findViewById(R.id.et_renter_name);
		renterPhoneEdit = (EditText) findViewById(R.id.et_renter_phone);

		beginTimeText = (TextView) findViewById(R.id.tv_rentBeginTime);
		cancelText = (TextView) findViewById(R.id.tv_title_cancle);
		sureText = (TextView) findViewById(R.id.tv_title_sure);
		
		nextButton = (Button) findViewById(R.id.btn_next);
		questionImage = (ImageView) findViewById(R.id.iv_question);

		// Next starts with the grey colour, and validateInput later switches colour and enabled
		// state together.
		nextButton.setBackgroundColor(Color.parseColor("#cecccc"));
		
		dateWheel = (WheelView) findViewById(R.id.look_date);
		timeWheel = (WheelView) findViewById(R.id.look_timePeriod);

		cityText.setText(TheApplication.cityName);  //全局变量转入城市名称

		cityLayout.setOnClickListener(this);
		beginTimeLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		introductText.setOnClickListener(this);
		dateWheel.addChangingListener(this);
		timeWheel.addChangingListener(this);
		cancelText.setOnClickListener(this);
		sureText.setOnClickListener(this);
		callLayout.setOnClickListener(this);
		questionImage.setOnClickListener(this);

		// Each keystroke stores the whole text and revalidates.
		renterNameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				renterName = renterNameEdit.getText().toString();
				validateInput();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		renterPhoneEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				renterPhone = renterPhoneEdit.getText().toString();
				validateInput();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	private void disableNextButton() {
		nextButton.setBackgroundColor(Color.parseColor("#cecccc"));
		nextButton.setClickable(false);
		nextButton.setEnabled(false);

	}

	private void enableNextButton() {
		nextButton.setBackgroundColor(Color.parseColor("#ff7b57"));
		nextButton.setClickable(true);
		nextButton.setEnabled(true);
	}

	/**
	 * Rereads the date label, so the prompt text 请选择可以出租的日期 blocks Next even after the wheels have
	 * moved.
	 */
	final void validateInput() {
		beginTime = beginTimeText.getText().toString();

		// Nothing changes until both fields have been edited at least once, because the watchers
		// are the only writers of these fields.
		if (renterName != null && renterPhone != null) {
			if (!renterName.equals("") && !beginTime.equals("请选择可以出租的日期") && DialogUtils.isValidPhone(renterPhone)) {
				enableNextButton();
			} else {
				disableNextButton();
			}
		}

	}

	/**
	 * dateWheel shows the months and timeWheel the days, each with five visible rows.
	 */
	private void initWheels() {

		dateWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, monthItems));
		timeWheel.setViewAdapter(new DayWheelAdapter<String>(this, dayItems));

		dateWheel.setVisibleItems(5);  //可见items数字
		timeWheel.setVisibleItems(5);

	}
	
	/**
	 * Clamps negative indexes to 0, stores them as the confirmed pair and writes the label; for
	 * example, indexes 4 and 11 give 5月  12日.
	 */
	private void saveSelectedDate(){
		monthIndex = monthIndex<=0?0:monthIndex;
		dayIndex = dayIndex>0?dayIndex:0;
		savedMonthIndex = monthIndex;
		savedDayIndex = dayIndex;
		beginTimeText.setTextColor(Color.parseColor("#888888"));
		beginTimeText.setText(monthItems[monthIndex] + "  " + dayItems[dayIndex]);
	}
	
	/**
	 * monthOfYear is 1-based. Months 1, 3, 5, 7, 8, 10 and 12 give 31 and the other months except
	 * February give 30. February gives 29 when the year is divisible by 4 and not by 100, and 28
	 * otherwise.
	 */
	public int daysInMonth(int year, int monthOfYear) {
		if (year % 4 == 0 && year % 100 != 0) {
			if (monthOfYear == 1 || monthOfYear == 3 || monthOfYear == 5 || monthOfYear == 7 || monthOfYear == 8 || monthOfYear == 10 || monthOfYear == 12) {
				return 31;
			} else if (monthOfYear == 2) {
				return 29;
			} else
				return 30;
		} else {
			if (monthOfYear == 1 || monthOfYear == 3 || monthOfYear == 5 || monthOfYear == 7 || monthOfYear == 8 || monthOfYear == 10 || monthOfYear == 12) {
				return 31;
			} else if (monthOfYear == 2) {
				return 28;
			} else
				return 30;
		}

		
	}
	
	/**
	 * Compares s with each label after removing its last character, the suffix, so 5 finds 5月 at
	 * index 4; with no match it returns 0.
	 */
	int indexOfItem(String s, String[] source){
		int index=0;
		for ( int i=0; i<source.length; i++){
			if (s.equals( source[i].substring(0, source[i].length()-1 ))){
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * In this dialog the right button, 确定, finishes the activity, while the left, 取消, only closes
	 * it.
	 */
	protected void confirmExit(){
		DialogUtils.showDialog(this, -1, "房源尚未委托，确认要离开吗？", "", "取消", "确定", new DialogUtils.DialogActionListener() {
			
			@Override
			public void onLeftClick() {

			}
			
			@Override
			public void onRightClick() {
				finish();
			}
		}, 1);
	}
	
	/**
	 * Used when no date has been confirmed. It points the month wheel at the current month,
	 * rebuilds the day list for that month and points the day wheel at today, so the 15th gives
	 * index 14.
	 */
	void resetWheelsToToday(){
		
		int curMonth=calendar.get(2)+1;
		String curMonthStr= curMonth + "";
		int thisMonth= indexOfItem(curMonthStr, monthItems)+0;
		dateWheel.setCurrentItem(thisMonth);
		dayItems = buildSuffixedItems(daysInMonth(calendar.get(1), curMonth), "日");
		timeWheel.setViewAdapter(new DayWheelAdapter<String>(this, dayItems));
		String curDayStr= calendar.get(5)+"";
		int thisDay=indexOfItem(curDayStr, dayItems);
		timeWheel.setCurrentItem(thisDay);
	}

	@Override
	public void onClick(View v) {
		InputMethodManager inputManager;
		switch (v.getId()) {
		case R.id.rl_entrust_city:
			startActivityForResult(new Intent(this, MoreFragmentSelectCityActivity.class), 10);
			break;

		case R.id.rl_rentBeginTime:
			// The keyboard is hidden first so it does not cover the wheel panel.
			inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null)
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			// The prompt text means nothing was confirmed, so the wheels open on today; otherwise
			// they return to the live indexes.
			if(beginTimeText.getText().toString().equals("请选择可以出租的日期")){
				resetWheelsToToday();
			}else{
				dateWheel.setCurrentItem(monthIndex);
				timeWheel.setCurrentItem(dayIndex);
			}
			wheelLayout.setVisibility(View.VISIBLE);
			break;

		case R.id.tv_entrust_intorduct:
			MobclickAgent.onEvent(EntrustEssentialInformationActivity.this, "landlord_why");
			startActivity(new Intent(this, EntrustIntroductActivity.class));
			break;

		case R.id.btn_next:
			// For example, with calendar in June (MONTH 5), monthIndex 2 is below 5, so the date
			// takes next year, while monthIndex 7 keeps this year.
			MobclickAgent.onEvent(EntrustEssentialInformationActivity.this, "landlord_next");
			// Built from the stored wheel indexes, not from beginTimeText. The year is calendar's
			// year, or the next one for a month before calendar's month.
			beginTime = (calendar.get(1) + (monthIndex < calendar.get(2) ? 1 : 0)) + "-" + StringUtil.formatDatePart(monthItems[monthIndex]) + "-" + StringUtil.formatDatePart(dayItems[dayIndex]);
			Intent intent = new Intent(this, EntrustHouseInformationActivity.class);
			intent.putExtra("renterName", renterName);
			intent.putExtra("renterPhone", renterPhone);
			intent.putExtra("rentBeginTime", beginTime);
			startActivity(intent);
			break;

		// The label stays as it was, and monthIndex and dayIndex return to the last confirmed
		// positions, which btn_next reads.
		case R.id.tv_title_cancle:  //时间 取消
			monthIndex = savedMonthIndex;
			dayIndex = savedDayIndex;
			// Rebuilds the day list for the restored month, using next year for a month before
			// calendar's month, so dayIndex points into the list that btn_next reads.
			dayItems = buildSuffixedItems(daysInMonth(calendar.get(1) + (monthIndex < calendar.get(2) ? 1 : 0), monthIndex + 1), "日");
			timeWheel.setViewAdapter(new DayWheelAdapter<String>(this, dayItems));
			validateInput();
			wheelLayout.setVisibility(View.GONE);
			break;
		
			
		case R.id.tv_title_sure: //时间 确定 
			// Confirms the live indexes, then revalidates so Next can turn on with the new label.
			saveSelectedDate();
			validateInput();
			wheelLayout.setVisibility(View.GONE);

			break;

		case R.id.ll_call:  // 点击拨打
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call.
			Uri uri = Uri.parse("tel:" + "4000000000");
			Intent intent1 = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent1);

			break;
			
		case R.id.iv_question:
			// A new popup is made on each tap and shown at the bottom centre of the window.
			privilegePopup = new PrivilegePopWindow(this, popupListener);
			privilegePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
			
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Request 10 is the city picker; only result code 10 refreshes the city label from
		// TheApplication.cityName.
		case 10:

			switch (resultCode) {
			case 10:
				cityText.setText(TheApplication.cityName);
				break;

			default:
				break;
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == dateWheel) {

			monthIndex = dateWheel.getCurrentItem();
			
			// Same year rule as btn_next: a month index below calendar's zero-based month falls in
			// the next year.
			selectedYear = calendar.get(Calendar.YEAR) + (monthIndex < calendar.get(Calendar.MONTH) ? 1 : 0);
            // Takes the number out of the label, so 5月 gives 5, which equals monthIndex + 1.
            selectedMonth = Integer.parseInt(monthItems[dateWheel.getCurrentItem()].replace("月", ""));
            
            
			dayItems = buildSuffixedItems(daysInMonth(selectedYear, selectedMonth), "日");
			timeWheel.setViewAdapter(new DayWheelAdapter<String>(this, dayItems));
			// Keeps the day wheel inside a shorter month, so index 30 (31日) becomes 29 when moving
			// to a 30-day month.
			if (timeWheel.getCurrentItem() >= dayItems.length) timeWheel.setCurrentItem(dayItems.length - 1); //适配某月日期不够当前日期
			
			
		} else if (wheel == timeWheel) {

			// Only a change on the day wheel updates dayIndex.
			dayIndex = timeWheel.getCurrentItem();
		}

	}

	/**
	 * Back is consumed on key release and opens the leave dialog instead of closing the screen.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consumed;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			consumed= true;
		} else {
			consumed= super.onKeyUp(keyCode, event);
		}
		return consumed;
	}

	@Override
	public void onReturn(View view) {
		confirmExit();
	}

	/**
	 * The landlord_first onPageEnd here pairs with onPageStart in onResume, each next to the
	 * matching session call.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("landlord_first");
		MobclickAgent.onPause(EntrustEssentialInformationActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("landlord_first");
		MobclickAgent.onResume(EntrustEssentialInformationActivity.this);
	}

}
