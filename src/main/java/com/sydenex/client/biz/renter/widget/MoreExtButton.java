/*
 * Button acting as a checkable tag: the checked flag swaps text color and background, and
 * disabling shows gray text while keeping the flag.
 */
package com.sydenex.client.biz.renter.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.sydenex.client.R;

public class MoreExtButton extends Button {

	private boolean isChecked;
	public MoreExtButton(Context context) {
		super(context);
	}
	
	public MoreExtButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		isChecked = false;
	}
	
	public void setChecked(boolean checked) {
		isChecked = checked;
		if (isChecked) {
			setTextColor(Color.rgb(255, 255, 255));
			setBackgroundResource(R.drawable.icon_tag_tese_select);
		}else {
			setTextColor(Color.rgb(68, 68, 68));
			setBackgroundResource(R.drawable.icon_tag_tese);
		}
	}

	public boolean getChecked() {
		return isChecked;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled) {
			// Re-enabling reapplies the stored checked state, restoring the look that disabling
			// replaced.
			setChecked(isChecked);
		}else {
			setTextColor(Color.rgb(204, 204, 204));
			setBackgroundResource(R.drawable.icon_tag_tese);
		}
	}
}
