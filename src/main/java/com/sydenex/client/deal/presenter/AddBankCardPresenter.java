/*
 * Validates a bank card number the user typed and, if it passes, sends it with the contract id and
 * owner name to the bank card verification endpoint. searchData fills the inherited mFilterMap
 * (which getParams hands back), shows a loading dialog, labels the request and starts it. The
 * lazily built listener hides the dialog, parses a successful body into a BankCard result and
 * passes it with the tag to the view through updateUI. On failure it shows a network error
 * instead. setContext must be called before getContext returns anything other than null.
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
import com.lorletec.ddbase.utils.StringUtils;

import java.util.HashMap;

/**
 * 输入银行卡背景
 */
public class AddBankCardPresenter extends BasePresenter {

    private Context mCtx;
    private String mTag;
    private OnNetworkListener mListener;

    public void searchData(String contractId,String ownerName,String cardNumber) {
        // Null or empty input stops here with a prompt and no request is made; this check comes
        // first so that input isNull rejects never reaches length().
        if (StringUtils.isNull(cardNumber)){
            getView().showErrInfo("请您输入银行卡卡号",null);
            return;
        }

        // Only a lower bound is enforced: a 15-character number is rejected, while 16 or 19
        // characters pass. Spaces are not stripped here, so they count toward the length.
        if (cardNumber.length()<16){
            getView().showErrInfo("银行卡位数有误，请重新输入",null);
            return;
        }
        // The map is not cleared first; these three keys are simply overwritten on each call.
        mFilterMap.put("cardNumber",cardNumber);
        mFilterMap.put("contractId",contractId);
        mFilterMap.put("realName",ownerName);
        getView().showLoadingDlg();
        setTag("AddBankCardActivity");
        asyncWithServer(ConstantUrls.GET_BANKCARDVERIFYRESULT, null);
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
        // The listener is built on the first call and cached, so every later call returns the same
        // instance.
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(final String body, final String tag)  {
                    getView().hideLoadingDlg();
                    Log.d("devtag", "tag:"+tag);
                    // result is final so that the Runnable below can capture it and hand it to the
                    // view together with the tag.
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
                    getView().hideLoadingDlg();
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            getView().showErrInfo("网络异常，请稍后重试",null);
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
