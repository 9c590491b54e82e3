/*
 * Sends a WeChat payment request through the WeChat SDK. initWXAPI must run first because the
 * other two methods dereference wxapi. doStartWXPay copies a JDBuy's prepay fields into a PayReq
 * and sends it. unregisterApp releases the handle and sets it to null, so any later payment call
 * needs initWXAPI again.
 */
package com.sydenex.client.common.bean;

import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEx {
	private IWXAPI wxapi;
	public void initWXAPI(Context context) {
		wxapi = WXAPIFactory.createWXAPI(context, null);
		wxapi.registerApp("YOUR_WX_APP_ID");
	}

	/**
	 * 微信支付
	 */
	public void doStartWXPay(Context context, JDBuy buildjd) {
		if (!wxapi.isWXAppInstalled()) {
			Toast.makeText(context, "请安装微信客户端！", Toast.LENGTH_SHORT).show();
		} else {
			// minimum WeChat API level that supports payment
			boolean isPaySupported = wxapi.getWXAppSupportAPI() >= 570425345;
			// When the installed client is too old, nothing is shown and no request is sent.
			if (isPaySupported) {
				PayReq request = new PayReq();
				request.appId = "YOUR_WX_APP_ID";
				request.partnerId = "YOUR_WX_PARTNER_ID";
				request.prepayId = buildjd.getTokenId();
				request.packageValue = buildjd.getPackageValue();
				request.nonceStr = buildjd.getNonceStr();
				request.timeStamp = buildjd.getTimeStamp();
				request.sign = buildjd.getSign();
				wxapi.openWXApp();
				wxapi.sendReq(request);
			}
		}
	}

	public void unregisterApp() {
		wxapi.unregisterApp();
		wxapi.detach();
		wxapi = null;
	}
}
