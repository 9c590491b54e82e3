/*
 * Builds registration parameters in the inherited mFilterMap, tags the request and starts an
 * asynchronous server call that parses into AccountInfo, with this object as its network listener.
 * The failure and extended-success callbacks are wrapped in updateUI runnables. These forward to
 * the view's showErrInfo or refreshView, passing the tag along.
 */
package com.sydenex.client.account.register;

import android.content.Context;

import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class UserRegisterPresenter extends BasePresenter implements OnNetworkListener {

    private static final String TAG = "UserRegisterPresenter";

    private static final String TAG_NET_REGISTER = "user_register";


    private Context mContext;
    private String mTag;

    @Override
    public HashMap<String, Object> getParams() {
        // Returns the shared mFilterMap itself rather than a copy, so its contents change whenever
        // register runs again.
        return mFilterMap;
    }

    /**
     * register
     */
    public void register(String phone, String password, int from, String identityCode) {
        // Cleared first so that keys from an earlier request are not sent again.
        mFilterMap.clear();
        mFilterMap.put("phone", phone);
        mFilterMap.put("password", password);
        mFilterMap.put("from", from);
        mFilterMap.put("identityCode", identityCode);

        // Set before the async call so that getTag names this request while it is in flight.
        setTag(TAG_NET_REGISTER);

        asyncWithServerExt(ConstantUrls.URL_USER_REGISTER, AccountInfo.class, UserRegisterPresenter.this);
    }


    @Override
    public void onFailure(final String tag) {
        updateUI(new Runnable() {
            @Override
            public void run() {
                // Only the tag carries information here, because the message is always empty.
                getView().showErrInfo("", tag);
            }
        });
    }

    @Override
    public void onSuccess(final String result, String tag) {
    }


    @Override
    public void onSuccessExt(final ResultObject result, final String tag) {
        updateUI(new Runnable() {
            @Override
            public void run() {
                getView().refreshView(result, tag);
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
