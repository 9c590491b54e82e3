// Placeholder until part P4 lands; replaced by src/main/java/com/sydenex/client/biz/renter/widget/CalendarView4ChooseAppointTime.java
package com.sydenex.client.biz.renter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * Empty calendar standing in for the real one: it shows the current month and draws nothing.
 */
public class CalendarView4ChooseAppointTime extends View {

    public interface OnItemClickListener {
        public void OnItemClick(Date d, int selectedRow);
    }

    public CalendarView4ChooseAppointTime(Context context) {
        super(context);
    }

    public CalendarView4ChooseAppointTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    }

    public int getCurMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public int getTodayMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public void clickLeftMonth() {
    }

    public void clickRightMonth() {
    }

    public void setIsTheLastMonth(boolean isTheLastMonth) {
    }

    public void setMapData(Map<Integer, Integer> map) {
    }
}
