/*
 * Keeps an in-memory cache of share and coupon event records for the logged-in user, and tells the
 * rest of the app through two broadcast actions when the cache changes. updateTotalEvent and
 * updateUnReadEvent post to the same endpoint, and the unread request adds readStatus 0. Each has
 * its own listener, which parses the JSON reply with Gson into the total list or the unread list.
 * The total listener broadcasts at once, while the unread listener first prefetches the first
 * event's picture into Fresco's bitmap cache and broadcasts when that finishes or fails. The
 * getFirst readers return the head of a list only when the user is logged in and the server config
 * allows events; when the user is not logged in they empty both lists.
 */
package com.sydenex.client.deal.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sydenex.client.common.bean.ServerSwitchInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.deal.entity.CouponChance;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.NetworkUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ShareEventManager {
    private static final String TAG = "ShareEventManager";

    public static final String ACTION_UPDATE_UNREDA_EVENT_COMPLETED = "action_update_unread_event_completed";
    public static final String ACTION_UPDATE_TOTAL_EVENT_COMPLETED = "action_update_total_event_completed";

    private static final String TAG_UPDATE_UNREDA_EVENT = "tag_update_unread_event";
    private static final String TAG_UPDATE_TOTAL_EVENT = "tag_update_total_event";

    public static final int FALG_EVENT_UNREAD = 0;
    public static final int FLAG_EVENT_READ = 1;

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ShareEventManager sInstance = null;

    private Context mContext;
    private ServerSwitchInfo.ShareEventConfig mShareEventConfig;
    /**
     * One request map shared by both update methods; each call clears it before filling it.
     */
    private HashMap<String, Object> mParams;
    private List<CouponChance> mTotalCouponChance;
    private List<CouponChance> mUnReadCouponChance;

    /**
     * Set true when a request is sent and set false by that request's listener on success or
     * failure, so callers can see that a fetch is in flight.
     */
    private boolean mIsUpdateTotal;
    private boolean mIsUpdateUnRead;

    private boolean mIsShowUnReadEvent;

    private ShareEventManager(Context context) {
        mIsUpdateTotal = false;
        mIsUpdateUnRead = false;

        mIsShowUnReadEvent = false;

        mContext = context;
        mParams = new HashMap<>();
        mTotalCouponChance = new ArrayList<>();
        mUnReadCouponChance = new ArrayList<>();
    }

    public static ShareEventManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ShareEventManager.class) {
                if (sInstance == null) {
                    // Keeps the application context rather than the caller's, because the static
                    // instance lives as long as the process.
                    sInstance = new ShareEventManager(context.getApplicationContext());
                }
            }
        }

        return sInstance;
    }

    /**
     * Stores the server switch, then broadcasts the total-event action so that receivers of that
     * action learn the config changed.
     */
    public void setCouponConfig(ServerSwitchInfo.ShareEventConfig shareEventConfig) {
        mShareEventConfig = shareEventConfig;
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATE_TOTAL_EVENT_COMPLETED);
        mContext.sendBroadcast(intent);
    }

    /**
     * Returns true while no config has arrived. Otherwise it returns false only when
     * getShareAndCoupon is exactly "0", so "1" or null both give true.
     */
    public boolean isShowEvent() {
        if(mShareEventConfig == null){
            LogUtils.d("lchj","shareEventConfig");
            return true;
        }else{
        LogUtils.d("lchj",mShareEventConfig.getShareAndCoupon());
        }
        return (!("0".equals(mShareEventConfig.getShareAndCoupon())));
    }

    public boolean isShowUnReadEvent() {
        return mIsShowUnReadEvent;
    }

    /**
     * When the user is not logged in, empties both lists and returns null. Otherwise returns the
     * first unread event, but only if events are enabled, mIsShowUnReadEvent is false and the list
     * is non-empty.
     */
    public CouponChance getFirstUnReadEvent() {
        DDLoginSDK dd = DDLoginSDK.initDDSDK(mContext);
        CouponChance info = null;

        if(!dd.isLogin()){
            clean();
            return null;
        }

        if(isShowEvent() &&mUnReadCouponChance != null && !mIsShowUnReadEvent && mUnReadCouponChance.size() > 0) {
            info = mUnReadCouponChance.get(0);
        }

        return info;
    }

    public void clean(){
        mTotalCouponChance.clear();
        mUnReadCouponChance.clear();

    }

    /**
     * Uses the same login check as getFirstUnReadEvent, then returns the head of the total list
     * when events are enabled, without the read-flag check.
     */
    public CouponChance getFirstUnSharedEvent() {
        DDLoginSDK dd = DDLoginSDK.initDDSDK(mContext);
        CouponChance info = null;

        if(!dd.isLogin()){
            clean();
            return null;
        }
        if (isShowEvent() && mTotalCouponChance != null && mTotalCouponChance.size() > 0) {
            info = mTotalCouponChance.get(0);
        }

        return info;
     }

    /**
     * Removes every total-list entry whose activity id equals id. Removing through the iterator
     * keeps the loop free of ConcurrentModificationException; the unread list is left untouched.
     */
    public void delReadShareEvent(String id) {
        if (mTotalCouponChance != null) {
            Iterator<CouponChance> ite = mTotalCouponChance.iterator();
            while (ite.hasNext()) {
                CouponChance temp = ite.next();
                if (temp.getActId().equals(id)) {
                    ite.remove();
                }
            }
        }

    }

    /**
     * Sends the total request only when the cache is empty, whereas updateTotalEvent always sends.
     */
    public void fetchTotalEvent() {
        if (mTotalCouponChance == null || mTotalCouponChance.size() == 0) {
          updateTotalEvent();
        }
    }

    /**
     * Sends no filter parameters; the reply goes to mUpdateTotalEventListener under
     * TAG_UPDATE_TOTAL_EVENT.
     */
    public void updateTotalEvent() {
        mIsUpdateTotal = true;
        mParams.clear();
        NetworkUtils.asyncWithServerExt(mContext,
                ConstantUrls.URL_GET_COUPON_CHNACE,
                mParams,
                TAG_UPDATE_TOTAL_EVENT,
                mUpdateTotalEventListener, String.class,false);
    }

    public void updateUnReadEvent() {
        mIsUpdateUnRead = true;
        mParams.clear();
        // Uses the same URL as the total request; the two are told apart only by this readStatus
        // of 0 (the value of FALG_EVENT_UNREAD), by the tag and by the listener.
        mParams.put("readStatus", 0);
        NetworkUtils.asyncWithServerExt(mContext,
                ConstantUrls.URL_GET_COUPON_CHNACE,
                mParams,
                TAG_UPDATE_UNREDA_EVENT,
                mUpdateUnReadEventListener, String.class,false);
    }

    public boolean isUpdatingTotalEvent() {
        return mIsUpdateTotal;
    }

    public boolean isUpdatingUnReadEvent() {
        return mIsUpdateUnRead;
    }

    /**
     * Returns null for any code other than Constant.RESULT_OK. Otherwise it reads the result
     * object as a JSON string and lets Gson build a List<CouponChance>, with a TypeToken because
     * the generic element type is erased at runtime.
     */
    private List<CouponChance> parseData(ResultObject result) {
        if (result.getCode() != Constant.RESULT_OK) {
            return null;
        } else {

            String data = (String) result.getObject();

            Gson gson = new Gson();

            Type type = new TypeToken<List<CouponChance>>() {
            }.getType();
            List<CouponChance> infos = gson.fromJson(data, type);

            return infos;

        }
    }

    /**
     * Completes the unread update after the image prefetch: the unread-complete broadcast goes out
     * once the data source finishes or fails, and a cancellation sends nothing.
     */
    private DataSubscriber<Void> mDataSubscriber = new DataSubscriber<Void>() {

        @Override
        public void onNewResult(DataSource<Void> dataSource) {
            if(dataSource.isFinished()){
                sendBroadCast(ACTION_UPDATE_UNREDA_EVENT_COMPLETED);
            }
        }

        @Override
        public void onFailure(DataSource<Void> dataSource) {
            sendBroadCast(ACTION_UPDATE_UNREDA_EVENT_COMPLETED);
        }

        @Override
        public void onCancellation(DataSource<Void> dataSource) {

        }

        @Override
        public void onProgressUpdate(DataSource<Void> dataSource) {

        }
    };

    private void prefetchImage(String urlStr) {

        if(!TextUtils.isEmpty(urlStr)) {
            Uri imageUri = Uri.parse(urlStr);
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(imageUri).build();

            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            // Clears the pipeline's caches before prefetching, so the picture is fetched again
            // rather than served from a copy cached earlier.
            imagePipeline.clearCaches();

            DataSource<Void> dataSource = imagePipeline.prefetchToBitmapCache(imageRequest, this);
            // The subscriber runs through UiThreadImmediateExecutorService, so the broadcast is
            // sent on the UI thread.
            dataSource.subscribe(mDataSubscriber, UiThreadImmediateExecutorService.getInstance());
        }

    }

    private void sendBroadCast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        mContext.sendBroadcast(intent);
    }

    private OnNetworkListener mUpdateUnReadEventListener = new OnNetworkListener() {
        @Override
        public void onSuccess(String result, String tag) {

        }

        @Override
        public void onSuccessExt(ResultObject result, String tag) {
            mIsUpdateUnRead = false;
            // An empty or failed reply clears the unread list and broadcasts at once. A non-empty
            // reply replaces the list and leaves the broadcast to the prefetch of its first
            // event's picture.
            List<CouponChance> infos = parseData(result);
            if (infos == null || infos.size() == 0) {
                mUnReadCouponChance.clear();
                sendBroadCast(ACTION_UPDATE_UNREDA_EVENT_COMPLETED);
            } else {
                mUnReadCouponChance = infos;
                CouponChance temp = infos.get(0);
                String urlStr = temp.getChancePicUrl();
                prefetchImage(urlStr);
            }

        }

        @Override
        public void onFailure(String tag) {
            // On failure the unread list is left empty and the broadcast still goes out, so
            // receivers hear back in this case too.
            mIsUpdateUnRead = false;
            mUnReadCouponChance.clear();
            sendBroadCast(ACTION_UPDATE_UNREDA_EVENT_COMPLETED);
        }
    };

    private OnNetworkListener mUpdateTotalEventListener = new OnNetworkListener() {
        @Override
        public void onSuccess(String result, String tag) {

        }

        @Override
        public void onSuccessExt(ResultObject result, String tag) {
            // Clears the in-flight flag before parsing. An empty or failed reply empties the
            // cache, and the total-complete broadcast is sent whichever way the reply went.
            mIsUpdateTotal = false;

            List<CouponChance> infos = parseData(result);
            if (infos == null || infos.size() == 0) {
                mTotalCouponChance.clear();

            } else {
                mTotalCouponChance = infos;
            }
            sendBroadCast(ACTION_UPDATE_TOTAL_EVENT_COMPLETED);
        }

        @Override
        public void onFailure(String tag) {
            mIsUpdateTotal = false;

            mTotalCouponChance.clear();

            sendBroadCast(ACTION_UPDATE_TOTAL_EVENT_COMPLETED);

        }
    };
}
