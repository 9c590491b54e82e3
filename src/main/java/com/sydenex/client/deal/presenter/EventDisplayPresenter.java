/*
 * Reports promotional event actions to the server: closing an event, a successful share that
 * claims a coupon, marking coupons as read and fetching WeChat share parameters. The presenter is
 * its own network listener, so getListener() returns this and every request passes it. Each
 * request clears mFilterMap, sets a tag constant and starts the call. onSuccessExt and onFailure
 * post to the view through updateUI with that tag, and onSuccess does nothing.
 */
package com.sydenex.client.deal.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.SharedPreferenceManager;

import java.util.HashMap;

public class EventDisplayPresenter extends BasePresenter implements OnNetworkListener{

    private final static String TAG = EventDisplayPresenter.class.getSimpleName();

    private Context mContext;
    private String mTag;

    /**
     * 状态异步更新
     */
    public static final String TAG_UPDATE_READ_STATUS = "tag_update_read_status";

    /**
     * 用户分享成功后的监听事件.
     */
    public static final String TAG_SHARE_SUCCEED = "tag_share_succeed";
    public static final String TAG_COUPON_READ = "tag_coupon_read";

    /**
     * 获取微信分享请求参数
     */
    public static final String TAG_GET_WX_SHARE_PARAMS = "tag_get_wx_share_params";

    /**
     * 异步更新优惠券的关闭状态.
     */
    public void updateEventStatus(String eventId){
        mFilterMap.clear();
        mFilterMap.put("id", eventId);
        setTag(TAG_UPDATE_READ_STATUS);
        asyncWithServerExt(ConstantUrls.URL_UPDATE_COUPON_CHANCE,String.class,this);
    }

    /**
     * 当用户分享成功后，通知服务器，同时领取优惠券。
     * @param eventCode 优惠券的标识码。
     */
    public void onSharedSucceed(String eventCode){
        mFilterMap.clear();
        mFilterMap.put("activityCode", eventCode);
        // The user id is read through getContext(), which returns only what setContext stored, so
        // a context must be set before this call.
        String userId = SharedPreferenceManager.getInstance(getContext()).getUserId();
        mFilterMap.put("userId",userId);
        setTag(TAG_SHARE_SUCCEED);
        asyncWithServerExt(ConstantUrls.URL_GET_COUPON_AFTER_SHARE,String.class,this);
    }

    public void modDBCouponRead(){
        mFilterMap.clear();
        setTag(TAG_COUPON_READ);
        asyncWithServer(ConstantUrls.MOD_DBCOUPON_READ, this);
    }

    /**
     * 获取微信分享所需的参数。
     * @param actId 活动的编码，分享文案需要
     * @param content 分享内容
     */
    public void getWXShareParams(String actId,String content){
        mFilterMap.clear();
        mFilterMap.put("actCode", actId);
        // content must be the text of a JSON object. The parsed JSONObject is sent nested under
        // shareData rather than as a string.
        JSONObject jsonObject = JSON.parseObject(content);
        mFilterMap.put("shareData", jsonObject);
        String appId = SharedPreferenceManager.getInstance(getContext()).getUserId();
        mFilterMap.put("userId", appId);
        setTag(TAG_GET_WX_SHARE_PARAMS);
        asyncWithServerExt(ConstantUrls.URL_GET_WX_SHARE_PARAMS, String.class, this);
    }

    @Override
    public HashMap<String, Object> getParams() {
        return mFilterMap;
    }

    @Override
    public void onSuccess(String body, String tag) {

    }

    @Override
    public void onFailure(final String tag) {
        updateUI(new Runnable() {
            @Override
            public void run() {
                // Every failure reaches the view as showErrInfo with an empty message, so only the
                // tag identifies which request failed.
                getView().showErrInfo("", tag);
            }
        });
    }

    @Override
    public void onSuccessExt(final ResultObject object, final String tag) {
        updateUI(new Runnable() {
            @Override
            public void run() {
                // Results are passed on unchecked; no null or success test is made before
                // refreshView.
                getView().refreshView(object, tag);
            }
        });
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setContext(Context ctx) {
        mContext = ctx;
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
        return this;
    }
}
