/*
 * Asks the server which month-pay step an account has reached and sends the user to the matching
 * screen. It does not extend BasePresenter. Instead it builds its own parameter map per call,
 * sends it through NetworkUtils.asyncWithServerExt, and posts the callbacks through a Handler
 * before touching the view. The flag in the returned CertificateResult picks the target: the
 * introduction screen, the certificate application screen, the rent record screen, or a callback
 * on the hosting view. The constructor builds the listener, so it already exists by the time
 * getMonthPayFlag can be called.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.view.IHouseInfoView;
import com.sydenex.client.common.bean.CertificateResult;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.deal.ac.MonthPayCertificateApplyActivity;
import com.sydenex.client.deal.ac.MonthPayIntroduceActivity;
import com.sydenex.client.deal.ac.MonthPayRentRecordActivity;
import com.sydenex.client.oldbiz.view.IOldHomeView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.utils.NetworkUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class MonthPayGoFlagPresenter {

    private OnNetworkListener mOnNetworkListener;
    private Context mContext;
    private IBaseView mIView;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * presenter and throws if that thread has none. Both callbacks post their view work here.
     */
    private Handler mHandler = new Handler();

    public static final String TAG_GET_MONTH_PAY_FLAG = "monthPayFlag";

    public MonthPayGoFlagPresenter(Context mContext, IBaseView mIView) {
        this.mContext = mContext;
        this.mIView = mIView;
        setNetWorkListener();
    }

    /**
     * A new map per call means no parameters carry over between requests. The response type
     * CertificateResult is what the success callback later casts object.getObject() to.
     */
    public void getMonthPayFlag(String accountId) {
        HashMap<String, Object> keyMap = new HashMap<String, Object>();
        keyMap.put("accountId", accountId);
        mIView.showLoadingDlg();
        NetworkUtils.asyncWithServerExt(mContext, ConstantUrls.GET_MONTH_PAY_FLAG,
                keyMap, TAG_GET_MONTH_PAY_FLAG, mOnNetworkListener, CertificateResult.class, false, null);
    }

    private void setNetWorkListener() {
        mOnNetworkListener = new OnNetworkListener() {
            @Override
            public void onSuccess(String body, String tag) {

            }

            @Override
            public void onFailure(final String tag) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIView.hideLoadingDlg();
                        mIView.showErrInfo(mContext.getString(R.string.load_failed), tag);
                    }
                });
            }

            // Three checks run in order, and each one stops with an error message: a null result,
            // an unsuccessful result (which shows the server's message), and a missing
            // CertificateResult payload. Only a result that passes all three reaches the flag
            // switch and refreshView.
            @Override
            public void onSuccessExt(final ResultObject object, final String tag) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIView.hideLoadingDlg();
                        if (null == object) {
                            mIView.showErrInfo(mContext.getString(R.string.load_failed), tag);
                            return;
                        }
                        if (!object.getSuccess()) {
                            mIView.showErrInfo(object.getMessage(), tag);
                            return;
                        }
                        CertificateResult certificateResult = (CertificateResult) object.getObject();
                        if (null == certificateResult) {
                            mIView.showErrInfo(mContext.getString(R.string.load_failed), tag);
                            return;
                        }
                        // Flag routing works as follows. 1 opens the introduction screen, or the
                        // application screen if the context already is that introduction screen. 2
                        // to 5 open the application screen. 6 opens the rent record for the
                        // returned contract id. 7 notifies the view if it implements IOldHomeView
                        // or IHouseInfoView, or both. Any other value starts nothing; flag 0, for
                        // example, only reaches refreshView.
                        switch (certificateResult.getFlag()) {
                            case 1:
                                // Checking the current context keeps flag 1 from opening the
                                // introduction screen on top of itself; from there the user moves
                                // on to the application screen instead.
                                if (mContext instanceof MonthPayIntroduceActivity) {
                                    startMonthPayApplyActivity(certificateResult);
                                } else {
                                    startMonthPayIntroduceActivity(certificateResult);
                                }
                                break;
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                                startMonthPayApplyActivity(certificateResult);
                                break;
                            case 6:
                                startMonthPayRentRecordActivity(certificateResult.getContractId());
                                break;
                            case 7:
                                if (mIView instanceof IOldHomeView) {
                                    ((IOldHomeView) mIView).getMonthPayFlagSuccess(certificateResult);
                                }

                                if(mIView instanceof IHouseInfoView){
                                    ((IHouseInfoView) mIView).getMonthPayFlagSuccess(certificateResult);
                                }
                                break;
                        }
                        // Runs after the switch for every flag value, so the view also gets the
                        // result when a screen has been started.
                        mIView.refreshView(object, tag);
                    }
                });
            }
        };
    }

    /**
     * Puts a fixed title and the whole CertificateResult into the intent, under the keys title and
     * certificateResult.
     */
    private void startMonthPayIntroduceActivity(CertificateResult certificateResult) {
        Intent intent = new Intent(mContext,MonthPayIntroduceActivity.class);
        intent.putExtra("title", "申请月付资质");
        intent.putExtra("certificateResult", certificateResult);
        mContext.startActivity(intent);
    }

    private void startMonthPayApplyActivity(CertificateResult certificateResult) {
        Intent certificateApplyIntent = new Intent(mContext,MonthPayCertificateApplyActivity.class);
        certificateApplyIntent.putExtra("certificateResult", certificateResult);
        mContext.startActivity(certificateApplyIntent);
    }

    /**
     * Only the contract id is passed, under the key contractId.
     */
    private void startMonthPayRentRecordActivity(String contractId) {
        Intent rentPayIntent = new Intent(mContext,MonthPayRentRecordActivity.class);
        rentPayIntent.putExtra("contractId", contractId);
        mContext.startActivity(rentPayIntent);
    }

}
