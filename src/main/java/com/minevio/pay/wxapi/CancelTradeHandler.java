/*
 * Runs when the OK button of the payment progress dialog is pressed: it asks the user to confirm
 * ending the trade. Confirming dismisses the progress dialog and cancelling closes only the
 * prompt. The prompt is stored on the activity so QueryOrderListener can close it when the order
 * query finishes.
 */
package com.minevio.pay.wxapi;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.minevio.pay.utils.ProgressInfoDialog;

final class CancelTradeHandler implements ProgressInfoDialog.HandleBtn {

	private WXPayEntryActivity activity;
	
	CancelTradeHandler(WXPayEntryActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void handleOkBtn() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("温馨提示");
		builder.setMessage("交易进行中，确认是否中断交易？");
		// Passes the activity's progressDialog as it is when the prompt opens.
		builder.setPositiveButton("确定", new DismissOnClickListener(activity.progressDialog));
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
			}
		});
		activity.alertDialog =builder.show();
	}
	
}
