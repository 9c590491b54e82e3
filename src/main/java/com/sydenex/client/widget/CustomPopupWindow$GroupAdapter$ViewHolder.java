package com.sydenex.client.widget;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one row's views; stored as the row's tag for reuse.
 */
class CustomPopupWindow$GroupAdapter$ViewHolder {
	TextView groupItem; 
	final CustomPopupWindow$GroupAdapter adapter;
	ImageView  iv_groupItem; 

	CustomPopupWindow$GroupAdapter$ViewHolder(CustomPopupWindow$GroupAdapter adapter) {
		this.adapter = adapter;
	}
}
