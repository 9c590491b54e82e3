/*
 * Runs the payment-method requests: the contract awaiting payment, a payment breakdown, the
 * payment result, and submitting payment info. Each one shows the loading dialog, sets a fixed
 * tag, resets and fills mFilterMap, then calls asyncWithServer. The one shared listener hides the
 * dialog and returns every response to the view with its tag. Only the "JDHtml5Activity" response
 * is first parsed into BTPayResult; the others reach the view as the raw body string.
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

public class SlectPaymentMethodPresenter extends BasePresenter {
	private Context mCtx;
	private String mTag;
	private OnNetworkListener mListener;

	/**
	 * 刷新按钮文字
	 */
	public void refreshBtnWord(final String flagStr) {
		// Reuses refreshView with an empty ResultObject, with flagStr carried as the tag; no
		// request is sent.
		updateUI(new Runnable() {
			@Override
			public void run() {
				getView().refreshView(new ResultObject(), flagStr);
			}
		});
	}

	/**
	 * 获取待支付的订单详情
	 */
	public void getPayContractInfo(String contractId, int cityMode) {
		getView().showLoadingDlg();
		setTag("GET_PAY_CONTRACT_INFO");
		resetParams();
		mFilterMap.put("contractId", contractId);
		// cityMode is sent as given under contractType, whereas getPayResult derives contractType
		// from DdbaseManager.
		mFilterMap.put("contractType", cityMode);
		asyncWithServer(ConstantUrls.GET_TOPAYCONTRACTINFO, null);
	}

	/**
	 * 获取支付明细
	 */
	public void payDetail(String contractId, String payPlanId, int flag) {
		getView().showLoadingDlg();
		setTag("PAY_DETAIL");
		resetParams();
		mFilterMap.put("contractId", contractId);
		mFilterMap.put("payPlanId", payPlanId);
		// The flag argument is sent as payChannel.
		mFilterMap.put("payChannel", flag);
		asyncWithServer(ConstantUrls.GET_PAYDETAIL, null);
	}

	/**
	 * 获取是否充值成功
	 */
	public void getPayResult(String payInfoId) {
		getView().showLoadingDlg();
		// The listener parses only this exact tag as BTPayResult, so renaming it here requires
		// changing the check in onSuccess too.
		setTag("JDHtml5Activity");
		resetParams();
		mFilterMap.put("payInfoId", payInfoId);
		// Reads mCtx, which only setContext assigns.
		mFilterMap.put("contractType", DdbaseManager.getOperateMode(mCtx));
		asyncWithServer(ConstantUrls.GET_PAYRESULT, null);
	}

	/**
	 * 添加支付信息
	 */
	public void addPayInfo(HashMap<String, Object> map) {
		getView().showLoadingDlg();
		setTag("ADD_PAY");
		resetParams();
		// Copies every entry of the caller's map, so its keys and values are sent as given.
		mFilterMap.putAll(map);
		asyncWithServer(ConstantUrls.ADD_PAY_V2, null);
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
					Log.d("aaa", "tag:" + tag);
					// equals is an exact match, so a tag that differs from "JDHtml5Activity" even
					// in letter case falls through to the raw-body branch.
					if (tag.equals("JDHtml5Activity")) {
						final ResultObject result = JsonParse.parseObject(body, BTPayResult.class);
						updateUI(new Runnable() {
							@Override
							public void run() {
								getView().refreshView(result, tag);
							}
						});
					} else {
						updateUI(new Runnable() {
							@Override
							public void run() {
								getView().refreshView(body, tag);
							}
						});
					}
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
