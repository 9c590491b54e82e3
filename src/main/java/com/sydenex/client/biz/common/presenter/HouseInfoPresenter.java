/*
 * Presenter for a house detail screen. Each public request method builds a parameter map, stores
 * it in the inherited mKeyMap, records a tag with setTag and starts an asynchronous request
 * against a URL from ConstantUrls. All requests share one lazily built OnNetworkListener, which
 * picks a branch by comparing the tag it is handed back against the tag constants, ignoring case.
 * Tags sent with asyncWithServer are the ones onSuccess matches, parsing the raw body itself,
 * while tags sent with asyncWithServerExt are matched in onSuccessExt, whose ResultObject payload
 * is cast to the class passed with the request. The request calls take no parameter map or tag, so
 * each method must fill the shared fields before it dispatches, and every view call casts mIView
 * to IHouseInfoView.
 */
package com.sydenex.client.biz.common.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.sydenex.client.biz.common.view.IHouseInfoView;
import com.sydenex.client.common.bean.Assessment;
import com.sydenex.client.common.bean.CommunityDealHouse;
import com.sydenex.client.common.bean.ContactInfo;
import com.sydenex.client.common.bean.HouseCntByResId;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.bean.HouseState;
import com.sydenex.client.common.bean.ImSignFlag;
import com.sydenex.client.common.bean.PhoneInfo;
import com.sydenex.client.common.bean.RentAnalyse;
import com.sydenex.client.common.bean.SimilarHouseEntity;
import com.sydenex.client.common.bean.StatusInfo;
import com.sydenex.client.common.bean.TelType;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only the context, the listener and the current tag itself; mKeyMap, mFilterMap and mIView
 * come from BasePresenter and are used here without being declared.
 */
public class HouseInfoPresenter extends BasePresenter {

    /**
     * Read by getRenterHouseInfo to look up the city id, so setContext must run before that
     * request is made.
     */
    private Context mContext;

    /**
     * Built on the first getListener call and then reused for every later request, so one instance
     * answers all of them and tells them apart only by tag.
     */
    private OnNetworkListener mListener;
    /**
     * Tag of the request most recently started; each request method overwrites it just before
     * dispatch, so it always names only the latest request.
     */
    private String mTag;

    public HouseInfoPresenter() {
    }

    /**
     * The callbacks compare tags with equalsIgnoreCase, so no two of these values may be equal
     * ignoring case, or a single response would run more than one branch.
     */
    private final String TAG_GET_LANDLORD_HOUSE_INFO = "tagGetLandlordHouseInfo";
    private final String TAG_HOUSE_DETAIL_RENTER = "tagHouseDetailRenter";
    private final String TAG_GET_SIMILAR_HOUSES = "tagHouseDetailSimilar";
    private final String TAG_GET_RESBLOCK_HOUSELIST = "tagGetResblockHouseList";
    private final String TAG_GET_AGENT_HOUSELIST = "tagGetAgentHouseList";
    private final String TAG_GET_BIZCIRCLE_HOUSELIST = "tagGetBizcircleHouseList";
    private final String TAG_GET_HOUSE_DEAL_COUNT = "getDealHouseCount";
    private final String TAG_GET_AGENT_DEAL_COUNT = "getAgentHouseCount";
    private final String TAG_GET_HOUSE_CONCERN_STATE = "getHousingConcernState";
    private final String TAG_ADD_HOUSE_CONCERN = "addHousingConcern";
    private final String TAG_DEL_HOUSE_CONCERN = "delHousingConcern";
    private final String TAG_GET_HOUSE_CART_COUNT = "getHousingCartCount";
    private final String TAG_GET_HOUSE_CART_STATE = "addHousingCartState";
    private final String TAG_ADD_HOUSE_CART = "addHousingCart";
    private final String TAG_GET_OWNER_PHONE = "getOwnerPhone";
    private final String TAG_GET_CONTACT_INFO = "tagGetContactInfo";
    private final String TAG_QUERY_CANCONTACT_OWNER = "tagQueryCanContactOwner";
    private final String TAG_SIGN_FLAG = "tagSignFlag";
    private final String TAG_GET_HOUSE_EVALUATE = "tagGetHouseEvaluate";
    private final String TAG_GET_OTHER_HOUSE_EVALUATE = "tagGetOtherHouseEvaluate";
    private final String TAG_GET_HOUSE_COUNT_RESBLOCK = "tagGetCntByResBlockId";
    private final String TAG_GET_HOUSE_RENT_ANALYSE = "tagGetHouseRentAnalyse";
    private final String TAG_MOD_HOUSE_ONSHELVES = "tagModHouseOnshelves";
    private final String TAG_MOD_HOUSE_OFFSHELVES = "tagModHouseOffshelves";
    private final String TAG_HOUSE_ADD_REPORT = "tagReportHouse";
    /**
     * These three focus tags belong to requests keyed by a residential block id, unlike most of
     * the others, which are keyed by a house id.
     */
    private final String TAG_GET_FOCUS_STATE = "district_focus_state";
    private final String TAG_ADD_FOCUS = "district_focus_add";
    private final String TAG_DEL_FOCUS = "district_focus_del";

    /**
     * Returns whichever map the last request method stored in mKeyMap, so it reflects only the
     * most recent request.
     */
    @Override
    public HashMap<String, Object> getParams() {
        return mKeyMap;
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

    /**
     * Builds the shared listener once; later calls return the same object, so its branches must
     * cover every tag any request method sets.
     */
    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(String body, String tag) {
                    if (tag.equalsIgnoreCase(TAG_GET_RESBLOCK_HOUSELIST)) {
                        int resblockCount = 0;
                        // Declared outside the try so the finally block can still read it after a
                        // parse exception.
                        ResultObject resultObj = null;
                        try {
                            resultObj = JsonParse.parseNoClz(body);
                        } catch (JSONException e) {
                        } finally {
                            // In this branch a null resultObj, meaning the body did not parse,
                            // shows 0, while a parsed body that lacks houseCount leaves the count
                            // untouched.
                            if (null != resultObj) {
                                Map<String, Object> map = (Map<String, Object>) resultObj.getObject();
                                if (null != map && null != map.get("houseCount")) {
                                    // The cast from Object to int unboxes through Integer, so it
                                    // holds only when the parser produced an Integer for
                                    // houseCount. For a body carrying houseCount 12,
                                    // showSameResHouseCnt receives 12.
                                    resblockCount = (int) map.get("houseCount");
                                    // resblockCount is reassigned above, so it is not effectively
                                    // final; this final copy is what lets the anonymous Runnable
                                    // capture the value.
                                    final int count = resblockCount;
                                    updateUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((IHouseInfoView) mIView).showSameResHouseCnt(count);
                                        }
                                    });
                                }
                            } else {
                                updateUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((IHouseInfoView) mIView).showSameResHouseCnt(0);
                                    }
                                });
                            }
                        }
                    }
                    // Same parse as the residential block branch, but the fallbacks are the other
                    // way round: a parsed body without houseCount shows 0, while an unparseable
                    // body leaves the view unchanged.
                    if (tag.equalsIgnoreCase(TAG_GET_BIZCIRCLE_HOUSELIST)) {
                        ResultObject resultObj = null;
                        try {
                            resultObj = JsonParse.parseNoClz(body);
                        } catch (JSONException e) {
                        } finally {
                            if (null != resultObj) {
                                Map<String, Object> map = (Map<String, Object>) resultObj.getObject();
                                if (null != map && null != map.get("houseCount")) {
                                    final int count = (int) map.get("houseCount");
                                    updateUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((IHouseInfoView) mIView).showSameRentCnt(count);
                                        }
                                    });
                                } else {
                                    updateUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((IHouseInfoView) mIView).showSameRentCnt(0);
                                        }
                                    });
                                }
                            }
                        }
                    }
                    // Reply of getAgentRentCount; it follows the bizcircle pattern and reports
                    // through showAgentRentCnt instead.
                    if (tag.equalsIgnoreCase(TAG_GET_AGENT_HOUSELIST)) {
                        ResultObject resultObj = null;
                        try {
                            resultObj = JsonParse.parseNoClz(body);
                        } catch (JSONException e) {
                        } finally {
                            if (null != resultObj) {
                                Map<String, Object> map = (Map<String, Object>) resultObj.getObject();
                                if (null != map && null != map.get("houseCount")) {
                                    final int count = (int) map.get("houseCount");
                                    updateUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((IHouseInfoView) mIView).showAgentRentCnt(count);
                                        }
                                    });
                                } else {
                                    updateUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((IHouseInfoView) mIView).showAgentRentCnt(0);
                                        }
                                    });
                                }
                            }
                        }
                    }
                    // The add and delete concern branches forward the server's success flag and
                    // message unchanged. If the body does not parse, nothing reaches the view and
                    // only the trailing dialog update runs.
                    if (tag.equalsIgnoreCase(TAG_ADD_HOUSE_CONCERN)) {
                        ResultObject resultObj = null;
                        try {
                            resultObj = JsonParse.parseNoClz(body);
                        } catch (JSONException e) {
                        } finally {
                            if (null != resultObj) {
                                final boolean result = resultObj.getSuccess();
                                final String msg = resultObj.getMessage();
                                updateUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((IHouseInfoView) mIView).addConcernResp(result, msg);
                                    }
                                });
                            }
                        }
                    }
                    if (tag.equalsIgnoreCase(TAG_DEL_HOUSE_CONCERN)) {
                        ResultObject resultObj = null;
                        try {
                            resultObj = JsonParse.parseNoClz(body);
                        } catch (JSONException e) {
                        } finally {
                            if (null != resultObj) {
                                final boolean result = resultObj.getSuccess();
                                final String msg = resultObj.getMessage();
                                updateUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((IHouseInfoView) mIView).delConcernResp(result, msg);
                                    }
                                });
                            }
                        }
                    }
                    // Focus is shown as set only when status equals 2; any other status shows as
                    // not followed. A parsed body without status leaves the view as it is, and a
                    // failed parse reports false.
                    if (tag.equalsIgnoreCase(TAG_GET_FOCUS_STATE)) {
                        ResultObject resultObj = null;
                        try {
                            resultObj = JsonParse.parseNoClz(body);
                        } catch (JSONException e) {
                        } finally {
                            if (null != resultObj) {
                                Map<String, Object> map = (Map<String, Object>) resultObj.getObject();
                                if (null != map && null != map.get("status")) {
                                    final int status = (int) map.get("status");
                                    updateUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((IHouseInfoView) mIView).updateDistrictFocus(status == 2);
                                        }
                                    });
                                }
                            } else {
                                updateUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((IHouseInfoView) mIView).updateDistrictFocus(false);
                                    }
                                });
                            }
                        }
                    }
                    // Runs after whichever branch matched, so every onSuccess response closes the
                    // loading dialog, including tags without a branch of their own.
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            mIView.hideLoadingDlg();
                        }
                    });
                }

                @Override
                public void onFailure(final String tag) {
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            mIView.hideLoadingDlg();
                            if (tag.equalsIgnoreCase(TAG_GET_RESBLOCK_HOUSELIST)) {
                                ((IHouseInfoView) mIView).showSameResHouseCnt(0);
                            }
                            if (tag.equalsIgnoreCase(TAG_GET_BIZCIRCLE_HOUSELIST)) {
                                ((IHouseInfoView) mIView).showSameRentCnt(0);
                            }

                            if (tag.equalsIgnoreCase(TAG_GET_HOUSE_DEAL_COUNT)) {
                                ((IHouseInfoView) mIView).showDealCnt(0);
                            }
                            if (tag.equalsIgnoreCase(TAG_GET_AGENT_DEAL_COUNT)) {
                                ((IHouseInfoView) mIView).showAgentDealCnt(0);
                            }
                        }
                    });
                }

                @Override
                public void onSuccessExt(final ResultObject object, final String tag) {
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            // The two detail branches close the dialog on either outcome and pass
                            // the failure message to showErrInfo together with the tag, so the
                            // view can tell which request failed.
                            if (tag.equalsIgnoreCase(TAG_HOUSE_DETAIL_RENTER)) {
                                mIView.hideLoadingDlg();
                                if (object.getSuccess()) {
                                    ((IHouseInfoView) mIView).showRentDetail(object.getObject());
                                } else {
                                    mIView.showErrInfo(object.getMessage(), tag);
                                }
                            }
                            if (tag.equalsIgnoreCase(TAG_GET_LANDLORD_HOUSE_INFO)) {
                                mIView.hideLoadingDlg();
                                if (object.getSuccess()) {
                                    ((IHouseInfoView) mIView).showOwnerDetail(object.getObject());
                                } else {
                                    mIView.showErrInfo(object.getMessage(), tag);
                                }
                            }
                            // A reply that is not successful is not passed to the view here.
                            if (tag.equalsIgnoreCase(TAG_GET_SIMILAR_HOUSES)) {
                                if (object.getSuccess()) {
                                    // The list and the total from the same ResultObject go to the
                                    // view together.
                                    List<SimilarHouseEntity> list = (List<SimilarHouseEntity>) object.getObject();
                                    ((IHouseInfoView) mIView).showSimilarHouses(list, object.getTotal());
                                }
                            }
                            // The deal count comes from getTotal, not from the list size, because
                            // the request asks for a one-row page; a reply that is not successful
                            // shows 0.
                            if (tag.equalsIgnoreCase(TAG_GET_HOUSE_DEAL_COUNT)) {
                                if (object.getSuccess()) {
                                    ((IHouseInfoView) mIView).showDealCnt(object.getTotal());
                                } else {
                                    ((IHouseInfoView) mIView).showDealCnt(0);
                                }
                            }
                            if (tag.equalsIgnoreCase(TAG_GET_AGENT_DEAL_COUNT)) {
                                if (object.getSuccess()) {
                                    ((IHouseInfoView) mIView).showAgentDealCnt(object.getTotal());
                                } else {
                                    ((IHouseInfoView) mIView).showAgentDealCnt(0);
                                }
                            }
                            // Cart state is forwarded with its status and message only on success;
                            // any other reply leaves the view unchanged.
                            if (tag.equalsIgnoreCase(TAG_GET_HOUSE_CART_STATE)) {
                                if (object.getSuccess()) {
                                    StatusInfo statusInfo = (StatusInfo) object.getObject();
                                    ((IHouseInfoView) mIView).updateHouseCartState(statusInfo.getStatus(), statusInfo.getMessage());
                                }
                            }
                            // As with district focus, only status 2 counts as concerned, and a
                            // reply that is not successful also reports false.
                            if (tag.equalsIgnoreCase(TAG_GET_HOUSE_CONCERN_STATE)) {
                                if (object.getSuccess()) {
                                    StatusInfo statusInfo = (StatusInfo) object.getObject();
                                    ((IHouseInfoView) mIView).updateConcernState(statusInfo.getStatus() == 2);
                                } else {
                                    ((IHouseInfoView) mIView).updateConcernState(false);
                                }
                            }
                            // getLandlordPhone opened a loading dialog, so this branch closes it
                            // before showing either the phone or the error.
                            if (tag.equalsIgnoreCase(TAG_GET_OWNER_PHONE)) {
                                mIView.hideLoadingDlg();
                                if (object.getSuccess()) {
                                    PhoneInfo phoneInfo = (PhoneInfo) object.getObject();
                                    ((IHouseInfoView) mIView).getOwnerPhoneSuccess(phoneInfo);
                                } else {
                                    mIView.showErrInfo(object.getMessage(), TAG_GET_OWNER_PHONE);
                                }
                            }

                            // The contact info, sign flag and evaluation branches pass the whole
                            // ResultObject, so the view itself has to check success and read the
                            // payload.
                            if (tag.equalsIgnoreCase(TAG_GET_CONTACT_INFO)) {
                                ((IHouseInfoView) mIView).getContactInfoResp(object);
                            }
                            // getCanContactOwner opens no dialog when it sends, but this branch
                            // still calls hideLoadingDlg.
                            if (tag.equalsIgnoreCase(TAG_QUERY_CANCONTACT_OWNER)) {
                                mIView.hideLoadingDlg();
                                ((IHouseInfoView) mIView).getCanTalkResp(object);
                            }
                            if (tag.equalsIgnoreCase(TAG_SIGN_FLAG)) {
                                ((IHouseInfoView) mIView).getSignResp(object);
                            }

                            if (tag.equalsIgnoreCase(TAG_GET_HOUSE_EVALUATE)) {
                                ((IHouseInfoView) mIView).updateHouseEvaluate(object);
                            }

                            if (tag.equalsIgnoreCase(TAG_GET_OTHER_HOUSE_EVALUATE)) {
                                ((IHouseInfoView) mIView).updateOtherHouseOfProxyEvaluate(object);
                            }

                            // A residential block count is shown only on success; the view is not
                            // told of other replies.
                            if (tag.equalsIgnoreCase(TAG_GET_HOUSE_COUNT_RESBLOCK)) {
                                if (object.getSuccess()) {
                                    HouseCntByResId house = (HouseCntByResId) object.getObject();
                                    ((IHouseInfoView) mIView).showResHouseCnt(house);
                                }
                            }

                            if (tag.equalsIgnoreCase(TAG_GET_HOUSE_COUNT_RESBLOCK)) {
                                if (object.getSuccess()) {
                                    HouseCntByResId house = (HouseCntByResId) object.getObject();
                                    ((IHouseInfoView) mIView).showResHouseCnt(house);
                                }
                            }
                            // On success the dialog is closed and the returned HouseState is
                            // shown.
                            if (tag.equalsIgnoreCase(TAG_MOD_HOUSE_ONSHELVES)) {
                                if (object.getSuccess()) {
                                    mIView.hideLoadingDlg();
                                    HouseState house = (HouseState) object.getObject();
                                    ((IHouseInfoView) mIView).updateHouseOnShelves(house);
                                }
                            }
                            // Mirrors the on-shelves branch with updateHouseOffShelves.
                            if (tag.equalsIgnoreCase(TAG_MOD_HOUSE_OFFSHELVES)) {
                                if (object.getSuccess()) {
                                    mIView.hideLoadingDlg();
                                    HouseState house = (HouseState) object.getObject();
                                    ((IHouseInfoView) mIView).updateHouseOffShelves(house);
                                }
                            }
                            // Orders two RentAnalyse entries by monthRentDeal: for entries of 4500
                            // and 3800 the view gets rentMini 3800 and rentMax 4500. Equal values
                            // take the else path and give the same number twice.
                            if (tag.equalsIgnoreCase(TAG_GET_HOUSE_RENT_ANALYSE)) {
                                if (object.getSuccess()) {
                                    List<RentAnalyse> rentAnalyses = (List<RentAnalyse>) object.getObject();
                                    // Both stay 0 unless the list has exactly two entries, so a
                                    // list of any other size reports 0 and 0 along with the
                                    // extension value.
                                    int rentMax = 0;
                                    int rentMini = 0;
                                    if (rentAnalyses.size() == 2) {
                                        if (rentAnalyses.get(0).getMonthRentDeal() > rentAnalyses.get(1).getMonthRentDeal()) {
                                            rentMax = rentAnalyses.get(0).getMonthRentDeal();
                                            rentMini = rentAnalyses.get(1).getMonthRentDeal();
                                        } else {
                                            rentMax = rentAnalyses.get(1).getMonthRentDeal();
                                            rentMini = rentAnalyses.get(0).getMonthRentDeal();
                                        }
                                    }
                                    ((IHouseInfoView) mIView).getRentAnalyseResp(rentMini, rentMax, object.getExtValue());
                                }
                            }
                            // reportHouse sends no payload class, so only the success flag and
                            // message are used here.
                            if (tag.equalsIgnoreCase(TAG_HOUSE_ADD_REPORT)) {
                                ((IHouseInfoView) mIView).onReportHouseResp(object.getSuccess(), object.getMessage());
                            }
                            // On success the view is switched to followed before the fixed success
                            // text is shown through showErrInfo. On failure only the server
                            // message is shown, and the focus state is left as it was.
                            if (tag.equalsIgnoreCase(TAG_ADD_FOCUS)) {
                                mIView.hideLoadingDlg();
                                if (object.getSuccess()) {
                                    ((IHouseInfoView) mIView).updateDistrictFocus(true);
                                    mIView.showErrInfo("添加关注成功", TAG_ADD_FOCUS);
                                } else {
                                    mIView.showErrInfo(object.getMessage(), TAG_ADD_FOCUS);
                                }
                            }
                            // Mirrors the add branch: success switches the view to not followed
                            // and shows its own fixed text.
                            if (tag.equalsIgnoreCase(TAG_DEL_FOCUS)) {
                                mIView.hideLoadingDlg();
                                if (object.getSuccess()) {
                                    ((IHouseInfoView) mIView).updateDistrictFocus(false);
                                    mIView.showErrInfo("取消关注成功", TAG_DEL_FOCUS);
                                } else {
                                    mIView.showErrInfo(object.getMessage(), TAG_DEL_FOCUS);
                                }
                            }
                        }
                    });
                }
            };
        }
        return mListener;
    }

    /**
     * Fetches the owner's view of a house with the city id from the caller. No loading dialog is
     * opened, though the matching branch in onSuccessExt still hides one.
     */
    public void getOwnerHouseInfo(String houseId, int cityId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", cityId);
        map.put("productId", houseId);
        mKeyMap = map;
        setTag(TAG_GET_LANDLORD_HOUSE_INFO);
        asyncWithServerExt(ConstantUrls.URL_GET_LANDLORD_HOUSE_INFO, HouseInfo.class, getListener());
    }

    /**
     * Unlike getOwnerHouseInfo, the city comes from DdbaseManager via mContext, so setContext must
     * have run first. The dialog opened here is closed by the renter detail branch on either
     * outcome, or by onFailure.
     */
    public void getRenterHouseInfo(String houseId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", DdbaseManager.getCityId(mContext));
        map.put("productId", houseId);
        mKeyMap = map;
        mIView.showLoadingDlg();
        setTag(TAG_HOUSE_DETAIL_RENTER);
        asyncWithServerExt(ConstantUrls.URL_GET_RENTER_HOUSE_INFO, HouseInfo.class, getListener());
    }

    /**
     * Sends an empty parameter map; onSuccess has no branch for this tag, so the reply only closes
     * the loading dialog.
     */
    public void getHousingCartCount() {
        HashMap<String, Object> map = new HashMap<>();
        mKeyMap = map;
        setTag(TAG_GET_HOUSE_CART_COUNT);
        asyncWithServer(ConstantUrls.GET_HOUSE_CART_COUNT, getListener());
    }

    /**
     * No branch handles this tag, so the dialog opened here is closed only by the trailing update
     * in onSuccess or by onFailure.
     */
    public void addHousingCart(String houseID) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", houseID);
        mKeyMap = map;
        mIView.showLoadingDlg();
        setTag(TAG_ADD_HOUSE_CART);
        asyncWithServer(ConstantUrls.ADD_HOUSE_CART, getListener());
    }

    /**
     * The reply is cast to PhoneInfo in the owner phone branch, which also closes this dialog.
     */
    public void getLandlordPhone(String houseID) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", houseID);
        mKeyMap = map;
        mIView.showLoadingDlg();
        setTag(TAG_GET_OWNER_PHONE);
        asyncWithServerExt(ConstantUrls.GET_LANDLORD_PHONE, PhoneInfo.class, getListener());
    }

    /**
     * Sends the house id with a fixed version of 1; the StatusInfo reply becomes a boolean where
     * only status 2 means concerned.
     */
    public void getConcernState(String houseID) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", houseID);
        map.put("version", 1);
        mKeyMap = map;
        setTag(TAG_GET_HOUSE_CONCERN_STATE);
        asyncWithServerExt(ConstantUrls.URL_GET_HOUSE_CONCERN, StatusInfo.class, getListener(), false);
    }

    /**
     * The StatusInfo reply is forwarded to updateHouseCartState with its status and message on
     * success.
     */
    public void getHousingCartState(String houseID) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", houseID);
        mKeyMap = map;
        setTag(TAG_GET_HOUSE_CART_STATE);
        asyncWithServerExt(ConstantUrls.GET_HOUSE_CART_STATE, StatusInfo.class, getListener(), false);
    }

    public void modHousingConcernRecord(String houseID, boolean isAdd) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", houseID);
        mKeyMap = map;
        if (!isAdd) {
            setTag(TAG_ADD_HOUSE_CONCERN);
            asyncWithServer(ConstantUrls.URL_ADD_HOUSE_CONCERN, getListener());
        } else {
            setTag(TAG_DEL_HOUSE_CONCERN);
            asyncWithServer(ConstantUrls.URL_DEL_HOUSE_CONCERN, getListener());
        }
        // The dialog is opened after the request is handed off; the trailing update in onSuccess
        // or onFailure closes it.
        mIView.showLoadingDlg();
    }

    /**
     * count and houseId are sent as they are; the reply is cast to a SimilarHouseEntity list and
     * shown with its total only on success.
     */
    public void getSimilarHouses(int count, String houseId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("count", count);
        map.put("productId", houseId);
        mKeyMap = map;
        setTag(TAG_GET_SIMILAR_HOUSES);
        asyncWithServerExt(ConstantUrls.URL_GET_SIMILAR_HOUSES, SimilarHouseEntity.class, getListener(), true, "houseList");
    }

    /**
     * Asks for a one-row page with isCount set, since onSuccess reads only houseCount from the
     * reply and never the listing itself. The filter is nested as its own map under the filter
     * key.
     */
    public void getResblockHouseList(String resblockId, int cityId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", 1);
        map.put("pageSize", 1);

        HashMap<String, Object> filterMap = new HashMap<>();
        filterMap.put("cityId", cityId);
        filterMap.put("resblockId", resblockId);
        filterMap.put("isCount", 1);

        map.put("filter", filterMap);

        mKeyMap = map;
        setTag(TAG_GET_RESBLOCK_HOUSELIST);
        asyncWithServer(ConstantUrls.URL_GET_RESBLOCK_HOUSELIST, getListener());
    }

    /**
     * Counts listings in the bizcircle whose rent lies within 10 percent of rent: for rent 2000
     * the filter spans roughly 1800 to 2200. The bounds are double products, so they can carry
     * small floating-point fractions.
     */
    public void getBizcircleHouseList(String bizcircleId, int rent, int cityId) {
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> filterMap = new HashMap<>();
        map.put("pageNo", 1);
        map.put("pageSize", 1);

        filterMap.put("cityId", cityId);
        filterMap.put("bizcircleId", bizcircleId);
        filterMap.put("maxRent", rent * 1.1);
        filterMap.put("minRent", rent * 0.9);
        filterMap.put("isCount", 1);
        map.put("filter", filterMap);
        mKeyMap = map;
        setTag(TAG_GET_BIZCIRCLE_HOUSELIST);
        asyncWithServer(ConstantUrls.URL_GET_BIZCIRCLE_HOUSELIST, getListener());
    }

    /**
     * Unlike most request methods, this one clears and refills the inherited mKeyMap and
     * mFilterMap in place instead of building new maps. It needs both to be non-null, and it
     * changes whatever map mKeyMap held from the previous request.
     */
    public void getHouseDealCount(String resblockId, int cityId) {
        mKeyMap.clear();
        // A one-row page is enough because the deal count is read from the reply's total.
        mKeyMap.put("pageNo", 1);
        mKeyMap.put("pageSize", 1);

        mFilterMap.clear();
        mFilterMap.put("cityId", cityId);
        mFilterMap.put("resblockId", resblockId);
        mKeyMap.put("filter", mFilterMap);
        setTag(TAG_GET_HOUSE_DEAL_COUNT);
        asyncWithServerExt(ConstantUrls.URL_HOUSEDEALLIST, CommunityDealHouse.class, getListener(), true, "houseList");
    }

    /**
     * Uses the same deal-list endpoint as getHouseDealCount but filters by publisherId instead of
     * resblockId; the reply goes to showAgentDealCnt.
     */
    public void getAgentDealCount(String agentId, int cityId) {
        mKeyMap.clear();
        mKeyMap.put("pageNo", 1);
        mKeyMap.put("pageSize", 1);
        mFilterMap.clear();
        mFilterMap.put("cityId", cityId);
        mFilterMap.put("publisherId", agentId);
        mKeyMap.put("filter", mFilterMap);
        setTag(TAG_GET_AGENT_DEAL_COUNT);
        asyncWithServerExt(ConstantUrls.URL_HOUSEDEALLIST, CommunityDealHouse.class, getListener(), true, "houseList");
    }

    /**
     * Uses the residential block listing URL but filters by publisherId, and the agent listing
     * branch in onSuccess reads its houseCount.
     */
    public void getAgentRentCount(String agentId, int cityId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNo", 1);
        map.put("pageSize", 1);

        HashMap<String, Object> filterMap = new HashMap<>();
        filterMap.put("cityId", cityId);
        filterMap.put("publisherId", agentId);
        filterMap.put("isCount", 1);

        map.put("filter", filterMap);

        mKeyMap = map;
        setTag(TAG_GET_AGENT_HOUSELIST);
        asyncWithServer(ConstantUrls.URL_GET_RESBLOCK_HOUSELIST, getListener());
    }

    /**
     * The reply is passed whole to getContactInfoResp, which decides how to treat success or
     * failure.
     */
    public void getContactInfo(String houseID, int cityId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", cityId);
        map.put("productId", houseID);
        mKeyMap = map;
        mIView.showLoadingDlg();
        setTag(TAG_GET_CONTACT_INFO);
        asyncWithServerExt(ConstantUrls.URL_GET_CONTACT_INFO, ContactInfo.class, getListener());
    }

    /**
     * The id list is turned into a JSON string and parsed back, so the parameter holds a fastjson
     * JSONArray rather than the original List. callType is always sent as 4.
     */
    public void getCanContactOwner(List<String> ids) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userIds", JSON.parseArray(JSON.toJSONString(ids)));
        map.put("callType", 4);
        mKeyMap = map;
        setTag(TAG_QUERY_CANCONTACT_OWNER);
        asyncWithServerExt(ConstantUrls.URL_QUERY_CANCONTACT_OWNER, TelType.class, getListener(), true);
    }

    /**
     * The ImSignFlag reply reaches the view whole through getSignResp.
     */
    public void requestSignFlag(String houseId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", houseId);
        mKeyMap = map;
        setTag(TAG_SIGN_FLAG);
        asyncWithServerExt(ConstantUrls.URL_SIGN_FLAG, ImSignFlag.class, getListener());
    }

    /**
     * The Assessment reply goes whole to updateHouseEvaluate, with no success check in the
     * presenter.
     */
    public void requestHouseEvaluate(int cityId, String houseId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", cityId);
        map.put("productId", houseId);
        mKeyMap = map;
        setTag(TAG_GET_HOUSE_EVALUATE);
        asyncWithServerExt(ConstantUrls.URL_GET_HOUSE_EVALUATE, Assessment.class, getListener());
    }

    /**
     * Adds userId as beEvaluaterId to the city and house; the Assessment reply goes whole to
     * updateOtherHouseOfProxyEvaluate.
     */
    public void requestOtherHouseOfProxyEvaluate(int cityId, String houseId, long userId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", cityId);
        map.put("productId", houseId);
        map.put("beEvaluaterId", userId);
        mKeyMap = map;
        setTag(TAG_GET_OTHER_HOUSE_EVALUATE);
        asyncWithServerExt(ConstantUrls.URL_GET_OTHER_HOUSE_EVALUATE, Assessment.class, getListener());
    }

    /**
     * A null or empty resblockId sends nothing, so no callback arrives and the view keeps its
     * current count.
     */
    public void getHouseCntByResId(String resblockId, int cityId) {
        if (null != resblockId && 0 != resblockId.length()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("cityId", cityId);
            map.put("resblockId", resblockId);
            mKeyMap = map;
            setTag(TAG_GET_HOUSE_COUNT_RESBLOCK);
            asyncWithServerExt(ConstantUrls.URL_GET_HOUSECOUNT_BY_RESBLOCKID, HouseCntByResId.class, getListener());
        }
    }

    /**
     * Uses the same guard as getHouseCntByResId. The reply is parsed as a RentAnalyse list and
     * reduced to a minimum and maximum in onSuccessExt.
     */
    public void getHouseRentAnalyse(String resBlockID, int monthRent, int bedroomAmount, int cityId) {
        if (null != resBlockID && 0 != resBlockID.length()) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("cityId", cityId);
            map.put("resblockId", resBlockID);
            map.put("monthRent", monthRent);
            map.put("bedroomAmount", bedroomAmount);
            mKeyMap = map;
            setTag(TAG_GET_HOUSE_RENT_ANALYSE);
            asyncWithServerExt(ConstantUrls.URL_GET_HOUSERENT_ANALYSE, RentAnalyse.class, getListener(), true, "houseList");
        }
    }

    /**
     * Sends the house, user and user type; the HouseState returned on success updates the view and
     * closes this dialog.
     */
    public void ModHouseOnshelves(String houseId, String userId, int userType, int cityId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", cityId);
        map.put("productId", houseId);
        map.put("userId", userId);
        map.put("userType", userType);
        mKeyMap = map;
        mIView.showLoadingDlg();
        setTag(TAG_MOD_HOUSE_ONSHELVES);
        asyncWithServerExt(ConstantUrls.URL_MOD_HOUSE_ONSHELVES, HouseState.class, getListener());
    }

    /**
     * Mirror of ModHouseOnshelves for the off-shelves endpoint and tag.
     */
    public void ModHouseOffshelves(String houseId, String userId, int userType, int cityId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", cityId);
        map.put("productId", houseId);
        map.put("userId", userId);
        map.put("userType", userType);
        mKeyMap = map;
        mIView.showLoadingDlg();
        setTag(TAG_MOD_HOUSE_OFFSHELVES);
        asyncWithServerExt(ConstantUrls.URL_MOD_HOUSE_OFFSHELVES, HouseState.class, getListener());
    }

    /**
     * No payload class is passed, because the reply branch reads only success and message;
     * reporterType is always sent as 5.
     */
    public void reportHouse(int cityId, String houseId, int reportType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("cityId", cityId);
        map.put("productId", houseId);
        map.put("reportType", reportType);
        map.put("reporterType", 5);
        mKeyMap = map;
        setTag(TAG_HOUSE_ADD_REPORT);
        asyncWithServerExt(ConstantUrls.URL_ADD_REPORT_HOUSE, null, getListener());
    }

    /**
     * Clears and reuses the inherited mKeyMap, so the single resblockId entry is all the request
     * carries. setTag runs first here, which is fine as long as both fields are set before
     * dispatch, and the district focus branch of onSuccess reads the reply.
     */
    public void queryConcernState(String resId) {
        setTag(TAG_GET_FOCUS_STATE);
        mKeyMap.clear();
        mKeyMap.put("resblockId", resId);
        asyncWithServer(ConstantUrls.URL_GET_RESBLOCK_STATE, getListener());
    }

    /**
     * The reply goes to onSuccessExt, which sets the focus state on success and shows a message on
     * either outcome.
     */
    public void addConcern(String resId) {
        setTag(TAG_ADD_FOCUS);
        mKeyMap.clear();
        mKeyMap.put("resblockId", resId);
        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.URL_ADD_RESBLOCK_FOLLOW, null, getListener());
    }

    /**
     * Mirror of addConcern; on success the view is switched to not followed.
     */
    public void cancelConcern(String resId) {
        setTag(TAG_DEL_FOCUS);
        mKeyMap.clear();
        mKeyMap.put("resblockId", resId);
        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.URL_CANCEL_RESBLOCK_FOLLOW, null, getListener());
    }
}
