/*
 * Shows a rental house list under a row of filter tabs, where each tab opens a dropdown panel over
 * the list. Each panel edits local selection state, and on confirm it pushes the chosen values
 * into mPresenter and logs an "Lselect" event. mPresenter is built with this activity as its view,
 * and its results come back through the IHouseListView callbacks implemented here:
 * refreshHouseList, refreshLoveHouseList, refreshAreaListData, showSuccessWindow and the dialog
 * hooks. In onCreate, judgeSource reads the intent's rentType, from and flag extras and hands off
 * to one process method, which sets the title, picks the old or new filter bar (isOldSerach) and
 * starts the first query. One dim overlay, mBgTextView, is shown and hidden together with
 * whichever panel is open. While mShowCallBarr is set, a Timer asks the presenter for
 * bullet-screen data every 15 seconds between onResume and onStop, and mHander hides that banner 5
 * seconds after it appears.
 */
package com.sydenex.client.biz.renter.ac;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydenex.client.biz.renter.adapter.HouseListAreaLv1Adapter;
import com.sydenex.client.biz.renter.adapter.HouseListAreaLv2Adapter;
import com.sydenex.client.biz.renter.adapter.HouseListAreaLv3Adapter;
import com.sydenex.client.biz.renter.adapter.HouseListExtAdapter;
import com.sydenex.client.biz.renter.adapter.HouseListRentAdapter;
import com.sydenex.client.biz.renter.presenter.IHouseListPresenter;
import com.sydenex.client.biz.renter.view.IHouseListView;
import com.sydenex.client.biz.renter.widget.RentMoreButton;
import com.sydenex.client.common.bean.RentExt;
import com.sydenex.client.common.bean.TabArea;
import com.sydenex.client.common.database.tables.ContinueSearch;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.sydenex.client.oldbiz.modle.PersonalFlag;
import com.sydenex.client.oldbiz.widget.InterceptRelativelayout;
import com.sydenex.client.oldbiz.widget.MyListView2;
import com.sydenex.commons.widget.RefreshableView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Message;
import android.util.Log;
import com.alibaba.fastjson.JSON;
import com.sydenex.client.R;
import com.lorletec.ddbase.commons.stats.Statistics;
import java.util.HashMap;
import android.content.Intent;
import android.os.Bundle;
import com.sydenex.client.biz.renter.presenter.HouseListPresenter;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.lorletec.ddbase.utils.NetUtils;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.lorletec.ddbase.utils.LogUtils;
import java.util.Map;
import com.sydenex.client.common.bean.BulletScreen;
import com.sydenex.client.common.bean.SearchConditionInfo;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.sydenex.client.common.bean.TabAreaSub;
import com.lorletec.ddbase.utils.StringUtils;
import android.animation.ObjectAnimator;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import com.afollestad.materialdialogs.Theme;
import com.sydenex.client.startup.activity.SelectCityActivity;
import com.lorletec.ddbase.utils.Utils;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 寻租找房列表
 * Rental house list screen: lifecycle handling, window attachment tracking,
 * extra request parameters, and click routing for the filter bar and toolbar buttons.
 * Rental house list screen: a row of filter tabs (pattern, area, rent, layout, more), each opening
 * a dropdown panel over the list, plus a pull-to-refresh list with a subscription footer and a
 * "love" list. Filter changes go to mPresenter, which owns the query parameters.
 * House list screen. Each process method sets up the title and query for one entry source. Operate
 * mode 2 selects the new filter bar; any other mode shows the old one with the area row.
 * House rental list screen. Restores search conditions, applies filters,
 * routes the incoming intent by its flag, and builds the three-level area
 * picker lists.
 * 租赁房源列表
 * 首页搜索列表页
 * Rental list screen. It holds the filter buttons, the price and type list adapters, and a
 * repeating timer that asks the presenter for bullet-screen data.
 */
public class HouseRtListActivity extends AFinalActivity implements
		View.OnClickListener, IHouseListView, AdapterView.OnItemClickListener {
	/**
	 * Request code used when a house detail screen is opened for a result from a TYPE_SEARCH,
	 * TYPE_BIZCIRCLE or TYPE_SAME_DISTRICT list. onActivityResult switches only on the result
	 * code, so this value is never compared there.
	 */
	private static final int REQUST_CODE_HOUSE_DETAIL = 10;
	/**
	 * Default for the "flag" extra. Any flag that matches none of the TYPE_ constants falls to the
	 * last branch of judgeSource, which loads the general list and uses the rent type name as the
	 * title.
	 */
	public static final int TYPE_DEFAULT = -1;
	/**
	 * Values of the "flag" intent extra, each routed by judgeSource to its own process method. The
	 * chosen value is kept in mFlag and also passed to the detail screen as "sourceType".
	 */
	public static final int TYPE_SAME_DISTRICT = 0;
	public static final int TYPE_SEARCH = 1;
	public static final int TYPE_BIZCIRCLE = 2;

	/**
	 * Continue-search entry: the saved ContinueSearch arrives in the "cs" extra. It seeds the
	 * title, rent, room type and area the first time each panel opens.
	 */
	public static final int TYPE_CONTINUE_SEARCH = 3;
	public static final int TYPE_PUSH_HOUSE = 4;
	/**
	 * Commuting entry. It is the only source where an empty result shows mEmptyLayout instead of
	 * the recommended "love" list, and the only one that fills the commuting target fields.
	 */
	public static final int TYPE_COMMUTING = 5;
	public static final int TYPE_AGENT = 6;
	public static final int TYPE_OWNER_RESBLOCK = 7;
	public static final int TYPE_OWNER_BIZCIRCLE = 8; // 业主，按商圈
	/**
	 * Result codes the detail screen may return. On either code, onActivityResult runs judgeSource
	 * again with the returned intent when that intent's flag differs from mFlag.
	 */
	public static final int RESULT_CODE_SAME_DISTRICT = 11;
	public static final int RESULT_CODE_BIZCIRCLE = 12;

	/**
	 * Log tag for the bullet-banner messages. The timer task logs with the same literal text
	 * instead of this field.
	 */
	private String TAG = "HouseRtListActivity";

	/**
	 * Footer inflated in initViews and attached below the house list. refreshHouseList shows it
	 * with 60px vertical padding when subscribing makes sense, and otherwise hides it and pulls it
	 * up with a -400px top padding.
	 */
	private View mSubscriptView;
	/**
	 * Subscription prompt inside the love layout. When it is shown, mLoveTitle is hidden, and the
	 * reverse.
	 */
	private View mLoveSubView;
	private Button mSubscriptBtn;
	private Button mBtnTypeCfm;
	private Button mBtnLoveSub;
	private TextView mSubscriptCnt;
	private TextView mTvLoveSub;
    private TextView mTitleView;//主标题栏
    private TextView mSearchView;//搜索按钮
	private TextView mPriceBtn;
	private TextView mSortView;
	/** 入住时间 */
	private TextView mMoreChkInTime;
	/** 入住时间 */
	private TextView mMoreChkInTimeLlh;
    /* 头部几个搜索条件 */
    private TextView mBackBtn;//后退按钮
	private TextView mTvBedroomType;

	private ListView mListViewRent;
	private ListView mListViewApart;
	private ListView mListViewRate;
	/**
	 * Recommended-house list shown when a search comes back empty. When it stops scrolling,
	 * mScroller logs an exposure event for its last visible row.
	 */
	private MyListView2 mListViewLoveRent;

    // 区域
    private TextView mTextArea;//区域text
    // 更多
	private TextView mTextMore;
    // 户型
	private TextView mTextApart;
    // 月租
	private TextView mTextRate;

    // 户型点击状态
	private ImageView mImageApart;
    // 更多点击状态
	private ImageView mImageMore;
    // 区域点击状态
    private ImageView mImageArea;//区域图标
    // 月租点击状态
	private ImageView mImageRate;

	private RelativeLayout mMoreAddRl;
	private RelativeLayout mMoreAddRlLlh;
    private RelativeLayout mLayoutMore;//更多布局
    private RelativeLayout mLayoutApart;//户型布局
    private RelativeLayout mLayoutArea;//区域布局
    private RelativeLayout mLayoutRate;//租金布局
    //更多界面
	private RelativeLayout mMoreSubRl;
    //新UI更多
	private RelativeLayout mMoreSubRlLlh;

    // 户型类
	private RelativeLayout mExtLayoutApart;
    // 更多类(装修\更多)
	private InterceptRelativelayout mExtLayoutMore;
    // 月租类
	private InterceptRelativelayout mExtLayoutRate;
    // 更多类(其它)
	private LinearLayout mExtLayoutMoreLlh;
    /* 二级搜索栏界面 */
    // 区域类
	private LinearLayout mExtLayoutArea;
    // 方式
    private RelativeLayout mExtLayoutPattern;//出租方式条件布局
	/** 次卧 */
	private Button mGuestBedroomBtn;
	/** 主卧 */
	private Button mMasterBedroomBtn;
	/**
	 * Bedroom row of the old "more" panel. It is visible only for shared rent, together with
	 * mLinearFeatrues, while mLinearSource takes its place for whole or unrestricted rent.
	 */
	private LinearLayout mLinearBedroom;
	/** 独立阳台 */
	private Button mPrivateBalconyBtn;
	/** 独立卫浴 */
	private Button mPrivateBathroomBtn;
	private LinearLayout mLinearFeatrues;
	private Button mSeparateBtn;
	private LinearLayout mLinearSource;
	/** 房源来源：个人 */
	private RentMoreButton mMorePersonBtn;
	/**
	 * RentMoreButton toggles of the new "more" panel. Each click calls clickBtn to flip the
	 * button's look and flips the matching MoreChoiceManagerExt flag in the same step, so the two
	 * stay in step.
	 */
	private RentMoreButton mMoreSignBtn;
	/** 精装 */
	private RentMoreButton mMoreRefinedBtn;
	private RentMoreButton mMoreGuardBtn;
	private RentMoreButton mMoreOwnerBtn;
	/** 房源来源：经纪人 */
	private RentMoreButton mMoreAgentBtn;
	/**
	 * Bullet-screen banner: a container plus prefix text, suffix text and a close control.
	 * updateBulletPop fills it and closeBulletPop hides it.
	 */
	private LinearLayout mLLPop;
	private TextView mTvPopContent;
	private TextView mTvPopClose;
	private TextView mTvPopExt;
	private TextView mTvSource;
	/** 全屋家电 */
	private Button mMoreAllAppliBtn;
	/** 家电齐全 */
	private RentMoreButton mMoreApplianceBtn;
	/** 精装修 */
	private Button mMoreFineDecoBtn;
	/** 新房 */
	private RentMoreButton mMoreNewLLhBtn;
	private RentMoreButton mMoreAlltimeBtn;
	/** 随到随住 */
	private Button mMoreAnytimeBtn;
	/**
	 * Confirm button of the old "more" panel. Its click is handled by the btn_more_sure case of
	 * mMoreOnClickListener.
	 */
	private Button mMoreConfirmBtn;
	/** 房源来源：经纪人 */
	private Button mMoreHouseAgent;
	/** 房源来源：个人 */
	private Button mMoreHousePerson;
	/** 新房 */
	private Button mMoreNewBtn;
	/**
	 * Confirm button of the new "more" panel. Its click is handled by the btn_more_cfm_llh case of
	 * mMoreLlhListener.
	 */
	private Button mMoreSureBtnLlh;
	/**
	 * Holds the recommended list and its title or subscription prompt. It is hidden at start and
	 * shown by refreshHouseList on an empty result, or by the negative button of the city dialog.
	 */
	private LinearLayout mLoveLayout;
	/**
	 * Free-form rent range inputs of the rent panel. The mPriceBtn handler reads them, and opening
	 * the rent panel from a business-circle entry pre-fills them.
	 */
	private EditText mPriceMin;
	private EditText mPriceMax;

	/**
	 * Three-column area picker: category (business, subway, nearby), then district or line, then
	 * business circle or station. The second and third columns swap adapters as the user moves
	 * through the levels.
	 */
	private ListView mAreaListViewLv1;
    // 商圈详情列表
	private ListView mAreaListViewLv2;
	private ListView mAreaListViewLv3;

	/**
	 * Sort options list. Its adapter and click listener are set once, on the first
	 * showPaixuLayout.
	 */
	private ListView mSortListview;

	/**
	 * Rent-type list (不限, 整租, 合租) shown in place of the area panel when the old filter bar is
	 * active.
	 */
	private ListView mLvPattern;

	/**
	 * Pull-to-refresh wrapper around the list. Every presenter callback that ends a load calls
	 * finishRefreshing on it.
	 */
	private RefreshableView mRfreshableView;
	private LinearLayout mEmptyLayout;
	/**
	 * Selection state of the old "more" panel (operate mode other than 2). Its flags are turned
	 * into presenter parameters only when btn_more_sure is tapped.
	 */
	private MoreChoiceManager mMoreManager;

	/**
	 * Selection state of the new "more" panel, used when DdbaseManager.getOperateMode returns 2.
	 * It is pushed to the presenter by setMoreParamsExt on btn_more_cfm_llh.
	 */
	private MoreChoiceManagerExt mMoreManagerExt; // 用户扩展需求

	/**
	 * Handler on the thread that builds the activity. Its one job is to hide the bullet banner
	 * when message 1001 arrives: that message is sent 5 seconds after each resume and after each
	 * banner is shown, and it is removed in onStop and closeBulletPop.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// MSG_CLOSE_POPWINDOW is 1001, the same value as the literal used by
			// sendEmptyMessageDelayed and removeMessages elsewhere in this class, so those calls
			// reach this case.
			case MSG_CLOSE_POPWINDOW:
				Log.d(TAG, "updateBulletPop MSG_CLOSE_POPWINDOW");

				closeBulletPop();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Created together in startPopTimer and both set to null in stopPopTimer. A cancelled
	 * java.util.Timer cannot schedule again, so the next resume must build a fresh pair.
	 */
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Popup that shows the number of houses found. It is built on the first showSuccessWindow call
	 * and reused afterwards with only its text replaced; onPause and hideSuccessWindow dismiss it,
	 * and onDestroy also drops it.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * City-switch dialog. Any dialog still held is dismissed and cleared before a new one is
	 * built, so at most one is referenced.
	 */
	private MaterialDialog mTipDlg;
    /**
     * True when the filter bar is in old mode. In that mode the first tab opens the rent-type list
     * instead of the area picker, and every panel-closing path also hides mExtLayoutPattern.
     */
    private boolean isOldSerach = false;
	/**
	 * These three start true and each is cleared the first time its panel restores a
	 * continue-search selection. That keeps later openings from overwriting what the user picked;
	 * setFilter also clears bFirstHuxing when it has already applied the room types.
	 */
	private boolean bFirstRent;
	private boolean bFirstArea;
	private boolean bFirstHuxing;
	/**
	 * Saved search conditions from the "cs" extra. processContinueSearch and setFilter read them,
	 * the first opening of the rent and type panels reads them again, and setConinueArea reloads
	 * them from the intent.
	 */
	private ContinueSearch mConditions;

	/**
	 * Owns the query parameters and the loading. Every filter confirmation ends in a call on it
	 * followed by JSON of getParams() in an "Lselect" event.
	 */
	private IHouseListPresenter mPresenter;
	/**
	 * Created on the first non-null refreshHouseList and reused after that. scrollToFirstItem and
	 * onItemClick use it without a null check, so they rely on a list having arrived first.
	 */
	private HouseListRentAdapter mListRentAdapter;
	private HouseListRentAdapter mListLoveRentAdapter;
	/**
	 * Replaced on each refreshLoveHouseList. The love-list click and scroll handlers index into it
	 * by list position.
	 */
	private List<RentExt> mRentLoveList;
    private TextView mSubTitle;//副标题栏
	/**
	 * The "flag" extra as read by judgeSource. It picks the process method, decides whether detail
	 * opens for a result, and is forwarded as "sourceType".
	 */
	private int mFlag;
	/** 跳转HouseRtListActivity时的来源 */
	private String mFrom;
	/**
	 * Recommendation id delivered with the love list. It is added to love-list click and exposure
	 * events, with null turned into "" only in the scroll event.
	 */
	private String recid;

	/**
	 * Set in onCreate when the city id is 131000, and cleared when the banner's close control is
	 * tapped. onResume starts the banner timer only while it is true.
	 */
	private boolean mShowCallBarr;
    //出行方式详情
	private double mCommutingTargetLat;
	private double mCommutingTargetLng;
	private String mCommutingTargetName;
	private int mCommutingTime;
    // 通勤所需参数
    /**
     * 出行方式
     */
	private int mCommutingMode;
    private TextView mIvCommuting;//通勤

	/**
	 * District list built by refreshAreaListData. Index 0 is a "不限" placeholder, and each later
	 * TabArea carries its own sub list whose index 0 is another "不限" entry.
	 */
	private ArrayList<?> mAreaBusiData;

	/**
	 * Category column entries: 商圈 (id 0), 地铁 (id 1, optional) and 附近 (id 2). setAreaLv2Data
	 * switches on the id, not the position, so it still works when the subway row is absent.
	 */
	private ArrayList<PersonalFlag> mAreaListLv1Data;

    // 区域区域1级列表
	private HouseListAreaLv1Adapter mAreaLv1Adapter;
	/**
	 * One second-column adapter per category, all shown in the same mAreaListViewLv2.
	 * mAreaLv3Adapter, in contrast, is rebuilt each time a district or line is opened.
	 */
	private HouseListAreaLv2Adapter mAreaLv2BusiAdapter;
	private HouseListAreaLv2Adapter mAreaLv2SubAdapter;
	private HouseListAreaLv2Adapter mAreaLv2NearAdapter;
	private HouseListAreaLv3Adapter mAreaLv3Adapter;
	/**
	 * Fixed radius choices for the nearby category, built once by setAreaLv2NearData.
	 */
	private List<TabArea> mAreaLv2Near;
	/**
	 * Subway line list with the same layout as mAreaBusiData: a "不限" placeholder first, then lines
	 * whose station lists start with "不限".
	 */
	private ArrayList<?> mAreaSubWayData;
	/**
	 * TIME_DELAY_POP is 5000 ms, the same delay that onResume and updateBulletPop write as
	 * literals.
	 */
	private final int MSG_CLOSE_POPWINDOW = 1001;
	private final int TIME_DELAY_POP = 5000;

	/**
	 * Both adapters are shared HouseListExtAdapter instances: one for the sort list and one for
	 * the old-mode rent-type list. Each is created on the first opening of its panel.
	 */
	private HouseListExtAdapter mSortListAdapter;
	private HouseListExtAdapter mRentTypeListAdapter;
	private List<PersonalFlag> mSortListData;

	/**
	 * Shared room-type adapter. Whichever of onClickApartBtn, setFilter or updateOwnerRoomInfo
	 * runs first creates it with the same five rows.
	 */
	private TypeAdapter mTypeAdapter;

	/**
	 * Created on the first rent tab click. Selection 0 is "不限", and -1 means no preset row is
	 * highlighted because a custom or derived range is in force.
	 */
	private PriceAdapter mPriceAdapter;

	/**
	 * Lets showSortAnim and hideSortAnim animate the sort chip's layout width through an
	 * ObjectAnimator property named "width".
	 */
	private ViewWrapper mSortWrapper;
    // 排序
	private RelativeLayout mExtLayoutSort;
    private RelativeLayout mLayoutPattern;//出租方式条件布局
	/**
	 * Rent-type rows in the order 不限, 整租, 合租. The list position, not the PersonalFlag id, decides
	 * the value given to setRentTypeLayout.
	 */
	private List<PersonalFlag> mLvPatternData;
	/**
	 * This backdrop is hidden and disabled whenever either panel is confirmed.
     * Dim overlay behind an open dropdown panel. Whenever it is hidden it is also disabled and
     * made unclickable, so a GONE overlay never takes clicks.
	 */
    // 筛选弹层的背景遮罩
	private TextView mBgTextView;
	/**
	 * Plain title of the recommended list, shown instead of mLoveSubView when subscribing is not
	 * offered.
	 */
	private TextView mLoveTitle;
	/**
	 * Set only by the window attach and detach callbacks. showSuccessWindow, showSelectCity and
	 * updateBulletPop show nothing while it is false.
	 */
	private boolean isAttached;

	/**
	 * One listener shared by the house list and the love list; the view id picks the behaviour.
	 * Only the moment scrolling comes to rest (SCROLL_STATE_IDLE) is handled.
	 */
	private AbsListView.OnScrollListener mScroller = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			switch (scrollState) {
			// 当不滚动时
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				switch (view.getId()) {
				case R.id.rent_lv:
					// With no network, this returns before the paging check and before the sort
					// chip animation, so the chip keeps its width.
					if (!checkNet(HouseRtListActivity.this)) {
						showToast("网络未连接");
						return;
					}

					// Loads the next page only when the last visible position equals getTotalNum()
					// and that total is at least 20. The subscription footer sits right after the
					// adapter's items, so with 20 items loaded, position 20 is the footer.
					int lastItemPosition = mListViewRent
							.getLastVisiblePosition();
					int totalNum = mPresenter.getTotalNum();

					// 判断是否滚动到底部
					if (lastItemPosition == totalNum && totalNum >= 20) {
						mPresenter.getNextPage();
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("from", mFrom);
						map.put("page", mPresenter.getPage() + "");
						Statistics.onEvent(HouseRtListActivity.this,
								"HousePaging", map);

					}

					// At the top of the list the sort chip widens to 72dp; once the first row has
					// scrolled away it narrows to 35dp.
					if (mListViewRent.getFirstVisiblePosition() == 0) {
						hideSortAnim();
					} else {
						showSortAnim();
					}
					break;
				// Logs the row at the last visible position as an exposure. It indexes
				// mRentLoveList directly, so that position must fall inside the list; null product
				// or queue ids are sent as "".
				case R.id.lv_loveHouse:
					int lastItemPositionLove = mListViewLoveRent
							.getLastVisiblePosition();

					HashMap<String, String> map = new HashMap<String, String>();
					map.put("housecount", (lastItemPositionLove) + "");
					map.put("productID", mRentLoveList.get(lastItemPositionLove)
							.getProductId() == null ? "" : mRentLoveList.get(
							lastItemPositionLove).getProductId());
					map.put("queueId", mRentLoveList.get(lastItemPositionLove)
							.getQueueId() == null ? "" : mRentLoveList.get(
							lastItemPositionLove).getQueueId());
					map.put("recid", recid == null ? "" : recid);

					Statistics.onEvent(HouseRtListActivity.this,
							"LikeExposure", map);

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
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};
	/**
	 * Click handler for the new "more" panel. The ids ending person_llh and agent_llh drive the
	 * owner and guard flags, while source_person_llh and source_agent_llh drive the person and
	 * agent flags.
	 */
	private View.OnClickListener mMoreLlhListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Steps the check-in time index within the bounds of the string array and shows the
			// matching label. The presenter gets the value only on confirm.
			case R.id.rl_rent_more_sub_llh:
				mMoreManagerExt.clickSubTime();
				mMoreChkInTimeLlh.setText(mMoreManagerExt.getStrChkInTime());
				break;
			case R.id.rl_rent_more_add_llh:
				mMoreManagerExt.clickAddTime();
				mMoreChkInTimeLlh.setText(mMoreManagerExt.getStrChkInTime());
				break;
			case R.id.btn_house_person_llh:
				mMoreOwnerBtn.clickBtn();
				mMoreManagerExt.setIsOwner(!mMoreManagerExt.isOwner());
				break;
			case R.id.btn_house_agent_llh:
				mMoreGuardBtn.clickBtn();
				mMoreManagerExt.setIsGuard(!mMoreManagerExt.isGuard());
				break;
			case R.id.btn_check_valid_llh:
				mMoreSignBtn.clickBtn();
				mMoreManagerExt.setIsSign(!mMoreManagerExt.isSign());
				break;
			case R.id.btn_appliance_valid_llh:
				mMoreApplianceBtn.clickBtn();
				mMoreManagerExt
						.setIsAppliance(!mMoreManagerExt.isAppliance());
				break;
			case R.id.btn_alltime_llh:
				mMoreAlltimeBtn.clickBtn();
				mMoreManagerExt.setIsAlltime(!mMoreManagerExt.isAlltime());
				break;
			case R.id.btn_refined_llh:
				mMoreRefinedBtn.clickBtn();
				mMoreManagerExt.setIsRefined(!mMoreManagerExt.isRefined());
				break;
			case R.id.btn_isnew_llh:
				mMoreNewLLhBtn.clickBtn();
				mMoreManagerExt.setIsNew(!mMoreManagerExt.isNew());
				break;
			case R.id.btn_source_person_llh:
				mMorePersonBtn.clickBtn();
				mMoreManagerExt.setIsPerson(!mMoreManagerExt.isPerson());
				break;
			case R.id.btn_source_agent_llh:
				mMoreAgentBtn.clickBtn();
				mMoreManagerExt.setIsAgent(!mMoreManagerExt.isAgent());
				break;

			// Confirms the new panel: hides it and the overlay, colours the tab red when any flag
			// or a non-zero time index is set, and pushes everything to the presenter.
			case R.id.btn_more_cfm_llh:
				// 隐藏更多界面
				mExtLayoutMoreLlh.setVisibility(View.GONE);

				// 更新文字颜色
				if (mMoreManagerExt.hasChoices()) {
					mTextMore.setTextColor(getResources().getColor(
							R.color.main_red_color));
				} else {
					mTextMore.setTextColor(getResources().getColor(
							R.color.main_black_color));
				}

				mTextMore.setText("更多");
				mImageMore.setBackgroundResource(R.drawable.tab_icon_down_new);
				mBgTextView.setClickable(false);
				mBgTextView.setEnabled(false);
				mBgTextView.setVisibility(View.GONE);
				// Maps the check-in time index to the value sent: 0 stays 0, 1 becomes -1, and n ≥
				// 2 becomes n−1. For example, index 3 gives 2.
				int area = 0;
				if (mMoreManagerExt.getArrPosition() == 0) {
					area = 0;
				} else if (mMoreManagerExt.getArrPosition() == 1) {
					area = -1;
				} else {
					area = mMoreManagerExt.getArrPosition() - 1;
				}
				// setMoreParamsExt takes the time value and then nine booleans in the fixed order
				// owner, guard, sign, appliance, alltime, refined, new, person, agent.
				mPresenter.setMoreParamsExt(area,
						mMoreManagerExt.isOwner(),
						mMoreManagerExt.isGuard(),
						mMoreManagerExt.isSign(),
						mMoreManagerExt.isAppliance(),
						mMoreManagerExt.isAlltime(),
						mMoreManagerExt.isRefined(),
						mMoreManagerExt.isNew(),
						mMoreManagerExt.isPerson(),
						mMoreManagerExt.isAgent());

				// Logs the full parameter map as JSON after it has been updated, so the event
				// records the filter that was just applied.
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("param", JSON.toJSONString(mPresenter.getParams()));
				Statistics.onEvent(HouseRtListActivity.this, "Lselect", map);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Click handler for the old "more" panel. Its plain Buttons are styled by hand: a selected
	 * background with white text, or the normal background with #444444 text.
	 */
	private View.OnClickListener mMoreOnClickListener = new View.OnClickListener() {
		// Scratch padding values shared by several cases. Each case fills them right before
		// changing the background, so nothing carries over between clicks.
		int bottom;
		int left;
		int right;
		int top;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_rent_more_sub:
				mMoreManager.clickSubTime();
				mMoreChkInTime.setText(mMoreManager.getStrChkInTime());
				break;
			case R.id.rl_rent_more_add:
				mMoreManager.clickAddTime();
				mMoreChkInTime.setText(mMoreManager.getStrChkInTime());
				break;
			case R.id.btn_master_bedroom:
				// 更换背景会重置内边距，先记下再恢复
				int masterBottom = mMasterBedroomBtn.getPaddingBottom();
				int masterTop = mMasterBedroomBtn.getPaddingTop();
				int masterRight = mMasterBedroomBtn.getPaddingRight();
				int masterLeft = mMasterBedroomBtn.getPaddingLeft();
				// The flag is flipped first and the style is then chosen from its new value, so
				// the button always matches mMoreManager.
				mMoreManager.setIsMasterBedroom(!mMoreManager.isMasterBedroom());
				if (mMoreManager.isMasterBedroom()) {
					mMasterBedroomBtn.setBackgroundResource(R.drawable.icon_tag_tese_select);
					mMasterBedroomBtn.setPadding(masterLeft, masterTop, masterRight, masterBottom);
					mMasterBedroomBtn.setTextColor(Color.parseColor("#ffffff"));
				} else {
					mMasterBedroomBtn.setBackgroundResource(R.drawable.icon_tag_tese);
					mMasterBedroomBtn.setPadding(masterLeft, masterTop, masterRight, masterBottom);
					mMasterBedroomBtn.setTextColor(Color.parseColor("#444444"));
				}
				break;
			case R.id.btn_guest_bedroom:
				int guestBottom = mGuestBedroomBtn.getPaddingBottom();
				int guestTop = mGuestBedroomBtn.getPaddingTop();
				int guestRight = mGuestBedroomBtn.getPaddingRight();
				int guestLeft = mGuestBedroomBtn.getPaddingLeft();
				mMoreManager.setIsGuestBedroom(!mMoreManager.isGuestBedroom());
				if (mMoreManager.isGuestBedroom()) {
					mGuestBedroomBtn.setBackgroundResource(R.drawable.icon_tag_tese_select);
					mGuestBedroomBtn.setPadding(guestLeft, guestTop, guestRight, guestBottom);
					mGuestBedroomBtn.setTextColor(Color.parseColor("#ffffff"));
				} else {
					mGuestBedroomBtn.setBackgroundResource(R.drawable.icon_tag_tese);
					mGuestBedroomBtn.setPadding(guestLeft, guestTop, guestRight, guestBottom);
					mGuestBedroomBtn.setTextColor(Color.parseColor("#444444"));
				}
				break;
			case R.id.btn_separate:
				int separateBottom = mSeparateBtn.getPaddingBottom();
				int separateTop = mSeparateBtn.getPaddingTop();
				int separateRight = mSeparateBtn.getPaddingRight();
				int separateLeft = mSeparateBtn.getPaddingLeft();
				mMoreManager.setIsSeparate(!mMoreManager.isSeparate());
				if (mMoreManager.isSeparate()) {
					mSeparateBtn.setBackgroundResource(R.drawable.icon_tag_tese_select);
					mSeparateBtn.setPadding(separateLeft, separateTop, separateRight, separateBottom);
					mSeparateBtn.setTextColor(Color.parseColor("#ffffff"));
				} else {
					mSeparateBtn.setBackgroundResource(R.drawable.icon_tag_tese);
					mSeparateBtn.setPadding(separateLeft, separateTop, separateRight, separateBottom);
					mSeparateBtn.setTextColor(Color.parseColor("#444444"));
				}
				break;
			case R.id.btn_anyTime:
				mMoreManager.setIsAnytime(!mMoreManager.isAnytime());
				bottom = mMoreAnytimeBtn.getPaddingBottom();
				top = mMoreAnytimeBtn.getPaddingTop();
				right = mMoreAnytimeBtn.getPaddingRight();
				left = mMoreAnytimeBtn.getPaddingLeft();
				if (mMoreManager.isAnytime()) {
					mMoreAnytimeBtn.setBackgroundResource(R.drawable.icon_tag_tese_select);
					mMoreAnytimeBtn.setPadding(left, top, right, bottom);
					mMoreAnytimeBtn.setTextColor(Color.parseColor("#ffffff"));
				} else {
					mMoreAnytimeBtn.setBackgroundResource(R.drawable.icon_tag_tese);
					mMoreAnytimeBtn.setPadding(left, top, right, bottom);
					mMoreAnytimeBtn.setTextColor(Color.parseColor("#444444"));
				}
				break;
			case R.id.btn_fineDecoration:
				mMoreManager.setIsFineDeco(!mMoreManager.isFineDeco());
				bottom = mMoreFineDecoBtn.getPaddingBottom();
				top = mMoreFineDecoBtn.getPaddingTop();
				right = mMoreFineDecoBtn.getPaddingRight();
				left = mMoreFineDecoBtn.getPaddingLeft();
				if (mMoreManager.isFineDeco()) {
					mMoreFineDecoBtn.setBackgroundResource(R.drawable.icon_tag_tese_select);
					mMoreFineDecoBtn.setPadding(left, top, right, bottom);
					mMoreFineDecoBtn.setTextColor(Color.parseColor("#ffffff"));
				} else {
					mMoreFineDecoBtn.setBackgroundResource(R.drawable.icon_tag_tese);
					mMoreFineDecoBtn.setPadding(left, top, right, bottom);
					mMoreFineDecoBtn.setTextColor(Color.parseColor("#444444"));
				}
				break;
			case R.id.btn_sllAppliance:
				mMoreManager.setIsAllAppli(!mMoreManager.isAllAppli());
				bottom = mMoreAllAppliBtn.getPaddingBottom();
				top = mMoreAllAppliBtn.getPaddingTop();
				right = mMoreAllAppliBtn.getPaddingRight();
				left = mMoreAllAppliBtn.getPaddingLeft();
				if (mMoreManager.isAllAppli()) {
					mMoreAllAppliBtn.setBackgroundResource(R.drawable.icon_tag_tese_select);
					mMoreAllAppliBtn.setPadding(left, top, right, bottom);
					mMoreAllAppliBtn.setTextColor(Color.parseColor("#ffffff"));
				} else {
					mMoreAllAppliBtn.setBackgroundResource(R.drawable.icon_tag_tese);
					mMoreAllAppliBtn.setPadding(left, top, right, bottom);
					mMoreAllAppliBtn.setTextColor(Color.parseColor("#444444"));
				}
				break;
			case R.id.btn_new:
				mMoreManager.setIsNew(!mMoreManager.isNew());
				bottom = mMoreNewBtn.getPaddingBottom();
				top = mMoreNewBtn.getPaddingTop();
				right = mMoreNewBtn.getPaddingRight();
				left = mMoreNewBtn.getPaddingLeft();
				if (mMoreManager.isNew()) {
					mMoreNewBtn.setBackgroundResource(R.drawable.icon_tag_tese_select);
					mMoreNewBtn.setPadding(left, top, right, bottom);
					mMoreNewBtn.setTextColor(Color.parseColor("#ffffff"));
				} else {
					mMoreNewBtn.setBackgroundResource(R.drawable.icon_tag_tese);
					mMoreNewBtn.setPadding(left, top, right, bottom);
					mMoreNewBtn.setTextColor(Color.parseColor("#444444"));
				}
				break;
			case R.id.btn_private_bathroom:
				mMoreManager.setIsIndependentToilet(!mMoreManager.isIndependentToilet());
				bottom = mPrivateBathroomBtn.getPaddingBottom();
				top = mPrivateBathroomBtn.getPaddingTop();
				right = mPrivateBathroomBtn.getPaddingRight();
				left = mPrivateBathroomBtn.getPaddingLeft();
				if (mMoreManager.isIndependentToilet()) {
					mPrivateBathroomBtn.setBackgroundResource(R.drawable.icon_tag_tese_select);
					mPrivateBathroomBtn.setPadding(left, top, right, bottom);
					mPrivateBathroomBtn.setTextColor(Color.parseColor("#ffffff"));
				} else {
					mPrivateBathroomBtn.setBackgroundResource(R.drawable.icon_tag_tese);
					mPrivateBathroomBtn.setPadding(left, top, right, bottom);
					mPrivateBathroomBtn.setTextColor(Color.parseColor("#444444"));
				}
				break;
			case R.id.btn_private_balcony:
				mMoreManager.setIsIndependentBalcony(!mMoreManager.isIndependentBalcony());
				bottom = mPrivateBalconyBtn.getPaddingBottom();
				top = mPrivateBalconyBtn.getPaddingTop();
				right = mPrivateBalconyBtn.getPaddingRight();
				left = mPrivateBalconyBtn.getPaddingLeft();
				if (mMoreManager.isIndependentBalcony()) {
					mPrivateBalconyBtn.setBackgroundResource(R.drawable.icon_tag_tese_select);
					mPrivateBalconyBtn.setPadding(left, top, right, bottom);
					mPrivateBalconyBtn.setTextColor(Color.parseColor("#ffffff"));
				} else {
					mPrivateBalconyBtn.setBackgroundResource(R.drawable.icon_tag_tese);
					mPrivateBalconyBtn.setPadding(left, top, right, bottom);
					mPrivateBalconyBtn.setTextColor(Color.parseColor("#444444"));
				}
				break;
			// Confirms the old panel: hides it and the overlay, colours the tab from hasChoices,
			// and sends the current state to the presenter.
			case R.id.btn_more_sure:
				// 隐藏更多界面
				mExtLayoutMore.setVisibility(View.GONE);

				// 更新文字颜色
				if (mMoreManager.hasChoices()) {
					mTextMore.setTextColor(getResources().getColor(
							R.color.main_red_color));
				} else {
					mTextMore.setTextColor(getResources().getColor(
							R.color.main_black_color));
				}

				mTextMore.setText("更多");
				mImageMore.setBackgroundResource(R.drawable.tab_icon_down_new);
				mBgTextView.setClickable(false);
				mBgTextView.setEnabled(false);
				mBgTextView.setVisibility(View.GONE);
				mMoreManager.getArrPosition();
				// Same time-index mapping as the new panel: 0 gives 0, 1 gives -1, and n ≥ 2 gives
				// n−1.
				int area = 0;
				if (mMoreManager.getArrPosition() == 0) {
					area = 0;
				} else if (mMoreManager.getArrPosition() == 1) {
					area = -1;
				} else {
					area = mMoreManager.getArrPosition() - 1;
				}
				// Person, agent, master, guest and separate go as booleans. The six feature flags
				// (anytime, fine decoration, all appliances, new, private toilet, private balcony)
				// go as 1 or 0 ints.
				mPresenter.setMoreParams(area,
						mMoreManager.isPerson(),
						mMoreManager.isAgent(),
						mMoreManager.isMasterBedroom(),
						mMoreManager.isGuestBedroom(),
						mMoreManager.isSeparate(),
						mMoreManager.isAnytime() ? 1 : 0,
						mMoreManager.isFineDeco() ? 1 : 0,
						mMoreManager.isAllAppli() ? 1 : 0,
						mMoreManager.isNew() ? 1 : 0,
						mMoreManager.isIndependentToilet() ? 1 : 0,
						mMoreManager.isIndependentBalcony() ? 1 : 0);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("param", JSON.toJSONString(mPresenter.getParams()));
				Statistics.onEvent(HouseRtListActivity.this, "Lselect", map);
				break;
			case R.id.btn_house_person:
				int personBottom = mMoreHousePerson.getPaddingBottom();
				int personTop = mMoreHousePerson.getPaddingTop();
				int personRight = mMoreHousePerson.getPaddingRight();
				int personLeft = mMoreHousePerson.getPaddingLeft();
				mMoreManager.setIsPerson(!mMoreManager.isPerson());
				if (mMoreManager.isPerson()) {
					mMoreHousePerson.setBackgroundResource(R.drawable.icon_tag_tese_select);
					mMoreHousePerson.setPadding(personLeft, personTop, personRight, personBottom);
					mMoreHousePerson.setTextColor(Color.parseColor("#ffffff"));
				} else {
					mMoreHousePerson.setBackgroundResource(R.drawable.icon_tag_tese);
					mMoreHousePerson.setPadding(personLeft, personTop, personRight, personBottom);
					mMoreHousePerson.setTextColor(Color.parseColor("#444444"));
				}
				break;
			case R.id.btn_house_agent:
				int agentBottom = mMoreHouseAgent.getPaddingBottom();
				int agentTop = mMoreHouseAgent.getPaddingTop();
				int agentRight = mMoreHouseAgent.getPaddingRight();
				int agentLeft = mMoreHouseAgent.getPaddingLeft();
				mMoreManager.setIsAgent(!mMoreManager.isAgent());
				if (mMoreManager.isAgent()) {
					mMoreHouseAgent.setBackgroundResource(R.drawable.icon_tag_tese_select);
					mMoreHouseAgent.setPadding(agentLeft, agentTop, agentRight, agentBottom);
					mMoreHouseAgent.setTextColor(Color.parseColor("#ffffff"));
				} else {
					mMoreHouseAgent.setBackgroundResource(R.drawable.icon_tag_tese);
					mMoreHouseAgent.setPadding(agentLeft, agentTop, agentRight, agentBottom);
					mMoreHouseAgent.setTextColor(Color.parseColor("#444444"));
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Starts at RENT_ALL, the unrestricted choice.
     * Starts as RENT_ALL, so the list opens on position 0 the first time.
	 */
	private RENTTYPE mRentType = RENTTYPE.RENT_ALL;
	/**
	 * The values 0, 1 and 2 equal the ids of the 商圈, 地铁 and 附近 entries that setAreaLv2Data
	 * switches on.
	 */
	private final int AREA_EXT_BUSINESS = 0;
	private final int AREA_EXT_SUBWAY = 1;
	private final int AREA_EXT_NEAR = 2;


    /**
     * Order matters here: views are looked up before judgeSource because every process method
     * writes to them, and both managers and the presenter must exist before judgeSource runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rent_main_new);
        
        // Finds every view and wires its listeners. The process methods called later by
        // judgeSource rely on these fields being set.
        initViews();
        
        // 标记当前页面没有加载到界面
        isAttached = false;
        
		bFirstArea = true;
		bFirstHuxing = true;
		bFirstRent = true;

		// Built before judgeSource because processFromOwnerBiz may mark the "new house" option in
		// either manager.
		mMoreManager = new MoreChoiceManager(this);
		mMoreManagerExt = new MoreChoiceManagerExt(this);

        //初始化DDLoginSDK
        DDLoginSDK sdk = DDLoginSDK.initDDSDK(this);
        int cityId = sdk.getCityId();
        // The presenter gets the application context plus this activity as its view. The city id
        // is set on it before judgeSource starts the first query.
        mPresenter = new HouseListPresenter(getApplicationContext(), this);
        mPresenter.setCityId(cityId);
        
        // Reads the launching intent's rentType, from and flag extras and starts the first load
        // for that entry source.
        judgeSource(getIntent());

        //网络检测
        if (!NetUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.network_not_connected));
        }
        // Only city id 131000 turns on the bullet banner. onResume then starts the polling timer.
        if(cityId==131000){
            mShowCallBarr = true;
        }else{
            mShowCallBarr = false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The polling timer runs only while the activity is between onResume and onStop, and only
        // while mShowCallBarr is set.
        if (mShowCallBarr){
            startPopTimer();
        }
        // Queues message 1001 to hide the banner after 5 seconds. onStop removes it again.
        mHander.sendEmptyMessageDelayed(1001, 5000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes any pending hide message and stops the timer. stopPopTimer sets both timer
        // fields to null, so the next onResume builds a new timer.
        mHander.removeMessages(1001);
        stopPopTimer();
    }

    /**
	 * 判断当前是否已经attached到windows
	 */
	@Override
	public void onAttachedToWindow() {
		// Marks the window as attached. Popups and dialogs check this flag before showing.
		super.onAttachedToWindow();
		isAttached = true;
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		isAttached = false;
	}

	/**
	 * Hook inherited from AFinalActivity. Each call returns a fresh map whose only entry is the
	 * entry source under "from".
	 */
	@Override
	public HashMap<String, String> addExtParams() {
		HashMap<String, String> allExtParams = new HashMap<String, String>();
		allExtParams.put("from", mFrom);
		return allExtParams;
	}

	@Override
	public void onClick(View v) {

		// Routes toolbar and tab clicks. Each filter tab opens its own panel, and each open method
		// first closes the other panels.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// 搜索
		case R.id.iv_search:
			// The search event name depends on the rent type: shared rent logs JointSearch, and
			// anything else logs EntireSearch.
			if (mRentType == RENTTYPE.RENT_SHARE) {
				Statistics.onEvent(HouseRtListActivity.this,
						"JointSearch");
			} else {
				Statistics.onEvent(HouseRtListActivity.this,
						"EntireSearch");
			}
			Intent intent = new Intent(HouseRtListActivity.this,
					RenterSearchActivity.class);
			intent.putExtra("rentType", mRentType.getIndex());
			startActivity(intent);
			break;
        // Opens the commuting map search with the same target, mode and duration this list was
        // built from.
        case R.id.iv_commuting:
            Intent intentCommutingMap = new Intent(HouseRtListActivity.this,
                    CommutingMapSearchActivity.class);
            intentCommutingMap.putExtra("way", mCommutingMode);
            intentCommutingMap.putExtra("lat", mCommutingTargetLat);
            intentCommutingMap.putExtra("lng", mCommutingTargetLng);
            intentCommutingMap.putExtra("duration", mCommutingTime);
            intentCommutingMap.putExtra("name", mCommutingTargetName);

            startActivity(intentCommutingMap);
            Statistics.onEvent(HouseRtListActivity.this, "ComMap");
            break;
		// The first tab opens the rent-type list in old mode and the area picker in new mode.
		case R.id.rent_ll_quyu:
			if(isOldSerach){
				onClickRentTypeBtn();
			}else{
				onClickAreaBtn();
			}
			break;
		// The tab ids map as follows: zujin opens the rent panel, gengduo opens the room-type
		// panel, and paixu opens the "more" panel.
		case R.id.rent_ll_zujin:
			onClickRateBtn();
			break;
		case R.id.rent_ll_gengduo:
			onClickApartBtn();
			break;
		case R.id.rent_ll_paixu:
			onClickMoreBtn();
			break;
		default:
			break;
		}

	}
    //新UI更多

    private void initViews() {

        // Looks up the toolbar, the tab row, the panels and the two lists, then wires every click,
        // scroll and refresh listener. It must run before anything calls into the views.
        mBackBtn = (TextView) findViewById(R.id.iv_back);
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mSubTitle = (TextView) findViewById(R.id.tv_title_sub);
        mSearchView = (TextView) findViewById(R.id.iv_search);
        mIvCommuting = (TextView) findViewById(R.id.iv_commuting);
        mLayoutPattern = (RelativeLayout) findViewById(R.id.rent_ll_fangshi);
        mLayoutArea = (RelativeLayout) findViewById(R.id.rent_ll_quyu);
        mLayoutRate = (RelativeLayout) findViewById(R.id.rent_ll_zujin);
        mLayoutApart = (RelativeLayout) findViewById(R.id.rent_ll_gengduo);
        mLayoutMore = (RelativeLayout) findViewById(R.id.rent_ll_paixu);
        mListViewRent = (ListView) findViewById(R.id.rent_lv);
        mLLPop = (LinearLayout) findViewById(R.id.ll_pop_entrance);
        mTvPopContent = (TextView) findViewById(R.id.tv_pop);
        mTvPopExt = (TextView) findViewById(R.id.tv_pop_ext);
        mTvPopClose = (TextView) findViewById(R.id.tv_close_pop);
        mListViewLoveRent = (MyListView2) findViewById(R.id.lv_loveHouse);
        mLoveSubView = findViewById(R.id.love_subscript);
        mLoveTitle = (TextView) findViewById(R.id.tv_love_title);
        mTvLoveSub = (TextView) findViewById(R.id.tv_content_sub);
        mBtnLoveSub = (Button) findViewById(R.id.btn_subscript_sub);

        // subscription footer appended below the house list
        mSubscriptView = LayoutInflater.from(this).inflate(R.layout.houselist_footer_subscription, null, false);
        mSubscriptBtn = (Button) mSubscriptView.findViewById(R.id.btn_subscript);
        mSubscriptCnt = (TextView) mSubscriptView.findViewById(R.id.tv_content);
        // The footer is added here, before refreshHouseList sets the adapter; older platform
        // versions reject addFooterView after setAdapter.
        mListViewRent.addFooterView(mSubscriptView);

        mExtLayoutArea = (LinearLayout) findViewById(R.id.rent_hidden_quyu_rl);
        mExtLayoutRate = (InterceptRelativelayout) findViewById(R.id.rent_hidden_zujin_rl);
        mExtLayoutApart = (RelativeLayout) findViewById(R.id.rent_hidden_huxing_rl);
        mExtLayoutMore = (InterceptRelativelayout) findViewById(R.id.rent_hidden_more_rl);
        mExtLayoutMoreLlh = (LinearLayout) findViewById(R.id.rent_hidden_more_llh);
        mExtLayoutSort = (RelativeLayout) findViewById(R.id.rent_hidden_paixu_rl);
        mExtLayoutPattern = (RelativeLayout) findViewById(R.id.rent_hidden_leaseMode_new_rl);
        mTextArea = (TextView) findViewById(R.id.rent_tv_quyu);
        mTextRate = (TextView) findViewById(R.id.rent_tv_zujin);
        mTextApart = (TextView) findViewById(R.id.rent_tv_gengduo);
        mTextMore = (TextView) findViewById(R.id.rent_tv_paixu);
        mSortListview = (ListView) findViewById(R.id.rent_paixu_lv);
        mImageArea = (ImageView) findViewById(R.id.rent_iv_quyu);
        mImageRate = (ImageView) findViewById(R.id.rent_iv_zujin);
        mImageApart = (ImageView) findViewById(R.id.rent_iv_gengduo);
        mImageMore = (ImageView) findViewById(R.id.rent_iv_paixu);
        mAreaListViewLv1 = (ListView) findViewById(R.id.rent_quyu_lv1);
        mAreaListViewLv2 = (ListView) findViewById(R.id.rent_quyu_lv2);
        mAreaListViewLv3 = (ListView) findViewById(R.id.rent_quyu_lv3);
        mListViewRate = (ListView) findViewById(R.id.rent_zujin_lv);
        mPriceMin = (EditText) findViewById(R.id.et_rent_min);
        mPriceMax = (EditText) findViewById(R.id.et_rent_max);
        mPriceBtn = (TextView) findViewById(R.id.tv_price_cfm);
        mBtnTypeCfm = (Button) findViewById(R.id.btn_type_cfm);
        mLvPattern = (ListView) findViewById(R.id.rent_leaseMode_new_lv);
        mListViewApart = (ListView) findViewById(R.id.rent_huxing_lv);
        mSortView = (TextView) findViewById(R.id.tv_sort);
        // Wraps the sort chip so ObjectAnimator can drive its layout width.
        mSortWrapper = new ViewWrapper(mSortView);
        mBgTextView = (TextView) findViewById(R.id.rent_bg_tv);
        mLoveLayout = (LinearLayout) findViewById(R.id.love_house_layout);
        mEmptyLayout = (LinearLayout) findViewById(R.id.no_house_layout);

        mMoreSubRl = (RelativeLayout) findViewById(R.id.rl_rent_more_sub);
        mMoreAddRl = (RelativeLayout) findViewById(R.id.rl_rent_more_add);
        mMoreChkInTime = (TextView) findViewById(R.id.rent_more_tv_num);
        mMoreAnytimeBtn = (Button) findViewById(R.id.btn_anyTime);
        mMoreFineDecoBtn = (Button) findViewById(R.id.btn_fineDecoration);
        mMoreAllAppliBtn = (Button) findViewById(R.id.btn_sllAppliance);
        mMoreConfirmBtn = (Button) findViewById(R.id.btn_more_sure);
        mMoreNewBtn = (Button) findViewById(R.id.btn_new);
        mPrivateBathroomBtn = (Button) findViewById(R.id.btn_private_bathroom);
        mPrivateBalconyBtn = (Button) findViewById(R.id.btn_private_balcony);
        mMoreHousePerson = (Button) findViewById(R.id.btn_house_person);
        mMoreHouseAgent = (Button) findViewById(R.id.btn_house_agent);
        mMasterBedroomBtn = (Button) findViewById(R.id.btn_master_bedroom);
        mGuestBedroomBtn = (Button) findViewById(R.id.btn_guest_bedroom);
        mSeparateBtn = (Button) findViewById(R.id.btn_separate);
        mLinearFeatrues = (LinearLayout) findViewById(R.id.ll_housetese2);
        mLinearBedroom = (LinearLayout) findViewById(R.id.bedroom_type_line);
        mLinearSource = (LinearLayout) findViewById(R.id.house_source_line);
        mTvBedroomType = (TextView) findViewById(R.id.tv_bedroom_type);
        mTvSource = (TextView) findViewById(R.id.tv_house);

        // Registers the old panel's controls with mMoreOnClickListener, which tells them apart by
        // view id.
        mMoreSubRl.setOnClickListener(mMoreOnClickListener);
        mMoreAddRl.setOnClickListener(mMoreOnClickListener);
        mMoreChkInTime.setOnClickListener(mMoreOnClickListener);
        mMoreAnytimeBtn.setOnClickListener(mMoreOnClickListener);
        mMoreFineDecoBtn.setOnClickListener(mMoreOnClickListener);
        mMoreAllAppliBtn.setOnClickListener(mMoreOnClickListener);
        mMoreConfirmBtn.setOnClickListener(mMoreOnClickListener);
        mMoreNewBtn.setOnClickListener(mMoreOnClickListener);
        mPrivateBathroomBtn.setOnClickListener(mMoreOnClickListener);
        mPrivateBalconyBtn.setOnClickListener(mMoreOnClickListener);
        mMoreHousePerson.setOnClickListener(mMoreOnClickListener);
        mMoreHouseAgent.setOnClickListener(mMoreOnClickListener);
        mMasterBedroomBtn.setOnClickListener(mMoreOnClickListener);
        mGuestBedroomBtn.setOnClickListener(mMoreOnClickListener);
        mSeparateBtn.setOnClickListener(mMoreOnClickListener);

        mMoreSubRlLlh = (RelativeLayout) findViewById(R.id.rl_rent_more_sub_llh);
        mMoreAddRlLlh = (RelativeLayout) findViewById(R.id.rl_rent_more_add_llh);
        mMoreChkInTimeLlh = (TextView) findViewById(R.id.rent_more_tv_num_llh);
        mMoreOwnerBtn = (RentMoreButton) findViewById(R.id.btn_house_person_llh);
        mMoreGuardBtn = (RentMoreButton) findViewById(R.id.btn_house_agent_llh);
        mMoreSignBtn = (RentMoreButton) findViewById(R.id.btn_check_valid_llh);
        mMoreApplianceBtn = (RentMoreButton) findViewById(R.id.btn_appliance_valid_llh);
        mMoreAlltimeBtn = (RentMoreButton) findViewById(R.id.btn_alltime_llh);
        mMoreRefinedBtn = (RentMoreButton) findViewById(R.id.btn_refined_llh);
        mMoreNewLLhBtn = (RentMoreButton) findViewById(R.id.btn_isnew_llh);
        mMorePersonBtn = (RentMoreButton) findViewById(R.id.btn_source_person_llh);
        mMoreAgentBtn = (RentMoreButton) findViewById(R.id.btn_source_agent_llh);
        mMoreSureBtnLlh = (Button) findViewById(R.id.btn_more_cfm_llh);

        // Registers the new panel's controls with mMoreLlhListener.
        mMoreSubRlLlh.setOnClickListener(mMoreLlhListener);
        mMoreAddRlLlh.setOnClickListener(mMoreLlhListener);
        mMoreOwnerBtn.setOnClickListener(mMoreLlhListener);
        mMoreGuardBtn.setOnClickListener(mMoreLlhListener);
        mMoreSignBtn.setOnClickListener(mMoreLlhListener);
        mMoreApplianceBtn.setOnClickListener(mMoreLlhListener);
        mMoreAlltimeBtn.setOnClickListener(mMoreLlhListener);
        mMoreRefinedBtn.setOnClickListener(mMoreLlhListener);
        mMoreNewLLhBtn.setOnClickListener(mMoreLlhListener);
        mMorePersonBtn.setOnClickListener(mMoreLlhListener);
        mMoreAgentBtn.setOnClickListener(mMoreLlhListener);
        mMoreSureBtnLlh.setOnClickListener(mMoreLlhListener);

        mRfreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
        // A pull-down asks the presenter to reload with the current parameters and logs SucFind
        // with the entry source.
        mRfreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshHouseList();
                HashMap<String, String> map = new HashMap<>();
                map.put("from", mFrom);
                Statistics.onEvent(HouseRtListActivity.this, "SucFind", map);
            }
        }, 0);
        mRfreshableView.finishRefreshing();

        mBackBtn.setOnClickListener(this);
        mSearchView.setOnClickListener(this);
        mIvCommuting.setOnClickListener(this);
        mLayoutPattern.setOnClickListener(this);
        mLayoutArea.setOnClickListener(this);
        mLayoutRate.setOnClickListener(this);
        mLayoutApart.setOnClickListener(this);
        mLayoutMore.setOnClickListener(this);

        // Both result-state layouts stay hidden until refreshHouseList knows whether the result is
        // empty.
        mLoveLayout.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.GONE);

        // Both lists share mScroller; only the house list opens detail through this activity's
        // onItemClick.
        mListViewRent.setOnScrollListener(mScroller);
        mListViewLoveRent.setOnScrollListener(mScroller);
        mListViewRent.setOnItemClickListener(this);

        // Applies a typed rent range instead of a preset row.
        mPriceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String beginStr = mPriceMin.getText().toString();
                String endStr = mPriceMax.getText().toString();
                int begin;
                int end = 0;

                // When both fields are empty, a hint toast is shown and nothing is applied.
                if (beginStr.length() == 0 && endStr.length() == 0) {
                    showToast("要在前面框框里填写价格哦~");
                    return;
                }

                // An empty minimum becomes 0 and an empty maximum becomes 999999. For example, ""
                // and "3000" give 0-3000, and "2000" and "" give 2000-999999. Integer.valueOf
                // throws NumberFormatException for text that is not a decimal int.
                begin = (beginStr.length() == 0)?0:Integer.valueOf(beginStr);
                end = (endStr.length() == 0)?999999:Integer.valueOf(endStr);

                // A range whose end is below its start shows a hint and is not applied. Equal
                // values pass, as in 2000-2000.
                if (end < begin) {
                    showToast("要在前面框框里填写最小值哦~");
                    return;
                }

                // Selection -1 clears the preset highlight, because the tab now shows the custom
                // range text.
                mPriceAdapter.setSelected(-1);
                mPriceAdapter.notifyDataSetChanged();
                mTextRate.setTextColor(getResources().getColor(R.color.main_red_color));
                mTextRate.setText(begin + "-" + end);
                mImageRate.setBackgroundResource(R.drawable.tab_icon_down_new);
                mExtLayoutRate.setVisibility(View.GONE);
                mBgTextView.setVisibility(View.GONE);
                mBgTextView.setEnabled(false);
                mBgTextView.setClickable(false);

                mPresenter.setRatePrice(begin, end);

                HashMap<String, String> map = new HashMap<>();
                map.put("param",JSON.toJSONString(mPresenter.getParams()));
                Statistics.onEvent(HouseRtListActivity.this, "Lselect",map);
                // Hides the soft keyboard left open by the price fields, but only when a focused
                // view supplies a window token.
                InputMethodManager imm = (InputMethodManager)HouseRtListActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null && HouseRtListActivity.this.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(HouseRtListActivity.this.getCurrentFocus().getWindowToken(), 0);
                }
            }
        });

        // Confirms the room-type panel: hides it and the overlay and sends the selected room
        // counts to the presenter.
        mBtnTypeCfm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImageApart.setBackgroundResource(R.drawable.tab_icon_down_new);
                mTextApart.setTextColor(getResources().getColor(R.color.main_red_color));
                mExtLayoutApart.setVisibility(View.GONE);
                mBgTextView.setVisibility(View.GONE);
                mBgTextView.setEnabled(false);
                mBgTextView.setClickable(false);

                List<Integer> selItems = mTypeAdapter.getTypeList();

                // If only 不限 is selected, the room filter is cleared and the tab returns to the
                // black "户型" label. Otherwise the list of counts is sent and the joined titles
                // become the tab label.
                if (selItems.size() == 1 && selItems.get(0) == 0) {
                    mPresenter.setApartLayout(0);
                    mImageApart.setBackgroundResource(R.drawable.tab_icon_down_new);
                    mTextApart.setTextColor(getResources().getColor(R.color.main_black_color));
                    mTextApart.setText("户型");
                } else {
                    mPresenter.setApartLayoutExt(selItems);
                    mTextApart.setText(mTypeAdapter.getTitle());
                }

                HashMap<String, String> map = new HashMap<>();
                map.put("param",JSON.toJSONString(mPresenter.getParams()));
                Statistics.onEvent(HouseRtListActivity.this, "Lselect",map);
            }
        });

        // Tapping the dim overlay closes every panel. The visibility check ignores taps that
        // arrive after the overlay was hidden.
        mBgTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBgTextView.getVisibility() == View.VISIBLE) {

                    mExtLayoutArea.setVisibility(View.GONE);
                    if (isOldSerach) {
                        mExtLayoutPattern.setVisibility(View.GONE);
                    }
                    mExtLayoutRate.setVisibility(View.GONE);
                    mExtLayoutMore.setVisibility(View.GONE);
                    mExtLayoutMoreLlh.setVisibility(View.GONE);
                    mExtLayoutApart.setVisibility(View.GONE);
                    mExtLayoutSort.setVisibility(View.GONE);

                    mBgTextView.setClickable(false);
                    mBgTextView.setEnabled(false);
                    mBgTextView.setVisibility(View.GONE);
                }
            }
        });

        // The sort chip logs its click and opens the sort panel; choosing a row applies the sort.
        mSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("from", mFrom);
                Statistics.onEvent(HouseRtListActivity.this, "sort", map);

                showPaixuLayout();
            }
        });

        // Opens detail for a recommended house, tagged with source 1 and from "listlike". Unlike
        // the scroll handler, this event passes productId, recid and queueId as they are, null
        // included.
        mListViewLoveRent.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                HashMap<String, String> map = new HashMap<>();
                map.put("order", position + "");
                map.put("productID", mRentLoveList.get(position).getProductId());
                map.put("recid",recid);
                map.put("queueId",mRentLoveList.get(position).getQueueId());

                LogUtils.i("milk","recid------------------->"+recid);
                Statistics.onEvent(HouseRtListActivity.this, "VieLike", map);
                Intent intent=new Intent(HouseRtListActivity.this, HouseInfoActivity.class);
                intent.putExtra("productId",mRentLoveList.get(position).getProductId());
                intent.putExtra("sourceType",mFlag);
                intent.putExtra("source",1);
                intent.putExtra("from","listlike");
                startActivity(intent);
            }
        });

        // The footer and love-list subscribe buttons both call addSubscription; the outcome comes
        // back through refreshSubscript.
        mSubscriptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Statistics.onEvent(HouseRtListActivity.this, "List-Subscribe");
                mPresenter.addSubscription();
            }
        });

        mBtnLoveSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Statistics.onEvent(HouseRtListActivity.this, "likesub");
                mPresenter.addSubscription();
            }
        });
    }

	/**
	 * 刷新订阅
	 * 
	 * @param mObject
	 */
	@Override
	public void refreshSubscript(ResultObject mObject) {
		// On success, shows a toast and opens the subscription list. On failure, shows the server
		// message, or a fixed text when the message is null.
		if (mObject.getSuccess()) {
			showToast("添加成功");

			Intent intent = new Intent(HouseRtListActivity.this,
					MySubscriptionActivity.class);
			this.startActivity(intent);
		} else {
			String msg = (mObject.getMessage() == null) ? "添加订阅失败" : mObject
					.getMessage();
			showToast(msg);
		}
	}
	@Override
	public void updateBulletPop(final BulletScreen bullet) {
		// A null bullet leaves the banner as it is. Nothing is shown once the activity is
		// finishing or its window is detached.
		if(bullet != null){
			if(isFinishing() || !isAttached){
				return;
			}
			Statistics.onEvent(this, "CallLayerView");
			Log.d(TAG, "updateBulletPop show window");
			 // Closing first also removes any pending hide message, so an older timeout cannot
			 // hide this new banner early.
			 closeBulletPop();//先关闭弹窗

			if(bullet.getBarrageInfoPrefix() != null){
				mTvPopContent.setText(bullet.getBarrageInfoPrefix());
			}
			
			if(bullet.getBarrageInfoSuffix() != null){
				mTvPopExt.setText(bullet.getBarrageInfoSuffix());
			}
			
			
			// Both listeners are rebuilt for each bullet, so a tap opens the product of the bullet
			// currently shown.
			mLLPop.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				    Intent intent = new Intent(HouseRtListActivity.this,HouseInfoActivity.class);
				    intent.putExtra("productId", bullet.getProductId());
				    intent.putExtra("sourceType", mFlag);
				    intent.putExtra("source", 1);
				    intent.putExtra("from", mFrom);
				    HouseRtListActivity.this.startActivity(intent);
				    Statistics.onEvent(HouseRtListActivity.this, "ClickCallLayer");
				}
			});
			
			// The close control stops polling and clears mShowCallBarr, so later resumes do not
			// restart the timer.
			mTvPopClose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					stopPopTimer();
					mShowCallBarr = false;
					closeBulletPop();
					Statistics.onEvent(HouseRtListActivity.this, "CloseCallLayer");
				}
			});
			//show 
			mLLPop.setVisibility(View.VISIBLE);
			
			
			// Hides this banner after 5 seconds unless another bullet replaces it first.
			mHander.sendEmptyMessageDelayed(1001, 5*1000);
			
		}
	}
	
	/**
	 * Removing message 1001 before hiding keeps a stale hide from reaching a banner shown later.
	 */
	private void closeBulletPop(){
		mHander.removeMessages(1001);
		mLLPop.setVisibility(View.GONE);
	}
	
	/**
	 * Opens the sort panel over the list and hides the other panels. The rows carry ids 1 to 6,
	 * but setOrderType receives the clicked position, 0 to 5.
	 */
	private void showPaixuLayout(){
		if (mSortListData == null) {
			mSortListData = new ArrayList<PersonalFlag>();
			mSortListData.add(new PersonalFlag(1, "推荐排序"));
			mSortListData.add(new PersonalFlag(2, "最新房源"));
			mSortListData.add(new PersonalFlag(3, "距离从近到远"));
			mSortListData.add(new PersonalFlag(4, "租金从低到高"));
			mSortListData.add(new PersonalFlag(5, "租金从高到低"));
			mSortListData.add(new PersonalFlag(6, "面积从大到小"));
		}
		mExtLayoutSort.setVisibility(View.VISIBLE);
		if (isOldSerach) {
			mExtLayoutPattern.setVisibility(View.GONE);
		} 
		mExtLayoutArea.setVisibility(View.GONE);
		mExtLayoutRate.setVisibility(View.GONE);
		mExtLayoutMore.setVisibility(View.GONE);

		mExtLayoutMoreLlh.setVisibility(View.GONE);
		mExtLayoutApart.setVisibility(View.GONE);
		
		// The adapter and its listener are set only once; later openings just redraw the current
		// selection.
		if (mSortListAdapter == null) {
			mSortListAdapter = new HouseListExtAdapter(this, mSortListData);
			mSortListview.setAdapter(mSortListAdapter);
			mSortListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					mSortListAdapter.setSelectPotison(position);
					mSortListAdapter.notifyDataSetChanged();
					
					hidePaixuLayout();
					mPresenter.setOrderType(position);
					
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("param", JSON.toJSONString(mPresenter.getParams()));
					Statistics.onEvent(HouseRtListActivity.this, "Lselect", params);

					
				}
			});
		} else {
			mSortListAdapter.notifyDataSetChanged();
		}
		// The overlay is made visible, enabled and clickable together so a tap on it closes the
		// panel.
		mBgTextView.setVisibility(View.VISIBLE);
		mBgTextView.setEnabled(true);
		mBgTextView.setClickable(true);

	}
	
	/**
	 * Closes only the sort panel and the overlay. The other panels were already hidden when this
	 * one opened.
	 */
	private void hidePaixuLayout(){
		mExtLayoutSort.setVisibility(View.GONE);
		mBgTextView.setVisibility(View.GONE);
		mBgTextView.setEnabled(false);
		mBgTextView.setClickable(false);
	}
	

	/**
	 * Keyword search entry: hides the search button, queries by keyword, id and type, and shows
	 * the keyword as the title.
	 */
	private void processFromSearch(Intent intent) {
		mSearchView.setVisibility(View.INVISIBLE);//隐藏搜索
		String keyword = intent.getStringExtra("keyword");
		long keywordId = intent.getLongExtra("keywordId", 0);
		int keywordType = intent.getIntExtra("keywordType", 0);

		mPresenter.getKeyRelatedHouses(keyword, keywordId, keywordType);
		mTitleView.setText(keyword);//设置顶部的搜索栏
		
		

		/******************设置筛选栏***********************/
		if(DdbaseManager.getOperateMode(getApplicationContext()) != 2){
			//老版本的搜索
			mLayoutArea.setVisibility(View.VISIBLE);
			isOldSerach = true;
			if(mRentType.getIndex() == 1){
				mTextArea.setText("合租");
			}else if(mRentType.getIndex() == 2){
				mTextArea.setText("整租");
			}else{
				mTextArea.setText("方式");
			}
			
		}else{
			//新版本的搜索
			mLayoutArea.setVisibility(View.GONE);
			isOldSerach = false;
			mTextArea.setText("区域");

		}
		
		
		
		
	}

	
	
	/**
	 * Same-estate entry: queries by estate id and name and uses the name as title, or "" when it
	 * is null. It also resets the rent tab to its default text and colour.
	 */
	private void processSameDistrict(Intent intent) {
		mSearchView.setVisibility(View.INVISIBLE);//隐藏搜索
		String resblockId = intent.getStringExtra("resblockId");
		String resblockName = intent.getStringExtra("resblockName");
		mPresenter.getSameBlockHouses(resblockId, resblockName);
		mTitleView.setText(resblockName == null ? "" : resblockName);//设置顶部的搜索栏
		
		/******************设置筛选栏***********************/
		if(DdbaseManager.getOperateMode(getApplicationContext()) != 2){
			//老版本的搜索
			mLayoutArea.setVisibility(View.VISIBLE);
			isOldSerach = true;
			mTextArea.setText("方式");
			
		}else{
			//新版本的搜索
			mLayoutArea.setVisibility(View.GONE);
			isOldSerach = false;
			mTextArea.setText("区域");

		}
		
		
		//重置租金
		mImageRate.setBackgroundResource(R.drawable.tab_icon_down_new);
		mTextRate.setTextColor(getResources().getColor(R.color.main_black_color));
		mTextRate.setText("租金");
	}
	
	
	/**
	 * Business-circle entry from the owner side. A room count above 0 preselects that room row,
	 * and isNew marks the "new house" option in whichever "more" panel is active.
	 */
	private void processFromOwnerBiz(Intent intent){
		mSearchView.setVisibility(View.INVISIBLE);//隐藏搜索
		String bizcircleId  = intent.getStringExtra("bizcircleId");
		String bizcircleName  = intent.getStringExtra("bizcircleName");
		boolean isNew = intent.getBooleanExtra("isNew", false);//默认为false，表示不是新房
		int mRoomType =  intent.getIntExtra("roomCount", 0);
		if(mRoomType > 0){
			updateOwnerRoomInfo(mRoomType);
		}
		// The presenter gets the raw room count. Only the on-screen selection goes through
		// updateOwnerRoomInfo's clamping.
		mPresenter.getBlockRelatedHouses(bizcircleId, bizcircleName,isNew , mRoomType);
		mTitleView.setText(bizcircleName == null ? "同商圈" : bizcircleName);
		
		
		/******************设置筛选栏***********************/
		if(DdbaseManager.getOperateMode(getApplicationContext()) != 2){
			//老版本的搜索
			
			//当前选中情况看是否有新房或者不限.
			if( isNew ){
				// Updates the flag and styles the old "new" button as selected, restoring the
				// padding that the background change would lose.
				mMoreManager.setIsNew(true);
				int b = mMoreNewBtn.getPaddingBottom();
				int t = mMoreNewBtn.getPaddingTop();
				int r = mMoreNewBtn.getPaddingRight();
				int l = mMoreNewBtn.getPaddingLeft();
				mMoreNewBtn.setBackgroundResource(R.drawable.icon_tag_tese_select);
				mMoreNewBtn.setPadding(l, t, r, b);
				mMoreNewBtn.setTextColor(Color.parseColor("#ffffff"));
			}
			
			mLayoutArea.setVisibility(View.VISIBLE);
			isOldSerach = true;
			if(mRentType.getIndex() == 1){
				mTextArea.setText("合租");
			}else if(mRentType.getIndex() == 2){
				mTextArea.setText("整租");
			}else{
				mTextArea.setText("方式");
			}
			
		}else{
			//新版本的搜索
			if( isNew ){
				// clickBtn flips the new-panel button's look, and the manager flag is set to true
				// directly, so the two start out in step.
				mMoreNewLLhBtn.clickBtn();// 触发新房选中事件
				mMoreManagerExt.setIsNew(true);
			}
			mLayoutArea.setVisibility(View.GONE);
			isOldSerach = false;
			mTextArea.setText("区域");
		}
		
		
		
	
	}
	
	/**
	 * Creates the room-type adapter if needed and selects one row. setSelectPotison clamps
	 * positions past the end, so a count of 6 selects row 4, "四室及以上"; a count of 0 selects only
	 * 不限.
	 */
	private void updateOwnerRoomInfo(int mRoomType){
		if (mTypeAdapter == null) {
			ArrayList<HouseType> mHouseTypeData = new ArrayList<HouseType>();
			mHouseTypeData.add(new HouseType(0, "不限", true, false));
			mHouseTypeData.add(new HouseType(1, "一室", false, false));
			mHouseTypeData.add(new HouseType(2, "二室", false, false));
			mHouseTypeData.add(new HouseType(3, "三室", false, false));
			mHouseTypeData.add(new HouseType(4, "四室及以上", false, false));
			mTypeAdapter = new TypeAdapter(this, mHouseTypeData);
		}
		mTypeAdapter.setSelectPotison(mRoomType);
		mListViewApart.setAdapter(mTypeAdapter);
		
		mTextApart.setText(mTypeAdapter.getTitle());
		mTextApart.setTextColor(getResources().getColor(R.color.main_red_color));
		
	}
	
	/**
	 * Estate entry from the owner side. The displayed room row is capped at 4, while the presenter
	 * receives the raw count; for example, 5 shows row 4 and sends 5.
	 */
	private void processFromOwnerRes(Intent intent){
		String resblockId  = intent.getStringExtra("resblockId");
		String resblockName  = intent.getStringExtra("resblockName");
		boolean isNew = intent.getBooleanExtra("isNew", false);//默认为false，表示不是新房
		int mRoomType =  intent.getIntExtra("roomCount", 0);
		
		
		updateOwnerRoomInfo(mRoomType > 4 ? 4 : mRoomType);
		
		
		mPresenter.getSameBlockHouses(resblockId, resblockName,isNew , mRoomType);
		mSearchView.setVisibility(View.INVISIBLE);//隐藏搜索
		mTitleView.setText(resblockName == null ? "" : resblockName);
		
		
		/******************设置筛选栏***********************/
		if(DdbaseManager.getOperateMode(getApplicationContext()) != 2){
			//老版本的搜索
			
			mLayoutArea.setVisibility(View.VISIBLE);
			isOldSerach = true;
			mTextArea.setText("方式");
			
		}else{
			//新版本的搜索
			mLayoutArea.setVisibility(View.GONE);
			isOldSerach = false;
			mTextArea.setText("区域");
		}
	}
	

	/**
	 * Agent listing entry. It keeps the search button visible and needs a non-empty "publisherId"
	 * extra.
	 */
	private void processFromAgent(Intent intent){
		mSearchView.setVisibility(View.VISIBLE);
		
		String publisherId = intent.getStringExtra("publisherId");
		String agentName  = intent.getStringExtra("agentHouseFrom");
		// finish() only schedules closing, so the method returns at once instead of running with
		// the empty or null publisherId.
		if(publisherId == null || publisherId.length() == 0){
			finish();
			return;
		}
		// The agent's name from "agentHouseFrom" becomes the title, or "" when it is null.
		mPresenter.getAgentRentHouses(publisherId);
		mTitleView.setText(agentName == null ? "" : agentName );
		
		
		/******************设置筛选栏***********************/
		if(DdbaseManager.getOperateMode(getApplicationContext()) != 2){
			//老版本的搜索
			mLayoutArea.setVisibility(View.VISIBLE);
			isOldSerach = true;
			mTextArea.setText("方式");
			
		}else{
			//新版本的搜索
			mLayoutArea.setVisibility(View.GONE);
			isOldSerach = false;
			mTextArea.setText("区域");

		}
	}
	/**
	 * Commuting entry: always uses the old filter bar and swaps the search button for the
	 * commuting map button. The extras are read from getIntent().
	 */
	private void processFromCommuting(Intent intent){
		mLayoutArea.setVisibility(View.VISIBLE);
		isOldSerach = true;
		mTextArea.setText("方式");
		mSearchView.setVisibility(View.GONE);
		mIvCommuting.setVisibility(View.VISIBLE);
		
		double lat = getIntent().getDoubleExtra("lat", 0d);
		double lng = getIntent().getDoubleExtra("lng", 0d);
		int commutingMode = getIntent().getIntExtra("commutingMode", CommutingMainActivity.WAY_WALK);
		int duration = getIntent().getIntExtra("duration", 0);
		String name = getIntent().getStringExtra("name");
		
		mCommutingTargetLat = lat;
		mCommutingTargetLng = lng;
		mCommutingMode = commutingMode;
		mCommutingTime = duration;
		mCommutingTargetName = name;
		
		// Builds the subtitle from the travel mode and duration. For example, walking for 15 gives
		// "步行：15分钟", and an unknown mode gives just "15分钟".
		StringBuilder mStringBuilder = new StringBuilder();
		if(commutingMode == CommutingMainActivity.WAY_WALK){
			mStringBuilder.append("步行：");
		}else if(commutingMode == CommutingMainActivity.WAY_TRANSIT){
			mStringBuilder.append("公交：");
		}else if(commutingMode == CommutingMainActivity.WAY_DRIVING){
			mStringBuilder.append("驾车：");
		}else{
			mStringBuilder.append("");
		}
		mStringBuilder.append(duration).append("分钟");	
		
		
				//设置标题
		mTitleView.setText(name);
		mSubTitle.setVisibility(View.VISIBLE);
		mSubTitle.setText(mStringBuilder.toString());
		
		
		
		//设置重新搜索获取列表参数用
		mPresenter.setCommuting(true);
		mPresenter.getCommutingList(commutingMode, duration, lat, lng);
	}
	
	
	/**
	 * Push notification entry. The "searchConditionInfo" extra must be present, because its
	 * keyword is read with no null check.
	 */
	private void processFromPush(Intent intent){
		SearchConditionInfo info = (SearchConditionInfo) getIntent().getSerializableExtra("searchConditionInfo");
		mSearchView.setVisibility(View.VISIBLE);
		
		mTitleView.setText(info.getKeyword());//设置顶部的搜索栏
		
		
		/******************设置筛选栏***********************/
		if(DdbaseManager.getOperateMode(getApplicationContext()) != 2){
			//老版本的搜索
			
			
			isOldSerach = true;
			mLayoutArea.setVisibility(View.VISIBLE);
			if(mRentType.getIndex() == 1){
				mTextArea.setText("合租");
			}else if(mRentType.getIndex() == 2){
				mTextArea.setText("整租");
			}else{
				mTextArea.setText("方式");
			}
			
		}else{
			//新版本的搜索
			mLayoutArea.setVisibility(View.GONE);
			isOldSerach = false;
			mTextArea.setText("区域");

		}
		
		// The query starts only after the filter bar has been set up.
		mPresenter.getHouseByPush(info.getKeywordId(), info.getKeywordType(), info.getSortType());
	}
	
	
	
	/**
	 * Business-circle entry: searches within ±10% of the given rent using integer division. For
	 * example, rent 3500 gives 3150-3850, and rent 15 gives 13-16.
	 */
	private void processFromBizcircle(Intent intent){
		mSearchView.setVisibility(View.INVISIBLE);//隐藏搜索
		
		String bizcircleId  = intent.getStringExtra("bizcircleId");
		String bizcircleName  = intent.getStringExtra("bizCircleName");
		int rent  = intent.getIntExtra("rent", 0);
		
		mPresenter.getBlockRelatedHouses(bizcircleId, bizcircleName,rent * 9/10, rent * 11/10);
		
		
		//重置租金
		mTextRate.setTextColor(getResources().getColor(R.color.main_red_color));
		// Shows the derived range on the rent tab in red. onClickRateBtn later puts the same
		// bounds into the price fields.
		mTextRate.setText(rent * 9/10 +"-"+rent * 11/10);

		
		mTitleView.setText(bizcircleName);
		/******************设置筛选栏***********************/
		if(DdbaseManager.getOperateMode(getApplicationContext()) != 2){
			//老版本的搜索
			
			mLayoutArea.setVisibility(View.VISIBLE);
			isOldSerach = true;
			if(mRentType.getIndex() == 1){
				mTextArea.setText("合租");
			}else if(mRentType.getIndex() == 2){
				mTextArea.setText("整租");
			}else{
				mTextArea.setText("方式");
			}
			
		}else{
			//新版本的搜索
			mLayoutArea.setVisibility(View.GONE);
			isOldSerach = false;
			mTextArea.setText("区域");

		}
			

	
	}

	/**
	 * Continue-search entry: restores the saved filters and then starts the query that matches the
	 * saved area kind.
	 */
	private void processContinueSearch() {
		mSearchView.setVisibility(View.VISIBLE);
		mConditions = (ContinueSearch) getIntent().getSerializableExtra("cs");
		// setFilter runs first so the rent and type filters are already on the presenter when the
		// area query below starts.
		setFilter();
		// Point type 1 is a business area: sub type 3 queries the district and business circle,
		// and sub type 2 the district alone. Point type 2 is subway: sub type 3 queries line and
		// station, and 2 the line alone.
		if (mConditions.getPointType() == 1) {
			String bussName = mConditions.getPoint();
			if (bussName != null && bussName.length() > 0) {
				mTextArea.setText(bussName);
				mTextArea.setTextColor(getResources().getColor(
						R.color.main_red_color));
			}
			if (mConditions.getPointTypeSec() == 3) {
				String districtId = mConditions.getDistrictId();
				String bizcircle = mConditions.getBizCircleId();
				mPresenter.getAreaBussHouse(bussName, districtId, bizcircle);
			}
			if (mConditions.getPointTypeSec() == 2) {
				String districtId = mConditions.getDistrictId();
				mPresenter.getAreaBussHouse(bussName, districtId, "");
			}
		} else if (mConditions.getPointType() == 2) {
			String subLine = mConditions.getPoint();
			if (subLine != null && subLine.length() > 0) {
				mTextArea.setText(subLine);
				mTextArea.setTextColor(getResources().getColor(
						R.color.main_red_color));
			}
			if (mConditions.getPointTypeSec() == 3) {
				String lineName = mConditions.getSubwayLine();
				String stationId = mConditions.getSubwayStation();
				mPresenter.setAreaSubWay(lineName, stationId);
			}
			if (mConditions.getPointTypeSec() == 2) {
				String lineIntId = mConditions.getSubwayLine();
				mPresenter.setAreaSubWay(lineIntId);
			}
		} else if (mConditions.getPointType() == 3) {
			int nearType = mConditions.getPointTypeSec();
			String type = mConditions.getPoint();
			if (type != null && type.length() > 0) {
				mTextArea.setText(type);
				mTextArea.setTextColor(getResources().getColor(
						R.color.main_red_color));
			}
			mPresenter.setAreaNear(nearType);
		} else {
			mPresenter.getHouseList(mRentType.getIndex());
		}
		// Area data is always requested, so the area picker can later restore this selection
		// through setConinueArea.
		mPresenter.getAreaDataFromSvr();
	}

	/**
	 * Applies the saved rent range, room types and rent type to the tabs and the presenter.
	 */
	private void setFilter() {
		String huxing = String.valueOf(mConditions.getRoomCounts());
		int rentType = mConditions.getRentType();
		// The display values are the saved bounds divided by 100. For example, min 200000 with max
		// 0 shows "2000元以上", and when both are 0 the tab text is left alone. The presenter gets
		// the undivided values.
		int min = mConditions.getMin() / 100;
		int max = mConditions.getMax() / 100;

		if (min != 0 && max == 0) {
			mTextRate.setText(min + "元以上");
			mTextRate.setTextColor(getResources().getColor(R.color.main_red_color));
		} else if (min != 0 && max != 0) {
			mTextRate.setTextColor(getResources().getColor(R.color.main_red_color));
			mTextRate.setText(min + "-" + max + "元");
		} else if (min == 0 && max != 0) {
			mTextRate.setTextColor(getResources().getColor(R.color.main_red_color));
			mTextRate.setText(max + "元以下");
		}

		// Each digit of the room count is one room row to toggle. For example, 13 selects 一室 and
		// 三室. Selecting all of 1 to 4 collapses to 不限 through setSelectPotison.
		if (!StringUtils.isNull(huxing)) {
			if (!huxing.equals("0")) {
				if (mTypeAdapter == null) {
					ArrayList<HouseType> data = new ArrayList<HouseRtListActivity.HouseType>();
					data.add(new HouseType(0, "不限", true, false));
					data.add(new HouseType(1, "一室", false, false));
					data.add(new HouseType(2, "二室", false, false));
					data.add(new HouseType(3, "三室", false, false));
					data.add(new HouseType(4, "四室及以上", false, false));
					mTypeAdapter = new TypeAdapter(this, data);
				}
				// each digit of the room count string is a selected room type
				for (int i = 0; i < huxing.length(); i++) {
					mTypeAdapter.setSelectPotison(Integer.valueOf(""
							+ huxing.charAt(i)));
				}
				// Clearing bFirstHuxing stops onClickApartBtn from toggling the same digits again;
				// toggling them twice would undo them.
				bFirstHuxing = false;
				mListViewApart.setAdapter(mTypeAdapter);
				mTextApart.setText(mTypeAdapter.getTitle());
				mTextApart.setTextColor(getResources().getColor(R.color.main_red_color));
			}
		}

		// Rent type 1 sets the title 合租 and 2 sets 整租. Other values leave the title unchanged.
		if (rentType == 1) {
			mTitleView.setText("合租");
		}
		if (rentType == 2) {
			mTitleView.setText("整租");
		}
		mPresenter.setFilter(mConditions.getMin(), mConditions.getMax(), huxing,
				rentType);
	}

	/**
	 * Reads the entry source and dispatches to the matching process method. onActivityResult can
	 * call it again with a returned intent.
	 */
	private void judgeSource(Intent intent) {
		int type = intent.getIntExtra("rentType", 0);
		mFrom = intent.getStringExtra("from");
		// A missing or empty "from" becomes "other", so every event and detail intent has a
		// source.
		if(mFrom == null || mFrom.length() == 0){
			mFrom = "other";
		}
		// "rentType" 2 maps to whole rent and 1 to shared rent; any other value means
		// unrestricted. Only a non-zero index is sent to setRateType.
		if (type == RENTTYPE.RENT_ENTIRE.getIndex()) {
			mRentType = RENTTYPE.RENT_ENTIRE;
		} else if (type == RENTTYPE.RENT_SHARE.getIndex()) {
			mRentType = RENTTYPE.RENT_SHARE;
		} else {
			mRentType = RENTTYPE.RENT_ALL;
		}
		if (mRentType.getIndex() > 0) {
			mPresenter.setRateType(mRentType.getIndex());
		}
		mFlag = intent.getIntExtra("flag", TYPE_DEFAULT);
		if(mFlag == TYPE_SAME_DISTRICT){
			processSameDistrict(intent);
		}else if(mFlag == TYPE_SEARCH){
			processFromSearch(intent);
		}else if(mFlag == TYPE_CONTINUE_SEARCH){
			processContinueSearch();
		}else if(mFlag == TYPE_BIZCIRCLE){
			processFromBizcircle(intent);
		}else if(mFlag == TYPE_PUSH_HOUSE){
			processFromPush(intent);
		}else if(mFlag == TYPE_COMMUTING){
			processFromCommuting(intent);
		}else if(mFlag == TYPE_AGENT){
			processFromAgent(intent);
		}else if(mFlag == TYPE_OWNER_RESBLOCK){
			processFromOwnerRes(intent);
		}else if(mFlag == TYPE_OWNER_BIZCIRCLE){
			processFromOwnerBiz(intent);
		}else {
			mSearchView.setVisibility(View.VISIBLE);
			mPresenter.getHouseList(mRentType.getIndex());
			mPresenter.getAreaDataFromSvr();
			mTitleView.setText(mRentType.getName());
		}
		// Chooses which rows of the old "more" panel are visible. Shared rent shows features and
		// bedroom; whole rent shows source; index 0 leaves the layout as it is.
		if (mRentType.getIndex() == 1) {
			mLinearFeatrues.setVisibility(View.VISIBLE);
			mLinearBedroom.setVisibility(View.VISIBLE);
			mLinearSource.setVisibility(View.GONE);
			mTvBedroomType.setVisibility(View.VISIBLE);
			mTvSource.setVisibility(View.GONE);
		} else if (mRentType.getIndex() == 2) {
			mLinearFeatrues.setVisibility(View.GONE);
			mLinearBedroom.setVisibility(View.GONE);
			mLinearSource.setVisibility(View.VISIBLE);
			mTvBedroomType.setVisibility(View.GONE);
			mTvSource.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds the category column only once. The 地铁 row is added only when the subway list has more
	 * than its "不限" placeholder, so whether it appears depends on the data present at the first
	 * opening.
	 */
	private void setAreaExtLv1Data() {
		if (mAreaLv1Adapter == null) {
			mAreaListLv1Data = new ArrayList<PersonalFlag>();
			mAreaListLv1Data.add(new PersonalFlag(0, "商圈"));
			if (mAreaSubWayData != null && mAreaSubWayData.size() > 1) {
				mAreaListLv1Data.add(new PersonalFlag(1, "地铁"));
			}
			mAreaListLv1Data.add(new PersonalFlag(2, "附近"));
			mAreaLv1Adapter = new HouseListAreaLv1Adapter(this,
					mAreaListLv1Data);
			mAreaListViewLv1.setAdapter(mAreaLv1Adapter);
			// The category is looked up by position in mAreaListLv1Data, and its id then picks the
			// second column.
			mAreaListViewLv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					mAreaLv1Adapter.setSelectPotison(position);
					mAreaLv1Adapter.notifyDataSetChanged();

					PersonalFlag flag = mAreaListLv1Data.get(position);
					setAreaLv2Data(flag);
				}
			});

			// A new picker starts on 商圈 with the district list in the second column and the third
			// column hidden.
			mAreaLv1Adapter.setSelectPotison(0);
			setAreaLv2Data(mAreaListLv1Data.get(0));
			mAreaListViewLv3.setVisibility(View.GONE);
			mAreaListViewLv2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the second column for the chosen category, hides the third, and logs which category
	 * was opened.
	 */
	private void setAreaLv2Data(PersonalFlag flag) {
		mAreaListViewLv3.setVisibility(View.GONE);
		mAreaListViewLv2.setVisibility(View.VISIBLE);
		HashMap<String, String> clickMap = new HashMap<String, String>();
		clickMap.put("from", mFrom);
		switch (flag.getId()) {
		case 0:
			Statistics.onEvent(this,"BizHouseList",clickMap);
			setAreaLv2BussData();
			break;
		case 1:
			Statistics.onEvent(this,"SubwayHouseList",clickMap);
			setAreaLv2SubwayData();
			break;
		case 2:
			Statistics.onEvent(this,"NearbyHouseList",clickMap);
			setAreaLv2NearData();
			break;
		}
	}

	/**
	 * Puts the district list into the second column. Without data it returns and the previous
	 * adapter stays on screen.
	 */
	private void setAreaLv2BussData() {
		if (mAreaBusiData == null || mAreaBusiData.size() == 0) {
			return;
		}
		if(mAreaLv2BusiAdapter == null){
			mAreaLv2BusiAdapter = new HouseListAreaLv2Adapter(this, mAreaBusiData);
		}
		mAreaListViewLv2.setAdapter(mAreaLv2BusiAdapter);
		mAreaListViewLv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mAreaLv2BusiAdapter.setSelectPotison(position);
				mAreaLv2BusiAdapter.notifyDataSetChanged();
				// Row 0 is "不限": it clears the area filter, resets the selections of the other
				// categories and the third column, and restores the tab label.
				if (position == 0) {
					mExtLayoutArea.setVisibility(View.GONE);
					if(mAreaLv2SubAdapter != null){
						mAreaLv2SubAdapter.setSelectPotison(0);
					}
					if(mAreaLv2NearAdapter != null){
						mAreaLv2NearAdapter.setSelectPotison(0);
					}
					if(mAreaLv3Adapter != null){
						mAreaLv3Adapter.setSelectPotison(0);
						mAreaLv3Adapter.notifyDataSetChanged();
						mAreaListViewLv3.setVisibility(View.GONE);
					}
					mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
					mTextArea.setTextColor(getResources().getColor(R.color.main_black_color));
					mTextArea.setText("区域");
					mBgTextView.setVisibility(View.GONE);
					mBgTextView.setEnabled(false);
					mBgTextView.setClickable(false);
					mPresenter.getHouseWithoutAreaChoice();
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("param",
							JSON.toJSONString(mPresenter
									.getParams()));
					Statistics.onEvent(HouseRtListActivity.this,"Lselect",map);
					return;
				}
				// Any other row opens that district's business circles in the third column.
				TabArea asa = (TabArea) mAreaBusiData.get(position);
				setAreaLv3BussData(asa);
			}
		});
	}

	/**
	 * Fills the third column with one district's business circles. The list built by
	 * refreshAreaListData always starts with "不限", so this early return does not trigger for that
	 * data.
	 */
	private void setAreaLv3BussData(TabArea asa) {
		List<?> list = asa.getList();
		if (list.size() == 0) {
			return;
		}
		mAreaLv3Adapter = new HouseListAreaLv3Adapter(
				HouseRtListActivity.this, list);
		mAreaListViewLv3.setAdapter(mAreaLv3Adapter);

		mAreaListViewLv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TabAreaSub land = (TabAreaSub) mAreaLv3Adapter
						.getItem(position);
				// The district is taken from the current second-column selection, because the
				// clicked item holds only the business circle.
				TabArea asa = (TabArea) mAreaLv2BusiAdapter.getSeletItem();
				if(mAreaLv2SubAdapter != null){
					mAreaLv2SubAdapter.setSelectPotison(0);
				}
				if(mAreaLv2NearAdapter != null){
					mAreaLv2NearAdapter.setSelectPotison(0);
				}
				mAreaLv3Adapter.setSelectPotison(position);
				mAreaLv3Adapter.notifyDataSetChanged();
				// Row 0 filters by the whole district and labels the tab with its name; any other
				// row filters by that business circle.
				if (position == 0) {
					mPresenter.setAreaDistrictId(asa.getName(), asa.getId());
					mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
					mTextArea.setTextColor(getResources().getColor(R.color.main_red_color));
					mTextArea.setText(asa.getName());
				} else {
					mPresenter.setAreaBussiness(land.getName(), asa.getId(),
							land.getId());
					mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
					mTextArea.setTextColor(getResources().getColor(R.color.main_red_color));
					mTextArea.setText(land.getName());
				}
				mExtLayoutArea.setVisibility(View.GONE);
				mBgTextView.setVisibility(View.GONE);
				mBgTextView.setEnabled(false);
				mBgTextView.setClickable(false);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("param",
						JSON.toJSONString(mPresenter
								.getParams()));
				Statistics.onEvent(HouseRtListActivity.this,"Lselect",map);
			}
		});
		mAreaListViewLv3.setVisibility(View.VISIBLE);
	}

	/**
	 * Puts the subway lines into the second column. Row 0 clears the area filter exactly as the
	 * business-area 不限 row does.
	 */
	private void setAreaLv2SubwayData() {
		if (mAreaSubWayData == null || mAreaSubWayData.size() == 0) {
			return;
		}
		if(mAreaLv2SubAdapter == null){
			mAreaLv2SubAdapter = new HouseListAreaLv2Adapter(this, mAreaSubWayData);
		}
		mAreaListViewLv2.setAdapter(mAreaLv2SubAdapter);
		mAreaListViewLv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mAreaLv2SubAdapter.setSelectPotison(position);
				mAreaLv2SubAdapter.notifyDataSetChanged();
				if (position == 0) {
					mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
					mTextArea.setTextColor(getResources().getColor(R.color.main_black_color));
					mTextArea.setText("区域");
					mExtLayoutArea.setVisibility(View.GONE);
					mBgTextView.setVisibility(View.GONE);
					mBgTextView.setEnabled(false);
					mBgTextView.setClickable(false);
					mPresenter.getHouseWithoutAreaChoice();
					if(mAreaLv2NearAdapter != null){
						mAreaLv2NearAdapter.setSelectPotison(0);
					}
					if(mAreaLv2BusiAdapter != null){
						mAreaLv2BusiAdapter.setSelectPotison(0);
					}
					if(mAreaLv3Adapter != null){
						mAreaLv3Adapter.setSelectPotison(0);
						mAreaLv3Adapter.notifyDataSetChanged();
						mAreaListViewLv3.setVisibility(View.GONE);
					}
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("param",
							JSON.toJSONString(mPresenter
									.getParams()));
					Statistics.onEvent(HouseRtListActivity.this,"Lselect",map);
					return;
				}
				TabArea asa = (TabArea) mAreaSubWayData.get(position);
				setAreaLv3SubwayData(asa);
			}
		});
	}

	/**
	 * Fills the third column with one line's stations, rebuilding the adapter. A missing or empty
	 * station list leaves the column untouched.
	 */
	private void setAreaLv3SubwayData(TabArea busiarea) {
		if (busiarea.getList() == null || busiarea.getList().size() == 0) {
			return;
		}
		mAreaLv3Adapter = new HouseListAreaLv3Adapter(this, busiarea.getList());
		mAreaListViewLv3.setAdapter(mAreaLv3Adapter);
		mAreaListViewLv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TabAreaSub model = (TabAreaSub) mAreaLv3Adapter.getItem(position);
				// Row 0 filters by the whole line and shows its name in black. Any other row
				// filters by line and station, with the line read from the second column's
				// selection.
				if (position == 0) {
					mPresenter.setAreaSubWay(busiarea.getName());
					// 重置区域文字
					mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
					mTextArea.setTextColor(getResources().getColor(R.color.main_black_color));
					mTextArea.setText(busiarea.getName());
				} else {
					TabArea subModel = (TabArea) mAreaLv2SubAdapter.getSeletItem();
					mPresenter.setAreaSubWay(subModel.getName(), model.getName());
					// 重置区域文字
					mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
					mTextArea.setTextColor(getResources().getColor(R.color.main_red_color));
					mTextArea.setText(model.getName());
				}
				mAreaLv3Adapter.setSelectPotison(position);
				mAreaLv3Adapter.notifyDataSetChanged();
				mExtLayoutArea.setVisibility(View.GONE);
				mBgTextView.setVisibility(View.GONE);
				mBgTextView.setEnabled(false);
				mBgTextView.setClickable(false);
				// 界面重置
				if (mAreaLv2NearAdapter != null) {
					mAreaLv2NearAdapter.setSelectPotison(0);
				}
				// 界面重置
				if (mAreaLv2BusiAdapter != null) {
					mAreaLv2BusiAdapter.setSelectPotison(0);
				}
				
				HashMap<String, String> eventMap = new HashMap<String, String>();
				eventMap.put("param", JSON.toJSONString(mPresenter.getParams()));
				Statistics.onEvent(HouseRtListActivity.this, "Lselect",eventMap);		
				
			}
		});
		mAreaListViewLv3.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds the four radius rows on first use and shows them in the second column. Clicking
	 * applies the radius at once, with no third column.
	 */
	private void setAreaLv2NearData() {
		if (mAreaLv2Near == null) {
			mAreaLv2Near = new ArrayList<TabArea>();
			TabArea model = new TabArea();
			model.setName("不限");
			
			TabArea model2 = new TabArea();
			model2.setName("1千米内");
			
			TabArea model3 = new TabArea();
			model3.setName("2千米内");
			
			TabArea model4 = new TabArea();
			model4.setName("3千米内");
			
			mAreaLv2Near.add(model);
			mAreaLv2Near.add(model2);
			mAreaLv2Near.add(model3);
			mAreaLv2Near.add(model4);
		}

		if (mAreaLv2NearAdapter == null) {
			mAreaLv2NearAdapter = new HouseListAreaLv2Adapter(this, mAreaLv2Near);
		}
		mAreaListViewLv2.setAdapter(mAreaLv2NearAdapter);
		mAreaListViewLv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Positions 1, 2 and 3 map to 1000, 2000 and 3000 for setAreaNear, and position 0
				// sends 0. setConinueArea maps the same values back to rows.
				if(position == 1){
					mPresenter.setAreaNear(1000);
				}
				else if(position == 2){
					mPresenter.setAreaNear(2000);
				}
				else if(position == 3){
					mPresenter.setAreaNear(3000);
				}
				else{
					mPresenter.setAreaNear(0);
				}
				// 界面重置
				if (mAreaLv2BusiAdapter != null) {
					mAreaLv2BusiAdapter.setSelectPotison(0);
				}
				// 界面重置
				if (mAreaLv2SubAdapter != null) {
					mAreaLv2SubAdapter.setSelectPotison(0);
					mAreaLv2SubAdapter.notifyDataSetChanged();
				}

				mAreaLv2NearAdapter.setSelectPotison(position);
				mAreaLv2NearAdapter.notifyDataSetChanged();
				// 重置区域文字
				mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
				mTextArea.setTextColor(getResources().getColor(R.color.main_red_color));

				final TabArea m2 = mAreaLv2Near.get(position);
				mTextArea.setText(m2.getName());
				// Row 0 overrides the red label just set with the default black "区域" text.
				if (position == 0) {
					// 重置区域文字
					mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
					mTextArea.setTextColor(getResources().getColor(R.color.main_black_color));
					mTextArea.setText("区域");
				}
				mExtLayoutArea.setVisibility(View.GONE);
				mBgTextView.setVisibility(View.GONE);
				mBgTextView.setEnabled(false);
				mBgTextView.setClickable(false);
				
				HashMap<String, String> eventMap = new HashMap<String, String>();
				eventMap.put("param", JSON.toJSONString(mPresenter.getParams()));
				Statistics.onEvent(HouseRtListActivity.this, "Lselect",eventMap);	
				
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Dismissing the popup before the activity is destroyed keeps its window from outliving
		// the activity.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
		super.onDestroy();
	}

	// 点击了价格分类才执行的方法
	private void onClickRateBtn() {
		// Opens or closes the rent panel. The other panels close first, and tab labels still at
		// their default text turn black.
		if (isOldSerach == true)
			mExtLayoutPattern.setVisibility(View.GONE);
		// 把其它tab页收起
		mExtLayoutArea.setVisibility(View.GONE);
		mExtLayoutApart.setVisibility(View.GONE);
		mExtLayoutMore.setVisibility(View.GONE);
		mExtLayoutMoreLlh.setVisibility(View.GONE);
		mExtLayoutSort.setVisibility(View.GONE);
		mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
		mImageApart.setBackgroundResource(R.drawable.tab_icon_down_new);
		mImageMore.setBackgroundResource(R.drawable.tab_icon_down_new);
		if (mTextArea.getText().toString().equalsIgnoreCase("区域") || mTextArea.getText().toString().equalsIgnoreCase("方式")) {
			mTextArea.setTextColor(getResources().getColor(R.color.black_text_color));
		}
		if (mTextApart.getText().toString().equalsIgnoreCase("户型")) {
			mTextApart.setTextColor(getResources().getColor(R.color.black_text_color));
		}
		if (!mMoreManager.hasChoices() && !mMoreManagerExt.hasChoices()) {
			mTextMore.setTextColor(getResources().getColor(R.color.black_text_color));
		}
		// 初始化价格列表
		if (mPriceAdapter == null) {

			// Preset brackets depend on the city id: 131000 gets 500-yuan steps up to 7000, other
			// cities get wider steps. Row 0, "不限", always spans 0-999999.
			List<PriceItem> list = new ArrayList<PriceItem>();

			if (DdbaseManager.getCityId(this) == 131000) {
				list.add(new PriceItem(0, 999999, "不限"));
				list.add(new PriceItem(500, 1000, "500-1000元"));
				list.add(new PriceItem(1000, 1500, "1000-1500元"));
				list.add(new PriceItem(1500, 2000, "1500-2000元"));
				list.add(new PriceItem(2000, 2500, "2000-2500元"));
				list.add(new PriceItem(2500, 3000, "2500-3000元"));
				list.add(new PriceItem(3000, 3500, "3000-3500元"));
				list.add(new PriceItem(3500, 4000, "3500-4000元"));
				list.add(new PriceItem(4000, 5000, "4000-5000元"));
				list.add(new PriceItem(5000, 6000, "5000-6000元"));
				list.add(new PriceItem(6000, 7000, "6000-7000元"));
				list.add(new PriceItem(7001, 999999, "7000元以上"));

			} else {
				list.add(new PriceItem(0, 999999, "不限"));
				list.add(new PriceItem(0, 2000, "2000元以下"));
				list.add(new PriceItem(2000, 3000, "2000-3000元"));
				list.add(new PriceItem(3000, 4000, "3000-4000元"));
				list.add(new PriceItem(4000, 5000, "4000-5000元"));
				list.add(new PriceItem(5000, 7000, "5000-7000元"));
				list.add(new PriceItem(7000, 10000, "7000-10000元"));
				list.add(new PriceItem(10000, 999999, "10000元以上"));
			}

			mPriceAdapter = new PriceAdapter(this, list);
			mPriceAdapter.setSelected(0);
		}

		// A business-circle entry pre-fills the fields with ±10% of its rent and highlights no
		// preset row. This repeats on every opening.
		if (getIntent().getIntExtra("flag", TYPE_DEFAULT) == TYPE_BIZCIRCLE) {
			int rent = getIntent().getIntExtra("rent", 0);
			mPriceMin.setText((rent * 9 / 10) + "");
			mPriceMax.setText((rent * 11 / 10) + "");
			mPriceAdapter.setSelected(-1);
		}
		mListViewRate.setAdapter(mPriceAdapter);
		// The listener is set again on every opening. Row 0 clears the rent filter with (0, 0)
		// rather than the row's own 0-999999 bounds.
		mListViewRate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mImageRate.setBackgroundResource(R.drawable.tab_icon_down_new);
				mTextRate.setTextColor(getResources().getColor(R.color.main_red_color));
				final PriceItem m2 = (PriceItem) mPriceAdapter.getItem(position);
				mTextRate.setText(m2.mTitle);
				mExtLayoutRate.setVisibility(View.GONE);
				mPriceAdapter.setSelected(position);
				mPriceAdapter.notifyDataSetChanged();
				mBgTextView.setVisibility(View.GONE);
				mBgTextView.setEnabled(false);
				mBgTextView.setClickable(false);
				if (position > 0) {
					mPresenter.setRatePrice(m2.mMin, m2.mMax);
				} else {
					mPresenter.setRatePrice(0, 0);
					mImageRate.setBackgroundResource(R.drawable.tab_icon_down_new);
					mTextRate.setTextColor(getResources().getColor(R.color.main_black_color));
					mTextRate.setText("租金");
				}

				HashMap<String, String> eventMap = new HashMap<String, String>();
				eventMap.put("param", JSON.toJSONString(mPresenter.getParams()));
				Statistics.onEvent(HouseRtListActivity.this, "Lselect",eventMap);	
				
			}
		});
		// A second tap on the tab closes the panel. The label stays red when a range is applied
		// and turns black when it shows "租金".
		if (mExtLayoutRate.getVisibility() == View.VISIBLE) {
			mExtLayoutRate.setVisibility(View.GONE);
			mImageRate.setBackgroundResource(R.drawable.tab_icon_down_new);
			mTextRate.setTextColor(getResources().getColor(R.color.black_text_color));
			if (mTextRate.getText().toString().equalsIgnoreCase("租金")) {
				mTextRate.setTextColor(getResources().getColor(R.color.black_text_color));
			} else {
				mTextRate.setTextColor(getResources().getColor(R.color.main_red_color));
			}
			mBgTextView.setVisibility(View.GONE);
			mBgTextView.setEnabled(false);
			mBgTextView.setClickable(false);
		} else {
			mTextRate.setTextColor(getResources().getColor(R.color.main_red_color));
			mImageRate.setBackgroundResource(R.drawable.tab_icon_up_new);
			mExtLayoutRate.setVisibility(View.VISIBLE);
			// On the first opening in continue-search mode, highlights the preset whose bounds
			// match the saved range divided by 100. For example, 300000 and 400000 match
			// "3000-4000元" in the wider list; if several rows match, the last one stays
			// highlighted.
			if (mFlag == TYPE_CONTINUE_SEARCH && bFirstRent) {
				bFirstRent = false;
				// 设置原来选择项
				int low = mConditions.getMin() / 100;
				int high = mConditions.getMax() / 100;

				for (int i = 0; i < mPriceAdapter.getCount(); i++) {
					PriceItem item = (PriceItem) mPriceAdapter.getItem(i);
					if (low == item.mMin && high == item.mMax) {
						mPriceAdapter.setSelected(i);
					}
				}
				mPriceAdapter.notifyDataSetChanged();
			}
			mBgTextView.setVisibility(View.VISIBLE);
			mBgTextView.setEnabled(true);
			mBgTextView.setClickable(true);
		}
	}

	/**
	 * Opens or closes the room-type panel. A row tap only toggles the selection; nothing is
	 * applied until mBtnTypeCfm is pressed.
	 */
	private void onClickApartBtn() {
		if (isOldSerach == true)
			mExtLayoutPattern.setVisibility(View.GONE);
		// 把其它tab页收起
		mExtLayoutArea.setVisibility(View.GONE);
		mExtLayoutRate.setVisibility(View.GONE);
		mExtLayoutMore.setVisibility(View.GONE);
		mExtLayoutMoreLlh.setVisibility(View.GONE);
		mExtLayoutSort.setVisibility(View.GONE);
		mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
		mImageRate.setBackgroundResource(R.drawable.tab_icon_down_new);
		mImageMore.setBackgroundResource(R.drawable.tab_icon_down_new);
		if (mTextArea.getText().toString().equalsIgnoreCase("区域") || mTextArea.getText().toString().equalsIgnoreCase("方式")) {
			mTextArea.setTextColor(getResources().getColor(R.color.black_text_color));
		}
		if (mTextRate.getText().toString().equalsIgnoreCase("租金")) {
			mTextRate.setTextColor(getResources().getColor(R.color.black_text_color));
		}
		if (!mMoreManager.hasChoices() && !mMoreManagerExt.hasChoices()) {
			mTextMore.setTextColor(getResources().getColor(R.color.black_text_color));
		}
		if (mTypeAdapter == null) {
			ArrayList<HouseType> list = new ArrayList<HouseType>();
			list.add(new HouseType(0, "不限", true, false));
			list.add(new HouseType(1, "一室", false, false));
			list.add(new HouseType(2, "二室", false, false));
			list.add(new HouseType(3, "三室", false, false));
			list.add(new HouseType(4, "四室及以上", false, false));
			mTypeAdapter = new TypeAdapter(this, list);
			mListViewApart.setAdapter(mTypeAdapter);
		}

		// Reset on every opening. setSelectPotison keeps the rules that 不限 excludes other rows and
		// that at least one row stays selected.
		mListViewApart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mTypeAdapter.setSelectPotison(position);
				mTypeAdapter.notifyDataSetChanged();
			}
		});

		if (mExtLayoutApart.getVisibility() == View.VISIBLE) {
			mExtLayoutApart.setVisibility(View.GONE);
			mImageApart.setBackgroundResource(R.drawable.tab_icon_down_new);
			if (mTextApart.getText().toString().equalsIgnoreCase("户型")) {
				mTextApart.setTextColor(getResources().getColor(R.color.black_text_color));
			} else {
				mTextApart.setTextColor(getResources().getColor(R.color.main_red_color));
			}
			mBgTextView.setVisibility(View.GONE);
			mBgTextView.setEnabled(false);
			mBgTextView.setClickable(false);
		} else {
			mTextApart.setTextColor(getResources().getColor(R.color.main_red_color));
			mImageApart.setBackgroundResource(R.drawable.tab_icon_up_new);
			mExtLayoutApart.setVisibility(View.VISIBLE);
			// Restores the saved room digits once, unless setFilter already did and cleared
			// bFirstHuxing.
			if (mFlag == TYPE_CONTINUE_SEARCH && bFirstHuxing) {
				bFirstHuxing = false;
				// 设置原来选择项
				String c = String.valueOf(mConditions.getRoomCounts());
				if (!StringUtils.isNull(c) && !c.equals("0")) {
					for (int i = 0; i < c.length(); i++) {
						mTypeAdapter.setSelectPotison(Integer.valueOf("" + c.charAt(i)));
					}
				}
				mTypeAdapter.notifyDataSetChanged();
			}
			mBgTextView.setVisibility(View.VISIBLE);
			mBgTextView.setEnabled(true);
			mBgTextView.setClickable(true);
		}
	}

    @Override
    public void showLoadingDlg() {
        // The presenter's loading start and end are mirrored by showWaitDialog and closeWaitDialog
        // from the base activity.
        showWaitDialog(this);
    }

    @Override
    public void hideLoadingDlg() {
        closeWaitDialog();
        // Also ends any pull-to-refresh gesture, so the header does not stay spinning after a
        // load.
        mRfreshableView.finishRefreshing();
    }

    /**
     * 点击区域筛选按钮
     */
    private void onClickAreaBtn() {
        // 处理其它tab项筛选
        mExtLayoutRate.setVisibility(View.GONE);
        mExtLayoutApart.setVisibility(View.GONE);
        mExtLayoutMore.setVisibility(View.GONE);
        mExtLayoutMoreLlh.setVisibility(View.GONE);
        mExtLayoutSort.setVisibility(View.GONE);
        mImageRate.setBackgroundResource(R.drawable.tab_icon_down_new);
        mImageApart.setBackgroundResource(R.drawable.tab_icon_down_new);
        mImageMore.setBackgroundResource(R.drawable.tab_icon_down_new);
        if (mTextRate.getText().toString().equalsIgnoreCase("租金")) {
            mTextRate.setTextColor(getResources().getColor(R.color.black_text_color));
        }

        if (mTextApart.getText().toString().equalsIgnoreCase("户型")) {
            mTextApart.setTextColor(getResources().getColor(R.color.black_text_color));
        }

        if (!mMoreManager.hasChoices() && !mMoreManagerExt.hasChoices()) {
            mTextMore.setTextColor(getResources().getColor(R.color.black_text_color));
        }

        // A second tap closes the area picker, keeping the label red only when an area is chosen.
        if (mExtLayoutArea.getVisibility() == View.VISIBLE) {
            mExtLayoutArea.setVisibility(View.GONE);
            mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
            if (mTextArea.getText().toString().equalsIgnoreCase("区域")) {
                mTextArea.setTextColor(getResources().getColor(R.color.black_text_color));
            } else {
                mTextArea.setTextColor(getResources().getColor(R.color.main_red_color));
            }
            mBgTextView.setVisibility(View.GONE);
            mBgTextView.setEnabled(false);
            mBgTextView.setClickable(false);
        } else {
            mTextArea.setTextColor(getResources().getColor(R.color.main_red_color));
            mImageArea.setBackgroundResource(R.drawable.tab_icon_up_new);
            // Builds the category column if needed before showing the picker.
            setAreaExtLv1Data();
            mExtLayoutArea.setVisibility(View.VISIBLE);
            // Restores the saved area only when opened from a continue search, only after area
            // data has arrived, and only once.
            if (mFlag == TYPE_CONTINUE_SEARCH && mAreaBusiData != null && bFirstArea) {
                bFirstArea = false;

                setConinueArea();
            }
            mBgTextView.setVisibility(View.VISIBLE);
            mBgTextView.setEnabled(true);
            mBgTextView.setClickable(true);
        }
    }

    /**
     * 恢复原来搜索条件中的区域筛选项
     */
    private void setConinueArea() {
        // Reloads the saved conditions from the intent and highlights the matching rows in all
        // three columns without applying anything.
        mConditions = (ContinueSearch) getIntent().getSerializableExtra("cs");

        // 商圈区域重复搜索 //seTab is district
        if (mConditions.getPointType() == 1) {
            String districtId = mConditions.getDistrictId();
            String bizcircleId = mConditions.getBizCircleId();

            mAreaLv1Adapter.setSelectPotison(0);
            mAreaLv1Adapter.notifyDataSetChanged();
            mAreaListViewLv2.setVisibility(View.VISIBLE);
            setAreaLv2BussData();

            // 一般就有区域
            if (mConditions.getPointTypeSec() == 2) {
                mAreaLv2BusiAdapter.setSelectPotison(0);

                for (int i = 0; i < mAreaBusiData.size(); i++) {
                    TabArea area = (TabArea) mAreaBusiData.get(i);

                    if (area.getId() != null && area.getId().equalsIgnoreCase(districtId)) {
                        mAreaLv2BusiAdapter.setSelectPotison(i);
                    }

                }

                mAreaLv2BusiAdapter.notifyDataSetChanged();
            } else {
                // 先找区域
                for (int i = 0; i < mAreaBusiData.size(); i++) {
                    TabArea area = (TabArea) mAreaBusiData.get(i);

                    if (area.getId() != null && districtId != null
                            && area.getId().equalsIgnoreCase(districtId)) {
                        // 找商圈
                        for (int j = 0; area.getList() != null && j < area.getList().size(); j++) {
                            TabAreaSub areaSub = area.getList().get(j);

                            if (bizcircleId != null && areaSub.getId() != null
                                    && areaSub.getId().equalsIgnoreCase(bizcircleId)) {

                                mAreaLv2BusiAdapter.setSelectPotison(i);
                                mAreaLv2BusiAdapter.notifyDataSetChanged();

                                setAreaLv3BussData(area);

                                // 找到商圈
                                for (int k = 0; k < mAreaLv3Adapter.getCount(); k++) {
                                    TabAreaSub areaSub_Third = (TabAreaSub) mAreaLv3Adapter
                                            .getItem(k);

                                    if (areaSub_Third.getId() != null
                                            && areaSub_Third.getId().equalsIgnoreCase(bizcircleId)) {
                                        mAreaLv3Adapter.setSelectPotison(k);
                                        mAreaLv3Adapter.notifyDataSetChanged();
                                        return;
                                    }
                                }

                                return;
                            }
                        }
                    }
                }
            }
        }

        // 地铁
        // seTab is Subway
        if (mConditions.getPointType() == 2) {
            String subwayLine = mConditions.getSubwayLine();
            String subwayStation = mConditions.getSubwayStation();

            mAreaLv1Adapter.setSelectPotison(1);
            mAreaLv1Adapter.notifyDataSetChanged();
            mAreaListViewLv2.setVisibility(View.VISIBLE);
            setAreaLv2SubwayData();

            // 一般就有区域
            if (mConditions.getPointTypeSec() == 2) {
                mAreaLv2SubAdapter.setSelectPotison(0);

                for (int i = 0; i < mAreaSubWayData.size(); i++) {
                    TabArea area = (TabArea) mAreaSubWayData.get(i);

                    if (area.getName() != null && area.getName().equalsIgnoreCase(subwayLine)) {
                        mAreaLv2SubAdapter.setSelectPotison(i);
                    }

                }

                mAreaLv2SubAdapter.notifyDataSetChanged();
            } else {
                // 先找地铁
                for (int i = 0; i < mAreaSubWayData.size(); i++) {
                    TabArea area = (TabArea) mAreaSubWayData.get(i);

                    if (area.getName() != null && subwayLine != null
                            && area.getName().equalsIgnoreCase(subwayLine)) {
                        // 找地铁站点
                        for (int j = 0; area.getList() != null && j < area.getList().size(); j++) {
                            TabAreaSub areaSub = area.getList().get(j);

                            if (subwayStation != null && areaSub.getName() != null
                                    && areaSub.getName().equalsIgnoreCase(subwayStation)) {

                                mAreaLv2SubAdapter.setSelectPotison(i);
                                mAreaLv2SubAdapter.notifyDataSetChanged();

                                setAreaLv3SubwayData(area);

                                // 找到地铁站点
                                for (int k = 0; k < mAreaLv3Adapter.getCount(); k++) {
                                    TabAreaSub areaSub_Third = (TabAreaSub) mAreaLv3Adapter
                                            .getItem(k);

                                    if (areaSub_Third.getName() != null
                                            && areaSub_Third.getName().equalsIgnoreCase(
                                                    subwayStation)) {
                                        mAreaLv3Adapter.setSelectPotison(k);
                                        mAreaLv3Adapter.notifyDataSetChanged();
                                        return;
                                    }

                                }

                                return;
                            }
                        }
                    }
                }
            }
        }

        // 靠近我
        // seTab is nearby
        if (mConditions.getPointType() == 3) {
            // Nearby selects category row 2 and then the radius row: 1000, 2000 and 3000 give rows
            // 1 to 3, and any other value gives row 0.
            mAreaLv1Adapter.setSelectPotison(2);
            mAreaLv1Adapter.notifyDataSetChanged();

            setAreaLv2NearData();

            int typeSec = mConditions.getPointTypeSec();

            // 靠近我有两级列表，需找到选择的那一项
            if (typeSec == 1000) {
                mAreaLv2NearAdapter.setSelectPotison(1);
            } else if (typeSec == 2000) {
                mAreaLv2NearAdapter.setSelectPotison(2);
            } else if (typeSec == 3000) {
                mAreaLv2NearAdapter.setSelectPotison(3);
            } else {
                mAreaLv2NearAdapter.setSelectPotison(0);
            }

            mAreaLv2NearAdapter.notifyDataSetChanged();

        }
    }

    /**
     * 租赁方式点击筛选
     */
    private void onClickRentTypeBtn() {
        // 处理其它tab项筛选
        mExtLayoutRate.setVisibility(View.GONE);
        mExtLayoutApart.setVisibility(View.GONE);
        mExtLayoutMore.setVisibility(View.GONE);
        mExtLayoutMoreLlh.setVisibility(View.GONE);
        mExtLayoutSort.setVisibility(View.GONE);
        mImageRate.setBackgroundResource(R.drawable.tab_icon_down_new);
        mImageApart.setBackgroundResource(R.drawable.tab_icon_down_new);
        mImageMore.setBackgroundResource(R.drawable.tab_icon_down_new);
        if (mTextRate.getText().toString().equalsIgnoreCase("租金")) {
            mTextRate.setTextColor(getResources().getColor(R.color.black_text_color));
        }

        if (mTextApart.getText().toString().equalsIgnoreCase("户型")) {
            mTextApart.setTextColor(getResources().getColor(R.color.black_text_color));
        }

        if (!mMoreManager.hasChoices() && !mMoreManagerExt.hasChoices()) {
            mTextMore.setTextColor(getResources().getColor(R.color.black_text_color));
        }

        // The rent-type rows and their adapter are created once. The first selection follows
        // mRentType: whole rent is row 1, shared rent is row 2, and anything else is row 0.
        if (mLvPatternData == null) {
            mLvPatternData = new ArrayList<PersonalFlag>();
            mLvPatternData.add(new PersonalFlag(1, "不限"));
            mLvPatternData.add(new PersonalFlag(2, "整租"));
            mLvPatternData.add(new PersonalFlag(3, "合租"));
        }

        if (mRentTypeListAdapter == null) {

            mRentTypeListAdapter = new HouseListExtAdapter(this, mLvPatternData);

            if (mRentType == RENTTYPE.RENT_ENTIRE) {
                mRentTypeListAdapter.setSelectPotison(1);
            } else if (mRentType == RENTTYPE.RENT_SHARE) {
                mRentTypeListAdapter.setSelectPotison(2);
            } else {
                mRentTypeListAdapter.setSelectPotison(0);
            }

            mLvPattern.setAdapter(mRentTypeListAdapter);

            mLvPattern.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mRentTypeListAdapter.setSelectPotison(position);
                    mRentTypeListAdapter.notifyDataSetChanged();

                    PersonalFlag person = mLvPatternData.get(position);

                    mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
                    mTextArea.setTextColor(getResources().getColor(R.color.main_red_color));
                    mTextArea.setText(person.getDetail());
                    mExtLayoutPattern.setVisibility(View.GONE);

                    mBgTextView.setVisibility(View.GONE);
                    mBgTextView.setEnabled(false);
                    mBgTextView.setClickable(false);

                    // Resets the look of the old "more" buttons, since the set of visible option
                    // rows changes with the rent type.
                    clearMoreButton();

                    // Position 1 (整租) sends 2, position 2 (合租) sends 1, and position 0 sends 0 and
                    // restores the "方式" label. The visible "more" rows switch to match.
                    if (position == 1) {
                        mPresenter.setRentTypeLayout(2);

                        mLinearFeatrues.setVisibility(View.GONE);
                        mLinearBedroom.setVisibility(View.GONE);
                        mLinearSource.setVisibility(View.VISIBLE);

                        mTvBedroomType.setVisibility(View.GONE);
                        mTvSource.setVisibility(View.VISIBLE);
                    } else if (position == 2) {
                        mPresenter.setRentTypeLayout(1);

                        mLinearFeatrues.setVisibility(View.VISIBLE);
                        mLinearBedroom.setVisibility(View.VISIBLE);
                        mLinearSource.setVisibility(View.GONE);

                        mTvBedroomType.setVisibility(View.VISIBLE);
                        mTvSource.setVisibility(View.GONE);
                    } else {
                        mPresenter.setRentTypeLayout(0);

                        // 还原 “方式” 按钮显示
                        mLinearFeatrues.setVisibility(View.GONE);
                        mLinearBedroom.setVisibility(View.GONE);
                        mLinearSource.setVisibility(View.VISIBLE);

                        mTvBedroomType.setVisibility(View.GONE);
                        mTvSource.setVisibility(View.VISIBLE);

                        // 把筛选项恢复
                        mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
                        mTextArea.setTextColor(getResources().getColor(R.color.main_black_color));
                        mTextArea.setText("方式");

                    }
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("param", JSON.toJSONString(mPresenter.getParams()));
                    Statistics.onEvent(HouseRtListActivity.this, "Lselect", map);
                }
            });
        }

        // A second tap closes the list; a default 区域 or 方式 label turns black.
        if (mExtLayoutPattern.getVisibility() == View.VISIBLE) {
            mExtLayoutPattern.setVisibility(View.GONE);
            mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
            if (mTextArea.getText().toString().equalsIgnoreCase("区域")) {
                mTextArea.setTextColor(getResources().getColor(R.color.black_text_color));
            } else if (mTextArea.getText().toString().equalsIgnoreCase("方式")) {
                mTextArea.setTextColor(getResources().getColor(R.color.black_text_color));
            }
            mBgTextView.setVisibility(View.GONE);
            mBgTextView.setEnabled(false);
            mBgTextView.setClickable(false);
        } else {
            mTextArea.setTextColor(getResources().getColor(R.color.main_red_color));
            mImageArea.setBackgroundResource(R.drawable.tab_icon_up_new);
            mExtLayoutPattern.setVisibility(View.VISIBLE);
            mBgTextView.setVisibility(View.VISIBLE);
            mBgTextView.setEnabled(true);
            mBgTextView.setClickable(true);
        }
    }

    /**
     * 点击更多筛选
     */
    private void onClickMoreBtn() {
        // Opens or closes the "more" panel. Operate mode 2 shows the new layout and any other mode
        // the old one; either visible counts as open.
        if (isOldSerach) {
            mExtLayoutPattern.setVisibility(View.GONE);
        }
        // 处理其它tab项筛选
        mExtLayoutArea.setVisibility(View.GONE);
        mExtLayoutRate.setVisibility(View.GONE);
        mExtLayoutApart.setVisibility(View.GONE);
        mExtLayoutSort.setVisibility(View.GONE);

        mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
        mImageRate.setBackgroundResource(R.drawable.tab_icon_down_new);
        mImageApart.setBackgroundResource(R.drawable.tab_icon_down_new);
        if (mTextArea.getText().toString().equalsIgnoreCase("区域") ||

        mTextArea.getText().toString().equalsIgnoreCase("方式")) {
            mTextArea.setTextColor(getResources().getColor(R.color.black_text_color));
        }
        if (mTextRate.getText().toString().equalsIgnoreCase("租金")) {
            mTextRate.setTextColor(getResources().getColor(R.color.black_text_color));
        }

        if (mTextApart.getText().toString().equalsIgnoreCase("户型")) {
            mTextApart.setTextColor(getResources().getColor(R.color.black_text_color));
        }

        if (mExtLayoutMore.getVisibility() == View.VISIBLE
                || mExtLayoutMoreLlh.getVisibility() == View.VISIBLE) {
            mExtLayoutMore.setVisibility(View.GONE);
            mExtLayoutMoreLlh.setVisibility(View.GONE);
            mImageMore.setBackgroundResource(R.drawable.tab_icon_down_new);
            mBgTextView.setVisibility(View.GONE);
            mBgTextView.setEnabled(false);
            mBgTextView.setClickable(false);
        } else {
            mImageMore.setBackgroundResource(R.drawable.tab_icon_up_new);
            if (DdbaseManager.getOperateMode(this) == 2) {
                mExtLayoutMoreLlh.setVisibility(View.VISIBLE);
            } else {
                mExtLayoutMore.setVisibility(View.VISIBLE);
            }
            mBgTextView.setVisibility(View.VISIBLE);
            mBgTextView.setEnabled(true);
            mBgTextView.setClickable(true);
        }
        // The tab is red when either manager holds a choice, checked after the toggle so it
        // reflects the state just left.
        if (!mMoreManager.hasChoices() && !mMoreManagerExt.hasChoices()) {
            mTextMore.setTextColor(getResources().getColor(R.color.black_text_color));
        } else {
            mTextMore.setTextColor(getResources().getColor(R.color.main_red_color));
        }

    }

    @Override
    public void showSuccessWindow(int cont) {

        // Builds the count popup once at 204×36dp with a transparent background; later calls only
        // replace the text.
        mRfreshableView.finishRefreshing();
        if (mPopupWindow == null) {
            // 把自定义布局的Id传递进去
            View contentview = ((LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.rent_main_toast_house_total, null);
            TextView toast_tv = (TextView) contentview.findViewById(R.id.toast_tv);
            toast_tv.setText("为您找到" + cont + "套房源");
            contentview.setFocusable(true);
            contentview.setFocusableInTouchMode(true);
            mPopupWindow = new PopupWindow(this);
            // 把自定义布局以View的形式设置进去
            mPopupWindow.setContentView(contentview);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            mPopupWindow.setBackgroundDrawable(dw);
            // 设置宽和高，宽和高是必须设置的，否则无法弹出
            mPopupWindow.setWidth(Utils.dip2px(this, 204f));
            mPopupWindow.setHeight(Utils.dip2px(this, 36f));
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        } else {
            View view = mPopupWindow.getContentView();
            TextView tv = (TextView) view.findViewById(R.id.toast_tv);
            tv.setText("为您找到" + cont + "套房源");
        }
        // The popup is shown 140dp below the top only while attached; a BadTokenException from a
        // stale window is caught.
        if (isAttached) {
            try {
                mPopupWindow.showAtLocation(getWindow().getDecorView(),
                        Gravity.TOP, 0, Utils.dip2px(this, 140f));
            } catch (WindowManager.BadTokenException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void showSuccessWindow(String str) {

        // Same popup as the count version, carrying a free text. Both variants share mPopupWindow,
        // so whichever runs first builds it.
        mRfreshableView.finishRefreshing();
        if (mPopupWindow == null) {
            // 把自定义布局的Id传递进去
            View contentview = ((LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.rent_main_toast_house_total, null);
            TextView toast_tv = (TextView) contentview.findViewById(R.id.toast_tv);
            toast_tv.setText(str);
            contentview.setFocusable(true);
            contentview.setFocusableInTouchMode(true);
            mPopupWindow = new PopupWindow(this);
            // 把自定义布局以View的形式设置进去
            mPopupWindow.setContentView(contentview);
            ColorDrawable dw = new ColorDrawable(0x00000000);
            mPopupWindow.setBackgroundDrawable(dw);
            // 设置宽和高，宽和高是必须设置的，否则无法弹出
            mPopupWindow.setWidth(Utils.dip2px(this, 204f));
            mPopupWindow.setHeight(Utils.dip2px(this, 36f));
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        } else {
            View view = mPopupWindow.getContentView();
            TextView tv = (TextView) view.findViewById(R.id.toast_tv);
            tv.setText(str);
        }
        if (isAttached) {
            try {
                mPopupWindow.showAtLocation(getWindow().getDecorView(),
                        Gravity.TOP, 0, Utils.dip2px(this, 140f));
            } catch (WindowManager.BadTokenException e) {
            }
        }
    }


    @Override
    public void hideSuccessWindow() {
        // Ends the refresh gesture and dismisses the popup when it is showing. onPause calls this
        // too.
        mRfreshableView.finishRefreshing();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void showErrInfo(String msg) {
        // Errors only stop the refresh gesture here; the message is not displayed.
        mRfreshableView.finishRefreshing();
    }

    @Override
    public void scrollToFirstItem() {
        // mListRentAdapter must already exist, because the count is read without a null check.
        if (mListRentAdapter.getCount() > 0) {
            mListViewRent.smoothScrollToPosition(0);
        }

    }

    @Override
    public void showSelectCity() {
        // Clears any earlier dialog and the current list before offering a city switch.
        if (mTipDlg != null) {
            mTipDlg.dismiss();
            mTipDlg = null;
        }
        if (mListRentAdapter != null) {
            mListRentAdapter.clearData();
            mListRentAdapter.notifyDataSetChanged();
        }

        String content;
        // The dialog text depends on whether the city id is 110000.
        if (DdbaseManager.getCityId(this) == 110000) {
            content = "抱歉，暂无房源；\n您要找的房源是不是在燕郊？";
        } else {
            content = "抱歉，暂无房源；\n您要找的房源是不是在北京？";
        }

        if (isAttached) {
            try {
                mTipDlg = new MaterialDialog.Builder(this)
                        .content(content)
                        .title("切换城市")
                        .theme(Theme.LIGHT)
                        .negativeText("取消")
                        .positiveText("确定")
                        .cancelable(false)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                Intent intent = new Intent(HouseRtListActivity.this, SelectCityActivity.class);
                                HouseRtListActivity.this.startActivity(intent);
                                HouseRtListActivity.this.finish();
                                super.onPositive(dialog);
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                mPresenter.getLoveHouseList();
                                mLoveLayout.setVisibility(View.VISIBLE);
                                mEmptyLayout.setVisibility(View.GONE);
                                super.onNegative(dialog);
                            }
                        }).show();
            } catch (WindowManager.BadTokenException ex) {
                ex.printStackTrace();
            }
        }


    }

    @Override
    public void hideSelectCity() {
        if (mTipDlg != null) {
            mTipDlg.dismiss();
            mTipDlg = null;
        }
    }

    @Override
    public void refreshHouseList(Object data, int total) {

        mRfreshableView.finishRefreshing();

        // A null result only shows a "no newer data" toast and leaves the list as it is.
        if (data == null) {
            showToast("没有最新数据了");
        } else {

            //设置房源列表展示
            List<RentExt> rentList = (List<RentExt>) data;

            //设置喜欢
            if (rentList.size() == 0) {
                if (mFlag == TYPE_COMMUTING) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mLoveLayout.setVisibility(View.GONE);
                } else {
                    mPresenter.getLoveHouseList();
                    mEmptyLayout.setVisibility(View.GONE);
                    mLoveLayout.setVisibility(View.VISIBLE);
                    if (mPresenter.isSubAvailable() && DDLoginSDK.initDDSDK(this).isLogin()) {
                        mLoveSubView.setVisibility(View.VISIBLE);
                        mLoveTitle.setVisibility(View.GONE);
                        String content = "订阅一下" + mPresenter.getSubStr() +
                                "，\n 有房子马上告诉你哦~";
                        // "订阅一下" is four characters, so the highlight starts at index 4 and covers
                        // the subscription text. For example, a three-character text colours
                        // indices 4 to 6.
                        SpannableString span = new SpannableString(content);
                        span.setSpan(
                                new ForegroundColorSpan(Color.rgb(0xff, 0x77,
                                        0x33)), 4, mPresenter.getSubStr().length() + 4,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        mTvLoveSub.setText(span);
                    } else {
                        mLoveSubView.setVisibility(View.GONE);
                        mLoveTitle.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                mLoveLayout.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.GONE);
            }

            // The first result creates the adapter. Later results replace its data in place, which
            // keeps the footer and scroll listener.
            if (mListRentAdapter == null) {
                mListRentAdapter = new HouseListRentAdapter(this, rentList);
                mListViewRent.setAdapter(mListRentAdapter);
            } else {
                mListRentAdapter.setAdapterData(rentList);
                mListRentAdapter.notifyDataSetChanged();
            }

            //设置出行方式的点击事件
            mListRentAdapter.setCommutingListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RentExt rent = (RentExt) v.getTag();
                    Intent intent = new Intent(HouseRtListActivity.this, CommutingRoutePlaneActivity.class);
                    intent.putExtra("commutingMode",mCommutingMode);
                    intent.putExtra(CommutingRoutePlaneActivity.INTENT_KEY_START_LAT,rent.getLat());
                    intent.putExtra(CommutingRoutePlaneActivity.INTENT_KEY_START_LNG,rent.getLng());
                    intent.putExtra(CommutingRoutePlaneActivity.INTENT_KEY_END_LAT,mCommutingTargetLat);
                    intent.putExtra(CommutingRoutePlaneActivity.INTENT_KEY_END_LNG,mCommutingTargetLng);
                    intent.putExtra("name",mCommutingTargetName);
                    startActivity(intent);
                    Statistics.onEvent(HouseRtListActivity.this,"RoutePlanList");
                }
            });

            // The footer appears only when subscribing is available, the list is not empty, every
            // item up to total has been loaded, and the user is logged in.
            if (mPresenter.isSubAvailable() &&
                    mListRentAdapter.getCount() > 0
                    && mListRentAdapter.getCount() >= total && DDLoginSDK.initDDSDK(this).isLogin()) {
                mSubscriptView.setVisibility(View.VISIBLE);
                mSubscriptView.setPadding(0, 60, 0, 60);
                String content = "订阅一下" + mPresenter.getSubStr() +
                        "， \n 有房子马上告诉你哦~";
                SpannableString span = new SpannableString(content);
                span.setSpan(
                        new ForegroundColorSpan(Color.rgb(0xff, 0x77,
                                0x33)), 4, mPresenter.getSubStr().length() + 4,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mSubscriptCnt.setText(span);
            } else {
                // The -400px top padding pulls the hidden footer up so it takes no room at the end
                // of the list.
                mSubscriptView.setPadding(0, -400, 0, 0);
                mSubscriptView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshLoveHouseList(Object data, String recids) {
        mRfreshableView.finishRefreshing();
        if (data == null) {
            showToast("没有最新数据了");
        } else {
            // Keeps the new list for click and exposure lookups and stores the recommendation id
            // used in their events.
            mRentLoveList = (List<RentExt>) data;
            recid = recids;
            if (mListLoveRentAdapter == null) {
                mListLoveRentAdapter = new HouseListRentAdapter(
                        this,
                        mRentLoveList, Color.rgb(250, 250, 250));
                mListViewLoveRent.setAdapter(mListLoveRentAdapter);
            } else {
                mListLoveRentAdapter.setAdapterData(mRentLoveList);
                mListLoveRentAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void refreshAreaListData(Object data) {

        mRfreshableView.finishRefreshing();

        // Expects a list of two lists: business districts at index 0 and subway lines at index 1.
        ArrayList<ArrayList<TabArea>> object = (ArrayList<ArrayList<TabArea>>) data;
        ArrayList<TabArea> svrBusiData = object.get(0);
        ArrayList<TabArea> svrSubData = object.get(1);

        ArrayList<TabArea> tmpBusiData = new ArrayList<TabArea>();
        ArrayList<TabArea> tmpSubData = new ArrayList<TabArea>();

        // One "不限" instance is the first entry of both copied lists, so both second columns start
        // with a clear-area row.
        TabArea area = new TabArea();
        area.setName("不限");
        tmpBusiData.add(area);
        tmpSubData.add(area);

        int i;
        // Copies each district with a "不限" sub entry in front of its business circles. For
        // example, 2 districts with 3 circles each give 3 entries, each holding 4 subs.
        for (i = 0; i < svrBusiData.size(); i++) {
            TabArea tmpArea = svrBusiData.get(i);
            TabArea newArea = new TabArea();
            newArea.setName(tmpArea.getName());
            newArea.setCityId(tmpArea.getCityId());
            newArea.setId(tmpArea.getId());
            newArea.setLat(tmpArea.getLat());
            newArea.setLng(tmpArea.getLng());

            //add 默认不限
            ArrayList<TabAreaSub> listData = new ArrayList<TabAreaSub>();
            TabAreaSub defaultSub = new TabAreaSub();
            defaultSub.setName("不限");
            listData.add(defaultSub);

            for (int j = 0; tmpArea.getList() != null
                    && j < tmpArea.getList().size(); j++) {
                TabAreaSub tmpSub = tmpArea.getList().get(j);
                TabAreaSub newSub = new TabAreaSub();
                newSub.setLng(tmpSub.getLng());
                newSub.setName(tmpSub.getName());
                newSub.setId(tmpSub.getId());
                newSub.setLat(tmpSub.getLat());

                listData.add(newSub);
            }
            newArea.setList(listData);

            tmpBusiData.add(newArea);
        }

        for (i = 0; i < svrSubData.size(); i++) {
            TabArea tmpArea = svrSubData.get(i);
            TabArea newArea = new TabArea();
            newArea.setName(tmpArea.getName());
            newArea.setCityId(tmpArea.getCityId());
            newArea.setId(tmpArea.getId());
            newArea.setLat(tmpArea.getLat());
            newArea.setLng(tmpArea.getLng());
            //add 默认不限
            ArrayList<TabAreaSub> listData = new ArrayList<TabAreaSub>();
            TabAreaSub defaultSub = new TabAreaSub();
            defaultSub.setName("不限");
            listData.add(defaultSub);

            for (int j = 0; tmpArea.getList() != null
                    && j < tmpArea.getList().size(); j++) {
                TabAreaSub tmpSub = tmpArea.getList().get(j);
                TabAreaSub newSub = new TabAreaSub();
                newSub.setLng(tmpSub.getLng());
                newSub.setName(tmpSub.getName());
                newSub.setId(tmpSub.getId());
                newSub.setLat(tmpSub.getLat());

                listData.add(newSub);
            }
            newArea.setList(listData);
            tmpSubData.add(newArea);
        }

        // Installs the new lists, then lets each second-column setup attach its adapter.
        mAreaBusiData = tmpBusiData;
        mAreaSubWayData = tmpSubData;
        setAreaLv2BussData();
        setAreaLv2SubwayData();
        if (mAreaLv2SubAdapter != null) {
            mAreaLv2SubAdapter.notifyDataSetChanged();
        }
        if (mAreaLv2BusiAdapter != null) {
            mAreaLv2BusiAdapter.notifyDataSetChanged();
        }
        if (mAreaLv3Adapter != null) {
            mAreaLv3Adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Asks the presenter for the item at this position; a null result opens nothing.
        Object object = mPresenter.getSelObject(position);

        if (object != null) {
            RentExt rent = (RentExt) object;
            Intent intent = new Intent(this,
                    HouseInfoActivity.class);
            intent.putExtra("productId", rent.getProductId());
            intent.putExtra("sourceType", mFlag);
            intent.putExtra("source", 1);
            intent.putExtra("from", mFrom);
            // Search, business-circle and same-estate lists open detail for a result, so the
            // detail screen can switch the list through onActivityResult.
            if (mFlag == TYPE_SEARCH
                    || mFlag == TYPE_BIZCIRCLE
                    || mFlag == TYPE_SAME_DISTRICT) {
                startActivityForResult(intent, REQUST_CODE_HOUSE_DETAIL);
            } else {
                startActivity(intent);
            }
            // Marks the row as clicked in the adapter and redraws it.
            mListRentAdapter.clickItem(position);
            mListRentAdapter.notifyDataSetChanged();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("order", position + "");
            Statistics.onEvent(this, "ClickHL", map);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two listed result codes are handled, and only with a returned intent whose flag
        // differs from the current one.
        switch (resultCode) {
            case RESULT_CODE_BIZCIRCLE:
            case RESULT_CODE_SAME_DISTRICT:
                if (data != null) {
                    int flag = data.getIntExtra("flag", TYPE_DEFAULT);
                    if (flag != mFlag) {
                        judgeSource(data);
                    }
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the count popup when the screen leaves the foreground.
        hideSuccessWindow();
    }

    /**
     * 切换排序栏目的宽度动画
     */
    private void showSortAnim() {
        // With one target value, ObjectAnimator starts from the current width read through
        // ViewWrapper.getWidth and reaches 35dp over 300ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(mSortWrapper, "width", Utils.dip2px(this, 35));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(300);
        animator.start();
    }


    private void hideSortAnim() {
        // Widens the sort chip back to 72dp over 300ms when the list returns to its first row.
        ObjectAnimator animator = ObjectAnimator.ofInt(mSortWrapper, "width", Utils.dip2px(this, 72));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(300);
        animator.start();
    }

	/**
	 * Resets every old "more" button to the unselected background and #444444 text.
	 */
	private void clearMoreButton() {
		mMoreAnytimeBtn.setBackgroundResource(R.drawable.icon_tag_tese);
		mMoreAnytimeBtn.setTextColor(Color.parseColor("#444444"));
		mMoreFineDecoBtn.setBackgroundResource(R.drawable.icon_tag_tese);
		mMoreFineDecoBtn.setTextColor(Color.parseColor("#444444"));
		mMoreAllAppliBtn.setBackgroundResource(R.drawable.icon_tag_tese);
		mMoreAllAppliBtn.setTextColor(Color.parseColor("#444444"));
		mMoreNewBtn.setBackgroundResource(R.drawable.icon_tag_tese);
		mMoreNewBtn.setTextColor(Color.parseColor("#444444"));
		mPrivateBathroomBtn.setBackgroundResource(R.drawable.icon_tag_tese);
		mPrivateBathroomBtn.setTextColor(Color.parseColor("#444444"));
		mPrivateBalconyBtn.setBackgroundResource(R.drawable.icon_tag_tese);
		mPrivateBalconyBtn.setTextColor(Color.parseColor("#444444"));
		mMasterBedroomBtn.setBackgroundResource(R.drawable.icon_tag_tese);
		mMasterBedroomBtn.setTextColor(Color.parseColor("#444444"));
		mGuestBedroomBtn.setBackgroundResource(R.drawable.icon_tag_tese);
		mGuestBedroomBtn.setTextColor(Color.parseColor("#444444"));
		mSeparateBtn.setBackgroundResource(R.drawable.icon_tag_tese);
		mSeparateBtn.setTextColor(Color.parseColor("#444444"));
		mMoreHousePerson.setBackgroundResource(R.drawable.icon_tag_tese);
		mMoreHousePerson.setTextColor(Color.parseColor("#444444"));
		mMoreHouseAgent.setBackgroundResource(R.drawable.icon_tag_tese);
		mMoreHouseAgent.setTextColor(Color.parseColor("#444444"));
	}

	private void startPopTimer() {
		// The null checks stop repeated resumes from scheduling a second task on the same timer.
		if (null == mTimer) {
			mTimer = new Timer();
		}
		if (null == mTimerTask) {
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					mPresenter.getBulletScreen();
					Log.d("HouseRtListActivity", "startPopTimer");
				}
			};
			Log.d("HouseRtListActivity", "startPopTimer mTimerTask");
			// The first run comes after 50ms, then one every 15 seconds on the timer's background
			// thread, which calls getBulletScreen.
			mTimer.schedule(mTimerTask, 50, 15 * 1000);
		}
	}

	private void stopPopTimer() {
		// Cancels the timer and its task and sets both to null, so startPopTimer builds new ones.
		if (null != mTimer) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
		if (null != mTimerTask) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	/**
	 * One room-type row. mCount equals the row's position in the list.
	 * One row of the room-type filter list: count is the room number the row stands for, with 0 as
	 * "不限".
	 * One row of the room-type filter. mCount doubles as the row position in updateOwnerRoomInfo.
	 * One row of the type list. mCount is the value getTypeList reports when the row is selected.
	 */
	private class HouseType {
		public int mCount;//户型户数
		public String mTitle;//户型名
		/**
		 * bSel marks a row as chosen; bHideImg hides its check icon.
		 */
		public boolean bSel;
		public boolean bHideImg;
		public HouseType(int count, String title, boolean sel, boolean hide) {
			mCount = count;
			mTitle = title;
			bSel = sel;
			bHideImg = hide;
		}
	}

	/**
	 * Highlights at most one row: mSelPos equal to the row position gets the selected colour. It
	 * starts at 0, and -1 highlights nothing.
	 */
	private class PriceAdapter extends BaseAdapter {
		private Context mCtx;
		private List<PriceItem> mListData;
		private int mSelPos;
		public PriceAdapter(Context ctx, List<PriceItem> list) {
			mCtx = ctx;
			mListData = list;
		}

		public void setSelected(int pos) {
			mSelPos = pos;
		}

		@Override
		public int getCount() {
			return mListData.size();
		}

		@Override
		public Object getItem(int position) {
			return mListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PriceHolder holder;
			if (null == convertView) {
				convertView = LayoutInflater.from(mCtx).inflate(R.layout.houselist_price_item_layout, null);
				holder = new PriceHolder();
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_price_title);
				convertView.setTag(holder);
			} else {
				holder = (PriceHolder) convertView.getTag();
			}
			PriceItem item = mListData.get(position);
			if (mSelPos == position) {
				holder.tvTitle.setTextColor(getResources().getColor(R.color.color_price_sel));
			} else {
				holder.tvTitle.setTextColor(getResources().getColor(R.color.color_price_unsel));
			}
			holder.tvTitle.setText(item.mTitle);
			return convertView;
		}
	}

	private class PriceHolder {
		public TextView tvTitle;
	}

	/**
	 * One price bracket. The upper bound 999999 stands for no upper limit.
	 * Price option with bounds and its display label.
	 */
	private class PriceItem {
		/**
		 * Bounds are compared with the saved range divided by 100 when a continue search is
		 * restored, and are sent to setRatePrice unchanged.
		 */
		public int mMin;
		public int mMax;
		public String mTitle;
		public PriceItem(int min, int max, String title) {
			mMin = min;
			mMax = max;
			mTitle = title;
		}
	}

	/**
	 * State of the old "more" panel. Every option starts off, and arrPosition 0 means no check-in
	 * time.
	 */
	private class MoreChoiceManager {
		private boolean isNew = false;
		private boolean isAnytime = false;
		private boolean isAllAppli = false;
		private boolean isFineDeco = false;
		private boolean isIndependentBalcony = false;
		private boolean isIndependentToilet = false;
		private int arrPosition = 0;
		private boolean isPerson = false;
		private boolean isAgent = false;
		private boolean isMasterBedroom = false;
		private boolean isGuestBedroom = false;
		private boolean isSeparate = false;
		private String[] arrTime;

		MoreChoiceManager (Context ctx) {
			arrTime = ctx.getResources().getStringArray(R.array.search_checkInTime_array);
		}
		/**
		 * True when any flag is on or a check-in time other than index 0 is chosen; it drives the
		 * tab colour.
		 */
		public boolean hasChoices() {
			return isNew ||
					isAnytime ||
					isFineDeco ||
					isAllAppli ||
					isIndependentBalcony ||
					isIndependentToilet ||
					arrPosition != 0 ||
					isPerson ||
					isAgent ||
					isMasterBedroom ||
					isGuestBedroom ||
					isSeparate;
		}

		/**
		 * Moves the time index up, stopping at the last array entry. With 5 entries the index
		 * stays within 0 to 4.
		 */
		public void clickAddTime() {
			final int size = arrTime.length;
			if (arrPosition >= 0 && arrPosition < size - 1) {
				arrPosition++;
			}
		}

		/**
		 * Moves the time index down, stopping at 0.
		 */
		public void clickSubTime() {
			final int size = arrTime.length;
			if (arrPosition >= 1 && arrPosition < size) {
				arrPosition--;
			}
		}

		public boolean isNew() {
			return isNew;
		}
		public void setIsNew(boolean isNew) {
			this.isNew = isNew;
		}
		public boolean isAnytime() {
			return isAnytime;
		}
		public void setIsAnytime(boolean isAnytime) {
			this.isAnytime = isAnytime;
		}
		public boolean isFineDeco() {
			return isFineDeco;
		}
		public void setIsFineDeco(boolean isFineDeco) {
			this.isFineDeco = isFineDeco;
		}
		public boolean isAllAppli() {
			return isAllAppli;
		}
		public void setIsAllAppli(boolean isAllAppli) {
			this.isAllAppli = isAllAppli;
		}
		public String getStrChkInTime() {
			return arrTime[arrPosition];
		}

		public boolean isAgent() {
			return isAgent;
		}
		public void setIsAgent(boolean isAgent) {
			this.isAgent = isAgent;
		}
		public boolean isPerson() {
			return isPerson;
		}
		public void setIsPerson(boolean isPerson) {
			this.isPerson = isPerson;
		}
		public int getArrPosition() {
			return arrPosition;
		}
		public boolean isIndependentBalcony() {
			return isIndependentBalcony;
		}
		public void setIsIndependentBalcony(boolean isIndependentBalcony) {
			this.isIndependentBalcony = isIndependentBalcony;
		}
		public boolean isIndependentToilet() {
			return isIndependentToilet;
		}
		public void setIsIndependentToilet(boolean isIndependentToilet) {
			this.isIndependentToilet = isIndependentToilet;
		}

		public boolean isMasterBedroom() {
			return isMasterBedroom;
		}

		public void setIsMasterBedroom(final boolean isMasterBedroom) {
			this.isMasterBedroom = isMasterBedroom;
		}

		public boolean isGuestBedroom() {
			return isGuestBedroom;
		}

		public void setIsGuestBedroom(final boolean isGuestBedroom) {
			this.isGuestBedroom = isGuestBedroom;
		}

		public boolean isSeparate() {
			return isSeparate;
		}

		public void setIsSeparate(final boolean isSeparate) {
			this.isSeparate = isSeparate;
		}
	}

	/**
	 * State of the new "more" panel. Its fields start false and 0 by default; the time stepping
	 * matches MoreChoiceManager.
	 */
	private class MoreChoiceManagerExt {
		private boolean isAgent;
		private boolean isOwner = false;
		private boolean isGuard;
		private boolean isSign;
		private boolean isAppliance;
		private boolean isAlltime;
		private boolean isRefined;
		private int arrPosition;
		private boolean isNew;
		private boolean isPerson;
		private String[] arrTime;

		MoreChoiceManagerExt (Context ctx) {
			arrTime = ctx.getResources().getStringArray(R.array.search_checkInTime_array);
		}
		/**
		 * True when any option is on or the time index is not 0, with the same role as in the old
		 * manager.
		 */
		public boolean hasChoices() {
			return isNew ||
					isOwner ||
					isGuard ||
					isSign ||
					isAppliance ||
					isAlltime ||
					arrPosition != 0 ||
					isPerson ||
					isAgent ||
					isRefined
					;
		}

		public void clickAddTime() {
			final int size = arrTime.length;
			if (arrPosition >= 0 && arrPosition < size - 1) {
				arrPosition++;
			}
		}

		public void clickSubTime() {
			final int size = arrTime.length;
			if (arrPosition >= 1 && arrPosition < size) {
				arrPosition--;
			}
		}

		public int getArrPosition() {
			return arrPosition;
		}
		public String getStrChkInTime() {
			return arrTime[arrPosition];
		}

		public boolean isAgent() {
			return isAgent;
		}
		public void setIsAgent(boolean isAgent) {
			this.isAgent = isAgent;
		}
		public boolean isOwner() {
			return isOwner;
		}
		public void setIsOwner(boolean isOwner) {
			this.isOwner = isOwner;
		}
		public boolean isGuard() {
			return isGuard;
		}
		public void setIsGuard(boolean isGuard) {
			this.isGuard = isGuard;
		}
		public boolean isSign() {
			return isSign;
		}
		public void setIsSign(boolean isSign) {
			this.isSign = isSign;
		}
		public boolean isAppliance() {
			return isAppliance;
		}
		public void setIsAppliance(boolean isAppliance) {
			this.isAppliance = isAppliance;
		}
		public boolean isAlltime() {
			return isAlltime;
		}
		public void setIsAlltime(boolean isAlltime) {
			this.isAlltime = isAlltime;
		}
		public boolean isRefined() {
			return isRefined;
		}
		public void setIsRefined(boolean isRefined) {
			this.isRefined = isRefined;
		}

		public boolean isNew() {
			return isNew;
		}

		public void setIsNew(boolean isNew) {
			this.isNew = isNew;
		}

		public boolean isPerson() {
			return isPerson;
		}

		public void setIsPerson(boolean isPerson) {
			this.isPerson = isPerson;
		}
	}

	private class TypeAdapter extends BaseAdapter {
		private Context mCtx;
		private List<HouseType> mListData;
		public TypeAdapter(Context ctx, List<HouseType> list) {
			mCtx = ctx;
			mListData = list;
		}

		/**
		 * Positions past the end are clamped to the last row, so 7 on five rows becomes 4. Row 0
		 * selects only 不限, and any other row toggles itself and clears 不限.
		 */
		public void setSelectPotison (int pos) {
			if (null == mListData) {
				return;
			}
			if (mListData.size() > 0 && pos >= mListData.size()) {
				pos = mListData.size() - 1;
			}
			if (pos == 0) {
				mListData.get(0).bSel = true;
				for (int i = 1; i < mListData.size(); i++) {
					mListData.get(i).bSel = false;
				}
			} else {
				mListData.get(0).bSel = false;
				mListData.get(pos).bSel = !mListData.get(pos).bSel;
			}

			// 不能都不选，都不选时选中不限；如果都选，那么选中的只有不限
			boolean hasSel = false;
			for (int i = 0; i < mListData.size(); i++) {
				if (mListData.get(i).bSel) {
					hasSel = true;
				}
			}
			if (!hasSel && mListData.size() > 0) {
				mListData.get(0).bSel = true;
			}

			boolean isAllSel = true;
			for (int i = 0; i < mListData.size(); i++) {
				if (i == 0) {
					continue;
				}
				if (!mListData.get(i).bSel) {
					isAllSel = false;
				}
			}
			if (isAllSel) {
				for (int i = 0; i < mListData.size(); i++) {
					if (i == 0) {
						mListData.get(i).bSel = true;
					} else {
						mListData.get(i).bSel = false;
					}
				}
			}
		}

		/**
		 * Joins the selected titles with "、". For example, 一室 and 三室 give "一室、三室".
		 */
		public String getTitle() {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mListData.size(); i++) {
				HouseType house = mListData.get(i);
				if (house.bSel) {
					if (sb.length() > 0) {
						sb.append("、");
					}
					sb.append(house.mTitle);
				}
			}
			return sb.toString();
		}

		/**
		 * Returns the room counts of the selected rows. For example, 一室 and 三室 give [1, 3], and 不限
		 * gives [0]; an empty selection also gives [0].
		 */
		public List<Integer> getTypeList() {
			List<Integer> list = new ArrayList<Integer>();
			for (int i = 0; i < mListData.size(); i++) {
				HouseType item = mListData.get(i);
				if (item.bSel) {
					list.add(item.mCount);
				}
			}
			if (list.size() == 0) {
				list.add(0);
			}
			return list;
		}

		@Override
		public int getCount() {
			return mListData.size();
		}

		@Override
		public Object getItem(int position) {
			return mListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the row view through its holder and draws the selected colour and icon, hiding
		 * the icon when bHideImg is set.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TypeHolder holder;
			if (null == convertView) {
				convertView = LayoutInflater.from(mCtx).inflate(R.layout.houselist_type_item_layout, null);
				holder = new TypeHolder();
				holder.mTvImg = (ImageView) convertView.findViewById(R.id.iv_type);
				holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_type_title);
				convertView.setTag(holder);
			} else {
				holder = (TypeHolder) convertView.getTag();
			}
			HouseType item = mListData.get(position);
			if (item.bSel) {
				holder.mTvTitle.setTextColor(getResources().getColor(R.color.color_price_sel));
				holder.mTvImg.setImageResource(R.drawable.aarenter_icon_option_selected2x);
			} else {
				holder.mTvTitle.setTextColor(getResources().getColor(R.color.color_price_unsel));
				holder.mTvImg.setImageResource(R.drawable.aarenter_icon_option2x);
			}
			holder.mTvImg.setVisibility(item.bHideImg ? View.GONE : View.VISIBLE);
			holder.mTvTitle.setText(item.mTitle);
			return convertView;
		}

	}

	private class TypeHolder {
		public ImageView mTvImg;
		public TextView mTvTitle;
	}

	/**
	 * Getter and setter over the target's layout-params width. That width can be MATCH_PARENT or
	 * WRAP_CONTENT (negative constants) rather than pixels, until a pixel value has been set.
	 * Wraps a view so its layout-params width can be read and set as a getter/setter pair.
	 * getLayoutParams() is null until the view has been given params, so both methods throw on a
	 * view that has none yet.
	 * Exposes the target view's layout width as a getter/setter pair.
	 */
	private class ViewWrapper {
		private View mTargetView;

		public ViewWrapper(View target) {
			mTargetView = target;
		}

		/**
		 * Read by ObjectAnimator to find the starting width when the animation has only a target
		 * value.
		 */
		public int getWidth() {
			return mTargetView.getLayoutParams().width;
		}

		/**
		 * Changing the params alone does not re-measure the view, so requestLayout is needed for
		 * the new width to show.
		 * Changing the params field alone does not re-measure the view, so requestLayout() is
		 * needed for the new width to show.
		 */
		public void setWidth(int width) {
			mTargetView.getLayoutParams().width = width;
			mTargetView.requestLayout();
		}
	}


	/**
	 * The index values 0, 1 and 2 match what setRentTypeLayout receives for 不限, 合租 and 整租.
	 * The index matches the "rentType" intent extra and the value sent to the presenter; the name
	 * is the title text.
	 * Each entry pairs a display label with a numeric index: RENT_ALL is 0, RENT_SHARE is 1,
	 * RENT_ENTIRE is 2. The index is stored separately from ordinal(), so reordering the entries
	 * does not change it.
	 * Rent type filter with its display label and numeric index: 0 for all, 1 for shared, 2 for
	 * whole.
	 */
	// 0:不限，1:合租，2:整租
	//租赁类型分类
	private enum RENTTYPE {
		RENT_ALL("不限", 0),
		RENT_SHARE("合租", 1),
		RENT_ENTIRE("整租", 2);

		private int mType;
		private String mValue;

		private RENTTYPE(String name, int index) {
			mType = index;
			mValue = name;
		}

		public String getName() {
			return mValue;
		}

		/**
		 * Compared with the "rentType" extra in judgeSource and sent to the search screen as
		 * "rentType".
		 */
		public int getIndex() {
			return mType;
		}
	}

}
