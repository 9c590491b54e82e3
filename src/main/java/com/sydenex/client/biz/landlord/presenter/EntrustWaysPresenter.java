/*
 * Sends a house's details either to be added or to be modified, each under its own tag, and routes
 * the typed result back to the view. Both requests put their parameters in mKeyMap, which
 * getParams returns. Both call asyncWithServerExt with HouseState.class and the single listener
 * that getListener creates lazily. That listener acts only in onSuccessExt, which forwards the
 * ResultObject and tag to refreshView, and in onFailure, which only hides the loading dialog.
 */
package com.sydenex.client.biz.landlord.presenter;

import android.content.Context;

import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.bean.HouseState;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ReflectUtil;

import java.util.HashMap;
import java.util.Map;

public class EntrustWaysPresenter extends BasePresenter {
	public static final String TAG_ADD_HOUSE_INFO="tagAddHouseInfo";
	public static final String TAG_MOD_HOUSE_INFO="tagModHouseInfo";
	private Context mContext;
	private OnNetworkListener mListener;
	private String mTag;
	
	public EntrustWaysPresenter(Context ctx) {
		setContext(ctx);
	}
	
	public void addHouseInfo(HouseInfo houseInfo){
		// ReflectUtil turns the bean into a key-value map. The cast below throws
		// ClassCastException unless the returned map is a HashMap.
		Map<String, Object> mMap = ReflectUtil.reflectObjects2(houseInfo,HouseInfo.class.getName());
		mKeyMap=(HashMap<String, Object>) mMap;
		setTag(TAG_ADD_HOUSE_INFO);
		asyncWithServerExt(ConstantUrls.URL_ADD_HOUSE_INFO,HouseState.class,getListener());
	}
	
	public void modHouseInfo(Map<String, Object> map){
		// The caller's map becomes the parameter map itself, so it must be a HashMap, and any
		// later change the caller makes to it shows through getParams.
		mKeyMap=(HashMap<String, Object>) map;
		setTag(TAG_MOD_HOUSE_INFO);
		asyncWithServerExt(ConstantUrls.URL_MOD_HOUSE_INFO, HouseState.class, getListener());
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
		this.mContext=ctx;
	}

	@Override
	public void setTag(String tag) {
		this.mTag=tag;
	}

	@Override
	public String getTag() {
		return mTag;
	}

	@Override
	public OnNetworkListener getListener() {
		// The listener is created once and shared by both requests; its onSuccess is left empty.
		if (mListener==null) {
			mListener=new OnNetworkListener() {
				
				@Override
				public void onSuccess(String body, String tag) {
					
				}
				
				@Override
				public void onFailure(String tag) {
					updateUI(new Runnable() {
						
						@Override
						public void run() {
							mIView.hideLoadingDlg();
						}
					});
				}

				@Override
				public void onSuccessExt(final ResultObject ro, final String tag) {
					updateUI(new Runnable() {
						
						@Override
						public void run() {
							mIView.refreshView(ro, tag);
						}
					});
				}
			};
		}
		return mListener;
	}
	
}
