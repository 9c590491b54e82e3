/*
 * Fetches competitiveness data for a house and hands each result to the matching
 * IHouseCompetitivenessView method: nearby listings, price line charts, pricing analysis,
 * comparisons and the phone's publishing limit. Each request method puts its parameters into
 * mKeyMap, sets a tag, and calls asyncWithServerExt with a result class or asyncWithServer. The
 * one lazily created listener then picks the view method by that tag inside updateUI. onSuccessExt
 * handles typed results, while onSuccess parses a raw body and acts only on the house-limit tag or
 * on a failed reply.
 */
package com.sydenex.client.biz.landlord.presenter;

import android.content.Context;

import com.sydenex.client.biz.landlord.activity.view.IHouseCompetitivenessView;
import com.sydenex.client.common.bean.CompetitiveDealPriceInfo;
import com.sydenex.client.common.bean.ContrastInfo;
import com.sydenex.client.common.bean.HouseNumInfo;
import com.sydenex.client.common.bean.PriceAnalysisInfo;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.HashMap;

public class HouseCompetitivePresenter extends BasePresenter {
	public static final String TAG_HOUSELIMIT = "houseLimit";
	private final String TAG_GET_SIMILAR_ABOUT_RESBLOCK = "tagGetSimilarAboutResblock";
	private final String TAG_GET_SIMILAR_ABOUT_BIZCIRCLE = "tagGetSimilarAboutbizcircle";
	private final String TAG_GET_SIMILAR_LINECHART = "tagGetSimilarChart";
	private final String TAG_GET_SIMILAR_PRICING = "tagGetSimilarPricing";
	private final String TAG_GET_SIMILAR_CONTRAST = "tagGetSimilarContrast";
	private Context mContext;
	private OnNetworkListener mListener;
	private String mTag;
	/**
	 * Last room count passed to getLineChartInfo; the same number also becomes that request's tag.
	 */
	private int roomCount;
	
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
		mContext = ctx;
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
		if (mListener == null) {
			mListener = new OnNetworkListener() {

				@Override
				public void onSuccess(final String body, final String tag) {
					// The body is parsed before updateUI, so the runnable only works with the
					// view.
					final ResultObject ro = JsonParse.parseMap(body);
					updateUI(new Runnable() {
						@Override
						public void run() {
							if (ro.getSuccess()) {
								// A successful raw reply with any other tag is ignored.
								if (tag.equalsIgnoreCase(TAG_HOUSELIMIT)) {
									((IHouseCompetitivenessView) mIView)
											.checkHouseLimit(ro);
									return;
								}
							} else {
								// Earlier error info for this tag is hidden before the new message
								// is shown.
								mIView.hideErrInfo(tag);
								mIView.showErrInfo(ro.getMessage(), tag);
							}
						}
					});
				}

				@Override
				public void onSuccessExt(final ResultObject ro, final String tag) {
					updateUI(new Runnable() {
						@Override
						public void run() {
							if (ro.getSuccess()) {
								// The loading dialog is hidden for every successful typed reply,
								// including one whose tag matches no branch below.
								mIView.hideLoadingDlg();
								// The tag chooses the view method. Line-chart tags are the room
								// count as text, so a request for 2 rooms returns with tag "2" and
								// calls showLineChart(ro, 2); counts other than 1 to 3 match no
								// branch.
								if (tag.equalsIgnoreCase(TAG_GET_SIMILAR_ABOUT_RESBLOCK)) {
									((IHouseCompetitivenessView) mIView)
											.showHouseAboutResblock(ro);
								} else if(tag.equalsIgnoreCase(TAG_GET_SIMILAR_ABOUT_BIZCIRCLE)){
									((IHouseCompetitivenessView) mIView)
									.showHouseAboutBizcircle(ro);
								}else if (tag.equalsIgnoreCase(1 + "")) {
									((IHouseCompetitivenessView) mIView)
											.showLineChart(ro, 1);
								}else if(tag.equalsIgnoreCase(2 + "")){
									((IHouseCompetitivenessView) mIView)
									.showLineChart(ro, 2);
								}else if(tag.equalsIgnoreCase(3 + "")){
									((IHouseCompetitivenessView) mIView)
									.showLineChart(ro, 3);
								}else if(tag.equalsIgnoreCase(TAG_GET_SIMILAR_PRICING)){
									((IHouseCompetitivenessView) mIView)
									.showAnalysisAndPricing(ro);
								}else if(tag.equalsIgnoreCase(TAG_GET_SIMILAR_CONTRAST)){
									((IHouseCompetitivenessView) mIView)
									.showContrast(ro);
								}
							}else{
								// A failed typed reply shows the server message under its tag once
								// the dialog is hidden.
								mIView.hideLoadingDlg();
								mIView.showErrInfo(ro.getMessage(), tag);
							}
						}
					});

				}

				@Override
				public void onFailure(String tag) {
					updateUI(new Runnable() {
						@Override
						public void run() {
							// A failed call only hides the loading dialog and shows no message.
							mIView.hideLoadingDlg();
						}
					});
				}
			};
		}
		return mListener;
	}
	/**
	 * 获取周边信息
	 * @param roomCount 室
	 * @param hallroomCount 厅
	 * @param resblockId 小区ID
	 * @param bizcircleId 当 resblockId为空的时候，需要传bizcircleId
	 * @param cityId 城市ID
	 */
	public void getAboutInfo(int roomCount,int hallroomCount,String resblockId,String bizcircleId,int cityId){
		// A fresh map replaces mKeyMap, so keys from earlier requests are not sent.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cityId", cityId);
		map.put("roomCount", roomCount);
		map.put("hallroomCount", hallroomCount);
		// Only one of the two ids is sent. When StringUtils.isNull reports resblockId as set, it
		// goes with the resblock tag and the reply reaches showHouseAboutResblock; otherwise
		// bizcircleId is sent and the reply reaches showHouseAboutBizcircle.
		if (!StringUtils.isNull(resblockId)) {
			 map.put("resblockId", resblockId);
			 setTag(TAG_GET_SIMILAR_ABOUT_RESBLOCK);
		}else{
			map.put("bizcircleId", bizcircleId);
			 setTag(TAG_GET_SIMILAR_ABOUT_BIZCIRCLE);
		}
		mKeyMap=map;
		asyncWithServerExt(ConstantUrls.URL_GET_ABOUTINFO, HouseNumInfo.class, getListener());
	}
	/**
	 * 获取图表数据
	 * @param roomCount  1室2室3室
	 * @param resblockId 小区ID
	 * @param bizcircleId 商圈ID
	 * @param cityId 城市ID
	 */
	public void getLineChartInfo(final int roomCount,String resblockId,String bizcircleId,int cityId){
		// Stored on the presenter, while the same value also travels to the server and back as the
		// tag.
		this.roomCount = roomCount;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cityId", cityId);
		map.put("roomCount", roomCount);
		// Both ids are put in the map, whatever their values.
		map.put("resblockId", resblockId);
		map.put("bizcircleId", bizcircleId);
		mKeyMap=map;
		setTag(roomCount+"");
		// The trailing true and "listData" are the same pair the other list requests in this
		// package pass.
		asyncWithServerExt(ConstantUrls.URL_GET_LINECHART,CompetitiveDealPriceInfo.RentList.class, getListener(),true,"listData");
	}
	/**
	 * 获取分析和定价
	 * @param roomCount
	 * @param hallroomCount
	 * @param resblockId
	 * @param productId
	 * @param cityId
	 */
	public void getAnalysisAndPricing(int roomCount,int hallroomCount,String resblockId,String productId,int cityId){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("cityId", cityId);
		map.put("roomCount", roomCount);
		map.put("hallroomCount", hallroomCount);
		map.put("resblockId", resblockId);
		map.put("productId", productId);
		mKeyMap=map;
		setTag(TAG_GET_SIMILAR_PRICING);
		asyncWithServerExt(ConstantUrls.URL_GET_PRICING, PriceAnalysisInfo.class, getListener());
	}
	/**
	 * Unlike the other requests here, the room count goes under "bedroomCount" and no cityId is
	 * sent.
	 */
	public void getContrast(int roomCount,int hallroomCount,String resblockId,String productId){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("bedroomCount", roomCount);
		map.put("hallroomCount", hallroomCount);
		map.put("resblockId", resblockId);
		map.put("productId", productId);
		mKeyMap=map;
		setTag(TAG_GET_SIMILAR_CONTRAST);
		asyncWithServerExt(ConstantUrls.URL_GET_CONTRAST, ContrastInfo.class, getListener());
	}
	
	/**
	 * 房源发布限制查看。当打开发布房源的时候，检查下手机号码的房源数量
	 */
	public void checkPublishByPhone() {
		// This empties whatever map mKeyMap refers to at that moment, which may be the map built
		// by the previous request.
		mKeyMap.clear();
		mKeyMap.put("cityId", DdbaseManager.getCityId(mContext));
		// The phone number comes from the login SDK instance for this context.
		mKeyMap.put("phone", DDLoginSDK.initDDSDK(mContext).getPhone());
		setTag(TAG_HOUSELIMIT);
		// TAG_HOUSELIMIT is the tag onSuccess checks for, and a successful reply with it goes to
		// checkHouseLimit.
		asyncWithServer(ConstantUrls.REQUEST_GET_HOUSELIMIT, getListener());
	}
	
	

}
