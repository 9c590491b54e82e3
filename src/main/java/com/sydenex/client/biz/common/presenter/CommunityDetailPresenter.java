/*
 * Loads a residential block's detail and manages whether the user follows that block: one method
 * fetches the detail, one queries the follow state, and two add or cancel the follow. Each request
 * clears mKeyMap, puts the block id in it (plus cityId for the detail) and sets a tag. The single
 * shared listener from getListener then branches on that tag, ignoring case. The state query goes
 * through asyncWithServer, and its raw body is parsed by hand in onSuccess. The other three go
 * through asyncWithServerExt and arrive as a ResultObject in onSuccessExt, where follow state
 * reaches the view as an int via ICommunityDetail.updateFocusState.
 */
package com.sydenex.client.biz.common.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.sydenex.client.R;
import com.sydenex.client.biz.common.view.ICommunityDetail;
import com.sydenex.client.common.bean.CommunityDetailInfo;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 小区详情
 *
 */
public class CommunityDetailPresenter extends BasePresenter {

    //请求小区详情网络请求的标签
    public static final String TAG_GET_COMMUNITY_INFO = "tagGetCommunityInfo";
    /**
     * Tags for the follow-state query and the follow and unfollow requests. The listener compares
     * reply tags with these values without regard to case.
     */
    private final String TAG_GET_FOCUS_STATE = "district_focus_state";
    private final String TAG_ADD_FOCUS = "district_focus_add";
    private final String TAG_DEL_FOCUS = "district_focus_del";
    private OnNetworkListener mListener;
    private Context mContext;
    private String mTag;

    public CommunityDetailPresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public HashMap<String, Object> getParams() {
        return this.mKeyMap;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setContext(Context ctx) {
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
     * 请求小区的详情
     *
     * @param resblockId 小区Id
     */
    public void requestCommunityDetail(String resblockId) {

        setTag(TAG_GET_COMMUNITY_INFO);

        // Clearing first keeps fields from an earlier request out of this one, leaving only cityId
        // and resblockId.
        mKeyMap.clear();

        mKeyMap.put("cityId", DdbaseManager.getCityId(mContext));
        mKeyMap.put("resblockId", resblockId);

        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.URL_RESBLOCK_DETAIL, CommunityDetailInfo.class, getListener());
    }

    public void queryConcernState(String resBlockId) {
        // This query shows no loading dialog, though onSuccess still posts hideLoadingDlg when the
        // reply arrives.
        setTag(TAG_GET_FOCUS_STATE);
        mKeyMap.clear();
        mKeyMap.put("resblockId", resBlockId);
        asyncWithServer(ConstantUrls.URL_GET_RESBLOCK_STATE, getListener());
    }

    public void addConcern(String resBlockId) {
        setTag(TAG_ADD_FOCUS);
        mKeyMap.clear();
        mKeyMap.put("resblockId", resBlockId);
        mIView.showLoadingDlg();
        // No result class is given, and for this tag onSuccessExt reads only the reply's success
        // flag and message.
        asyncWithServerExt(ConstantUrls.URL_ADD_RESBLOCK_FOLLOW, null, getListener());
    }

    public void cancelConcern(String resBlockId) {
        setTag(TAG_DEL_FOCUS);
        mKeyMap.clear();
        mKeyMap.put("resblockId", resBlockId);
        mIView.showLoadingDlg();
        asyncWithServerExt(ConstantUrls.URL_CANCEL_RESBLOCK_FOLLOW, null, getListener());
    }

    @Override
    public OnNetworkListener getListener() {

        if (mListener == null) {
            mListener = new OnNetworkListener() {

                @Override
                public void onSuccess(String body, String tag) {

                    // Only the follow-state reply carries data to read here. For any other tag,
                    // this method just hides the loading dialog.
                    if (tag.equalsIgnoreCase(TAG_GET_FOCUS_STATE)) {
                        ResultObject resultBean = null;

                        try {
                            resultBean = JsonParse.parseNoClz(body);
                        } catch (JSONException e) {
                            // resultBean stays null, so the state falls back to 0 below
                        } finally {

                            // After a successful parse, the status in the reply's object map goes
                            // to the view, and no state update is posted if the map or its status
                            // is missing. A null resultBean, as after a JSONException, posts state
                            // 0 instead.
                            if (resultBean != null) {

                                Map<String, Object> resMap = (Map<String, Object>) resultBean.getObject();
                                if (resMap != null && resMap.get("status") != null) {
                                    final int status = (Integer) resMap.get("status");
                                    updateUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((ICommunityDetail) mIView).updateFocusState(status);
                                        }
                                    });
                                }
                            } else {
                                updateUI(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((ICommunityDetail) mIView).updateFocusState(0);
                                    }
                                });
                            }
                        }


                    }
                    // Posted for every onSuccess reply, after any state update has been queued, so
                    // the dialog is hidden whatever the tag.
                    updateUI(new Runnable() {

                        @Override
                        public void run() {
                            mIView.hideLoadingDlg();
                        }
                    });

                }

                @Override
                public void onFailure(final String tag) {
                    // Any failure, whatever its tag, hides the dialog and shows the generic
                    // load-failed text, with the tag passed along.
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

                    // All handling runs inside one updateUI runnable. The three tags are distinct,
                    // so at most one branch acts, and the dialog is hidden at the end in every
                    // case.
                    updateUI(new Runnable() {

                        @Override
                        public void run() {

                            if (tag.equalsIgnoreCase(TAG_GET_COMMUNITY_INFO)) {
                                mIView.refreshView(object, tag);
                            }

                            if (tag.equalsIgnoreCase(TAG_ADD_FOCUS)) {

                                // On success the view gets state 2 and a fixed success message
                                // under TAG_ADD_FOCUS. Otherwise it gets the server's message, and
                                // the state is not touched.
                                if (object.getSuccess()) {
                                    ((ICommunityDetail) mIView).updateFocusState(2);
                                    mIView.showErrInfo("添加关注成功", TAG_ADD_FOCUS);
                                } else {
                                    mIView.showErrInfo(object.getMessage(), TAG_ADD_FOCUS);
                                }
                            }

                            if (tag.equalsIgnoreCase(TAG_DEL_FOCUS)) {
                                // Mirrors the add branch but passes state 1 when the follow is
                                // cancelled.
                                if (object.getSuccess()) {
                                    ((ICommunityDetail) mIView).updateFocusState(1);
                                    mIView.showErrInfo("取消关注成功", TAG_DEL_FOCUS);
                                } else {
                                    mIView.showErrInfo(object.getMessage(), TAG_DEL_FOCUS);
                                }
                            }

                            mIView.hideLoadingDlg();
                        }
                    });

                }
            };
        }

        return mListener;
    }

}
