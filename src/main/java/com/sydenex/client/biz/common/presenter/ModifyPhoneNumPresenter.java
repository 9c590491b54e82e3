/*
 * Requests a phone verification code and changes the account's phone number. Each method clears
 * mFilterMap, fills it and sets a tag before sending it, and getParams returns that map. Requests
 * pass the mListener field, which getListener creates, so getListener must run first. Replies to
 * both tags are parsed with parseNoClz and handed to the view.
 */
package com.sydenex.client.biz.common.presenter;

import android.content.Context;

import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class ModifyPhoneNumPresenter extends BasePresenter {
    private Context mCtx;
    private OnNetworkListener mListener;
    private String mTag;

    public void getPhoneCode(String phoneNum, int type) {
        mFilterMap.clear();
        mFilterMap.put("phone", phoneNum);
        // A type of 0 leaves the key out entirely. For example, type 0 sends only phone, while
        // type 2 sends phone and type 2.
        if (type != 0) {
            mFilterMap.put("type", type);
        }
        setTag("get_phone_code");
        // mListener is null until getListener has run, and this call passes the field as it is.
        asyncWithServer(ConstantUrls.GET_PHONE_CODE, mListener);
    }

    public void modPhoneNum(String oldPhone, String oldCode, String newPhone, String newCode) {
        mFilterMap.clear();
        mFilterMap.put("oldPhone", oldPhone);
        // Each code is sent alongside its own number: identityCode1 belongs to oldPhone and
        // identityCode2 belongs to newPhone.
        mFilterMap.put("identityCode1", oldCode);
        mFilterMap.put("newPhone", newPhone);
        mFilterMap.put("identityCode2", newCode);
        setTag("mod_account_phone");
        asyncWithServer(ConstantUrls.MOD_ACCOUNT_USERPHONE, mListener);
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
        mListener = new OnNetworkListener() {
            @Override
            public void onSuccess(final String body, final String tag) {
                updateUI(new Runnable() {
                    @Override
                    public void run() {
                        // Both tags are parsed the same way and differ only in the tag forwarded
                        // to the view.
                        if ("get_phone_code".equals(tag)) {
                            final ResultObject result = JsonParse.parseNoClz(body);
                            getView().refreshView(result, tag);
                        }
                        if ("mod_account_phone".equals(tag)) {
                            final ResultObject result = JsonParse.parseNoClz(body);
                            getView().refreshView(result, tag);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String tag) {

            }

            @Override
            public void onSuccessExt(ResultObject object, String tag) {

            }
        };

        return mListener;
    }
}
