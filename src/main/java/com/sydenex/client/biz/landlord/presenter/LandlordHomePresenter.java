/*
 * Loads the landlord home screen data: the slide banner list, the house-publishing limit for the
 * user's phone, and the user's own house list. Each loader clears and refills mKeyMap, sets one of
 * three tags, and sends the request through asyncWithServerExt or asyncWithServer with one shared,
 * lazily created listener. The listener routes results by tag. House-list and slide results go to
 * ILandlordHomeView's own methods, while raw replies and failures go to refreshView. mListEntity
 * keeps the last slide list, so a slide reload that fails still shows the earlier banners.
 */
package com.sydenex.client.biz.landlord.presenter;

import android.content.Context;

import com.sydenex.client.biz.landlord.view.ILandlordHomeView;
import com.sydenex.client.common.bean.HouseList;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LandlordHomePresenter extends BasePresenter {
	public static final String REQUEST_GET_HOUSELIST = ConstantUrls.URL_GET_MY_HOUSE_INFO;
	public static final String REQUEST_GET_HOUSELIMIT = ConstantUrls.REQUEST_GET_HOUSELIMIT;
	public static final String REQUEST_GET_SLIDE = ConstantUrls.GET_SLIDELIST_URL;
	public static final String TAG_HOUSELIST = "houseList";
	public static final String TAG_HOUSELIMIT = "houseLimit";
	public static final String TAG_SLIDE = "slide";
	/**
	 * Created on the first slide reply and then reused; its contents are replaced in place only by
	 * a successful reply.
	 */
	private ArrayList<SliderEntity> mListEntity;
	private Context mContext;
	private OnNetworkListener mListener;
	private String mTag;

	public void getSlideData() {
		mKeyMap.clear();
		mKeyMap.put("cityId", DdbaseManager.getCityId(mContext));
		mKeyMap.put("whoami", 1);
		setTag(TAG_SLIDE);
		asyncWithServerExt(REQUEST_GET_SLIDE, SliderEntity.class,
				getListener(), true, "lunboList");
	}
	/**
	 * 房源发布限制查看。当打开发布房源的时候，检查下手机号码的房源数量
	 */
	public void checkPublishByPhone() {
		mKeyMap.clear();
		mKeyMap.put("cityId", DdbaseManager.getCityId(mContext));
		mKeyMap.put("phone", DDLoginSDK.initDDSDK(mContext).getPhone());
		setTag(TAG_HOUSELIMIT);
		asyncWithServer(REQUEST_GET_HOUSELIMIT, getListener());
	}
	/**
	 * 获取房屋列表数据
	 * @param pageSize
	 */
	public void getMyHouseListData(int pageSize) {
		mKeyMap.clear();
		// The user filter is nested under "filter", while pageSize sits at the top level beside
		// it.
		Map<String, Object> mMap = new HashMap<String, Object>();
		mMap.put("cityId", DdbaseManager.getCityId(mContext));
		mMap.put("userId", DDLoginSDK.initDDSDK(mContext).getUserID());
		mMap.put("userType", DDLoginSDK.initDDSDK(mContext).getUserType());
		mKeyMap.put("filter", mMap);
		mKeyMap.put("pageSize", pageSize);
		setTag(TAG_HOUSELIST);
		asyncWithServerExt(REQUEST_GET_HOUSELIST, HouseList.class,
				getListener(), true, "listData");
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
		this.mContext = ctx;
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
		// There are no braces here: only the assignment below is guarded, so the listener is built
		// once and returned on every later call.
		if (mListener == null)

			mListener = new OnNetworkListener() {

				@Override
				public void onSuccess(final String body, final String tag) {
					ResultObject ro = null;
					// Only the house-limit reply is parsed, so any other raw reply reaches
					// refreshView with a null result.
					if (tag.equals(TAG_HOUSELIMIT)) {
						ro = JsonParse.parseMap(body);
					}
					final ResultObject finalRo = ro;
					updateUI(new Runnable() {
						public void run() {
							// The dialog is hidden before the view is refreshed with the parsed
							// result.
							mIView.hideLoadingDlg();
							mIView.refreshView(finalRo, tag);
						}
					});
				}

				@Override
				public void onFailure(final String tag) {
					updateUI(new Runnable() {
						public void run() {
							mIView.hideLoadingDlg();
							// This uses the tag of the request that failed.
							mIView.refreshView(null, tag);
						}
					});
				}

				@Override
				public void onSuccessExt(final ResultObject result,
						final String tag) {
					updateUI(new Runnable() {
						public void run() {
							// The house list goes to the view only on success, with getTotal as
							// the count; the loading dialog is hidden either way.
							if (tag.equals(TAG_HOUSELIST)) {
								mIView.hideLoadingDlg();
								if (result.getSuccess()) {
									List<HouseList> list=(List<HouseList>) result.getObject();
									Integer houseCount = result.getTotal();
									((ILandlordHomeView) mIView)
											.refreshPublishList(list,
													houseCount);
								}
							}
							if (tag.equalsIgnoreCase(TAG_SLIDE)) {
								if (mListEntity == null)
									mListEntity = new ArrayList<SliderEntity>();
								// Slides are replaced only when the reply succeeds and its code
								// equals Constant.RESULT_OK; otherwise the previous list is passed
								// to the view again.
								if (result.getSuccess()
										&& result.getCode() == Constant.RESULT_OK) {
									try {
										List<SliderEntity> data = (List<SliderEntity>) result
												.getObject();
										// The list is cleared before it is refilled. If the cast
										// or addAll throws after the clear, the exception is
										// printed, not rethrown, and the view gets an empty list.
										mListEntity.clear();
										mListEntity.addAll(data);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
								((ILandlordHomeView) mIView)
										.refreshSlideEntitys(mListEntity);
							}
						}
					});

				}
			};
		return mListener;
	}
}
