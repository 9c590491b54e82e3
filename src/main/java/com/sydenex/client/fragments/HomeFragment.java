/*
 * Builds the home screen once per fragment instance and caches the view: it refreshes the shared
 * current time, finds the views and wires their clicks, then plays the slide-in animations. On the
 * first creation in the process, guarded by TheApplication.homeInitialized, it also requests a
 * version check, offers to switch to the located city and asks for pending comments. Every
 * ApiClient request gets the shared handler, which is built with this fragment. showRecommendList
 * inflates one row per Recommend and reuses per-row view fields while it fills each row. onClick
 * launches the other screens, and onActivityResult reacts to result codes 10 and 20.
 */
package com.sydenex.client.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.ac.EntrustEssentialInformationActivity;
import com.sydenex.client.ac.HouseListAcitivity;
import com.sydenex.client.ac.MapMainActivity;
import com.sydenex.client.ac.MoreFragmentSelectCityActivity;
import com.sydenex.client.ac.SearchActivity;
import com.sydenex.client.db.DbManager;
import com.sydenex.client.modle.ContinueSearch;
import com.sydenex.client.modle.Recommend;
import com.sydenex.client.modle.TabCity;
import com.sydenex.client.modle.User;
import com.sydenex.client.net.ApiClient;
import com.sydenex.client.util.DateUtils;
import com.sydenex.client.util.DialogUtils;
import com.sydenex.client.util.PrefsUtil;
import com.sydenex.client.util.RequestParams;
import com.sydenex.client.util.StringUtil;
import com.sydenex.client.util.VersionUtils;
import com.sydenex.client.widget.PullScrollView;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

/** 用于显示首页 */
@SuppressLint("NewApi")
public class HomeFragment extends AFinalFragment implements View.OnClickListener,
		PullScrollView.OnTurnListener {
	/** 更新的时间 */
	private long updateTime;
	private PullScrollView scrollView;
	private ImageView backgroundImg;
	private LinearLayout topLayout;
	private LinearLayout editSearchLayout;
	private TextView bottomText;
	private LinearLayout recommendLayout;

	private RelativeLayout csLayout;
	private TextView csPointView;
	private TextView csPriceView;
	private TextView csHuxingView;
	private TextView csRentTypeView;
	private ImageView csPriceIcon;
	private ImageView csHuxingIcon;
	private ContinueSearch continueSearch;

	private EditText searchEdit;
	private TextView entireRentView;
	private TextView jointRentView;
	private TextView renterView;
	private TextView mapView;
	private TheApplication app;
	private User user;
	private LinearLayout zhengzuLayout;
	private LinearLayout ditu;
	private long cityId;
	String userPhone;
	private String userCode;
	private TextView cityNameView;
	/**
	 * These fields point at the views of the row that showRecommendList inflated most recently.
	 * They are overwritten on each pass of its loop.
	 */
	private ImageView itemImage;
	private TextView newFlagView;
	private TextView priceView;
	private TextView districtView;
	private TextView resblockView;
	private TextView huxingView;
	private TextView flag1View;
	private TextView flag2View;
	private TextView flag3View;

	/**
	 * Passed to every ApiClient request in this fragment; HomeHandler is constructed with this
	 * fragment.
	 */
	private Handler handler = new HomeHandler(this);

	/** 判断房子是否是新更新的 */
	private void updatePublishFlag(Recommend recommend) {
		String publishDate = recommend.getPublishDate();
		// Writes to newFlagView, so it must run after showRecommendList has found the current
		// row's views.
		if (publishDate != null && !publishDate.equals("")) {
			long publishTime = DateUtils.parseTime(publishDate);
			// Example: publishTime 1,000,000 and currentTime 1,003,000 give 259,197,000, so the flag
			// shows. currentTime must also exceed 259200000. A null or empty date leaves the flag
			// as inflated.
			long time = publishTime + 259200000L - TheApplication.currentTime;
			if (TheApplication.currentTime > 259200000L && time > 0) {
				newFlagView.setVisibility(View.VISIBLE);
			} else {
				newFlagView.setVisibility(View.GONE);
			}
		}
	}

	/***
	 * 加载用户信息
	 */
	private void loadUserInfo() {
		// Leaves without any request when the application holds no user.
		app = (TheApplication) getActivity().getApplication();
		user = app.getUser();
		if (user == null) {
			return;
		}
		int count = PrefsUtil.getInt(getActivity(), "user_comment_count");
		// A stored count of zero or below skips the pending-comment request.
		if (count > 0) {
			long userId = user.getId();
			RequestParams params = new RequestParams();
			ApiClient.requestPendingComments(handler, userId, 0, 1,
					params.getParams());
		}
	}

	/***
	 * 更新本地时间
	 */
	private void updateTimestamp() {
		// Adds the application's timeOffset to the device clock. For example, sysTime 1,000 with
		// offset -200 gives 800, which becomes TheApplication.currentTime. updatePublishFlag
		// compares publish dates against that value.
		long sysTime = DateUtils.currentTime();
		long localTime = sysTime + TheApplication.timeOffset;
		updateTime = localTime;
		TheApplication.currentTime = updateTime;
	}

	/***
	 * 初始化views
	 */
	private void initViews() {
		scrollView = (PullScrollView) rootView.findViewById(R.id.scroll_view);
		backgroundImg = (ImageView) rootView.findViewById(R.id.background_img); // 背景图片
		bottomText = (TextView) rootView.findViewById(R.id.tv_bottom);
		topLayout = (LinearLayout) rootView.findViewById(R.id.ll_top);
		editSearchLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_edit_search);
		// Hands the header image, top bar and search row to the pull scroll view and registers
		// this fragment for its turn callback. onTurn below is empty.
		scrollView.setHeader(backgroundImg);
		scrollView.setTop(topLayout);
		scrollView.setEditView(editSearchLayout);
		scrollView.setOnTurnListener(this);
		recommendLayout = (LinearLayout) rootView
				.findViewById(R.id.recommend_lv);
		csLayout = (RelativeLayout) rootView.findViewById(R.id.rl_cs);
		// Copied once here; showCityName after a city change reads TheApplication directly and
		// does not refresh this field.
		cityId = TheApplication.cityId;

		cityNameView = (TextView) rootView.findViewById(R.id.tv_cityname);
		cityNameView.setOnClickListener(this);

		// 显示当前城市名
		showCityName();
		searchEdit = (EditText) rootView.findViewById(R.id.et_search);
		entireRentView = (TextView) rootView.findViewById(R.id.tv_entireRent);
		jointRentView = (TextView) rootView.findViewById(R.id.tv_jointRent);
		renterView = (TextView) rootView.findViewById(R.id.tv_renter);
		mapView = (TextView) rootView.findViewById(R.id.tv_map);
		zhengzuLayout = (LinearLayout) rootView.findViewById(R.id.ll_zhengzu);
		ditu = (LinearLayout) rootView.findViewById(R.id.ll_ditu);
		// A tap therefore goes to onClick, which opens SearchActivity instead of editing in place.
		searchEdit.setInputType(InputType.TYPE_NULL); // 禁止键盘弹出
		entireRentView.setOnClickListener(this);
		jointRentView.setOnClickListener(this);
		renterView.setOnClickListener(this);
		mapView.setOnClickListener(this);
		searchEdit.setOnClickListener(this);
		csLayout.setOnClickListener(this);
		csPointView = (TextView) rootView.findViewById(R.id.tv_cs_point);
		csPriceView = (TextView) rootView.findViewById(R.id.tv_cs_price);
		csHuxingView = (TextView) rootView.findViewById(R.id.tv_cs_huxing);
		csRentTypeView = (TextView) rootView.findViewById(R.id.tv_cs_zhengzu);
		csPriceIcon = (ImageView) rootView.findViewById(R.id.iv_cs_price);
		csHuxingIcon = (ImageView) rootView.findViewById(R.id.iv_cs_huxing);
	}

	/***
	 * 检查版本更新
	 */
	private void checkVersion() {
		Map<String, Object> map = VersionUtils.getVersionInfo(getActivity());
		// A null or empty map skips the request. Otherwise the map is expected to hold a String
		// under "vname" and an Integer under "vcode" for the cast and unboxing below.
		if (map == null || map.size() == 0) {
			return;
		}
		String verSionName = (String) map.get("vname");
		int versionCode = (Integer) map.get("vcode");
		RequestParams params = new RequestParams();
		ApiClient.checkVersion(handler, verSionName,
				versionCode, params.getParams());
	}

	/***
	 * 反向定位获取城市名，判断是否切换城市
	 */
	private void checkCitySwitch() {
		String cityName = PrefsUtil.getString(getActivity(),
				"select_city_name");
		List<TabCity> cities = DbManager.getCities(getActivity());
		// Each stored city whose name appears in the located city string raises a dialog, provided
		// a city was selected before and the located string does not contain that selected name.
		// For example, selected "A" and located "B..." with a stored "B" offers B. An empty
		// selected name skips every city, and several matching cities each raise their own dialog.
		if (cities.size() != 0) {
			for (TabCity city : cities) {
				if (TheApplication.locationCity.contains(city.getName())
						&& !cityName.equals("")
						&& !TheApplication.locationCity.contains(cityName)) {
					String city_name = city.getName();
					long cityId = city.getId();
					String mesg = "系统定位到您在" + city.getName() + "，是否切换?" ;
					DialogUtils.showDialog(
							getActivity(),
							0, mesg, "", "切换", "取消",
							new CityChangeListener(this, city_name, cityId), 1);
				}
			}

		}

	}

	/**
	 * 显示上次搜索
	 */
	private void showContinueSearch() {
		List<ContinueSearch> cs = DbManager.getContinueSearches(getActivity());
		// A null or empty list hides the panel and returns early, leaving continueSearch at its
		// earlier value. Otherwise only the first entry is shown.
		if (cs == null || cs.size() == 0) {
			csLayout.setVisibility(View.GONE);
			return;
		}
		continueSearch = cs.get(0);
		csLayout.setVisibility(View.VISIBLE);
		csPointView.setText(continueSearch.getPoint());
		int rentType = continueSearch.getRentType();
		// Codes 2 and 1 match the rentType values that onClick sends for the entire and joint
		// buttons. Any other value leaves the previous label.
		if (rentType == 2) {
			csRentTypeView.setText("整租");
		} else if (rentType == 1) {
			csRentTypeView.setText("合租");
		}

		String price = continueSearch.getPrice();
		// The icon and text are shown or hidden together, so an empty price leaves no stray icon.
		if (!StringUtil.isEmpty(price)) {
			csPriceIcon.setVisibility(View.VISIBLE);
			csPriceView.setVisibility(View.VISIBLE);
			csPriceView.setText(price);
		} else {
			csPriceIcon.setVisibility(View.GONE);
			csPriceView.setVisibility(View.GONE);
		}
		String huxing = continueSearch.getHuXing();
		if (!StringUtil.isEmpty(huxing)) {
			csHuxingView.setVisibility(View.VISIBLE);
			csHuxingIcon.setVisibility(View.VISIBLE);
			csHuxingView.setText(huxing);
		} else {
			csHuxingIcon.setVisibility(View.GONE);
			csHuxingView.setVisibility(View.GONE);
		}
	}

	/****
	 * 显示推荐房源
	 * 
	 * @param recommenList
	 */
	protected void showRecommendList(List<Recommend> recommenList) {
		// Clears earlier rows so that a refresh replaces the list instead of appending to it.
		recommendLayout.removeAllViews();
		for (int i = 0; i < recommenList.size(); i++) {
			final Recommend recommend = recommenList.get(i);
			View contentView = LayoutInflater.from(getActivity()).inflate(
					R.layout.recommend_item, null);
			itemImage = (ImageView) contentView.findViewById(R.id.iv_main);
			newFlagView = (TextView) contentView.findViewById(R.id.tv_new);
			priceView = (TextView) contentView.findViewById(R.id.tv_price);
			districtView = (TextView) contentView
					.findViewById(R.id.tv_district);
			resblockView = (TextView) contentView
					.findViewById(R.id.tv_resblockName);
			huxingView = (TextView) contentView.findViewById(R.id.tv_huxing);
			flag1View = (TextView) contentView.findViewById(R.id.item_flag1);
			flag2View = (TextView) contentView.findViewById(R.id.item_flag2);
			flag3View = (TextView) contentView.findViewById(R.id.item_flag3);
			// Concatenating with an empty string makes setText receive text rather than a number.
			priceView.setText(recommend.getRent() + "");
			districtView.setText(recommend.getDistrict());
			resblockView.setText(recommend.getResblockName());

			int roomCount = recommend.getRoomCount();
			int hallCount = recommend.getHallCount();
			// For example, roomCount 2 and hallCount 1 give "2室1厅".
			huxingView.setText(roomCount + "室" + hallCount + "厅");

			// Only tags 6, 5, 4, 2 and 3 are checked, and they go to DialogUtils.setHouseTags in
			// that order with the three flag views. Other tag values are ignored, and the list
			// must be non-null.
			List<Integer> tags = recommend.getHouseTagList();
			boolean hasTag6 = tags.contains(6);
			boolean hasTag5 = tags.contains(5);
			boolean hasTag4 = tags.contains(4);
			boolean hasTag2 = tags.contains(2);
			boolean hasTag3 = tags.contains(3);
			DialogUtils.setHouseTags(hasTag6, hasTag5, hasTag4, hasTag2, hasTag3, flag1View,flag2View, flag3View);
			updatePublishFlag(recommend);
			itemImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String firstPic = recommend.getFirstPic();
			if (firstPic != null && firstPic.startsWith("http://")) {
				ImageViewAware aware = new ImageViewAware(itemImage, false);
				TheApplication.imageLoader
						.displayImage(firstPic, aware, TheApplication.displayOptions);
			} else {
				TheApplication.imageLoader.displayImage(null, itemImage,
						TheApplication.displayOptions);
			}

			// Each row gets its own listener holding its Recommend, because the shared view fields
			// move on to the next row.
			contentView.setOnClickListener(new RecommendClickListener(this,
					recommend));
			recommendLayout.addView(contentView);
		}
		bottomText.setVisibility(View.VISIBLE);
	}

	/** 加载推荐房源 */
	public void loadRecommend() {
		RequestParams params = new RequestParams();
		// Latitude, longitude and area name from the application are added to the request map
		// before it is sent.
		Map<String, Object> p = params.getParams();
		p.put("lat", TheApplication.latitude);
		p.put("lng", TheApplication.longitude);
		p.put("areaName", TheApplication.areaName);
		ApiClient.requestRecommend(handler, p);
	}

	/**
	 * 首页的背景图片，标签等动画效果
	 */
	public void startAnimations() {
		// Each view slides in from the right by a share of its own width: the background by 0.15
		// over 400 ms, zhengzuLayout by 0.2 over 450 ms, and ditu by 0.25 over 500 ms. Later views
		// travel farther and land later, and the overshoot interpolator carries each one past its
		// end point before it settles.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.15f,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(400);
		animation.setInterpolator(new OvershootInterpolator());
		backgroundImg.startAnimation(animation);

		TranslateAnimation animation2 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.2f,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0);
		animation2.setDuration(450);
		animation2.setInterpolator(new OvershootInterpolator());
		zhengzuLayout.startAnimation(animation2);

		TranslateAnimation animation3 = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.25f,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0);
		animation3.setDuration(500);
		animation3.setInterpolator(new OvershootInterpolator());
		ditu.startAnimation(animation3);

		// Attached to the 500 ms animation, the last of the three to finish. A listener set after
		// startAnimation still receives its callbacks.
		animation3.setAnimationListener(new TurnAnimationListener(this));
	}

	/**
	 * 显示城市
	 */
	public void showCityName() {
		// Each display of the city also reloads the user, so a city-change result repeats the user
		// requests too.
		cityNameView.setText(TheApplication.cityName);
		// 获取当前用户的userCode，userPhone
		loadUserCode();
	}

	/***
	 * 获取当前用户的userCode和userPhone
	 */
	protected void loadUserCode() {
		userCode = PrefsUtil.getString(getActivity(),"user_code");
		userPhone = PrefsUtil.getString(getActivity(),"user_phone");
		// Only a non-empty stored user_code leads to the detail and records requests and replaces
		// the application's User. The code must parse as a long; for example, "12345" gives id
		// 12345.
		if (!StringUtil.isEmpty(userCode)) {
			RequestParams params = new RequestParams();
			ApiClient.requestUserDetail(handler, userCode,
					params.getParams());
			RequestParams params2 = new RequestParams();
			ApiClient.requestUserRecords(handler, userCode,
					params2.getParams());
			TheApplication app = (TheApplication) getActivity()
					.getApplication();
			app.setUser(new User(userPhone,
					Long.valueOf(userCode).longValue()));

		}
	}

	/***
	 * 刷新数据
	 */
	public void refreshData() {
		loadRecommend();
		showContinueSearch();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode. Result 10 resets the house filter, shows
		// the city again and replays the animations. Result 20 reloads the recommendations and the
		// last search, and any other result, including a cancel, does nothing.
		switch (resultCode) {
		case 10:
			DbManager.resetHouseFilter(getActivity());
			showCityName();
			startAnimations(); // 切换城市，首页动画
			break;
		case 20:
			refreshData();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_search:
			Intent intent = new Intent(getActivity(), SearchActivity.class);
			startActivity(intent);
			MobclickAgent.onEvent(getActivity(), "home_search");
			break;
		case R.id.tv_renter:
			// 委托
			Intent intent2 = new Intent(getActivity(),
					EntrustEssentialInformationActivity.class);
			// Shares request code 10 with city selection; onActivityResult only looks at the
			// result code.
			startActivityForResult(intent2, 10);
			MobclickAgent.onEvent(getActivity(), "home_landlord");
			break;
		// Both rent buttons pass rentType 1 or 2 in the extras, set TheApplication.rentType to the
		// same value and reset the house filter. Request code 20 lets a returning result refresh
		// this page.
		case R.id.tv_jointRent:
			// 合租
			Intent intent3 = new Intent(getActivity(), HouseListAcitivity.class);
			Bundle b = new Bundle();
			b.putInt("rentType", 1);
			intent3.putExtras(b);
			startActivityForResult(intent3, 20);
			TheApplication.rentType = 1;
			DbManager.resetHouseFilter(getActivity()
					.getApplicationContext());
			MobclickAgent.onEvent(getActivity(), "home_joint");
			break;
		case R.id.tv_map:
			Intent intent4 = new Intent(getActivity(), MapMainActivity.class);
			startActivity(intent4);
			MobclickAgent.onEvent(getActivity(), "home_map");
			break;
		case R.id.tv_cityname:
			// 选择城市
			Intent intent6 = new Intent(getActivity(),
					MoreFragmentSelectCityActivity.class);
			startActivityForResult(intent6, 10);
			MobclickAgent.onEvent(getActivity(), "home_city");
			break;
		case R.id.tv_entireRent:
			// 整租
			Intent intent7 = new Intent(getActivity(), HouseListAcitivity.class);
			Bundle b2 = new Bundle();
			b2.putInt("rentType", 2);
			intent7.putExtras(b2);
			startActivityForResult(intent7, 20);
			TheApplication.rentType = 2;
			DbManager.resetHouseFilter(getActivity()
					.getApplicationContext());
			MobclickAgent.onEvent(getActivity(), "home_entire");
			break;
		case R.id.rl_cs: // 上次搜索
			// Null until showContinueSearch has found at least one stored search.
			if (continueSearch != null) {
				Intent intent8 = new Intent(getActivity(),
						HouseListAcitivity.class);
				Bundle b3 = new Bundle();
				b3.putInt("rentType", continueSearch.getRentType());
				b3.putString("point", continueSearch.getPoint());
				b3.putString("price", continueSearch.getPrice());
				b3.putString("huxing", continueSearch.getHuXing());
				b3.putInt("pointType", continueSearch.getPointType());
				b3.putInt("pointTypeSec", continueSearch.getPointTypeSec());
				intent8.putExtras(b3);
				// Sends every field of the last search so that the list can restore it.
				startActivityForResult(intent8, 0);
				MobclickAgent.onEvent(getActivity(), "home_continue");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Returns the cached view, so everything below runs once per fragment instance.
		if (rootView != null) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.home_main, container, false);
		// Sets the shared current time before any recommend row is built, so updatePublishFlag has
		// a value to compare against.
		updateTimestamp();
		initViews();
		startAnimations();
		// homeInitialized is a static application flag, so a later instance skips the version,
		// city and comment checks in the same process.
		if (TheApplication.homeInitialized) {
			return rootView;
		} else {
			TheApplication.homeInitialized = true;
			// 版本更新
			checkVersion();
			// 判断是否切换到定位城市
			checkCitySwitch();
			// 检查用户是否有待点评的房源
			loadUserInfo();
		}
		return rootView;
	}

	@Override
	public void onTurn() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// The page start and end calls pair up under "home", one on resume and one on pause.
		MobclickAgent.onPageStart("home");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("home");
	}

}
