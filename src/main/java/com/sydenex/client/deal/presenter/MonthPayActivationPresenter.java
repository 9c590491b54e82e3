/*
 * Runs the month-pay activation flow for a contract: checking activation info, reading the
 * previous payment choice, starting the first payment, listing agreement types and loading the
 * chosen agreement. Each method sets its tag constant, clears the inherited mKeyMap that getParams
 * returns, adds its keys, shows the loading dialog and issues the request. All three listener
 * callbacks hide the dialog through updateUI and then refresh the view or show a load-failed
 * message, tagged so the view knows which step answered.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.ActiveInfo;
import com.sydenex.client.common.bean.AgreementTypeinfo;
import com.sydenex.client.common.bean.HtmlUrl;
import com.sydenex.client.common.bean.PayDetailSelect;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

/**
* 功能：月付持证认证
 */
public class MonthPayActivationPresenter extends BasePresenter {
	private OnNetworkListener mListener;
	private String mTag;
	private Context mContext;
	public static final String TAG_GET_ACTIVEINFO = "tag_get_activeinfo";
	public static final String TAG_GET_AVERAGE_PAY_DETAIL = "tag_get_average-pay_detail";
	public static final String TAG_ADD_DDWHITEPAYINFO_FIRSTPAYINFO = "tag_add_ddWhitePayInfo_firstPayInfo";//月付发起首次支付+更新支付方式
	public static final String TAG_ADD_DDWHITETEXT_AGREEMENTTYPES = "tag_add_ddWhiteText_agrementTypes";
	public static final String TAG_GET_MONTH_PAY_AGREEMENT = "tag_get_month_pay_agreement";
	
	
	/**
	 * The context is fixed here because setContext is empty; it supplies the load-failed string
	 * used in onFailure.
	 */
	public MonthPayActivationPresenter(Context context){
		mContext = context;
	}
	/**
	 * @Description  月付持证认证 校验信息
	 */
	public void getActiveInfo(String contractId) {
		setTag(TAG_GET_ACTIVEINFO);
		mKeyMap.clear();
		mKeyMap.put("contractId", contractId);
		mIView.showLoadingDlg();
		asyncWithServerExt(ConstantUrls.GET_QUERYDDWHITE_ACTIVEINFO,
				ActiveInfo.class, getListener());
	}
	/**
	 * @Description 获取原来的支付方式
	 */
	public void averagePayDetail(String contractId) {
		setTag(TAG_GET_AVERAGE_PAY_DETAIL);
		mKeyMap.clear();
		mKeyMap.put("contractId", contractId);
		mIView.showLoadingDlg();
		asyncWithServerExt(ConstantUrls.GET_AVERAGE_PAY_DETAIL,
				PayDetailSelect.class, getListener());
		
	}
	
	/**
	 * @Description 发起首次支付，更新支付方式
	 */
	public void firstPayInfo(String contractId) {
		setTag(TAG_ADD_DDWHITEPAYINFO_FIRSTPAYINFO);
		mKeyMap.clear();
		mKeyMap.put("contractId",contractId);
		mIView.showLoadingDlg();
		// This is the only untyped request in this class, so its reply arrives through onSuccess
		// and is parsed without a target class before it reaches refreshView.
		asyncWithServer(ConstantUrls.ADD_DDWHITEPAYINFO_FIRSTPAYINFO,
				getListener());
	
	}
	/**
	 * @Description 获取协议方式
	 */
	public void getAgrementTypes() {
		setTag(TAG_ADD_DDWHITETEXT_AGREEMENTTYPES);
		// Cleared with nothing added afterwards, so this request goes out with an empty parameter
		// map.
		mKeyMap.clear();
		mIView.showLoadingDlg();
		asyncWithServerExt(ConstantUrls.GET_MONTH_PAY_AGREEMENT_TYPE,
				AgreementTypeinfo.class, getListener());
	
	}
	/**
	 * @Description 月付协议
	 */
	public void getMonthPayAgreement(String contractId,int agreementType) {
		setTag(TAG_GET_MONTH_PAY_AGREEMENT);
		mKeyMap.clear();
		mKeyMap.put("contractId",contractId);
		mKeyMap.put("agreementType",agreementType);
		mIView.showLoadingDlg();
		asyncWithServerExt(ConstantUrls.GET_MONTH_PAY_AGREEMENT,
				HtmlUrl.class, getListener());
	
	}
	

	@Override
	public HashMap<String, Object> getParams() {
		return mKeyMap;
	}
	@Override
	public Context getContext() {
		return mContext;
	}
	@Override
	public void setContext(Context ctx) {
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
		// Built once and reused for every request this presenter makes.
		if (mListener == null) {
			mListener = new OnNetworkListener() {
				
				@Override
				public void onSuccess(final String json,final String tag) {
					// Parsing runs before updateUI is called; only the view calls are posted
					// through it.
					final ResultObject ro = JsonParse.parseNoClz(json);
					updateUI(new Runnable() {
						@Override
						public void run() {
							mIView.hideLoadingDlg();
							mIView.refreshView(ro, tag);
						}
					});
				}
				@Override
				public void onFailure(final String tag) {
					// Reports the failure through showErrInfo together with the tag, so the view
					// can tell which step failed.
					updateUI(new Runnable() {
						@Override
						public void run() {
							mIView.hideLoadingDlg();
							mIView.showErrInfo(mContext.getString(R.string.load_failed), tag);
						}
					});
				}
				
				@Override
				public void onSuccessExt(final ResultObject object,final String tag) {
					updateUI(new Runnable() {
						@Override
						public void run() {
							mIView.hideLoadingDlg();
							mIView.refreshView(object, tag);
						}
					});
				}
			};
		}
		return mListener;
	}

}
