/*
 * Fetches the HTML page addresses for the month-pay product description and for the withholding
 * agreement. Each request method tags its request, shows the loading dialog and sends it with the
 * response parsed as HtmlUrl. Both share one lazily built listener, which closes the dialog and
 * passes the result or a load-failed message to the view.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.HtmlUrl;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class MonthPayProductH5Presenter extends BasePresenter{
    private Context mContext;
    private OnNetworkListener mListener;
    private String mTag;
    public static final String TAG_GET_DD_PRODUCT_INTRODUCE = "tag_get_dd_product_introduce";
    public static final String TAG_GET_DD_MONTH_PAY_PROTOCOL = "tag_get_dd_month_pay_protocol";

    public MonthPayProductH5Presenter(Context context) {
        this.mContext = context;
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
        this.mTag = tag;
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
     * Clearing mKeyMap first means type is the only parameter sent. The view tells this response
     * apart by TAG_GET_DD_PRODUCT_INTRODUCE.
     */
    public void getMonthPayProductIntroduce(int type) {
        setTag(TAG_GET_DD_PRODUCT_INTRODUCE);
        mKeyMap.clear();
        mKeyMap.put("type", type);
        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.GET_PRODUCT_DESC, HtmlUrl.class, getListener());
    }

    /**
     * Adds no parameters of its own. The view tells this response apart by
     * TAG_GET_DD_MONTH_PAY_PROTOCOL, since both methods return HtmlUrl.
     */
    public void getMonthPayWithholdProtocol() {
        setTag(TAG_GET_DD_MONTH_PAY_PROTOCOL);
        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.GET_WITHHOLD_AGREEMENT, HtmlUrl.class, getListener());
    }

    /**
     * The listener is created on first use and shared by both requests. Either outcome hides the
     * loading dialog. A failure shows the load_failed string resource; a success goes to
     * refreshView unchecked.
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
