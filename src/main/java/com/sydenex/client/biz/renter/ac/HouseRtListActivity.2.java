package com.sydenex.client.biz.renter.ac;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.sydenex.client.R;
import com.sydenex.client.biz.renter.presenter.IHouseListPresenter;
import com.sydenex.client.biz.renter.view.IHouseListView;
import com.sydenex.client.biz.renter.widget.RentMoreButton;
import com.sydenex.client.common.bean.RentExt;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.sydenex.client.oldbiz.widget.InterceptRelativelayout;
import com.sydenex.client.oldbiz.widget.MyListView2;
import com.lorletec.ddbase.commons.stats.Statistics;
import java.util.HashMap;
import java.util.List;

/**
 * 寻租找房列表
 */
public class HouseRtListActivity extends AFinalActivity implements
		View.OnClickListener, IHouseListView, AdapterView.OnItemClickListener {

	private final int AREA_EXT_BUSINESS = 0;

	private final int AREA_EXT_SUBWAY = 1;

	private final int AREA_EXT_NEAR = 2;

	private String TAG = "HouseRtListActivity";

	/** 跳转HouseRtListActivity时的来源 */
	private String mFrom;

	/**
	 * Sent with like-list exposure events. Null is logged as an empty string.
	 */
	private String recid;

	private IHouseListPresenter mPresenter;

	private ListView mListViewRent;

	private MyListView2 mListViewLoveRent;

	/**
	 * Indexed by the last visible position of mListViewLoveRent when that list stops scrolling.
	 */
	private List<RentExt> mRentLoveList;

	private TextView mTextMore;
	private ImageView mImageMore;

	/**
	 * These buttons belong to the "_llh" panel. Each one mirrors a flag in mMoreManagerExt.
	 */
	private RentMoreButton mMoreOwnerBtn;
	private RentMoreButton mMoreGuardBtn;
	private RentMoreButton mMoreSignBtn;
	/** 家电齐全 */
	private RentMoreButton mMoreApplianceBtn;
	private RentMoreButton mMoreAlltimeBtn;
	/** 精装 */
	private RentMoreButton mMoreRefinedBtn;
	/** 新房 */
	private RentMoreButton mMoreNewLLhBtn;

	/** 房源来源：个人 */
	private Button mMoreHousePerson;

	/** 房源来源：经纪人 */
	private Button mMoreHouseAgent;

	private LinearLayout mExtLayoutMoreLlh;

	/** 入住时间 */
	private TextView mMoreChkInTimeLlh;

	/** 房源来源：个人 */
	private RentMoreButton mMorePersonBtn;
	/** 房源来源：经纪人 */
	private RentMoreButton mMoreAgentBtn;

	/**
	 * Holds the choices of the "_llh" panel (mExtLayoutMoreLlh). That panel's confirm button sends
	 * them through setMoreParamsExt.
	 */
	private MoreChoiceManagerExt mMoreManagerExt;

	private InterceptRelativelayout mExtLayoutMore;

	/** 入住时间 */
	private TextView mMoreChkInTime;

	/** 主卧 */
	private Button mMasterBedroomBtn;
	/** 次卧 */
	private Button mGuestBedroomBtn;
	private Button mSeparateBtn;
	/** 独立卫浴 */
	private Button mPrivateBathroomBtn;
	/** 独立阳台 */
	private Button mPrivateBalconyBtn;

	/** 随到随住 */
	private Button mMoreAnytimeBtn;
	/** 精装修 */
	private Button mMoreFineDecoBtn;
	/** 全屋家电 */
	private Button mMoreAllAppliBtn;

	/** 新房 */
	private Button mMoreNewBtn;

	/**
	 * Holds the choices of mExtLayoutMore. That panel's confirm button sends them through
	 * setMoreParams.
	 */
	private MoreChoiceManager mMoreManager;

	/**
	 * This backdrop is hidden and disabled whenever either panel is confirmed.
	 */
	private TextView mBgTextView;

	/**
	 * This message code is handled by mHander, which closes the bullet pop.
	 */
	private final int MSG_CLOSE_POPWINDOW = 1001;
	/**
	 * This delay is paired with MSG_CLOSE_POPWINDOW.
	 */
	private final int TIME_DELAY_POP = 5000;

	/**
	 * The anonymous Handler holds a reference to this activity. The lint warning about that is
	 * silenced here.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_CLOSE_POPWINDOW:
				Log.d(TAG, "updateBulletPop MSG_CLOSE_POPWINDOW");

				closeBulletPop();
				break;
			default:
				break;
			}
		}
	};

	private AbsListView.OnScrollListener mScroller = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			switch (scrollState) {
			// 当不滚动时
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// Both lists share this listener, so the view id decides which list reacted.
				switch (view.getId()) {
				case R.id.rent_lv:
					// With no network this return also skips the sort-animation toggle below, so
					// that toggle keeps its last state until a later idle scroll.
					if (!checkNet(HouseRtListActivity.this)) {
						showToast("网络未连接");
						return;
					}

					int lastItemPosition = mListViewRent
							.getLastVisiblePosition();
					int totalNum = mPresenter.getTotalNum();

					// 判断是否滚动到底部
					if (lastItemPosition == totalNum && totalNum >= 20) {
						mPresenter.getNextPage();
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("from", mFrom);
						// The page number is read after getNextPage, so the event carries whatever
						// the presenter reports once that call returns.
						map.put("page", mPresenter.getPage() + "");
						Statistics.onEvent(HouseRtListActivity.this,
								"HousePaging", map);

					}

					// The sort animation is hidden only while the first row is visible.
					if (mListViewRent.getFirstVisiblePosition() == 0) {
						hideSortAnim();
					} else {
						showSortAnim();
					}
					break;
				// Only the idle state is logged, so one exposure event is sent per stop, not per
				// scrolled frame.
				case R.id.lv_loveHouse:
					int lastItemPositionLove = mListViewLoveRent
							.getLastVisiblePosition();

					HashMap<String, String> map = new HashMap<String, String>();
					map.put("housecount", (lastItemPositionLove) + "");
					// The position of the last visible row is used directly as an index into
					// mRentLoveList, so the love list's rows must match that list's order one to
					// one. A null product or queue id is logged as an empty string.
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

	private View.OnClickListener mMoreLlhListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_rent_more_sub_llh:
				// The check-in time text is refreshed from the manager after each step, so the
				// label always shows the manager's value.
				mMoreManagerExt.clickSubTime();
				mMoreChkInTimeLlh.setText(mMoreManagerExt.getStrChkInTime());
				break;
			case R.id.rl_rent_more_add_llh:
				mMoreManagerExt.clickAddTime();
				mMoreChkInTimeLlh.setText(mMoreManagerExt.getStrChkInTime());
				break;
			case R.id.btn_house_person_llh:
				// The button look and the manager flag are flipped separately. Every click must
				// flip both, or the panel shows one state and sends the other.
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
				// The backdrop is disabled as well as hidden, so it stops taking taps once the
				// panel closes.
				mBgTextView.setClickable(false);
				mBgTextView.setEnabled(false);
				mBgTextView.setVisibility(View.GONE);
				int area = 0;
				// Panel position to area. 0 stays 0, 1 becomes -1, and any n of 2 or more becomes
				// n - 1. For example, position 3 sends area 2.
				if (mMoreManagerExt.getArrPosition() == 0) {
					area = 0;
				} else if (mMoreManagerExt.getArrPosition() == 1) {
					area = -1;
				} else {
					area = mMoreManagerExt.getArrPosition() - 1;
				}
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

				HashMap<String, String> map = new HashMap<String, String>();
				// Read after setMoreParamsExt, so the logged params come after the choices above
				// were applied.
				map.put("param", JSON.toJSONString(mPresenter.getParams()));
				Statistics.onEvent(HouseRtListActivity.this, "Lselect", map);
				break;

			default:
				break;
			}
		}
	};

	private View.OnClickListener mMoreOnClickListener = new View.OnClickListener() {
		// These fields are shared by every click on this listener and are overwritten just before
		// each use, so no value carries over between buttons.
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
				mMoreManager.setIsMasterBedroom(!mMoreManager.isMasterBedroom());
				// Selected tags get the select background with white text. Unselected ones get the
				// plain background with #444444 text.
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
				// This follows the same save-then-restore of padding as the master bedroom button.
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
				bottom = mMoreAnytimeBtn.getPaddingBottom();
				top = mMoreAnytimeBtn.getPaddingTop();
				right = mMoreAnytimeBtn.getPaddingRight();
				left = mMoreAnytimeBtn.getPaddingLeft();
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
				int area = 0;
				// The same position-to-area mapping as the other panel. 0 gives 0, 1 gives -1, and
				// position 4 gives 3.
				if (mMoreManager.getArrPosition() == 0) {
					area = 0;
				} else if (mMoreManager.getArrPosition() == 1) {
					area = -1;
				} else {
					area = mMoreManager.getArrPosition() - 1;
				}
				// The six feature choices are sent as 1 or 0, while person, agent and the room
				// choices are sent as booleans. Keep this argument order when the presenter
				// signature changes.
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
				// Read after setMoreParams, so the logged params come after the choices above were
				// applied.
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
}
