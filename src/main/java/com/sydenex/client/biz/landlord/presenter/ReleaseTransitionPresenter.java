/*
 * Backs the screen shown before publishing: it checks whether a phone may publish, asks how many
 * houses a user has already published and fetches the landlord's newest tracked house. Requests
 * fill the inherited mFilterMap rather than mKeyMap, and getParams returns that map. The shared
 * listener routes replies by tag. The phone check and the published count reach refreshView, and
 * the published count also reaches hasPublished on ITransitionView. The newest-track reply is
 * reduced by onLandlordNewTrackCallback to a product id or null for refreshLandlordNewTrack.
 */
package com.sydenex.client.biz.landlord.presenter;

import android.content.Context;

import com.sydenex.client.biz.landlord.activity.view.ITransitionView;
import com.sydenex.client.common.bean.HasPublishedInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 过度页面
 */
public class ReleaseTransitionPresenter extends BasePresenter {
    private Context mContext;
    /**
     * Re-exposes the URL under this class; checkPublishByPhone sends its request to it.
     */
    public static final String REQUEST_GET_HOUSELIMIT = ConstantUrls.REQUEST_GET_HOUSELIMIT;
    public static final String TAG_HOUSELIMIT = "houseLimit";
    private String mTag;
    private OnNetworkListener mListener;
    public static final String TAG_HAS_PUBLISHED = "HasPublished";
    private final String TAG_GET_LANDLORD_NEW_TRACK = "getLandlordNewTrack";

    /**
     * Leaves mContext null, so getContext returns null until setContext is called.
     */
    public ReleaseTransitionPresenter() {
    }

    /**
     * 检查手机号是否能够发布
     */
    public void checkPublishByPhone(int cityId, String phone) {
        // Clears the shared map so only cityId and phone are sent.
        mFilterMap.clear();
        mFilterMap.put("cityId", cityId);
        mFilterMap.put("phone", phone);
        setTag(TAG_HOUSELIMIT);
        asyncWithServer(REQUEST_GET_HOUSELIMIT, getListener());
    }

    /**
     * 获取已发布房源数量
     *
     * @param cityId
     */
    public void getHasPublishedHouse(long userId, int cityId) {
        // The tag is set before the params are filled; either order works as long as both happen
        // before the request starts.
        setTag(TAG_HAS_PUBLISHED);
        mFilterMap.clear();
        mFilterMap.put("userId", userId);
        mFilterMap.put("cityId", cityId);
        asyncWithServerExt(ConstantUrls.GET_HAS_PUBLISHED, HasPublishedInfo.class, getListener());
    }

    public void getLandlordNewTrack() {
        setTag(TAG_GET_LANDLORD_NEW_TRACK);
        mFilterMap.clear();
        // Sends an empty param map; clearing only drops keys from an earlier request.
        asyncWithServer(ConstantUrls.GET_LANDLORD_NEW_TRACK, getListener());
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
        return this.mTag;
    }

    @Override
    public OnNetworkListener getListener() {
        if (mListener == null)
            mListener = new OnNetworkListener() {

                @Override
                public void onSuccess(final String body, final String tag) {
                    // Each tag is handled differently: the phone check is parsed to a
                    // ResultObject, the newest-track reply goes to its own parser, and the
                    // published-count reply reaches refreshView as the raw body string. Any other
                    // tag is ignored.
                    if (tag.equals(TAG_HOUSELIMIT)) {
                        final ResultObject ro = JsonParse
                                .parseMap(body);
                        updateUI(new Runnable() {
                            @Override
                            public void run() {
                                mIView.refreshView(ro, tag);
                            }
                        });
                    } else if(tag.equalsIgnoreCase(TAG_GET_LANDLORD_NEW_TRACK)){
                        // The parsing runs outside updateUI; only the resulting view call is
                        // posted through updateUI.
                        onLandlordNewTrackCallback(body);
                    } else if(tag.equals(TAG_HAS_PUBLISHED)) {
                        updateUI(new Runnable() {
                            @Override
                            public void run() {
                                mIView.refreshView(body, tag);
                            }
                        });
                    }
                }

                @Override
                public void onFailure(final String tag) {
                    // A failure hides both the loading dialog and any error shown for this tag.
                    updateUI(new Runnable() {
                        @Override
                        public void run() {
                            mIView.hideLoadingDlg();
                            mIView.hideErrInfo(tag);
                        }
                    });
                }

                @Override
                public void onSuccessExt(final ResultObject object, String tag) {
                    // Only the published-count tag is handled here; other parsed replies are
                    // dropped.
                    if(tag.equals(TAG_HAS_PUBLISHED)) {
                        updateUI(new Runnable() {
                            @Override
                            public void run() {
                                ((ITransitionView) mIView).hasPublished(object);
                            }
                        });
                    }
                }
            };
        return this.mListener;
    }

    private void onLandlordNewTrackCallback(String body)
    {
        // The reply must pass three checks: the success flag, a code equal to Constant.RESULT_OK
        // and a non-null object. Failing any one of them leads to refreshLandlordNewTrack(null).
        final ResultObject ro = JsonParse
                .parseMap(body);
        if(ro.getSuccess() && ro.getCode() == Constant.RESULT_OK && ro.getObject() != null)
        {
            // The object must be a Map, or the cast throws ClassCastException before any view
            // call; a missing productId key gives null, just as a null value does.
            final Object productId = ((Map)ro.getObject()).get("productId");
            if(productId == null) {
                updateUI(new Runnable() {
                    @Override
                    public void run() {
                        ((ITransitionView) mIView).refreshLandlordNewTrack(null);
                    }
                });
            } else {
                // A present id is passed as its toString, so {"productId":"P1"} gives "P1"; if the
                // view throws on that call, it is called again with null.
                updateUI(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ((ITransitionView) mIView).refreshLandlordNewTrack(productId.toString());
                        } catch (Exception ex) {
                            ((ITransitionView) mIView).refreshLandlordNewTrack(null);
                        }
                    }
                });
            }
        } else {
            updateUI(new Runnable() {
                @Override
                public void run() {
                    ((ITransitionView) mIView).refreshLandlordNewTrack(null);
                }
            });
        }
    }
}
