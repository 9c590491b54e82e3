/*
 * Loads the user's coupons in two lists, usable and unusable, and marks coupons read. Every
 * request goes through asyncWithServer, with the inherited mFilterMap as parameters and a tag
 * naming the request. Only the unusable list is paged: getBDCouponCannotUseList restarts at page
 * 1, and addBDCouponCannotUseList loads the next page at most once a second. The listener built by
 * getListener parses the raw JSON with JsonParse, chooses the parse by tag and hands the result to
 * the view through updateUI. It rolls the page back when a paged request fails.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;

import com.sydenex.client.common.bean.BDCouponInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class BDCouponPresenter extends BasePresenter {

    public static final String DBCOUPON_READ = "dbcoupon_read";
    private Context mCtx;
    private OnNetworkListener mListener;
    private String mTag;
    /**
     * Current page of the unusable list; a reset sets it to 1.
     */
    private int mPage;
    /**
     * Time of the last accepted next-page call. It starts at 0, so the first call always passes
     * the one-second check.
     */
    private long mLastTime;

    /**
     * Sends no filters, because this list is not paged.
     */
    public void getBDCouponCanUseList() {

        mFilterMap.clear();
        setTag("get_bdcoupon_canUse_list");
        asyncWithServer(ConstantUrls.GET_BDCOUPON_CANUSE_LIST, mListener);
    }

    public void getBDCouponCannotUseList() {

        mPage = 1;
        mFilterMap.clear();
        mFilterMap.put("pageSize", Constant.PAGE_SIZE);
        mFilterMap.put("pageNo", mPage);
        setTag("get_bdcoupon_cannotUse_list");
        asyncWithServer(ConstantUrls.GET_BDCOUPON_CANNOTUSE_LIST, mListener);
    }

    /**
     * @return whether the request was sent
     */
    public boolean addBDCouponCannotUseList() {
        // Returns false without sending when the previous accepted call was less than 1000 ms ago.
        // For example, after a call accepted at 5000 ms, a call at 5400 returns false and a call
        // at 6100 sends the next page.
        long curTime = System.currentTimeMillis();
        if (Math.abs(curTime - mLastTime) >= 1000) {
            mLastTime = curTime;
            // The page advances before the request and is rolled back if the request fails.
            mPage++;
            mFilterMap.clear();
            mFilterMap.put("pageSize", Constant.PAGE_SIZE);
            mFilterMap.put("pageNo", mPage);
            setTag("get_bdcoupon_cannotUse_list");
            asyncWithServer(ConstantUrls.GET_BDCOUPON_CANNOTUSE_LIST, mListener);
            return true;
        }
        return false;
    }

    /**
     * Sends no filters; the view receives the parsed reply under DBCOUPON_READ.
     */
    public void modDBCouponRead() {
        mFilterMap.clear();
        setTag(DBCOUPON_READ);
        asyncWithServer(ConstantUrls.MOD_DBCOUPON_READ, mListener);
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
     * Creates a fresh listener on every call and stores it in mListener, the field the request
     * methods pass to asyncWithServer.
     */
    @Override
    public OnNetworkListener getListener() {

        mListener = new OnNetworkListener() {

            @Override
            public void onSuccess(final String result, final String tag) {
                // Both list replies are parsed from dataList, with the count under total, into a
                // ResultObject for the view.
                if ("get_bdcoupon_canUse_list".equals(tag)) {
                    final ResultObject resultObject = JsonParse.parseListWithTotal(
                            result, "dataList", BDCouponInfo.class, "total");
                    updateUI(new Runnable() {

                        @Override
                        public void run() {
                            getView().refreshView(resultObject, tag);
                        }
                    });

                }
                if ("get_bdcoupon_cannotUse_list".equals(tag)) {
                    final ResultObject resultObject = JsonParse.parseListWithTotal(
                            result, "dataList", BDCouponInfo.class, "total");
                    // A reply whose parse reports failure also undoes the page advance, though
                    // never below page 1. For example, after a failed page 3, the next call asks
                    // for page 3 again.
                    if (!resultObject.getSuccess() && mPage > 1) {
                        mPage--;
                    }
                    updateUI(new Runnable() {

                        @Override
                        public void run() {
                            getView().refreshView(resultObject, tag);
                        }
                    });
                }
                if (DBCOUPON_READ.equals(tag)) {
                    final ResultObject ro = JsonParse.parseNoClz(result);
                    updateUI(new Runnable() {

                        @Override
                        public void run() {
                            mIView.refreshView(ro, tag);
                        }
                    });
                }
            }

            @Override
            public void onSuccessExt(ResultObject result, String tag) {
            }

            @Override
            public void onFailure(final String tag) {
                // A network failure rolls the page back in the same way. Only the unusable-list
                // tag reports a failure to the view, and it does so with an empty message.
                if ("get_bdcoupon_cannotUse_list".equals(tag) && mPage > 1) {
                    mPage--;
                }
                if ("get_bdcoupon_cannotUse_list".equals(tag)) {
                    updateUI(new Runnable() {

                        @Override
                        public void run() {
                            getView().showErrInfo("", tag);
                        }
                    });
                }
            }
        };

        return mListener;
    }


}
