/*
 * Loads and saves the supplementary information tied to a contract. getBlanknoteInfo sends
 * contractId and contractType, while addBlanknoteInfo sends whatever map the caller gives. Both
 * clear mFilterMap first, so keys from the previous request do not carry into the next. Each sets
 * its own tag, and the shared listener hands the raw, unparsed response body to the view's
 * refreshView with that tag, so the view can tell a load from a save.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;

import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 补充信息
 */
public class BTAdiditionalPresenter extends BasePresenter {

    private Context mCtx;
    private String mTag;

    private OnNetworkListener mListener;

    public void addBlanknoteInfo(Map<String, Object> params) {
        getView().showLoadingDlg();
        setTag("addBlanknoteInfo");

        // Clearing before copying means that a contractType left by getBlanknoteInfo, for example,
        // is dropped unless params carries its own.
        mFilterMap.clear();
        mFilterMap.putAll(params);

        asyncWithServer(ConstantUrls.ADD_BLANKNOTE_INFO, null);
    }

    public void getBlanknoteInfo(String contractId, int contractType) {
        getView().showLoadingDlg();
        setTag("getBlanknoteInfo");

        mFilterMap.clear();
        mFilterMap.put("contractId", contractId);
        mFilterMap.put("contractType", contractType);
        asyncWithServer(ConstantUrls.GET_BLANKNOTE_INFO, null);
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
        this.mTag = tag;
    }

    @Override
    public String getTag() {
        return mTag;
    }

    @Override
    public OnNetworkListener getListener() {
        // The listener is created once and cached; both request methods get their responses
        // through this same instance.
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(final String body, final String tag)  {
                    getView().hideLoadingDlg();

                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            // The body is passed as the raw string, so any parsing happens in the
                            // view.
                            getView().refreshView(body, tag);
                        }
                    });
                }

                @Override
                public void onFailure(String tag) {
                    // On failure only the dialog is hidden; no error message is shown.
                    getView().hideLoadingDlg();

                }

                @Override
                public void onSuccessExt(ResultObject object, String tag) {

                }
            };
        }
        return mListener;
    }

}
