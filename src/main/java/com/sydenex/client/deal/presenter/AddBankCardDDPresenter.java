/*
 * Presenter for adding a bank card. Each public method fills the inherited mKeyMap with its
 * request fields where it has any, shows the view's loading dialog and sets a request tag. It then
 * sends the request through asyncWithServerExt, naming the class the reply is parsed into. One
 * listener, built on first use, serves all three requests. On success or failure it hides the
 * loading dialog through updateUI and passes the view either the parsed result or the load_failed
 * string, together with the tag that tells the view which request answered.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.BankCard;
import com.sydenex.client.common.bean.SupportBankInfo;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class AddBankCardDDPresenter extends BasePresenter{

    public static final String TAG_VERIFY_BANK_CARD = "tag_verify_bank_card";
    public static final String TAG_BIND_BANK_CARD = "tag_bind_bank_card";
    public static final String TAG_GET_SUPPORT_BANK_LIST = "tag_get_support_bank_list";

    private Context mCtx;
    private OnNetworkListener mListener;
    private String mTag;

    public AddBankCardDDPresenter(Context ctx) {
        setContext(ctx);
    }

    /**
     * Returns the inherited mKeyMap that verifyBankCard and bindBankCard fill.
     */
    @Override
    public HashMap<String, Object> getParams() {

        return mKeyMap;
    }

    @Override
    public Context getContext() {
        return mCtx;
    }

    @Override
    public void setContext(Context ctx) {
        mCtx = ctx;
    }

    @Override
    public void setTag(String tag) {
        mTag = tag;
    }

    @Override
    public String getTag() {
        return mTag;
    }

    /**
     * Built on the first call and reused afterwards, so every request shares this one listener.
     */
    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {

                // Only onSuccessExt and onFailure reach the view; this plain-string callback is
                // left empty.
                @Override
                public void onSuccess(String result, String tag) {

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

                @Override
                public void onFailure(final String tag) {
                    updateUI(new Runnable() {

                        @Override
                        public void run() {
                            mIView.hideLoadingDlg();
                            mIView.showErrInfo(mCtx.getString(R.string.load_failed), tag);
                        }
                    });
                }
            };
        }
        return mListener;
    }

    /**
     * Strips every space from the card number, so "1234 5678" is sent as "12345678"; userType is
     * sent as an integer.
     */
    public void verifyBankCard(String contractId, String realName, String cardNumber, int userType) {
        mKeyMap.put("cardNumber", cardNumber.replace(" ", ""));
        mKeyMap.put("contractId", contractId);
        mKeyMap.put("realName", realName);
        mKeyMap.put("userType", userType);
        mIView.showLoadingDlg();
        setTag(TAG_VERIFY_BANK_CARD);
        asyncWithServerExt(ConstantUrls.GET_DDWHITE_BANKCARD_VERIFYRESULT, BankCard.class, getListener());
    }

    /**
     * Unlike verifyBankCard, passes the card number as given, spaces included.
     */
    public void bindBankCard(String contractId, String accountId, String realName, String cardNumber, String bankName, int cardType, int userType) {
        mKeyMap.put("contractId", contractId);
        mKeyMap.put("accountId", accountId);
        mKeyMap.put("realName", realName);
        mKeyMap.put("cardNumber", cardNumber);
        mKeyMap.put("bankName", bankName);
        mKeyMap.put("cardType", cardType);
        mKeyMap.put("userType", userType);
        mIView.showLoadingDlg();
        setTag(TAG_BIND_BANK_CARD);
        asyncWithServerExt(ConstantUrls.GET_DDWHITE_BANKCARD, BankCard.class, getListener());
    }

    /**
     * Adds no fields of its own, and the reply is parsed as SupportBankInfo.
     */
    public void getSupportBankList() {
        mIView.showLoadingDlg();
        setTag(TAG_GET_SUPPORT_BANK_LIST);
        asyncWithServerExt(ConstantUrls.GET_MONTH_PAY_BANK_LIMIT_INFO, SupportBankInfo.class, getListener());
    }
}
