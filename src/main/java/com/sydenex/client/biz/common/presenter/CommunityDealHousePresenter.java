/*
 * Loads the paged list of closed house deals for a residential block, business circle or agent,
 * and reloads it when a filter changes. getDealList builds each request from scratch: paging
 * fields go into mKeyMap, and search conditions go into mFilterMap, which is stored in mKeyMap
 * under "filter". The refresh, next-page and filter methods then only edit those same two maps, so
 * getDealList must run first. Every request uses the shared listener from getListener. That
 * listener rolls mPage back when a next-page request fails and passes each result to the view
 * through updateUI.
 */
package com.sydenex.client.biz.common.presenter;

import android.content.Context;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.CommunityDealHouse;
import com.sydenex.client.common.consts.ConstantUrls;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.HashMap;

/**
 * 同小区挂牌房源成交筛选
 *
 */
public class CommunityDealHousePresenter extends BasePresenter {

    /**
     * The two tag values serve only as distinct labels. The listener compares reply tags with this
     * constant to decide whether a failed reply should step mPage back.
     */
    public static final String TAG_COMMUNITY_NEXT_PAGE = "tag_get_community_first";

    public static final String TAG_COMMUNITY_FIRST_PAGE = "tag_get_community_next";

    private OnNetworkListener mListener;

    private Context mContext;

    private String mTag;

    /**
     * Time in milliseconds of the last accepted getNextPage call. It is set at construction, so a
     * next-page call within one second of creating the presenter is dropped.
     */
    private long mLastTime;

    /**
     * Page number of the most recent request, counting from 1. Every first-page request resets it
     * to 1.
     */
    private int mPage;

    public static final int PAGE_SIZE = 20;

    public CommunityDealHousePresenter(Context context) {
        this.mContext = context;
        mLastTime = System.currentTimeMillis();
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
    public HashMap<String, Object> getParams() {
        return mKeyMap;
    }


    /**
     * 根据关键字查询
     *
     * @param resblockId  小区ID
     * @param bizcircleId 商区ID
     * @param publisherId 经纪人ID
     */
    public void getDealList(String resblockId, String bizcircleId, String publisherId, int roomCount) {

        // Both maps are cleared, so a rentType set earlier by setRentType is dropped and only
        // cityId plus the conditions passed here remain. Empty ids and a roomCount of 0 or less
        // are left out of the filter rather than sent as blanks.
        setTag(TAG_COMMUNITY_FIRST_PAGE);
        mPage = 1;

        mKeyMap.clear();
        mKeyMap.put("pageNo", mPage);
        mKeyMap.put("pageSize", PAGE_SIZE);
        mFilterMap.clear();
        mFilterMap.put("cityId", DdbaseManager.getCityId(mContext));
        if (!StringUtils.isNull(resblockId)) {
            mFilterMap.put("resblockId", resblockId);
        }
        if (!StringUtils.isNull(bizcircleId)) {
            mFilterMap.put("bizcircleId", bizcircleId);
        }
        if (!StringUtils.isNull(publisherId)) {
            mFilterMap.put("publisherId", publisherId);
        }
        if (roomCount > 0) {
            mFilterMap.put("roomCount", roomCount);
        }
        // The map itself is stored, so later edits to mFilterMap by setRentType and setRoomCount
        // change this filter entry without putting it again.
        mKeyMap.put("filter", mFilterMap);

        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.URL_HOUSEDEALLIST,
                CommunityDealHouse.class, getListener(), true,
                "houseList");
    }


    /**
     * 刷新
     */
    public void refreshDealList() {

        // Only pageNo is rewritten. pageSize and the filter stay as the last getDealList call left
        // them, because mKeyMap is not cleared here.
        setTag(TAG_COMMUNITY_FIRST_PAGE);
        mPage = 1;

        mKeyMap.put("pageNo", mPage);

        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.URL_HOUSEDEALLIST,
                CommunityDealHouse.class, getListener(), true,
                "houseList");
    }

    /**
     * 分页
     */
    public void getNextPage() {
        // Calls less than 1000 ms after the last accepted one are ignored. For example, with
        // mLastTime at 5000, a call at 5600 returns at once, while a call at 6100 is sent and
        // moves mLastTime to 6100. Math.abs also lets a call through when the clock has moved back
        // by a second or more.
        long curTime = System.currentTimeMillis();
        if (Math.abs(curTime - mLastTime) >= 1000) {
            mLastTime = curTime;
        } else {
            return;
        }
        setTag(TAG_COMMUNITY_NEXT_PAGE);
        // The page moves forward before the reply arrives; a failed reply steps it back.
        mPage++;

        mKeyMap.put("pageNo", mPage);

        // Unlike the first-page requests, no loading dialog is shown for a next-page request.
        asyncWithServerExt(ConstantUrls.URL_HOUSEDEALLIST,
                CommunityDealHouse.class, getListener(), true,
                "houseList");

    }


    public void setRentType(int rentType) {
        setTag(TAG_COMMUNITY_FIRST_PAGE);
        mPage = 1;

        // A rentType of 0 or less removes the condition, so the list is no longer narrowed by rent
        // type. In either case the list restarts at page 1.
        if (rentType > 0) {
            mFilterMap.put("rentType", rentType);
        } else {
            mFilterMap.remove("rentType");
        }

        mKeyMap.put("pageNo", mPage);

        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.URL_HOUSEDEALLIST,
                CommunityDealHouse.class, getListener(), true,
                "houseList");
    }

    public void setRoomCount(int roomCount) {

        setTag(TAG_COMMUNITY_FIRST_PAGE);
        mPage = 1;

        // Follows the same rule as setRentType: a roomCount of 0 or less drops the condition
        // instead of sending 0.
        if (roomCount > 0) {
            mFilterMap.put("roomCount", roomCount);
        } else {
            mFilterMap.remove("roomCount");
        }
        mKeyMap.put("pageNo", mPage);

        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.URL_HOUSEDEALLIST,
                CommunityDealHouse.class, getListener(), true,
                "houseList");
    }

    @Override
    public OnNetworkListener getListener() {
        // Built once, then reused for every request from this presenter.
        if (mListener == null) {
            mListener = new OnNetworkListener() {

                @Override
                public void onSuccess(String body, String tag) {

                }

                @Override
                public void onFailure(final String tag) {
                    // Only next-page failures roll back. For example, if page 3 fails, mPage
                    // returns to 2 and the next getNextPage asks for page 3 again.
                    if (TAG_COMMUNITY_NEXT_PAGE.equals(tag)) {
                        mPage--;
                    }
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
                    // A reply that arrives but reports no success is treated like a failure for
                    // paging, yet the view still receives the object through refreshView.
                    if (TAG_COMMUNITY_NEXT_PAGE.equals(tag) && !object.getSuccess()) {
                        mPage--;
                    }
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
