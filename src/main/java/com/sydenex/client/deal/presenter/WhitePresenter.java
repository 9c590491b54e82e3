/*
 * Drives a payment screen for a contract. It loads bank card and supplementary info, payment
 * details and a preview, requests a mobile verification code, and submits a payment. Each request
 * method shows the loading dialog, sets its own tag, calls resetParams, fills mFilterMap and
 * starts asyncWithServer against its URL. The shared listener hides the dialog and passes the raw
 * body with the tag to refreshView, so the view branches on tags such as PAY_DETAIL or ADD_PAY.
 * Failures reach showErrInfo with an empty message and the tag. refreshBtnWord reuses refreshView
 * without any request to pass a flag string.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;
import android.util.Log;

import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class WhitePresenter extends BasePresenter {

    private Context mCtx;
    private String mTag;

    private OnNetworkListener mListener;

    public void refreshBtnWord(final String flagStr) {

        // No network call is made: an empty ResultObject is sent with flagStr as the tag, so the
        // view receives the flag the same way it receives a response tag.
        updateUI(new Runnable() {
            @Override
            public void run() {
                getView().refreshView(new ResultObject(), flagStr);
            }
        });
    }

    public void bankCardAndSupplementInfo(String contractId, int contractType) {
        getView().showLoadingDlg();
        setTag("BANK_CARD_AND_SUPPLE_MENTINFO");
        // resetParams runs before the puts, so it cannot wipe the keys added below.
        resetParams();
        mFilterMap.put("contractId", contractId);
        mFilterMap.put("contractType", contractType);
        asyncWithServer(ConstantUrls.GET_BANKCARDANDSUPPLEMENTINFO,null);
    }

    public void payDetail(String contractId,String payPlanId, int payChannel) {
        getView().showLoadingDlg();
        setTag("PAY_DETAIL");
        resetParams();
        mFilterMap.put("contractId", contractId);
        mFilterMap.put("payPlanId", payPlanId);
        mFilterMap.put("payChannel", payChannel);
        asyncWithServer(ConstantUrls.GET_PAYDETAIL,null);
    }

    public void getVerifyNum(String contractId,String bankCardTailNum,String mobile,
                                int verifyType,int payChannel) {
        getView().showLoadingDlg();
        setTag("MOBILE_MESSAGE_VERFYCODE");
        resetParams();
        mFilterMap.put("contractId", contractId);
        mFilterMap.put("bankCardTailNum", bankCardTailNum);
        mFilterMap.put("mobile", mobile);
        // usePurpose is fixed rather than taken from a parameter, while verifyType and payChannel
        // come from the caller.
        mFilterMap.put("usePurpose", 1);
        mFilterMap.put("verifyType", verifyType);
        mFilterMap.put("payChannel", payChannel);
        // contractType is read from DdbaseManager using mCtx, which only setContext assigns in
        // this class, so setContext must have been called before this method.
        mFilterMap.put("contractType", DdbaseManager.getOperateMode(mCtx));

        asyncWithServer(ConstantUrls.GET_MOBILEMESSAGEVERIFYCODE,null);
    }

    public void addPayInfo(HashMap<String, Object> params) {
        getView().showLoadingDlg();
        setTag("ADD_PAY");
        resetParams();

        // The caller's entries are copied in after the reset, so the caller decides every key this
        // request adds.
        mFilterMap.putAll(params);

        asyncWithServer(ConstantUrls.ADD_PAY,null);
    }

    public void getBlanknotePreview(String contractId) {
        getView().showLoadingDlg();
        setTag("GET_BTXY");
        resetParams();
        mFilterMap.put("contractId", contractId);
        // As in getVerifyNum, contractType is derived from mCtx here, whereas
        // bankCardAndSupplementInfo takes it as an argument.
        mFilterMap.put("contractType", DdbaseManager.getOperateMode(mCtx));
        asyncWithServer(ConstantUrls.GET_BLANKNOTEPREVIEW,null);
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
        // The listener is built once and shared by all five request methods, which is why the tag
        // is the only way to tell their responses apart.
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(final String body, final String tag)  {
                    getView().hideLoadingDlg();
                    Log.d("aaa", "tag:"+tag);
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            getView().refreshView(body, tag);
                        }
                    });
                }

                @Override
                public void onFailure(final String tag) {
                    getView().hideLoadingDlg();
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            // The message is empty; the view gets only the tag and decides how to
                            // report which request failed.
                            getView().showErrInfo("", tag);
                        }
                    });
                }

                @Override
                public void onSuccessExt(ResultObject object, String tag) {

                }
            };
        }
        return mListener;
    }

}
