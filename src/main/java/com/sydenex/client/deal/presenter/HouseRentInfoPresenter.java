/*
 * Sends two rent-and-tenancy requests for a contract screen and routes typed results back to a
 * ContractDetailView. The fetch copies the caller's parameters into mFilterMap, which getParams
 * returns, and tags the call before issuing it. The submit instead hands the RentAndTenancy bean
 * and its tag straight to NetworkUtils. Both share one lazily built listener whose onSuccessExt
 * posts the result and tag through updateUI to the view's refreshData, where the tag tells the two
 * responses apart.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;
import android.os.Handler;

import com.sydenex.client.common.bean.RentAndTenancy;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.deal.view.ContractDetailView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.NetworkUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class HouseRentInfoPresenter extends BasePresenter {
	private OnNetworkListener mListener;
	private Context mCtx;
	private String mTag;
	private int mCityId;
	private ContractDetailView contractDetailView;

	public HashMap<String, Object> mKeyMap = new HashMap<String, Object>();
	public HashMap<String, Object> mFilterMap = new HashMap<String, Object>();
	public Handler mHandler = new Handler();
	private HashSet<String> mTagList = new HashSet<String>();

	public HouseRentInfoPresenter(ContractDetailView view, Context ctx) {
		contractDetailView = view;
		mCtx = ctx;
		mFilterMap = new HashMap<String, Object>();
		mHandler = new Handler();
	}
	
	
	/**
	 * @Description 获取租金和租期
	 */
	public void getrentAndTenancy(Map<String,Object> mapGet){
		
		// Clearing first keeps keys from an earlier call from riding along; putAll then copies the
		// caller's entries, so later puts into mapGet do not change this request's parameters.
		mFilterMap.clear();
		mFilterMap.putAll(mapGet);
		setTag("TAG_GET_RENT_AND_TENANCY");
		asyncWithServerExt(ConstantUrls.GET_RENT_AND_TENANCY,RentAndTenancy.class , getListener(),false);
	}
	
	/**
	 * @Description 提交租金和租赁
	 */
	public void rentAndTenancy(RentAndTenancy rentAndTenancy){
		// The tag is passed here as an argument rather than through setTag, so mTag keeps whatever
		// value the last fetch set.
		NetworkUtils.asyncWithServerExt(mCtx,ConstantUrls.RENT_AND_TENANCY, rentAndTenancy, "TAG_RENT_AND_TENANCY", getListener(),RentAndTenancy.class, false,null);
		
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
		// Built once and reused, so every request from this presenter reports to the same
		// callbacks; onSuccess and onFailure are empty, so only the onSuccessExt path forwards
		// anything to the view.
		if (mListener == null) {
			mListener = new OnNetworkListener() {

				@Override
				public void onSuccess(String json, final String tag) {

				}

				@Override
				public void onFailure(String tag) {
					
				}

				@Override
				public void onSuccessExt(final ResultObject object, final String tag) {
					updateUI(new Runnable() {
						
						@Override
						public void run() {
							contractDetailView.refreshData(object, tag);
						}
					});
				}
			};
		}
		return mListener;
	}

}
