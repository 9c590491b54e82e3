/*
 * Loads rent payment records, payment details and agreement pages for a month-pay contract, and
 * submits a caller-built payment map. Each request method sets its tag, replaces the contents of
 * the inherited parameter map and shows the loading dialog. It then sends the request with its own
 * response type: RentPayRecord, PayDetailSelect, HtmlUrl or JDBuy. All of them share one lazily
 * built listener, which closes the dialog and hands the result or a load-failed message, with the
 * tag, to the view.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.HtmlUrl;
import com.sydenex.client.common.bean.JDBuy;
import com.sydenex.client.common.bean.PayDetailSelect;
import com.sydenex.client.common.bean.RentPayRecord;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class MonthPayRentPresenter extends BasePresenter {

    private Context mContext;
    private OnNetworkListener mListener;
    private String mTag;

    public static final String TAG_GET_MONTH_PAY_RENT_RECORD = "tag_get_month_pay_rent_record";
    public static final String TAG_GET_MONTH_PAY_SOME_RENT_DETAIL = "tag_get_month_pay_some_rent_detail";
    public static final String TAG_GET_MONTH_PAY_EACH_RENT_DETAIL = "tag_get_month_pay_each_rent_detail";
    public static final String TAG_GET_MONTH_PAY_PROTOCOL = "tag_get_month_pay_protocol";
    public static final String TAG_ADD_WX_PAY_INFO = "tag_add_wx_pay_info";

    public MonthPayRentPresenter(Context mContext) {
        this.mContext = mContext;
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
     * Sends both contractId and tenantId; the response is parsed as RentPayRecord.
     */
    public void getMonthPayRentRecordInfo(String contractId, String tenantId) {
        setTag(TAG_GET_MONTH_PAY_RENT_RECORD);
        mKeyMap.clear();
        mKeyMap.put("contractId", contractId);
        mKeyMap.put("tenantId",tenantId);
        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.GET_PAY_RENT_RECORD, RentPayRecord.class, getListener());
    }

    /**
     * Uses the same PayDetailSelect response type as getMonthPaySomeRentDetail, so the view
     * separates the two by tag. This one is keyed by contract, the other by a single payment
     * entry.
     */
    public void getMonthPayEachRentDetail(String contractId) {
        setTag(TAG_GET_MONTH_PAY_EACH_RENT_DETAIL);
        mKeyMap.clear();
        mKeyMap.put("contractId", contractId);
        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.GET_AVERAGE_PAY_DETAIL, PayDetailSelect.class, getListener());
    }

    /**
     * Looks up the detail of one payment entry. The id is sent under the key ddwhiltePayInfoId.
     */
    public void getMonthPaySomeRentDetail(String id) {
        setTag(TAG_GET_MONTH_PAY_SOME_RENT_DETAIL);
        mKeyMap.clear();
        mKeyMap.put("ddwhiltePayInfoId", id);
        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.GET_SOME_PAY_DETAIL, PayDetailSelect.class, getListener());
    }

    /**
     * type is sent as agreementType alongside the contract id, and the page address comes back as
     * HtmlUrl.
     */
    public void getMonthPayProtocol(String contractId, int type) {
        setTag(TAG_GET_MONTH_PAY_PROTOCOL);
        mKeyMap.clear();
        mKeyMap.put("contractId", contractId);
        mKeyMap.put("agreementType", type);
        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.GET_MONTH_PAY_AGREEMENT, HtmlUrl.class, getListener());
    }

    /**
     * The caller's entries are copied in after resetParams, and any key already present is
     * overwritten. Because putAll copies entries, changing keyMap after this call does not alter
     * what was queued. A null keyMap makes putAll throw a NullPointerException before the loading
     * dialog is shown.
     */
    public void addWxPayInfo(HashMap<String, Object> keyMap) {
        setTag(TAG_ADD_WX_PAY_INFO);
        resetParams();
        mKeyMap.putAll(keyMap);
        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.ADD_WX_PAY_INFO, JDBuy.class, getListener());
    }

    /**
     * One listener instance serves all five requests, and the tag it receives is what tells their
     * results apart. Both outcomes hide the loading dialog opened by the request method, and the
     * view work is passed to updateUI.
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
