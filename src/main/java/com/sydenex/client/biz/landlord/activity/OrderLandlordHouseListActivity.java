/*
 * Shows a landlord's published houses in three tabs (track, detail, competitiveness) under a title
 * bar with a house switcher and an action menu. getHouseList asks the presenter for the list, and
 * the presenter answers through the ILandlordListView built in setBaseView. Its updateHouseList
 * picks the current house by productId, sets the title and pushes the choice to every attached
 * fragment through updateFragment. The menu edits, lists or delists, or publishes the current
 * house, and a list or delist result refreshes mState, the menu and the house list. productId,
 * position, mState, auditType and mHouseInfo are shared across these paths.
 */
package com.sydenex.client.biz.landlord.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.view.ILandlordListView;
import com.sydenex.client.biz.landlord.fragments.MyHouseCompetitivenessFragment;
import com.sydenex.client.biz.landlord.fragments.MyHouseDetailFragment;
import com.sydenex.client.biz.landlord.fragments.MyHouseTrackFragment;
import com.sydenex.client.biz.landlord.listener.OnFragmentListener;
import com.sydenex.client.biz.landlord.presenter.OrderlandlordHouseListPresenter;
import com.sydenex.client.biz.landlord.widget.HouseSelectPopupWindow;
import com.sydenex.client.biz.landlord.widget.MenuSelectPopupWindow;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.bean.HouseList;
import com.sydenex.client.common.bean.HouseState;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.utils.CityUtils;
import com.sydenex.client.oldbiz.widget.indicator.IndicatorFragmentActivity;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.NetUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我发布的房子列表
 */
@SuppressWarnings("unchecked")
public class OrderLandlordHouseListActivity extends IndicatorFragmentActivity
		implements View.OnClickListener, OnFragmentListener {

	@Bind(R.id.iv_back)
	TextView ivBack;
	@Bind(R.id.iv_more)
	TextView ivMore;
	@Bind(R.id.tv_switch)
	TextView tvSwitch;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.rl_title)
	RelativeLayout rlTitle;
	@Bind(R.id.view_bg)
	View viewBg;

	private HouseInfo mHouseInfo;// 房源信息
	private ILandlordListView mIBaseView;

	private HouseSelectPopupWindow mPopupWindow;
	/**
	 * Starts empty and updateHouseList never replaces it with null, so the size checks in
	 * popMoreMenu and popHouseMenu need no null test.
	 */
	private ArrayList<HouseList> mHouseList = new ArrayList<HouseList>();
	private OrderlandlordHouseListPresenter mOrderlandlordHouseListPresenter;

	private DDLoginSDK mDDLoginSDK;
	private MenuSelectPopupWindow menuWindow;
	/**
	 * As used here, states 1 and 2 lead to delisting, states 3 and 6 lead to listing, and only 2,
	 * 3 and 6 allow editing a mode-1 house.
	 */
	private int mState;// 房源状态
	private int auditType;// 审核状态 2:审核中
	private String mFrom;// 统计来源
	private int cityId;
	private String productId;
	/**
	 * Index of the current house in mHouseList; it is kept across refreshes while it stays in
	 * range.
	 */
	private int position;
	private HouseList houseList;
	/**
	 * These values are both the tab ids given in supplyTabs and the page indexes passed to
	 * mPager.setCurrentItem.
	 */
	private static final int FRAGMENT_TRACK = 0;
	private static final int FRAGMENT_DETAIL = 1;
	private static final int FRAGMENT_COMPETITIVENESS = 2;
	/**
	 * Used both as request codes for startActivityForResult and as the "from" and "flag" extras.
	 */
	private static final int TO_RELEASE = 4;
	private static final int TO_EDIT = 5;

	private int currentItem;
	/**
	 * 需要向其传值的fragment
	 */
	private List<Fragment> fragmentList = new ArrayList<>();

	/**
	 * Records each attached fragment before super runs, so updateFragment can later push house
	 * data to it.
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			fragmentList.add(fragment);
		} catch (Exception e) {
			throw new ClassCastException(toString() + " must implement"
					+ "OnMainListener");
		}
		super.onAttachFragment(fragment);
	}

	@Override
	public void onFragmentAction() {
		getHouseList();
	}

	/**
	 * Copies state and audit type from the detailed house info and refreshes the menu's
	 * list/delist entry. menuWindow is created in initView, so this callback relies on initView
	 * having run.
	 */
	@Override
	public void updateHouseDetail(HouseInfo houseInfo) {
		mHouseInfo = houseInfo;
		mState = houseInfo.getState();
		auditType = houseInfo.getAuditType();
		menuWindow.checkShelves(mState);
	}

	/**
	 * 房源追踪跳转房源详情
	 */
	@Override
	public void toHouseDetail() {
		mPager.setCurrentItem(FRAGMENT_DETAIL);
	}

	@Override
	protected int getMainViewResId() {
		return R.layout.my_house_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ButterKnife.bind must run before initView and initListener, which use the bound views.
		// initView must create both popups before initListener registers handlers on them. The
		// "currentItem" extra picks the starting tab and defaults to 0.
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		productId = getIntent().getStringExtra("productId");
		currentItem = getIntent().getIntExtra("currentItem", 0);
		mPager.setCurrentItem(currentItem);
		cityId = DdbaseManager.getCityId(this);
		initView();
		initListener();
		getHouseList();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		getHouseList();
	}

	/**
	 * 获取房源列表
	 */
	private void getHouseList() {
		// The wait dialog is closed by hideLoadingDlg or updateHouseList. mDDLoginSDK is assigned
		// only in setPresenter, so setPresenter must have run before this.
		showWaitDialog(this);
		mOrderlandlordHouseListPresenter.getHouseList(
				DdbaseManager.getCityId(this), mDDLoginSDK.getUserID());
	}

	private void initListener() {
		ivBack.setOnClickListener(this);
		ivMore.setOnClickListener(this);
		tvSwitch.setOnClickListener(this);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				setBackDimming(false);
			}
		});
		mPopupWindow.setOnItemClickLitener(new HouseSelectPopupWindow.OnItemClickListener() {
			@Override
			public void OnItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Setting productId before getHouseList lets updateHouseList find the picked house
				// again by id in the fresh list. The pager then returns to the track tab.
				houseList = mHouseList.get(position);
				setTitle(houseList);
				productId = houseList.getProductId();
				getHouseList();
				mPager.setCurrentItem(FRAGMENT_TRACK);
				mPopupWindow.dismiss();
			}
		});
		menuWindow.setOnClickLitener(new MenuSelectPopupWindow.OnClickListener() {

			@Override
			public void OnClick(View v) {
				// An action needs both a network connection and loaded mHouseInfo; if either is
				// missing, the network-not-connected toast is shown.
				if (NetUtils.isNetworkConnected(getApplicationContext())
						&& mHouseInfo != null) {
					switch (v.getId()) {
					case R.id.ll_edit:// 编辑
						onEdit();
						break;
					case R.id.ll_shelves:// 上架或下架
						onShelves();
						break;
					case R.id.ll_publish:// 发布房子
						toPublish();
						break;
					default:
						break;
					}
				} else {
					showToast("网络未连接");
				}
			}
		});
	}

	/**
	 * 编辑
	 */
	private void onEdit() {
		// Example: a mode-1 house in state 1 is refused here, while a mode-1 house in state 3 goes
		// on to the audit check. Any other mode skips the state check.
		if (mHouseInfo.getMode() == 1
				&& (mState != 2 && mState != 3 && mState != 6)) {
			showToast("房子上架后才能编辑哦，如需上架请致电客服~");
		} else {
			if (auditType == 2) {// 审核中
				showToast("您上传的图文信息正在进行审核，暂时不能编辑哦~");
				return;
			}
			// The same HouseInfo is passed as both the current and the old copy. The outcome is
			// handled in onActivityResult.
			Intent intent = new Intent(this, RentInfoActivity.class);
			intent.putExtra("houseInfo", mHouseInfo);
			intent.putExtra("oldHouseInfo", mHouseInfo);
			intent.putExtra("boolOwer", mHouseInfo.getBoolOwer());
			intent.putExtra("flag", TO_EDIT);
			startActivityForResult(intent, TO_EDIT);
			Statistics.onEvent(this, "EdItHouse");
		}
	}

	/**
	 * 上架或下架
	 */
	private void onShelves() {
		showWaitDialog(this);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("cityId", DdbaseManager.getCityId(this));
		map.put("productId", productId);
		map.put("userId", DdbaseManager.getCityId(this));
		map.put("userType", 1);
		// States 1 or 2 ask the presenter to delist and states 3 or 6 ask it to list; any other
		// state sends no request. Each request also records a statistics event tagged with mFrom.
		if (mState == 2 || mState == 1) {
			mOrderlandlordHouseListPresenter.ModHouseOffshelves(productId,
					DDLoginSDK.initDDSDK(this).getUserID(), 1,
					DdbaseManager.getCityId(this));
			HashMap<String, String> pMap = new HashMap<>();
			pMap.put("from", mFrom);
			Statistics.onEvent(this, "OffShelves", pMap);
		} else if (mState == 3 || mState == 6) {
			mOrderlandlordHouseListPresenter.ModHouseOnshelves(productId,
					DDLoginSDK.initDDSDK(this).getUserID(), 1,
					DdbaseManager.getCityId(this));
			HashMap<String, String> pMap = new HashMap<>();
			pMap.put("from", mFrom);
			Statistics.onEvent(this, "OnShelves", pMap);
		}
	}

	/**
	 * 发布房子
	 */
	private void toPublish() {
		Intent intent = new Intent(this, ReleaseTransitionActivity.class);
		intent.putExtra("type", ReleaseTransitionActivity.TYPE_TO_PUBLISH);
		intent.putExtra("from", TO_RELEASE);
		startActivityForResult(intent, TO_RELEASE);
	}

	/**
	 * 给每一个需要向其传值的fragment 传值
	 */
	private void updateFragment(String productId, HouseList houseList) {
		// Each fragment type gets what it needs. The track tab gets the list entry and id, the
		// detail tab fetches by productId and cityId, and the competitiveness tab gets the entry
		// and cityId. A fragment of any other type is skipped.
		for (Fragment fragment : fragmentList) {
			if (fragment instanceof MyHouseTrackFragment) {
				((MyHouseTrackFragment) fragment).setCurrentHouseInfo(houseList,
						productId);
			}
			if (fragment instanceof MyHouseDetailFragment) {
				((MyHouseDetailFragment) fragment).getHouseInfo(productId,
						cityId);
			}
			if (fragment instanceof MyHouseCompetitivenessFragment) {
				((MyHouseCompetitivenessFragment) fragment).getNetData(
						houseList, cityId);
			}
		}
	}

	private void initView() {
		// Converts 0.5dp and 14sp to pixels with the display metrics dm before handing them to the
		// indicator.
		mIndicator.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm));
		mIndicator.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 14f, dm));
		mIndicator.setTextColor(Color.parseColor("#888888"));
		mPager.setScanScroll(true);

		mPopupWindow = new HouseSelectPopupWindow(this);
		menuWindow = new MenuSelectPopupWindow(this);
	}

	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}

	@Override
	public BasePresenter setPresenter() {
		// Creates the presenter and the login SDK together on the first call; later calls return
		// the same presenter.
		if (mOrderlandlordHouseListPresenter == null) {
			mDDLoginSDK = DDLoginSDK.initDDSDK(this);
			mOrderlandlordHouseListPresenter = new OrderlandlordHouseListPresenter(
					getApplicationContext());
		}
		return mOrderlandlordHouseListPresenter;
	}

	@Override
	public BasePresenter getPresenter() {
		return mOrderlandlordHouseListPresenter;
	}

	@Override
	public IBaseView setBaseView() {
		// Only hideLoadingDlg, showErrInfo and the house-list and shelf callbacks act; the other
		// callbacks are empty.
		mIBaseView = new ILandlordListView() {

			@Override
			public void showLoadingDlg() {

			}

			@Override
			public void hideLoadingDlg() {
				closeWaitDialog();
			}

			@Override
			public void showErrInfo(String msg, String tag) {
				showToast(msg);
			}

			@Override
			public void hideErrInfo(String tag) {

			}

			@Override
			public void refreshView(Object result, String tag) {

			}

			@Override
			public void refreshView(ResultObject result, String tag) {

			}

			@Override
			public void updateHouseList(ResultObject ro) {
				closeWaitDialog();
				// A null result becomes an empty list, and an empty list leaves the title, popup
				// and fragments unchanged.
				ArrayList<HouseList> newList = (ArrayList<HouseList>) ro.getObject();
				mHouseList = newList != null ? newList : new ArrayList<HouseList>();
				if (mHouseList != null && mHouseList.size() > 0) {
					for (int i = 0; i < mHouseList.size(); i++) {
						HouseList houseList = mHouseList.get(i);
						// Matches the selected house by productId. If nothing matches, position
						// keeps its previous value while still in range, else 0.
						if (!StringUtils.isNull(productId) && houseList != null
								&& productId.equals(mHouseList.get(i).getProductId())) {
							position = i;
							break;
						}
					}
					// Example: the previous position is 4, the new list has 3 houses, and none
					// matches productId; since 4 >= 3, position resets to 0.
					if (position >= mHouseList.size()) {
						position = 0;
					}
					houseList = mHouseList.get(position);
					setTitle(houseList);
					productId = houseList.getProductId();
					// The selected house's own city replaces cityId and is saved through
					// CityUtils, so the fragments receive that city.
					cityId = houseList.getCityId();
					CityUtils.saveCityInfo(getApplicationContext(),cityId);
					mPopupWindow.setmHouseList(mHouseList, position);
					// 同时更新fragment的内容
					updateFragment(productId, houseList);
				}
			}

			@Override
			public void updateHouseOnShelves(HouseState houseState) {
				// A null result is ignored. Otherwise mHouseInfo is set, because the menu only
				// calls onShelves once it is loaded. The list is then reloaded and the pager shows
				// the track tab.
				if (houseState != null) {
					mState = houseState.getState();
					auditType = houseState.getAuditType();
					mHouseInfo.setState(mState);
					mHouseInfo.setAuditType(auditType);
					menuWindow.checkShelves(mState);
					ToastUtils.toast(getApplicationContext(), "操作成功");
					getHouseList();
					mPager.setCurrentItem(FRAGMENT_TRACK);
				}
			}

			@Override
			public void updateHouseOffShelves(HouseState houseState) {
				// Same path as listing, with a different success toast.
				if (houseState != null) {
					mState = houseState.getState();
					auditType = houseState.getAuditType();
					mHouseInfo.setState(mState);
					mHouseInfo.setAuditType(auditType);
					menuWindow.checkShelves(mState);
					ToastUtils.toast(getApplicationContext(), "下架成功");
					getHouseList();
					mPager.setCurrentItem(FRAGMENT_TRACK);
				}
			}
		};
		return mIBaseView;
	}

	private void setTitle(HouseList mHouseInfo) {
		tvTitle.setText(mHouseInfo.getResblockName());
	}

	@Override
	public IBaseView getBaseView() {
		return mIBaseView;
	}

	@Override
	protected int supplyTabs(List<TabInfo> tabs) {

		// The order of these adds sets the tab order, matching the FRAGMENT_ indexes.
		tabs.add(new TabInfo(FRAGMENT_TRACK, getString(R.string.house_track),
				MyHouseTrackFragment.class));
		tabs.add(new TabInfo(FRAGMENT_DETAIL, getString(R.string.house_detail),
				MyHouseDetailFragment.class));
		tabs.add(new TabInfo(FRAGMENT_COMPETITIVENESS, getString(R.string.house_competitiveness),
				MyHouseCompetitivenessFragment.class));

		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:// 返回
			toOldHome();
			break;
		case R.id.tv_switch:// 房源选择
			popHouseMenu();
			break;
		case R.id.iv_more:// 弹出菜单
			popMoreMenu();
			break;
		default:
			break;
		}
	}

	private void popMoreMenu() {
		// The menu only opens once a non-empty list has arrived; tapping again while it is showing
		// closes it.
		if (mHouseList.size() != 0) {
			if (menuWindow == null) {
				menuWindow = new MenuSelectPopupWindow(this);
			}
			if (!menuWindow.isShowing()) {
				menuWindow.show(rlTitle);
			} else {
				menuWindow.dismiss();
			}
		}
	}

	private void popHouseMenu() {
		if (mHouseList.size() != 0) {
			// With a single house the switcher shows a toast instead of the popup; with no houses
			// it does nothing.
			if (mHouseList.size() == 1) {
				showToast("您当前只发布过一套房子，不能切换哦");
			} else if (!mPopupWindow.isShowing()) {
				mPopupWindow.show(rlTitle);
				setBackDimming(true);
			} else {
				mPopupWindow.dismiss();
			}
		}
	}

	/**
	 * Dims the background while the house popup is shown; the popup's dismiss listener calls this
	 * with false to undim.
	 */
	private void setBackDimming(boolean isShowPop) {
		if (isShowPop) {
			viewBg.setVisibility(View.VISIBLE);
			viewBg.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.fade_in));
		} else {
			viewBg.startAnimation(AnimationUtils.loadAnimation(this,
					R.anim.fade_out));
			viewBg.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back goes to the main order screen and the key is still passed on to super.
		case KeyEvent.KEYCODE_BACK:
			toOldHome();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void toOldHome() {
		ActivityUtils.toOrderMain(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the result code, not the request code. A TO_EDIT result returns to the track
		// tab and reloads the list.
		switch (resultCode) {
		case TO_EDIT:// 编辑
			mPager.setCurrentItem(FRAGMENT_TRACK);
			getHouseList();
			break;
		default:
			break;
		}
	}

}
