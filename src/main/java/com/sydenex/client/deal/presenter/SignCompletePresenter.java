/*
 * Fetches the whole contract document for one contract and passes the parsed result to the base
 * view. getWholeContract tags the call, fills mFilterMap with the contract id and the operate mode
 * from DdbaseManager, and shows the loading dialog. It then sends the request through
 * asyncWithServerExt with HtmlUrl as the result type. The result arrives in onSuccessExt, which
 * hides the dialog and calls refreshView inside updateUI; a failure only hides the dialog.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;

import com.sydenex.client.common.bean.HtmlUrl;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class SignCompletePresenter extends BasePresenter {
	private Context mContext;
	/**
	 * Comes back as the tag argument of refreshView, so a view can compare against this constant
	 * to recognise this result.
	 */
	public static final String TAG_GET_WHOLE_CONTRACT = "tag_get_whole_contract";
	private OnNetworkListener mListener;
	private String mTag;

	public SignCompletePresenter(Context context, IBaseView baseView) {
		mContext = context;
	}

	@Override
	public HashMap<String, Object> getParams() {
		return mFilterMap;
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public void setContext(Context ctx) {

	}

	@Override
	public void setTag(String tag) {
		mTag = tag;
	}

	@Override
	public String getTag() {
		return mTag;
	}

	public void getWholeContract(String contractId) {
		setTag(TAG_GET_WHOLE_CONTRACT);
		// Cleared rather than reset through resetParams, so only these two keys are sent.
		mFilterMap.clear();
		mFilterMap.put("contractId", contractId);
		// Reads mContext, which only the constructor assigns, because setContext here stores
		// nothing.
		mFilterMap.put("contractType", DdbaseManager.getOperateMode(mContext));
		mIView.showLoadingDlg();
		// The parsed HtmlUrl result is delivered to onSuccessExt, not onSuccess.
		asyncWithServerExt(ConstantUrls.GET_WHOLE_CONTRACT_PDF, HtmlUrl.class,
				getListener(), false);
	}

	@Override
	public OnNetworkListener getListener() {
		if (null == mListener) {
			mListener = new OnNetworkListener() {
				@Override
				public void onSuccess(String body, String tag) {
				}

				@Override
				public void onFailure(String tag) {
					updateUI(new Runnable() {
						@Override
						public void run() {
							mIView.hideLoadingDlg();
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
