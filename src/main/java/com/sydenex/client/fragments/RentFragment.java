/*
 * Shows the paged rental listing with four filter tabs (region, price, more, sort) whose drop-down
 * panels slide in from above over a tappable overlay. onCreateView runs the setup once, in this
 * order: initConfig, findViews, checkUpdateShade, initData, checkVersion. It then keeps the
 * inflated view for later calls. Tab taps go through selectTab, which reads and updates the
 * regionOpen, priceOpen and sortOpen flags so that an open panel is hidden before another is
 * shown. Searches are sent by requestRents through RentApi, whose replies arrive at the
 * MainHandler built over this fragment. The region panel chains three lists: category, then
 * region, subway or distance, then zone or station.
 */
package com.sydenex.client.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.ac.RentMoreActivity;
import com.sydenex.client.adapter.CategoryAdapter;
import com.sydenex.client.adapter.DistanceAdapter;
import com.sydenex.client.adapter.FlagListAdapter;
import com.sydenex.client.adapter.RegionAdapter;
import com.sydenex.client.adapter.RegionZoneAdapter;
import com.sydenex.client.adapter.SubwayAdapter;
import com.sydenex.client.adapter.SubwayStationAdapter;
import com.sydenex.client.db.HouseDataStore;
import com.sydenex.client.net.RentApi;
import com.sydenex.client.util.DensityUtils;
import com.sydenex.client.util.PrefUtils;
import com.sydenex.client.util.RentSearchParams;
import com.sydenex.client.util.TimeUtils;
import com.sydenex.client.util.VersionUtils;
import com.sydenex.client.modle.PersonalFlag;
import com.sydenex.client.modle.Rent;
import com.sydenex.client.modle.TabRegion;
import com.sydenex.client.modle.TabRegionZone;
import com.sydenex.client.modle.TabSubway;
import com.sydenex.client.modle.TabSubwayStation;
import com.sydenex.client.modle.User;
import com.sydenex.client.widget.DragLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Silences lint for calls that need a newer API level than the minimum, such as View.setBackground
 * in updateTags.
 */
@SuppressLint("NewApi")
public class RentFragment extends AFinalFragment implements View.OnClickListener{

    /**
     * Tapping the shade hides it and makes titleLayout and contentLayout visible (see onClick).
     */
    private RelativeLayout shadeLayout;
    private RelativeLayout titleLayout;
    private LinearLayout contentLayout;
    
	/**
	 * Loaded from HouseDataStore on demand, and loaded again whenever the list is null or empty.
	 */
	List<TabRegion> regionList;
	List<TabSubway> subwayList;
	List<TabRegionZone> zoneList;
	List<TabSubwayStation> stationList;
	/**
	 * The flag lists are built on first use and kept for the life of the fragment; their ids are
	 * what the item listeners and selectFlag switch on.
	 */
	List<PersonalFlag> categoryList;
	List<PersonalFlag> distanceList;
	List<PersonalFlag> priceList;
	private List<PersonalFlag> sortList;
	
	/**
	 * secondListView shows the region, subway or distance list; thirdListView shows the zones or
	 * stations of the item picked there.
	 */
	ListView thirdListView;
	ListView secondListView;
	ListView rentListView; // 显示租房结果的ListView
	private ListView priceListView;
	private ListView categoryListView;
	private ListView sortListView;

	private ImageView homeIcon; // 首页左上角的家按钮，用来打开drawerlayout
	private ImageView mapIcon; // 首页右上角的map按钮，点击后启动地图查找页面

	private LinearLayout regionLayout; // 区域Tab LinearLayout
	private LinearLayout priceLayout; // 租金Tab LinearLayout
	private LinearLayout moreLayout; // 更多Tab LinearLayout
	private LinearLayout sortLayout; // 排序Tab LinearLayout

	private ImageView regionArrow; // 区域Tab 上的小箭头
	private ImageView priceArrow; // 租金Tab 上的小箭头
	private ImageView sortArrow; // 排序Tab 上的小箭头
	TextView regionTab; // 区域TabTextView
	TextView priceTab; // 租金 TextView
	private TextView sortTab; // 排序TextView
	private TextView badgeText;
	private RelativeLayout searchLayout; // 首页顶部的搜索Layout
	EditText minPriceEdit; // 自定义租金时，输入的起始价格
	EditText maxPriceEdit; // 自定义租金时，输入的结束价格
	private Button priceButton; // 自定义租金时，显示的确定按钮

	RelativeLayout regionPanel; // 区域区域Tab 点击后展示的Layout，通过控制此Layout的显示和隐藏达到效果
	RelativeLayout pricePanel; // 租金Tab 点击后展示的Layout，通过控制此Layout的显示和隐藏达到效果
	RelativeLayout sortPanel; // 排序Tab 点击后展示的Layout，通过控制此Layout的显示和隐藏达到效果
	TextView overlayText; // 半透明的区域，点击隐藏三个Tab点击后展示的Layout
	private DragLayout drawer;

	private RelativeLayout noNetLayout; // 首页断网显示
	private RelativeLayout houseLayout; // 首页显示房源列表
	private RelativeLayout noHouseLayout; // 首页没有房源显示
	private ProgressBar loadingBar;
	private TextView noNetText;

	private PopupWindow toastPopup; 
	private TextView toastText;

	/**
	 * selectTab reads these flags to choose between switching panels, opening and closing. The
	 * close methods clear their flag as soon as the closing animation starts.
	 */
	boolean regionOpen = false; // "区域" 按钮选中，区域panel是否显示（true显示，false隐藏）
	boolean priceOpen = false; // "租金" 按钮选中，区域panel是否显示（true显示，false隐藏）
	boolean sortOpen = false; // "排序" 按钮选中，区域panel是否显示（true显示，false隐藏）
	boolean secondaryShown = false; // 区域详细，Item点击后，第二个ListView显现区域的记录标志

	/**
	 * Set in initConfig from 180 dp and 400 dp. resetSecondPanels uses panelWidth both as the
	 * width of secondListView and as its left margin.
	 */
	private int panelWidth; // "区域"详细展开，平分父布局大小，单个布局的宽度（两个布局）
	int panelHeight; // "区域"详细展开，平分父布局大小，单个布局的高度（两个布局）
	/**
	 * Set in initConfig from 90 dp.
	 */
	int tabWidth; // 三个Tab（“区域”、“租金”、“更多”等）平分屏幕大小，单个Tab的宽度

	DisplayImageOptions imageOptions; // 加载图片时的一些图片配置参数

	private RentListAdapter rentAdapter; // 租房结果ListView Adapter 
	RegionAdapter regionAdapter; // 区域列表Adapter 
	SubwayAdapter subwayAdapter; // 地铁列表Adapter 
	RegionZoneAdapter zoneAdapter; // 区域详细列表Adapter 
	SubwayStationAdapter stationAdapter; // 地铁详细列表Adapter 
	CategoryAdapter categoryAdapter; // 分类Adapter
	DistanceAdapter distanceAdapter; // 附件距离Adapter
	FlagListAdapter priceAdapter; // 租金列表Adapter
	FlagListAdapter sortAdapter; // 排序列表Adapter

	/**
	 * Keyed by region id, so each region's zones are read from HouseDataStore once. Because
	 * containsKey decides a hit, a null result is stored too and returned on later calls.
	 */
	private Map<String,List<TabRegionZone>> zoneCache = new HashMap<String,List<TabRegionZone>>(); // 当开始选择道区域
	// 时，详细的三级区域列表的缓存
	private Map<String,List<TabSubwayStation>> stationCache = new HashMap<String,List<TabSubwayStation>>(); // 当开始选择道地
	// 铁时，详细的三级地铁站列表的缓存

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Read again from the application in updateUnreadBadge, which runs on every resume.
	 */
	private User currentUser;; // 当前登陆用户信息Model

	List<Rent> rentList = new ArrayList<Rent>(); // 首页租房源列表数据
	List<Rent> pendingRents;

	/**
	 * Reset to 1 by resetSearch and onActivityResult. showRentList builds a new adapter only when
	 * page is 1.
	 */
	int page = 1; // 目前显示页数
	/**
	 * Set true by requestRents just before each request is sent.
	 */
	boolean requesting = false; // 是否正在请求数据的标志变量

	/**
	 * Replaced by a fresh RentSearchParams(1, 20) in resetSearch, and by the object returned from
	 * RentMoreActivity in onActivityResult. Each request sends its toMap() result.
	 */
	RentSearchParams searchParams = new RentSearchParams(1, 20);

	/**
	 * Set by checkUpdateShade when the "latest_version" preference is false, and cleared when the
	 * shade is tapped. While it is true, requestRents skips the loading indicator.
	 */
	private boolean updateHintShown = false; // 发现新版本并需要升级的提示页面显示标志

	/**
	 * Set in onPause and cleared in onResume; showHouseCountPopup returns early while it is true.
	 */
	boolean paused = false; // 当前Activity是否是Paused的状态（主要用来在显示PopupWindow前判断是否显示）

	/**
	 * Computed once in initConfig when the view is first created, and compared against publish
	 * times in updateBadgeVisibility.
	 */
	private long serverTime; // 服务器当前时间

	/**
	 * RentApi calls post their results to this handler, which holds this fragment.
	 */
	Handler handler = new MainHandler(this);

	// 切换区域列表为三级列表
	final void slideInPanels() {
		// Moves secondListView left by half its own width over 200 ms. fillAfter keeps the shifted
		// position after the animation ends.
		TranslateAnimation aniOut = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, -0.5f,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		aniOut.setDuration(200);
		aniOut.setFillAfter(true);
		aniOut.setInterpolator(new AccelerateDecelerateInterpolator());
		aniOut.setAnimationListener(new SlideOutListener(this));

		// Slides thirdListView in from one full width to the right until it reaches its laid-out
		// place.
		TranslateAnimation aniIn = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		aniIn.setDuration(200);
		aniIn.setFillAfter(true);
		aniIn.setInterpolator(new AccelerateDecelerateInterpolator());
		aniIn.setAnimationListener(new SlideInListener(this));

		secondListView.startAnimation(aniOut);
		thirdListView.startAnimation(aniIn);
		// The flag is set as soon as the animations start, not when they finish. resetSecondPanels
		// clears it again and undoes both slides.
		secondaryShown = true;
	}

	// 重置Tab按钮的样式，将它们变为不选中的样式
	final void resetTabStyles() {
		// selectTab calls this first, so only the tab it then restyles shows the up arrow and the
		// red text.
		regionArrow.setBackgroundResource(R.drawable.tab_icon_down);
		priceArrow.setBackgroundResource(R.drawable.tab_icon_down);
		sortArrow.setBackgroundResource(R.drawable.tab_icon_down);
		regionTab.setTextColor(getResources().getColor(R.color.black_text_color));
		priceTab.setTextColor(getResources().getColor(R.color.black_text_color));
		sortTab.setTextColor(getResources().getColor(R.color.black_text_color));
	}

	// 隐藏软键盘
	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding the keyboard needs the window token of a focused view; when nothing has focus
		// there is nothing to hide.
		if (this.getActivity().getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(this.getActivity().getCurrentFocus().getWindowToken(), 0);
	}

	// 分类列表中选择一项时（区域、地铁、附近）
	private void selectFlag(PersonalFlag flag) {
		// The ids match those given to categoryList in buildCategoryList: 1 region, 2 subway, 3
		// nearby. Any other id changes nothing.
		switch (flag.getId()) {
		case 1: // 分类中选择了"区域"
			// 重新buildRegionList
			loadRegionList(false);
			break;
		case 2: // 分类中选择了"地铁"
			// The subway list is read from the store only while it is empty. If it is still empty,
			// the method returns and secondListView keeps its previous adapter and listener.
			if (subwayList == null || subwayList.size() == 0) {
				// 获取地铁列表
				subwayList = HouseDataStore.loadSubways(getActivity());
				if (subwayList == null || subwayList.size() == 0) {
					return;
				}
			}
			// 显示地铁列表
			if (subwayAdapter == null) {
				// Created once, over the first non-empty subway list.
				subwayAdapter = new SubwayAdapter(getActivity(), subwayList);
			}
			secondListView.setAdapter(subwayAdapter);
			secondListView.setOnItemClickListener(new SubwayItemClickListener(this));
			break;
		case 3: // 分类中选择了"附近"
			// 构建距离列表
			if (distanceList == null) {
				distanceList = new ArrayList<PersonalFlag>();
				distanceList.add(new PersonalFlag(1, "不限"));
				distanceList.add(new PersonalFlag(2, "1千米内"));
				distanceList.add(new PersonalFlag(3, "2千米内"));
				distanceList.add(new PersonalFlag(3, "3千米内"));
			}
			// 显示距离列表
			if (distanceAdapter == null) {
				distanceAdapter = new DistanceAdapter(getActivity(), distanceList);
			}
			secondListView.setAdapter(distanceAdapter);
			secondListView.setOnItemClickListener(new DistanceClickListener(this));
			break;
		}
	}

	// 显示三级列表中的区域列表
	private void showZones(TabRegion region) {
		// 获取三级区域列表
		String id = region.getMyId();
		// On a cache hit the store is not queried; either way a new adapter is built below over
		// the chosen list.
		if (zoneCache.containsKey(id)) {
			zoneList = zoneCache.get(id);
		} else {
			zoneList = HouseDataStore.loadRegionZones(getActivity(), id);
			zoneCache.put(id, zoneList);
		}
		// 显示三级区域列表
		zoneAdapter = new RegionZoneAdapter(getActivity(), zoneList);
		thirdListView.setAdapter(zoneAdapter);
		// The listener is given the parent region so that a zone click knows which region it
		// belongs to.
		thirdListView.setOnItemClickListener(new ZoneClickListener(this, region));
	}

	// 显示三级列表中的地铁站列表
	private void showStations(TabSubway subway) {
		// 获取三级地铁站列表
		String subwayId = subway.getMyId();
		// Same caching as showZones, keyed by subway id.
		if (stationCache.containsKey(subwayId)) {
			stationList = stationCache.get(subwayId);
		} else {
			stationList = HouseDataStore.loadSubwayStations(getActivity(), subwayId);
			stationCache.put(subwayId, stationList);
		}
		// 显示三级地铁站列表
		stationAdapter = new SubwayStationAdapter(getActivity(), stationList);
		thirdListView.setAdapter(stationAdapter);
		thirdListView.setOnItemClickListener(new StationClickListener(this, subway));
	}

	// 发送租房请求
	private void requestRents(Map<String,Object> params) {
		// While the update shade covers the screen, no loading indicator is shown over it.
		if (!updateHintShown) {
			showLoading(getActivity());
		}
		// The request is sent asynchronously and its reply is posted to handler; this method
		// returns at once.
		requesting = true;
		RentApi.getRentList(handler, params);
	}

	// 打开区域Panel
	private void openRegionPanel(boolean animate) {
		// Lists and adapters are prepared before the flag is set, so the panel has its data when
		// it appears.
		prepareRegionPanel();
		regionOpen = true;
		if (animate) {
			// Slides the panel down from one full height above its place to its place over 200 ms.
			// In this branch the panel and overlay are not made visible here; RegionOpenListener
			// receives the fragment for the end of the animation.
			TranslateAnimation aniIn = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, -1,
					TranslateAnimation.RELATIVE_TO_SELF, 0);
			aniIn.setDuration(200);
			aniIn.setAnimationListener(new RegionOpenListener(this));
			aniIn.setInterpolator(new DecelerateInterpolator());
			regionPanel.startAnimation(aniIn);
		} else {
			// Used when switching from another open panel: the panel and overlay appear at once,
			// without a second slide.
			regionPanel.setVisibility(View.VISIBLE);
			overlayText.setVisibility(View.VISIBLE);
			overlayText.setClickable(true);
			overlayText.setEnabled(true);
		}
	}

	// 选择Tab时
	private void selectTab(int which) {
		// Styles are reset before the switch, so closing a tab in its else branch leaves every tab
		// in the unselected style.
		resetTabStyles();
		showResultView();
		switch (which) {
		case 1: // 区域Tab
			// 如果租金Tab已经打开，则需要先将租金Tab关闭，然后再显示区域Tab
			if (priceOpen) {
				pricePanel.setVisibility(View.GONE);
				priceOpen = false;
				regionArrow.setBackgroundResource(R.drawable.tab_icon_up);
				regionTab.setTextColor(getResources().getColor(R.color.main_red_color));
				openRegionPanel(false);
			} else if (sortOpen) {
				sortPanel.setVisibility(View.GONE);
				sortOpen = false;
				regionArrow.setBackgroundResource(R.drawable.tab_icon_up);
				regionTab.setTextColor(getResources().getColor(R.color.main_red_color));
				openRegionPanel(false);
			} else if (!regionOpen) {
				// 更新Tab样式
				regionArrow.setBackgroundResource(R.drawable.tab_icon_up);
				regionTab.setTextColor(getResources().getColor(R.color.main_red_color));
				openRegionPanel(true);
			} else {
				// Toggle: a second tap on an already-open region tab closes it.
				closeRegionPanel();
			};
			break;
		case 2: // 租金Tab
			if (regionOpen) {
				regionPanel.setVisibility(View.GONE);
				regionOpen = false;
				priceArrow.setBackgroundResource(R.drawable.tab_icon_up);
				priceTab.setTextColor(getResources().getColor(R.color.main_red_color));
				openPricePanel(false);
			} else if (sortOpen) {
				sortPanel.setVisibility(View.GONE);
				sortOpen = false;
				priceArrow.setBackgroundResource(R.drawable.tab_icon_up);
				priceTab.setTextColor(getResources().getColor(R.color.main_red_color));
				openPricePanel(false);
			} else if (!priceOpen) {
				priceArrow.setBackgroundResource(R.drawable.tab_icon_up);
				priceTab.setTextColor(getResources().getColor(R.color.main_red_color));
				openPricePanel(true);
			} else {
				closePricePanel();
			};
			break;
		// Closes every panel without animation and disables the overlay. It then opens
		// RentMoreActivity with the current searchParams under "buildSearch", using request code
		// 1. The chosen filters come back through onActivityResult.
		case 3: // 更多Tab
			if (regionOpen) {
				regionPanel.setVisibility(View.GONE);
				regionOpen = false;
			};
			if (priceOpen) {
				pricePanel.setVisibility(View.GONE);
				priceOpen = false;
			};
			if (sortOpen) {
				sortPanel.setVisibility(View.GONE);
				sortOpen = false;
			};
			overlayText.setVisibility(View.GONE);
			overlayText.setClickable(false);
			overlayText.setEnabled(false);
			Intent i = new Intent(this.getActivity(), RentMoreActivity.class);
			Bundle b = new Bundle();
			b.putSerializable("buildSearch", searchParams);
			b.putBoolean("fromRentFragment", true);
			i.putExtras(b);
			startActivityForResult(i, 1);
			break;
		case 4: // 排序Tab
			if (regionOpen) {
				regionPanel.setVisibility(View.GONE);
				regionOpen = false;
				openSortPanel(false);
				sortArrow.setBackgroundResource(R.drawable.tab_icon_up);
				sortTab.setTextColor(getResources().getColor(R.color.main_red_color));
			} else if (priceOpen) {
				pricePanel.setVisibility(View.GONE);
				priceOpen = false;
				openSortPanel(false);
				sortArrow.setBackgroundResource(R.drawable.tab_icon_up);
				sortTab.setTextColor(getResources().getColor(R.color.main_red_color));
			} else if (!sortOpen) {
				// Unlike the other tabs, the sort tab is styled after its panel opens; the end
				// state is the same.
				openSortPanel(true);
				sortArrow.setBackgroundResource(R.drawable.tab_icon_up);
				sortTab.setTextColor(getResources().getColor(R.color.main_red_color));
			} else {
				closeSortPanel();
			};
			break;
		}
	}

	// 房源列表中将item中的显示设置为暗色（已浏览过）
	private void setItemDark(RentItemViewHolder holder) {
		holder.d.setTextColor(Color.parseColor("#111111"));
		holder.e.setTextColor(Color.parseColor("#111111"));
		holder.f.setTextColor(Color.parseColor("#111111"));
		holder.g.setTextColor(Color.parseColor("#111111"));
		holder.h.setTextColor(Color.parseColor("#111111"));
	}

	// 房源列表中将item中的显示设置为灰色
	private void setItemGray(RentItemViewHolder holder) {
		holder.d.setTextColor(Color.parseColor("#9b9b9b"));
		holder.e.setTextColor(Color.parseColor("#9b9b9b"));
		holder.f.setTextColor(Color.parseColor("#9b9b9b"));
		holder.g.setTextColor(Color.parseColor("#9b9b9b"));
		holder.h.setTextColor(Color.parseColor("#9b9b9b"));
	}

	// 更新刚刚发布的红色标签
	final void updateBadgeVisibility(RentItemViewHolder holder, Rent rent) {
		String publishDate = rent.getPublishDate();
		// When publishDate is null or empty, holder.b is left at whatever visibility it already
		// had.
		if (publishDate != null && !publishDate.equals("")) {
			// Shows the red "just published" badge when the publish time is later than serverTime
			// minus three days (259200000 ms). With serverTime = 300,000,000: a publish time of
			// 100,000,000 gives dv = 59,200,000 and the badge shows, while 40,000,000 gives dv =
			// -800,000 and it hides. serverTime is the field set in initConfig.
			long dv = 259200000 + TimeUtils.parseTime(publishDate) - serverTime;
			// Also requires serverTime itself to be above 259200000; otherwise holder.b is hidden
			// whatever the publish date.
			if (serverTime > 259200000 && dv > 0) {
				holder.b.setVisibility(View.VISIBLE);
			} else {
				holder.b.setVisibility(View.GONE);
			}
		}
	}
	
	// 更新Tag标签（最多显示两个）
	final void updateTags(RentItemViewHolder holder, Rent rent) {
		int tags = 0;
		if (rent.isAnyTime()) {
			tags++;
			holder.i.setBackground(getResources().getDrawable(R.drawable.rent_item_suishikan));
			holder.i.setText("随时看");
		}
		// No tags < 2 guard is needed here, because only one check runs before it.
		if (rent.isFirstTime()) {
			tags++;
			if (tags == 1) {
				holder.i.setBackground(getResources().getDrawable(R.drawable.rent_item_shoucizu));
				holder.i.setText("首次租");
			} else {
				holder.j.setBackground(getResources().getDrawable(R.drawable.rent_item_shoucizu));
				holder.j.setText("首次租");
			}
		}
		if (tags < 2 && rent.isFineDecoration()) {
			tags++;
			if (tags == 1) {
				holder.i.setBackground(getResources().getDrawable(R.drawable.rent_item_jingz));
				holder.i.setText("精装");
			} else {
				holder.j.setBackground(getResources().getDrawable(R.drawable.rent_item_jingz));
				holder.j.setText("精装");
			}
		}
		if (tags < 2 && rent.isAllAppliance()) {
			tags++;
			if (tags == 1) {
				holder.i.setBackground(getResources().getDrawable(R.drawable.rent_item_jiadian));
				holder.i.setText("家电全");
			} else {
				holder.j.setBackground(getResources().getDrawable(R.drawable.rent_item_jiadian));
				holder.j.setText("家电全");
			}
		}
		// INVISIBLE rather than GONE keeps the space of the empty slots in the row layout.
		if (tags == 0) {
			holder.i.setVisibility(View.INVISIBLE);
			holder.j.setVisibility(View.INVISIBLE);
		} else if (tags == 1) {
			holder.i.setVisibility(View.VISIBLE);
			holder.j.setVisibility(View.INVISIBLE);
		} else {
			holder.i.setVisibility(View.VISIBLE);
			holder.j.setVisibility(View.VISIBLE);
		}
	}

	// 打开租金Panel
	// 打开租金Panel的方式跟区域Panel类似，可以但个跟踪看。
	private void openPricePanel(boolean animate) {
		// Same flow as openRegionPanel, with the price list as the only prepared data.
		preparePricePanel();
		priceOpen = true;
		if (animate) {
			TranslateAnimation aniIn = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, 0,
					TranslateAnimation.RELATIVE_TO_SELF, -1,
					TranslateAnimation.RELATIVE_TO_SELF, 0);
			aniIn.setDuration(200);
			aniIn.setAnimationListener(new PriceOpenListener(this));
			aniIn.setInterpolator(new DecelerateInterpolator());
			pricePanel.startAnimation(aniIn);
		} else {
			pricePanel.setVisibility(View.VISIBLE);
			overlayText.setVisibility(View.VISIBLE);
			overlayText.setClickable(true);
			overlayText.setEnabled(true);
		}
	}

	// 显示搜索结果数量的Toast
	private void showHouseCountToast(int count) {
		// The popup is built the first time only; later calls just replace the count text. This
		// method never shows the popup; showHouseCountPopup does that.
		try {
			if (toastPopup != null && toastText != null) {
				toastText.setText("为您找到" + count + "套房源");
			} else {
				// 将提示信息显示与PopupWindow上，PopupWindow的显示和隐藏好控制。
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View vPopupWindow = inflater.inflate(R.layout.rent_main_toast_house_total, null);
				toastText = (TextView)vPopupWindow.findViewById(R.id.toast_tv);
				toastText.setText("为您找到" + count + "套房源");

				// 1.dismiss窗口之后再回到原Activity时焦点消失
				// 2. menu窗口显示的时候，点击back键sub窗口不消失（focusable="true"）
				vPopupWindow.setFocusable(true);
				vPopupWindow.setFocusableInTouchMode(true);

				toastPopup = new PopupWindow(getActivity());

				toastPopup.setContentView(vPopupWindow);

				toastPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

				// 204 by 36 dp, converted to pixels for the current screen density.
				toastPopup.setWidth(DensityUtils.dip2px(getActivity(), 204));
				toastPopup.setHeight(DensityUtils.dip2px(getActivity(), 36));

				toastPopup.setOutsideTouchable(false);

				toastPopup.setAnimationStyle(R.style.anim_menu_bottombar);
			}
		} catch (Exception e) {
			// Any exception while building the popup is printed and not rethrown.
			e.printStackTrace();
		}
	}

	// 打开排序Panel
	// 打开排序Panel的方式跟区域Panel类似，可以但个跟踪看。
	private void openSortPanel(boolean animate) {
		// Same flow as openRegionPanel, except that exceptions are caught and printed.
		try {
			prepareSortPanel();
			sortOpen = true;
			if (animate) {
				TranslateAnimation aniIn = new TranslateAnimation(
						TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.RELATIVE_TO_SELF, 0,
						TranslateAnimation.RELATIVE_TO_SELF, -1,
						TranslateAnimation.RELATIVE_TO_SELF, 0);
				aniIn.setDuration(200);
				aniIn.setAnimationListener(new SortOpenListener(this));
				aniIn.setInterpolator(new DecelerateInterpolator());
				sortPanel.startAnimation(aniIn);
			} else {
				sortPanel.setVisibility(View.VISIBLE);
				overlayText.setVisibility(View.VISIBLE);
				overlayText.setClickable(true);
				overlayText.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With reset true, a new RegionAdapter always replaces the old one, so resetSearch drops any
	 * earlier selection. With false, an existing adapter is kept. The RegionItemClickListener set
	 * here differs from the RegionClickListener set in buildRegionList, so region clicks go to
	 * whichever was set last.
	 */
	private void loadRegionList(boolean reset) {
		if (regionList == null || regionList.size() == 0) {
			regionList = HouseDataStore.loadRegions(getActivity());
			if (regionList == null || regionList.size() == 0) {
				return;
			}
		}
		if (reset) {
			regionAdapter = new RegionAdapter(getActivity(), regionList);
		} else {
			if (regionAdapter == null) {
				regionAdapter = new RegionAdapter(getActivity(), regionList);
			}
		}
		secondListView.setAdapter(regionAdapter);
		secondListView.setOnItemClickListener(new RegionItemClickListener(this));
	}

	// 初始化配置
	private void initConfig() {
		tabWidth = DensityUtils.dip2px(getActivity(), 90);
		panelWidth = DensityUtils.dip2px(getActivity(), 180);
		panelHeight = DensityUtils.dip2px(getActivity(), 400);
		// The device clock plus the application-wide offset. The result is also published as
		// TheApplication.currentTime for other code.
		serverTime = TimeUtils.now() + TheApplication.serverTimeOffset;
		TheApplication.currentTime = serverTime;

		MobclickAgent.setDebugMode(true);// 友盟统计打印log
		MobclickAgent.updateOnlineConfig(getActivity());// 友盟统计SDK设置在线参数更新
	}

	// 绑定控件
	private void findViews() {
		rentListView = (ListView) rootView.findViewById(R.id.rent_lv);
		categoryListView = (ListView) rootView.findViewById(R.id.rent_quyu_lv1);
		secondListView = (ListView) rootView.findViewById(R.id.rent_quyu_lv2);
		thirdListView = (ListView) rootView.findViewById(R.id.rent_quyu_lv3);
		priceListView = (ListView) rootView.findViewById(R.id.rent_zujin_lv);
		sortListView = (ListView) rootView.findViewById(R.id.rent_paixu_lv);

		shadeLayout = (RelativeLayout)rootView.findViewById(R.id.shade);
		titleLayout =(RelativeLayout)rootView.findViewById(R.id.titleLayout);
		contentLayout=(LinearLayout)rootView.findViewById(R.id.llforgrand);
		
		regionPanel = (RelativeLayout) rootView.findViewById(R.id.rent_hidden_quyu_rl);
		pricePanel = (RelativeLayout) rootView.findViewById(R.id.rent_hidden_zujin_rl);
		sortPanel = (RelativeLayout) rootView.findViewById(R.id.rent_hidden_paixu_rl);
		overlayText = (TextView) rootView.findViewById(R.id.rent_bg_tv);
		mapIcon = (ImageView) rootView.findViewById(R.id.rent_iv_map);
		homeIcon = (ImageView) rootView.findViewById(R.id.btn_home);
		regionLayout = (LinearLayout) rootView.findViewById(R.id.rent_ll_quyu);
		priceLayout = (LinearLayout) rootView.findViewById(R.id.rent_ll_zujin);
		moreLayout = (LinearLayout) rootView.findViewById(R.id.rent_ll_gengduo);
		sortLayout = (LinearLayout) rootView.findViewById(R.id.rent_ll_paixu);
		regionArrow = (ImageView) rootView.findViewById(R.id.rent_iv_quyu);
		priceArrow = (ImageView) rootView.findViewById(R.id.rent_iv_zujin);
		sortArrow = (ImageView) rootView.findViewById(R.id.rent_iv_paixu);
		regionTab = (TextView) rootView.findViewById(R.id.rent_tv_quyu);
		priceTab = (TextView) rootView.findViewById(R.id.rent_tv_zujin);
		sortTab = (TextView) rootView.findViewById(R.id.rent_tv_paixu);
		searchLayout = (RelativeLayout) rootView.findViewById(R.id.rent_rl_search);
		minPriceEdit = (EditText) rootView.findViewById(R.id.zujin_et1);
		maxPriceEdit = (EditText) rootView.findViewById(R.id.zujin_et2);
		priceButton = (Button) rootView.findViewById(R.id.zujin_btn);

		noHouseLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_house);
		houseLayout = (RelativeLayout) rootView.findViewById(R.id.rl_has_house);
		noNetLayout = (RelativeLayout) rootView.findViewById(R.id.rl_no_net);
		noNetText = (TextView) rootView.findViewById(R.id.tv_no_net2);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.pb_no_net);
		badgeText = (TextView) rootView.findViewById(R.id.tv_dai_ban_rent_main);

		homeIcon.setOnClickListener(this);
		noNetLayout.setOnClickListener(this);
		shadeLayout.setOnClickListener(this);
	}

	// 加载数据、绑定监听器
	final void initData() {
		MobclickAgent.onEvent(getActivity(), "list_view");
		if (!isNetworkAvailable(getActivity())) {
			showNoNet();
		} else {
			showResultView();

			// Requests page 1 on the first load, because page starts at 1.
			searchParams.setPage(page);
			requestRents(searchParams.toMap());

			bindListeners();
			
			imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_null_fylb)
				.showImageForEmptyUri(R.drawable.img_null_fylb)
				.showImageOnFail(R.drawable.img_null_fylb)
				.cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();// 图片加载配置
		}
	}

	// 判断是否需要升级，如果需要的话就显示阴影
	private void checkUpdateShade() {
		// The preference defaults to false, so the shade shows until it has been tapped once,
		// which saves true.
		boolean updated = PrefUtils.getBoolean(getActivity(), "latest_version", false);
		if (!updated) {
			updateHintShown = true;
			shadeLayout.setVisibility(View.VISIBLE);
		} else {
			shadeLayout.setVisibility(View.GONE);
		}
	}

	// 检查版本
	private void checkVersion() {
		Map<String, Object> vmap = VersionUtils.getVersionInfo(getActivity());
		// Expects "vname" as a String and "vcode" as an Integer; the check result is posted to
		// handler.
		if (vmap != null && vmap.size() != 0) {
			String _pName = (String) vmap.get("vname");
			int _pCode = (Integer) vmap.get("vcode");
			RentApi.requestVersionCheck(handler, _pName, _pCode);
		}
	}

	// 显示房源列表
	private void showResultView() {
		noNetLayout.setVisibility(View.INVISIBLE);
		noHouseLayout.setVisibility(View.INVISIBLE);
		houseLayout.setVisibility(View.VISIBLE);
	}

	// 当前无网络
	private void showNoNet() {
		houseLayout.setVisibility(View.INVISIBLE);
		noHouseLayout.setVisibility(View.INVISIBLE);
		noNetLayout.setVisibility(View.VISIBLE);
		// onClick on the no-network layout reverses these two, showing the progress bar while
		// refreshData runs.
		loadingBar.setVisibility(View.INVISIBLE);
		noNetText.setVisibility(View.VISIBLE);
	}

	// 显示房源列表
	final void showRentList() {
		noHouseLayout.setVisibility(View.INVISIBLE);
		houseLayout.setVisibility(View.VISIBLE);
		if (page == 1) {
			rentAdapter = new RentListAdapter(this);
			rentListView.setAdapter(rentAdapter);
		} else {
			rentAdapter.notifyDataSetChanged();
		}
	}

	// 绑定监听器
	private void bindListeners() {
		// Every listener is given this fragment and calls back into it.
		regionLayout.setOnClickListener(new RegionTabClickListener(this));
		priceLayout.setOnClickListener(new PriceTabClickListener(this));
		moreLayout.setOnClickListener(new MoreTabClickListener(this));
		sortLayout.setOnClickListener(new SortTabClickListener(this));
		overlayText.setOnClickListener(new OverlayClickListener(this));
		mapIcon.setOnClickListener(new MapClickListener(this));
		searchLayout.setOnClickListener(new SearchClickListener(this));
		priceButton.setOnClickListener(new PriceSearchClickListener(this));
		rentListView.setOnScrollListener(new RentScrollListener(this));
	}

	// 关闭 区域 Panel
	final void closeRegionPanel() {
		TranslateAnimation aniOut = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, -1);
		aniOut.setDuration(200);
		aniOut.setAnimationListener(new RegionCloseListener(this));
		aniOut.setInterpolator(new AccelerateDecelerateInterpolator());
		regionPanel.startAnimation(aniOut);
		regionOpen = false;
	}

	// 关闭 租金 Panel
	final void closePricePanel() {
		TranslateAnimation aniOut = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, -1);
		aniOut.setDuration(200);
		aniOut.setAnimationListener(new PriceCloseListener(this));
		aniOut.setInterpolator(new AccelerateDecelerateInterpolator());
		pricePanel.startAnimation(aniOut);
		priceOpen = false;
	}

	// 关闭 排序 Panel
	final void closeSortPanel() {
		TranslateAnimation aniOut = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0, 
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, -1);
		aniOut.setDuration(200);
		aniOut.setAnimationListener(new SortCloseListener(this));
		aniOut.setInterpolator(new AccelerateDecelerateInterpolator());
		sortPanel.startAnimation(aniOut);
		sortOpen = false;
	}

	// 准备 区域 Panel 的数据和Adapter
	private void prepareRegionPanel() {
		buildCategoryList();
		buildRegionList();
	}

	// 准备 租金 Panel 的数据和Adapter
	private void preparePricePanel() {
		buildPriceList();
	}

	// 准备 排序 Panel 的数据和Adapter
	private void prepareSortPanel() {
		buildSortList();
	}

	// 构建 排序 列表
	private void buildSortList() {
		// The adapter and item listener are attached only on the first open. Later opens keep the
		// selected row until resetSearch sets the index back to 0.
		if (sortList == null) {
			sortList = new ArrayList<PersonalFlag>();
			sortList.add(new PersonalFlag(1, "默认排序"));
			sortList.add(new PersonalFlag(2, "租金从低到高"));
			sortList.add(new PersonalFlag(3, "租金从高到低"));
			sortList.add(new PersonalFlag(4, "距离从近到远"));
			sortList.add(new PersonalFlag(5, "面积从大到小"));
		}
		if (sortAdapter == null) {
			sortAdapter = new FlagListAdapter(getActivity(), sortList);
			sortListView.setAdapter(sortAdapter);
			sortListView.setOnItemClickListener(new SortItemClickListener(this));
		}
	}

	// 构建 租金 列表
	private void buildPriceList() {
		// Built and attached once, in the same way as the sort list.
		if (priceList == null) {
			priceList = new ArrayList<PersonalFlag>();
			priceList.add(new PersonalFlag(1, "不限"));
			priceList.add(new PersonalFlag(2, "1000元以下"));
			priceList.add(new PersonalFlag(3, "1000-1500元"));
			priceList.add(new PersonalFlag(4, "1500-2000元"));
			priceList.add(new PersonalFlag(5, "2000-3000元"));
			priceList.add(new PersonalFlag(6, "3000-5000元"));
			priceList.add(new PersonalFlag(7, "5000-8000元"));
			priceList.add(new PersonalFlag(8, "8000元以上"));
		}
		if (priceAdapter == null) {
			priceAdapter = new FlagListAdapter(getActivity(), priceList);
			priceListView.setAdapter(priceAdapter);
			priceListView.setOnItemClickListener(new PriceItemClickListener(this));
		}
	}

	// 构建 区域 Panel 内的 分类 列表
	private void buildCategoryList() {
		if (categoryList == null) {
			categoryList = new ArrayList<PersonalFlag>();
			categoryList.add(new PersonalFlag(1, "区域"));
			categoryList.add(new PersonalFlag(2, "地铁"));
			categoryList.add(new PersonalFlag(3, "附近"));
		}
		if (categoryAdapter == null) {
			categoryAdapter = new CategoryAdapter(getActivity(), categoryList);
			categoryListView.setAdapter(categoryAdapter);
			categoryListView.setOnItemClickListener(new CategoryClickListener(this));
		}
	}

	// 构建 区域 Panel 内的 区域 列表
	private void buildRegionList() {
		// Returns early once regions are loaded and secondListView has an adapter, whichever
		// adapter it is, including a subway or distance one.
		if (regionAdapter != null && regionList != null && regionList.size() > 0 && 
				secondListView.getAdapter() != null) 
			return; // 已经构建过的直接return
		if (regionList == null || regionList.size() <= 0) {
			regionList = HouseDataStore.loadRegions(getActivity());
			// When the local store has no regions, a server request is sent and the list is left
			// without an adapter. The next open reads the store again.
			if (regionList == null || regionList.size() <= 0) {
				// 获取不到区域列表，从服务端获取。
				RentApi.requestRegions(11000);
				return;
			}
		}
		if (regionAdapter == null) {
			regionAdapter = new RegionAdapter(getActivity(), regionList);
		}
		secondListView.setAdapter(regionAdapter);
		secondListView.setOnItemClickListener(new RegionClickListener(this));
	}

	// 重置区域Panel内的列表显示
	final void resetSecondPanels() {
		thirdListView.clearAnimation();
		thirdListView.setVisibility(View.GONE);
		secondListView.clearAnimation();
		secondaryShown = false;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(panelWidth, panelHeight);
		lp.topMargin = 0;
		lp.leftMargin = panelWidth;
		secondListView.setLayoutParams(lp);
	}

	/**
	 * Returns at once while paused. The popup is placed 140 dp from the top of the window that
	 * holds regionArrow and is dismissed by PopupDismissTask after 2000 ms. new Handler() binds to
	 * the calling thread's Looper, so this must run on a thread that has one, such as the main
	 * thread.
	 */
	protected void showHouseCountPopup(int count) {
		if (paused) return;
		showHouseCountToast(count);
		toastPopup.showAtLocation(regionArrow, Gravity.TOP, 0,
				DensityUtils.dip2px(getActivity(), 140));
		new Handler().postDelayed(new PopupDismissTask(this), 2000);
	}

	/**
	 * The home icon opens this drawer only after it has been set here.
	 */
	public void setDrawerLayout(DragLayout drawer) {
		this.drawer = drawer;
	}

	// 重置搜索条件，并按照默认条件重新获取列表
	public void resetSearch() {
		MobclickAgent.onEvent(getActivity(), "list_view");
		if (!isNetworkAvailable(getActivity())) {
			showNoNet();
		} else {
			showResultView();
			
			page = 1;
			searchParams = new RentSearchParams(1, 20);
			searchParams.setPage(page);
			requestRents(searchParams.toMap());

			// 重置本地列表样式
			resetTabStyles();
			regionTab.setText("区域");
			priceTab.setText("租金");
			sortTab.setText("排序");
			regionPanel.setVisibility(View.GONE);
			pricePanel.setVisibility(View.GONE);
			sortPanel.setVisibility(View.GONE);
			overlayText.setVisibility(View.GONE);
			overlayText.setClickable(false);
			overlayText.setEnabled(false);
			regionOpen = false;
			priceOpen = false;
			sortOpen = false;
			secondaryShown = false;
			resetSecondPanels();
			if (categoryAdapter != null) {
				categoryAdapter.setSelectedIndex(0);
				categoryAdapter.notifyDataSetChanged();
			}
			loadRegionList(true);
			if (sortAdapter != null) {
				sortAdapter.setSelectedIndex(0);
				sortAdapter.notifyDataSetChanged();
			}
			if (priceAdapter != null) {
				priceAdapter.setSelectedIndex(0);
				priceAdapter.notifyDataSetChanged();
			}
		}
	}

	// 没有床源时显示的样式
	protected void showNoHouse() {
		noHouseLayout.setVisibility(View.VISIBLE);
		houseLayout.setVisibility(View.INVISIBLE);
	}

	// 在后台线程中刷新页面
	public void refreshData() {
		// RefreshTask runs on a new background thread with access to this fragment.
		new Thread(new RefreshTask(this)).start();
	}

	// 更新带办消息Badge
	public void updateUnreadBadge() {
		// Formats the pending count: 0 hides the badge, 150 shows "99+", and 7 shows "7". When no
		// user is logged in, or badgeText is null, the else branch runs.
		currentUser = ((TheApplication) getActivity().getApplication()).getCurrentUser();
		if (currentUser != null && badgeText != null) {
			int count = HouseDataStore.getUnreadCount(getActivity(), currentUser.getMobile()); // 读取待办消息数目
			if (count == 0) {
				badgeText.setVisibility(View.INVISIBLE);
			} else if (count > 99) {
				badgeText.setVisibility(View.VISIBLE);
				badgeText.setText("99+");
			} else {
				badgeText.setVisibility(View.VISIBLE);
				badgeText.setText(count + "");
			}
		} else {
			// 当前未登陆
			badgeText.setVisibility(View.INVISIBLE);
		}
	}

	public void dismissToast() {
		// Also called from onPause, so the popup does not outlive the visible screen.
		if (toastPopup != null && toastPopup.isShowing()) {
			toastPopup.dismiss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1002 starts a new search, and the request code is not checked. For that
		// result, data must carry a RentSearchParams under "buildSearch".
		if (resultCode == 1002) {
			searchParams = (RentSearchParams) data.getSerializableExtra("buildSearch");
			// 重新搜索
			page = 1;
			searchParams.setPage(page);
			requestRents(searchParams.toMap());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_no_net: // 刷新按钮
			loadingBar.setVisibility(View.VISIBLE);
			noNetText.setVisibility(View.INVISIBLE);
			refreshData();
			break;
		case R.id.btn_home: // 点击首页出父页面的左上角的home图标，展示drawerlayout
			if (drawer != null) {
				drawer.open();
			}
			break;
		// Saving true makes checkUpdateShade hide the shade from now on. Clearing updateHintShown
		// lets requestRents show its loading indicator again.
		case R.id.shade:
			shadeLayout.setVisibility(View.GONE);
			titleLayout.setVisibility(View.VISIBLE);
			contentLayout.setVisibility(View.VISIBLE);
			PrefUtils.putBoolean(getActivity(), "latest_version", true);
			updateHintShown = false;
			break;
		default:
			break;
		}
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
    		Bundle savedInstanceState) {
		// When the view is created again, for example on return from the back stack, the kept
		// rootView is returned and none of the setup below runs a second time.
		if (rootView != null) {
			return rootView;
		} else {
			rootView = inflater.inflate(R.layout.rent_main, container, false);
			
			/** 初始化配置 */
			initConfig();

			/** 绑定控件 */
			findViews();

			/** 判断是否需要显示shade */
			checkUpdateShade();

			/** 加载数据、绑定监听器 */
			initData();

			/** 检查版本 */
			checkVersion();
			return rootView;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		dismissToast();
		// Set after the toast is dismissed, so any later showHouseCountPopup call returns without
		// showing the popup.
		paused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		// The badge count is read again on every resume, so it reflects changes made while this
		// fragment was hidden.
		updateUnreadBadge();
	}
}
