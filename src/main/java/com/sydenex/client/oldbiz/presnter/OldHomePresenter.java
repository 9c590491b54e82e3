/*
 * Fetches the data for the old home screen and sends each result to IOldHomeView: recommended
 * houses, slider banners, a month-pay certificate flag, the landlord's newest track and a
 * subscription prompt. Each fetch method clears the shared mFilterMap, fills in its parameters and
 * sets a tag. It then calls asyncWithServer, whose raw JSON comes back through onSuccess, or
 * asyncWithServerExt, whose parsed ResultObject comes back through onSuccessExt. One cached
 * listener picks a branch from the tag it receives, and every view call is posted through
 * updateUI. The tag and the map are shared, so each request must set both just before its async
 * call.
 */
package com.sydenex.client.oldbiz.presnter;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.sydenex.client.R;
import com.sydenex.client.common.bean.CountInfo;
import com.sydenex.client.common.bean.HotHouse;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.bean.SubscriptionInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.sydenex.client.oldbiz.view.IOldHomeView;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.GatewayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 旧版首页 Presenter
 */
public class OldHomePresenter extends BasePresenter {
    private Context mContext;
    private OnNetworkListener mListener;
    private String mTag;
    /**
     * Cached slider list. The view is given this same list object, and release clears it and sets
     * it to null.
     */
    private ArrayList<SliderEntity> mListEntity;
    /**
     * Cached hot-house list, recreated on demand by the listener after release sets it to null.
     */
    private ArrayList<HotHouse> mListHotHouses;
    public static final String TAG_HOTHOUSE = "HotHouse";
    private final String TAG_SLIDER_LIST = "SliderEntity";
    private final String TAG_HAS_APPPRAISE = "checkHasAppraise";
    /**
     * Extra value that comes with the hot-house list (getExtValue) and is passed to the view with
     * it. It is assigned only on success, so after a failed response it still holds the previous
     * value.
     */
    private String recid;
    private int mImgTag;
    private final String TAG_GET_MONTH_PAY_CERTIFICATE_FLAG = "getMonthPayCertificateFlag";
    private final String TAG_GET_LANDLORD_NEW_TRACK = "getLandlordNewTrack";
    private final String TAG_GET_SUBSCRIPTION_TRACK = "getSubscriptionTrack";

    /**
     * 获取推荐房源
     */
    public void getHotHousesFromSvr(int imgTag) {
        mImgTag = imgTag;
        setTag(TAG_HOTHOUSE);

        mFilterMap.clear();
        // cityId is turned into a String here, while getSlideListFromSvr puts the raw value into
        // the map.
        mFilterMap.put("cityId", DdbaseManager.getCityId(mContext) + "");
        mFilterMap.put("count", 10);
        mFilterMap.put("imgTag", imgTag);
        // When there is no location, lat and lng stay at 0 and are still sent, so the request
        // always contains both keys.
        double lat = 0;
        double lng = 0;
        BDLocation bdLocation = GatewayUtils.getInstance().getLocation();
        if (bdLocation != null) {
            lat = bdLocation.getLatitude();
            lng = bdLocation.getLongitude();
        }
        mFilterMap.put("lat", lat);
        mFilterMap.put("lng", lng);
        // The listener expects object.getObject() to be a List<HotHouse> for this tag. The
        // trailing true and "houseList" arguments are passed unchanged to the base method.
        asyncWithServerExt(ConstantUrls.GET_HOTHOUSES_URL, HotHouse.class, getListener(), true, "houseList");
        // The loading dialog is shown after the request starts. It is hidden again by the
        // hot-house branch of onSuccessExt or by onFailure.
        updateUI(new Runnable() {
            @Override
            public void run() {
                mIView.showLoadingDlg();
            }
        });
    }

    /**
     * 获取轮播栏数据
     */
    public void getSlideListFromSvr() {
        setTag(TAG_SLIDER_LIST);
        mFilterMap.clear();
        mFilterMap.put("whoami", 0);
        mFilterMap.put("cityId", DdbaseManager.getCityId(mContext));
        asyncWithServerExt(ConstantUrls.GET_SLIDELIST_URL, SliderEntity.class, getListener(), true, "lunboList");
    }

    /**
     * 是否开通月付证书
     */
    public void getMonthPayCertificateFlag() {
        setTag(TAG_GET_MONTH_PAY_CERTIFICATE_FLAG);
        mFilterMap.clear();
        // The plain asyncWithServer is used here, so the raw JSON arrives in onSuccess, where this
        // tag is parsed with JsonParse.parseNoClzForFlag.
        asyncWithServer(ConstantUrls.GET_MONTH_PAY_IS_OPEN, getListener());
    }

    /**
     * 获取如意房东最近一次签约租房的新房源
     */
    public void getLandlordNewTrack() {
        setTag(TAG_GET_LANDLORD_NEW_TRACK);
        mFilterMap.clear();
        // The raw JSON for this tag is sent from onSuccess to onLandlordNewTrackCallback.
        asyncWithServer(ConstantUrls.GET_LANDLORD_NEW_TRACK, getListener());
    }

    /**
     * Parses the raw JSON as a map and sends productId to refreshLandlordNewTrack as a String. The
     * view is not called at all when the response is not successful, when its code is not
     * Constant.RESULT_OK, or when its object is null.
     */
    private void onLandlordNewTrackCallback(String body) {
        ResultObject finalRo = JsonParse.parseMap(body);
        if (finalRo.getSuccess() && finalRo.getCode() == Constant.RESULT_OK) {
            if (finalRo.getObject() != null) {
                Map<String, Object> resultMap = (Map<String, Object>) finalRo.getObject();
                final Object productId = resultMap.get("productId");
                // A missing productId is reported as null through updateUI, as in the other branch.
                if (productId == null) {
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            ((IOldHomeView)mIView).refreshLandlordNewTrack(null);
                        }
                    });
                } else {
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            // If the first refreshLandlordNewTrack call or toString throws, the
                            // exception is caught and the view is called once more with null.
                            try {
                                ((IOldHomeView)mIView).refreshLandlordNewTrack(productId.toString());
                            } catch (Exception e) {
                                ((IOldHomeView)mIView).refreshLandlordNewTrack(null);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取订阅提示
     */
    public void getSubscriptionTrack() {
        setTag(TAG_GET_SUBSCRIPTION_TRACK);
        mFilterMap.clear();
        asyncWithServerExt(ConstantUrls.GET_SUBSCRIPTION_TRACK, SubscriptionInfo.class, getListener());
    }

    /**
     * Called only from onSuccessExt for the subscription tag. A failed or empty result leaves the
     * view unchanged.
     */
    private void onSunscriptionTrack(ResultObject object) {
        if (object.getSuccess() && object.getCode() == Constant.RESULT_OK) {
            if (object.getObject() != null) {
                final SubscriptionInfo info = (SubscriptionInfo) object.getObject();
                updateUI(new Runnable() {
                    @Override
                    public void run() {
                        ((IOldHomeView)mIView).refreshSubscriptionTrack(info);
                    }
                });
            }
        }
    }

    /**
     * Clears both cached lists and sets them to null. A later response creates them again, because
     * the listener checks each one for null before using it.
     */
    public void release() {
        if (mListEntity != null) {
            mListEntity.clear();
            mListEntity = null;
        }
        if (mListHotHouses != null) {
            mListHotHouses.clear();
            mListHotHouses = null;
        }
    }

    @Override
    public HashMap<String, Object> getParams() {
        return mFilterMap;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setContext(Context ctx) {
        this.mContext = ctx;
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
        // All requests from this presenter share this one cached listener and are told apart only
        // by the tag argument.
        if (mListener == null) {
            mListener = new OnNetworkListener() {
                @Override
                public void onSuccess(final String resultJson, final String tag) {
                    // The month-pay flag and landlord-track tags get their own parsing. Any other
                    // raw-JSON result goes unchanged to refreshView together with its tag.
                    if (tag.equals(TAG_GET_MONTH_PAY_CERTIFICATE_FLAG)) {
                        final ResultObject finalRo = JsonParse.parseNoClzForFlag(resultJson);
                        updateUI(new Runnable() {
                            @Override
                            public void run() {
                                if (finalRo != null && finalRo.getObject() != null) {
                                    // Casting the Object to int unboxes it, so the parsed object
                                    // must be an Integer. A null result or null object shows
                                    // load_failed instead.
                                    int flag = (int) finalRo.getObject();
                                    ((IOldHomeView)mIView).setMonthPayCertificate(flag);
                                } else {
                                    mIView.showErrInfo(mContext.getString(R.string.load_failed), tag);
                                }
                            }
                        });
                    } else if (tag.equalsIgnoreCase(TAG_GET_LANDLORD_NEW_TRACK)) {
                        onLandlordNewTrackCallback(resultJson);
                    } else {
                        updateUI(new Runnable() {
                            @Override
                            public void run() {
                                mIView.refreshView(resultJson, tag);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(final String tag) {
                    // A failure for any tag hides the loading dialog and calls hideErrInfo with
                    // that tag. No error message is shown here.
                    updateUI(new Runnable() {
                        @Override
                        public void run()                                 {
                            mIView.hideLoadingDlg();
                            mIView.hideErrInfo(tag);
                        }
                    });
                }

                @Override
                public void onSuccessExt(ResultObject object, String tag) {
                    // The tag checks are separate if statements. The four tag strings differ even
                    // ignoring case, so at most one branch runs per call.
                    if (tag.equalsIgnoreCase(TAG_HOTHOUSE)) {
                        if (mListHotHouses == null) {
                            mListHotHouses = new ArrayList<>();
                        }
                        // The list is cleared before the success check. A failed response
                        // therefore refreshes the view with an empty list, while recid keeps its
                        // earlier value.
                        mListHotHouses.clear();
                        if (object.getSuccess() && object.getCode() == Constant.RESULT_OK) {
                            try {
                                List<HotHouse> list = (List<HotHouse>) object.getObject();
                                recid = object.getExtValue();
                                // If getObject returns null, addAll throws NullPointerException.
                                // The catch swallows it and the list stays empty.
                                mListHotHouses.addAll(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The view is given the field's list object, which the next hot-house
                        // response clears and fills again.
                        updateUI(new Runnable() {
                            @Override
                            public void run() {
                                ((IOldHomeView)mIView).refreshHotHouses(mListHotHouses, recid);
                                mIView.hideLoadingDlg();
                            }
                        });
                    }
                    if (tag.equalsIgnoreCase(TAG_SLIDER_LIST)) {
                        if (mListEntity == null)
                            mListEntity = new ArrayList<>();
                        if (object.getSuccess() && object.getCode() == Constant.RESULT_OK) {
                            try {
                                List<SliderEntity> list = (List<SliderEntity>) object.getObject();
                                // Here the clear happens only on the success path. After a failed
                                // response, the view is sent the previous slider entries again.
                                mListEntity.clear();
                                mListEntity.addAll(list);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        updateUI(new Runnable() {
                            @Override
                            public void run() {
                                ((IOldHomeView)mIView).refreshSlideEntitys(mListEntity);
                            }
                        });
                    }
                    // Unlike the hot-house and slider branches, a failed count result posts
                    // nothing to the view.
                    if (tag.equalsIgnoreCase(TAG_HAS_APPPRAISE)) {
                        if (object.getSuccess() && object.getCode() == Constant.RESULT_OK) {
                            final CountInfo countInfo = (CountInfo) object.getObject();
                            updateUI(new Runnable() {
                                @Override
                                public void run() {
                                    ((IOldHomeView)mIView).refreshCountInfo(countInfo);
                                }
                            });
                        }
                    }
                    if (tag.equalsIgnoreCase(TAG_GET_SUBSCRIPTION_TRACK)) {
                        onSunscriptionTrack(object);
                    }
                }
            };
        }
        return mListener;
    }




}
