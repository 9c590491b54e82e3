/*
 * Loads the renter home screen's data with four tagged requests: recommended houses, slider
 * images, a pending-review count and a sign-up flag. Each request clears and refills the inherited
 * parameter map before it is sent. The single listener from getListener branches on the tag. For
 * the house and slider results it keeps its own lists, which it reuses across responses, and hands
 * them to the view through updateUI. release empties and drops those lists, and the listener
 * creates them again on the next response.
 */
package com.sydenex.client.biz.renter.presenter;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.sydenex.client.biz.renter.view.IRenterHomeView;
import com.sydenex.client.common.bean.CountInfo;
import com.sydenex.client.common.bean.FlagInfo;
import com.sydenex.client.common.bean.HotHouse;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.GatewayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RenterHomePresenter extends BasePresenter {
	private Context mContext;
	private String mTag;
	private OnNetworkListener mListener;

	private ArrayList<SliderEntity> mListEntity;
	private ArrayList<HotHouse> mListHotHouses;

	/**
	 * Holds the extra value from the last successful hot-house response and is passed to the view
	 * with the list. It keeps its old value when a later response fails.
	 */
	private String recid;

	private final String TAG_HOTHOUSE = "HotHouse";
	private final String TAG_SLIDER_LIST = "SliderEntity";
	private final String TAG_HAS_APPPRAISE = "checkHasAppraise";
	private final String TAG_SIGN_FLAG = "getSignGotoFlag";

	/**
	 * 
	 * getSignGotoFlag(查询是否是被报名客户接口)
	 */
	public void getSignGotoFlag() {
		setTag(TAG_SIGN_FLAG);
		mFilterMap.clear();
		asyncWithServerExt(ConstantUrls.GET_SIGN_FLAG_URL, FlagInfo.class, null);
	}

	/**
	 * 
	 * checkHasAppraise(验证是否有需要评论订单接口)
	 */
	public void checkHasAppraise() {
		setTag(TAG_HAS_APPPRAISE);
		mFilterMap.clear();
		asyncWithServerExt(ConstantUrls.HAS_APPRAISE_COUNT_URL,
				CountInfo.class, null);
	}

	/**
	 * 
	 * getHotHousesFromSvr(获取推荐房源列表)
	 */
	public void getHotHousesFromSvr() {
		setTag(TAG_HOTHOUSE);

		// Both coordinates stay 0 when there is no location fix, so the request still goes out
		// with lat 0 and lng 0.
		double lat = 0;
		double lng = 0;
		BDLocation location = GatewayUtils.getInstance().getLocation();
		if (location != null) {
			lat = location.getLatitude();
			lng = location.getLongitude();
		}
		mFilterMap.clear();
		// cityId is sent as a string here, but as a number in getSlideListFromSvr.
		mFilterMap.put("cityId", DdbaseManager.getCityId(mContext) + "");
		mFilterMap.put("count", 10);
		mFilterMap.put("lat", lat);
		mFilterMap.put("lng", lng);
		asyncWithServerExt(ConstantUrls.GET_HOTHOUSES_URL, HotHouse.class,
				null, true, "houseList");

		// This loading dialog is hidden only by onFailure or after the hot-house list is
		// refreshed. The other success paths never hide it.
		updateUI(new Runnable() {

			@Override
			public void run() {
				mIView.showLoadingDlg();
			}
		});

	}

	/**
	 * 
	 * getSlideListFromSvr(获取轮播图列表)
	 */
	public void getSlideListFromSvr() {
		setTag(TAG_SLIDER_LIST);
		mFilterMap.clear();
		// 0租客 1经纪人 2普通员工
		mFilterMap.put("whoami", 0);
		mFilterMap.put("cityId", DdbaseManager.getCityId(mContext));
		asyncWithServerExt(ConstantUrls.GET_SLIDELIST_URL, SliderEntity.class,
				null, true, "lunboList");
	}

	/**
	 * 释放资源
	 */
	public void release() {
		// The view receives these same list instances. If the view kept the reference, clearing
		// the list here also empties what it holds.
		if (this.mListEntity != null) {
			mListEntity.clear();
			mListEntity = null;
		}
		if (this.mListHotHouses != null) {
			mListHotHouses.clear();
			mListHotHouses = null;
		}
	}

	@Override
	public HashMap<String, Object> getParams() {
		return this.mFilterMap;
	}

	@Override
	public Context getContext() {
		return this.mContext;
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
		return this.mTag;
	}

	@Override
	public OnNetworkListener getListener() {
		// The listener is created once and reused, so the lists and recid it touches persist
		// between responses.
		if (this.mListener == null) {
			mListener = new OnNetworkListener() {

				@Override
				public void onSuccess(String body, String tag) {

				}

				@Override
				public void onFailure(String tag) {
					// Hides the dialog for a failure of any of the four requests, not only the
					// hot-house one.
					updateUI(new Runnable() {

						@Override
						public void run() {
							mIView.hideLoadingDlg();
						}
					});
				}

				@Override
				public void onSuccessExt(final ResultObject object, final String tag) {
					// The four tags are distinct, so at most one branch below runs for a response.
					if (tag.equalsIgnoreCase(TAG_HOTHOUSE)) {
						if (mListHotHouses == null) {
							mListHotHouses = new ArrayList<HotHouse>();
						}
						if (object.getSuccess() && object.getCode() == Constant.RESULT_OK) {
							// 通知刷新view
							try {
								List<HotHouse> list = (List<HotHouse>) object
										.getObject();
								recid = object.getExtValue();

								// The list is cleared before addAll runs. If getObject returns
								// null, addAll throws, the catch swallows it and the list stays
								// empty.
								mListHotHouses.clear();
								mListHotHouses.addAll(list);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Runs whether or not the response succeeded. A failed response redraws
						// the previous list (empty on the first load) and still hides the dialog.
						updateUI(new Runnable() {

							@Override
							public void run() {
								((IRenterHomeView) mIView).refreshHotHouses(
										mListHotHouses, recid);
								mIView.hideLoadingDlg();
							}
						});
					}
					if (tag.equalsIgnoreCase(TAG_SLIDER_LIST)) {
						if (mListEntity == null) {
							mListEntity = new ArrayList<SliderEntity>();
						}
						if (object.getSuccess() && object.getCode() == Constant.RESULT_OK) {
							// 通知刷新view
							try {
								List<SliderEntity> list = (List<SliderEntity>) object
										.getObject();

								mListEntity.clear();
								mListEntity.addAll(list);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						updateUI(new Runnable() {

							@Override
							public void run() {
								((IRenterHomeView) mIView)
										.refreshSlideEntitys(mListEntity);
							}
						});
					}
					if (tag.equalsIgnoreCase(TAG_HAS_APPPRAISE)) {
						// When this check fails, nothing is sent to the view.
						if (object.getSuccess() && object.getCode() == Constant.RESULT_OK) {
							final CountInfo countInfo = (CountInfo) object
									.getObject();
							updateUI(new Runnable() {

								@Override
								public void run() {
									((IRenterHomeView) mIView)
											.refreshCountInfo(countInfo);
								}

							});
						}
					}
					if (tag.equalsIgnoreCase(TAG_SIGN_FLAG)) {
						if (object.getSuccess() && object.getCode() == Constant.RESULT_OK) {
							final FlagInfo info = (FlagInfo) object.getObject();
							updateUI(new Runnable() {

								@Override
								public void run() {
									((IRenterHomeView) mIView)
											.goSignFlagActivity(info);
								}
							});
						} else {
							// Only the sign-flag request reports a server failure message to the
							// view.
							updateUI(new Runnable() {

								@Override
								public void run() {
									mIView.showErrInfo(object.getMessage(),
											TAG_SIGN_FLAG);
								}
							});
						}
					}
				}
			};
		}
		return this.mListener;
	}
}
