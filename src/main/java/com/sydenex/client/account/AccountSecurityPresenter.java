/*
 * Turns the activity's bind, unbind and account-info actions into asynchronous server calls. Each
 * call clears the shared mFilterMap, fills its request parameters, stores a tag in mTag, and
 * starts asyncWithServerExt with this presenter as the listener; getParams returns that same map.
 * Replies come back through onSuccessExt or onFailure and go through updateUI to the view's
 * refreshView or showErrInfo together with the tag. The map and tag are shared fields, so each
 * call overwrites the previous call's parameters and tag.
 */
package com.sydenex.client.account;

import android.content.Context;

import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.common.bean.SinaUserInfo;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;

import java.util.HashMap;

public class AccountSecurityPresenter extends BasePresenter implements OnNetworkListener {

    private static final String TAG = "AccountSecurityPresenter";
        // tag's
    public static final String TAG_BIND_WX = "tag_bind_wx";
    /**
     * The activity compares these tags in refreshView to route replies; TAG_GET_ACCOUNT_INFO marks
     * the reply that ends the refresh after a bind or unbind.
     */
    public static final String TAG_UNBIND_WX = "tag_unbind_wx";
    public static final String TAG_UNBIND_WB = "tag_unbind_wb";
    public static final String TAG_BIND_WB = "tag_bind_wb";
    public static final String TAG_GET_ACCOUNT_INFO = "tag_get_account_info";

    /**
     * Must equal the state the activity puts into its WeChat SendAuth request.
     */
    public static final String WX_STATE_LOGIN = "wx_login";

    /**
     * Set through setContext and used to read the stored user id; it stays null until then.
     */
    private Context mContext;
    private String mTag;

    @Override
    public HashMap<String, Object> getParams() {
        return mFilterMap;
    }

    /**
     * Sends the Weibo uid, token, app key and profile fields taken from ShareSDK; the reply is
     * parsed as AccountInfo.
     */
    public void bindWB(SinaUserInfo sinaUserInfo) {
        mFilterMap.clear();

        mFilterMap.put("uid", sinaUserInfo.getUid());
        mFilterMap.put("accessToken", sinaUserInfo.getAccessToken());
        mFilterMap.put("appKey",sinaUserInfo.getAppKey());
        mFilterMap.put("avatarLarge", sinaUserInfo.getAvatarLarge());
        mFilterMap.put("profileUrl", sinaUserInfo.getProfileUrl());
        mFilterMap.put("screenName", sinaUserInfo.getScreenName());
        this.setTag(TAG_BIND_WB);
        asyncWithServerExt(ConstantUrls.URL_BIND_WB_ACCOUNT_ON_LOGIN, AccountInfo.class, this);
    }

    public void unBindWB() {
        mFilterMap.clear();
        this.setTag(TAG_UNBIND_WB);
        asyncWithServerExt(ConstantUrls.URL_UNBIND_WB_ACCOUNT, AccountInfo.class, this);
    }

    /**
     * Sends the one-time WeChat auth code with the stored user id and the fixed state; the reply
     * is parsed as String, and the view uses only its code and message.
     */
    public void bindWX(String code) {
        mFilterMap.clear();
        String accountId = SharedPreferenceManager.getInstance(mContext).getUserId();
        mFilterMap.put("appId", "YOUR_WECHAT_APP_ID");
        mFilterMap.put("accountId", accountId);
        mFilterMap.put("code", code);
        mFilterMap.put("state",WX_STATE_LOGIN);
        this.setTag(TAG_BIND_WX);
        LogUtils.d("lchj", "url:"+ConstantUrls.URL_BIND_WX_ACCOUNT_ON_LOGIN);
        asyncWithServerExt(ConstantUrls.URL_BIND_WX_ACCOUNT_ON_LOGIN, String.class, this);
    }

    public void unBindWX() {
        mFilterMap.clear();
        String accountId = SharedPreferenceManager.getInstance(mContext).getUserId();
        mFilterMap.put("appId", "YOUR_WECHAT_APP_ID");
        mFilterMap.put("accountId", accountId);
        this.setTag(TAG_UNBIND_WX);
        asyncWithServerExt(ConstantUrls.URL_UNBIND_WX_ACCOUNT, String.class, this);
    }

    @Override
    public void onFailure(final String tag) {
        LogUtils.d("lchj", "onFailure");
        this.updateUI(new Runnable() {

            @Override
            public void run() {
                // The empty message makes the view re-enable its rows without showing a toast.
                getView().showErrInfo("",tag);
            }
        });
    }

    public void getUserInfo() {
        mFilterMap.clear();
        this.setTag(TAG_GET_ACCOUNT_INFO);
        asyncWithServerExt(ConstantUrls.GET_ACCOUNT_BASICINFO, AccountInfo.class,
                this);
    }
    @Override
    public void onSuccess(String body, final String tag) {
        // Only logs; the view is updated from onSuccessExt.
        LogUtils.d("lchj", "onSuccess");
    }

    @Override
    public void onSuccessExt(final ResultObject object,final String tag) {
        LogUtils.d("lchj", "onSuccessExt");
        // The view update goes through updateUI rather than calling the view directly from the
        // network callback.
        this.updateUI(new Runnable() {

            @Override
            public void run() {
               getView().refreshView(object,tag);
            }
        });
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
        return this;
    }

}
