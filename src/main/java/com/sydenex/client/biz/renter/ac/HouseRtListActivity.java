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

public class HouseRtListActivity extends AFinalActivity implements
		View.OnClickListener, IHouseListView, AdapterView.OnItemClickListener {
	private static final int REQUST_CODE_HOUSE_DETAIL = 10;
	/**
	 * TYPE_DEFAULT sits outside the 0..8 range used by the other list types. A new type needs a
	 * value that none of these uses.
	 */
	public static final int TYPE_DEFAULT = -1;
	public static final int TYPE_SAME_DISTRICT = 0;
	public static final int TYPE_SEARCH = 1;
	public static final int TYPE_BIZCIRCLE = 2;

	public static final int TYPE_CONTINUE_SEARCH = 3;
	public static final int TYPE_PUSH_HOUSE = 4;
	public static final int TYPE_COMMUTING = 5;
	public static final int TYPE_AGENT = 6;
	public static final int TYPE_OWNER_RESBLOCK = 7;
	public static final int TYPE_OWNER_BIZCIRCLE = 8; // 业主，按商圈
	/**
	 * The result codes 11 and 12 differ from the request code 10, so the two kinds of value can be
	 * told apart.
	 */
	public static final int RESULT_CODE_SAME_DISTRICT = 11;
	public static final int RESULT_CODE_RESBLOCK = 12;

	private String TAG = "HouseRtListActivity";

	private View mSubscriptView;
	private View mLoveSubView;
	private Button mSubscriptBtn;
	private Button mBtnTypeCfm;
	private Button mBtnLoveSub;
	private TextView mSubscriptCnt;
	private TextView mTvLoveSub;
	private TextView mTitleView;
	private TextView mSearchView;
	private TextView mPriceBtn;
	private TextView mSortView;
	private TextView mMoreChkInTime;
	private TextView mMoreChkInTimeLlh;
	private TextView mBackBtn;
	private TextView mTvBedroomType;

	private ListView mListViewRent;
	private ListView mListViewApart;
	private ListView mListViewRate;
	private MyListView2 mListViewLoveRent;

	private TextView mTextArea;
	private TextView mTextMore;
	private TextView mTextApart;
	private TextView mTextRate;

	private ImageView mImageApart;
	private ImageView mImageMore;
	private ImageView mImageArea;
	private ImageView mImageRate;

	private RelativeLayout mMoreAddRl;
	private RelativeLayout mMoreAddRlLlh;
	private RelativeLayout mLayoutMore;
	private RelativeLayout mLayoutApart;
	private RelativeLayout mLayoutArea;
	private RelativeLayout mLayoutRate;
	private RelativeLayout mMoreSubRl;
	private RelativeLayout mMoreSubRlLlh;

	private RelativeLayout mExtLayoutApart;
	private InterceptRelativelayout mExtLayoutMore;
	private InterceptRelativelayout mExtLayoutRate;
	private LinearLayout mExtLayoutMoreLlh;
	private LinearLayout mExtLayoutArea;
	private RelativeLayout mExtLayoutPattern;
	private Button mGuestBedroomBtn;
	private Button mMasterBedroomBtn;
	private LinearLayout mLinearBedroom;
	private Button mPrivateBalconyBtn;
	private Button mPrivateBathroomBtn;
	private LinearLayout mLinearFeatrues;
	private Button mSeparateBtn;
	private LinearLayout mLinearSource;
	private RentMoreButton mMorePersonBtn;
	private RentMoreButton mMoreSignBtn;
	private RentMoreButton mMoreRefinedBtn;
	private RentMoreButton mMoreGuardBtn;
	private RentMoreButton mMoreOwnerBtn;
	private RentMoreButton mMoreAgentBtn;
	private LinearLayout mLLPop;
	private TextView mTvPopContent;
	private TextView mTvPopClose;
	private TextView mTvPopExt;
	private TextView mTvSource;
	private Button mMoreAllAppliBtn;
	private RentMoreButton mMoreApplianceBtn;
	private Button mMoreFineDecoBtn;
	private RentMoreButton mMoreNewLLhBtn;
	private RentMoreButton mMoreAlltimeBtn;
	private Button mMoreAnytimeBtn;
	private Button mMoreConfirmBtn;
	private Button mMoreHouseAgent;
	private Button mMoreHousePerson;
	private Button mMoreNewBtn;
	private Button mMoreSureBtnLlh;
	private LinearLayout mLoveLayout;
	private EditText mPriceMin;
	private EditText mPriceMax;

	private ListView mAreaListViewLv1;
	private ListView mAreaListViewLv2;
	private ListView mAreaListViewLv3;

	private ListView mSortListview;

	private ListView mLvPattern;

	private RefreshableView mRfreshableView;
	private LinearLayout mEmptyLayout;
	private MoreChoiceManager mMoreManager;

	private MoreChoiceManagerExt mMoreManagerExt; // 用户扩展需求

	private Handler mHander;
	/**
	 * TimerTask.run() executes on the Timer's own thread, so any view change it causes has to be
	 * handed to the main thread, for example through mHander.
	 */
	private Timer mTimer;
	private TimerTask mTimerTask;
	private PopupWindow mPopupWindow;
	private MaterialDialog mTipDlg;
	private boolean isOldSerach;
	private boolean bFirstRent;
	private boolean bFirstArea;
	private boolean bFirstHuxing;
	private ContinueSearch mConditions;

	private IHouseListPresenter mPresenter;
	private HouseListRentAdapter mListRentAdapter;
	private HouseListRentAdapter mListLoveRentAdapter;
	private List<RentExt> mRentLoveList;
	private TextView mSubTitle;
	private int mFlag;
	private String mFrom;
	private String recid;

	private boolean mShowCallBarr;
	private double mCommutingTargetLat;
	private double mCommutingTargetLng;
	private String mCommutingTargetName;
	private int mCommutingTime;
	private int mCommutingMode;
	private TextView mIvCommuting;

	/**
	 * The wildcard type means elements can be read only as Object, and nothing but null can be
	 * added.
	 */
	private ArrayList<?> mAreaBusiData;

	private ArrayList<PersonalFlag> mAreaListLv1Data;

	private HouseListAreaLv1Adapter mAreaLv1Adapter;
	private HouseListAreaLv2Adapter mAreaLv2BusiAdapter;
	private HouseListAreaLv2Adapter mAreaLv2SubAdapter;
	private HouseListAreaLv2Adapter mAreaLv2NearAdapter;
	private HouseListAreaLv3Adapter mAreaLv3Adapter;
	private List<TabArea> mAreaLv2Near;
	private ArrayList<?> mAreaSubWayData;
	/**
	 * Blank final: every constructor must assign it exactly once, and it cannot change afterwards.
	 */
	private final int MSG_CLOSE_POPWINDOW;
	private final int TIME_DELAY_POP;

	private HouseListExtAdapter mSortListAdapter;
	private HouseListExtAdapter mRentTypeListAdapter;
	private List<PersonalFlag> mSortListData;

	private TypeAdapter mTypeAdapter;

	private PriceAdapter mPriceAdapter;

	private ViewWrapper mSortWrapper;
	private RelativeLayout mExtLayoutSort;
	private RelativeLayout mLayoutPattern;
	private List<PersonalFlag> mLvPatternData;
	private TextView mBgTextView;
	private TextView mLoveTitle;
	private boolean isAttached;

	private AbsListView.OnScrollListener mScroller;
	private View.OnClickListener mMoreLlhListener;
	private View.OnClickListener mMoreOnClickListener;

	/**
	 * Wraps a view so its layout-params width can be read and set as a getter/setter pair.
	 * getLayoutParams() is null until the view has been given params, so both methods throw on a
	 * view that has none yet.
	 */
	private class ViewWrapper {
		private View mTargetView;

		public ViewWrapper(View target) {
			mTargetView = target;
		}

		/**
		 * Returns the width as stored in the params, not the measured width, so it can be
		 * MATCH_PARENT (-1) or WRAP_CONTENT (-2) rather than a pixel count.
		 */
		public int getWidth() {
			return mTargetView.getLayoutParams().width;
		}

		/**
		 * Changing the params field alone does not re-measure the view, so requestLayout() is
		 * needed for the new width to show.
		 */
		public void setWidth(int width) {
			mTargetView.getLayoutParams().width = width;
			mTargetView.requestLayout();
		}
	}

	/**
	 * Each entry pairs a display label with a numeric index: RENT_ALL is 0, RENT_SHARE is 1,
	 * RENT_ENTIRE is 2. The index is stored separately from ordinal(), so reordering the entries
	 * does not change it.
	 */
	private enum RENTTYPE {
		RENT_ALL("不限", 0), RENT_SHARE("合租", 1), RENT_ENTIRE("整租", 2);
		private int mType;
		private String mValue;

		/**
		 * The constructor takes the label first and the index second, and the fields are named the
		 * other way round: mValue holds the label and mType holds the index.
		 */
		private RENTTYPE(String name, int index) {
			mType = index;
			mValue = name;
		}

		public String getName() {
			return mValue;
		}

		public int getIndex() {
			return mType;
		}
	}

	/**
	 * Starts at RENT_ALL, the unrestricted choice.
	 */
	private RENTTYPE mRentType = RENTTYPE.RENT_ALL;

	/**
	 * Blank final, like MSG_CLOSE_POPWINDOW, so each constructor assigns it exactly once.
	 */
	private final int AREA_EXT_BUSINESS;

	private final int AREA_EXT_SUBWAY;

	private final int AREA_EXT_NEAR;

}
