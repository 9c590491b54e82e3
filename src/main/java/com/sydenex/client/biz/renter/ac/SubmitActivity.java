/*
 * Collects an appointment for the houses whose ids arrive in the launching intent, then submits it
 * as an order through OrderPresenter. Two sets of wheel pickers share one overlay and are shown
 * one at a time. Their index fields track the chosen day, time period and ruzhu option, and
 * confirming copies the choice into text views. Submitting first makes sure the user is logged in,
 * maps the indices to request values and calls createOrder. The result comes back through the
 * IBaseView callback, which saves the indices to shared preferences and opens
 * SubmitSuccessActivity. On start, a logged-in user's last saved indices restore the pickers.
 */
package com.sydenex.client.biz.renter.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.presenter.OrderPresenter;
import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.DDSDKInterface;
import com.sydenex.client.oldbiz.adapter.ArrayWheelAdapter1;
import com.sydenex.client.oldbiz.adapter.ArrayWheelAdapter2;
import com.sydenex.client.oldbiz.listener.OnWheelChangedListener;
import com.sydenex.client.oldbiz.modle.Staffer;
import com.sydenex.client.oldbiz.widget.WheelView;
import com.sydenex.commons.FabricEs;
import com.sydenex.commons.TKDataEs;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener,
		View.OnFocusChangeListener {

	private TextView tv_title_cancle;
	private TextView tv_title_sure;
	private TextView tv_look_time;
	private RelativeLayout rl_look_time;
	private TextView tv_ruzhu_time;
	private RelativeLayout rl_ruzhu_time;

	/**
	 * Holds display labels, one per date returned by DateFormatUtils.dateToWeek for today.
	 * mFormatDatas holds the same dates in DATE_FORMAT at the same indices, so dCurrent selects
	 * from both arrays.
	 */
	protected String[] mDateDatas; // 初始化日期
	protected String[] mFormatDatas; // 初始化日期
	protected String[] mTimePeriodDatas;
	protected String[] mRuZhuDatas;
	private WheelView date;
	private WheelView timePeriod;
	private WheelView ruzhu_time;
	/**
	 * These indices hold wheel positions, and doSummit sets tCurrent and rCurrent to -1 when the
	 * matching text view is empty. tCurrent follows mTimePeriodDatas order, with 0 for the
	 * whole-day entry. That order differs from the appointTimeStage codes below, so doSummit
	 * translates it.
	 */
	private int tCurrent = 0; // 时间段
	private int dCurrent = 0; // 日期
	private int rCurrent = 0; // 入住时间
	/**
	 * This is the request code for SubmitSuccessActivity. onActivityResult only reacts when it
	 * comes back together with result code 10.
	 */
	private static final int SUBMMIT_TAG = 1001; 
	private String ids; // 被选中的房屋id
	private RelativeLayout rl_hidden;
	private RelativeLayout rl_bg;
	private LinearLayout ll_look_time;
	private LinearLayout ll_ruzhu_time;
	private LinearLayout btn_sure;
	private EditText et_user;
	private EditText et_remarksInformation;
	private Button btn_sex;

	private String mLookTime;
	private String mCheckInTime;
	private DDLoginSDK mDDLoginSDK;
	private OrderPresenter mPresenter;
	private IBaseView mIView;
	/**
	 * Records which picker the overlay last opened, so that showSelectedResult knows which text
	 * view the title-bar confirm should fill.
	 */
	private boolean isLook = false;

	/** 1-男、2-女 */
	private int selSex = 1;

	/**
	 * Must stay in step with selSex: true goes with 1 and false with 2. The sex button flips both,
	 * and the account-info callback sets both.
	 */
	private boolean isMale = true;

	private ArrayList<String> listId = new ArrayList<String>();

	/** 0-未选、1-上午、2-下午、3-晚上、4-全天 */
	private int appointTimeStage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The steps run in this order because initView finds the views, initDatas builds the label
		// arrays, and setUpData needs both to fill the wheels. The intent must carry a string list
		// under "ids", since it is joined right away.
		super.onCreate(savedInstanceState);
		mDDLoginSDK = DDLoginSDK.initDDSDK(this);
		setContentView(R.layout.activity_submmit);
		listId = getIntent().getStringArrayListExtra("ids");
		// The joined form, for example "12,34", is later passed to SubmitSuccessActivity, while
		// the list itself goes to createOrder and deleteSelectHouse.
		ids = TextUtils.join(",", listId);
		initView();
		initDatas();
		setUpData();
		// Prefills the name and gender only when a session already exists; the reply arrives under
		// the "get_account_info" tag.
		if (mDDLoginSDK.isLogin()) {
			mPresenter.getUserInfo();
		}
	}

	@Override
	public IBaseView setBaseView() {
		// Creates the callback once and reuses it afterwards. Every method is empty except the
		// ResultObject overload, which tells replies apart by viewTag.
		if (mIView == null) {
			mIView = new IBaseView() {
				@Override
				public void showLoadingDlg() {
				}

				@Override
				public void hideLoadingDlg() {
				}

				@Override
				public void showErrInfo(String res, String viewTag) {
				}

				@Override
				public void hideErrInfo(String viewTag) {
				}

				@Override
				public void refreshView(Object data, String viewTag) {
				}

				@SuppressWarnings("unchecked")
				@Override
				public void refreshView(ResultObject data, String viewTag) {
					if ("add_order".equals(viewTag)) { // 订单提交结果
						closeWaitDialog();
						// On success the wait dialog is already closed and the submit button stays
						// as it is. On failure the button is re-enabled through setSureBtnTrue so
						// the user can try again.
						if (data.getCode() == Constant.RESULT_OK) {
							showToast("生成订单成功");
							// The reply object is expected to be a map with a "list" of Staffer
							// entries and an Integer under "orderProductCount". The casts fail if
							// either has a different type.
							Map<String, Object> listAndStr = (Map<String, Object>) data.getObject();
							List<Staffer> allStaffer = (List<Staffer>) listAndStr.get("list");
							mDDLoginSDK.setGender(selSex);
							mDDLoginSDK.setName(et_user.getText().toString());
							// 看房时间
							mLookTime = tv_look_time.getText().toString();
							mCheckInTime = tv_ruzhu_time.getText().toString();
							// The picker indices and texts are saved before the staff list is
							// checked. A reply with an empty list still updates the preferences
							// that setUpData reads on the next visit.
							SharedPreferenceManager.getInstance(SubmitActivity.this).setTCurrent(tCurrent);
							SharedPreferenceManager.getInstance(SubmitActivity.this).setDCurrent(dCurrent);
							SharedPreferenceManager.getInstance(SubmitActivity.this).setRCurrent(rCurrent);
							SharedPreferenceManager.getInstance(SubmitActivity.this).setLookTime(mLookTime);
							SharedPreferenceManager.getInstance(SubmitActivity.this).setCheckInTime(mCheckInTime);
							if (null == allStaffer || allStaffer.size() <= 0) {
								showToast("数据异常，请稍后重试");
								return;
							}
							sendBroadcast(new Intent("com.sydenex.updateUserInfo"));
							// Only the first staffer's order id, agent and description are
							// forwarded to the success screen.
							Staffer staffer = allStaffer.get(0);
							Intent intent = new Intent(SubmitActivity.this, SubmitSuccessActivity.class);
							intent.putExtra("ids", ids);
							intent.putExtra("userOrderId", staffer.getUserOrderId());
							intent.putExtra("agentId", staffer.getAgentId());
							intent.putExtra("agentName", staffer.getAgentName());
							intent.putExtra("orderDesc", staffer.getOrderDesc());
							intent.putExtra("OrderNum", (Integer) listAndStr.get("orderProductCount"));
							SubmitActivity.this.startActivityForResult(intent, SUBMMIT_TAG);
							// The houses are removed from the selection only after the success
							// screen has been started.
							mPresenter.deleteSelectHouse(listId);
							TKDataEs.order();
						} else {
							showToast(data.getMessage());
							setSureBtnTrue();
						}

					} else if ("get_account_info".equals(viewTag)) {
						if (data.getSuccess()) {
							AccountInfo user = (AccountInfo) data.getObject();
							String name = user.getName();
							int sex = user.getGender();
							if (!StringUtils.isNull(name)) {
								et_user.setText(name);
							}
							// The button image, selSex and isMale follow the stored gender.
							if (sex == 2) {
								btn_sex.setBackgroundResource(R.drawable.btn_female);
								selSex = 2;
								isMale = false;
							}
						} else {
							showToast(data.getMessage());
						}
					}

				}
			};
		}
		return mIView;
	}

	@Override
	public IBaseView getBaseView() {
		// Creates the callback lazily on first use, so callers never get null.
		return mIView == null ? setBaseView() : mIView;
	}

	@Override
	public BasePresenter setPresenter() {
		if (mPresenter == null) {
			mPresenter = new OrderPresenter();
		}
		return mPresenter;
	}

	@Override
	public BasePresenter getPresenter() {
		// Creates the OrderPresenter lazily in the same way through setPresenter.
		return mPresenter == null ? setPresenter() : mPresenter;
	}

	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 10 from the success screen is passed up unchanged, and this screen closes.
		// Any other result keeps it open.
		if (requestCode == SUBMMIT_TAG && resultCode == 10) {
			setResult(10);
			finish();
		}
	}

	private void initView() {
		initTransActionBar(R.id.trans_bar);
		mActionBar.setTitle("预约时间");
		// The action bar's left button logs an event and then asks before leaving, just as the
		// back key does.
		mActionBar.setLeftListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Statistics.onEvent(SubmitActivity.this, "QuitAppoint");
				showDialog();
			}
		});
		tv_look_time = (TextView) findViewById(R.id.tv_look_time);
		tv_ruzhu_time = (TextView) findViewById(R.id.tv_ruzhu_time);
		// 时间选择相关的布局
		rl_look_time = (RelativeLayout) findViewById(R.id.rl_look_time);
		rl_ruzhu_time = (RelativeLayout) findViewById(R.id.rl_ruzhu_time);
		rl_hidden = (RelativeLayout) findViewById(R.id.rl_hidden);
		rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
		ll_look_time = (LinearLayout) findViewById(R.id.ll_look_time);
		ll_ruzhu_time = (LinearLayout) findViewById(R.id.ll_ruzhu_time);
		// 提交订单
		btn_sure = (LinearLayout) findViewById(R.id.btn_sure);
		et_user = (EditText) findViewById(R.id.et_user);
		et_remarksInformation = (EditText) findViewById(R.id.et_remarksInformation);
		btn_sex = (Button) findViewById(R.id.btn_sex);
		date = (WheelView) findViewById(R.id.look_date);
		timePeriod = (WheelView) findViewById(R.id.look_timePeriod);
		ruzhu_time = (WheelView) findViewById(R.id.ruzhu_time);
		tv_title_sure = (TextView) findViewById(R.id.tv_title_sure);
		tv_title_cancle = (TextView) findViewById(R.id.tv_title_cancle);
		rl_look_time.setOnClickListener(this);
		rl_ruzhu_time.setOnClickListener(this);
		date.addChangingListener(this);
		timePeriod.addChangingListener(this);
		ruzhu_time.addChangingListener(this);
		tv_title_sure.setOnClickListener(this);
		tv_title_cancle.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		btn_sex.setOnClickListener(this);
		et_remarksInformation.setOnFocusChangeListener(SubmitActivity.this);
		et_user.setOnFocusChangeListener(SubmitActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_sure:
				sure();
				break;
			case R.id.btn_sex:
				HashMap<String, String> map = new HashMap<String, String>();
				// A tap switches between the two genders, and the event map records the label the
				// user ended up with.
				if (isMale) {
					selSex = 2;
					btn_sex.setBackgroundResource(R.drawable.btn_female);
					isMale = false;
					map.put("gender", "女士");
				} else {
					selSex = 1;
					btn_sex.setBackgroundResource(R.drawable.btn_male);
					isMale = true;
					map.put("gender", "先生");
				}
				Statistics.onEvent(this, "ChangeGender", map);
				break;
			case R.id.rl_look_time:
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);  
				
				// Hides the soft keyboard before the picker opens. getCurrentFocus may be null
				// when no field has focus, so it is checked first.
				if (getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(), 0);
				
				showLookTime();
				// The flag is set after the panel opens so that the title-bar confirm applies the
				// date and period wheels. The ruzhu case below clears it.
				isLook = true;
				break;
			case R.id.rl_ruzhu_time:
				InputMethodManager immm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
				
				if (getCurrentFocus() != null)
					immm.hideSoftInputFromWindow(
				getCurrentFocus().getWindowToken(), 0);
				
				showRuZhuTime();
				isLook = false;
				break;
			case R.id.tv_title_cancle:
				closeAll();
				break;
			case R.id.tv_title_sure:
				// Writes the chosen value into the matching text view before the overlay is
				// hidden. Cancel only hides it, so the indices may already have moved with the
				// wheels while the text stays unchanged.
				showSelectedResult();
				closeAll();
				break;
			default:
				break;
		}
	}

	private void showLookTime() {
		rl_hidden.setVisibility(View.VISIBLE);
		ll_look_time.setVisibility(View.VISIBLE);
		rl_bg.setVisibility(View.VISIBLE);
		ll_ruzhu_time.setVisibility(View.INVISIBLE);
	}

	private void closeAll() {
		rl_hidden.setVisibility(View.INVISIBLE);
		ll_look_time.setVisibility(View.INVISIBLE);
		rl_bg.setVisibility(View.INVISIBLE);
		ll_ruzhu_time.setVisibility(View.INVISIBLE);
	}

	private void showRuZhuTime() {
		rl_hidden.setVisibility(View.VISIBLE);
		ll_look_time.setVisibility(View.INVISIBLE);
		rl_bg.setVisibility(View.VISIBLE);
		ll_ruzhu_time.setVisibility(View.VISIBLE);
	}

	public void sure() {
		Statistics.onEvent(this, "AppointSubmit");
		// With no network the method stops before any login or order request is made.
		if (!checkNet(SubmitActivity.this)) {
			showToast("网络未连接");
			return;
		}
		if (mDDLoginSDK.isLogin()) {
			doSummit();
		} else {
			// When the user is not logged in, the submit only goes ahead after a successful login.
			// A failed or cancelled login does nothing.
			mDDLoginSDK.logIn(new DDSDKInterface() {

				@Override
				public void Success(DDLoginSDK task) {
					doSummit();
				}

				@Override
				public void Fail(DDLoginSDK task, String failinfo) {
				}

				@Override
				public void Cancel(DDLoginSDK task, String cancelinfo) {
				}

			},"AppointSubmit");

		}
	}

	private void doSummit() {
		// The wait dialog is closed in refreshView when the "add_order" reply arrives.
		showWaitDialog(SubmitActivity.this);
		String lookTime = tv_look_time.getText().toString();
		String checkInTime = tv_ruzhu_time.getText().toString();
		String customerName = et_user.getText().toString();
		String customerRemark = et_remarksInformation.getText().toString();
		String appointTime = mFormatDatas[dCurrent];

		// A remark that equals the placeholder text is sent as empty.
		if (customerRemark.equals("备注信息(选填)")) {
			customerRemark = "";
		}

		// An empty look-time text means nothing was confirmed, so the date is sent empty and
		// tCurrent becomes -1. For example, with no look time, tCurrent -1 gives stage 0. Index 0
		// (whole day) gives stage 4, and index 2 gives stage 2.
		if (TextUtils.isEmpty(lookTime)) {
			appointTime = "";
			tCurrent = -1;
		}
		if (TextUtils.isEmpty(checkInTime)) {
			rCurrent = -1;
		}
		if (tCurrent == -1) {
			appointTimeStage = 0;
		} else if (tCurrent == 0) {
			appointTimeStage = 4;
		} else {
			appointTimeStage = tCurrent;
		}
		// rCurrent is sent plus one. An unset ruzhu value (-1) becomes 0, and wheel index 1
		// becomes 2.
		mPresenter.createOrder(customerName, selSex, appointTime, appointTimeStage, rCurrent + 1, customerRemark,
				listId);
		FabricEs.CusEvent("select_submit");
	}

	private void initDatas() {
		Date date = new Date(); // 获取当前日期
		// Each date in the list becomes a label of the form month-day, a space and the weekday for
		// display, with the matching DATE_FORMAT string for the request.
		List<Date> list = DateFormatUtils.dateToWeek(date);
		/** 设置选择日期的相关 */
		mDateDatas = new String[list.size()];
		mFormatDatas = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			Date d = list.get(i);
			String month = DateFormatUtils.getFormatDate(d, DateFormatUtils.MOUTH_DAY);
			String dateSer = DateFormatUtils.getFormatDate(d, DateFormatUtils.DATE_FORMAT);
			String week = DateFormatUtils.getWeekOfDate(d);
			mDateDatas[i] = month + " " + week;
			mFormatDatas[i] = dateSer;
		}

		// Index 0 is the whole-day entry, and indices 1 to 3 line up with appointTimeStage codes 1
		// to 3.
		mTimePeriodDatas = new String[4];
		mTimePeriodDatas[0] = "全天";
		mTimePeriodDatas[1] = "上午";
		mTimePeriodDatas[2] = "下午";
		mTimePeriodDatas[3] = "晚上";

		mRuZhuDatas = new String[4];
		mRuZhuDatas[0] = "三天以内";
		mRuZhuDatas[1] = "一周以内";
		mRuZhuDatas[2] = "一个月以内";
		mRuZhuDatas[3] = "一个月以后";
	}

	private void setUpData() {
		date.setViewAdapter(new ArrayWheelAdapter1<String>(this, mDateDatas));
		timePeriod.setViewAdapter(new ArrayWheelAdapter2<String>(this, mTimePeriodDatas));
		ruzhu_time.setViewAdapter(new ArrayWheelAdapter1<String>(this, mRuZhuDatas));
		timePeriod.setCurrentItem(0);
		date.setVisibleItems(5);
		timePeriod.setVisibleItems(5);
		ruzhu_time.setVisibleItems(5);
		// Saved indices are applied only for a logged-in user. The date label is rebuilt from the
		// saved dCurrent against this run's date list, so the same index can stand for a different
		// day. For example, a saved 3 always points to the fourth entry of the list built today.
		if (mDDLoginSDK.isLogin()) {
			tCurrent = SharedPreferenceManager.getInstance(this).getTCurrent();
			dCurrent = SharedPreferenceManager.getInstance(this).getDCurrent();
			rCurrent = SharedPreferenceManager.getInstance(this).getRCurrent();
			mLookTime = SharedPreferenceManager.getInstance(this).getLookTime();
			mCheckInTime = SharedPreferenceManager.getInstance(this).getCheckInTime();
			if (TextUtils.isEmpty(mLookTime)) {
				tv_look_time.setText("");
			} else {
				// The saved look-time string only decides whether to show text; the text itself is
				// rebuilt from the indices.
				tv_look_time.setText(mDateDatas[dCurrent] + "  " + mTimePeriodDatas[tCurrent]);
			}
			if (TextUtils.isEmpty(mCheckInTime)) {
				tv_ruzhu_time.setText("");
			} else {
				tv_ruzhu_time.setText(mCheckInTime);
			}
			date.setCurrentItem(dCurrent);
			timePeriod.setCurrentItem(tCurrent);
			ruzhu_time.setCurrentItem(rCurrent);
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Updates only the index that belongs to the wheel that moved. The text views change only
		// on confirm.
		if (wheel == date) {
			dCurrent = date.getCurrentItem();
		} else if (wheel == timePeriod) {
			tCurrent = timePeriod.getCurrentItem();
		} else if (wheel == ruzhu_time) {
			rCurrent = ruzhu_time.getCurrentItem();
		}
	}

	private void showSelectedResult() {
		if (isLook) { // 看房时间无法是负数
			// Indices set to -1 by doSummit are clamped to 0, so that the arrays below can be read
			// safely.
			dCurrent = dCurrent > 0 ? dCurrent : 0;
			tCurrent = tCurrent > 0 ? tCurrent : 0;
			tv_look_time.setTextColor(getResources().getColor(R.color.gray_text_color4)); // 改变颜色给提交订单
			tv_look_time.setText(mDateDatas[dCurrent] + "  " + mTimePeriodDatas[tCurrent]);

			// Parses the chosen label back with the MOUTH_DAY pattern and compares it with today
			// through DateFormatUtils.cal. The difference is logged as the number of days between
			// the appointment and the submit.
			int calDate = DateFormatUtils.cal(DateFormatUtils.dateStr2Date(mDateDatas[dCurrent],
					DateFormatUtils.MOUTH_DAY));
			int cal = DateFormatUtils.cal(new Date());
			LogUtils.i("milk", "与提交时间间隔天数------------>" + (calDate - cal));

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("interval", "与提交时间间隔天数" + (calDate - cal));
			Statistics.onEvent(this, "AppointTime", map);
		} else {
			rCurrent = rCurrent > 0 ? rCurrent : 0;
			tv_ruzhu_time.setTextColor(getResources().getColor(R.color.gray_text_color4)); // 改变颜色给提交订单
			tv_ruzhu_time.setText(mRuZhuDatas[rCurrent]);

			HashMap<String, String> map = new HashMap<String, String>();
			map.put("time", mRuZhuDatas[rCurrent]);
			Statistics.onEvent(this, "LiveinTime", map);
		}
	}

	private void setSureBtnFalse() {
		btn_sure.setBackgroundResource(R.drawable.btn_gray_bg);
		btn_sure.setClickable(false); // 不可点击
		btn_sure.setEnabled(false);
	}

	private void setSureBtnTrue() {
		btn_sure.setBackgroundResource(R.drawable.btn_yellow_bg);
		btn_sure.setClickable(true); // 可点击
		btn_sure.setEnabled(true);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showDialog();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	public void goSSback(View v) {
		showDialog();
	}

	protected void showDialog() {
		MaterialDialogUtils.showCustomDaiDlg(SubmitActivity.this, 0, "本次预约尚未提交，确认要离开吗？", "", "确定", "取消",
				new MaterialDialogUtils.ClickCallBack() {

					@Override
					public void onOk() {
						// Result 0 tells the caller that nothing was submitted, unlike the 10
						// passed up after a successful order.
						setResult(0);
						finish();
					}

					@Override
					public void onCancel() {
					}

				}, 1);
	}

	@Override
	public void onFocusChange(View v, boolean isFocus) {
		// Logs an event when the name field gains focus, and the remark length when the remark
		// field loses it.
		if (isFocus) {
			switch (v.getId()) {
				case R.id.et_user:
					Statistics.onEvent(this, "InputName");
					break;
				default:
					break;
			}
		} else {
			switch (v.getId()) {
				case R.id.et_remarksInformation:
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("chars", "" + et_remarksInformation.getText().toString().length());
					Statistics.onEvent(this, "Remark", map);
					break;

				default:
					break;
			}
		}

	}
}
