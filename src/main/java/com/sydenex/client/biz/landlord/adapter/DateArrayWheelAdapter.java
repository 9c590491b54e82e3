/*
 * Feeds a wheel picker from a list of Dates and labels each one as a year, month or day depending
 * on type. The position helpers let a caller scroll the wheel to the entry that matches a given
 * date.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.content.Context;

import com.sydenex.client.oldbiz.adapter.AbstractWheelTextAdapter1;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DateArrayWheelAdapter extends AbstractWheelTextAdapter1 {
	private List<Date> items;
	private int type;

	public DateArrayWheelAdapter(Context context, List<Date> items, int type) {
		super(context);
		this.items = items;
		this.type = type;
	}
	public DateArrayWheelAdapter(Context context, List<Date> items, int type,int textSize) {
		super(context);
		this.items = items;
		this.type = type;
		this.textSize = textSize;
	}


	public List<Date> getItems() {
		return items;
	}

	public void setItems(List<Date> items) {
		this.items = items;
	}



	@Override
	public int getItemsCount() {
		return items.size();
	}

	@Override
	protected CharSequence getItemText(int index) {
		CharSequence text = null;
		// An index outside the list, or a type other than 1, 2 or 3, gives null text.
		if (index >= 0 && index < items.size()) {
			Date item = items.get(index);
			switch (type) {
			case 1:text = formatYear(item);
				break;// 年
			case 2:text = formatMonthOfYear(item);
				break;// 月
			case 3:text = formatDayOfMonth(item);
				break;// 日

			}
		}
		return text;
	}

	private String formatMonthOfYear(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月");
		return sdf.format(date);
	}


	private String formatDayOfMonth(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("dd日");
		return sdf.format(date);
	}
	private String formatYear(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年");
		return sdf.format(date);
	}
	public Date getDateItem(int position){
		return items.get(position);
	}

	/**
	 * Returns the first item with the same year, or 0 when none matches. The deprecated Date
	 * getters read fields in the default time zone.
	 */
	public int getYearPosition(Date date){
		int position = 0 ;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getYear() == date.getYear()){
				position = i;
				break;
			}
		}
		return position;
	}
	/**
	 * Compares only the month, so when items span several years the first item with a matching
	 * month wins.
	 */
	public int getMonthPosition(Date date){
		int position = 0 ;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getMonth() == date.getMonth()){
				position = i;
				break;
			}
		}
		return position;
	}
	/**
	 * Returns the first item strictly later than date. For items at midnight on days 1, 2 and 3
	 * and a date at 10:00 on day 2, the result is index 2. If no item is later, it returns 0.
	 */
	public int getDatePosition(Date date){
		int position = 0 ;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getTime() > date.getTime()){
				position = i;
				break;
			}
		}
		return position;
	}

	

}
