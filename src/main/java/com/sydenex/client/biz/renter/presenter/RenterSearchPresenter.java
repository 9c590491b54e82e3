/*
 * Serves the search screen with hot search keywords and area or metro suggestions. The presenter
 * is its own network listener. Hot keywords are requested in raw form, arrive in onSuccess and are
 * parsed by paresHotSearchRes. Suggestions are requested in parsed form under "keywordList" and
 * arrive in onSuccessExt. Both share the inherited parameter map and the tag field, so each
 * request method clears the map and sets its tag before sending.
 */
package com.sydenex.client.biz.renter.presenter;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.sydenex.client.biz.renter.view.IRenterSearchView;
import com.sydenex.client.common.bean.HotSearchKey;
import com.sydenex.client.common.bean.SearchItemBean;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 首页搜索界面Presenter
 */
public class RenterSearchPresenter extends BasePresenter implements
		OnNetworkListener {
	private String mTag;
	private Context mCtx;

	private final String TAG_DISTRICT = "SearchPresenter_district";
	private final String TAG_HOT = "SearchPresenter_hot";

	@Override
	public HashMap<String, Object> getParams() {
		return this.mFilterMap;
	}

	@Override
	public Context getContext() {
		return this.mCtx;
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
		return this.mTag;
	}

	@Override
	public OnNetworkListener getListener() {
		return this;
	}

	@Override
	public void onSuccess(String body, final String tag) {
		// Only the hot-search tag is handled here. District suggestions come back through
		// onSuccessExt instead.
		if (tag.equalsIgnoreCase(TAG_HOT)) {

			final ResultObject resultObject = paresHotSearchRes(body);
			Log.d("RenterSearchPresenter", "onSuccess tag:" + tag);
			// When the parsed result is unsuccessful, the view gets no update at all.
			if (resultObject.getSuccess()) {
				updateUI(new Runnable() {

					@Override
					public void run() {
						((IRenterSearchView) getView()).refreshHotSearch(
								resultObject.getObject(),
								resultObject.getExtValue());
					}
				});

			}
		}
	}

	@Override
	public void onFailure(String tag) {
	}

	@Override
	public void onSuccessExt(final ResultObject object, final String tag) {
		if (tag.equalsIgnoreCase(TAG_DISTRICT)) {

			if (object.getSuccess()) {
				updateUI(new Runnable() {

					@Override
					public void run() {
						((IRenterSearchView) getView())
								.refreshDistrictList(object);
					}
				});
			}
		}
	}

	public void getHotSearchs() {

		mFilterMap.clear();
		int cityId = DdbaseManager.getCityId(getContext());
		mFilterMap.put("cityId", cityId);
		setTag(TAG_HOT);
		// Uses the non-Ext call, so the reply reaches onSuccess as a raw body rather than a parsed
		// ResultObject.
		asyncWithServer(ConstantUrls.GET_SUGGEST_SEARCHKEY_URL, this);
	}

	/**
	 * 
	 * searchDistrict(搜索区域)
	 */
	public void searchDistrict(String key, boolean isSearchTarget) {
		// A null or empty keyword returns before any request, so the view keeps its previous list.
		if (key == null || key.length() == 0) {
			return;
		}
		int cityId = DdbaseManager.getCityId(getContext());
		mFilterMap.clear();
		mFilterMap.put("keyword", key);
		mFilterMap.put("showAll", 0);
		mFilterMap.put("cityId", cityId);
		mFilterMap.put("keywordType", 3);//限定查询范围（3：区域/板块/县域）
		
		/**
		 * 
		 * suggestType: 控制结果显示类型：false为只显示区域、板块，true为区域、板块、附近地铁、目标地铁均显示；
		 * 0为返回全部结果，1为返回区域、板块、目标地铁，2为返回附近地铁，默认为0。
		 */
		int suggestType = 0;
		// For example, isSearchTarget true sends suggestType 1; false keeps the default of 0.
		if(isSearchTarget){
			suggestType = 1;
		}
		mFilterMap.put("suggestType",suggestType );
		setTag(TAG_DISTRICT);
		asyncWithServerExt(ConstantUrls.GET_KEYWORD_SUGGEST_URL,
				SearchItemBean.class, this, true, "keywordList");
	}

	/**
	 * 
	 * searchDistrictAll(搜索区域和地铁)
	 */
	public void searchDistrictAll(String key) {
		if (key == null || key.length() == 0) {
			return;
		}
		int cityId = DdbaseManager.getCityId(getContext());
		mFilterMap.clear();
		mFilterMap.put("keyword", key);
		// Sends showAll and suggestType as strings, whereas searchDistrict sends them as numbers.
		// This request also omits keywordType, which searchDistrict sets to 3.
		mFilterMap.put("showAll", "0");
		mFilterMap.put("cityId", cityId);
		/**
		 * 
		 * suggestType: 控制结果显示类型：false为只显示区域、板块，true为区域、板块、附近地铁、目标地铁均显示；
		 * 0为返回全部结果，1为返回区域、板块、目标地铁，2为返回附近地铁，默认为0。
		 */
		mFilterMap.put("suggestType", "0");
		setTag(TAG_DISTRICT);
		asyncWithServerExt(ConstantUrls.GET_KEYWORD_SUGGEST_URL,
				SearchItemBean.class, this, true, "keywordList");
	}

	/**
	 * 
	 * paresHotSearchRes(解析热门搜索)
	 */
	@SuppressWarnings("unchecked")
	private ResultObject paresHotSearchRes(String jsonstr) {
		ResultObject resultObject = new ResultObject();

		Map<String, Object> map = (Map<String, Object>) JSON
				.parseObject(jsonstr);

		// 状态码
		Integer code = (Integer) map.get("code");

		String message = (String) map.get("message");
		resultObject.setCode(code);
		resultObject.setMessage(message);

		// The code is compared as text against 100000. If the body has no code field, code is null
		// and toString throws.
		if (code.toString().equalsIgnoreCase("100000")) {
			resultObject.setSuccess(true);
			Map<String, Object> data = (Map<String, Object>) map.get("data");
			String pName = (String) data.get("pName");
			resultObject.setExtValue(pName);

			// 热搜list
			if (data.get("searchKey") != null
					&& !data.get("searchKey").equals("null")
					&& data.get("searchKey").toString().length() > 4) {
				// The result only succeeds when the searchKey text is longer than 4 characters.
				// For example, an empty array "[]" has length 2, so that reply gets success false
				// and no list.
				String searchKey = data.get("searchKey").toString();
				List<HotSearchKey> list = JSON
						.parseArray(searchKey, HotSearchKey.class);

				resultObject.setObject(list);
			} else {
				// A success code with a missing or too-short searchKey still ends as a failure,
				// with pName already set as the ext value.
				resultObject.setSuccess(false);
			}

		} else {
			resultObject.setSuccess(false);
		}

		return resultObject;

	}
}
