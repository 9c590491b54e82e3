/*
 * Loads and saves the account's basic profile through the base presenter's server calls and passes
 * the results to the attached view. Both requests clear the shared mFilterMap, which getParams
 * exposes, then show a loading dialog and set a tag before sending. The listener hides the dialog
 * and, on the UI thread, forwards only results whose tag matches the request. Both requests pass
 * mListener, which only getListener creates, so it must run first. setAccountId and setPhone must
 * also run before setUserInfo, or those fields go out as null.
 */
package com.sydenex.client.biz.common.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.ToastUtils;

import java.util.HashMap;

public class UserEditPresenter extends BasePresenter {
	
	private String mAccountId;
	
	public void setPhone(String phone) {
		mPhone = phone;
	}
	
	private String mPhone;
	
	
	private Context mCtx;


	private String mTag;
	private OnNetworkListener mListener;
	
	
	public void setAccountId(String accountId) {
		mAccountId = accountId;
	}
	
	//接口操作
	public void getUserInfo(){
		// The map is shared with getParams, so clearing it means this fetch sends no parameters
		// left over from an earlier save.
		mFilterMap.clear();
		getView().showLoadingDlg();
		// onSuccessExt matches this tag to forward the parsed AccountInfo; any other tag there is
		// ignored.
		setTag("get_account_info");
		asyncWithServerExt(ConstantUrls.GET_ACCOUNT_BASICINFO,
				AccountInfo.class, mListener);
	}
	
	public void setUserInfo(String name,String age,String recommendCode,int industry,int sexualType){
		mFilterMap.clear();
		//年龄判断
		if (!TextUtils.isEmpty(age)) {
			// Non-digit input makes parseInt throw here rather than reaching the toast below.
			int int_age = Integer.parseInt(age);
			// Accepts 18 to 99 inclusive: 17 or 100 shows the toast and returns before any request
			// or dialog.
			if (int_age > 99 || int_age < 18) {
				ToastUtils.toast(mCtx, "年龄要在18到99之间");
				return;
			}
		}
		//编号校验
		if (!TextUtils.isEmpty(recommendCode)) {
			// Only lengths 8 and 11 pass, so a 10-character code is rejected; an empty code skips
			// the check and is not sent.
			if (!(recommendCode.length() == 8 || recommendCode.length() == 11)) {
				ToastUtils.toast(mCtx, "推荐码格式错误");
				return;
			}
		}
		
		mFilterMap.put("accountid", mAccountId);
		mFilterMap.put("phone", mPhone);
		if (!TextUtils.isEmpty(name)) {
			mFilterMap.put("name", name);
		}
		// A blank age is sent as "21", so the server always receives an age.
		if (TextUtils.isEmpty(age)) {
			mFilterMap.put("age", "21");
		}else{
			mFilterMap.put("age", age);
		}
		// An industry value of 0 means none chosen, and the key is left out.
		if (industry != 0) {
			mFilterMap.put("industry", industry);
		}
		mFilterMap.put("gender", sexualType);
		if (!TextUtils.isEmpty(recommendCode)) {
			mFilterMap.put("recommendCode", recommendCode);
			LogUtils.i("milk", "经纪人推荐码"+recommendCode);
		}
		
		
		getView().showLoadingDlg();
		setTag("set_account_info");
		// The untyped call delivers the raw body to onSuccess, which parses it itself.
		asyncWithServer(ConstantUrls.MOD_ACCOUNT_BASICINFO, mListener);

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
		mCtx = ctx;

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
		// Each call builds a new listener and replaces mListener, so requests use the one from the
		// latest call.
		mListener = new OnNetworkListener() {
			@Override
			public void onSuccess(final String body, final String tag) {
				getView().hideLoadingDlg();
				updateUI(new Runnable() {
					@Override
					public void run() {
						if("set_account_info".equals(tag)) {
							ResultObject resultObject = JsonParse.parseNoClz(body);
							getView().refreshView(resultObject, tag);
						}
					}
				});
			}

			@Override
			public void onFailure(String tag) {

				// On failure the dialog is dismissed, but the view is not told.
				getView().hideLoadingDlg();

			}

			@Override
			public void onSuccessExt(final ResultObject object,final String tag) {
				getView().hideLoadingDlg();
				updateUI(new Runnable() {
					@Override
					public void run() {
						if("get_account_info".equals(tag)){
							getView().refreshView(object, tag);
						}
					}
				});
			}

		};
		return mListener;
	}
}
