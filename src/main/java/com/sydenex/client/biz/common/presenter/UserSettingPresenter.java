/*
 * Asks the server for the latest version and passes the parsed VersionEntity to the view when the
 * reply carries the matching tag. No loading dialog is shown. onSuccess and onFailure do nothing,
 * so a failed check gives the view no callback. As with the other presenter, mListener exists only
 * after getListener has run.
 */
package com.sydenex.client.biz.common.presenter;

import android.content.Context;

import com.sydenex.client.common.bean.VersionEntity;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class UserSettingPresenter extends BasePresenter {

	/**
	 * checkVersion sets this tag and onSuccessExt checks it, so both must use the same value.
	 */
	private final String TRANSACTION_UPDATE = "version_check";

	private Context mCtx;

	private String mTag;
	private OnNetworkListener mListener;


	public void checkVersion() {
		// Clears the shared parameter map so the version request carries no leftover fields.
		mFilterMap.clear();
		setTag(TRANSACTION_UPDATE);
		asyncWithServerExt(ConstantUrls.GET_LASTEST_VERSION_URL,
				VersionEntity.class, mListener);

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
	public void setContext(Context context) {
		mCtx = context;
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
		mListener = new OnNetworkListener() {
			// Raw-body replies and failures are dropped; only the typed result reaches the view.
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
						if (TRANSACTION_UPDATE.equals(tag)) {
							getView().refreshView(object, tag);
						}
					}
				});
			}
		};
		return mListener;
	}


}
