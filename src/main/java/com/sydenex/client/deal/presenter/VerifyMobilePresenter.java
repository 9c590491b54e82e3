/*
 * Sends two product requests, the "GET_FD_PHONE" lookup by productId and a new contract creation
 * with an owner mobile, and returns each raw response to the view. Both methods show the loading
 * dialog, set a fixed tag, and reset and fill mFilterMap before calling asyncWithServer. The
 * listener hides the dialog, logs the body and tag, and hands the unparsed body with its tag to
 * refreshView, so any parsing happens in the view.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;
import android.util.Log;

import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class VerifyMobilePresenter extends BasePresenter {
	private Context mCtx;
	private String mTag;
	private OnNetworkListener mListener;

	
	public void getConfusedPhoneNumber(String productId) {
		getView().showLoadingDlg();
		setTag("GET_FD_PHONE");
		resetParams();
		mFilterMap.put("productId", productId);
		asyncWithServer(ConstantUrls.GET_CONFUSED_PHONE_NUMBER, null);
	}
	
	/**
	 * 创建新合同
	 */
	public void payDetail(String productId,String phone) {
		getView().showLoadingDlg();
		setTag("NEW_CONTRACT");
		resetParams();
		mFilterMap.put("productId", productId);
		// contractType comes from DdbaseManager using mCtx, which only setContext assigns, so
		// setContext has to run before this call.
		mFilterMap.put("contractType", DdbaseManager.getOperateMode(mCtx));
		mFilterMap.put("ownerMobile", phone);
		asyncWithServer(ConstantUrls.GET_NEW_CONTRACT, null);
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
		if (null == mListener) {
			mListener = new OnNetworkListener() {
				@Override
				public void onSuccess(final String body, final String tag) {
					getView().hideLoadingDlg();
					// The log line includes the full response body.
					Log.d("aaa","json:"+body+"\n tag:"+tag);
					
						updateUI(new Runnable() {
							@Override
							public void run() {
								// Both requests share this path, so the view tells "GET_FD_PHONE"
								// from "NEW_CONTRACT" only by the tag.
								getView().refreshView(body, tag);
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
