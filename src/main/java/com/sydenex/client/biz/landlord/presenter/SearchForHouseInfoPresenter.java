/*
 * Runs four housing lookups: by keyword, the buildings of a block, the units of a building, and
 * the rooms of a unit. Each search method puts its arguments in a new map in mKeyMap, sets its tag
 * and calls asyncWithServer with its URL and the shared listener. getParams and getTag return only
 * the latest call's map and tag. Only onSuccess reaches the view: it parses the text with
 * JsonParse.parseMap and passes the result, with its tag, to mIView.refreshView through updateUI.
 */
package com.sydenex.client.biz.landlord.presenter;

import android.content.Context;

import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

/**
 * 查找该房子的资料 以及小区等信息
 * @Description SearchForHouseInfoPresenter
 * @FileName SearchForHouseInfoPresenter.java
 */
public class SearchForHouseInfoPresenter extends BasePresenter{
	
	/**
	 * The view receives one of these tags with each parsed result and uses it to tell the four
	 * searches apart.
	 */
	public static final String TAG_SEARCH_KEYWORD = "tagSearchKeyWord";
	public static final String TAG_SEARCH_BUILDLIST = "tagSearchBuildList";
	public static final String TAG_SEARCH_UNITLIST = "tagSearchUnitList";
	public static final String TAG_SEARCH_ROOM = "tagSearchRoom";
	
	private Context mContext;
	private OnNetworkListener mListener;
	private String mTag;
	

	public SearchForHouseInfoPresenter(Context context){
		setContext(context);
	}
	
	//根据关键字查找
	public void searchKeyword(String keyWord,int keywordType, int cityId){
		// keyWord, keywordType and cityId go into the map as given, with no check for a null or
		// empty keyword.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("keyword",keyWord);
		map.put("keywordType", keywordType);
		map.put("cityId", cityId);
		// This replaces the map of any earlier search, so getParams then holds only these three
		// keys.
		mKeyMap = map;
		setTag(TAG_SEARCH_KEYWORD);
		asyncWithServer(ConstantUrls.URL_SEARCH_KEYWORD, getListener());
	}
	//查询楼宇
	public void searchBuildList(String resblockId,int cityId){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("resblockId", resblockId);
		map.put("cityId", cityId);
		mKeyMap = map;
		setTag(TAG_SEARCH_BUILDLIST);
		asyncWithServer(ConstantUrls.URL_SEARCH_BUILDLIST, getListener());
	}
	//查询单元列表
	public void searchUnitList(String resblockId,int cityId,String buildingNum){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("resblockId", resblockId);
		map.put("cityId", cityId);
		// The buildingNum argument is sent under the key "buildingName".
		map.put("buildingName", buildingNum);
		mKeyMap = map;
		setTag(TAG_SEARCH_UNITLIST);
		asyncWithServer(ConstantUrls.URL_SEARCH_UNITLIST, getListener());
	}
	//查询房间列表
	public void searchFloorList(String resblockId,String building,int cityId,String unitName){
		// Results of this lookup are tagged TAG_SEARCH_ROOM and sent to URL_SEARCH_ROOM.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("resblockId", resblockId);
		map.put("buildingName", building);
		map.put("cityId", cityId);
		map.put("unitName",unitName);
		mKeyMap = map;
		setTag(TAG_SEARCH_ROOM);
		asyncWithServer(ConstantUrls.URL_SEARCH_ROOM, getListener());
	}
	
	@Override
	public HashMap<String, Object> getParams() {
		return mKeyMap;
	}

	@Override
	public Context getContext() {
		return this.mContext;
	}

	@Override
	public void setContext(Context context) {
		this.mContext = context;

	}

	@Override
	public void setTag(String tag) {
		this.mTag = tag;
	}

	@Override
	public String getTag() {
		return this.mTag;
	}

	@Override
	public OnNetworkListener getListener() {
		// The listener is built on first use and then shared by every search, so each result is
		// identified by the tag argument its callback receives.
		if (null == mListener) {
			mListener = new OnNetworkListener() {

				@Override
				public void onSuccess(String result, final String tag) {
					// Parsing happens before updateUI. ro and tag are final so the Runnable can
					// capture them.
					final ResultObject ro = JsonParse.parseMap(result);
					updateUI(new Runnable() {
						
						@Override
						public void run() {
							mIView.refreshView(ro, tag);		
						}
					});
				}

				@Override
				public void onSuccessExt(ResultObject ro, String tag) {
					
				}
				
				@Override
				public void onFailure(String tag) {
					
				}
			};
		}

		return mListener;
	}

}
