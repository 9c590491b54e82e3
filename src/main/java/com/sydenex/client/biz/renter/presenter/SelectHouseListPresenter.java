/*
 * Deletes entries from the house selection list and fetches that list. Both requests return raw
 * bodies. The listener from getListener parses each body according to the tag set before the
 * request and passes the result to the view's refreshView.
 */
package com.sydenex.client.biz.renter.presenter;

import android.content.Context;

import com.sydenex.client.common.bean.Rent;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

/**
 * 选房
 * 
 */
public class SelectHouseListPresenter extends BasePresenter {
	private String mTag;
	private Context mCtx;
	/**
	 * Assigned only in getListener, which creates a new listener each time. Both requests pass the
	 * current value, which is null until getListener has been called.
	 */
	private OnNetworkListener mListener;

	/**
	 * 删除选房单
	 * 
	 * @param productIds
	 *            list集合
	 */
	public void deleteSelectHouse(List<Long> productIds) {
		mFilterMap.clear();
		// The whole id list goes in as one parameter value.
		mFilterMap.put("productIds", productIds);
		setTag("delete_select_house");
		asyncWithServer(ConstantUrls.DELETE_SELECT_HOUSE, mListener);
	}

	/**
	 * 获取选房单信息
	 * 
	 */
	public void getSelectHouseList() {
		mFilterMap.clear();
		setTag("get_select_house_list");
		asyncWithServer(ConstantUrls.GET_SELECT_HOUSE_LIST, mListener);
	}

	@Override
	public HashMap<String, Object> getParams() {
		return mFilterMap;
	}

	@Override
	public Context getContext() {
		return mCtx;
	}

	@Override
	public void setContext(Context ctx) {
		mCtx = ctx;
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
		mListener = new OnNetworkListener() {

			@Override
			public void onSuccess(final String body, final String tag) {

				// Parsing happens inside the runnable given to updateUI, not directly in the
				// callback.
				updateUI(new Runnable() {

					@Override
					public void run() {
						if ("delete_select_house".equals(tag)) {
							ResultObject resultObject = JsonParse
									.parseNoClz(body);
							getView().refreshView(resultObject, tag);
						}
						// The list reply is parsed into Rent objects from "listData", with the
						// total read from "totalCount". A reply with any other tag is ignored.
						if ("get_select_house_list".equals(tag)) {
							ResultObject resultObject = JsonParse
									.parseListWithTotal(body, "listData",
											Rent.class, "totalCount");
							getView().refreshView(resultObject, tag);
						}
					}
				});
			}

			@Override
			public void onFailure(String tag) {

			}

			@Override
			public void onSuccessExt(ResultObject object, String tag) {

			}
		};
		return mListener;
	}
}
