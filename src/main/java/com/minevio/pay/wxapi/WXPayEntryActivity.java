/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent pass their intent to handleIntent, which
 * calls onReq or onResp. For a successful pay result it opens a progress dialog and queries the
 * real order state, and QueryOrderListener reports the outcome. Failure codes are reported
 * straight to PayHandlerManager. The package-visible dialogs and notifyPending are shared with
 * CancelTradeHandler and QueryOrderListener.
 */
package com.minevio.pay.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.minevio.pay.MainApplication;
import com.minevio.pay.handle.PayHandlerManager;
import com.minevio.pay.service.OrderService;
import com.minevio.pay.utils.ProgressInfoDialog;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI wxApi;
	AlertDialog alertDialog;
	ProgressInfoDialog progressDialog;
	/**
	 * Starts true for each activity instance, so each new instance can report success once.
	 */
	boolean notifyPending = true;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
        wxApi = WXAPIFactory.createWXAPI(this, MainApplication.APP_ID);//新建wxApi实例

        wxApi.handleIntent(getIntent(), this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updates the stored intent so later getIntent calls see the newest one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }
    
    @Override
	public void onReq(BaseReq req) {
		
	}
	/**
	 * 微信支付结果回调（类型 5）。
	 * errCode 为 0 时，通过查询接口获取订单的真实状态；
	 * errCode 为 -1（支付错误）或 -2（用户取消）时，直接通知结果。
	 */
	@Override
	public void onResp(BaseResp resp) {
		if(resp.getType() == 5){
			Log.i("paylog", "onResp-->"+resp.errCode);
			if(resp.errCode==0){	
					String tokenId = MainApplication.tokenId;
					final String channelType = MainApplication.mchId;
					
					// Must exist before the query starts, because the listener's onPreExecute
					// shows it and its callbacks dismiss it.
					progressDialog = new ProgressInfoDialog(this, "请稍候，正在请求微信" , new CancelTradeHandler(this));
					OrderService.getInstance().queryOrder(tokenId, channelType, new QueryOrderListener(this));
			}else{
				String msg ="支付错误";
				if(resp.errCode==-1){
					msg= "支付错误,可能的原因：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等";
				}else if(resp.errCode==-2){
					msg= "用户取消,无需处理。发生场景：用户不支付了，点击取消，返回APP";
				}
				// Any other nonzero code, such as -3, keeps the generic message; every failure is
				// reported with code 5.
				PayHandlerManager.notifyMessage(3, 5, msg);
			
			}
		}
	}
	
}
