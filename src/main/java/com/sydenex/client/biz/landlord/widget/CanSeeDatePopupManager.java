/*
 * Builds a popup with year, month and day wheels plus a fixed label wheel and a tag wheel, so the
 * user can pick a day within monthTotal months of today and a CanSeeTag value. The result goes to
 * the nested PopupWindowCallBack. The date wheels are chained as in the other manager: findYears
 * feeds findMonths, which feeds findDates, and the change listeners rebuild the lower adapters and
 * keep the day wheel within pos in the edge months. initChoiceTimePopupWindow must run first,
 * since it sets newDate, monthTotal and canSeeTag, inflates the layout and builds all the adapters
 * that onClick later reads.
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
import com.sydenex.client.biz.landlord.adapter.TextArrayWheelAdapter;
import com.sydenex.client.biz.landlord.enums.CanSeeTag;
import com.sydenex.client.oldbiz.listener.OnWheelChangedListener;
import com.sydenex.client.oldbiz.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CanSeeDatePopupManager implements View.OnClickListener {
	private TextView tv_title_cancle;
	private TextView tv_title_sure;
	private WheelView wv_date;
	private WheelView wv_month;
	private Context context;
	private WheelView wv_year;
	private DateArrayWheelAdapter yearArrayWheelAdapter;
	private Date currentDate;
	private int monthTotal = 6;
	private DateArrayWheelAdapter dateArrayWheelAdapter;
	private DateArrayWheelAdapter monthArrayWheelAdapter;
	private int pos;
	/**
	 * Reset to the present moment by each initChoiceTimePopupWindow call; its day of month gives
	 * pos, and its year and month shorten the initial month list when the list starts in a later
	 * year.
	 */
	private Date newDate;
	private WheelView wv_after;
	private WheelView wv_tag;
	/**
	 * Holds the tag labels in wheel order, so a wheel position maps back to its label in onClick.
	 */
	private ArrayList<String> tagList;
	private TextArrayWheelAdapter tagArrayWheelAdapter;
	/**
	 * The incoming tag index; it only chooses the tag wheel's starting row and is not read after
	 * bindWheelViewData.
	 */
	private int canSeeTag;
	private TextArrayWheelAdapter afterArrayWheelAdapter;
	private PopupWindowCallBack popupWindowCallBack;

	public CanSeeDatePopupManager(PopupWindowCallBack popupWindowCallBack, Context context) {
		this.popupWindowCallBack = popupWindowCallBack;
		this.context = context;
	}
	

	/**
	 * Unlike the other manager there is no start-date parameter, so the earliest day is always
	 * today's day of month.
	 */
	public PopupWindow initChoiceTimePopupWindow(int monthTotal, Date currentDate, int canSeeTag) {
		this.monthTotal = monthTotal;
		this.currentDate = currentDate;
		this.canSeeTag = canSeeTag;
		this.newDate = new Date();
		View view = View.inflate(context, R.layout.layout_can_see_date, null);
		PopupWindow popupWindow = new PopupWindow(view, -1, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.popupAnimation);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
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
		wv_after = (WheelView) view.findViewById(R.id.wv_after);
		wv_tag = (WheelView) view.findViewById(R.id.wv_tag);
		tv_title_cancle.setOnClickListener(this);
		tv_title_sure.setOnClickListener(this);
	}

	private void bindWheelViewData() {
		yearArrayWheelAdapter = new DateArrayWheelAdapter(context, findYears(), 1, 16);
		wv_year.setViewAdapter(yearArrayWheelAdapter);
		wv_year.setCurrentItem(yearArrayWheelAdapter.getYearPosition(currentDate), false);
		Date date = yearArrayWheelAdapter.getDateItem(wv_year.getCurrentItem());
		notifyMonth(date, null);
		wv_month.setCurrentItem(monthArrayWheelAdapter.getMonthPosition(currentDate), false);
		date = monthArrayWheelAdapter.getDateItem(wv_month.getCurrentItem());
		notifyDate(date);
		// pos is today's zero-based day index, because findDates starts each list at day 1; on the
		// 9th it is 8.
		pos = newDate.getDate() - 1;
		wv_date.setCurrentItem(dateArrayWheelAdapter.getDatePosition(currentDate), false);
		wv_year.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				Date date = yearArrayWheelAdapter.getDateItem(newValue);
				Date oldDate = yearArrayWheelAdapter.getDateItem(oldValue);
				// Passing the old year item lets findMonths end the next-year list monthTotal
				// months after the present month, not at December.
				notifyMonth(date, oldDate);
				wv_month.setCurrentItem(0, true);
				Date monthDate = monthArrayWheelAdapter.getDateItem(0);
				notifyDate(monthDate);
				// The first-year, first-month case snaps the day wheel to today, and the
				// last-year, last-month case caps it at pos.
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
					wv_date.setCurrentItem(pos, true);
				} else {
					wv_date.setCurrentItem(0, true);
				}
			}
		});
		wv_date.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (wv_year.getCurrentItem() == 0 && wv_month.getCurrentItem() == 0) {
					// Scrolling below today in the first month, or past pos in the last month, is
					// pulled back without animation.
					wv_date.setCurrentItem(Math.max(newValue, pos), false);
				} else if (wv_year.getCurrentItem() == yearArrayWheelAdapter.getItemsCount() - 1 && wv_month.getCurrentItem() == monthArrayWheelAdapter.getItemsCount() - 1) {
					wv_date.setCurrentItem(Math.min(newValue, pos), false);
				}
			}
		});
		List<String> afterList = new ArrayList<String>();
		afterList.add("以后");
		// This wheel holds one fixed text entry and has no listener, so it never affects the
		// result.
		afterArrayWheelAdapter = new TextArrayWheelAdapter(context, afterList);
		wv_after.setViewAdapter(afterArrayWheelAdapter);
		tagList = new ArrayList<String>();
		CanSeeTag[] values = CanSeeTag.values();
		for (CanSeeTag v : values) {
			// The tag whose index is 3 is left out of the wheel, so later tags sit one row higher
			// than their index would suggest.
			if (v.getIndex() == 3) {
				continue;
			}
			tagList.add(v.getValue());
		}
		tagArrayWheelAdapter = new TextArrayWheelAdapter(context, tagList);
		wv_tag.setViewAdapter(tagArrayWheelAdapter);
		int tagIndex = 0;
		// Tag 3, which is not in the list, starts on row 0; tag 2 maps to row 1 and tag 5 to row
		// 3, matching the one-row shift past the skipped entry.
		if (canSeeTag == 3) {
			tagIndex = 0;
		} else if (canSeeTag > 3) {
			tagIndex = canSeeTag - 2;
		} else {
			tagIndex = canSeeTag - 1;
		}
		wv_tag.setCurrentItem(tagIndex);
	}

	private void notifyMonth(Date date, Date oldDate) {
		monthArrayWheelAdapter = new DateArrayWheelAdapter(context, findMonths(date, oldDate), 2, 16);
		wv_month.setViewAdapter(monthArrayWheelAdapter);
	}

	private void notifyDate(Date date) {
		dateArrayWheelAdapter = new DateArrayWheelAdapter(context, findDates(date), 3, 16);
		wv_date.setViewAdapter(dateArrayWheelAdapter);
	}

	private List<Date> findYears() {
		Calendar startCalendar = Calendar.getInstance();
		List<Date> dates = new ArrayList<Date>();
		Date currentDate = new Date();
		dates.add(currentDate);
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
			if (lastDate.getYear() < currentDate.getYear()) {
				endCalendar.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + monthTotal - (12 - lastDate.getMonth()), startCalendar.get(Calendar.DATE));
			} else {
				endCalendar.set(startCalendar.get(Calendar.YEAR), 11, startCalendar.get(Calendar.DATE));
			}
		} else {
			if (currentDate.getMonth() < (12 - monthTotal - 1)) {
				endCalendar.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + monthTotal - (currentDate.getYear() == newDate.getYear() ? 0 : (12 - newDate.getMonth())), 1);
				// Without this clamp a lenient Calendar would turn 31 June into 1 July, and the
				// list would gain an extra month.
				endCalendar.set(Calendar.DATE, Math.min(startCalendar.get(Calendar.DATE), endCalendar.getActualMaximum(Calendar.DATE)));
			} else {
				endCalendar.set(startCalendar.get(Calendar.YEAR), 11, startCalendar.get(Calendar.DATE));
			}
		}
		while (!endCalendar.getTime().before(startCalendar.getTime())) {
			dates.add(startCalendar.getTime());
			startCalendar.add(Calendar.MONTH, 1);
			startCalendar.set(Calendar.DATE, 1);
		}
		return dates;
	}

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
			Date dayDate = dateArrayWheelAdapter.getDateItem(wv_date.getCurrentItem());
			// The chosen label is turned back into its CanSeeTag index, so the callback gets the
			// same numbering that canSeeTag came in with.
			int canSeeTag = CanSeeTag.geIndexByValue(tagList.get(wv_tag.getCurrentItem()));
			popupWindowCallBack.sendLookTimeCallBack(dayDate, canSeeTag);
			break;

		default:
			break;
		}
	}

	/**
	 * Every method has an empty default body, so a caller overrides only the callbacks it needs.
	 */
	public static abstract class PopupWindowCallBack {
		public void cancelChoiceTimeCallBack() {

		}

		public void sendLookTimeCallBack(Date dayDate, int canSeeTag) {

		}
	}

}
