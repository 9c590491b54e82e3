/*
 * Requests the splash ad for a given client type and reports the answer to the view. getAdInfo
 * stores the type as clientType in mFilterMap, which getParams also returns, and sends the request
 * with results parsed as SplashAdInfo. A success goes to refreshView and a failure to showErrInfo
 * with the load_failed text. Both go through updateUI and both hide the loading dialog first.
 */
package com.sydenex.client.startup.presenter;

import android.content.Context;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.SplashAdInfo;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class SplashPresenter extends BasePresenter {
    public static final String TAG_GET_AD_PHOTO_INFO = "tag_get_ad_photo_info";
    private Context mContext;
    private String mTag;
    private OnNetworkListener mListener;

    /**
     * The context given here is the only one used, because setContext ignores its argument.
     */
    public SplashPresenter(Context context){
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
    public void setContext(Context context) {
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public String getTag() {
        return mTag;
    }
    
    public void getAdInfo(int type){
        setTag(TAG_GET_AD_PHOTO_INFO);
        // clientType is a fixed key in mFilterMap, so a later call overwrites the earlier value
        // instead of adding an entry.
        mFilterMap.put("clientType", type);
        asyncWithServerExt(ConstantUrls.GET_SPLASH_AD_INFO_URL, SplashAdInfo.class, getListener());
    }

    @Override
    public OnNetworkListener getListener() {
        if(mListener == null){
            mListener = new OnNetworkListener(){
                @Override
                public void onSuccess(String responseBody, String tag) {
                }

                @Override
                public void onFailure(final String tag) {
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            mIView.hideLoadingDlg();
                            mIView.showErrInfo(mContext.getString(R.string.load_failed),
                                    tag);
                        }
                    });
                }

                @Override
                public void onSuccessExt(final ResultObject result, final String tag) {

                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            mIView.hideLoadingDlg();
                            mIView.refreshView(result, tag);
                        }
                    });
                }
            };
        }
        return mListener;
    }
}
