/*
 * Requests the month-pay certificate result for an account and hands it to the view.
 * getMonthPayCertificateResult fills the inherited parameter map, shows the loading dialog and
 * sends the request, with the response parsed as CertificateResult. The lazily built listener
 * closes the dialog and passes either the result or a load-failed message, with its tag, to the
 * view.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.CertificateResult;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class MonthPayCertificateLoadingPresenter extends BasePresenter{

    private Context mContext;
    private OnNetworkListener mListener;
    private String mTag;
    public static final String TAG_GET_CERTIFICATE_RESULT = "tag_get_certificate_result";

    public MonthPayCertificateLoadingPresenter(Context context) {
        mContext = context;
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

    @Override
    public HashMap<String, Object> getParams() {
        return mKeyMap;
    }

    /**
     * Clearing mKeyMap first means only accountId is sent. The request is tagged
     * TAG_GET_CERTIFICATE_RESULT so the view can recognise its result.
     */
    public void getMonthPayCertificateResult(String accountId) {
        setTag(TAG_GET_CERTIFICATE_RESULT);
        mKeyMap.clear();
        mKeyMap.put("accountId", accountId);
        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.GET_DDRISK_CALCULATE_LICENSE, CertificateResult.class, getListener());
    }

    /**
     * One listener is created on first use and reused for later requests. A failure shows the
     * load_failed string resource. A success reaches refreshView with no null or success check.
     */
    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String body, String tag) {

                }

                @Override
                public void onFailure(String tag) {
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            mIView.hideLoadingDlg();
                            mIView.showErrInfo(mContext.getString(R.string.load_failed), tag);
                        }
                    });
                }

                @Override
                public void onSuccessExt(final ResultObject object, final String tag) {
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            mIView.hideLoadingDlg();
                            mIView.refreshView(object, tag);
                        }
                    });
                }
            };
        }
        return mListener;
    }

}
