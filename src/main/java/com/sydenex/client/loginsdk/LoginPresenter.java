/*
 * Builds and posts the login-related requests for a LoginView: phone-and-code login, password
 * login, WeChat and Sina login, and the phone verification code request. Each request method
 * clears mFilterMap, fills it, sets a tag and posts it with mListener. Only getListener assigns
 * mListener, so each request carries whichever listener getListener built last. That listener
 * hands code results to refreshCode and every typed result to refreshLogin, and after a successful
 * code login it updates the account ID in DdbaseManager.
 */
package com.sydenex.client.loginsdk;

import android.content.Context;
import android.text.TextUtils;

import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.common.bean.SinaUserInfo;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ParamBuild;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.ResultStatus;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

/**
 * 处理网络请求
 */
public class LoginPresenter extends BasePresenter {

    public static final String TAG_LOGIN_BY_WX = "tag_login_by_wx";
    public static final String WX_STATE_LOGIN = "wx_login";

    private Context mCtx;
    private LoginView mIView;

    private String mTag;

    /**
     * Assigned only in getListener; null until that method has run.
     */
    private OnNetworkListener mListener;
    public static final String TAG_LOGIN_BY_WB = "tag_login_by_wb";
    public static final String TAG_LOGIN_BY_PWD = "tag_login_by_pwd";

    public LoginPresenter(LoginView view, Context ctx) {
        this.mCtx = ctx;
        this.mIView = view;
    }

    /**
     * The "login" tag is what makes onSuccessExt record the account ID after a successful login.
     */
    public void login(String phoneNum, String phoneCode) {
        mFilterMap.clear();
        mFilterMap.put("phone", phoneNum);
        mFilterMap.put("identityCode", phoneCode);
        setTag("login");

        asyncWithServerExt(ConstantUrls.USER_LOGIN, AccountInfo.class, mListener);
    }

    /**
     * The password goes through getPwdSign, so an empty one is sent unsigned.
     */
    public void loginByPwd(String account, final String pwd) {
        mFilterMap.clear();

        mFilterMap.put("phone", account);
        String pwdSign = getPwdSign(pwd);
        mFilterMap.put("password", pwdSign);

        setTag(TAG_LOGIN_BY_PWD);
        asyncWithServerExt(ConstantUrls.URL_PWD_LOGIN, AccountInfo.class, mListener);
    }

    /**
     * Expects a String payload rather than AccountInfo, so the ResultObject passed to refreshLogin
     * wraps a String.
     */
    public void loginByWX(String code) {
        mFilterMap.clear();
        mFilterMap.put("code", code);
        mFilterMap.put("appId", "WX_APP_ID_PLACEHOLDER");
        mFilterMap.put("state", WX_STATE_LOGIN);

        setTag(TAG_LOGIN_BY_WX);
        asyncWithServerExt(ConstantUrls.URL_LOGIN_BY_WX, String.class, mListener);
    }

    /**
     * Copies the Sina user fields as they are; null values from the getters go into the map
     * unchanged.
     */
    public void loginByWB(SinaUserInfo sinaUserInfo) {
        mFilterMap.clear();
        mFilterMap.put("uid", sinaUserInfo.getUid());
        mFilterMap.put("accessToken", sinaUserInfo.getAccessToken());
        mFilterMap.put("appKey", sinaUserInfo.getAppKey());
        mFilterMap.put("avatarLarge", sinaUserInfo.getAvatarLarge());
        mFilterMap.put("profileUrl", sinaUserInfo.getProfileUrl());
        mFilterMap.put("screenName", sinaUserInfo.getScreenName());

        setTag(TAG_LOGIN_BY_WB);
        asyncWithServerExt(ConstantUrls.URL_LOGIN_BY_WB, String.class, mListener);
    }

    /**
     * A type of 0 is left out of the request. asyncWithServer delivers the reply as a raw body to
     * onSuccess, which parses it only for the get_phone_code tag.
     */
    public void getPhoneCode(String phoneNum, int type) {
        mFilterMap.clear();
        mFilterMap.put("phone", phoneNum);
        if (type != 0) {
            mFilterMap.put("type", type);
        }
        setTag("get_phone_code");
        asyncWithServer(ConstantUrls.GET_SHORT_PHONE_CODE, mListener);
    }

    /**
     * 密码加密
     */
    private String getPwdSign(String pwd) {
        if (!TextUtils.isEmpty(pwd)) {
            String sign = ParamBuild.getSecurity(pwd, ResultStatus.MUM_KEY.getCode());
            return sign;
        }
        return pwd;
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
        this.mTag = tag;
    }

    @Override
    public String getTag() {
        return this.mTag;
    }

    /**
     * Each call builds a new listener and replaces mListener, so it must run before the request
     * methods.
     */
    @Override
    public OnNetworkListener getListener() {
        mListener = new OnNetworkListener() {
            @Override
            public void onSuccess(final String body, final String tag) {
                updateUI(new Runnable() {
                    @Override
                    public void run() {
                        if ("get_phone_code".equals(tag)) {
                            ResultObject result = JsonParse.parseNoClz(body);
                            mIView.refreshCode(result, tag);
                        }
                    }
                });
            }

            // Failures are dropped and the view gets no callback.
            @Override
            public void onFailure(String tag) {
            }

            @Override
            public void onSuccessExt(final ResultObject object, final String tag) {
                updateUI(new Runnable() {
                    @Override
                    public void run() {
                        mIView.refreshLogin(object, tag);

                        // The cast relies on login requesting AccountInfo.class. This check runs
                        // after refreshLogin, so the view sees the result before the account ID is
                        // updated.
                        if ("login".equals(tag) && object.getSuccess()) {
                            AccountInfo accountInfo = (AccountInfo) object.getObject();
                            DdbaseManager.updateAccountId(mCtx, accountInfo.getAccountId());
                        }
                    }
                });
            }
        };
        return mListener;
    }
}
