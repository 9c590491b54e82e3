/*
 * Submits a break off request for a contract, fetches a common-question entry, and reads a
 * contract's break off track, all through mKeyMap and one shared listener. applyForConsumer sends
 * an asyncWithServer request, so its reply reaches onSuccess as the raw body. tradeCommon and
 * getBreakOffTrack use asyncWithServerExt with ImSignFlag and BreakOffTrack as result types, so
 * their replies arrive in onSuccessExt. Every reply is handed to mIView with the tag set before
 * sending, and failures show the load_failed string with that tag.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.BreakOffTrack;
import com.sydenex.client.common.bean.ImSignFlag;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class WhiteTerminationPresenter extends BasePresenter {
	/**
	 * Tag carried back to refreshView with the applyForConsumer response.
	 */
	public static final String TAG_BREAKOFFFLAG = "TAG_BREAKOFFFLAG";
	private Context mCtx;
	private String mTag;
	private OnNetworkListener mListener;

	public WhiteTerminationPresenter(Context context) {
		// Goes through setContext so that mCtx is set before onFailure reads it for the error
		// text.
		this.setContext(context);
	}

	@Override
	public HashMap<String, Object> getParams() {
		return mKeyMap;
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
		mTag = tag;
	}

	@Override
	public String getTag() {
		return mTag;
	}

	/**
	 * 白领声明终止申请
	 */
	public void applyForConsumer(String contractId, String planBreakOffTime,
			String breakOffReason) {
		setTag(TAG_BREAKOFFFLAG);
		// Cleared before each request, so no key from an earlier call is sent along.
		mKeyMap.clear();
		mKeyMap.put("contractId", contractId);
		// Every slash becomes a dash, so "yyyy/MM/dd" input is sent as "yyyy-MM-dd". A null
		// planBreakOffTime throws here, before anything is sent.
		mKeyMap.put("planBreakOffTime", planBreakOffTime.replace("/", "-"));
		mKeyMap.put("breakOffReason", breakOffReason);
		asyncWithServer(ConstantUrls.APPLYFORCONSUMER, getListener());
	}

	/**
	 * 常见问题
	 */
	public void tradeCommon() {
		setTag("TAG_TRADECOMMON");
		mKeyMap.clear();
		// The only parameter is this fixed key; no caller input is sent.
		mKeyMap.put("key", "breakoff_comm_question_url");
		asyncWithServerExt(ConstantUrls.TRADECOMMON, ImSignFlag.class, getListener(), false);
	}
	
	/**
	 * 查看白领状态
	 */
	public void getBreakOffTrack(String contractId){
		mKeyMap.clear();
		mKeyMap.put("contractId", contractId);
		setTag("GETBREAKOFFTRACK");
		asyncWithServerExt(ConstantUrls.GETBREAKOFFTRACK, BreakOffTrack.class, getListener(), false);
	}

	@Override
	public OnNetworkListener getListener() {
		if (null == mListener) {
			mListener = new OnNetworkListener() {
				@Override
				public void onSuccess(final String body, final String tag) {
					updateUI(new Runnable() {
						@Override
						public void run() {
							// Passes the raw body on without hiding the loading dialog; only the
							// failure and parsed-result callbacks hide it.
							mIView.refreshView(body, tag);
						}
					});
				}

				@Override
				public void onFailure(final String tag) {
					updateUI(new Runnable() {
						@Override
						public void run() {
							mIView.hideLoadingDlg();
							// mCtx supplies the load_failed text, and the tag is passed along so
							// the view knows which request failed.
							mIView.showErrInfo(
									mCtx.getString(R.string.load_failed), tag);
						}
					});
				}

				@Override
				public void onSuccessExt(final ResultObject object,
						final String tag) {
					updateUI(new Runnable() {
						@Override
						public void run() {
							mIView.hideLoadingDlg();
							mIView.refreshView(object, tag);
						}
					});
				}
			};
		}
		return mListener;
	}
}
