/*
 * Collects a landlord's entrust-house form values into the inherited filter map and hands them to
 * asyncWithServer together with mListener, converting the numeric fields on the way. The reply
 * comes back through the listener that getListener builds. Inside updateUI, that listener parses
 * the body with JsonParse.parseNoClz and passes it to the view's refreshView, but only for the tag
 * "entrust_house_for_landlord". getListener is the only place that assigns mListener, so it has to
 * run before houseInfoForOwnerEntrust for the request to carry a listener.
 */
package com.sydenex.client.biz.landlord.presenter;

import android.content.Context;

import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.SharedPreferenceManager;

import java.util.HashMap;

public class EntrustHousePresenter extends BasePresenter {
	
	private Context mCtx;
	private OnNetworkListener mListener;
	private String mTag;
	
	public void houseInfoForOwnerEntrust(String canInDate,String monthRent,String contactPhone,
			String contactName,String resblockName,String bedroomAmount,String parlorAmount,
			String toiletAmount,boolean isEntrustKey){
		
		// Clearing first keeps keys from an earlier submission out of this request.
		mFilterMap.clear();
		
		setTag("entrust_house_for_landlord");
		
		mFilterMap.put("cityId", DdbaseManager.getCityId(mCtx));
		mFilterMap.put("canInDate", canInDate);
		// Empty text becomes 0; otherwise the whole-number rent is multiplied by 100, so "35" is
		// sent as 3500. A null argument throws on equals, and non-numeric text makes
		// Integer.valueOf throw NumberFormatException.
		mFilterMap.put("monthRent",monthRent.equals("")?0:Integer.valueOf(monthRent)*100);
		mFilterMap.put("contactPhone", contactPhone);
		mFilterMap.put("contactName", contactName);
		mFilterMap.put("resblockName", resblockName);
		// Room counts follow the same empty-to-0 rule without scaling, so "" sends 0 and "2" sends
		// 2.
		mFilterMap.put("bedroomAmount", bedroomAmount.equals("")?0:Integer.valueOf(bedroomAmount));
		mFilterMap.put("parlorAmount", parlorAmount.equals("")?0:Integer.valueOf(parlorAmount));
		mFilterMap.put("toiletAmount", toiletAmount.equals("")?0:Integer.valueOf(toiletAmount));
		mFilterMap.put("channelCode", 7);
		mFilterMap.put("subChannelCode", 1);
		mFilterMap.put("staffNo",SharedPreferenceManager.getInstance(mCtx).getRecommendCode());
		// The boolean is sent as 1 for true or 0 for false.
		mFilterMap.put("isEntrustKey", isEntrustKey?1:0);
		mFilterMap.put("referrerType",7);
		
		asyncWithServer(ConstantUrls.ENTRUST_HOUSE_FOR_LANDLORD,mListener);
		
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
		mCtx=ctx;
	}

	@Override
	public void setTag(String tag) {
		mTag=tag;
	}

	@Override
	public String getTag() {
		return mTag;
	}

	@Override
	public OnNetworkListener getListener() {
		// Each call builds a fresh listener and overwrites mListener, so a listener handed out
		// earlier is no longer the stored one.
		mListener=new OnNetworkListener() {
			
			@Override
			public void onSuccess(final String body,final String tag) {
				updateUI(new Runnable(){

					@Override
					public void run() {
						// Replies with other tags are ignored, and onFailure and onSuccessExt do
						// nothing.
						if ("entrust_house_for_landlord".equals(tag)) {
							ResultObject resultObject=JsonParse.parseNoClz(body);
							getView().refreshView(resultObject, tag);
						}
					}
					
				});
				
			}
			
			@Override
			public void onFailure(String tag) {
				
			}

			@Override
			public void onSuccessExt(ResultObject ro, String tag) {
				
			}
		};
		return mListener;
	}

}
