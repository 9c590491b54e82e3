/*
 * Dismisses the given progress dialog when a button in the confirmation prompt is clicked.
 */
package com.minevio.pay.wxapi;

import android.content.DialogInterface;

import com.minevio.pay.utils.ProgressInfoDialog;

final class DismissOnClickListener implements DialogInterface.OnClickListener {

	private final ProgressInfoDialog dialog ;
	
	DismissOnClickListener(ProgressInfoDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		// A null dialog is allowed; the click then does nothing.
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	
}
