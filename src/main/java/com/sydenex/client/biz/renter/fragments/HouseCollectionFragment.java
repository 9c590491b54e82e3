/*
 * Shows the signed-in or guest user's followed houses as a paged list, 50 per page, backed by a
 * presenter whose asynchronous results arrive in an IBaseView callback and are told apart by tag
 * strings. onResume resets to page 1 and requests it. The "get_house_collection" result clears the
 * list on page 1, appends entries and switches between the empty layout and the list with its
 * footer button. Scrolling to idle at the bottom requests the next page, a long press deletes one
 * entry, and the footer button clears invalid houses and reloads page 1. pageNum, isLoading and
 * index are shared between the UI listeners and the result callback.
 */
package com.sydenex.client.biz.renter.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.biz.renter.ac.MyCollectionActivity;
import com.sydenex.client.biz.renter.adapter.HouseCollectionAdapter;
import com.sydenex.client.biz.renter.presenter.MyCollectionPresenter;
import com.sydenex.client.common.bean.HouseCollectionInfo;
import com.sydenex.client.common.bean.HouseCollectionInfo.ListDataEntity;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.MaterialDialogUtils.ClickCallBack;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The host activity must be a MyCollectionActivity, because its wait-progress methods are called
 * directly.
 */
public class HouseCollectionFragment extends BaseFragment implements
		OnClickListener {

	private View mRootView;
	private ListView lv_my_collection;
	private RelativeLayout rl_no_house;
	private Button mLogin;

	// 查询参数
	private int pageNum = 1;
	private HouseCollectionAdapter houseCollectionAdapter;
	// 判断加载
	private boolean isLoading = false;

	// 关注房源列表数据
	private List<ListDataEntity> myCollectionHouseInfos = new ArrayList<ListDataEntity>();

	private MyCollectionActivity mActivity;
	private TextView mNotLoginTv;

	private View footView;
	private View headView;
	private Button mClearInvalidHouse;

	/**
	 * A value of 1 makes the clear button red and clickable and 0 makes it grey and unclickable;
	 * any other value leaves the button as it was.
	 */
	private int mIsDisabledDelButton;

	/**
	 * Holds the data-list position of the entry whose deletion was last confirmed; it is read when
	 * the "delete_house_collection" result arrives.
	 */
	private int index;

	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the fragment is attached to any other activity.
		mActivity = (MyCollectionActivity) activity;
		super.onAttach(activity);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mRootView = inflater.inflate(R.layout.fragment_housecollection,
				container, false);
		// initView must run first because setData registers listeners on the ListView that it
		// finds.
		initView(mRootView);
		setData();
		return mRootView;
	}

	@Override
	public void onResume() {

		super.onResume();
		// 查询数据
		pageNum = 1;
		// Runs on every return to the fragment, so the list is always refetched from page 1.
		getCollectionList(pageNum);

		if (headView != null) {
			// Removing first keeps the header from being added twice across resumes, and it is
			// added back only while logged out.
			lv_my_collection.removeHeaderView(headView);
			LogUtils.i("milk", "移除headView");
		}

		if (!DDLoginSDK.initDDSDK(mActivity).isLogin()) {
			if (headView != null) {
				// While present, the header shifts every data row down by one ListView position,
				// which the scroll check and the delete index both account for.
				lv_my_collection.addHeaderView(headView, null, true);
				LogUtils.i("milk", "添加headView");
			}
		} 
	}

	private IBaseView mIView;

	@Override
	public IBaseView setBaseView() {
		if (mIView == null) {
			// Created once and reused; only refreshView(ResultObject, String) reacts, and it
			// dispatches on the request tag.
			mIView = new IBaseView() {

				@Override
				public void showLoadingDlg() {
				}

				@Override
				public void hideLoadingDlg() {
				}

				@Override
				public void showErrInfo(String errInfo, String tag) {
				}

				@Override
				public void hideErrInfo(String tag) {
				}

				@Override
				public void refreshView(Object object, String tag) {
				}

				@Override
				public void refreshView(ResultObject result, String tag) {
					// 查询列表
					if ("get_house_collection".equals(tag)) {

						// Closing is called for every page, although showWaitProgress is only
						// called for page 1.
						mActivity.closeWaitProgress();
						isLoading = false;
						if (result.getCode() == Constant.RESULT_OK) {
							// Page 1 replaces rather than extends the list, for example after a
							// resume or after clearing invalid houses.
							if (pageNum == 1) {
								// 清空一下
								myCollectionHouseInfos.clear();
								houseCollectionAdapter.notifyDataSetChanged();
							}

							HouseCollectionInfo houseCollectionInfo = (HouseCollectionInfo) result
									.getObject();

							// A null payload on page 1 means nothing is followed; on a later page
							// it just means there are no more entries.
							if ((houseCollectionInfo == null) && (pageNum == 1)) {
								noHouseCollection();
								return;
							} else if ((houseCollectionInfo == null)
									&& (pageNum != 1)) {
								LogUtils.i("milk", "没有最新数据了");
								return;
							}

							List<ListDataEntity> contactedListEvery = houseCollectionInfo
									.getListData();

							// An empty page shows the empty layout only if nothing was loaded
							// earlier, so earlier pages stay visible.
							if ((contactedListEvery == null)
									|| (contactedListEvery.size() <= 0)) {
								if (myCollectionHouseInfos.size() == 0) {
									noHouseCollection();
								} else {
									LogUtils.i("milk", "没有最新数据了");
								}
								return;
							}

							// Read before haveHouseCollection, which styles the clear button from
							// it.
							mIsDisabledDelButton = houseCollectionInfo
									.getIsDisabledDelButton();

							LogUtils.i("milk", "是否显示清空按钮-------->"
									+ mIsDisabledDelButton);

							LogUtils.i("milk", "总数-------->"
									+ houseCollectionInfo.getTotalCount());

							// 有关注的房子显示清空按钮
							haveHouseCollection();

							// 加载数据
							myCollectionHouseInfos.addAll(contactedListEvery);
							// The adapter shares myCollectionHouseInfos, so appending to the list
							// and notifying is enough to show the new rows.
							setContactedListData();

						} else {
							// Rolls back the optimistic increment so the same page is requested
							// again. For example, if page 3 fails, pageNum returns to 2, and the
							// next bottom check at 2*50 plus the header count asks for page 3
							// again.
							if (pageNum > 1) {
								pageNum--;
							}
							showToast(result.getMessage());
						}

					}

					// 删除关注
					if ("delete_house_collection".equals(tag)) {
						if (result.getSuccess()) {
							// index was already adjusted for the header, so it points into the
							// data list and not at a ListView position.
							myCollectionHouseInfos.remove(index);
							houseCollectionAdapter.notifyDataSetChanged();
							if (myCollectionHouseInfos.size() < 1) {
								noHouseCollection();
							}
						} else {
							showToast(result.getMessage());
						}
					}

					// 清空失效房源
					if ("clear_invalid_house".equals(tag)) {
						if (result.getSuccess()) {

							// After invalid houses are removed on the server, the whole list is
							// rebuilt from page 1.
							pageNum = 1;
							mPresenter.getCollectionList(pageNum);
						} else {
							showToast(result.getMessage());
						}
					}
				}
			};
		}
		return mIView;
	}

	@Override
	public IBaseView getBaseView() {
		return mIView == null ? setBaseView() : mIView;
	}

	private MyCollectionPresenter mPresenter;

	@Override
	public BasePresenter setPresenter() {
		if (mPresenter == null) {
			mPresenter = new MyCollectionPresenter();
		}
		return mPresenter;
	}

	@Override
	public BasePresenter getPresenter() {
		return mPresenter == null ? setPresenter() : mPresenter;
	}

	@Override
	public HashMap<String, String> addExtParams() {
		// No extra request parameters are added.
		return null;
	}

	private void initView(View v) {

		lv_my_collection = (ListView) v.findViewById(R.id.lv_my_collection);
		rl_no_house = (RelativeLayout) v.findViewById(R.id.rl_no_house);

		// Both views are inflated without a parent and only attached to the ListView later, the
		// footer in haveHouseCollection and the header in onResume.
		footView = getActivity().getLayoutInflater().inflate(
				R.layout.mycollection_list_bottom, null);
		headView = getActivity().getLayoutInflater().inflate(
				R.layout.mycollection_list_top, null);

		mClearInvalidHouse = (Button) footView
				.findViewById(R.id.btn_clearInvalidHouse);
		mNotLoginTv = (TextView) headView.findViewById(R.id.tv_notLogin);
		mLogin = (Button) headView.findViewById(R.id.btn_login);

		// The adapter wraps the same list object that the result callback mutates.
		houseCollectionAdapter = new HouseCollectionAdapter(mActivity,
				myCollectionHouseInfos);
		lv_my_collection.setAdapter(houseCollectionAdapter);

		mNotLoginTv.setText("登录后可将关注房源同步到您的账号");

		mClearInvalidHouse.setOnClickListener(this);
		mLogin.setOnClickListener(this);
	}

	private void setData() {
		lv_my_collection.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case SCROLL_STATE_IDLE: // 当停止滚动时

					// 判断状态
					if (isLoading) {
						break;
					}

					if (!checkNet(mActivity)) {
						showToast("网络未连接");
						break;
					}

					// 滚动到底部
					int position = lv_my_collection.getLastVisiblePosition();

					// The check fires only when the last visible row is the footer right after a
					// full 50-row page. With the header present, page 1 rows sit at positions 1 to
					// 50 and the footer at 51, which equals 1*50+1. A short last page places the
					// footer lower, so no further request is made.
					if (position == (pageNum * 50)
							+ lv_my_collection.getHeaderViewsCount()) {
						// The page number is incremented before the request; the failure branch in
						// refreshView undoes it.
						pageNum++;
						getCollectionList(pageNum);
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		lv_my_collection.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Statistics.onEvent(mActivity, "FCliclDetail");

				ListDataEntity info = (ListDataEntity) parent
						.getItemAtPosition(position);

				// 头部或底部视图没有数据
				if (info == null) {
					return;
				}

				// These states show a message instead of opening the house details. Every other
				// entry opens HouseInfoActivity with its productId.
				if (info.getLatestNewsType() == 3) {
					showToast("该房源已出租，去看看别的房子吧");
				} else if (info.getLatestNewsType() == 4
						|| info.getIsTarget() == 2) {
					showToast("该房源已下架，去看看别的房子吧");
				} else if (info.getLatestNewsType() == 6) {
					showToast("该房源正在审核中，去看看别的房子吧");
				} else {

					Intent intent = new Intent(mActivity,
							HouseInfoActivity.class);
					intent.putExtra("source", 1);
					intent.putExtra("productId", info.getProductId());
					intent.putExtra("from", "focus");
					startActivity(intent);
				}
			}
		});

		lv_my_collection.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(final AdapterView<?> parent,
					View view, final int position, long id) {

				// 头部或底部视图没有数据
				if (parent.getItemAtPosition(position) == null) {
					// Returning false for header and footer rows leaves the long press unconsumed.
					return false;
				}

				MaterialDialogUtils.showCustomDaiDlg(mActivity, -1, "",
						"确定不再关注该房源吗？", "确定", "取消", new ClickCallBack() {
							@Override
							public void onOk() {
								if (!checkNet(mActivity)) {
									showToast("网络未连接");
									return;
								}

								Statistics.onEvent(mActivity, "Qfocus");

								ListDataEntity listDataEntity = (ListDataEntity) parent
										.getItemAtPosition(position);
								mPresenter.deleteCollection(listDataEntity
										.getHousingConcernId(),
										listDataEntity.getProductId());
								// While logged out, the header takes position 0, so ListView
								// position 3 maps to data index 2.
								if (DDLoginSDK.initDDSDK(getActivity())
										.isLogin()) {
									index = position;
								} else {
									index = position - 1;
								}

							}

							@Override
							public void onCancel() {
							}
						}, 2);
				// Consuming the long press keeps the item click from also firing.
				return true;
			}
		});
	}

	// 获取关注列表
	private void getCollectionList(int page) {

		// Only the first page shows the blocking progress; later pages load silently.
		if (page == 1) {
			mActivity.showWaitProgress();
		}
		// This flag blocks further scroll-triggered loads. Only the "get_house_collection" branch
		// of refreshView clears it.
		isLoading = true;
		mPresenter.getCollectionList(page);
	}

	// 填充数据
	private void setContactedListData() {

		// initView already creates the adapter, so normally only the notify branch runs.
		if (houseCollectionAdapter == null) {// 第一次进行列表适配器的初始化
			houseCollectionAdapter = new HouseCollectionAdapter(mActivity,
					myCollectionHouseInfos);
			lv_my_collection.setAdapter(houseCollectionAdapter);
		} else {
			houseCollectionAdapter.notifyDataSetChanged();
		}

	}

	// 关注为空显示默认界面
	private void noHouseCollection() {
		// The footer is removed as well, which hides the clear button when the list is empty.
		rl_no_house.setVisibility(View.VISIBLE);

		// 隐藏清空按钮
		lv_my_collection.removeFooterView(footView);
	}

	// 有关注显示清空界面
	private void haveHouseCollection() {
		rl_no_house.setVisibility(View.GONE);

		if (footView != null) {
			// Checking the footer count stops the footer from being added again for each loaded
			// page.
			if (lv_my_collection.getFooterViewsCount() < 1) {
				lv_my_collection.addFooterView(footView, null, true);
			}
		}

		// getResources needs an attached fragment, so the styling is skipped if the fragment has
		// been detached.
		if (isAdded()) {

			if (mIsDisabledDelButton == 1) {
				mClearInvalidHouse.setTextColor(getResources().getColor(
						R.color.main_red_color));
				mClearInvalidHouse
						.setBackgroundResource(R.drawable.red_hollow_btn_bg);
				mClearInvalidHouse.setClickable(true);
			} else if (mIsDisabledDelButton == 0) {
				mClearInvalidHouse.setTextColor(getResources().getColor(
						R.color.gray_text_color6));
				mClearInvalidHouse
						.setBackgroundResource(R.drawable.gray_hollow_btn_bg);
				mClearInvalidHouse.setClickable(false);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			Statistics.onEvent(getActivity(), "ClickLogin");
			// The "focus" argument is passed to the login SDK together with the request to log in.
			DDLoginSDK.initDDSDK(mActivity).logIn(null, "focus");
			break;
		case R.id.btn_clearInvalidHouse:
			Statistics.onEvent(getActivity(), "ClearInvalid");
			MaterialDialogUtils.showCustomDaiDlg(mActivity, -1, "",
					"确定要清空失效的房源吗？", "确定", "取消", new ClickCallBack() {
						@Override
						public void onOk() {
							// The result arrives under the "clear_invalid_house" tag, which
							// reloads page 1 on success.
							mPresenter.clearInvalidHouse();
						}

						@Override
						public void onCancel() {

						}
					}, 2);
			break;
		default:
			break;
		}
	}

}
