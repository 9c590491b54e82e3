/*
 * Fetches and cancels a contract that is being signed, and reports results to a ContractDetailView
 * supplied in the constructor rather than to getView. Both requests replace the contents of
 * mFilterMap with the caller's params and set a distinct tag before starting. The fetch goes
 * through asyncWithServerExt with the SigningContract class and the listener from getListener,
 * while the cancel goes through asyncWithServer with the mListener field. The listener forwards
 * either a body parsed without a target class or a ResultObject it is given to refreshData via
 * updateUI, and the tag tells the two requests apart.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;
import android.os.Handler;

import com.sydenex.client.common.bean.SigningContract;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.sydenex.client.deal.view.ContractDetailView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.HashSet;

public class SignMainPresenter extends BasePresenter {

    public HashMap<String, Object> mKeyMap = new HashMap<String, Object>();
    /**
     * This field has the same name as the map the other presenters inherit, so inside this class
     * mFilterMap and getParams refer to this map.
     */
    public HashMap<String, Object> mFilterMap = new HashMap<String, Object>();

    private ContractDetailView contractDetailView;
    private Context mCtx;
    public Handler mHandler = new Handler();

    private String mTag;
    private int mCityId;
    private OnNetworkListener mListener;
    private HashSet<String> mTagList = new HashSet<String>();

    public SignMainPresenter(ContractDetailView contractDetailView, Context ctx) {
        this.contractDetailView = contractDetailView;
        this.mCtx = ctx;
        // The constructor assigns fresh instances again, replacing the ones created by the field
        // initialisers.
        this.mFilterMap = new HashMap<String, Object>();
        this.mHandler = new Handler();
    }

    public void getSigningContract(HashMap<String, Object> params) {
        // Clearing first leaves only the caller's keys in the map for this request.
        mFilterMap.clear();
        mFilterMap.putAll(params);
        setTag("TAG_GET_SIGNING_CONTRACT");
        asyncWithServerExt(ConstantUrls.DEAL_GET_SIGNING_CONTRACT, SigningContract.class, getListener(), false);
    }

    public void cancelSigningContract(HashMap<String, Object> params) {
        mFilterMap.clear();
        mFilterMap.putAll(params);

        setTag("TAG_CANCEL_SIGNING_CONTRACT");
        asyncWithServer(ConstantUrls.DEAL_CANCEL_SIGNING_CONTRACT, mListener);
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
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(final String body, final String tag)  {
                    // The body is parsed with parseNoClz, without a target class, and kept final
                    // so the Runnable can capture it.
                    final ResultObject ro = JsonParse.parseNoClz(body);
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            contractDetailView.refreshData(ro, tag);
                        }
                    });
                }

                @Override
                public void onFailure(String tag) {
                    contractDetailView.hideLoadingDlg();
                    contractDetailView.showErrInfo("网络错误", tag);
                }

                @Override
                public void onSuccessExt(final ResultObject object, final String tag) {
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            contractDetailView.refreshData(object, tag);
                        }
                    });
                }
            };
        }

        return mListener;
    }
}
