/*
 * Shows a calendar of house-viewing bookings and, under it, the bookings for one chosen day, for
 * either a landlord (isHost 1) or a renter (any other value). onCreate asks the presenter for all
 * booking times; the answer comes back through refreshView, which marks those days on the calendar
 * and loads the list for the nearest booking from today on. Tapping a calendar day, returning to
 * the screen with LandlordHouseScheduleItemAdapter.messageTime set, or that first load all call
 * getBookingHouse, whose answer replaces houseSchedule_list and the list adapter. Row buttons read
 * houseSchedule_list by position to dial a phone, view a house or switch call permission.
 */
package com.sydenex.client.biz.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.adapter.LandlordHouseScheduleItemAdapter;
import com.sydenex.client.biz.common.adapter.RenterHouseScheduleItemAdapter;
import com.sydenex.client.biz.common.presenter.HouseSchedulePresenter;
import com.sydenex.client.biz.renter.widget.CalendarView4HouseDetailAndKFRC;
import com.sydenex.client.common.bean.HouseSchedule;
import com.sydenex.client.common.bean.PhoneInfo;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HouseScheduleActivity extends BaseActivity implements CalendarView4HouseDetailAndKFRC.OnItemClickListener,LandlordHouseScheduleItemAdapter.LandlordHouseScheduleLisner
, RenterHouseScheduleItemAdapter.RenterHouseScheduleLisner, View.OnClickListener {

	private CalendarView4HouseDetailAndKFRC calendarView;
	private Button pre_button;
	private Button next_button;
	private TextView tv_title_time;
	/**
	 * Raw booking times as returned by the server, each a date and a time separated by a space.
	 */
	private List<String> bookingTime_list = new ArrayList<>();
	private List<HouseSchedule> houseSchedule_list = new ArrayList<HouseSchedule>();
	private ListView lv_houseSchedule;
	/**
	 * Date parts of bookingTime_list after StringUtils.getList; these are the days marked on the
	 * calendar.
	 */
	public List<String> quchong_date_list = new ArrayList<>();
	private LandlordHouseScheduleItemAdapter landlordHouseScheduleItemAdapter;
	private RenterHouseScheduleItemAdapter renterHouseScheduleItemAdapter;
	private HouseSchedulePresenter mPresenter;
	private IBaseView mIView;
	/**
	 * Read from the "isHost" intent extra; 1 selects the landlord adapter and every other value
	 * the renter adapter.
	 */
	private int isHost;
	/**
	 * The row whose stopTel was last switched, with its value before the switch, kept so a failed
	 * set_can_contact_owner reply can put it back.
	 */
	private HouseSchedule contactPending;
	private int contactPendingStopTel;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pre_burron:
			calendarView.clickLeftMonth();
			break;
		case R.id.next_burron:
			calendarView.clickRightMonth();
			break;
		default:
			break;
		}
		// Runs after either button so the title and both buttons match the month the calendar now
		// shows.
		setBtnStatus();
		tv_title_time.setText(calendarView.getCurMonth() + "月");
	}

	/**
	 * 根据日历的状态设置前后月按钮的状态
	 */
	private void setBtnStatus() {
		// Each button's background, clickability and enabled state are set together from the
		// calendar's own limits.
		if (calendarView.isNextBtnValid()) {
			setNextBtnTrue();
		} else {
			setNextBtnFalse();
		}
		if (calendarView.isPreBtnValid()) {
			setPreBtnTrue();
		} else {
			setPreBtnFalse();
		}
	}

	private void setPreBtnTrue() {
		pre_button.setBackgroundResource(R.drawable.aarenter_calender_btn_pre);
		pre_button.setClickable(true);
		pre_button.setEnabled(true);
	}

	private void setPreBtnFalse() {
		pre_button.setBackgroundResource(R.drawable.aarenter_calender_pre_invalid);
		pre_button.setClickable(false);
		pre_button.setEnabled(false);
	}

	private void setNextBtnTrue() {
		next_button.setBackgroundResource(R.drawable.aarenter_calender_btn_next);
		next_button.setClickable(true);
		next_button.setEnabled(true);
	}

	private void setNextBtnFalse() {
		next_button.setBackgroundResource(R.drawable.aarenter_calender_next_invalid);
		next_button.setClickable(false);
		next_button.setEnabled(false);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void OnItemClick(Date date, int whatRow) {
		// The calendar gives a Date, but the presenter takes the day as a yyyy-MM-dd string.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		mPresenter.getBookingHouse(isHost, format.format(date));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run first: it reads isHost and builds the adapter that onResume and
		// onPause dereference without a null check.
		initData();
		initView();
		// This wait dialog is closed only when the get_booking_time reply arrives, whether it
		// succeeded or not.
		showWaitProgress(HouseScheduleActivity.this);
		mPresenter.getBookingTime(isHost);
	}

	@Override
	public void llCallOnClick(int position) {
		HashMap<String, String> extParams = new HashMap<String, String>();
		// The "isExpired" value sent with the event is one of two labels, chosen by whether
		// StringUtils.isTodayTimeBefore holds for the row's booking time.
		if(StringUtils.isTodayTimeBefore(houseSchedule_list.get(position).getBookingTime())){
			extParams.put("isExpired", "已过期");
		}else{
			extParams.put("isExpired", "未过期");
		}
		Statistics.onEvent(this, "Call", extParams);
		// The number comes back under the get_renter_phone tag, and refreshView opens the dialer
		// with it.
		mPresenter.getRenterPhone(houseSchedule_list.get(position).getProductId(), houseSchedule_list.get(position).getUserId());
	}
	  
	@Override
	public void llAllowCallOnClick(int position) {
		HashMap<String, String> extParams = new HashMap<String, String>();
		if(StringUtils.isTodayTimeBefore(houseSchedule_list.get(position).getBookingTime())){
			extParams.put("isExpired", "已过期");
		}else{
			extParams.put("isExpired", "未过期");
		}
		// stopTel is toggled locally before the server answers, and is reverted if the server
		// rejects it. Values other than 0 and 1 do nothing.
		contactPending = houseSchedule_list.get(position);
		contactPendingStopTel = contactPending.getStopTel();
		// The server request is sent before the local row changes, so the reply may arrive after
		// the list already shows the new value.
		if(houseSchedule_list.get(position).getStopTel() == 0){
			mPresenter.modCallContact(1, houseSchedule_list.get(position).getUserId());
			houseSchedule_list.get(position).setStopTel(1);
			landlordHouseScheduleItemAdapter.notifyDataSetChanged();
			Statistics.onEvent(this, "SAdmitCall", extParams);
		}else if(houseSchedule_list.get(position).getStopTel() == 1){
			mPresenter.modCallContact(0, houseSchedule_list.get(position).getUserId());
			houseSchedule_list.get(position).setStopTel(0);
			landlordHouseScheduleItemAdapter.notifyDataSetChanged();
			Statistics.onEvent(this, "SForbid", extParams);
		}
	}
	@Override
	public void llCallLandlordOnClick(int position){
		HashMap<String, String> extParams = new HashMap<String, String>();
		if(StringUtils.isTodayTimeBefore(houseSchedule_list.get(position).getBookingTime())){
			extParams.put("isExpired", "已过期");
		}else{
			extParams.put("isExpired", "未过期");
		}
		Statistics.onEvent(this, "Call", extParams);
		// Only the product id is sent; the reply under get_landlord_phone is dialed the same way
		// as a renter's number.
		mPresenter.getLandlordPhone(houseSchedule_list.get(position).getProductId());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// 内存复活的时候，需要重新赋值
		if (isHost == 1) {
			// Re-attaches the listener that onPause removed, so row buttons work again after the
			// screen returns.
			landlordHouseScheduleItemAdapter.setLandlordHouseScheduleLisner(this);
		} else {
			renterHouseScheduleItemAdapter.setRenterHouseScheduleLisner(this);
		}
		// 查询点击预约日程item后的预约房源列表信息
		if (LandlordHouseScheduleItemAdapter.messageTime != null && !TextUtils.isEmpty(LandlordHouseScheduleItemAdapter.messageTime)) {
			String timeStart = DateFormatUtils.getFormatDate(DateFormatUtils.formatStr2Date(LandlordHouseScheduleItemAdapter.messageTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
			
			mPresenter.getBookingHouse(isHost, timeStart);
		}
	}
	
	@Override
	public IBaseView setBaseView() {
		// Built once and cached; only refreshView(ResultObject, String) acts, and it branches on
		// the presenter's request tag.
		if (mIView == null) {
			mIView = new IBaseView() {
				
				@Override
				public void showLoadingDlg() {
				}
				
				@Override
				public void hideLoadingDlg() {
				}
				
				@Override
				public void showErrInfo(String message, String tag) {
				}
				
				@Override
				public void hideErrInfo(String tag) {
				}
				
				@Override
				public void refreshView(Object success, String tag) {
				}
				
				@Override
				public void refreshView(ResultObject ro, String tag) {
					if ("get_booking_time".equals(tag)) {
						// The cast happens before the success check, so a failed reply still
						// replaces bookingTime_list with whatever object it carries.
						bookingTime_list = (List<String>)ro.getObject();
						if (ro.getSuccess()) {
							List<String> date_list = new ArrayList<>();
							for (int i = 0; i < bookingTime_list.size(); i++) {
								// Keeps the text before the first space, so an entry with a date
								// and a time adds only its date part.
								date_list.add(bookingTime_list.get(i).split(" ")[0]);
							}
							quchong_date_list = StringUtils.getList(date_list);
							setAllData();
						} else {
							showToast(ro.getMessage());
						}
						closeWaitProgress();
					}
					if ("get_booking_house".equals(tag)) {
						if (ro.getSuccess()) {
							Map<String,Object> listAndStr= (Map<String, Object>)ro.getObject();
							// A new adapter is built on the new list each time, so later row
							// callbacks index into this latest list.
							houseSchedule_list = (List<HouseSchedule>)listAndStr.get("list");
							if (isHost == 1) {
								landlordHouseScheduleItemAdapter = new LandlordHouseScheduleItemAdapter(HouseScheduleActivity.this, houseSchedule_list);
								lv_houseSchedule.setAdapter(landlordHouseScheduleItemAdapter);
								landlordHouseScheduleItemAdapter.setLandlordHouseScheduleLisner(HouseScheduleActivity.this);
							} else {
								renterHouseScheduleItemAdapter = new RenterHouseScheduleItemAdapter(HouseScheduleActivity.this, houseSchedule_list);
								lv_houseSchedule.setAdapter(renterHouseScheduleItemAdapter);
								renterHouseScheduleItemAdapter.setRenterHouseScheduleLisner(HouseScheduleActivity.this);
							}
						} else {
							showToast(ro.getMessage());
						}
					}
					if ("get_renter_phone".equals(tag)) {
						if (ro.getSuccess()) {
							PhoneInfo info = (PhoneInfo)ro.getObject();
							dialPhoneNumber(info.getPhone());
						} else {
							showToast(ro.getMessage());
						}
					}
					if ("get_landlord_phone".equals(tag)) {
						if (ro.getSuccess()) {
							PhoneInfo info = (PhoneInfo)ro.getObject();
							dialPhoneNumber(info.getPhone());
						} else {
							showToast(ro.getMessage());
						}
					}
					if ("set_can_contact_owner".equals(tag)) {
						// On failure the saved stopTel is written back and the list redrawn,
						// undoing the switch made in llAllowCallOnClick.
						if (!ro.getSuccess()) {
							if (contactPending != null) {
								contactPending.setStopTel(contactPendingStopTel);
								landlordHouseScheduleItemAdapter.notifyDataSetChanged();
							}
							showToast(ro.getMessage());
						}
						if (ro.getCode() != 0) {
							if (ro.getCode() == 1) {
							}
						}
					}
				}
			};
		}
		return mIView;
	}
	
	@Override
	public IBaseView getBaseView() {
		// Falls back to setBaseView, so callers get the cached view whichever method they use
		// first.
		return mIView == null ? setBaseView() : mIView;
	}
	
	@Override
	public BasePresenter setPresenter() {
		if (mPresenter == null) {
			mPresenter = new HouseSchedulePresenter();
		} 
		return mPresenter;
	}
	
	@Override
	public BasePresenter getPresenter() {
		// mPresenter is used directly elsewhere, so one of these two methods must run before
		// onCreate first calls it.
		return mPresenter == null ? setPresenter() : mPresenter;
	}
	
	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// 将对adapter的引用置空，防止内存泄漏
		if (isHost == 1) {
			// Removing the listener here pairs with setting it again in onResume.
			landlordHouseScheduleItemAdapter.setLandlordHouseScheduleLisner(null);
		} else {
			renterHouseScheduleItemAdapter.setRenterHouseScheduleLisner(null);
		}
	}

	
	private void initData() {

		isHost = getIntent().getIntExtra("isHost", 0);
		if (isHost == 1) {
			landlordHouseScheduleItemAdapter = new LandlordHouseScheduleItemAdapter(this, houseSchedule_list);
		} else {
			renterHouseScheduleItemAdapter = new RenterHouseScheduleItemAdapter(this, houseSchedule_list);
		}
	}

	private void initView() {
		setContentView(R.layout.new_house_schedule);
		initTransActionBar(R.id.trans_bar);
		mActionBar.setTitle("看房日程");

		calendarView = (CalendarView4HouseDetailAndKFRC) findViewById(R.id.calendarview_forhousedetailandkfrc);
		tv_title_time = (TextView) findViewById(R.id.time_textview);
		pre_button = (Button) findViewById(R.id.pre_burron);
		next_button = (Button) findViewById(R.id.next_burron);
		lv_houseSchedule = (ListView)findViewById(R.id.lv_houseSchedule);

		tv_title_time.setText(calendarView.getCurMonth() + "月");
		calendarView.setMonthLimit(4, 4);
		calendarView.setOnItemClickListener(this);
		calendarView.setCanClick(true);

		pre_button.setOnClickListener(this);
		next_button.setOnClickListener(this);

		lv_houseSchedule.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HashMap<String, String> extParams = new HashMap<String, String>();
				if(StringUtils.isTodayTimeBefore(houseSchedule_list.get(position).getBookingTime())){
					extParams.put("isExpired", "已过期");
				}else{
					extParams.put("isExpired", "未过期");
				}
				Statistics.onEvent(HouseScheduleActivity.this, "ClickSDetail", extParams);
				Intent intent = new Intent(HouseScheduleActivity.this, HouseInfoActivity.class);
				// The product id is sent as a string; "source" is 2 for a landlord, 1 for a renter
				// with isHost 0, and left out for any other value.
				intent.putExtra("productId", "" + houseSchedule_list.get(position).getProductId());
				if (isHost == 1) {
					intent.putExtra("source", 2);
				} else if (isHost == 0) {
					intent.putExtra("source", 1);
				}
				
				intent.putExtra("from","other");
				startActivity(intent);
			}
		});
	
	}
	
	private void setAllData() {
			// With no marked days the calendar is left as it was and no list is loaded.
			if (quchong_date_list.size() > 0) {
				List<String> youxiao_date_list = new ArrayList<>();
				for (int i = 0; i < bookingTime_list.size(); i++) {
					// Only bookings from today on are kept for choosing the nearest one.
					if (!StringUtils.isTodayBefore(bookingTime_list.get(i))) {
						youxiao_date_list.add(bookingTime_list.get(i));
					}
				}
				calendarView.setAllData(change(quchong_date_list));
				calendarView.invalidate();
				// If every booking fails that check, the days are still marked but no list is
				// requested.
				if (!youxiao_date_list.isEmpty()) {
					loadHouseList(youxiao_date_list);
				}

			}
	}

	/**
	 * Turns "yyyy-MM-dd" strings into month keys with lists of days: a string whose month part is
	 * "03" and day part is "07" adds 7 under key 3. The year is ignored, so the same month in
	 * different years shares one key, and a repeated day is added twice. Null strings and those
	 * shorter than ten characters are skipped.
	 */
	private Map<Integer, List<Integer>> change(List<String> orgList) {
		Map<Integer, List<Integer>> allData = new HashMap<Integer, List<Integer>>();
		for (String str : orgList) {
			if (str == null || str.length() < 10) {
				continue;
			}
			String sMonth = str.substring(5, 7);
			int month = Integer.parseInt(sMonth);
			boolean has = allData.keySet().contains(month);
			String sDay = str.substring(8, 10);
			int day =  Integer.parseInt(sDay);
			if (!has) {
				List<Integer> list = new ArrayList<Integer>();
				list.add(day);
				allData.put(month, list);
			} else {
				List<Integer> li = allData.get(month);
				li.add(day);
				allData.put(month, li);
			}
		}
		return allData;
	}

	private Comparator comparator = new Comparator() {
		@Override
		public int compare(Object lhs, Object rhs) {
			Long a = (long) 0;
			Long b = (long) 0;
			// Each side's distance is the absolute number of milliseconds between today, as
			// returned by date2OtherFormatDate with the day pattern, and the parsed date, so past
			// and future days sort by closeness alike: one two days ahead sorts before one five
			// days ahead.
			a = Math.abs(DateFormatUtils.date2OtherFormatDate(new Date(),"yyyy-MM-dd").getTime()- DateFormatUtils.formatStr2Date((String) lhs, "yyyy-MM-dd").getTime());
			b = Math.abs(DateFormatUtils.date2OtherFormatDate(new Date(),"yyyy-MM-dd").getTime()- DateFormatUtils.formatStr2Date((String) rhs, "yyyy-MM-dd").getTime());
			return a.compareTo(b);
		}
	};

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
	 * call.
	 */
	private void dialPhoneNumber(String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + phoneNumber));
		startActivity(intent);
	}

	private void loadHouseList(List<String> list) {

		// Sorting with the closeness comparator puts the booking nearest today at index 0; the
		// caller ensures the list is not empty.
		Collections.sort(list, comparator);
		// The date part is split on "-", so index 1 is the month and index 2 the day used to
		// preselect and scroll the calendar.
		String[] str = list.get(0).split(" ")[0].split("-");
		Map<Integer, Integer> date_map = new HashMap<Integer, Integer>();
		date_map.put(Integer.parseInt(str[1]), Integer.parseInt(str[2]));
		calendarView.setDefaltLookDay(date_map);
		calendarView.gotoHasDataMonth(Integer.parseInt(str[1]));
		tv_title_time.setText(Integer.parseInt(str[1]) + "月");
		// The whole entry, time included, is passed here, while calendar taps pass only the
		// yyyy-MM-dd date.
		mPresenter.getBookingHouse(isHost, list.get(0));
	}
}
