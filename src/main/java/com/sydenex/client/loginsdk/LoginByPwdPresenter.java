/*
 * Sends the password login request and relays the responses to the view. loginByPwd fills
 * mFilterMap with the phone and the signed password, tags the request and posts it expecting an
 * AccountInfo, with this object as the listener. Successes arrive in onSuccessExt and failures in
 * onFailure, and both are forwarded to the view inside updateUI.
 */
package com.sydenex.client.loginsdk;

import android.content.Context;

import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.commons.ParamBuild;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.ResultStatus;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class LoginByPwdPresenter extends BasePresenter implements OnNetworkListener {

    public static final String TAG_LOGIN_BY_PWD = "tag_login_by_pwd";
    private static final String TAG = "LoginByPwdPresenter";
    private Context mContext;
    private String mTag;

    @Override
    public HashMap<String, Object> getParams() {
        return mFilterMap;
    }

    /**
     * The map is cleared first so parameters from an earlier request are not sent again. Unlike
     * getPwdSign, this method signs an empty password too; the activity rejects empty input before
     * calling it.
     */
    public void loginByPwd(String account, final String pwd) {
        mFilterMap.clear();

        mFilterMap.put("phone", account);
        // Signed as LoginPresenter.getPwdSign does for the same endpoint.
        mFilterMap.put("password", ParamBuild.getSecurity(pwd, ResultStatus.MUM_KEY.getCode()));

        setTag(TAG_LOGIN_BY_PWD);
        asyncWithServerExt(ConstantUrls.URL_PWD_LOGIN, AccountInfo.class, this);
    }

    /**
     * Passes an empty message along with the tag.
     */
    @Override
    public void onFailure(final String tag) {
        updateUI(new Runnable() {
            @Override
            public void run() {
                getView().showErrInfo("", tag);
            }
        });
    }

    /**
     * Plain-body responses are ignored; this request goes through asyncWithServerExt, so its
     * results arrive in onSuccessExt.
     */
    @Override
    public void onSuccess(String body, String tag) {
    }

    @Override
    public void onSuccessExt(final ResultObject object, final String tag) {
        updateUI(new Runnable() {
            @Override
            public void run() {
                getView().refreshView(object, tag);
            }
        });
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
        return this;
    }
}
