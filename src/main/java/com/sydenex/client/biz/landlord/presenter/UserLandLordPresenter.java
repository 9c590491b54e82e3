/*
 * Sends the landlord account requests: set and read the quiet-call setting, account info,
 * subscription counter, related counts and coupon count. Each method sets a tag, sometimes sets
 * parameters, and calls asyncWithServer or asyncWithServerExt with a result class. One lazily
 * built listener serves them all. onSuccess parses raw text only for TAG_MOD_QUIET_CALL,
 * GET_SUBSCRIPTION_COUNTER and GET_COUPON_COUNT, each with its own parser, and onSuccessExt passes
 * typed results to the view. getUserInfo's loading dialog is hidden by onSuccessExt or onFailure.
 */
package com.sydenex.client.biz.landlord.presenter;

import android.content.Context;

import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.common.bean.CouponCountInfo;
import com.sydenex.client.common.bean.PhoneInfo;
import com.sydenex.client.common.bean.SubscriptionInfo;
import com.sydenex.client.common.bean.UserRelevantCountsInfo;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

/**
 * @Description 个人中心的操作
 * @FileName UserLandLordPresenter.java
 */
public class UserLandLordPresenter extends BasePresenter {

	/**修改静默通话*/
	public static final String TAG_MOD_QUIET_CALL = "tagModQuirtCall";
	/**获取静默通话*/
	public static final String TAG_GET_QUIET_CALL = "tagGetQuirtCall";
	
	/**获取账户信息*/
	public static final String GET_ACCOUNT_INFO = "get_account_info";
	
	/** 获取预约统计*/
	public static final String GET_SUBSCRIPTION_COUNTER = "get_subscription_counter"; 

	/**  获取房东相关统计*/
	public static final String GET_USER_RELEVANT_COUNTS = "get_user_relevant_counts";
	
	/**  获取房东优惠券数统计*/
	public static final String GET_COUPON_COUNT = "get_coupon_count";
	
	private Context mContext;
	
	//请求listener
	private OnNetworkListener mListener;
	private String mTag;
	
	public UserLandLordPresenter(Context context) {
		setContext(context);
	}

	/**
	 * 修改静默通话
	 */
	public void modQuietCall(int status){
		// status goes into "isQuiet" unchecked.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("isQuiet", status);
		mKeyMap = map;
		setTag(TAG_MOD_QUIET_CALL);
		// The ConstantUrls.GET_QUIET_CALL constant is used here, and onSuccess handles this tag by
		// parsing without a target class.
		asyncWithServer(ConstantUrls.GET_QUIET_CALL, getListener());
	}

	/**
	 * 获取静默通话状态
	 */
	public void getQuirtCall() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("param", "");
		mKeyMap = map;
		setTag(TAG_GET_QUIET_CALL);
		// The response is to be parsed as PhoneInfo.
		asyncWithServerExt(ConstantUrls.URL_GET_QUIET_CALL, PhoneInfo.class, getListener());		
	}

	/** 获取账户信息 */
	public void getUserInfo() {
		// Only mFilterMap is cleared, so mKeyMap, which getParams returns, still holds whatever
		// the previous call stored.
		mFilterMap.clear();
		// onSuccessExt and onFailure hide this dialog, each through updateUI.
		getView().showLoadingDlg();
		setTag(GET_ACCOUNT_INFO);
		// The listener is obtained through getListener, as modQuietCall and getQuirtCall do.
		asyncWithServerExt(ConstantUrls.GET_ACCOUNT_BASICINFO,
				AccountInfo.class, getListener());
	}
	
	/** 获取预约统计*/
	public void getSubscriptionCounter() {
		// The shared map is emptied in place, so the request has no parameters and reuses the map
		// object that an earlier call stored.
		mKeyMap.clear(); 
		setTag(GET_SUBSCRIPTION_COUNTER); 
		asyncWithServer(ConstantUrls.GET_SUBSCRIPTION_COUNTER, getListener()); 
	}
	
	
	/** 获取房东相关统计*/ 
	public void getUserRelevantCounts() { 
		mKeyMap.clear(); 
		setTag(GET_USER_RELEVANT_COUNTS); 
		// The response is to be parsed as UserRelevantCountsInfo.
		asyncWithServerExt(ConstantUrls.GET_USER_RELEVANT_COUNTS, UserRelevantCountsInfo.class,  getListener());
	}
	
	/**
	 * 获取房东优惠券数统计
	 */
	public void getCouponCount(){
		mKeyMap.clear();
		setTag(GET_COUPON_COUNT);
		asyncWithServer(ConstantUrls.GET_COUPON_COUNT, getListener());
	}
	
	
	/**
	 * getParams returns the map set or cleared by the most recent request method.
	 */
	@Override
	public HashMap<String, Object> getParams() {
		return mKeyMap;
	}

	@Override
	public Context getContext() {
		return mContext;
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
		return mTag;
	}

	@Override
	public OnNetworkListener getListener() {
		if (null == mListener) {
			mListener = new OnNetworkListener() {

				
				@Override
				public void onSuccess(String result, final String tag) {
					// These are three separate tag checks. A tag that matches none, such as
					// GET_ACCOUNT_INFO, calls nothing on the view here.
					if(TAG_MOD_QUIET_CALL.equals(tag)){
						final ResultObject ro = JsonParse.parseNoClz(result);
						updateUI(new Runnable() {
							
							@Override
							public void run() {
								mIView.refreshView(ro, tag);		
							}
						});
					}
					if(GET_SUBSCRIPTION_COUNTER.equals(tag)){
						// The text is parsed into a SubscriptionInfo before the view is updated.
						final ResultObject ro = JsonParse.parseObject(result,SubscriptionInfo.class);
						updateUI(new Runnable() {
							
							@Override
							public void run() {
								mIView.refreshView(ro, tag);		
							}
						});
					}
					if(GET_COUPON_COUNT.equals(tag)){
						// The text is parsed into a CouponCountInfo. refreshView gets the parsed
						// result as is, with no success check.
						final ResultObject ro = JsonParse.parseObject(result,CouponCountInfo.class);
						updateUI(new Runnable() {
							
							@Override
							public void run() {
								mIView.refreshView(ro, tag);		
							}
						});
					}

				}

				// Requests sent through asyncWithServerExt show the view the object as received,
				// with no success check, after the loading dialog getUserInfo shows is hidden.
				@Override
				public void onSuccessExt(final ResultObject ro, final String tag) {
					updateUI(new Runnable() {
						
						@Override
						public void run() {
							mIView.hideLoadingDlg();
							mIView.refreshView(ro, tag);		
						}
					});
					
				}

				// A failure only hides the loading dialog.
				@Override
				public void onFailure(String tag) {
					updateUI(new Runnable() {

						@Override
						public void run() {
							mIView.hideLoadingDlg();
						}
					});
				}
			};
		}

		return this.mListener;
	}
	

}
