/*
 * Supplies a wheel widget with labels taken straight from a string list, where the wheel index is
 * the list position.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.content.Context;

import com.sydenex.client.oldbiz.adapter.AbstractWheelTextAdapter1;

import java.util.List;

/**
 * Wheel adapter that shows a list of plain text labels.
 */
public class TextArrayWheelAdapter extends AbstractWheelTextAdapter1 {
	private List<String> items;

	public TextArrayWheelAdapter(Context context, List<String> items) {
		super(context);
		this.items = items;
	}

	public TextArrayWheelAdapter(Context context, List<String> items, int textSize) {
		super(context);
		this.items = items;
		// textSize is inherited from AbstractWheelTextAdapter1; the two-argument constructor
		// leaves its default.
		this.textSize = textSize;
	}

	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		// Out-of-range indexes give null instead of throwing.
		if (index >= 0 && index < items.size()) {
			return items.get(index);
		}
		return null;
	}
}
