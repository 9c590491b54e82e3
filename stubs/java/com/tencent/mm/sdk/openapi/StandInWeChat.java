package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the WeChat client behind the WeChat SDK's IWXAPI (sign-in, share and pay). WeChat
 * counts as installed and new enough for pay. sendReq only keeps each request in a list a test can
 * read; nothing answers by itself, so no sign-in succeeds and no payment comes back paid unless a
 * test's own call builds the answer with responseIntent and starts the entry screen with it.
 */
public class StandInWeChat implements IWXAPI {

    /** The lowest client API level that supports pay; the stand-in client reports it. */
    public static final int SUPPORTED_API = 570425345;

    private static final String EXTRA_RESP = "standin.wechat.resp";
    private static final List<BaseReq> SENT = Collections.synchronizedList(new ArrayList<BaseReq>());

    /**
     * A share to a WeChat chat or the moments feed, as the ShareSDK stand-in sends it (the share's
     * fields are kept by StandInShareSDK).
     */
    public static class ShareReq extends BaseReq {
    }

    /** The app id last registered with the WeChat client, by any instance. */
    private static volatile String sRegisteredAppId;

    @Override
    public boolean registerApp(String appId) {
        sRegisteredAppId = appId;
        return true;
    }

    @Override
    public void unregisterApp() {
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        return SUPPORTED_API;
    }

    @Override
    public boolean openWXApp() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null) {
            return false;
        }
        SENT.add(req);
        return true;
    }

    /**
     * Hands the answer a test put into the intent with responseIntent to the handler. An intent
     * without one is not for WeChat: nothing is called and false comes back.
     */
    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null) {
            return false;
        }
        Object resp = intent.getSerializableExtra(EXTRA_RESP);
        if (!(resp instanceof BaseResp)) {
            return false;
        }
        handler.onResp((BaseResp) resp);
        return true;
    }

    @Override
    public void detach() {
    }

    /** Every request sent through any instance, oldest first. */
    public static List<BaseReq> sentRequests() {
        synchronized (SENT) {
            return new ArrayList<BaseReq>(SENT);
        }
    }

    public static void clearSentRequests() {
        SENT.clear();
    }

    /** The app id the WeChat client last had registered, or null (cleared with clearRegisteredApp). */
    public static String registeredAppId() {
        return sRegisteredAppId;
    }

    public static void clearRegisteredApp() {
        sRegisteredAppId = null;
    }

    /**
     * Builds the intent WeChat would start the app's entry screen with: the pay answer goes to
     * {@code <package>.wxapi.WXPayEntryActivity}, every other answer to
     * {@code <package>.wxapi.WXEntryActivity}. For tests and the pay SDK stand-in only.
     */
    public static Intent responseIntent(Context context, BaseResp resp) {
        String entry = resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX
                ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
        Intent intent = new Intent();
        intent.setClassName(context, context.getPackageName() + entry);
        intent.putExtra(EXTRA_RESP, resp);
        return intent;
    }
}
