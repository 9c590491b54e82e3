/*
 * Builds a popup with year, month and day wheels from which the user picks one day in a window of
 * monthTotal months that opens on startDate's day, and passes the pick to a
 * ChatPopupWindowCallBack. initChoiceTimePopupWindow must run before the popup is used, because it
 * inflates the views and builds every adapter. The wheels form a chain: findYears feeds the year
 * adapter, the selected year feeds findMonths, and the selected month feeds findDates. The change
 * listeners rebuild the adapters further down that chain and keep the day wheel within pos in the
 * first and last months; onClick reads the day adapter held in a field.
 */
package com.sydenex.client.biz.landlord.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.adapter.DateArrayWheelAdapter;
import com.sydenex.client.im.chat.base.ChatPopupWindowCallBack;
import com.sydenex.client.oldbiz.listener.OnWheelChangedListener;
import com.sydenex.client.oldbiz.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CanInDatePopupManager implements View.OnClickListener {
	private TextView tv_title_cancle;
	private TextView tv_title_sure;
	private WheelView wv_date;
	private WheelView wv_month;
	private Context context;
	private WheelView wv_year;
	private DateArrayWheelAdapter yearArrayWheelAdapter;
	/**
	 * Only picks the wheels' initial positions; the lists come from findYears, which starts at the
	 * present moment.
	 */
	private Date currentDate;
	/**
	 * initChoiceTimePopupWindow sets this before bindWheelViewData builds any list, so the
	 * initializer value is not the one the lists use.
	 */
	private int monthTotal = 6;
	private DateArrayWheelAdapter dateArrayWheelAdapter;
	private DateArrayWheelAdapter monthArrayWheelAdapter;
	/**
	 * Zero-based index of startDate's day of month in a day list, which findDates starts at day 1;
	 * a start on the 17th gives 16.
	 */
	private int pos;
	private Date startDate;
	private ChatPopupWindowCallBack popupWindowCallBack;

	public CanInDatePopupManager(ChatPopupWindowCallBack popupWindowCallBack, Context context) {
		this.popupWindowCallBack = popupWindowCallBack;
		this.context = context;
	}

	public PopupWindow initChoiceTimePopupWindow(int monthTotal, Date currentDate) {
		return initChoiceTimePopupWindow(monthTotal, currentDate, null);
	}
	
	public PopupWindow initChoiceTimePopupWindow(int monthTotal, Date currentDate, Date startDate) {
		this.monthTotal = monthTotal;
		this.currentDate = currentDate;
		// A null start falls back to the present moment, so by default the earliest pickable day
		// is today's day of month.
		if (startDate != null) {
			this.startDate = startDate;
		} else {
			this.startDate = new Date();
		}
		View view = View.inflate(context, R.layout.layout_can_in_date, null);
		// Width -1 is MATCH_PARENT; the final true makes the popup focusable so it takes touch and
		// key input.
		PopupWindow popupWindow = new PopupWindow(view, -1, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.popupAnimation);
		// Older Android releases dismiss a PopupWindow on outside touches or the back key only
		// when it has a background drawable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The views must be found first, because bindWheelViewData writes adapters and listeners
		// into them.
		findChoiceTimePopupWindow(view);
		bindWheelViewData();
		return popupWindow;
	}

	private void findChoiceTimePopupWindow(View view) {
		tv_title_cancle = (TextView) view.findViewById(R.id.tv_title_cancle);
		tv_title_sure = (TextView) view.findViewById(R.id.tv_title_sure);
		wv_year = (WheelView) view.findViewById(R.id.wv_year);
		wv_month = (WheelView) view.findViewById(R.id.wv_month);
		wv_date = (WheelView) view.findViewById(R.id.wv_date);
		tv_title_cancle.setOnClickListener(this);
		tv_title_sure.setOnClickListener(this);
	}

	private void bindWheelViewData() {
		yearArrayWheelAdapter = new DateArrayWheelAdapter(context, findYears(), 1);
		wv_year.setViewAdapter(yearArrayWheelAdapter);
		// The initial month list is built from the year item's date, not from currentDate;
		// currentDate only chooses which row of each wheel starts selected.
		wv_year.setCurrentItem(yearArrayWheelAdapter.getYearPosition(currentDate), false);
		Date date = yearArrayWheelAdapter.getDateItem(wv_year.getCurrentItem());
		notifyMonth(date, null);
		wv_month.setCurrentItem(monthArrayWheelAdapter.getMonthPosition(currentDate), false);
		date = monthArrayWheelAdapter.getDateItem(wv_month.getCurrentItem());
		notifyDate(date);
		// pos uses startDate, not currentDate, so the limit applied in the edge months does not
		// move with the preselected day.
		pos = startDate.getDate() - 1;
		wv_date.setCurrentItem(dateArrayWheelAdapter.getDatePosition(currentDate), false);
		wv_year.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				Date date = yearArrayWheelAdapter.getDateItem(newValue);
				Date oldDate = yearArrayWheelAdapter.getDateItem(oldValue);
				// oldDate tells findMonths whether the user moved into the following year or back,
				// which decides where the month list ends.
				notifyMonth(date, oldDate);
				wv_month.setCurrentItem(0, true);
				Date monthDate = monthArrayWheelAdapter.getDateItem(0);
				notifyDate(monthDate);
				// In the first year and first month the day jumps to the start day; in the last
				// year and last month it is clamped to at most pos.
				if (wv_year.getCurrentItem() == 0 && wv_month.getCurrentItem() == 0) {
					wv_date.setCurrentItem(pos, true);
				} else if (wv_year.getCurrentItem() == yearArrayWheelAdapter.getItemsCount() - 1 && wv_month.getCurrentItem() == monthArrayWheelAdapter.getItemsCount() - 1) {
					wv_date.setCurrentItem(Math.min(wv_date.getCurrentItem(), pos), true);
				}
			}
		});
		wv_month.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				Date date = monthArrayWheelAdapter.getDateItem(newValue);
				notifyDate(date);
				if (wv_year.getCurrentItem() == 0 && wv_month.getCurrentItem() == 0) {
					wv_date.setCurrentItem(pos, true);
				} else if (wv_year.getCurrentItem() == yearArrayWheelAdapter.getItemsCount() - 1 && wv_month.getCurrentItem() == monthArrayWheelAdapter.getItemsCount() - 1) {
					// Months between the edge months reset the day wheel to the 1st.
					wv_date.setCurrentItem(pos, true);
				} else {
					wv_date.setCurrentItem(0, true);
				}
			}
		});
		wv_date.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Limits manual scrolling: in the first month the day can't go below pos, and in
				// the last it can't go above it.
				if (wv_year.getCurrentItem() == 0 && wv_month.getCurrentItem() == 0) {
					wv_date.setCurrentItem(Math.max(newValue, pos), false);
				} else if (wv_year.getCurrentItem() == yearArrayWheelAdapter.getItemsCount() - 1 && wv_month.getCurrentItem() == monthArrayWheelAdapter.getItemsCount() - 1) {
					wv_date.setCurrentItem(Math.min(newValue, pos), false);
				}
			}
		});
	}

	private void notifyMonth(Date date, Date oldDate) {
		// The field is reassigned on every change, because the listeners and onClick read
		// whichever adapter is current.
		monthArrayWheelAdapter = new DateArrayWheelAdapter(context, findMonths(date, oldDate), 2);
		wv_month.setViewAdapter(monthArrayWheelAdapter);
	}

	private void notifyDate(Date date) {
		dateArrayWheelAdapter = new DateArrayWheelAdapter(context, findDates(date), 3);
		wv_date.setViewAdapter(dateArrayWheelAdapter);
	}

	private List<Date> findYears() {
		Calendar startCalendar = Calendar.getInstance();
		List<Date> dates = new ArrayList<Date>();
		Date currentDate = new Date();
		dates.add(currentDate);
		// With monthTotal 6 the threshold is 5, so a present month of July (index 6) or later adds
		// 1 January of the next year as a second entry.
		if (currentDate.getMonth() > (12 - monthTotal - 1)) {
			startCalendar.add(Calendar.YEAR, 1);
			startCalendar.set(Calendar.MONTH, 0);
			startCalendar.set(Calendar.DATE, 1);
			dates.add(startCalendar.getTime());
		}
		return dates;
	}

	private List<Date> findMonths(Date currentDate, Date lastDate) {
		List<Date> dates = new ArrayList<Date>();
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.setTime(currentDate);
		Calendar endCalendar = Calendar.getInstance();
		if (lastDate != null) {
			// Moving forward: from a present month of September (8), with monthTotal 6 and the new
			// year item on 1 January, the end month is 0 + 6 - (12 - 8) = 2, so the list is
			// January to March.
			if (lastDate.getYear() < currentDate.getYear()) {
				endCalendar.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + monthTotal - (12 - lastDate.getMonth()), startCalendar.get(Calendar.DATE));
			} else {
				endCalendar.set(startCalendar.get(Calendar.YEAR), 11, startCalendar.get(Calendar.DATE));
			}
		} else {
			// Initial list: from 15 March (2) with monthTotal 6 and startDate in the same year, 2
			// < 5, so the end is 15 September. Calendar.add clamps the day to the month's length.
			if (currentDate.getMonth() < (12 - monthTotal - 1)) {
				endCalendar.setTime(currentDate);
				endCalendar.add(Calendar.MONTH, monthTotal - (currentDate.getYear() == startDate.getYear() ? 0 : (12 - startDate.getMonth())));
			} else {
				endCalendar.set(startCalendar.get(Calendar.YEAR), 11, startCalendar.get(Calendar.DATE));
			}
		}
		// The first entry keeps the input's day and time; each later entry is the 1st of the next
		// month. In the example above that gives 15 March and then 1 April to 1 September, seven
		// entries.
		while (!endCalendar.getTime().before(startCalendar.getTime())) {
			dates.add(startCalendar.getTime());
			startCalendar.add(Calendar.MONTH, 1);
			startCalendar.set(Calendar.DATE, 1);
		}
		return dates;
	}

	/**
	 * Returns one Date for each day from the 1st to the last day of the given month, keeping its
	 * time of day; February 2024 gives 29 entries.
	 */
	private List<Date> findDates(Date currentDate) {
		List<Date> dates = new ArrayList<Date>();
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.setTime(currentDate);
		startCalendar.set(Calendar.DATE, 1);
		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTime(currentDate);
		endCalendar.add(Calendar.MONTH, 1);
		endCalendar.set(Calendar.DATE, 1);
		while (endCalendar.getTime().after(startCalendar.getTime())) {
			dates.add(startCalendar.getTime());
			startCalendar.add(Calendar.DATE, 1);
		}
		return dates;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_title_cancle:
			popupWindowCallBack.cancelChoiceTimeCallBack();
			break;

		case R.id.tv_title_sure:
			// The second callback argument is null because this popup has no tag wheel.
			Date dayDate = dateArrayWheelAdapter.getDateItem(wv_date.getCurrentItem());
			popupWindowCallBack.sendLookTimeCallBack(dayDate, null);
			break;

		default:
			break;
		}
	}

}
