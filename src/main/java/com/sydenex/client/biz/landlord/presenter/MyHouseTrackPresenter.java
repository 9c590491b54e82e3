/*
 * Sends the owner's sign-in for a product and fetches that product's track list, passing results
 * to the view's refreshView with their tags. Each request clears mKeyMap first, so productId is
 * the only key sent. The sign-in goes through asyncWithServer. The track list goes through
 * asyncWithServerExt with HouseTrackInfo.class, true and "listData". One lazily created listener
 * serves both: onSuccess parses a raw body with JsonParse.parseMap, while onSuccessExt forwards
 * the ResultObject it already receives.
 */
package com.sydenex.client.biz.landlord.presenter;

import android.content.Context;

import com.sydenex.client.common.bean.HouseTrackInfo;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class MyHouseTrackPresenter extends BasePresenter {
	public static final String TAG_MOD_HOUSE_SIGN_IN = "houseSignIn";
	public static final String TAG_GET_HOUSE_TRACK_LIST = "housingTrackList";
	private Context mContext;
	private OnNetworkListener mListener;
	private String mTag;

	public MyHouseTrackPresenter(Context ctx) {
		setContext(ctx);
	}

	public void modHouseOwnerSignIn(String productId) {
		mKeyMap.clear();
		mKeyMap.put("productId", productId);
		setTag(TAG_MOD_HOUSE_SIGN_IN);
		asyncWithServer(ConstantUrls.URL_MOD_MY_HOUSE_SIGN_IN, getListener());
	}

	public void getHousingTrackList(String productId) {
		mKeyMap.clear();
		mKeyMap.put("productId", productId);
		setTag(TAG_GET_HOUSE_TRACK_LIST);
		asyncWithServerExt(ConstantUrls.URL_GET_MY_HOUSE_TRACK_INFO,
				HouseTrackInfo.class, getListener(), true, "listData");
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
					// The body is parsed outside updateUI, so the runnable only works with the
					// view.
					final ResultObject ro = JsonParse.parseMap(body);
					updateUI(new Runnable() {
						@Override
						public void run() {
							// Raw replies hide the loading dialog before the view is refreshed,
							// whereas onSuccessExt below refreshes without hiding it.
							mIView.hideLoadingDlg();
							mIView.refreshView(ro, tag);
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

				@Override
				public void onFailure(String tag) {
					updateUI(new Runnable() {
						@Override
						public void run() {
							// A failure only hides the dialog, and the view gets no refreshView
							// call.
							mIView.hideLoadingDlg();
						}
					});
				}
			};
		}
		return mListener;
	}

}
