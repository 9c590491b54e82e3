/*
 * Receives WeChat SDK callbacks for this app. Both the launching intent and any later one go to
 * handleIntent, which calls back onReq or onResp on this activity. An auth (SendAuth) response is
 * re-sent as a local broadcast carrying its error code and authorization code, so a receiver
 * elsewhere in the app can finish the login. Messages from WeChat either bring the app's launcher
 * activity forward or toast the extra info of an app-extend object.
 */
package com.sydenex.client.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorletec.ddbase.utils.LogUtils;

public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler{

	private String TAG = "WXEntryActivity";
	/**
	 * Receivers must register this exact action with LocalBroadcastManager and read the
	 * KEY_ERROR_CODE and KEY_CODE extras.
	 */
	public static final String WX_AUTH_ACTION = "com.sydenex.client.WX_AUTH";
	
    private IWXAPI mIWXApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The API object is created and registered here before any intent is handled, and
		// onNewIntent relies on this field being set.
		mIWXApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_ENTRY_APP_ID");
		mIWXApi.registerApp("YOUR_WECHAT_APP_ID");
		
		// handleIntent parses the WeChat payload in the launching intent and dispatches it to
		// onReq or onResp on this activity.
		mIWXApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		mIWXApi.handleIntent(intent, this);
	}

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		Intent iLaunchMyself = getPackageManager()
				.getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Only app-extend payloads are shown; a null message, null media or any other media type
		// is ignored.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
	
	public static final String KEY_ERROR_CODE = "error_code";
	public static final String KEY_CODE = "code";

	@Override
	public void onReq(BaseReq baseReq) {
        Log.d(TAG, "WXEntryActivity onReq");
	}

	@Override
	public void onResp(BaseResp baseResp) {
        Log.d(TAG, baseResp.openId + "," + baseResp.transaction + "," + baseResp.errCode + "," + baseResp.getType());

        // Only auth responses are acted on; other response types are only logged above.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // The cast holds because the type check above guarantees a SendAuth response.
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            
            // The broadcast is sent before errCode is examined, so receivers get every outcome,
            // including cancel and denial, and must check error_code themselves.
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
            Intent intent = new Intent(WX_AUTH_ACTION);
            intent.putExtra(KEY_ERROR_CODE, resp.errCode);
            intent.putExtra(KEY_CODE, resp.code);
            LogUtils.d(TAG, "code" + resp.code);
            manager.sendBroadcast(intent);
            
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // 用户同意
            	String code = resp.code;
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                // 用户取消
            } else if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                // 用户拒绝授权
            } else {
                // 未知
            }
        }
	}
}
