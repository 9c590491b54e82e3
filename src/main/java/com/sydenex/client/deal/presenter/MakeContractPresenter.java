/*
 * Drives the contract-making screen: previewing and fetching the full contract, fetching the
 * shared PDF, previewing the blank-note agreement, requesting a verification code and completing
 * signing. Each request method resets mFilterMap, which getParams returns, fills it and sets a tag
 * before issuing the call. One lazily built listener posts every reply through updateUI to the
 * ContractDetailView, sending raw JSON to refreshView and typed results to refreshData, with the
 * tag identifying which request answered.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.sydenex.client.common.bean.HtmlUrl;
import com.sydenex.client.common.bean.ModToComplete;
import com.sydenex.client.common.bean.SignToCompleteV;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.deal.view.ContractDetailView;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class MakeContractPresenter extends BasePresenter {
	private OnNetworkListener mListener;
	private Context mCtx;
	private String mTag;
	private int mCityId;
	private ContractDetailView contractDetailView;

	public HashMap<String, Object> mKeyMap = new HashMap<String, Object>();
	public HashMap<String, Object> mFilterMap = new HashMap<String, Object>();
	public Handler mHandler = new Handler();
	private HashSet<String> mTagList = new HashSet<String>();
	public static final String TAG_GET_PREVIEW_CONTRACT = "TAG_GET_PREVIEW_CONTRACT";
	public static final String TAG_GET_WHOLE_CONTRACT = "TAG_GET_WHOLE_CONTRACT";
	public static final String TAG_MAKE_CONTRACT_SUCCESS = "TAG_MAKE_CONTRACT_SUCCESS";
	public static final String TAG_GET_WHOLE_CONTRACT_SHARED = "TAG_GET_WHOLE_CONTRACT_SHARED";

	public MakeContractPresenter(ContractDetailView view, Context ctx) {
		contractDetailView = view;
		mCtx = ctx;
		mFilterMap = new HashMap<String, Object>();
		mHandler = new Handler();
	}

	/**
	 * @Description 生成合同按钮
	 */
	public void refreshBtnWord(final String flagStr) {

		// Makes no network call; it posts refreshView through updateUI with a placeholder Object,
		// so the view can act only on flagStr.
		updateUI(new Runnable() {

			@Override
			public void run() {
				contractDetailView.refreshView(new Object(), flagStr);
			}
		});
	}

	/**
	 * @Description 签名后预览合同
	 */
	public void getContractPreview(Map<String, Object> map) {
		mFilterMap.clear();
		mFilterMap.putAll(map);
		// Uses the same URL as getWholeContract; only the tag differs, which lets the view handle
		// a post-signing preview apart from the plain contract view.
		setTag(TAG_GET_PREVIEW_CONTRACT);
		asyncWithServerExt(ConstantUrls.GET_WHOLE_CONTRACT, HtmlUrl.class,
				getListener(), false);

	}

	/**
	 * @Description 修改成功
	 */
	public void modToComplete(Map<String, Object> map) {
		mFilterMap.clear();
		mFilterMap.putAll(map);
		setTag(TAG_MAKE_CONTRACT_SUCCESS);
		// Unlike the other typed calls in this class, this one is made without the trailing false
		// argument.
		asyncWithServerExt(ConstantUrls.MAKE_CONTRACT_SUCCESS,
				ModToComplete.class, getListener());

	}

	/**
	 * @Description 合同信息
	 */
	public void getWholeContract(Map<String, Object> map) {
		mFilterMap.clear();
		mFilterMap.putAll(map);
		setTag(TAG_GET_WHOLE_CONTRACT);
		asyncWithServerExt(ConstantUrls.GET_WHOLE_CONTRACT, HtmlUrl.class,
				getListener(), false);
	}
	/**
	 * 获取整个合同分享后的PDF
	 * @param contractId
	 */
	public void getWholeContractSharedInfo(String contractId){
		mFilterMap.clear();
		mFilterMap.put("contractId", contractId);
		// The contract type comes from the stored operate mode rather than from the caller, so
		// mCtx must already be set.
		mFilterMap.put("contractType", DdbaseManager.getOperateMode(mCtx));
		setTag(TAG_GET_WHOLE_CONTRACT_SHARED);
		asyncWithServerExt(ConstantUrls.GET_WHOLE_CONTRACT_PDF, HtmlUrl.class,
				getListener(), false);
	}
	/**
	 * @Description 白条协议预览
	 */
	public void getBlanknotePreview(Map<String, Object>map) {
		mFilterMap.clear();
		mFilterMap.putAll(map);
		setTag("GET_BTXY");
		asyncWithServerExt(ConstantUrls.GET_BLANKNOTEPREVIEW, HtmlUrl.class,
				getListener(), false);

	}

	/**
	 * @Description 获取验证码
	 */
	public void getVerifyNum(String contractId,int contractType,int verifyType,String mobile) {
		setTag("MOBILE_MESSAGE_VERFYCODEV2");
		mFilterMap.clear();
		    mFilterMap.put("verifyType", verifyType);
	        mFilterMap.put("contractId", contractId);
	        mFilterMap.put("contractType", contractType);
	        mFilterMap.put("usePurpose", 2);
	        mFilterMap.put("mobile", mobile);
		// Sent with the untyped call, so the reply comes back through onSuccess as raw JSON and
		// reaches refreshView, not refreshData.
		asyncWithServer(ConstantUrls.GET_MOBILEMESSAGEVERIFYCODEV,
				getListener());
	}

	/**
	 * @Description 生成合同成功
	 */
	public void generateContract(String contractId, int contractType,
			String verifyCode, String ownerMobile) {
		setTag("MOBILE_MESSAGE_VERFYCODE");
		resetParams();
		mFilterMap.put("contractId", contractId);
		mFilterMap.put("contractType", contractType);
		mFilterMap.put("verifyCode", verifyCode);
		mFilterMap.put("ownerMobile", ownerMobile);
		asyncWithServerExt(ConstantUrls.MON_SIGNEDcONTRACTTOCONPLETE,
				SignToCompleteV.class, getListener(), false);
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
		this.mTag = tag;
	}

	@Override
	public String getTag() {
		return mTag;
	}

	@Override
	public OnNetworkListener getListener() {
		// Created on first use and kept, so every request shares one callback object that reaches
		// the view through this presenter; onFailure is empty, so a failed request changes nothing
		// in the view from here.
		if (null == mListener) {
			mListener = new OnNetworkListener() {
				@Override
				public void onSuccess(final String json, final String tag) {

					Log.d("aaa", "tag:" + tag);
					updateUI(new Runnable() {

						@Override
						public void run() {
							contractDetailView.refreshView(json, tag);
						}
					});

				}

				@Override
				public void onFailure(String tag) {

				}

				@Override
				public void onSuccessExt(final ResultObject resultObject,
						final String tag) {

					updateUI(new Runnable() {

						@Override
						public void run() {
							contractDetailView.refreshData(resultObject, tag);
						}
					});

				}
			};
		}
		return mListener;
	}

}
