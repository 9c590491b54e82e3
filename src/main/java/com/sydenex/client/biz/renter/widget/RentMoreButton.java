/*
 * Implements a button with a private selected flag that clickBtn toggles, swapping the background
 * drawable and setting white text when selected and dark grey text when not. The flag starts false
 * in every constructor, and the button does not call clickBtn on its own, so the owner must call
 * it from its click handling.
 */
package com.sydenex.client.biz.renter.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

import com.sydenex.client.R;

public class RentMoreButton extends Button {
	
	private boolean bSel;

	public RentMoreButton(Context context) {
		super(context);
	}
	
	public RentMoreButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		bSel = false;
	}
	
	public RentMoreButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	private boolean getSelState() {
		return bSel;
	}
	
	public void clickBtn() {
		bSel = !bSel;
		if (bSel) {
			this.setBackgroundResource(R.drawable.icon_tag_tese_select);
			this.setTextColor(Color.parseColor("#ffffff"));
		} else {
			this.setBackgroundResource(R.drawable.icon_tag_tese);
			this.setTextColor(Color.parseColor("#444444"));
		}
	}

}
