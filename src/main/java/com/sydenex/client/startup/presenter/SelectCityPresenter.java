/*
 * Loads the city list from the server and retries on failure until a request succeeds or requests
 * are cancelled. Each failure schedules one new getCityList call 3 s later on a fresh Timer. Each
 * success cancels any pending retry and passes the result to the view through updateUI. setContext
 * must be called before getCityList, since nothing else shown sets the context used for the
 * request.
 */
package com.sydenex.client.startup.presenter;

import android.content.Context;

import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class SelectCityPresenter extends BasePresenter {

    private final String TAG_SELECT_CITY = "SelectCityPresenter";

    private String mTag;
    private Context mContext;
    private OnNetworkListener mListener;
    private Timer mTimer;

    /**
     * Clears the shared params so nothing from an earlier call is sent, tags the call and answers
     * through the shared listener, with results parsed as CityEntity.
     */
    public void getCityList() {
        mKeyMap.clear();
        setTag(TAG_SELECT_CITY);
        NetworkUtils.asyncWithServerExt(mContext, ConstantUrls.GET_CITYLIST_URL, mKeyMap, getTag(), getListener(), CityEntity.class,
                true);
    }
    
    /**
     * Any earlier timer is cancelled first, so at most one retry is pending; the retry fires once,
     * 3000 ms later, on the Timer thread.
     */
    private void startTimer(){
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                getCityList();
            }
        };
        stopTimer();
        mTimer = new Timer();
        mTimer.schedule(timerTask, 3000);
    }
    
    /**
     * Cancels but keeps the reference; startTimer always replaces it, so a cancelled Timer is
     * never scheduled again.
     */
    private void stopTimer(){
        if(mTimer != null){
            mTimer.cancel();
        }
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        stopTimer();
    }

    @Override
    public HashMap<String, Object> getParams() {
        return mKeyMap;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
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
        // Built once and reused, so every request from this presenter reports to the same
        // listener.
        if (mListener == null) {
            mListener = new OnNetworkListener() {

                @Override
                public void onSuccess(String response, String tag) {
                }

                @Override
                public void onFailure(String tag) {
                    // Each failure schedules the next attempt, so attempts repeat every 3 s until
                    // one succeeds or cancelRequests runs.
                    startTimer();
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            mIView.hideLoadingDlg();
                        }
                    });
                }

                @Override
                public void onSuccessExt(final ResultObject ro, final String tag) {
                    stopTimer();
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            mIView.hideLoadingDlg();
                            mIView.refreshView(ro, tag);
                        }
                    });
                }
            };
        }
        return mListener;
    }
}
