/*
 * Asks the server for the outcome of a payment and hands the parsed BTPayResult to the view.
 * getPayResult fills the inherited mFilterMap, which getParams returns, shows the loading dialog
 * and tags the request. The listener's onSuccess hides the dialog, logs and parses the JSON, then
 * posts refreshView with the tag through updateUI; onFailure only hides the dialog.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;
import android.util.Log;

import com.sydenex.client.common.bean.BTPayResult;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class JDHtml5Presenter extends BasePresenter {
	private OnNetworkListener mListener;
	private Context mCtx;
	private String mTag;

	/**
	 * The class declares no constructor and mCtx is assigned only in setContext, so setContext
	 * must run before this reads the operate mode. The map is not cleared, so both keys are
	 * overwritten on each call while any other keys stay.
	 */
	public void getPayResult(String payInfoId) {
		mFilterMap.put("payInfoId", payInfoId);
		mFilterMap.put("contractType", DdbaseManager.getOperateMode(mCtx));
		getView().showLoadingDlg();
		setTag("JDHtml5Activity");
		asyncWithServer(ConstantUrls.GET_PAYRESULT, null);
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
		this.mCtx = ctx;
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
		if (null == mListener) {
			mListener = new OnNetworkListener() {
				@Override
				public void onSuccess(String json, final String tag) {

					getView().hideLoadingDlg();
					Log.d("pay_debug", "json:" + json + "\n tag:" + tag);
					final ResultObject result = JsonParse.parseObject(json,
							BTPayResult.class);
					
					updateUI(new Runnable() {

						@Override
						public void run() {
							
							getView().refreshView(result, tag);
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
