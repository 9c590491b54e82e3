/*
 * Full-screen popup where a landlord sets when a house can be viewed: a first viewable date picked
 * on a calendar, a viewing mode chosen with three radio buttons, and per-day flags in a horizontal
 * list. The constructor loads these from the HouseInfo into firstCanSeeDate, canSeeTags and
 * otherCanSeeDate. Every listener callback edits those shared fields and rebuilds the summary text
 * through setDate. The previous and next buttons page the calendar within a window that starts at
 * today's month. Pressing the confirm view writes the fields back into the HouseInfo, hands it and
 * the summary to the callback, and dismisses the popup.
 */
package com.sydenex.client.biz.landlord.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.adapter.DateAdapter;
import com.sydenex.client.biz.landlord.enums.CanSeeTag;
import com.sydenex.client.biz.renter.widget.CalendarView4ChooseAppointTime;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.oldbiz.modle.PictureInfo;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.DateFormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AboutToSeePopupWindow extends PopupWindow implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, DateAdapter.OnItemClickLitener, CalendarView4ChooseAppointTime.OnItemClickListener {
    private Activity context;
    private View mMenuView;
    private LinearLayout linearlayout;
    private TextView tv_sure, tv_date;
    private RadioGroup radiogroup;
    private RadioButton rb_consult, rb_any_date, rb_specify_date;
    private LinearLayout ll_specify_date;
    private RecyclerView rv_specify_date;
    //新日历自定义View
    private CalendarView4ChooseAppointTime calendarview;
    //月份显示
    private TextView time_textview;
    private Button pre_burron;
    private Button next_burron;
    /**
     * First viewable date, kept as yyyy/MM/dd while the popup is open; it is converted from and to
     * yyyy-MM-dd only when reading and writing the HouseInfo.
     */
    private String firstCanSeeDate = "";
    /**
     * One single-character string per character of the house's day-flag string, each "0" or "1";
     * this array is also the DateAdapter's data.
     */
    private String[] otherCanSeeDate;
    /**
     * Viewing mode index; in the constructor 2 checks the consult button, 1 the any-date button
     * and 3 the specified-days button.
     */
    private int canSeeTags;
    /**
     * Mode label shown in the summary; it is kept empty for mode 3, where the day flags describe
     * the schedule instead.
     */
    private String canSeeStr = "";
    private StringBuilder sb;
    private DateAdapter horiAdapter;

    public HouseInfo getHouseInfo() {
        return houseInfo;
    }

    private HouseInfo houseInfo;
    private Calendar c = null;
    /**
     * Month-to-day map handed to the calendar to mark the first viewable date; because it is keyed
     * by month, it holds at most one day per month.
     */
    private Map<Integer, Integer> dateMap = new HashMap<>();

    private ArrayList<PictureInfo> tempPics;

    public interface OnSureClickLitener {
        public void onClick(View v, HouseInfo houseInfo, String text);
    }

    public void setOnItemClickLitener(OnSureClickLitener mOnSureClickLitener) {
        this.mOnSureClickLitener = mOnSureClickLitener;
    }

    private OnSureClickLitener mOnSureClickLitener;

    /**
     * Needs a non-null HouseInfo and a non-null callback: houseInfo is read here without checks,
     * and the callback is called on confirm.
     */
    public AboutToSeePopupWindow(Activity context, final HouseInfo houseInfo, OnSureClickLitener mOnSureClickLitener) {

        super(context);
        c = Calendar.getInstance();
        this.mOnSureClickLitener = mOnSureClickLitener;
        this.houseInfo = houseInfo;
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        mMenuView = inflater.inflate(R.layout.dialog_about_to_see, null);
        linearlayout = (LinearLayout) mMenuView.findViewById(R.id.linearlayout);
        tv_sure = (TextView) mMenuView.findViewById(R.id.tv_sure);
        tv_date = (TextView) mMenuView.findViewById(R.id.tv_date);
        radiogroup = (RadioGroup) mMenuView.findViewById(R.id.radiogroup);
        rb_consult = (RadioButton) mMenuView.findViewById(R.id.rb_consult);
        rb_any_date = (RadioButton) mMenuView.findViewById(R.id.rb_any_date);
        rb_specify_date = (RadioButton) mMenuView.findViewById(R.id.rb_specify_date);
        ll_specify_date = (LinearLayout) mMenuView.findViewById(R.id.ll_specify_date);
        rv_specify_date = (RecyclerView) mMenuView.findViewById(R.id.rv_specify_date);
        //日历布局
        calendarview = (CalendarView4ChooseAppointTime) mMenuView.findViewById(R.id.calendarview_forchooseapinttime);
        time_textview = (TextView) mMenuView.findViewById(R.id.time_textview);
        pre_burron = (Button) mMenuView.findViewById(R.id.pre_burron);
        next_burron = (Button) mMenuView.findViewById(R.id.next_burron);
        //改变按钮状态
        setPreBtnFalse();
        setNextBtnTrue();
        // A missing or empty first date falls back to today's date in the same yyyy/MM/dd form.
        if (houseInfo.getFirstCanSeeDate() != null && !"".equals(houseInfo.getFirstCanSeeDate())) {
            firstCanSeeDate = DateFormatUtils.getDateStr(houseInfo.getFirstCanSeeDate(), "yyyy-MM-dd", "yyyy/MM/dd");
            // The label follows the month the calendar grid is showing.
            time_textview.setText(calendarview.getCurMonth() + "月");
        } else {
            firstCanSeeDate = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
            time_textview.setText(calendarview.getCurMonth() + "月");
        }
        //选中首个可看日期
        String[] strs = firstCanSeeDate.split("/");
        if (strs.length > 2) {
            dateMap.put(Integer.parseInt(strs[1]), Integer.parseInt(strs[2]));
        }
        calendarview.setMapData(dateMap);
        // A tag of 0 means unset and is treated as consult (2); a nonzero tag other than 1, 2 or 3
        // gets a label but checks no button.
        if (houseInfo.getCanSeeTags() != 0) {
            canSeeTags = houseInfo.getCanSeeTags();
            if (canSeeTags != 0 && canSeeTags != 3) {
                canSeeStr = CanSeeTag.getNameByIndex(canSeeTags);
            }
            if (canSeeTags == 2) {
                rb_consult.setChecked(true);
            } else if (canSeeTags == 1) {
                rb_any_date.setChecked(true);
            } else if (canSeeTags == 3) {
                rb_specify_date.setChecked(true);
                ll_specify_date.setVisibility(View.VISIBLE);
            }
        } else {
            //为空默认都是预约看房
            canSeeTags = 2;
            canSeeStr = CanSeeTag.getNameByIndex(canSeeTags);
            rb_consult.setChecked(true);
        }
        // Seven zeros is the no-days default, used when the house has no flag string.
        String str = "0000000";
        if (houseInfo.getOtherCanSeeDate() != null && !"".equals(houseInfo.getOtherCanSeeDate())) {
            // Any flag string other than all zeros turns on the specified-days button and panel,
            // overriding the choice made from the tag above.
            if (!"0000000".equals(houseInfo.getOtherCanSeeDate())) {
                rb_specify_date.setChecked(true);
                ll_specify_date.setVisibility(View.VISIBLE);
            }
            str = houseInfo.getOtherCanSeeDate();
        }
        // Fills otherCanSeeDate before setDate and the adapter read it.
        strToDateArray(str);
        setDate();
        //            日期

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_specify_date.setLayoutManager(linearLayoutManager);
        horiAdapter = new DateAdapter(context);
        horiAdapter.setData(otherCanSeeDate);
        rv_specify_date.setAdapter(horiAdapter);
        pre_burron.setOnClickListener(this);
        next_burron.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        // Attached only after the initial setChecked calls, so those calls don't run
        // onCheckedChanged and overwrite the values loaded from the HouseInfo.
        radiogroup.setOnCheckedChangeListener(this);
        calendarview.setOnItemClickListener(this);
        horiAdapter.setOnItemClickLitener(this);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.sharedlgstyle);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x99000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Dismisses on a touch release above or below the content layout; only the vertical
        // position is tested, and returning true consumes the event.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                int height_top = linearlayout.getTop();
                int height_bottom = linearlayout.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height_top || y > height_bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    public AboutToSeePopupWindow(Context context) {
    }


    /**
     * Builds a new array each time, so a holder of the previous array, such as the adapter, keeps
     * the old one until it is given the new one.
     */
    private String[] strToDateArray(String str) {
        otherCanSeeDate = new String[str.length()];
        for (int i = 0; i < str.length(); i++) {
            otherCanSeeDate[i] = String.valueOf(str.charAt(i));

        }
        return otherCanSeeDate;
    }

    /**
     * Inverse of strToDateArray: concatenates the elements back into the flag string, so
     * ["1","0","1"] gives "101".
     */
    private String arrayToStr(String[] otherCanSeeDate) {
        String str = "";
        for (int i = 0; i < otherCanSeeDate.length; i++) {
            str = str + otherCanSeeDate[i];
        }
        return str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre_burron:
                calendarview.clickLeftMonth();
                setPreBtnStatus();
                time_textview.setText(calendarview.getCurMonth() + "月");
                break;
            case R.id.next_burron:
                calendarview.clickRightMonth();
                setNextBtnStatus();
                time_textview.setText(calendarview.getCurMonth() + "月");
                break;
            case R.id.tv_sure:
                // Stores the date in yyyy-MM-dd form, the mode and the flags on the same HouseInfo
                // passed in, so the caller's instance is already changed when the callback runs.
                houseInfo.setFirstCanSeeDate(DateFormatUtils.getDateStr(firstCanSeeDate, "yyyy/MM/dd", "yyyy-MM-dd"));
                houseInfo.setCanSeeTags(canSeeTags);
                houseInfo.setOtherCanSeeDate(arrayToStr(otherCanSeeDate));
                // The text passed along is the summary last built by setDate.
                mOnSureClickLitener.onClick(v, houseInfo, tv_date.getText().toString());
                this.dismiss();
                break;
        }
    }

    private void setPreBtnTrue() {
        pre_burron.setBackgroundResource(R.drawable.aarenter_calender_btn_pre);
        pre_burron.setClickable(true);
        pre_burron.setEnabled(true);
    }

    private void setPreBtnFalse() {
        pre_burron.setBackgroundResource(R.drawable.aarenter_calender_pre_invalid);
        pre_burron.setClickable(false);
        pre_burron.setEnabled(false);
    }

    private void setNextBtnTrue() {
        next_burron.setBackgroundResource(R.drawable.aarenter_calender_btn_next);
        next_burron.setClickable(true);
        next_burron.setEnabled(true);
        calendarview.setIsTheLastMonth(false);
    }

    private void setNextBtnFalse() {
        next_burron.setBackgroundResource(R.drawable.aarenter_calender_next_invalid);
        next_burron.setClickable(false);
        next_burron.setEnabled(false);
        calendarview.setIsTheLastMonth(true);
    }

    /**
     * 设置下一页按钮的状态
     *
     */
    private void setNextBtnStatus() {


        // Disables next once the calendar reaches three months after today's month. When that
        // window crosses the year end (today's month above 8), months 1 to 6 are shifted by 12 so
        // the comparison stays linear: with today in month 10 and the calendar on month 1, 1
        // becomes 13 and 14 <= 14 disables next. With today in month 5, next turns off at month 8.
        // Previous is re-enabled on every call, since a step forward was just taken.
        int curMoth = calendarview.getCurMonth();
        int todayMoth = calendarview.getTodayMonth();

        if (todayMoth + 4 > 12 && curMoth <= 6) {
            curMoth += 12;
        }
        if (todayMoth + 4 <= curMoth + 1) {

            this.setNextBtnFalse();
        }
        this.setPreBtnTrue();
    }

    /**
     * 设置上一页按钮的状态
     *
     */
    private void setPreBtnStatus() {

        // Previous is disabled only on today's month, so paging cannot go before it; next is
        // re-enabled after any step back.
        if (calendarview.getCurMonth() == calendarview.getTodayMonth()) {
            this.setPreBtnFalse();
        }
        this.setNextBtnTrue();


    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_consult:
                ll_specify_date.setVisibility(View.GONE);
                // Consult and any-time reset all day flags to zeros as a new array; the adapter
                // keeps its old array until the specified-days case hands it the current one.
                strToDateArray("0000000");
                canSeeTags = CanSeeTag.CONSULT_WITH_ME.getIndex();
                canSeeStr = CanSeeTag.getNameByIndex(canSeeTags);
                Statistics.onEvent(context, "AskMe");
                break;
            case R.id.rb_any_date:
                ll_specify_date.setVisibility(View.GONE);
                strToDateArray("0000000");
                canSeeTags = CanSeeTag.AT_ANY_TIME.getIndex();
                canSeeStr = CanSeeTag.getNameByIndex(canSeeTags);
                Statistics.onEvent(context, "AnyTime");
                break;
            case R.id.rb_specify_date:
                // Mode 3 uses an empty label, so the summary shows the flags text instead.
                canSeeTags = 3;
                canSeeStr = "";
                // The data must be set again because strToDateArray may have replaced
                // otherCanSeeDate since the adapter last received it.
                horiAdapter.setData(otherCanSeeDate);
                horiAdapter.notifyDataSetChanged();
                ll_specify_date.setVisibility(View.VISIBLE);
                Statistics.onEvent(context, "FixedTime");
                break;
        }
        // Runs after every mode change so tv_date matches the new fields.
        setDate();
    }

    @Override
    public void OnItemClick(Date date, int whatRow) {
        // A calendar tap replaces the first viewable date in yyyy/MM/dd form; whatRow is not used.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        firstCanSeeDate = sdf.format(date);
        setDate();
    }

    private void setDate() {
        // The summary is the date, "以后", the mode label and DateFormatUtils.charToStr's text for
        // the flags; trim removes the outer spaces left when the label or the flags text is empty.
        tv_date.setText((firstCanSeeDate + "以后  " + canSeeStr +"  "+ DateFormatUtils.charToStr(otherCanSeeDate)).trim());
    }

    public void setHouseInfo(HouseInfo houseInfo) {
        this.houseInfo = houseInfo;
    }

    @Override
    public void onItemClick(View view, int position, Boolean isChecked) {
        // Toggles the flag at the adapter position, which must be within otherCanSeeDate's length.
        if (isChecked) {
            otherCanSeeDate[position] = "1";
        } else {
            otherCanSeeDate[position] = "0";
        }
        // Checking all seven days switches to the any-time mode and label; any other combination,
        // including none, keeps mode 3 with an empty label, and the checked radio button is left
        // as is.
        if (arrayToStr(otherCanSeeDate).equals("1111111")) {
            canSeeTags = CanSeeTag.AT_ANY_TIME.getIndex();
            canSeeStr = CanSeeTag.getNameByIndex(canSeeTags);
        }else{
            canSeeTags = 3;
            canSeeStr = "";
        }
        setDate();
    }
}
