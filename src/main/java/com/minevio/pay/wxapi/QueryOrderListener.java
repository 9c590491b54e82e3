/*
 * Reports the order query started by WXPayEntryActivity. onPreExecute shows the activity's
 * progress dialog, and each result dismisses it and any open cancel prompt. Then it sends one
 * message to PayHandlerManager: code 4 for success, or -1 marked unpaid.
 */
package com.minevio.pay.wxapi;

import com.minevio.pay.bean.OrderBena;
import com.minevio.pay.handle.PayHandlerManager;
import com.minevio.pay.thread.UINotifyListener;

final class QueryOrderListener extends UINotifyListener{

	private WXPayEntryActivity activity;
	QueryOrderListener(WXPayEntryActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public final void onError(Object object) {
		super.onError(object);
		activity.progressDialog.dismiss();
		if(activity.alertDialog!=null)
			activity.alertDialog.dismiss();
		
		PayHandlerManager.notifyMessage(3, -1, "未支付");
	}
	
	@Override
	public final void onPostExecute() {
		super.onPostExecute();
	}
	
	@Override
	public final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog.show();
	}
	
	@Override
	public final void onSucceed(Object object) {
		
			OrderBena result = (OrderBena) object;
			super.onSucceed(result);
			activity.progressDialog.dismiss();
			if(result!=null){
				if(activity.alertDialog!=null)
					activity.alertDialog.dismiss();
				// Success needs status "201" and notifyPending still true; the flag is cleared, so
				// a second "201" result on the same activity reports unpaid instead.
				if(result.getStatus().equals("201") && activity.notifyPending){
					activity.notifyPending = false;
					PayHandlerManager.notifyMessage(3, 4, "支付成功");
				}else{
					PayHandlerManager.notifyMessage(3, -1, "未支付");
				}
				
			}else{
				if(activity.alertDialog!=null)
					activity.alertDialog.dismiss();
				PayHandlerManager.notifyMessage(3, -1, "未支付");
			}
	
	}
	
}
