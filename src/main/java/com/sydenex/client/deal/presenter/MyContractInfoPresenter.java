/*
 * Requests one page of contract list entries for a given user type and hands the parsed list and
 * its total to the view. getToPayList shows the loading dialog, tags the call "TAG_LIST", puts the
 * paging fields and a nested filter map into mFilterMap, and sends it with the lazily built
 * listener. That listener hides the dialog, parses the body inside updateUI, and refreshes the
 * view only when parsing yields a result.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;

import com.sydenex.client.common.bean.MyContractListInfo;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class MyContractInfoPresenter extends BasePresenter {

	private Context mCtx;
	private String mTag;
	private OnNetworkListener mListener;

	/**
	 * 请求待付租金列表
	 */
	public void getToPayList(int userType, int pageNo, int pageSize) {
		getView().showLoadingDlg();
		resetParams();
		setTag("TAG_LIST");
		// userType goes in its own nested map, sent under the "filter" key, while pageNo and
		// pageSize stay at the top level of the parameters.
		Map<String, Object> filter = new HashMap<String, Object>();
		filter.put("userType", userType);
		mFilterMap.put("pageNo", pageNo);
		mFilterMap.put("pageSize", pageSize);
		mFilterMap.put("filter", filter);
		asyncWithServer(ConstantUrls.CONTRACT_LIST, getListener());
	}

	@Override
	public HashMap<String, Object> getParams() {
		// Returns the same map that getToPayList fills, so the parameters read here are those of
		// the last request.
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
		// Built once and then reused, so every request from this presenter reports to the same
		// listener instance.
		if (null == mListener) {
			mListener = new OnNetworkListener() {

				@Override
				public void onSuccess(final String body, final String tag) {
					getView().hideLoadingDlg();
					updateUI(new Runnable() {
						@Override
						public void run() {
							// Reads the "listData" array as MyContractListInfo items and the
							// "totalCount" field; a null result leaves the view untouched.
							ResultObject resultObject = JsonParse.parseListWithTotal(body, "listData",
									MyContractListInfo.class, "totalCount");
							if (resultObject != null) {
								getView().refreshView(resultObject, tag);
							}
						}
					});
				}

				@Override
				public void onFailure(String tag) {
					getView().hideLoadingDlg();
				}

				@Override
				public void onSuccessExt(ResultObject object, String tag) {
				}
			};
		}
		return mListener;
	}

}
