/*
 * Supplies the text for the day and hour wheels of the time picker from a list of dates. In
 * house-detail mode the constructor adds a marker date, 1970/01/02, which the text method renders
 * specially: as a string resource on the day wheel and as a blank on an hour wheel built for the
 * marker day.
 */
package com.sydenex.client.im.chat.ui.view;

import android.content.Context;

import com.sydenex.client.R;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.widget.wheelview.AbstractWheelTextAdapter1;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DateArrayWheelAdapter extends AbstractWheelTextAdapter1 {
    private List<Date> items;
    private boolean isDayWheel;
    /**
     * True for an hour wheel built for the marker day; only then is a marker at index 0 shown
     * blank.
     */
    private boolean isDayWheelFirst;

    /**
     * Constructor
     * @param context the current context
     */
    public DateArrayWheelAdapter(Context context, List<Date> items, boolean isDayWheel, boolean
            isHouseDetail, boolean
            isDayWheelFirst) {
        super(context);

        // The list passed in is changed in place: the day wheel gets the marker inserted at index
        // 0, and a marker-day hour wheel has its list replaced by the marker alone. parse reads
        // only the date pattern, so the time text after it is ignored.
        if (isHouseDetail) {
            if (isDayWheel) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                try {
                    Date chatLookDate = simpleDateFormat.parse("1970/01/02 23:00:00");
                    items.add(0, chatLookDate);
                } catch (Exception e) {
                }
            } else if (isDayWheelFirst) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                try {
                    Date chatLookDate = simpleDateFormat.parse("1970/01/02 23:00:00");
                    items.clear();
                    items.add(chatLookDate);
                } catch (Exception e) {
                }
            }
        }

        this.items = items;

        this.isDayWheel = isDayWheel;
        this.isDayWheelFirst = isDayWheelFirst;
    }

    public List<Date> getItems() {
        return items;
    }

    public void setItems(List<Date> items) {
        this.items = items;
    }

    @Override
    protected CharSequence getItemText(int index) {
        String result = null;
        // Out-of-range indexes give null, and the marker is recognised only at index 0.
        if (index >= 0 && index < items.size()) {
            Date dateItem = items.get(index);
            if (isDayWheel) {
                if (index == 0 && DateFormatUtils.formatDateOfDay(dateItem).equals("1970/01/02")) {
                    result = context.getResources().getString(R.string.chat_chat_look);
                } else {
                    result = DateFormatUtils.formatDateOfWeek(dateItem);
                }
            } else {
                if (isDayWheelFirst && index == 0 && DateFormatUtils.formatDateOfDay(dateItem).equals("1970/01/02")) {
                    result = " ";
                } else {
                    result = DateFormatUtils.formatDateOfMinute(dateItem);
                }
            }
        }
        return result;
    }

    /**
     * 根据index返回Item
     * @param index 位置
     */
    public Date getDateItem(int index) {
        // No range check here; an out-of-range index throws IndexOutOfBoundsException, unlike
        // getItemText.
        return items.get(index);
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
