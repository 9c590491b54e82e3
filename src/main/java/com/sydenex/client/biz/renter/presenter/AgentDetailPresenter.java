/*
 * Fetches three things about one agent and passes each to an IAgentDetail view: the shop detail,
 * the first page of the agent's rental listings, and the agent's deal count. Each request method
 * clears the shared mKeyMap and mFilterMap, fills them, records a tag with setTag and starts the
 * call with one lazily created listener. The listener dispatches replies by tag,
 * case-insensitively, and posts every view update through mHandler. Only getShopDetail shows the
 * loading dialog, and its reply hides it.
 */
package com.sydenex.client.biz.renter.presenter;

import android.content.Context;

import com.sydenex.client.biz.renter.view.IAgentDetail;
import com.sydenex.client.common.bean.CommunityDealHouse;
import com.sydenex.client.common.bean.RentExt;
import com.sydenex.client.common.bean.ShopDetail;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class AgentDetailPresenter extends BasePresenter {
	private final String TAG_GET_DETAIL = "tag_getShopDetail";
	private final String TAG_GET_AGENT_DEAL_COUNT = "getAgentHouseCount";
	private OnNetworkListener mListener;
	private Context mContext;
	private String mTag;
	private IAgentDetail mIView;
	private final String TRANSACTION_FIRST_HOUSELIST = "first_houselist";

	public AgentDetailPresenter(Context context, IAgentDetail iview) {
		super();
		mContext = context;
		mIView = iview;
	}

	/**
	 * Requests the first 10 rental houses published by agentId in cityId with sortType 0; the list
	 * and the server's total go to showRentHouses.
	 */
	public void getHouseList(long agentId, int cityId) {
		// Both maps are shared by the three request methods, so clearing them drops keys such as
		// proxyId or sortType left by an earlier call.
		mKeyMap.clear();
		mFilterMap.clear();
		mKeyMap.put("pageNo", 1);
		mKeyMap.put("pageSize", 10);
		mFilterMap.clear();
		mFilterMap.put("cityId", cityId);
		mFilterMap.put("publisherId", agentId);
		mFilterMap.put("sortType", 0);
		mKeyMap.put("filter", mFilterMap);
		setTag(TRANSACTION_FIRST_HOUSELIST);
		asyncWithServerExt(ConstantUrls.GET_HOUSE_LIST_URL, RentExt.class,
				getListener(), true, "houseList");
	}

	public void getAgentDealCount(long agentId, int cityId) {
		mKeyMap.clear();
		mFilterMap.clear();
		mKeyMap.put("pageNo", 1);
		// Only the total from the reply is used, so a single row per page is enough.
		mKeyMap.put("pageSize", 1);
		mFilterMap.put("cityId", cityId);
		mFilterMap.put("publisherId", agentId);
		mKeyMap.put("filter", mFilterMap);
		setTag(TAG_GET_AGENT_DEAL_COUNT);
		asyncWithServerExt(ConstantUrls.URL_HOUSEDEALLIST,
				CommunityDealHouse.class, getListener(), true, "houseList");
	}

	/**
	 * proxyId selects the shop, and status is always sent as 1.
	 */
	public void getShopDetail(long proxyId) {
		mKeyMap.clear();
		mFilterMap.clear();
		mKeyMap.put("proxyId", proxyId);
		mKeyMap.put("status", 1);
		setTag(TAG_GET_DETAIL);
		asyncWithServerExt(ConstantUrls.URL_GET_SHOP_DETAIL, ShopDetail.class,
				getListener());
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				mIView.showLoadingDlg();
			}
		});

	}

	@Override
	public HashMap<String, Object> getParams() {
		// Returns whatever the most recent request method put into mKeyMap.
		return mKeyMap;
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public void setContext(Context context) {
		mContext = context;

	}

	@Override
	public void setTag(String tag) {
		mTag = tag;
	}

	@Override
	public String getTag() {
		return mTag;
	}

	@Override
	public OnNetworkListener getListener() {
		if (mListener == null) {
			mListener = new OnNetworkListener() {

				@Override
				public void onSuccess(String result, String tag) {

				}

				@Override
				public void onFailure(String tag) {
					// Any failed request hides the dialog, including the two kinds that never
					// showed it.
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							mIView.hideLoadingDlg();
						}
					});
				}

				@Override
				public void onSuccessExt(final ResultObject result, final String tag) {
					if (tag.equalsIgnoreCase(TAG_GET_DETAIL)) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (result.getSuccess()) {
									final ShopDetail detail = (ShopDetail) result
											.getObject();
									mIView.showDetail(detail);
								} else {
									mIView.showErrInfo(result.getMessage(), tag);
								}
								// Runs after both the success branch and the error branch, so the
								// dialog shown by getShopDetail closes once its reply arrives.
								mIView.hideLoadingDlg();
							}

						});

					}
					if (tag.equalsIgnoreCase(TRANSACTION_FIRST_HOUSELIST)) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (result.getSuccess()) {
									final List<RentExt> list = (List<RentExt>) result
											.getObject();
									mIView.showRentHouses(list, result.getTotal());
								} else {
									mIView.showErrInfo(result.getMessage(), tag);
								}
							}

						});

					}
					if (tag.equalsIgnoreCase(TAG_GET_AGENT_DEAL_COUNT)) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (result.getSuccess()) {
									mIView.showAgentDealCnt(result.getTotal());
								} else {
									// A rejected count request shows 0 deals rather than an error
									// message.
									mIView.showAgentDealCnt(0);
								}
							}

						});

					}
				}
			};
		}
		return mListener;
	}

}
