/*
 * Sends two kinds of request, one for advertisement data and one to start an online call for an
 * order, and sends the results back to the view. Each request method fills or replaces the shared
 * parameter map, sets a tag and passes mListener. The listener built in getListener matches on
 * that tag when a parsed result arrives.
 */
package com.sydenex.client.biz.renter.presenter;

import android.content.Context;

import com.sydenex.client.common.bean.PhoneInfo;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

/**
 * 拨打电话的相关网络请求
 */
public class PhonePresenter extends BasePresenter {
	private String mTag;
	private Context mCtx;
	/**
	 * Assigned only in getListener, which builds a new listener on each call. fetchAd and
	 * callPhone pass whatever value this field holds at that moment, and it is null until
	 * getListener has run.
	 */
	private OnNetworkListener mListener;

	public static final String TAG_GET_AD = "tag_get_ad";

	/**
	 * 获取广告图
	 */
	public void fetchAd() {
		// Clears the inherited map so fields left by an earlier callPhone request are not sent
		// with the ad request.
		mFilterMap.clear();
		setTag(TAG_GET_AD);
		asyncWithServerExt(ConstantUrls.URL_GET_AD_INFO, String.class,
				mListener);
	}

	/**
	 * 在线呼叫
	 * 
	 */
	public void callPhone(long toId, long orderId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The call details go into a nested map. The caller id comes from Long.parseLong on the
		// logged-in user id, which throws NumberFormatException when that id is not numeric.
		HashMap<String, Object> filterMap = new HashMap<String, Object>();
		// 呼叫方Id（长整型），必传。租客为UserId，委托经济人为员工Id，探房经济人、业务合作人为JobId
		filterMap.put("callerId",
				Long.parseLong(DDLoginSDK.initDDSDK(mCtx).getUserID()));
		// 呼叫方类型，0为租客，10为委托经济人， 5为探房经济人，6为业务合作人，默认为10
		filterMap.put("callerType", 10);
		// 被呼叫方Id，必传。租客为UserId，委托经济人、探房经济人为EmpId，业务合作人为JobId
		// 被叫方ID
		filterMap.put("calleeId", toId);
		// 被呼叫方类型，0为租客，2为委托经济人，5为探房经济人，6为业务合作人，默认为2
		filterMap.put("calleeType", 2);
		// 订单id
		filterMap.put("orderId", orderId);
		// 呼叫类型：1为虚拟号码，2为真是号码，默认为2
		filterMap.put("callType", 2);
		map.put("phoneRequest", filterMap);
		// The same orderId is sent twice: inside phoneRequest and again at top level as
		// orderItemId.
		map.put("orderItemId", orderId);
		map.put("cityId", DdbaseManager.getCityId(mCtx));
		// Swaps in a new map instead of filling the inherited one, so getParams returns this
		// nested structure.
		mFilterMap = map;
		setTag("old_call_phone");
		asyncWithServerExt(ConstantUrls.OLD_CALL_PHONE, PhoneInfo.class,
				mListener, false);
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
		mListener = new OnNetworkListener() {

			@Override
			public void onSuccess(final String body, final String tag) {

			}

			@Override
			public void onFailure(String tag) {

			}

			@Override
			public void onSuccessExt(final ResultObject object, final String tag) {
				updateUI(new Runnable() {

					@Override
					public void run() {
						// Both known tags get the same refreshView call, and results with any
						// other tag are dropped.
						if ("old_call_phone".equals(tag)) {
							getView().refreshView(object, tag);
						} else if (TAG_GET_AD.equals(tag)) {
							getView().refreshView(object, tag);
						}
					}
				});
			}
		};
		return mListener;
	}
}
