package com.sydenex.client.widget;

import android.view.View;

public interface CustomPopupWindow$onItemSelectedListener {
	/**
	 * Called after the chosen city is saved, with the clicked row and its position.
	 */
	void onItemSelected(View view, int position);
}
