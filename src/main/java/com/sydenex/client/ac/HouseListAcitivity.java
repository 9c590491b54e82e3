/*
 * Shows a paged list of rental listings under four filter tabs, each of which opens a drop-down
 * panel over the list. onCreate finds the views and calls initData, which builds searchParams from
 * the launching Intent and sends the first request. Each filter change writes into searchParams,
 * sets pageNumber back to 1 and calls requestHouses. ApiClient replies through handler, which
 * fills rentItems and switches between the list, empty and no-network layouts. The xxxShowing
 * flags record which panel is open; tab taps and the background mask read them to decide what to
 * close before opening another.
 */
package com.sydenex.client.ac;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.adapter.FilterTypeAdapter;
import com.sydenex.client.adapter.FlagAdapter;
import com.sydenex.client.adapter.RegionZoneAdapter;
import com.sydenex.client.adapter.RentListAdapter;
import com.sydenex.client.adapter.SubwayStationAdapter;
import com.sydenex.client.adapter.TabOptionAdapter;
import com.sydenex.client.db.CartDao;
import com.sydenex.client.net.ApiClient;
import com.sydenex.client.util.DebugLog;
import com.sydenex.client.util.DensityUtil;
import com.sydenex.client.util.RequestParams;
import com.sydenex.client.util.StringUtil;
import com.sydenex.client.modle.PersonalFlag;
import com.sydenex.client.modle.Rent;
import com.sydenex.client.modle.TabRegion;
import com.sydenex.client.modle.TabRegionZone;
import com.sydenex.client.modle.TabSubway;
import com.sydenex.client.modle.TabSubwayStation;
import com.sydenex.client.widget.InterceptRelativelayout;
import com.sydenex.client.widget.RangeSeekbar;
import com.sydenex.client.widget.TitleWidget;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 普通搜索列表
 */
@SuppressLint("NewApi")
public class HouseListAcitivity extends AFinalActivity {

	private RentListAdapter rentAdapter; // 房源列表适配器
	private ListView filterTypeListView; // 商圈、地铁、附近列表
	ListView rentListView; // 房源列表
	private ListView priceListView; // 租金列表
	private ListView sortListView; // 排序列表
	private ListView roomListView; // 户型列表
	private LinearLayout regionLayout; // 区域布局，点击弹出收起区域面板
	private LinearLayout priceLayout; // 租金布局
	private LinearLayout moreLayout; // 更多布局
	private LinearLayout sortLayout; // 排序布局
	private ImageView regionArrow; // 区域箭头
	TextView regionText; // 区域文字
	private ImageView priceArrow; // 租金箭头
	TextView priceText; // 租金文字
	private ImageView sortArrow; // 排序箭头
	private TextView sortText; // 排序文字
	private ImageView moreArrow;
	TextView moreText; // 更多文字
	private Button priceButton; // 租金筛选确认按钮
	private RelativeLayout noHouseLayout; // 空态
	private RelativeLayout noNetLayout; // 无网络
	private RelativeLayout hasHouseLayout; // 有房源

	private TitleWidget titleWidget;
	TextView noNetText; // 无网络提示文字
	ProgressBar noNetProgress; // 无网络重试进度
	private TextView sortLabel; // 排序标签
	TextView backgroundMask; // 面板背景遮罩

	private PopupWindow toastPopup; // 房源总数提示气泡
	private TextView toastText; // 房源数量文字

	ListView regionListView; // 区域二级列表
	ListView subRegionListView; // 区域三级列表

	List<Rent> pendingRents;

	RegionZoneAdapter regionZoneAdapter;
	SubwayStationAdapter subwayStationAdapter;

	List<PersonalFlag> distanceFlags;
	List<PersonalFlag> filterTypes;
	List<PersonalFlag> priceFlags;
	private List<PersonalFlag> sortFlags;
	List<PersonalFlag> roomFlags;
	FlagAdapter sortAdapter;

	RelativeLayout regionPanel; // 区域面板容器
	InterceptRelativelayout pricePanel; // 租金面板容器
	RelativeLayout sortPanel; // 排序面板容器
	RelativeLayout roomPanel; // 户型面板容器
	InterceptRelativelayout morePanel;// 更多面板容器

	TextView priceMinText; // 租金滑动条左端值文字
	TextView priceMaxText; // 租金滑动条右端值文字
	private RangeSeekbar priceSeekbar; // 租金滑动条

	FlagAdapter priceAdapter; // 租金列表适配器
	FlagAdapter roomAdapter; // 户型列表适配器
	FilterTypeAdapter filterTypeAdapter; // 筛选类型适配器

	/**
	 * Stays null until initData runs with the network up; the retry tap on the no-network layout
	 * checks this to choose between a full initData and re-sending the last query.
	 */
	RequestParams searchParams; // 查询参数

	private TextView moreCountText; // 入住时间
	private RelativeLayout moreSubLayout; // 入住时间前移
	private RelativeLayout moreAddLayout; // 入住时间后移
	private Button moreConfirmButton; // 搜索按钮
	Button anyTimeButton; // 可短租
	Button fineDecorationButton; // 精装修
	Button applianceButton; // 全配备
	Button newButton; // 新上
	/**
	 * These four values are read from anyTimeButton in bindViews and reused for all four option
	 * buttons, so the buttons are expected to share the same padding.
	 */
	int defaultPaddingBottom; // 筛选按钮默认底边距
	int defaultPaddingTop; // 筛选按钮默认顶边距
	int defaultPaddingRight; // 筛选按钮默认右边距
	int defaultPaddingLeft; // 筛选按钮默认左边距
	TabOptionAdapter tabAdapter; // 区域、地铁、附近数据适配器
	boolean regionSelected = false; // 区域选项选中标志
	boolean priceSelected = false; // 租金选项选中标志
	boolean sortSelected = false; // 排序选项选中标志
	boolean roomSelected = false; // 户型选项选中标志

	public List<TabRegion> regions = new ArrayList<TabRegion>();
	public List<TabSubway> subways = new ArrayList<TabSubway>();
	List<TabRegionZone> regionZones = new ArrayList<TabRegionZone>();
	List<TabSubwayStation> subwayStations = new ArrayList<TabSubwayStation>();

	/**
	 * Each flag is set when its show method runs and cleared as soon as its hide method starts,
	 * not when the 200 ms slide ends. onFilterTabClicked and the mask listener read these flags to
	 * decide which panel to close.
	 */
	boolean regionShowing = false; // 区域面板是否显示
	boolean priceShowing = false; // 租金面板是否显示
	boolean sortShowing = false; // 排序面板是否显示
	boolean subPanelShowing = false; // 二级面板是否显示
	boolean roomShowing = false; // 户型面板是否显示
	boolean moreShowing = false;// 更多面板是否显示

	/**
	 * Keyed by the region's or line's getMyId value. A list is read from CartDao and given a
	 * leading "不限" entry only on its first use; later opens reuse the cached list.
	 */
	private Map<String, List<TabRegionZone>> regionZoneCache = new HashMap<String, List<TabRegionZone>>();
	private Map<String, List<TabSubwayStation>> subwayStationCache = new HashMap<String, List<TabSubwayStation>>();

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * This list is handed to each new RentListAdapter, so clear and addAll on it change what the
	 * adapter shows; the adapter only needs notifyDataSetChanged afterwards.
	 */
	List<Rent> rentItems = new ArrayList<Rent>();

	/**
	 * Every filter change sets this back to 1 and the scroll listener increments it. handler
	 * treats page 1 as a fresh result set: it clears rentItems and shows the total-count popup.
	 */
	int pageNumber = 1;// 页码
	/**
	 * Set by requestHouses and cleared by handler. The scroll listener checks it so that a second
	 * page is not requested while one is still loading.
	 */
	boolean isLoading = false;
	/**
	 * Set in onPause and cleared in onResume; showSearchResult skips the count popup while it is
	 * true.
	 */
	boolean isPaused = false;

	/**
	 * All three sizes are filled in by initDimens as 90, 180 and 400 dp in pixels. The sub-panel
	 * code uses them to resize the middle column of the region panel.
	 */
	int smallWidth;// 二级面板宽度
	private int panelWidth; // 筛选面板宽度
	int panelHeight;// 筛选面板高度
	private int rentType; // 整租或合租
	/**
	 * Holds TheApplication.cityId; it is set in onCreate and on region-tab taps, and is passed to
	 * ApiClient.requestRegionData when no regions are stored locally.
	 */
	private long startTime;
	String searchKeyword;
	/**
	 * Loaded from R.array.search_checkInTime_array in onCreate and indexed by checkInIndex. The
	 * plus/minus controls keep that index between 0 and 4.
	 */
	protected String[] checkInTimeLabels;

	// 消息处理
	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread for each reply sent by ApiClient.requestRentList. The
			// loading dialog and isLoading are cleared first, whatever the outcome.
			dismissLoadingDialog();
			isLoading = false;
			// A List in msg.obj means the request succeeded; any other object is shown as the
			// no-network state.
			if (msg.obj instanceof List) {
				List<Rent> items = (List<Rent>) msg.obj;
				// On page 1 the old results are discarded and msg.arg1 is shown in the popup as
				// the total count. Later pages append to rentItems.
				if (pageNumber == 1) {
					rentItems.clear();
					showSearchResult(msg.arg1);
				}
				rentItems.addAll(items);
				// An empty page 1 gives the empty state. An empty later page leaves rentItems
				// non-empty, so the list is only refreshed.
				if (rentItems.size() > 0) {
					refreshRentList();
				} else {
					showEmptyState();
				}
			} else {
				showNoNet();
			}
		}
	};

	/**
	 * Shared by the retry layout, the sort label, the check-in plus/minus controls, the confirm
	 * button and the four option buttons. Every tap first restores the tab arrows and colours.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		public void onClick(View view)
		{
			if (view != null)
			{
				resetFilterIcons();
				switch (view.getId())
				{
				case R.id.rl_no_net:
					// Retry only acts when a connection is now available. It swaps the hint text
					// for the progress bar; showNoNet switches them back if the request fails
					// again.
					if (HouseListAcitivity.this.isNetworkAvailable(HouseListAcitivity.this))
					{
						HouseListAcitivity.this.noNetProgress.setVisibility(View.VISIBLE);
						HouseListAcitivity.this.noNetText.setVisibility(View.INVISIBLE);
						// A null searchParams means initData never got past its network check.
						// Running initData now also binds the tab listeners for the first time.
						if (HouseListAcitivity.this.searchParams == null)
						{
							HouseListAcitivity.this.initData();
							break;
						}
						HouseListAcitivity.this.requestHouses(HouseListAcitivity.this.searchParams.toMap());
					}
					break;
				case R.id.tv_sort:
					// Tapping the sort label hides it and re-sends the current query from page 1.
					HouseListAcitivity.this.sortLabel.setVisibility(View.GONE);
					HouseListAcitivity.this.pageNumber = 1;
					HouseListAcitivity.this.searchParams.setPageNo(HouseListAcitivity.this.pageNumber);
					HouseListAcitivity.this.requestHouses(HouseListAcitivity.this.searchParams.toMap());
					break;
				case R.id.rl_rent_more_sub:
					HouseListAcitivity.this.decreaseCheckInIndex();
					break;
				case R.id.rl_rent_more_add:
					HouseListAcitivity.this.increaseCheckInIndex();
					break;
				case R.id.btn_more_sure:
					HouseListAcitivity.this.hideKeyboard();
					HouseListAcitivity.this.resetSearch();
					break;
				case R.id.btn_anyTime:
					// Each option takes the state the tap gives its button, before toggleOption
					// flips the button and sends the search.
					HouseListAcitivity.this.searchParams.setAnyTime(!HouseListAcitivity.this.anyTimeButton.isSelected());
					toggleOption(HouseListAcitivity.this.anyTimeButton);
					break;
				case R.id.btn_fineDecoration:
					HouseListAcitivity.this.searchParams.setFineDecoration(!HouseListAcitivity.this.fineDecorationButton.isSelected());
					toggleOption(HouseListAcitivity.this.fineDecorationButton);
					break;
				case R.id.btn_sllAppliance:
					HouseListAcitivity.this.searchParams.setAllAppliance(!HouseListAcitivity.this.applianceButton.isSelected());
					toggleOption(HouseListAcitivity.this.applianceButton);
					break;
				case R.id.btn_new:
					// newButton sends 1 when it turns selected and 0 when it turns off. For
					// example, an unselected button reads false, so isNew becomes 1.
					HouseListAcitivity.this.searchParams.setIsNew(HouseListAcitivity.this.newButton.isSelected() ? 0 : 1);
					toggleOption(HouseListAcitivity.this.newButton);
					break;
				}
			}
		}

		/**
		 * 切换筛选按钮的选中状态并重新查询
		 */
		private void toggleOption(Button button)
		{
			// A selected button gets 5 extra pixels of top padding, which moves its content down.
			// A deselected button goes back to the stored defaults.
			if (!button.isSelected())
			{
				button.setSelected(true);
				button.setPadding(HouseListAcitivity.this.defaultPaddingLeft, HouseListAcitivity.this.defaultPaddingTop + 5, HouseListAcitivity.this.defaultPaddingRight, HouseListAcitivity.this.defaultPaddingBottom);
			}
			else
			{
				button.setSelected(false);
				button.setPadding(HouseListAcitivity.this.defaultPaddingLeft, HouseListAcitivity.this.defaultPaddingTop, HouseListAcitivity.this.defaultPaddingRight, HouseListAcitivity.this.defaultPaddingBottom);
			}
			// Any option change starts over at page 1, so handler replaces the list instead of
			// appending to it.
			HouseListAcitivity.this.pageNumber = 1;
			HouseListAcitivity.this.searchParams.setPageNo(HouseListAcitivity.this.pageNumber);
			HouseListAcitivity.this.requestHouses(HouseListAcitivity.this.searchParams.toMap());
		}
	};

	/**
	 * Position in checkInTimeLabels. It is written to searchParams only when the confirm button
	 * calls resetSearch, not on each plus or minus tap.
	 */
	private int checkInIndex = 0; // 入住时间索引

	/**
	 * Fills the middle column with the "附近" distance choices, building the list once and reusing
	 * the shared tabAdapter with mode 2.
	 */
	private void showDistanceOptions()
	{
		if (this.distanceFlags == null)
		{
			this.distanceFlags = new ArrayList<PersonalFlag>();
			this.distanceFlags.add(new PersonalFlag(1, "不限"));
			this.distanceFlags.add(new PersonalFlag(2, "1千米内"));
			this.distanceFlags.add(new PersonalFlag(3, "2千米内"));
			this.distanceFlags.add(new PersonalFlag(3, "3千米内"));
		}
		// tabAdapter is shared by the region, subway and distance options; setData's second
		// argument (0, 1 or 2) tells it which kind of list it now holds.
		if (this.tabAdapter == null)
		{
			this.tabAdapter = new TabOptionAdapter(this, this.distanceFlags);
			this.regionListView.setAdapter(this.tabAdapter);
		}
		else
		{
			this.tabAdapter.setData(this.distanceFlags, 2);
			this.tabAdapter.notifyDataSetChanged();
		}
		this.regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				PersonalFlag flag = (PersonalFlag) parent.getItemAtPosition(position);
				HouseListAcitivity.this.regionText.setText(flag.getName());
				// The distance comes from the row position, not the flag id. Position 0 ("不限")
				// gives 0, and position 2 ("2千米内") gives 2000.
				HouseListAcitivity.this.searchParams.setDistance(position * 1000);
				HouseListAcitivity.this.pageNumber = 1;
				HouseListAcitivity.this.searchParams.setPageNo(HouseListAcitivity.this.pageNumber);
				HouseListAcitivity.this.requestHouses(HouseListAcitivity.this.searchParams.toMap());
				HouseListAcitivity.this.hideRegionPanel();
				HouseListAcitivity.this.hideSubPanel();
				HouseListAcitivity.this.regionArrow.setBackgroundResource(R.drawable.tab_icon_down_new);
				HouseListAcitivity.this.regionText.setTextColor(HouseListAcitivity.this.getResources().getColor(R.color.black_text_color));
			}
		});
	}

	/**
	 * Fills the middle column with subway lines from CartDao. The list is loaded only when it is
	 * empty, and a lone "不限" entry is added if nothing is stored.
	 */
	private void showSubwayOptions()
	{
		if (this.subways.size() == 0)
		{
			this.subways = CartDao.getSubways(this);
		}
		Log.e("RentFragment", "quyu_list2_ditie = " + this.subways.size());
		if ((this.subways == null) || (this.subways.size() == 0))
		{
			this.subways.add(new TabSubway("不限", "0", TheApplication.cityId));
		}
		// When tabAdapter already exists it is switched to line mode 1 in place and not recreated.
		if (this.tabAdapter == null)
		{
			this.tabAdapter = new TabOptionAdapter(this, this.subways);
			this.regionListView.setAdapter(this.tabAdapter);
		}
		else
		{
			this.tabAdapter.setData(this.subways, 1);
			this.tabAdapter.notifyDataSetChanged();
		}
		this.regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				TabSubway subway = (TabSubway) parent.getItemAtPosition(position);
				// Only lines that have stations open the third column. Picking a line records it
				// and updates the label; the query runs once a station is chosen in
				// showSubwayStations, or at once for "不限" and lines without stations.
				if (subway.getTabs().size() > 0 && !subway.getName().equals("不限"))
				{
					HouseListAcitivity.this.showSubPanels();
					HouseListAcitivity.this.showSubwayStations(subway);
				}
				// "不限" clears the line filter with an empty id; any other line sends its own id.
				if (subway.getName().equals("不限"))
				{
					HouseListAcitivity.this.regionText.setText(subway.getName());
					HouseListAcitivity.this.searchParams.setSubwayId("");
				}
				else
				{
					HouseListAcitivity.this.regionText.setText(subway.getName());
					HouseListAcitivity.this.searchParams.setSubwayId(subway.getId());
				}
				HouseListAcitivity.this.regionArrow.setBackgroundResource(R.drawable.tab_icon_down_new);
				HouseListAcitivity.this.regionText.setTextColor(HouseListAcitivity.this.getResources().getColor(R.color.black_text_color));
				if (subway.getTabs().size() == 0 || subway.getName().equals("不限"))
				{
					HouseListAcitivity.this.pageNumber = 1;
					HouseListAcitivity.this.searchParams.setPageNo(HouseListAcitivity.this.pageNumber);
					HouseListAcitivity.this.requestHouses(HouseListAcitivity.this.searchParams.toMap());
					HouseListAcitivity.this.hideRegionPanel();
					HouseListAcitivity.this.hideSubPanel();
				}
			}
		});
	}

	/**
	 * 隐藏二级面板
	 */
	final void hideSubPanel()
	{
		// Puts the region panel back to its two-column form: the third column is hidden and the
		// middle list is set back to panelWidth wide, placed panelWidth from the left.
		this.subRegionListView.clearAnimation();
		this.subRegionListView.setVisibility(View.GONE);
		this.regionListView.clearAnimation();
		this.subPanelShowing = false;
		// Fresh layout params replace those set at the end of showSubPanels; without them the
		// middle list would stay at the narrow smallWidth size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.panelWidth, this.panelHeight);
		params.topMargin = 0;
		params.leftMargin = this.panelWidth;
		this.regionListView.setLayoutParams(params);
	}

	/**
	 * 显示二级面板
	 */
	final void showSubPanels()
	{
		// The middle list slides left by half its own width while the third list slides in from
		// one full width to the right. Both slides take 200 ms.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, -0.5F, Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);
		animation.setDuration(200L);
		animation.setFillAfter(true);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				// At the end of the slide the middle list is narrowed to smallWidth and placed
				// smallWidth from the left, so clearing its animation does not make it jump. With
				// 90 dp and 180 dp, the 0.5 shift of a 180 dp list matches the new 90 dp offset.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(HouseListAcitivity.this.smallWidth,
						HouseListAcitivity.this.panelHeight);
				params.leftMargin = HouseListAcitivity.this.smallWidth;
				HouseListAcitivity.this.regionListView.clearAnimation();
				HouseListAcitivity.this.regionListView.setLayoutParams(params);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});
		TranslateAnimation animation2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
		animation2.setDuration(200L);
		animation2.setFillAfter(true);
		animation2.setInterpolator(new AccelerateDecelerateInterpolator());
		animation2.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				HouseListAcitivity.this.subRegionListView.setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation)
			{
			}

			public void onAnimationStart(Animation animation)
			{
				// The third list is made visible at the start of its slide so that it can be seen
				// moving in.
				HouseListAcitivity.this.subRegionListView.setVisibility(View.VISIBLE);
			}
		});
		this.regionListView.startAnimation(animation);
		this.subRegionListView.startAnimation(animation2);
		// Set right away rather than at animation end, so a mask tap during the slide still sees
		// the third column as open.
		this.subPanelShowing = true;
	}

	/**
	 * 将筛选标签恢复为初始状态
	 */
	final void resetFilterIcons()
	{
		// Puts every tab back to a down arrow and black text and makes the sort label visible
		// again. Callers then mark the active tab red with an up arrow when they open a panel.
		this.sortLabel.setVisibility(View.VISIBLE);
		this.regionArrow.setBackgroundResource(R.drawable.tab_icon_down_new);
		this.priceArrow.setBackgroundResource(R.drawable.tab_icon_down_new);
		this.sortArrow.setBackgroundResource(R.drawable.tab_icon_down_new);
		this.moreArrow.setBackgroundResource(R.drawable.tab_icon_down_new);
		this.regionText.setTextColor(getResources().getColor(R.color.black_text_color));
		this.priceText.setTextColor(getResources().getColor(R.color.black_text_color));
		this.sortText.setTextColor(getResources().getColor(R.color.black_text_color));
		moreText.setTextColor(this.getResources().getColor(R.color.black_text_color));
	}

	/**
	 * 隐藏虚拟键盘
	 */
	final void hideKeyboard()
	{
		// Does nothing when no view has focus. "input_method" is the name of the input method
		// system service.
		View focus = getCurrentFocus();
		if (focus == null)
		{
			return;
		}
		((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(focus
				.getWindowToken(), 0);
	}

	/**
	 * 入住时间选项后移
	 */
	final void increaseCheckInIndex()
	{
		// Moving forward re-enables the minus control first. The index goes up before its label is
		// read, and the plus control is disabled once index 4 is reached. For example, from 3 a
		// tap shows label 4 and disables plus.
		DebugLog.log("112222222222", "22222222222");
		moreSubLayout.setEnabled(true);
		moreSubLayout.setClickable(true);
		checkInIndex += 1;
		moreCountText.setText(checkInTimeLabels[checkInIndex]);
		if (checkInIndex >= 4)
		{
			moreAddLayout.setEnabled(false);
			moreAddLayout.setClickable(false);
		}
	}

	/**
	 * 入住时间选项前移
	 */
	final void decreaseCheckInIndex()
	{
		// Returns early at index 0. Otherwise it re-enables plus, steps back, and disables minus
		// again when the index reaches 0.
		if (checkInIndex == 0)
		{
			return;
		}
		moreAddLayout.setEnabled(true);
		moreAddLayout.setClickable(true);
		checkInIndex -= 1;
		moreCountText.setText(checkInTimeLabels[checkInIndex]);
		if (checkInIndex <= 0)
		{
			moreSubLayout.setEnabled(false);
			moreSubLayout.setClickable(false);
		}
	}

	/**
	 * 应用入住时间并重新检索
	 */
	final void resetSearch()
	{
		// The confirm action in the more panel: it closes that panel, then stores the chosen
		// check-in index and re-queries from page 1.
		resetFilterIcons();
		hideMorePanel();
		searchParams.setCheckInTime(checkInIndex);
		pageNumber = 1;
		searchParams.setPageNo(pageNumber);
		requestHouses(searchParams.toMap());
	}

	private void onFlagSelected(PersonalFlag flag)
	{
		// Maps the filter-type ids built in initNearbyList (1 商圈, 2 地铁, 3 附近) to the loader that
		// fills the middle column.
		switch (flag.getId())
		{
		case 1:
			loadRegions(false);
			break;
		case 2:
			showSubwayOptions();
			break;
		case 3:
			showDistanceOptions();
			break;
		default:
			break;
		}
	}

	/**
	 * 显示区域
	 */
	private void showRegionZones(final TabRegion region)
	{
		// Fills the third column with the zones of one region, building each region's list once
		// and caching it.
		String id = region.getMyId();
		if (regionZoneCache.containsKey(id))
		{
			regionZones = regionZoneCache.get(id);
		}
		else
		{
			regionZones = new ArrayList<TabRegionZone>();
			// The leading "不限" entry is made from the region's key, so choosing it still sends a
			// zone id along with the region's id.
			regionZones.add(new TabRegionZone("不限", id, TheApplication.cityId));
			regionZones.addAll(CartDao.getRegionZones(this, id));
			regionZoneCache.put(id, regionZones);
		}
		regionZoneAdapter = new RegionZoneAdapter(this, regionZones);
		subRegionListView.setAdapter(regionZoneAdapter);
		subRegionListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId)
			{
				TabRegionZone zone = (TabRegionZone) parent.getItemAtPosition(position);
				if (zone == null)
				{
					return;
				}
				regionText.setText(zone.getName());
				// The region's getId value goes into the region filter, while the cache above is
				// keyed by getMyId.
				searchParams.setRegionId(region.getId());
				searchParams.setZoneId(zone.getId());
				regionArrow.setBackgroundResource(R.drawable.tab_icon_down_new);
				regionText.setTextColor(getResources().getColor(R.color.black_text_color));
				pageNumber = 1;
				searchParams.setPageNo(pageNumber);
				requestHouses(searchParams.toMap());
				hideRegionPanel();
				hideSubPanel();
			}
		});
	}

	/**
	 * 显示地铁站
	 * @param subway
	 */
	private void showSubwayStations(TabSubway subway)
	{
		// Fills the third column with the stations of one line, cached per line in the same way as
		// region zones.
		String id = subway.getMyId();
		if (subwayStationCache.containsKey(id))
		{
			subwayStations = subwayStationCache.get(id);
		}
		else
		{
			subwayStations = new ArrayList<TabSubwayStation>();
			subwayStations.add(new TabSubwayStation("不限", id, TheApplication.cityId));
			subwayStations.addAll(CartDao.getSubwayStations(this, id));
			subwayStationCache.put(id, subwayStations);
		}
		subwayStationAdapter = new SubwayStationAdapter(this, subwayStations);
		subRegionListView.setAdapter(subwayStationAdapter);
		subRegionListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long itemId)
			{
				TabSubwayStation station = (TabSubwayStation) parent.getItemAtPosition(position);
				if (station == null)
				{
					return;
				}
				// "不限" clears the station filter with an empty id. The line id set when the line
				// was picked stays in searchParams.
				if (station.getName().equals("不限"))
				{
					regionText.setText(station.getName());
					searchParams.setStationId("");
				}
				else
				{
					regionText.setText(station.getName());
					searchParams.setStationId(station.getId());
				}
				regionArrow.setBackgroundResource(R.drawable.tab_icon_down_new);
				regionText.setTextColor(getResources().getColor(R.color.black_text_color));
				pageNumber = 1;
				searchParams.setPageNo(pageNumber);
				requestHouses(searchParams.toMap());
				hideRegionPanel();
				hideSubPanel();
			}
		});
	}

	private void requestHouses(Map<String, Object> params) {
		// Single entry point for list queries: it shows the loading dialog and marks a load in
		// progress. The reply comes back through handler.
		showLoadingDialog(HouseListAcitivity.this);
		isLoading = true;
		ApiClient.requestRentList(handler, params);
	}

	/**
	 * 显示区域面板
	 */
	private void showRegionPanel(boolean animate)
	{
		// The flag is set before the animation starts. The panel slides down from one full height
		// above, and the mask becomes visible and clickable only when the slide ends.
		regionShowing = true;
		if (animate)
		{
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
					Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
			animation.setDuration(200L);
			animation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationEnd(Animation animation)
				{
					backgroundMask.setVisibility(View.VISIBLE);
					backgroundMask.setClickable(true);
					backgroundMask.setEnabled(true);
				}

				public void onAnimationRepeat(Animation animation)
				{
				}

				public void onAnimationStart(Animation animation)
				{
					regionPanel.setVisibility(View.VISIBLE);
				}
			});
			animation.setInterpolator(new DecelerateInterpolator());
			regionPanel.startAnimation(animation);
		}
		else
		{
			regionPanel.setVisibility(View.VISIBLE);
			backgroundMask.setVisibility(View.VISIBLE);
			backgroundMask.setClickable(true);
			backgroundMask.setEnabled(true);
		}
		// Refreshes the three region columns each time the panel opens, so the middle column shows
		// whichever filter type is currently selected.
		initFilterLists();
	}

	/**
	 * 处理顶部过滤标签点击事件
	 *
	 * @param which
	 *            被点击的标签
	 */
	private void onFilterTabClicked(int which) {
		// Tab numbers come from bindListeners: 1 region, 2 price, 3 the sortLayout tab and 4 the
		// moreLayout tab. Case 3 opens morePanel and case 4 opens roomPanel.
		resetFilterIcons();
		showContent();
		switch (which) {
		case 1:
			MobclickAgent.onEvent(this, "list_area");
			// Switching straight from another open panel hides that panel at once and opens this
			// one without animation, so the two slides do not overlap. Tapping the open tab again
			// hides its panel with animation.
			if (priceShowing) {
				pricePanel.setVisibility(View.GONE);
				sortLabel.setVisibility(View.GONE);
				priceShowing = false;
				regionArrow.setBackgroundResource(R.drawable.tab_icon_up_new);
				regionText.setTextColor(getResources().getColor(R.color.main_red_color));
				showRegionPanel(false);
			} else if (roomShowing) {
				roomPanel.setVisibility(View.GONE);
				sortLabel.setVisibility(View.GONE);
				roomShowing = false;
				regionArrow.setBackgroundResource(R.drawable.tab_icon_up_new);
				regionText.setTextColor(getResources().getColor(R.color.main_red_color));
				showRegionPanel(false);
			} else if (moreShowing) {
				morePanel.setVisibility(View.GONE);
				sortLabel.setVisibility(View.GONE);
				moreShowing = false;
				showRegionPanel(false);
				regionArrow.setBackgroundResource(R.drawable.tab_icon_up_new);
				regionText.setTextColor(getResources().getColor(R.color.main_red_color));
			} else {
				if (regionShowing) {
					hideRegionPanel();
				} else {
					if (sortShowing) {
						sortShowing = false;
						sortPanel.setVisibility(View.GONE);
					}
					sortLabel.setVisibility(View.GONE);
					regionArrow.setBackgroundResource(R.drawable.tab_icon_up_new);
					regionText.setTextColor(getResources().getColor(R.color.main_red_color));
					showRegionPanel(true);
				}
				// startTime is refreshed from TheApplication.cityId on this branch only, before
				// initRegionList may pass it to requestRegionData.
				startTime = TheApplication.cityId;
			}
			break;
		case 2:
			MobclickAgent.onEvent(this, "list_price");
			if (regionShowing) {
				regionPanel.setVisibility(View.GONE);
				sortLabel.setVisibility(View.GONE);
				regionShowing = false;
				priceArrow.setBackgroundResource(R.drawable.tab_icon_up_new);
				priceText.setTextColor(getResources().getColor(R.color.main_red_color));
				showPricePanel(false);
			} else if (roomShowing) {
				roomPanel.setVisibility(View.GONE);
				sortLabel.setVisibility(View.GONE);
				roomShowing = false;
				priceArrow.setBackgroundResource(R.drawable.tab_icon_up_new);
				priceText.setTextColor(getResources().getColor(R.color.main_red_color));
				showPricePanel(false);
			} else if (moreShowing) {
				morePanel.setVisibility(View.GONE);
				sortLabel.setVisibility(View.GONE);
				moreShowing = false;
				showPricePanel(false);
				priceArrow.setBackgroundResource(R.drawable.tab_icon_up_new);
				priceText.setTextColor(getResources().getColor(R.color.main_red_color));
			} else {
				if (priceShowing) {
					hidePricePanel();
				} else {
					if (sortShowing) {
						sortShowing = false;
						sortPanel.setVisibility(View.GONE);
					}
					sortLabel.setVisibility(View.GONE);
					priceArrow.setBackgroundResource(R.drawable.tab_icon_up_new);
					priceText.setTextColor(getResources().getColor(R.color.main_red_color));
					showPricePanel(true);
				}
			}
			break;
		// Case 3 marks the sort arrow and text but shows morePanel, which holds the check-in and
		// option controls.
		case 3:
			MobclickAgent.onEvent(this, "list_roomCount");
			if (regionShowing) {
				regionPanel.setVisibility(View.GONE);
				sortLabel.setVisibility(View.GONE);
				regionShowing = false;
				sortArrow.setBackgroundResource(R.drawable.tab_icon_up_new);
				sortText.setTextColor(getResources().getColor(R.color.main_red_color));
				showMorePanel(false);
			} else if (priceShowing) {
				pricePanel.setVisibility(View.GONE);
				sortLabel.setVisibility(View.GONE);
				priceShowing = false;
				sortArrow.setBackgroundResource(R.drawable.tab_icon_up_new);
				sortText.setTextColor(getResources().getColor(R.color.main_red_color));
				showMorePanel(false);
			} else if (roomShowing) {
				roomPanel.setVisibility(View.GONE);
				sortLabel.setVisibility(View.GONE);
				roomShowing = false;
				sortArrow.setBackgroundResource(R.drawable.tab_icon_up_new);
				sortText.setTextColor(getResources().getColor(R.color.main_red_color));
				showMorePanel(false);
			} else {
				if (moreShowing) {
					hideMorePanel();
				} else {
					if (sortShowing) {
						sortShowing = false;
						sortPanel.setVisibility(View.GONE);
					}
					sortLabel.setVisibility(View.GONE);
					showMorePanel(true);
					sortArrow.setBackgroundResource(R.drawable.tab_icon_up_new);
					sortText.setTextColor(getResources().getColor(R.color.main_red_color));
				}
			}
			break;
		// Case 4 marks the more arrow and text but shows roomPanel, the room-count list.
		case 4:
			MobclickAgent.onEvent(this, "list_more");
			if (regionShowing) {
				regionPanel.setVisibility(View.GONE);
				sortLabel.setVisibility(View.GONE);
				regionShowing = false;
				showRoomPanel(false);
				moreArrow.setBackgroundResource(R.drawable.tab_icon_up_new);
				moreText.setTextColor(HouseListAcitivity.this.getResources().getColor(R.color.main_red_color));
			} else if (priceShowing) {
				pricePanel.setVisibility(View.GONE);
				sortLabel.setVisibility(View.GONE);
				priceShowing = false;
				showRoomPanel(false);
				moreArrow.setBackgroundResource(R.drawable.tab_icon_up_new);
				moreText.setTextColor(HouseListAcitivity.this.getResources().getColor(R.color.main_red_color));
			} else if (moreShowing) {
				morePanel.setVisibility(View.GONE);
				sortLabel.setVisibility(View.GONE);
				moreShowing = false;
				showRoomPanel(false);
				moreArrow.setBackgroundResource(R.drawable.tab_icon_up_new);
				moreText.setTextColor(HouseListAcitivity.this.getResources().getColor(R.color.main_red_color));
			} else {
				if (roomShowing) {
					hideRoomPanel();
				} else {
					if (sortShowing) {
						sortShowing = false;
						sortPanel.setVisibility(View.GONE);
					}
					sortLabel.setVisibility(View.GONE);
					showRoomPanel(true);
					moreArrow.setBackgroundResource(R.drawable.tab_icon_up_new);
					moreText.setTextColor(HouseListAcitivity.this.getResources().getColor(R.color.main_red_color));
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 显示租金选项
	 */
	private void showPricePanel(boolean animate) {
		// Builds the price list and its click handler before the panel appears. The animate flag
		// is false when switching from another panel.
		initPriceOptions();
		priceShowing = true;
		if (animate) {
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			animation.setDuration(200);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					pricePanel.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					backgroundMask.setVisibility(View.VISIBLE);
					backgroundMask.setClickable(true);
					backgroundMask.setEnabled(true);
				}
			});
			animation.setInterpolator(new DecelerateInterpolator());
			pricePanel.startAnimation(animation);
		} else {
			pricePanel.setVisibility(View.VISIBLE);
			backgroundMask.setVisibility(View.VISIBLE);
			backgroundMask.setClickable(true);
			backgroundMask.setEnabled(true);
		}
	}

	/**
	 * 显示搜索结果数量
	 */
	protected void showSearchResult(int total) {
		// Shown only while the activity is in the foreground. The popup is created or updated,
		// placed 140 dp from the top of the window, and dismissed after 2000 ms.
		if (!isPaused) {
			showResultToast(total);
			if (this != null) {
				toastPopup.showAtLocation(regionArrow, Gravity.TOP, 0,
						DensityUtil.dip2px(this, 140));
			}
			// The delayed dismiss checks isFinishing so that it does not act on an activity that
			// is closing.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (HouseListAcitivity.this != null
							&& !HouseListAcitivity.this.isFinishing()) {
						dismissToast();
					}
				}
			}, 2000);
		}
	}

	/**
	 * 显示房源数量
	 */
	private void showResultToast(int total) {
		try {
			// Builds the popup once, then only updates its text on later calls. It is 204 × 36 dp
			// with a transparent background and does not close on outside taps.
			if (toastPopup == null || toastText == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
				View popupView = inflater.inflate(R.layout.rent_main_toast_house_total, null);
				toastText = (TextView) popupView.findViewById(R.id.toast_tv);
				toastText.setText("为您找到" + total + "套房源");

				popupView.setFocusable(true);
				popupView.setFocusableInTouchMode(true);

				toastPopup = new PopupWindow(this);
				toastPopup.setContentView(popupView);
				toastPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				toastPopup.setWidth(DensityUtil.dip2px(this, 204));
				toastPopup.setHeight(DensityUtil.dip2px(this, 36));
				toastPopup.setOutsideTouchable(false);
				toastPopup.setAnimationStyle(R.style.anim_menu_bottombar);
			} else {
				toastText.setText("为您找到" + total + "套房源");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 显示排序面板
	 *
	 * @param animate
	 */
	private void showSortPanel(boolean animate) {
		try
		{
			// Unlike the other panels, this one slides up from one full height below.
			initSortOptions();
			sortShowing = true;
			if (animate) {
				TranslateAnimation animation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				animation.setDuration(200);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						sortPanel.setVisibility(View.VISIBLE);
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						backgroundMask.setVisibility(View.VISIBLE);
						backgroundMask.setClickable(true);
						backgroundMask.setEnabled(true);
					}
				});
				animation.setInterpolator(new DecelerateInterpolator());
				sortPanel.startAnimation(animation);
			} else {
				sortPanel.setVisibility(View.VISIBLE);
				backgroundMask.setVisibility(View.VISIBLE);
				backgroundMask.setClickable(true);
				backgroundMask.setEnabled(true);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 显示户型面板
	 */
	private void showRoomPanel(boolean animate) {
		try
		{
			// Builds the room list on first use, then drops the panel down from above like the
			// price panel.
			initRoomList();
			roomShowing = true;
			if (animate) {
				TranslateAnimation animation = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				animation.setDuration(200);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						roomPanel.setVisibility(View.VISIBLE);
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						backgroundMask.setVisibility(View.VISIBLE);
						backgroundMask.setClickable(true);
						backgroundMask.setEnabled(true);
					}
				});
				animation.setInterpolator(new DecelerateInterpolator());
				roomPanel.startAnimation(animation);
			} else {
				roomPanel.setVisibility(View.VISIBLE);
				backgroundMask.setVisibility(View.VISIBLE);
				backgroundMask.setClickable(true);
				backgroundMask.setEnabled(true);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 显示更多面板
	 * @param animate
	 */
	private void showMorePanel(boolean animate) {
		// Nothing is rebuilt here: the more panel's controls were wired once in bindViews, and
		// checkInIndex carries over between openings.
		moreShowing = true;
		if (animate)
		{
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			animation.setDuration(200);
			animation.setAnimationListener(new Animation.AnimationListener()
			{
				@Override
				public void onAnimationStart(Animation animation)
				{
					morePanel.setVisibility(View.VISIBLE);
				}
				@Override
				public void onAnimationRepeat(Animation animation)
				{
				}

				@Override
				public void onAnimationEnd(Animation animation)
				{
					backgroundMask.setVisibility(View.VISIBLE);
					backgroundMask.setClickable(true);
					backgroundMask.setEnabled(true);
				}
			});
			animation.setInterpolator(new DecelerateInterpolator());
			morePanel.startAnimation(animation);
		}
		else
		{
			morePanel.setVisibility(View.VISIBLE);
			backgroundMask.setVisibility(View.VISIBLE);
			backgroundMask.setClickable(true);
			backgroundMask.setEnabled(true);
		}
	}

	/**
	 * 初始化尺寸
	 */
	private void initDimens() {
		// Converts the region panel sizes from dp to pixels once; hideSubPanel and showSubPanels
		// depend on these values.
		smallWidth = DensityUtil.dip2px(this, 90);
		panelWidth = DensityUtil.dip2px(this, 180);
		panelHeight = DensityUtil.dip2px(this, 400);
	}

	/**
	 * 加载区域数据
	 */
	private void loadRegions(boolean noLimit)
	{
		// Fills the middle column with regions. CartDao is read only while the list is empty, and
		// a single "不限" placeholder is added if nothing is stored.
		if (this.regions.size() == 0)
		{
			this.regions = CartDao.getRegions(this);
		}
		Log.e("RentFragment", "quyu_list2_quyu = " + this.regions.size());
		if ((this.regions == null) || (this.regions.size() == 0))
		{
			this.regions.add(new TabRegion("不限", "0", TheApplication.cityId));
		}
		if (this.tabAdapter == null)
		{
			this.tabAdapter = new TabOptionAdapter(this, this.regions);
			this.regionListView.setAdapter(this.tabAdapter);
		}
		else
		{
			// Region mode 0 reuses the shared adapter, so switching between 商圈, 地铁 and 附近 keeps
			// one adapter on regionListView.
			this.tabAdapter.setData(this.regions, 0);
			this.tabAdapter.notifyDataSetChanged();
		}
		this.regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				TabRegion region = (TabRegion) parent.getItemAtPosition(position);
				// Picking a region fills the third column with its zones before sliding it in. The
				// query waits for a zone to be chosen.
				HouseListAcitivity.this.showRegionZones(region);
				HouseListAcitivity.this.showSubPanels();
			}
		});
	}

	/**
	 * 绑定控件
	 */
	private void bindViews() {
		// Must run before initData: initData, applyIntentFilters and bindListeners all write to
		// the views found here.
		titleWidget = (TitleWidget) findViewById(R.id.title);
		rentListView = (ListView) findViewById(R.id.rent_lv);
		filterTypeListView = (ListView) findViewById(R.id.rent_quyu_lv1);
		regionListView = (ListView) findViewById(R.id.rent_quyu_lv2);
		subRegionListView = (ListView) findViewById(R.id.rent_quyu_lv3);
		priceListView = (ListView) findViewById(R.id.rent_zujin_lv);
		sortListView = (ListView) findViewById(R.id.rent_paixu_lv);
		roomListView = (ListView) findViewById(R.id.rent_huxing_lv);

		regionPanel = (RelativeLayout) findViewById(R.id.rent_hidden_quyu_rl);
		pricePanel = (InterceptRelativelayout) findViewById(R.id.rent_hidden_zujin_rl);
		sortPanel = (RelativeLayout) findViewById(R.id.rent_hidden_paixu_rl);
		roomPanel = (RelativeLayout) findViewById(R.id.rent_hidden_huxing_rl);
		morePanel = (InterceptRelativelayout) findViewById(R.id.rent_hidden_more_rl);
		backgroundMask = (TextView) findViewById(R.id.rent_bg_tv);
		regionLayout = (LinearLayout) findViewById(R.id.rent_ll_quyu);
		priceLayout = (LinearLayout) findViewById(R.id.rent_ll_zujin);
		moreLayout = (LinearLayout) findViewById(R.id.rent_ll_gengduo);
		sortLayout = (LinearLayout) findViewById(R.id.rent_ll_paixu);

		regionArrow = (ImageView) findViewById(R.id.rent_iv_quyu);
		priceArrow = (ImageView) findViewById(R.id.rent_iv_zujin);
		sortArrow = (ImageView) findViewById(R.id.rent_iv_paixu);
		moreArrow = (ImageView) findViewById(R.id.rent_iv_gengduo);

		regionText = (TextView) findViewById(R.id.rent_tv_quyu);
		priceText = (TextView) findViewById(R.id.rent_tv_zujin);
		sortText = (TextView) findViewById(R.id.rent_tv_paixu);
		moreText = (TextView) findViewById(R.id.rent_tv_gengduo);
		priceButton = (Button) findViewById(R.id.zujin_btn);
		noHouseLayout = (RelativeLayout) findViewById(R.id.rl_no_house);
		hasHouseLayout = (RelativeLayout) findViewById(R.id.rl_has_house);
		noNetLayout = (RelativeLayout) findViewById(R.id.rl_no_net);
		noNetText = (TextView) findViewById(R.id.tv_no_net2);
		noNetProgress = (ProgressBar) findViewById(R.id.pb_no_net);
		sortLabel = (TextView) findViewById(R.id.tv_sort);

		priceSeekbar = (RangeSeekbar) findViewById(R.id.seekbar);
		priceMinText = (TextView) findViewById(R.id.tv_zujin1);
		priceMaxText = (TextView) findViewById(R.id.tv_zujin2);

		moreCountText = (TextView) findViewById(R.id.rent_more_tv_num);
		moreSubLayout = (RelativeLayout) findViewById(R.id.rl_rent_more_sub);
		moreAddLayout = (RelativeLayout) findViewById(R.id.rl_rent_more_add);
		moreConfirmButton = (Button) findViewById(R.id.btn_more_sure);
		anyTimeButton = (Button) findViewById(R.id.btn_anyTime);
		fineDecorationButton = (Button) findViewById(R.id.btn_fineDecoration);
		applianceButton = (Button) findViewById(R.id.btn_sllAppliance);
		newButton = (Button) findViewById(R.id.btn_new);

		// The unselected padding of anyTimeButton becomes the reference that toggleOption restores
		// and offsets by 5 pixels.
		defaultPaddingBottom = anyTimeButton.getPaddingBottom();
		defaultPaddingTop = anyTimeButton.getPaddingTop();
		defaultPaddingRight = anyTimeButton.getPaddingRight();
		defaultPaddingLeft = anyTimeButton.getPaddingLeft();

		priceSeekbar.setOnCursorChangeListener(new RangeSeekbar.OnCursorChangeListener()
		{
			public void onTopChanged(int leftValue, int rightValue)
			{
				// Seekbar values are in thousands and 0 means no limit. Left 0 and right 5 show
				// "不限" and "5000".
				if (leftValue == 0)
				{
					HouseListAcitivity.this.priceMinText.setText("不限");
				}
				else
				{
					HouseListAcitivity.this.priceMinText.setText(leftValue * 1000 + "");
				}
				if (rightValue == 0)
				{
					HouseListAcitivity.this.priceMaxText.setText("不限");
				}
				else
				{
					HouseListAcitivity.this.priceMaxText.setText(rightValue * 1000 + "");
				}
			}
		});
		// One shared listener serves all of these views; it tells them apart by view id.
		noNetLayout.setOnClickListener(clickListener);
		sortLabel.setOnClickListener(clickListener);
		moreSubLayout.setOnClickListener(clickListener);
		moreAddLayout.setOnClickListener(clickListener);
		moreConfirmButton.setOnClickListener(clickListener);
		anyTimeButton.setOnClickListener(clickListener);
		fineDecorationButton.setOnClickListener(clickListener);
		applianceButton.setOnClickListener(clickListener);
		newButton.setOnClickListener(clickListener);
	}

	final void initData()
	{
		// Without a connection only the no-network layout is shown and no tab listeners are bound;
		// the retry tap calls back here.
		if (isNetworkAvailable(this))
		{
			showContent();
			Intent intent = getIntent();
			// rentType 0, 1 or 2 picks the title and, in refreshRentList and the scroll listener,
			// the kind of list requested and shown.
			this.rentType = intent.getIntExtra("rentType", 0);
			if (this.rentType == 0) {
				titleWidget.setTitle("不限");
			} else if (this.rentType == 1) {
				titleWidget.setTitle("合租");
			} else if (this.rentType == 2) {
				titleWidget.setTitle("整租");
			}
			this.searchParams = new RequestParams(1L, 20);
			// searchParams must already exist at this point, because applyIntentFilters writes the
			// Intent's filters into it before the first request.
			applyIntentFilters(intent);
			this.searchParams.setPageNo(this.pageNumber);
			this.searchParams.setRentType(this.rentType);
			requestHouses(this.searchParams.toMap());
			// Regions and subway lines are read from the database after the first request has been
			// sent. The region and subway loaders only re-read them while the lists are empty.
			this.regions = CartDao.getRegions(this);
			this.subways = CartDao.getSubways(this);
			resetPriceLabels();
			// Tab and list listeners are bound only after a successful start, so filters cannot be
			// used before searchParams exists.
			bindListeners();
		}
		else
		{
			showNoNet();
		}
	}

	/**
	 * 根据intent的参数，设置筛选条件
	 * @param intent
	 */
	private void applyIntentFilters(Intent intent)
	{
		// Reads the point, price and room-count filters passed by the caller. Each is shown on its
		// tab and written into searchParams; missing or empty extras are skipped.
		String point = intent.getStringExtra("point");
		String price = intent.getStringExtra("price");
		String roomCount = intent.getStringExtra("huxing");
		int pointType = intent.getIntExtra("pointType", 0);
		int pointTypeSec = intent.getIntExtra("pointTypeSec", 0);
		if (!StringUtil.isEmpty(point))
		{
			// Labels longer than 4 characters are cut to their first 3 plus "...". A 5-character
			// label shows 3 characters and the dots.
			if (point.length() > 4)
			{
				String text = point.substring(0, 3);
				this.regionText.setText(text + "...");
			}
			else
			{
				this.regionText.setText(point);
			}
			// pointType picks the family (1 subway, 2 region, 3 distance) and pointTypeSec the
			// level. The same point string is sent as the id.
			if (pointType == 1)
			{
				if (pointTypeSec == 2) {
					this.searchParams.setSubwayId(point);
				} else if (pointTypeSec == 3) {
					this.searchParams.setStationId(point);
				}
			}
			else if (pointType == 2)
			{
				if (pointTypeSec == 2) {
					this.searchParams.setZoneId(point);
				} else if (pointTypeSec == 3) {
					this.searchParams.setRegionId(point);
				}
			}
			else if (pointType == 3)
			{
				// Only the first character is used as the number of kilometres. "2千米内" gives
				// "2000", so the distance is 2000.
				int pointValue = Integer.valueOf(point.charAt(0) + "000").intValue();
				this.searchParams.setDistance(pointValue);
			}
		}
		if (!StringUtil.isEmpty(price))
		{
			this.priceText.setText(price);

			String[] startAndEndPriceTextArray = price.split("-");

			// The text follows the price list labels. "不限" is handled before the split, and 999999
			// serves as the open upper bound.
			if (price.equals("不限"))
			{
				this.searchParams.setPriceRange(0, 999999);
			}
			else if (startAndEndPriceTextArray.length == 1)
			{
				// A single part ends in "以下" or "以上". The last character picks the direction, and
				// dropping the last 3 characters leaves the number: "2000元以下" gives 0 to 2000, and
				// "10000元以上" gives 10000 to 999999.
				String pointStartMaxOrMinStr = startAndEndPriceTextArray[0];
				String s = String.valueOf(pointStartMaxOrMinStr.charAt(pointStartMaxOrMinStr.length() - 1));
				int intPrice = Integer.valueOf(pointStartMaxOrMinStr.substring(0, pointStartMaxOrMinStr.length() - 3));
				if (s.equals("上"))
				{
					this.searchParams.setPriceRange(intPrice, 999999);
				}
				else if (s.equals("下"))
				{
					this.searchParams.setPriceRange(0, intPrice);
				}
			} else {
				// Two parts are a range. The trailing "元" is removed from the second one, so
				// "2000-3000元" gives 2000 to 3000.
				int start = Integer.valueOf(startAndEndPriceTextArray[0]);
				int end = Integer.valueOf(startAndEndPriceTextArray[1].substring(0, startAndEndPriceTextArray[1].length() - 1));
				this.searchParams.setPriceRange(start, end);
			}
		}
		if (!StringUtil.isEmpty(roomCount))
		{
			this.moreText.setText(roomCount);
			// Labels match initRoomList; "四室及以上" is sent as 4.
			if (roomCount.equals("一室"))
			{
				this.searchParams.setRoomCount(1);
			}
			else if (roomCount.equals("二室"))
			{
				this.searchParams.setRoomCount(2);
			}
			else if (roomCount.equals("三室"))
			{
				this.searchParams.setRoomCount(3);
			}
			else if (roomCount.equals("四室及以上"))
			{
				this.searchParams.setRoomCount(4);
			}
		}
	}

	/**
	 * 显示无房源界面
	 */
	protected void showEmptyState() {
		// Covers the list with the empty layout. The no-network layout is left as it is.
		noHouseLayout.setVisibility(View.VISIBLE);
		hasHouseLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * 重置价格筛选项
	 */
	private void resetPriceLabels() {
		priceMinText.setText("不限");
		priceMaxText.setText("不限");
	}

	private void showContent() {
		// Shows the list container and hides both the empty and no-network layouts. It runs on
		// each tab tap and at the start of initData.
		noNetLayout.setVisibility(View.INVISIBLE);
		noHouseLayout.setVisibility(View.INVISIBLE);
		hasHouseLayout.setVisibility(View.VISIBLE);
	}

	private void showNoNet() {
		// Swaps the retry progress bar back to the hint text, so a failed retry looks the same as
		// the first failure.
		hasHouseLayout.setVisibility(View.INVISIBLE);
		noHouseLayout.setVisibility(View.INVISIBLE);
		noNetLayout.setVisibility(View.VISIBLE);
		noNetProgress.setVisibility(View.INVISIBLE);
		noNetText.setVisibility(View.VISIBLE);
	}

	final void refreshRentList()
	{
		// Page 1 gets a new adapter over rentItems, which also scrolls the list back to the top.
		// Later pages only notify the existing adapter, which keeps the scroll position.
		this.noHouseLayout.setVisibility(View.INVISIBLE);
		this.hasHouseLayout.setVisibility(View.VISIBLE);
		if (this.pageNumber == 1)
		{
			if (rentType == 1) {
				rentAdapter = new RentListAdapter(this, rentItems, 1);
			} else if (rentType == 2) {
				rentAdapter = new RentListAdapter(this, rentItems, 2);
			} else {
				rentAdapter = new RentListAdapter(this, rentItems, rentType);
			}
			this.rentListView.setAdapter(this.rentAdapter);
		}
		else
		{
			this.rentAdapter.notifyDataSetChanged();
		}
	}

	private void bindListeners()
	{
		// Tabs pass their numbers to onFilterTabClicked. sortLayout sends 3 and moreLayout sends
		// 4. Each tap first closes any count popup.
		this.regionLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				HouseListAcitivity.this.dismissToast();
				HouseListAcitivity.this.onFilterTabClicked(1);
			}
		});
		this.priceLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				HouseListAcitivity.this.dismissToast();
				HouseListAcitivity.this.onFilterTabClicked(2);
			}
		});
		this.moreLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				HouseListAcitivity.this.dismissToast();
				HouseListAcitivity.this.onFilterTabClicked(4);
			}
		});
		this.sortLayout.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				HouseListAcitivity.this.dismissToast();
				HouseListAcitivity.this.onFilterTabClicked(3);
			}
		});
		this.backgroundMask.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The mask closes only the first open panel found, checking region, third column,
				// price, sort, room and then more. Except for the third column, the empty state
				// comes back when there are no results.
				HouseListAcitivity.this.resetFilterIcons();
				if (HouseListAcitivity.this.regionShowing) {
					HouseListAcitivity.this.hideRegionPanel();
					if (HouseListAcitivity.this.rentItems.size() == 0) {
						HouseListAcitivity.this.showEmptyState();
					}
				} else if (HouseListAcitivity.this.subPanelShowing) {
					HouseListAcitivity.this.hideSubPanel();
				} else if (HouseListAcitivity.this.priceShowing) {
					HouseListAcitivity.this.hidePricePanel();
					if (HouseListAcitivity.this.rentItems.size() == 0) {
						HouseListAcitivity.this.showEmptyState();
					}
				} else if (HouseListAcitivity.this.sortShowing) {
					HouseListAcitivity.this.hideSortPanel();
					if (HouseListAcitivity.this.rentItems.size() == 0) {
						HouseListAcitivity.this.showEmptyState();
					}
				} else if (HouseListAcitivity.this.roomShowing) {
					HouseListAcitivity.this.hideRoomPanel();
					if (HouseListAcitivity.this.rentItems.size() == 0) {
						HouseListAcitivity.this.showEmptyState();
					}
				} else if (HouseListAcitivity.this.moreShowing) {
					HouseListAcitivity.this.hideMorePanel();
					if (HouseListAcitivity.this.rentItems.size() == 0) {
						HouseListAcitivity.this.showEmptyState();
					}
				}
			}
		});
		this.priceButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Seekbar values are in thousands. Both ends at 0 means no price filter; otherwise
				// both are multiplied by 1000, so 2 and 5 give "2000-5000元" and a range of 2000 to
				// 5000.
				int start = (int) HouseListAcitivity.this.priceSeekbar.getCurLeftValue();
				int end = (int) HouseListAcitivity.this.priceSeekbar.getCurRightValue();
				if ((start == 0) && (end == 0))
				{
					HouseListAcitivity.this.priceText.setText("不限");
					HouseListAcitivity.this.searchParams.setPriceRange(0, 999999);
				}
				else
				{
					start *= 1000;
					end *= 1000;
					HouseListAcitivity.this.priceText.setText(start + "-" + end + "元");
					HouseListAcitivity.this.searchParams.setPriceRange(start, end);
				}
				HouseListAcitivity.this.resetFilterIcons();
				HouseListAcitivity.this.hidePricePanel();
				HouseListAcitivity.this.pageNumber = 1;
				HouseListAcitivity.this.searchParams.setPageNo(HouseListAcitivity.this.pageNumber);
				HouseListAcitivity.this.requestHouses(HouseListAcitivity.this.searchParams.toMap());
			}
		});

		this.rentListView.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount)
			{
			}

			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// 滑到底部且未在加载时请求下一页
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& (view.getLastVisiblePosition() == view.getCount() - 1)
						&& (!HouseListAcitivity.this.isLoading)
						&& rentItems.size() != 0)
				{
					// Next page: only the page number changes, and rentType is written again.
					// handler appends the results because pageNumber is above 1.
					HouseListAcitivity.this.pageNumber += 1;
					HouseListAcitivity.this.searchParams.setPageNo(HouseListAcitivity.this.pageNumber);
					searchParams.setRentType(HouseListAcitivity.this.rentType);
					HouseListAcitivity.this.requestHouses(HouseListAcitivity.this.searchParams.toMap());
				}
			}
		});
		this.titleWidget.setReturnListener(new TitleWidget.ReturnListener()
		{
			@Override
			public void returnButtonOnclick()
			{
				// The title back button closes the activity without setting a result, unlike the
				// hardware back key in onKeyDown.
				HouseListAcitivity.this.finish();
			}
		});
	}

	/**
	 * 隐藏区域面板
	 */
	final void hideRegionPanel() {
		// Slides the panel up out of view over 200 ms. The panel and the mask go GONE and the mask
		// stops taking taps only at animation end, while the flag below is cleared at once.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		animation.setDuration(200);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				regionPanel.setVisibility(View.GONE);
				backgroundMask.setVisibility(View.GONE);
				backgroundMask.setClickable(false);
				backgroundMask.setEnabled(false);
			}
		});
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		regionPanel.startAnimation(animation);
		regionShowing = false;
	}

	/**
	 * 隐藏价格面板
	 */
	final void hidePricePanel() {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		animation.setDuration(200);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				pricePanel.setVisibility(View.GONE);
				backgroundMask.setVisibility(View.GONE);
				backgroundMask.setClickable(false);
				backgroundMask.setEnabled(false);
			}
		});
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		pricePanel.startAnimation(animation);
		priceShowing = false;
	}

	/**
	 * 隐藏排序面板
	 */
	final void hideSortPanel() {
		// Mirror of showSortPanel: it slides down out of view instead of up.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1.0f);
		animation.setDuration(200);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				sortPanel.setVisibility(View.GONE);
				backgroundMask.setVisibility(View.GONE);
				backgroundMask.setClickable(false);
				backgroundMask.setEnabled(false);
			}
		});
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		sortPanel.startAnimation(animation);
		sortShowing = false;
	}

	/**
	 * 隐藏户型面板
	 */
	final void hideRoomPanel() {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		animation.setDuration(200);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				roomPanel.setVisibility(View.GONE);
				backgroundMask.setVisibility(View.GONE);
				backgroundMask.setClickable(false);
				backgroundMask.setEnabled(false);
			}
		});
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		roomPanel.startAnimation(animation);
		roomShowing = false;
	}

	/**
	 * 隐藏更多面板
	 */
	final void hideMorePanel() {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		animation.setDuration(200);
		animation.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationEnd(Animation animation)
			{
				morePanel.setVisibility(View.GONE);
				backgroundMask.setVisibility(View.GONE);
				backgroundMask.setClickable(false);
				backgroundMask.setEnabled(false);
			}
		});
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		morePanel.startAnimation(animation);
		moreShowing = false;
	}

	private void initFilterLists()
	{
		// The filter-type column is built before the middle column, because initRegionList reads
		// filterTypeAdapter's selected index.
		initNearbyList();
		initRegionList();
	}

	private void initPriceOptions()
	{
		initPriceList();
	}

	private void initSortOptions()
	{
		initSortList();
	}

	private void initSortList()
	{
		// The six sort labels and their adapter are built once. Choosing one changes the tab text
		// and re-sends the current searchParams from page 1.
		if (this.sortFlags == null)
		{
			this.sortFlags = new ArrayList<PersonalFlag>();
			this.sortFlags.add(new PersonalFlag(1, "推荐排序"));
			this.sortFlags.add(new PersonalFlag(2, "最新房源"));
			this.sortFlags.add(new PersonalFlag(3, "距离从近到远"));
			this.sortFlags.add(new PersonalFlag(4, "租金从低到高"));
			this.sortFlags.add(new PersonalFlag(5, "租金从高到低"));
			this.sortFlags.add(new PersonalFlag(6, "面积从大到小"));
		}
		if (this.sortAdapter == null)
		{
			this.sortAdapter = new FlagAdapter(this, this.sortFlags);
			this.sortListView.setAdapter(this.sortAdapter);
			this.sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					PersonalFlag flag = (PersonalFlag) parent.getItemAtPosition(position);
					sortText.setText(flag.getName());
					resetFilterIcons();
					hideSortPanel();
					pageNumber = 1;
					searchParams.setPageNo(pageNumber);
					requestHouses(searchParams.toMap());
				}
			});
		}
	}

	private void initPriceList()
	{
		// The eight price labels and their adapter are built once. Flag ids map to fixed ranges in
		// the click handler.
		if (this.priceFlags == null)
		{
			this.priceFlags = new ArrayList<PersonalFlag>();
			this.priceFlags.add(new PersonalFlag(1, "不限"));
			this.priceFlags.add(new PersonalFlag(2, "2000元以下"));
			this.priceFlags.add(new PersonalFlag(3, "2000-3000元"));
			this.priceFlags.add(new PersonalFlag(4, "3000-4000元"));
			this.priceFlags.add(new PersonalFlag(5, "4000-5000元"));
			this.priceFlags.add(new PersonalFlag(6, "5000-7000元"));
			this.priceFlags.add(new PersonalFlag(7, "7000-10000元"));
			this.priceFlags.add(new PersonalFlag(8, "10000元以上"));
		}
		if (this.priceAdapter == null)
		{
			this.priceAdapter = new FlagAdapter(this, this.priceFlags);
			this.priceListView.setAdapter(this.priceAdapter);
			this.priceListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					PersonalFlag flag = (PersonalFlag) parent.getItemAtPosition(position);
					priceText.setText(flag.getName());
					// Ids match the labels above, and 999999 stands in for no upper bound. Id 3
					// "2000-3000元" sends 2000 to 3000.
					switch (flag.getId())
					{
					case 1:
						searchParams.setPriceRange(0, 999999);
						break;
					case 2:
						searchParams.setPriceRange(0, 2000);
						break;
					case 3:
						searchParams.setPriceRange(2000, 3000);
						break;
					case 4:
						searchParams.setPriceRange(3000, 4000);
						break;
					case 5:
						searchParams.setPriceRange(4000, 5000);
						break;
					case 6:
						searchParams.setPriceRange(5000, 7000);
						break;
					case 7:
						searchParams.setPriceRange(7000, 10000);
						break;
					case 8:
						searchParams.setPriceRange(10000, 999999);
						break;
					default:
						break;
					}
					resetFilterIcons();
					hidePricePanel();
					pageNumber = 1;
					searchParams.setPageNo(pageNumber);
					requestHouses(searchParams.toMap());
				}
			});
		}
	}

	private void initRoomList()
	{
		// Ids run from 1 to 5, so subtracting 1 gives 0 for "不限" up to 4 for "四室及以上".
		if (this.roomFlags == null)
		{
			this.roomFlags = new ArrayList<PersonalFlag>();
			this.roomFlags.add(new PersonalFlag(1, "不限"));
			this.roomFlags.add(new PersonalFlag(2, "一室"));
			this.roomFlags.add(new PersonalFlag(3, "二室"));
			this.roomFlags.add(new PersonalFlag(4, "三室"));
			this.roomFlags.add(new PersonalFlag(5, "四室及以上"));
		}
		if (this.roomAdapter == null)
		{
			this.roomAdapter = new FlagAdapter(this, this.roomFlags);
			this.roomListView.setAdapter(this.roomAdapter);
			this.roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					PersonalFlag flag = (PersonalFlag) parent.getItemAtPosition(position);
					// 选项序号即户型室数，“不限”为0
					searchParams.setRoomCount(flag.getId() - 1);
					moreText.setText(flag.getName());
					resetFilterIcons();
					hideRoomPanel();
					pageNumber = 1;
					searchParams.setPageNo(pageNumber);
					requestHouses(searchParams.toMap());
				}
			});
		}
	}

	private void initNearbyList()
	{
		// The three filter types are built once. A tap records the selected row in the adapter, so
		// reopening the panel restores that type through initRegionList.
		if (this.filterTypes == null)
		{
			this.filterTypes = new ArrayList<PersonalFlag>();
			this.filterTypes.add(new PersonalFlag(1, "商圈"));
			this.filterTypes.add(new PersonalFlag(2, "地铁"));
			this.filterTypes.add(new PersonalFlag(3, "附近"));
		}
		if (this.filterTypeAdapter == null)
		{
			this.filterTypeAdapter = new FilterTypeAdapter(this, this.filterTypes);
			this.filterTypeListView.setAdapter(this.filterTypeAdapter);
			this.filterTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					FilterTypeAdapter adapter = (FilterTypeAdapter) parent.getAdapter();
					adapter.setSelectedIndex(position);
					HouseListAcitivity.this.onFlagSelected((PersonalFlag) parent.getItemAtPosition(position));
				}
			});
		}
	}

	private void initRegionList()
	{
		// When the database has no regions, a region download for startTime is requested and a
		// "不限" placeholder is shown in the meantime.
		if (this.regions.size() == 0) {
			this.regions = CartDao.getRegions(this);
		}
		Log.e("RentFragment", "quyu_list2_quyu = " + this.regions.size());
		if ((this.regions == null) || (this.regions.size() <= 0))
		{
			ApiClient.requestRegionData(startTime);
			this.regions.add(new TabRegion("不限", "0", TheApplication.cityId));
		}
		// The selected row of the type column (0 商圈, 1 地铁, 2 附近) picks the loader for the middle
		// column.
		switch (this.filterTypeAdapter.getSelectedIndex())
		{
		case 0:
			loadRegions(false);
			break;
		case 1:
			showSubwayOptions();
			break;
		case 2:
			showDistanceOptions();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: sizes and check-in labels come first, then bindViews, because
		// initData writes to those views and may send the first request.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rent_main);
		startTime = TheApplication.cityId;
		checkInTimeLabels = getResources().getStringArray(R.array.search_checkInTime_array);

		initDimens();

		bindViews();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets result code 20 and finishes; the key event is still passed to the superclass
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(20);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		// Closes the count popup and sets isPaused so that no popup appears while in the
		// background. Page tracking ends "list" and, for rentType 1 or 2, the matching joint or
		// entire list page.
		super.onPause();
		dismissToast();
		isPaused = true;
		MobclickAgent.onPageEnd("list");

		if (rentType == 1) {
			MobclickAgent.onPageEnd("jointlist");
		} else if (rentType == 2) {
			MobclickAgent.onPageEnd("entirelist");
		}
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing isPaused lets later first-page results show the count popup again. Page
		// tracking mirrors onPause.
		isPaused = false;
		MobclickAgent.onPageStart("list");

		if (rentType == 1) {
			MobclickAgent.onPageStart("jointlist");
		} else if (rentType == 2) {
			MobclickAgent.onPageStart("entirelist");
		}
		MobclickAgent.onResume(this);
	}

	public void startLoadingThread() {
		// Sends the current searchParams from a new thread; the reply still comes back through
		// handler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				requestHouses(searchParams.toMap());
			}
		}).start();
	}

	public void dismissToast() {
		// Safe to call at any time: it does nothing before the popup is first built or while it is
		// hidden.
		if (toastPopup != null && toastPopup.isShowing()) {
			toastPopup.dismiss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1002 carries a whole RequestParams under "buildSearch". It replaces the
		// current filters and the query is re-sent from page 1.
		if (resultCode == 1002) {
			searchParams = (RequestParams) data.getSerializableExtra("buildSearch");
			pageNumber = 1;
			searchParams.setPageNo(pageNumber);
			requestHouses(searchParams.toMap());
		}
	}
}
