/*
 * Draws a month grid whose cells are rebuilt from curDate on every draw, padding the first and
 * last weeks with days from the neighbouring months. onDraw calls calculateDate to fill the date
 * array and resize Surface. It then writes every day number and overlays a bitmap on each day in
 * checkedList that falls in the shown month. Last it paints the touched cell and the highlight for
 * the modeNoSelected mode. onTouch turns a touch into a cell index on down and reports the date,
 * two flags and the row to the listener on up. One shared Calendar is moved by many methods, so
 * each use first resets it with setTime.
 */
package com.sydenex.client.biz.renter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.sydenex.client.R;
import com.lorletec.ddbase.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日历控件
 */
public class CalendarView extends View implements View.OnTouchListener {

    /**
     * Gets the date on touch-up; when null, a toast is shown instead, and the modeNoSelected
     * touch-down logic is skipped.
     */
    private OnItemClickListener onItemClickListener;

    private Date today;     //今天
    private Date curDate;   //当前画的月的任意一天
    private Calendar calendar;
    /**
     * Day numbers for every grid cell, row by row with seven per row, so the length is always a
     * multiple of 7.
     */
    private Integer[] date;
    /**
     * List view over date, used by getIndex to find a cell by its day number.
     */
    private List<Integer> dateList;
    private int curStartIndex, curEndIndex; //这个坐标标出的是画这个月的开始结束坐标

    public List<Integer> checkedList1 = new ArrayList<Integer>();   //可选列表
    public List<Integer> checkedList2 = new ArrayList<Integer>();   //可选列表
    /**
     * Day numbers, not dates, whose cells get the selectable bitmap; getIndex resolves them
     * against the shown month only.
     */
    public List<Integer> checkedList = new ArrayList<Integer>();   //可选列表

    /**
     * Last date passed to the listener; starts as today.
     */
    private Date selectedStartDate;
    private Surface surface;
    /**
     * Date of the cell under the last in-grid touch-down; onTouch sets it back to null after
     * reporting it on touch-up.
     */
    private Date downDate;
    /**
     * Cell index of the last touch-down, or a value from setDownIndex; it can be past the end of
     * date, so readers check it against date.length.
     */
    private int downIndex;
    private int clickedRedCircle1 = -1; //当前月点击选中特殊标记的下标
    private int clickedRedCircle2 = -1; //下个月点击选中特殊标记的下标

    Context context;

    public CalendarView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    Bitmap bitmap;
    Bitmap bitmap2;
    Bitmap bitmap3;

    /**
     * The two cell bitmaps are decoded once here; today, selectedStartDate and curDate start as
     * the same Date instance.
     */
    private void init() {
        bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.aarenter_calender_day_selecked_normal);
        bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.aarenter_calender_day_selecked_click);
        today = new Date();
        selectedStartDate = today;
        curDate = today;
        calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        surface = new Surface();
        surface.density = getResources().getDisplayMetrics().density; //屏幕像素比例
        setBackgroundColor(surface.bgColor);
        setOnTouchListener(this);
    }


    //设置日历高度
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the screen width minus Utils.dip2px of 30; height is 37/132 of the screen
        // height with integer division, e.g. 1920 * 37 / 132 = 538.
        surface.width = getResources().getDisplayMetrics().widthPixels - Utils.dip2px(getContext(), 30.0F); //日历宽度
        surface.height = getResources().getDisplayMetrics().heightPixels * 37 / 132; //日历高度
        // Both sizes are forced EXACTLY, whatever the parent asks for.
        int widthSpec = MeasureSpec.makeMeasureSpec(surface.width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(surface.height, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthSpec, heightSpec);
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Grid index of today's cell; set only while today's month is shown, and onTouch may set it to
     * 0.
     */
    int todayIndex = -1;

    protected void onDraw(Canvas canvas) {
        // The grid is rebuilt on every draw, so the row count, cell size and index range always
        // match curDate.
        calculateDate();
        calendar.setTime(curDate);
        //标出今天
        String curYearAndMonth = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
        calendar.setTime(today);
        String todayYearAndMonth = "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH);
        if (curYearAndMonth.equals(todayYearAndMonth)) {
            int todayNumber = calendar.get(Calendar.DATE);
            // The calendar now holds today, so DATE is today's day of month; with day 1 at index 3
            // and today the 10th, todayIndex is 3 + 10 - 1 = 12.
            todayIndex = curStartIndex + todayNumber - 1;
        }
        // First pass writes every number, with cells before curStartIndex or after curEndIndex in
        // gray.
        for (int i = 0; i < date.length; i++) {
            int color = surface.textColor;
            if (isLastMonth(i)) {
                color = surface.textGrayColor;
            } else if (isNextMonth(i)) {
                color = surface.textGrayColor;
            }
            //今天
            if (todayIndex != -1 && i == todayIndex && today.compareTo(curDate) == 0) {
                color = surface.textColor;
            }

            drawCellText(canvas, i, "" + date[i], color);
        }
        // Runs after the plain text, so each selectable cell's bitmap covers its number, which is
        // then written again in the background color.
        drawChecked(canvas);

        boolean canChangeBg = false;
        // Guards date[downIndex] when downIndex is past the grid, e.g. a touch below the last row.
        if (downIndex <= date.length - 1)
            canChangeBg = checkedList.contains(date[downIndex]); //选中日期缓存数组里包含点击的日期
        // A touched selectable day is recorded in clickedRedCircle1 or clickedRedCircle2 according
        // to isCurMonth, and the other is reset to -1.
        if (downDate != null && canChangeBg) {
            if (isCurMonth) {
                clickedRedCircle1 = downIndex;
                clickedRedCircle2 = -1;
            } else {
                clickedRedCircle1 = -1;
                clickedRedCircle2 = downIndex;
            }
        }
        boolean isYouLookMonthDay = false;
        // True only when the touched cell belongs to the shown month, not to the padding days.
        if (curStartIndex <= downIndex && curEndIndex >= downIndex) {
            isYouLookMonthDay = true;
        }
        //上半个月
        if (isCurMonth && clickedRedCircle1 >= 0 && canChangeBg && isYouLookMonthDay) {
            // Layers a white rectangle, the pressed bitmap and a red number over the selectable
            // bitmap drawn by drawChecked.
            drawCellBg(canvas, clickedRedCircle1, surface.bgColor, true);
            drawCellBitmapBg3(canvas, clickedRedCircle1);
            drawCellText(canvas, clickedRedCircle1, "" + date[downIndex], surface.todayNumberColor);
        }
        //下半个月
        else if (!isCurMonth && clickedRedCircle2 >= 0 && canChangeBg && isYouLookMonthDay) {
            drawCellBg(canvas, clickedRedCircle2, surface.bgColor, true);
            drawCellBitmapBg3(canvas, clickedRedCircle2);
            drawCellText(canvas, clickedRedCircle2, "" + date[downIndex], surface.todayNumberColor);
        }

        // Highlight for modeNoSelected mode, driven by the flags that onTouch and the month
        // switches set.
        if (modeNoSelected) {
            if (isInjectedDayThisMonth) {

                // injectedDay is a day of month, turned into a cell index here; index 0 also means
                // none, so it falls back to todayIndex below.
                if (injectedDay != 0) injectedDayIndex = getIndex(injectedDay);

                //没有注入日期时默认标出今天
                int initIndex = (injectedDayIndex == 0) ? todayIndex : injectedDayIndex;
                if (modeNoSelectedFlag2) {

                    // modeNoSelectedDownIndex 0 means no valid tap yet, so the injected day or
                    // today is shown.
                    int i = (modeNoSelectedDownIndex == 0) ? initIndex : modeNoSelectedDownIndex;
                    drawCellBitmapBg2(canvas, i);
                    drawCellText(canvas, i, "" + date[i], surface.bgColor);
                }

                // modeNoSelectedFlag is -1 after a month switch and 1 after a valid tap, so these
                // three cases draw nothing until a tap follows a switch.
                if (!modeNoSelectedCanBgChange && modeNoSelectedDownIndex == 0 && modeNoSelectedFlag > 0) {
                    drawCellBitmapBg2(canvas, initIndex);
                    drawCellText(canvas, initIndex, "" + date[initIndex], surface.bgColor);
                }
                if (!modeNoSelectedCanBgChange && modeNoSelectedDownIndex != 0 && modeNoSelectedFlag > 0) {
                    drawCellBitmapBg2(canvas, modeNoSelectedDownIndex);
                    drawCellText(canvas, modeNoSelectedDownIndex, "" + date[modeNoSelectedDownIndex], surface.bgColor);
                }
                if (modeNoSelectedCanBgChange && modeNoSelectedFlag > 0) {
                    drawCellBitmapBg2(canvas, downIndex);
                    drawCellText(canvas, downIndex, "" + date[downIndex], surface.bgColor);
                }
            } else {
                // When the injected day is not in this month, nothing is highlighted on this draw;
                // the reset to true lets the next draw highlight again.
                modeNoSelectedFlag2 = false;
                isInjectedDayThisMonth = true;
            }

        }

        super.onDraw(canvas);
    }

    private void calculateDate() {
        calendar.setTime(curDate);
        int actualMonthDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH); //本月的总天数
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so subtracting 1 gives a column from
        // 0 that matches weekText, which starts with Sunday.
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK); // 获取1号是星期几

        weekDay = weekDay - 1;
        // Cells are the leading padding plus the month's days, rounded up to whole weeks; 31 days
        // starting in column 5 give 36, so 6 rows and 42 cells with scale 6.
        int allDay = actualMonthDay + weekDay;
        if (allDay % 7 == 0) {
            date = new Integer[allDay];
            // Any multiple of 7 takes this branch and gets scale 5, including a 28-day month
            // starting on Sunday, which has only 4 rows.
            surface.scale = 5;
        } else {
            allDay = allDay / 7 + 1;
            date = new Integer[allDay * 7];
            if (allDay > 5) {
                surface.scale = 6;
            } else {
                surface.scale = 5;
            }
        }
        // Must follow the scale assignment, because Surface.init derives cellHeight from it.
        surface.init();
        curStartIndex = weekDay;    //本月第一天下标
        date[weekDay] = 1;
        if (weekDay > 0) {
            // Day 0 rolls the lenient Calendar back to the last day of the previous month; the
            // leading cells are then filled backwards, e.g. 28, 29, 30 for three cells after a
            // 30-day month.
            calendar.set(Calendar.DAY_OF_MONTH, 0); //切换到上个月最后一天
            int _date = calendar.get(Calendar.DAY_OF_MONTH);
            for (int i = weekDay - 1; i >= 0; i--) {
                date[i] = _date;
                _date--;
            }
            calendar.set(Calendar.DAY_OF_MONTH, date[0]);
        }
        calendar.setTime(curDate);
        calendar.add(Calendar.MONTH, 1);
        // Adding a month and then setting day 0 lands on the last day of the shown month, so
        // maxDay equals actualMonthDay.
        calendar.set(Calendar.DAY_OF_MONTH, 0); //本月的最后一天
        int maxDay = calendar.get(Calendar.DAY_OF_MONTH);//本月天数
        // Starts at 1 because day 1 was already placed at index weekDay.
        for (int i = 1; i < maxDay; i++) {
            date[weekDay + i] = i + 1;
        }
        curEndIndex = weekDay + maxDay - 1;    //本月最后一天下标
        // Trailing cells count up from 1; for 31 days from column 5, curEndIndex is 35 and indexes
        // 36 to 41 hold 1 to 6.
        for (int i = weekDay + maxDay; i < date.length; i++) {
            date[i] = i - (weekDay + maxDay) + 1;
        }
        if (curEndIndex < date.length) {    //对最后一格进行重设
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.DAY_OF_MONTH, date[date.length - 1]);
        dateList = Arrays.asList(date);
    }

    /**
     * 在格子里写上日期
     *
     * @param canvas
     * @param index 下标从0开始（一号所在的下标）
     * @param txt 要写的文字
     * @param color 文字颜色
     */
    private void drawCellText(Canvas canvas, int index, String txt, int color) {
        int x = getXByIndex(index);
        int y = getYByIndex(index);
        surface.datePaint.setColor(color);
        // The baseline sits two thirds down the row; monthHeight and weekHeight are 0, so with
        // cellHeight 90 row 2 has its baseline at 90 + 60 = 150.
        float py = surface.monthHeight + surface.weekHeight + (y - 1) * surface.cellHeight + surface.cellHeight * 2.0F / 3.0F; //高度
        // Centers the text: left edge of the column plus half the width the text leaves unused.
        float px = surface.cellWidth * (x - 1) + (surface.cellWidth - surface.datePaint.measureText(txt)) / 2;          //宽度

        canvas.drawText(txt, px, py, surface.datePaint); // 写上日期
    }

    /**
     * The rectangle is inset by borderWidth on the left and top only, and nothing is drawn when
     * isChecked is false.
     */
    private void drawCellBg(Canvas canvas, int index, int color, boolean isChecked) {
        int x = getXByIndex(index);
        int y = getYByIndex(index);
        surface.cellBgPaint.setColor(color);
        float x1 = surface.cellWidth * (x - 1) + surface.borderWidth;  //左
        float y1 = surface.monthHeight + surface.weekHeight + (y - 1) * surface.cellHeight + surface.borderWidth;   //上
        if (isChecked) {
            canvas.drawRect(x1, y1, x1 + surface.cellWidth - surface.borderWidth, y1 + surface.cellHeight
                    - surface.borderWidth, surface.cellBgPaint);
        }
    }

    /**
     * A null source rectangle stretches the whole of bitmap2 over the inset cell, so its size need
     * not match the cell.
     */
    private void drawCellBitmapBg2(Canvas canvas, int index) {
        int x = getXByIndex(index);
        int y = getYByIndex(index);
        float x1 = surface.cellWidth * (x - 1) + surface.borderWidth;  //左
        float y1 = surface.monthHeight + surface.weekHeight + (y - 1) * surface.cellHeight + surface.borderWidth;   //上

        int left = (int) x1;
        int top = (int) y1;
        int right = (int) (x1 + surface.cellWidth - surface.borderWidth);
        int bottom = (int) (y1 + surface.cellHeight - surface.borderWidth);
        Rect dst = new Rect(left, top, right, bottom);
        canvas.drawBitmap(bitmap2, null, dst, surface.cellBgPaint);
    }

    /**
     * Same geometry as drawCellBitmapBg2 but draws the pressed bitmap3.
     */
    private void drawCellBitmapBg3(Canvas canvas, int index) {
        int x = getXByIndex(index);
        int y = getYByIndex(index);
        float x1 = surface.cellWidth * (x - 1) + surface.borderWidth;  //左
        float y1 = surface.monthHeight + surface.weekHeight + (y - 1) * surface.cellHeight + surface.borderWidth;   //上

        int left = (int) x1;
        int top = (int) y1;
        int right = (int) (x1 + surface.cellWidth - surface.borderWidth);
        int bottom = (int) (y1 + surface.cellHeight - surface.borderWidth);
        Rect dst = new Rect(left, top, right, bottom);
        canvas.drawBitmap(bitmap3, null, dst, surface.cellBgPaint);
    }

    private void drawChecked(Canvas canvas) {
        if (checkedList == null || checkedList.isEmpty()) {
            return;
        }

        int size = checkedList.size();
        for (int i = 0; i < size; i++) {
            //遍历循环画出可选日期的背景
            int nowdate = checkedList.get(i);
            int index = getIndex(nowdate);
            if (-1 != index) {
                // Only cells inside the shown month are drawn, so padding cells with the same
                // number stay plain.
                if (curStartIndex <= index && curEndIndex >= index) {
                    drawCellBitmapBg2(canvas, index);
                    drawCellText(canvas, index, "" + date[index], surface.bgColor);
                }
            }
        }
    }

    /**
     * Returns a cell index for a day number, or -1 when it is absent.
     */
    private int getIndex(int nowdate) {
        int index;
        // Leading cells only hold days 23 and up, and trailing cells at most 1 to 6, so each
        // branch skips the neighbour month that could repeat the number.
        if (nowdate > 24) {
            // With previous-month days 28, 29, 30 at indexes 0 to 2, day 30 is also found at index
            // 32, and lastIndexOf returns 32.
            index = dateList.lastIndexOf(nowdate); //较大的日期可能同时出现在上个月的格子里，取最后一次出现的下标
        } else {
            index = dateList.subList(curStartIndex, dateList.size()).indexOf(nowdate); //较小的日期可能同时出现在下个月的格子里，取第一次出现的下标
            // The sublist index is shifted back to a full-grid index.
            if (index != -1) index += curStartIndex;
        }
        return index;
    }

    private boolean isBeforeTodayMonth() {
        calendar.setTime(curDate);
        // Counting months as year * 12 + month lets December of one year compare lower than
        // January of the next.
        int cur = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
        calendar.setTime(today);
        return cur < calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
    }

    /**
     * Draws the bitmap unscaled at the inset top-left corner of the cell.
     */
    private void drawCellBitmap(Canvas canvas, int index) {
        int x = getXByIndex(index);
        int y = getYByIndex(index);
        float x1 = surface.cellWidth * (x - 1) + surface.borderWidth;  //左
        float y1 = surface.monthHeight + surface.weekHeight + (y - 1) * surface.cellHeight + surface.borderWidth;   //上

        canvas.drawBitmap(bitmap, x1, y1, surface.cellBgPaint);
    }

    /**
     * 判断当前日期是否是上月的日期
     * @param i
     * @return 上月返回true, 非上月返回false
     */
    private boolean isLastMonth(int i) {
        if (i < curStartIndex) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isNextMonth(int i) {
        if (i > curEndIndex) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 由于this.date是从0号开始，所以获得月历上的X位置的时候，需要加1
     * @param i 数组的下标
     * @return 返回在月历上X位置加1
     */
    private int getXByIndex(int i) {
        // Columns run 1 to 7 and rows from 1; index 9 is column 3 of row 2.
        return i % 7 + 1;
    }

    private int getYByIndex(int i) {
        return i / 7 + 1;
    }

    /**
     * 根据点击的坐标，定位到date的数组下标
     * @param x
     * @param y
     */
    private void setSelectedDateByCoor(float x, float y) {
        // Touches in the header band are ignored; that band has zero height, so only y of 0 or
        // less is skipped.
        if (y > surface.monthHeight + surface.weekHeight) {
            //取得X坐标
            int x1 = (int) (Math.floor(x / surface.cellWidth) + 1);

            //取得Y坐标
            int y1 = (int) (Math.floor((y - (surface.monthHeight + surface.weekHeight)) / Float.valueOf(surface.cellHeight)) + 1);

            // With cellWidth 100 and cellHeight 90, a touch at (250, 130) gives column 3 and row
            // 2, so index 7 + 3 - 1 = 9.
            downIndex = (y1 - 1) * 7 + x1 - 1; //定位到date的数组下标
            // Padding cells map to the previous or next month before the day is set, so downDate
            // is the real date of the touched cell.
            if (downIndex < date.length) {
                calendar.setTime(curDate);
                if (isLastMonth(downIndex)) {
                    calendar.add(Calendar.MONTH, -1);
                } else if (isNextMonth(downIndex)) {
                    calendar.add(Calendar.MONTH, 1);
                }
                calendar.set(Calendar.DAY_OF_MONTH, date[downIndex]);
                downDate = calendar.getTime();
            }
        }
        // Always redraws, so onDraw reflects the new downIndex even when the touch missed the
        // grid.
        invalidate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setSelectedDateByCoor(event.getX(), event.getY());
                if (modeNoSelected && onItemClickListener != null) {
                    modeNoSelectedCanBgChange = false;
                    Date today = new Date();
                    // getTime is in milliseconds; when curDate is more than 1728000 ahead of now,
                    // the offset below is measured from the first cell instead.
                    if (curDate.getTime() - today.getTime() > 1728000) {
                        todayIndex = 0;
                    }
                    // Negative for months before today's month; otherwise the distance from
                    // today's cell, so 0 or more means the touched cell is today or later.
                    int curPanDuan = isBeforeTodayMonth() ? -1 : (downIndex - todayIndex);
                    boolean isYouLookMonthDay = false;
                    if (curStartIndex <= downIndex && curEndIndex >= downIndex) {
                        isYouLookMonthDay = true;
                    }
                    // A valid tap sets the flags onDraw reads, but records the index only for a
                    // cell of the shown month.
                    if (curPanDuan >= 0) {
                        modeNoSelectedFlag = 1;
                        modeNoSelectedFlag2 = true;
                        if (isYouLookMonthDay) {
                            modeNoSelectedDownIndex = downIndex;
                            modeNoSelectedCanBgChange = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Reports only when touch-down found a cell; clearing downDate afterwards stops a
                // second touch-up from reporting again.
                if (downDate != null) {
                    selectedStartDate = downDate;
                    if (onItemClickListener != null) {
                        int curPanDuan = isBeforeTodayMonth() ? -1 : (downIndex - todayIndex);
                        boolean isYouLookMonthDay = false;
                        if (curStartIndex <= downIndex && curEndIndex >= downIndex) {
                            isYouLookMonthDay = true;
                        }
                        // Row from 1, e.g. downIndex 9 gives row 2.
                        int viewId = downIndex / 7 + 1; //点击的日期所在的行
                        boolean isInChecked = false;
                        if (downIndex <= date.length - 1) {
                            isInChecked = (checkedList.contains(date[downIndex]) && isYouLookMonthDay ? true : false); //选中日期缓存数组里包含点击的日期
                        }
                        // isValidDay can be true only in modeNoSelected mode and isAll only
                        // outside it, so at most one of them is true.
                        boolean isValidDay = (modeNoSelected && curPanDuan >= 0 && isYouLookMonthDay ? true : false);
                        boolean isAll = !modeNoSelected && isInChecked;
                        onItemClickListener.OnItemClick(selectedStartDate, isValidDay, isAll, viewId);
                    } else {
                        Toast.makeText(context, "You must Injection onItemClickListener", Toast.LENGTH_SHORT).show();
                    }
                    downDate = null;
                }
                break;
            default:
                break;
        }
        // Consuming every event makes sure ACTION_UP arrives after ACTION_DOWN.
        return true;
    }

    /**
     * 设置日期被点中的监听者
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * @return 返回当前显示日期的月份, 形如1月
     */
    public String getYearAndmonth() {
        // Returns only the month, counted from 1, with the 月 suffix.
        calendar.setTime(curDate);
        int month = calendar.get(Calendar.MONTH) + 1;
        return month + "月";
    }

    /**
     * 日期被点中的事件
     */
    public interface OnItemClickListener {

        /**
         * @param startDate 点击的日期
         * @param isModeNoSelected 限时选房模式下点击的是否为有效日期
         * @param isAll 非限时选房模式下点击的日期是否在可选列表中
         * @param viewId 点击的日期所在的行
         */
        public void OnItemClick(Date startDate, boolean isModeNoSelected, boolean isAll, int viewId);
    }

    /**
     * 切换到上个月显示
     */
    public void clickLeftMonth() {
        // Flips modeNoSelectedFlag2 and sets modeNoSelectedFlag to -1, which hides the tap
        // highlight until the next valid tap; Calendar.add clamps the day to the new month's
        // length.
        modeNoSelectedFlag2 = !modeNoSelectedFlag2;
        modeNoSelectedFlag = -1;
        calendar.setTime(curDate);
        calendar.add(Calendar.MONTH, -1);
        curDate = calendar.getTime();
        invalidate();
    }

    /**
     * 下个月
     */
    public void clickRightMonth() {
        modeNoSelectedFlag2 = !modeNoSelectedFlag2;
        modeNoSelectedFlag = -1;
        calendar.setTime(curDate);
        calendar.add(Calendar.MONTH, 1);
        curDate = calendar.getTime();
        invalidate();
    }

    /**
     * 设置可选列表
     * @param checkedList
     */
    public void setCheckedList(List<Integer> checkedList) {
        // Stores the given list itself and does not redraw; the new days appear on the next draw.
        this.checkedList = checkedList;
    }

    //设置当前显示的日历是上半部分还是下半部分
    private boolean isCurMonth = true;   //true:上半月;false:下半月
    private boolean modeNoSelected = false; //true:开启限时选房模式
    private boolean modeNoSelectedCanBgChange = false; //点击的日期是否能改变背景
    /**
     * 0 means no tap recorded, so a tap on cell 0 cannot be told apart from none.
     */
    private int modeNoSelectedDownIndex = 0;  //点击的日期下标index
    private int modeNoSelectedFlag = 1;    //切换月份后为-1, 点击有效日期后为1
    private boolean modeNoSelectedFlag2 = true; //这个状态只用来控制上下半月切换的时候显示当天日期的
    private int injectedDayIndex = 0; //注入日期的下标
    private int injectedDay = 0; //注入的显示日期颜色的天
    private boolean isInjectedDayThisMonth = true; //展示的日期在这个月么

    /**
     * Chooses which of clickedRedCircle1 and clickedRedCircle2 onDraw fills for a touched
     * selectable day.
     */
    public void setCurMonth(boolean curMonth) {
        isCurMonth = curMonth;
    }

    /**
     * Does not redraw; onDraw reads the value on its next pass.
     */
    public void setDownIndex(int downIndex) {
        this.downIndex = downIndex;
    }

    public void setModeNoSelected(boolean b) {
        this.modeNoSelected = b;
    }

    /**
     * dayIndex is a day of month that onDraw resolves with getIndex; 0 means no injected day.
     */
    public void setInjectedDay(boolean isInjectedDayThisMonth, int dayIndex) {
        this.injectedDay = dayIndex;
        this.isInjectedDayThisMonth = isInjectedDayThisMonth;
    }

    /**
     * 日历上的文字，横线，背景之类的设置
     */
    class Surface {
        /**
         * width and height come from onMeasure and must be set before init runs.
         */
        public int width;
        public int height;
        public float weekHeight;  //星期行高度
        public float cellWidth;   //日期宽度
        public float cellHeight;  //日期高度
        public float monthHeight;  //月份高度
        /**
         * Set by calculateDate before each init call; cellHeight is height divided by it.
         */
        public float scale = 6;  //行数(5或6，取决于这个月占几行)
        public Path boxPath;
        public float borderWidth; //线宽

        public Paint cellBgPaint;           //格子背景画笔
        public int bgColor = Color.parseColor("#FFFFFF"); //白色背景
        private int textColor = Color.parseColor("#444444"); //文字颜色
        private int textGrayColor = Color.parseColor("#bbbbbb"); //非本月日期颜色
        private int weekTextColor = Color.parseColor("#888888"); //周颜色
        private int btnColor = Color.parseColor("#666666"); //切换月份按钮颜色
        private int borderColor = Color.parseColor("#e5e5e5"); //横线颜色
        public int todayNumberColor = Color.RED; //点击选中日期的文字颜色
        public int weekendColor = Color.parseColor("#FFFF00"); //周末底色(没用到)
        public int cellDownColor = Color.parseColor("#CCFFFF"); //点中日期颜色
        public int cellSelectedColor = Color.parseColor("#99CCFF"); //格子背景默认颜色
        public String[] weekText = new String[] { "日", "一", "二", "三", "四", "五", "六" };

        public Paint monthChangeBtnPaint;
        public Paint monthPaint;
        public Paint borderPaint;
        public Paint weekPaint;
        public Paint weekPaintWhite;
        public Paint datePaint;
        public float density; //屏幕像素比例

        /**
         * Rebuilds every paint on each call, and calculateDate calls it on every draw; with zero
         * month and week bands the rows fill the whole height, e.g. 538 / 6 ≈ 89.7.
         */
        public void init() {
            float weekHeight2 = height / 7.0F;
            monthHeight = 0.0F;
            weekHeight = 0.0F;
            cellHeight = (height - monthHeight - weekHeight) / scale;
            cellWidth = width / 7F;
            borderPaint = new Paint();
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            // Half a density unit, at least 1: density 3 gives 1.5, density 1 gives 0.5, which
            // becomes 1.
            borderWidth = (float) (0.5 * density);
            borderWidth = (borderWidth < 1) ? 1 : borderWidth;
            borderPaint.setStrokeWidth(borderWidth);
            monthPaint = new Paint();
            monthPaint.setColor(textColor);
            monthPaint.setAntiAlias(true);
            float monthTextSize = cellHeight * 0.4F;
            monthPaint.setTextSize(monthTextSize);
            monthPaint.setTypeface(Typeface.DEFAULT_BOLD);
            weekPaint = new Paint();
            weekPaint.setColor(weekTextColor);
            weekPaint.setAntiAlias(true);
            float weekTextSize = weekHeight * 0.4F;
            weekPaint.setTextSize(weekTextSize);
            weekPaintWhite = new Paint();
            weekPaintWhite.setColor(textColor);
            weekPaintWhite.setAntiAlias(true);
            weekPaintWhite.setTextSize(weekTextSize);
            weekPaintWhite.setTypeface(Typeface.DEFAULT_BOLD);
            datePaint = new Paint();
            datePaint.setColor(textColor);
            datePaint.setAntiAlias(true);
            // Day numbers are 40% of the cell height, so they grow and shrink with the row count.
            float dateTextSize = cellHeight * 0.4F;
            datePaint.setTextSize(dateTextSize);
            monthChangeBtnPaint = new Paint();
            monthChangeBtnPaint.setAntiAlias(true);
            monthChangeBtnPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            monthChangeBtnPaint.setColor(btnColor);

            cellBgPaint = new Paint();
            cellBgPaint.setAntiAlias(true);
            // FILL style lets drawCellBg paint solid rectangles with this paint.
            cellBgPaint.setStyle(Paint.Style.FILL);
            cellBgPaint.setColor(cellSelectedColor);
        }

    }   //class Surface 结束
}
