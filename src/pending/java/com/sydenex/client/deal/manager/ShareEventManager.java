// Placeholder until part P7 lands; replaced by src/main/java/com/sydenex/client/deal/manager/ShareEventManager.java
package com.sydenex.client.deal.manager;

import android.content.Context;

import com.sydenex.client.common.bean.ServerSwitchInfo;
import com.sydenex.client.deal.entity.CouponChance;

/**
 * Stands in for the share-event manager: it holds no events, so callers show none.
 */
public class ShareEventManager {

    private static ShareEventManager sInstance;

    private ServerSwitchInfo.ShareEventConfig mShareEventConfig;

    private ShareEventManager() {
    }

    public static synchronized ShareEventManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ShareEventManager();
        }
        return sInstance;
    }

    public void setCouponConfig(ServerSwitchInfo.ShareEventConfig shareEventConfig) {
        mShareEventConfig = shareEventConfig;
    }

    public CouponChance getFirstUnReadEvent() {
        return null;
    }

    public CouponChance getFirstUnSharedEvent() {
        return null;
    }

    public void fetchTotalEvent() {
    }

    public void updateUnReadEvent() {
    }

    public boolean isUpdatingTotalEvent() {
        return false;
    }

    public boolean isShowEvent() {
        return false;
    }
}
