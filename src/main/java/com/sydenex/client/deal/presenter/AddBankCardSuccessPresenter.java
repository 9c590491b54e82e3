/*
 * Saves the bank card the user picked by sending contract id, owner name, card number, bank name,
 * card type and owner card id to the bank card endpoint. saveMsg fills the inherited mFilterMap
 * (which getParams returns), shows a loading dialog, sets the tag and starts the request. On
 * success the cached listener parses the body into a BankCard result and hands it with the tag to
 * the view via updateUI. On failure it only hides the dialog, so no error text reaches the user.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;
import android.util.Log;

import com.sydenex.client.common.bean.BankCard;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

/**
 * 选中银行卡
 */
public class AddBankCardSuccessPresenter extends BasePresenter {

    private Context mCtx;
    private String mTag;
    private OnNetworkListener mListener;

    public void saveMsg(String contractId,String ownerName,String cardNumber,String bankName,int cardType,String ownerBankCardId) {
        mFilterMap.put("contractId", contractId);
        mFilterMap.put("realName", ownerName);
        // Spaces are removed before sending, so a grouped entry like "6222 0212 3456 7890" goes
        // out as the 16-character "6222021234567890". A null cardNumber makes replace throw before
        // any request starts.
        mFilterMap.put("cardNumber", cardNumber.replace(" ",""));
        mFilterMap.put("bankName", bankName);
        // cardType is stored as a boxed Integer, unlike the string values around it.
        mFilterMap.put("cardType", cardType);
        mFilterMap.put("ownerBankCardId", ownerBankCardId);
        getView().showLoadingDlg();
        setTag("AddBankCardSuccessActivity");
        asyncWithServer(ConstantUrls.GET_BANKCARD, null);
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
        // The listener is created on the first call and then reused, so every response goes
        // through the same instance.
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(final String body, final String tag)  {
                    getView().hideLoadingDlg();
                    Log.d("devtag", "tag:"+tag);
                    final ResultObject result = JsonParse.parseObject(body,BankCard.class);
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            getView().refreshView(result, tag);
                        }
                    });
                }

                @Override
                public void onFailure(String tag) {
                    // Only the dialog is hidden on failure; the view gets no error message and no
                    // refresh.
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
