/*
 * Requests viewing schedules, contact phone numbers and the can-contact-owner setting, and passes
 * the replies to the view. Each request method clears the inherited mFilterMap, refills it and
 * sets a string tag, and getParams returns that map. Request methods pass the mListener field as
 * it currently stands, so getListener must run before the first request. Raw replies are parsed by
 * tag in onSuccess, while the two phone requests use onSuccessExt.
 */
package com.sydenex.client.biz.common.presenter;

import android.content.Context;

import com.sydenex.client.common.bean.HouseSchedule;
import com.sydenex.client.common.bean.PhoneInfo;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class HouseSchedulePresenter extends BasePresenter {
    private Context mCtx;
    /**
     * Null until getListener runs, and replaced with a new listener on each getListener call.
     */
    private OnNetworkListener mListener;
    private String mTag;

    public void getBookingTime(int isHost) {
        mFilterMap.clear();
        mFilterMap.put("isHost", isHost);
        setTag("get_booking_time");
        // Passes the field, not getListener(), so whichever listener was built last receives the
        // reply.
        asyncWithServer(ConstantUrls.GET_BOOKING_TIME, mListener);
    }

    public void getBookingHouse(int isHost, String data) {
        mFilterMap.clear();
        mFilterMap.put("isHost", isHost);
        // Appends a midnight time of day, so the caller passes only the date part.
        mFilterMap.put("bookingTime", data + " 00:00:00");
        setTag("get_booking_house");
        asyncWithServer(ConstantUrls.GET_BOOKING_HOUSE, mListener);
    }

    public void getRenterPhone(long productId, long userId) {
        mFilterMap.clear();
        mFilterMap.put("callType", 1);
        mFilterMap.put("productId", productId);
        mFilterMap.put("contactId", userId);
        setTag("get_renter_phone");
        // The Ext request decodes into PhoneInfo, and its reply is handled in onSuccessExt instead
        // of onSuccess.
        asyncWithServerExt(ConstantUrls.GET_RENTER_PHONE, PhoneInfo.class, mListener);
    }

    public void getLandlordPhone(long productId) {
        mFilterMap.clear();
        mFilterMap.put("productId", productId);
        setTag("get_landlord_phone");
        asyncWithServerExt(ConstantUrls.GET_LANDLORD_PHONE, PhoneInfo.class, mListener);
    }

    public void modCallContact(int flag, long ownerId) {
        mFilterMap.clear();
        mFilterMap.put("flag", flag);
        mFilterMap.put("userId", ownerId);
        setTag("set_can_contact_owner");
        asyncWithServer(ConstantUrls.MOD_CALL_CONTACT, mListener);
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

    @Override
    public OnNetworkListener getListener() {
        // No caching here, so each call creates a new listener and replaces the one stored before.
        mListener = new OnNetworkListener() {
            @Override
            public void onSuccess(final String body, final String tag) {
                updateUI(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing runs inside the Runnable passed to updateUI. The separate if
                        // checks compare against distinct tags, so at most one of them matches.
                        if ("get_booking_time".equals(tag)) {
                            // The booking-time reply is read from "listData" with the
                            // Context-taking parseList, unlike the booking-house list, which uses
                            // a bean class and a total.
                            final ResultObject resultObject = JsonParse.parseList(mCtx, body, "listData");
                            getView().refreshView(resultObject, tag);
                        }
                        if ("get_booking_house".equals(tag)) {
                            final ResultObject resultObject = JsonParse.parseListWithTotal(body, "listData", HouseSchedule.class, "totalCount");
                            getView().refreshView(resultObject, tag);
                        }
                        if ("set_can_contact_owner".equals(tag)) {
                            final ResultObject resultObject = JsonParse.parseNoClz(body);
                            getView().refreshView(resultObject, tag);
                        }
                    }
                });
            }

            @Override
            public void onFailure(String tag) {

            }

            @Override
            public void onSuccessExt(final ResultObject object, final String tag) {
                updateUI(new Runnable() {
                    @Override
                    public void run() {
                        // Only the two phone tags reach the view from here, and any other Ext tag
                        // is dropped.
                        if ("get_renter_phone".equals(tag)) {
                            getView().refreshView(object, tag);
                        }
                        if ("get_landlord_phone".equals(tag)) {
                            getView().refreshView(object, tag);
                        }
                    }
                });
            }
        };

        return mListener;
    }
}
