/*
 * Loads the data for the contract pre-signing steps and reports each result to the view held in
 * mIView. Every request method clears mFilterMap and sets one of the public TAG_ constants, so the
 * view can match each response to its request by tag. Most of them also show the loading dialog
 * before starting the call. The shared listener from getListener() hides the dialog and turns a
 * null or unsuccessful result into an error message. Otherwise it passes the result to
 * refreshView.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.ContractPreData;
import com.sydenex.client.common.bean.FlagInfo;
import com.sydenex.client.common.bean.HtmlUrl;
import com.sydenex.client.common.bean.ImSignFlag;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class ContractPrePresenter extends BasePresenter {

	/**
	 * 用户是否可以应约并签约。
	 */
	public static final String TAG_SIGN_FLAG = "getSignGotoFlag";
    /**
     * 获取预约信息。
     */
	public static final String TAG_GET_CON_PRE = "tag_get_con_pre";

	/**
	 * 获取合同模版的路径
	 */
	public static final String TAG_GET_ONLINE_CONTRACT_TEMPLATE = "tag_get_online_contract_template";

	/**
	 * 查询当前合同是否存在在线合同
	 */
	public static final String TAG_SIGN_ONLINE_FLAG = "tagSignOnlineFlag";
	
	private Context mCtx;
	private OnNetworkListener mListener;
	private String mTag;

	public ContractPrePresenter(Context mCtx) {
		// Only the context is stored here; mFilterMap and mIView are inherited from BasePresenter
		// and used as they stand.
		this.mCtx = mCtx;
	}
	/**
	 * 获取合同编辑页面需要的数据。
	 */
	public void getContractPreInfo() {
		mFilterMap.clear();
		setTag(TAG_GET_CON_PRE);
		asyncWithServerExt(ConstantUrls.CONTRACTPREINFO,
				ContractPreData.class,getListener(),false);
	}
	
	/**
	 * 查询用户是否可以应约并签约。
	 */
	public void getSignGotoFlag() {
		setTag(TAG_SIGN_FLAG);
		mFilterMap.clear();
		mIView.showLoadingDlg();
		asyncWithServerExt(ConstantUrls.GET_SIGN_FLAG_URL,
				FlagInfo.class,null);

	}

	/**
	 * 查询当前合同是否存在在线合同
	 * @param productId
	 */
	public void requestSignFlag(String productId) {
		mIView.showLoadingDlg();
		mFilterMap.clear();
		mFilterMap.put("productId",productId);
		setTag(TAG_SIGN_ONLINE_FLAG);
		asyncWithServerExt(ConstantUrls.URL_SIGN_FLAG,ImSignFlag.class, getListener());
	}

	/**
	 * 获取合同模版的路径
	 */
	public void getContractTemplateUrl(){
		mIView.showLoadingDlg();
		mFilterMap.clear();
		setTag(TAG_GET_ONLINE_CONTRACT_TEMPLATE);
		asyncWithServerExt(ConstantUrls.CONTRACTPRE_TEMPLATE,HtmlUrl.class,getListener(),false);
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
		mCtx = ctx ;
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
		if(null == mListener){
			mListener = new OnNetworkListener() {
				@Override
				public void onSuccessExt(final ResultObject object, final String tag) {
					updateUI(new Runnable() {
						@Override
						public void run() {
							// The dialog is hidden first so that it closes on every outcome,
							// including the early returns below.
							mIView.hideLoadingDlg();
							// A null result is shown with the generic load_failed text and an
							// unsuccessful one with the server's own message. In both cases
							// refreshView is not called.
							if(null == object){
								mIView.showErrInfo(mCtx.getString(R.string.load_failed),tag);
								return;
							}
							if(!object.getSuccess()){
								mIView.showErrInfo(object.getMessage(),tag);
								return;
							}
							mIView.refreshView(object,tag);
						}
					});
				}

				@Override
				public void onSuccess(String body, String tag) {
					
				}

				@Override
				public void onFailure(final String tag) {
					updateUI(new Runnable() {
						@Override
						public void run() {
							// Transport failures get the same load_failed text as a null result,
							// together with the tag of the request that failed.
							mIView.hideLoadingDlg();
							mIView.showErrInfo(mCtx.getString(R.string.load_failed),tag);
						}
					});
					
				}
			};
		}
		return mListener;
	}
}
