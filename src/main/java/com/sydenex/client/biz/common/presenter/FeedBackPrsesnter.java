/*
 * Sends user feedback text, with an optional mobile number, to the feedback endpoint and passes
 * the parsed reply to the view. The request body is built in mFilterMap, which getParams returns.
 * The request is tagged "my_feedback", and the listener handles only replies with that tag.
 */
package com.sydenex.client.biz.common.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

/**
 * 意见反馈
 *
 */
public class FeedBackPrsesnter extends BasePresenter {
    private Context mCtx;
    private String mTag;
    private OnNetworkListener mListener;

    /**
     * mListener is assigned only inside getListener, so this request uses the listener from the
     * most recent getListener call.
     */
    public void feedBack(String content, String mobile) {
        mFilterMap.clear();
        mFilterMap.put("content", content);
        // A null or empty mobile is left out of the request rather than sent as a blank value.
        if (!TextUtils.isEmpty(mobile)) {
            mFilterMap.put("mobile", mobile);
        }
        setTag("my_feedback");
        asyncWithServer(ConstantUrls.MY_FEEDBACK, mListener);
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

    @Override
    public OnNetworkListener getListener() {
        // Each call builds and stores a new listener instead of reusing the one from a previous
        // call.
        mListener = new OnNetworkListener() {
            @Override
            public void onSuccess(final String body, final String tag) {
                updateUI(new Runnable() {
                    @Override
                    public void run() {
                        // The body is parsed with JsonParse.parseNoClz inside the UI runnable, and
                        // the result goes to refreshView under the same tag.
                        if ("my_feedback".equals(tag)) {
                            ResultObject resultObject = JsonParse.parseNoClz(body);
                            getView().refreshView(resultObject, tag);
                        }
                    }
                });
            }

            @Override
            public void onSuccessExt(ResultObject object, String tag) {

            }

            @Override
            public void onFailure(String tag) {

            }
        };
        return mListener;
    }
}
