/*
 * Collects and submits a user's month-pay certificate data, then starts a credit authorization
 * through CreditAuthHelper. getMonthPayCertificateInfo loads the stored CertificateBaseInfo for a
 * user. addMonthPayCertificateInfo posts the edited form and gets back a CertificateParams, the
 * same type whose appId, params and sign doCreditRequest hands to the authorization SDK. The two
 * network calls share the inherited parameter map mKeyMap and one lazily built listener, which
 * hides the loading dialog and forwards the result or an error to the view with a tag. The
 * authorization outcome reaches the view through the same refreshView and showErrInfo calls under
 * TAG_DO_CREDIT_REQUEST.
 */
package com.sydenex.client.deal.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;
import com.sydenex.client.R;
import com.sydenex.client.common.bean.CertificateBaseInfo;
import com.sydenex.client.common.bean.CertificateParams;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.CreditAuthHelper;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MonthPayCertificateInfoPresenter extends BasePresenter {

    /**
     * Typed as Activity because it serves both as the Context returned by getContext and as the
     * first argument to CreditAuthHelper.creditAuth.
     */
    private Activity mContext;
    private OnNetworkListener mListener;
    /**
     * Tag of the last network request started; each request method overwrites it before sending.
     */
    private String mTag;
    /**
     * Labels the view uses to tell outcomes apart: two for the network requests and one for the
     * authorization result.
     */
    public static final String TAG_GET_CERTIFICATE_INFO = "tag_get_certificate_info";
    public static final String TAG_ADD_CERTIFICATE_INFO = "tag_add_certificate_info";
    public static final String TAG_DO_CREDIT_REQUEST = "tag_do_credit_request";

    public MonthPayCertificateInfoPresenter(Activity context) {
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
     * Clearing mKeyMap first keeps parameters from an earlier request on this presenter out of
     * this one, so only userId is sent. The response is parsed as CertificateBaseInfo.
     */
    public void getMonthPayCertificateInfo(long userId) {
        setTag(TAG_GET_CERTIFICATE_INFO);
        mKeyMap.clear();
        mKeyMap.put("userId", userId);
        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.GET_REAL_NAME_INFO, CertificateBaseInfo.class, getListener());
    }

    /**
     * Only two fields are optional. An id of 0 is left out, and certPath is left out when it is
     * null or empty (TextUtils.isEmpty covers both). Every other field is sent exactly as its
     * getter returns it, null included. The response is parsed as CertificateParams, the type
     * doCreditRequest takes.
     */
    public void addMonthPayCertificateInfo(CertificateBaseInfo info) {
        setTag(TAG_ADD_CERTIFICATE_INFO);
        mKeyMap.clear();
        if (info.getId() != 0) {
            mKeyMap.put("id", info.getId());
        }
        mKeyMap.put("userId", info.getUserId());
        mKeyMap.put("certType", info.getCertType());
        mKeyMap.put("certNo", info.getCertNo());
        if (!TextUtils.isEmpty(info.getCertPath())) {
            mKeyMap.put("certPath", info.getCertPath());
        }
        mKeyMap.put("realName", info.getRealName());
        mKeyMap.put("income", info.getIncome());
        mKeyMap.put("companyName", info.getCompanyName());
        mKeyMap.put("companyPhone", info.getCompanyPhone());
        mKeyMap.put("contactType", info.getContactType());
        mKeyMap.put("contactName", info.getContactName());
        mKeyMap.put("contactPhone", info.getContactPhone());
        mKeyMap.put("isCertificated", info.getIsCertificated());
        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.ADD_REAL_NAME_INFO, CertificateParams.class, getListener());
    }

    /**
     * Passes the appId, params and sign from a CertificateParams, plus an empty extra-parameter
     * map, to the SDK. No loading dialog is shown here. The outcome reaches the view only through
     * the three callbacks or the catch block, and every path uses TAG_DO_CREDIT_REQUEST.
     */
    public void doCreditRequest(CertificateParams params) {
        Map<String, String> extParams = new HashMap<String, String>();
        try {
            CreditAuthHelper.creditAuth(mContext, params.getAppId(),
                    params.getParams(), params.getSign(), extParams, new ICreditListener() {
                        @Override
                        public void onComplete(Bundle retBundle) {
                            // The returned bundle is only logged. Success is reported with a new
                            // ResultObject marked successful, which carries no data from the
                            // bundle.
                            if (retBundle != null) {
                                Set<String> retKeys = retBundle.keySet();
                                for (String key : retKeys) {
                                    LogUtils.d("zl", key + " = " + retBundle.getString(key));
                                }
                            }
                            ResultObject ro = new ResultObject();
                            ro.setSuccess(true);
                            mIView.refreshView(ro, TAG_DO_CREDIT_REQUEST);
                        }

                        @Override
                        public void onError(Bundle retBundle) {
                            // Joins every value in the error bundle with commas. For example,
                            // values a and b build "a,b,", which is trimmed to "a,b". A null or
                            // empty bundle leaves the builder empty, so the view gets only the
                            // prefix.
                            StringBuilder sb = new StringBuilder();
                            if (retBundle != null) {
                                Set<String> retKeys = retBundle.keySet();
                                for (String key : retKeys) {
                                    LogUtils.d("zl", "DemoPresenterImpl.doCreditAuthRequest onError() "
                                            + key + " = " + retBundle.getString(key));
                                    sb.append(retBundle.getString(key) + "," );
                                }
                                // drop the trailing separator
                                if (sb.length() > 0) {
                                    sb.replace(sb.length()-1, sb.length(), "");
                                }
                            }
                            mIView.showErrInfo("授权错误:" + sb.toString(), TAG_DO_CREDIT_REQUEST);
                        }

                        @Override
                        public void onCancel() {
                            LogUtils.d("zl", "DemoPresenterImpl.doCreditAuthRequest.onCancel.");
                            // Cancelling goes through showErrInfo with a fixed message, so the
                            // view handles it on the same path as failures.
                            mIView.showErrInfo("授权取消", TAG_DO_CREDIT_REQUEST);
                        }
                    });
        } catch (Exception e) {
            // An exception while starting authorization is logged and reported to the view.
            LogUtils.e("zl","DemoPresenterImpl.doCreditAuthRequest.exception="+e.toString());
            mIView.showErrInfo("授权错误:" + e.getMessage(), TAG_DO_CREDIT_REQUEST);
        }
    }

    /**
     * The listener is built once and reused by both network requests. Both outcomes hide the
     * loading dialog that the request methods open, and the view work is handed to updateUI.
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
                            // The ResultObject is passed on without a null or success check, so
                            // refreshView must deal with those cases.
                            mIView.refreshView(object, tag);
                        }
                    });
                }
            };
        }
        return mListener;
    }

}
