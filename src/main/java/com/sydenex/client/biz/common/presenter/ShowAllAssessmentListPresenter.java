/*
 * Loads paged lists of listing evaluations, either for one listing or filtered by the person being
 * evaluated. Each request puts pageNo and pageSize at the top level, nests its criteria under
 * "filter", stores the map in mKeyMap and sets a tag. One lazily built listener parses every reply
 * the same way, and the view tells the two lists apart by tag.
 */
package com.sydenex.client.biz.common.presenter;

import android.content.Context;

import com.sydenex.client.common.bean.EvaluationsEntity;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class ShowAllAssessmentListPresenter extends BasePresenter {
    public static final String TAG_GET_HOUSE_MORE_EVALUATE = "tagGetHouseMoreEvaluate";
    public static final String TAG_GET_OTHER_HOUSE_MORE_EVALUATE = "tagGetOtherHouseOfProxyMoreEvaluate";
    private Context mContext;
    private String mTag;
    private OnNetworkListener mListener;

    public ShowAllAssessmentListPresenter(Context context) {
        setContext(context);
    }

    //回租房源评价列表
    public void requestHouseMoreEvaluate(int cityId, int pageNo, int pageSize, String productId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);

        HashMap<String, Object> filter = new HashMap<String, Object>();
        filter.put("productId", productId);
        filter.put("cityId", cityId);
        map.put("filter", filter);

        mKeyMap = map;
        setTag(TAG_GET_HOUSE_MORE_EVALUATE);
        asyncWithServer(ConstantUrls.URL_GET_HOUSE_MORE_EVALUATE, getListener());
    }

    //按被评价人查询房源评价列表
    public void requestOtherHouseOfProxyMoreEvaluate(int cityId, int pageNo, int pageSize, String beEvaluaterId, String productId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);

        HashMap<String, Object> filter = new HashMap<String, Object>();
        filter.put("cityId", cityId);
        filter.put("beEvaluaterId", beEvaluaterId);
        filter.put("productId", productId);
        map.put("filter", filter);

        mKeyMap = map;
        setTag(TAG_GET_OTHER_HOUSE_MORE_EVALUATE);
        asyncWithServer(ConstantUrls.URL_GET_OTHER_HOUSE_MORE_EVALUATE, getListener());
    }

    @Override
    public HashMap<String, Object> getParams() {
        return mKeyMap;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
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
    public OnNetworkListener getListener() {
        // Created once and reused, so both request types share one listener.
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(final String body, final String tag) {
                    // The reply is parsed the same way whatever the tag: a "listData" array of
                    // EvaluationsEntity plus "totalCount". Parsing happens before updateUI, so
                    // only refreshView runs inside the Runnable.
                    final ResultObject ro = JsonParse.parseListWithTotal(body, "listData",
                            EvaluationsEntity.class, "totalCount");
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            mIView.refreshView(ro, tag);
                        }
                    });
                }

                @Override
                public void onFailure(String tag) {

                }

                @Override
                public void onSuccessExt(ResultObject object, String tag) {

                }
            };
        }

        return mListener;
    }
}
