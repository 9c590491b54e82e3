/*
 * Draws a one-month calendar grid and lets the user pick one of a set of highlighted days. Each
 * onDraw call rebuilds the cell numbers for the month of curDate via calculateDate, draws every
 * number, then paints a background bitmap over the days that allData lists for that month. A
 * touch-down turns the cell under the finger into downDate. On touch-up, if clicking is enabled
 * and the cell is a highlighted day of the shown month, it is recorded in map as the selected day
 * and reported to the listener. The host moves between months with clickLeftMonth, clickRightMonth
 * or gotoHasDataMonth and checks the click counters through isNextBtnValid and isPreBtnValid.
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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.sydenex.client.R;
import com.lorletec.ddbase.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView4HouseDetailAndKFRC extends View implements  View.OnTouchListener {

    Context context;

    /**
     * bitmap2 is stretched over highlighted days and bitmap3 over the selected highlighted day.
     */
    Bitmap  bitmap2,bitmap3;

    /**
     * today is fixed at construction, curDate is any day inside the month on display, and downDate
     * is the date under the last touch-down, cleared again on touch-up.
     */
    private Date today,curDate,downDate;

    /**
     * Shared scratch calendar: every method calls setTime before reading it, so no method may rely
     * on the state another method left behind.
     */
    private Calendar calendar;

    private Surface surface;

    /**
     * One entry per grid cell, in row-major order, seven per row, holding day-of-month numbers
     * that include the trailing days of the previous month and the leading days of the next.
     */
    private Integer[] date;

    /**
     * First and last cell indices of the shown month; cells outside this range belong to the
     * neighbouring months and are drawn gray.
     */
    private int curStartIndex;

    private int curEndIndex;

    private OnItemClickListener onItemClickListener;

    private int downIndex;

    /**
     * Counters moved by clickLeftMonth and clickRightMonth and compared against preLimit and
     * nextLimit; the click methods themselves never check them.
     */
    private int nextClickNum=0;

    private int preClickNum=0;

    /**
     * Cell of today's date, set only while the shown month is today's month.
     */
    int todayIndex=-1;

    private int nextLimit=1;

    private int preLimit=0;

    /**
     * Month number (1 to 12, without a year) to the day numbers that get a highlighted background.
     */
    private Map<Integer,List<Integer>> allData=new HashMap<>();

    /**
     * Month number to the selected day; onTouch clears it and writes the new selection into the
     * same map object passed to setDefaltLookDay.
     */
    private Map<Integer,Integer> map=new HashMap<>();

    /**
     * The day list onDraw last took from allData; isInjectedDay checks touches against it.
     */
    private List<Integer> injectedList=new ArrayList<>();

    /**
     * When false, touch-up events are consumed without selecting anything, and the selected-day
     * bitmap is not drawn.
     */
    private  boolean  modeCanClick=false;

    public CalendarView4HouseDetailAndKFRC(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CalendarView4HouseDetailAndKFRC(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }



    private void init() {

        bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.aarenter_calender_day_selecked_normal);
        bitmap3 = BitmapFactory.decodeResource(getResources(), R.drawable.aarenter_calender_day_selecked_click);
        curDate = today = new Date();
        calendar = Calendar.getInstance();
        calendar.setTime(today);

        surface = new Surface();

        surface.density = getResources().getDisplayMetrics().density;

        // 设置背景色
        setBackgroundColor(surface.bgColor);
        setOnTouchListener(this);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 指定宽高
       int sc=  Utils.dip2px(getContext(),30);
        // Size comes from the screen rather than the parent: full width less 30dp, and 37/132 of
        // the screen height.
        surface.width = getResources().getDisplayMetrics().widthPixels-sc;
        surface.height = getResources().getDisplayMetrics().heightPixels*37/132;

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(surface.width, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(surface.height, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        // With EXACTLY specs the default View measurement records the same width and height again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Log.e("num",allData.size()+"a1");

        // 计算日期数字
        calculateDate();
        calendar.setTime(curDate);

        // Year and zero-based month are concatenated only to compare whether the shown month is
        // today's month.
        String curYearAndMonth=""+calendar.get(Calendar.YEAR)+calendar.get(Calendar.MONTH);
        calendar.setTime(today);
        String todayYearAndMonth=""+calendar.get(Calendar.YEAR)+calendar.get(Calendar.MONTH);

        if(curYearAndMonth.equals(todayYearAndMonth)){
            int todayNumber = calendar.get(Calendar.DAY_OF_MONTH);
            // For example, if the month starts in cell 3 and today is the 10th, todayIndex is 3 +
            // 10 - 1 = 12.
            todayIndex= curStartIndex+todayNumber-1;
        }

        for (int i = 0; i < date.length; i++) {
            // 设置日期字体颜色
            int color = surface.textColor;
            if (isLastMonth(i)) {
                color = surface.textGrayColor;
            } else if (isNextMonth(i)) {
                color = surface.textGrayColor;
            }
            if (todayIndex!=-1 && i == todayIndex &&today.compareTo(curDate)==0)
                color = surface.textColor;
            // 绘制日期文字
            drawCellText(canvas, i, "" + date[i], color);
        }
        // Highlight lookups use only the month number, so the same entries apply to that month in
        // any year.
        final int num=getCurMonth();
        boolean  isThisDaySelected=map.keySet().contains(num);


        Log.e("num",allData.size()+"a2");

        if(allData.keySet().contains(num)) {

            injectedList= allData.get(num);
            for(Integer i:injectedList){
                int index=getIndex(i);
                // Only the highlighted day equal to the stored selection gets bitmap3 and red
                // text; every other highlighted day gets bitmap2 with text in the background
                // color.
                if( modeCanClick  && isThisDaySelected && index==getIndex(map.get(num))){
                    int indexMap=getIndex(map.get(num));
                    drawCellBitmapBg3(canvas, indexMap);
                    drawCellText(canvas, indexMap, "" + date[indexMap],surface.todayNumberColor);

                }else {
                    drawCellBitmapBg2(canvas, index);
                    drawCellText(canvas, index, "" + date[index],surface.bgColor);
                }
            }
        }
        super.onDraw(canvas);
    }

    /**
     * 计算显示的日期数字
     */
    private void calculateDate() {
        // 设置日期
        calendar.setTime(curDate);
        // 当前月份的天数
        int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 设置月份日起始日期,用来判断月起始日期是星期几
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // 月起始日期是星期几,这里的星期日为1,星期六为7
        int actualMinimum = calendar.get(Calendar.DAY_OF_WEEK);
        // 加上天数算出日期总数
        int dateSum = actualMaximum + actualMinimum - 1;
        // A total that fills whole rows uses the array as is; a non-leap February starting on
        // Sunday gives 28 cells yet still keeps five-row cell height.
        if (dateSum % 7 == 0) {
            date = new Integer[dateSum];
            surface.scale = 5;
        } else {
            // For example, a 31-day month starting on Saturday gives 31 + 7 - 1 = 37 cells, so row
            // = 6, the array holds 42 cells and the grid is split into six rows.
            int row = dateSum / 7 + 1;
            date = new Integer[row * 7];
            if (row > 5) {
                surface.scale = 6;
            } else {
                surface.scale = 5;
            }
        }

        // Cell sizes and paints are rebuilt on each draw because the row count can change from
        // month to month, and surface.width and height must already be set by onMeasure.
        surface.init();

        int index = actualMinimum - 1;  // 当月第一天的下标
        curStartIndex = index;
        // 计算上月日期
        date[index] = 1;
        if (index > 0) {
            // Day 0 is taken by the lenient calendar as the last day of the previous month, so its
            // day number seeds the backward fill.
            calendar.set(Calendar.DAY_OF_MONTH, 0);  // 重置到上个月最后一天
            int day = calendar.get(Calendar.DAY_OF_MONTH);   // 上个月最后一天
            for (int i = index - 1; i >= 0; i--) {   //index   当月第一天
                date[i] = day;   //  加入集合
                day--;
            }
            calendar.set(Calendar.DAY_OF_MONTH, date[0]);
        }

        // 计算当月日期
        calendar.setTime(curDate);
        // Adding a month and setting day 0 lands on the last day of the shown month, giving its
        // length again.
        calendar.add(Calendar.MONTH, 1);  // 加一个月
        calendar.set(Calendar.DAY_OF_MONTH, 0);  // 回到当前月份最后一天
        actualMaximum = calendar.get(Calendar.DAY_OF_MONTH);
        // Starts at 1 because date[index] already holds 1; a month starting on Tuesday (index 2)
        // fills cells 2 to 32 with 1 to 31, so curEndIndex is 32.
        for (int i = 1; i < actualMaximum; i++) { //index index+当月天数
            date[index + i] = i + 1;
        }

        curEndIndex = index + actualMaximum - 1;

        // 计算下月日期
        int day = 1;
        // The remaining cells count up from 1 as days of the next month, e.g. cells 33 and 34 get
        // 1 and 2 in a 35-cell grid.
        for (int i = index + actualMaximum; i < date.length; i++) {
            date[i] = day;
            day++;
        }

        if(curEndIndex<date.length){

            calendar.add(Calendar.DAY_OF_MONTH, 1);  //  增加一天
        }


        calendar.set(Calendar.DAY_OF_MONTH, date[date.length-1]);

        // Arrays.asList gives a list view over the same array, so getIndex searches exactly the
        // numbers just filled in.
        dateList = Arrays.asList(date);
    }

    /**
     * 绘制日期文字
     *
     * @param canvas
     * @param index
     * @param text
     * @param color
     */
    private void drawCellText(Canvas canvas, int index, String text, int color) {
        // 算出对应日期位置
        int x = getXByIndex(index);
        int y = getYByIndex(index);
        surface.datePaint.setColor(color);
        // monthHeight and weekHeight are set to 0 in Surface.init, so rows start at the top edge,
        // and the text baseline sits two thirds down the cell.
        float cellY = surface.monthHeight + surface.weekHeight + (y - 1) * surface.cellHeight + surface.cellHeight * 2 / 3;
        float cellX = (surface.cellWidth * (x - 1)) + (surface.cellWidth - surface.datePaint.measureText(text)) / 2;
        canvas.drawText(text, cellX, cellY, surface.datePaint);
    }

    /**
     * 绘制日期背景
     *
     * @param canvas
     */
    private void drawCellBitmapBg2(Canvas canvas, int index) {
        // 算出对应日期位置
        int x = getXByIndex(index);
        int y = getYByIndex(index);
        // The rectangle is inset by borderWidth on the left and top only: right works out to the
        // cell's right edge and bottom to its bottom edge.
        float left = surface.cellWidth * (x - 1) + surface.borderWidth;
        float top = surface.monthHeight + surface.weekHeight + (y - 1) * surface.cellHeight + surface.borderWidth;

        int lf= (int) left;
        int tp=(int) top ;
        int rg =(int)(left + surface.cellWidth - surface.borderWidth);
        int bt =(int) ( top + surface.cellHeight - surface.borderWidth);

        Rect rect = new Rect(lf,tp,rg, bt);
        canvas.drawBitmap(bitmap2, null, rect, surface.cellBgPaint);
    }

    /**
     * 绘制日期背景
     *
     * @param canvas
     */
    private void drawCellBitmapBg3(Canvas canvas, int index) {
        // 算出对应日期位置
        int x = getXByIndex(index);
        int y = getYByIndex(index);
        float left = surface.cellWidth * (x - 1) + surface.borderWidth;
        float top = surface.monthHeight + surface.weekHeight + (y - 1) * surface.cellHeight + surface.borderWidth;

        int lf= (int) left;
        int tp=(int) top ;
        int rg =(int)(left + surface.cellWidth - surface.borderWidth);
        int bt =(int) ( top + surface.cellHeight - surface.borderWidth);

        Rect rect = new Rect(lf,tp,rg, bt);
        canvas.drawBitmap(bitmap3, null, rect, surface.cellBgPaint);
    }

    /**
     * Built by calculateDate, so any call to getIndex must come after at least one onDraw.
     */
    private List<Integer>  dateList;

    /**
     * 根据日期数字获取日期显示的位置
     *
     * @param nowdate
     * @return
     */
    private int getIndex( int nowdate){
        // Days are looked up first among the cells of the displayed month. Otherwise, days above
        // 24 take the last match and smaller days take the first match. dateList must already
        // have been built by calculateDate.
        int found = dateList.subList(curStartIndex, curEndIndex + 1).indexOf(nowdate);
        if (found >= 0)
            return curStartIndex + found;
        if(nowdate>24)
            return   dateList.lastIndexOf(nowdate);
        // A day missing from the grid gives -1, and callers in onDraw then read date at that
        // index, so every listed day must appear in the shown grid.
        return   dateList.indexOf(nowdate);
    }

    /**
     * 返回日期是否是上月日期
     *
     * @param index
     * @return
     */
    private boolean isLastMonth(int index) {
        return index < curStartIndex;
    }

    /**
     * 返回日期是否是下月日期
     *
     * @param index
     * @return
     */
    private boolean isNextMonth(int index) {
        return index > curEndIndex;
    }

    /**
     * 根据下标算出x坐标 （1-7）
     *
     * @param index
     * @return
     */
    private int getXByIndex(int index) {
        return index % 7 + 1;
    }

    /**
     * 根据下标算出y坐标 （1-6）
     *
     * @param index
     * @return
     */
    private int getYByIndex(int index) {
        return index / 7 + 1;
    }

    /**
     * 根据坐标设置选择的日期
     *
     * @param x
     * @param y
     */
    private void setSelectedDateByCoor(float x, float y) {
        if (y > surface.monthHeight + surface.weekHeight) {
            // For example, a touch at x = 2.5 cell widths and y = 1.2 cell heights gives column m
            // = 3 and row n = 2, so downIndex = 7 + 3 - 1 = 9.
            int m = (int) (Math.floor(x / surface.cellWidth) + 1);
            int n = (int) (Math.floor((y - (surface.monthHeight + surface.weekHeight)) / surface.cellHeight) + 1);
            downIndex = (n - 1) * 7 + m - 1;
            // Touches below the last row give an index past the array and leave downDate as it
            // was.
            if (downIndex < date.length) {
                calendar.setTime(curDate);
                if (isLastMonth(downIndex)) {
                    calendar.add(Calendar.MONTH, -1);
                } else if (isNextMonth(downIndex)) {
                    calendar.add(Calendar.MONTH, 1);
                }
                // The calendar is first moved to the neighbouring month when the cell is gray, so
                // downDate is the real date shown in that cell.
                calendar.set(Calendar.DAY_OF_MONTH, date[downIndex]);
                downDate = calendar.getTime();
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:	//按下
                setSelectedDateByCoor(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE: 	//移动
                break;
            case MotionEvent.ACTION_UP:		//抬起
                // Returning true for every event keeps the view receiving the whole gesture, so
                // the up event arrives after the down event that set downIndex.
                if (!modeCanClick) return true;
                // 如果当前选中的日期为空,或者没有设置点击监听器,则直接返回
                if (downDate == null || onItemClickListener == null  ) {
                    break;
                }

                // One-based row of the touched cell, passed to the listener.
                int whatRow = downIndex / 7 + 1 ;

                // Only cells of the shown month can be selected; gray cells of neighbouring months
                // are ignored.
                boolean isChanged = curStartIndex <= downIndex && curEndIndex >= downIndex;  // 是否为当月日期
                if (isChanged) {

                    if(isInjectedDay()) {

                        // Clearing first keeps at most one selected day in the map, replacing any
                        // selection from another month.
                        map.clear();
                        map.put(getCurMonth(),date[downIndex]);
                        onItemClickListener.OnItemClick(downDate, whatRow);

                    }
                }
                // Reset so a later up event without a matching down event does nothing.
                downDate = null;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private  boolean isInjectedDay(){
        boolean flag=false;

        // injectedList is only replaced in onDraw when allData has an entry for the shown month,
        // so this check uses whatever list the last draw stored.
        if(injectedList==null || injectedList.size()<=0)
            return flag;

        for(Integer i:injectedList){
            if(getIndex(i)==downIndex){
                flag=true;
                return flag;
            }
        }
        return flag;
    }

    /**
     * 点击监听器回调
     *
     */
    public interface OnItemClickListener {

        /**
         * 回调日期点击事件
         *
         * @param date 日期
         * @param whatRow 选择了第几行
         */
        void OnItemClick(Date date, int whatRow);
    }

    // 表面类
    class Surface {

        // 画面尺寸参数
        public int width;
        public int height;
        // 背景颜色
        public int bgColor = Color.parseColor("#FFFFFF");
        // 月和日字体颜色
        private int textColor = Color.parseColor("#444444");
        // 灰字颜色
        private int textGrayColor = Color.parseColor("#bbbbbb");
        // 星期字体颜色
        private int weekTextColor = Color.parseColor("#888888");
        // 按钮颜色
        private int btnColor = Color.parseColor("#666666");
        // 边框颜色
        private int borderColor = Color.parseColor("#e5e5e5");
        // 选择的日期颜色
        public int todayNumberColor = Color.RED;
        // 双休日字体颜色
        public int weekendColor = Color.parseColor("#FFFF00");
        // 点击的日期颜色
        public int cellDownColor = Color.parseColor("#CCFFFF");
        // 选择的日期颜色
        public int cellSelectedColor = Color.parseColor("#99CCFF");

        // 缩放参数
        public float density;
        // 尺寸参数
        public float cellWidth;
        public float cellHeight;
        public float weekHeight;
        public float monthHeight;
        public float borderWidth;
        // 日期缩放参数,默认6行
        public float scale = 6;

        // 轮廓画笔
        public Paint borderPaint;
        // 日期画笔
        public Paint datePaint;
        // 显示框图形
        public Path boxPath;
        // 月份类别
        public Paint monthPaint;
        // 周字体类别
        public Paint weekPaint;
        // 周字体类别（白色）
        public Paint weekPaintWhite;
        // 月份转换按钮
        public Paint monthChangeBtnPaint;
        // 单元格背景类
        public Paint cellBgPaint;
        // 星期文本
        public String weekText[] = {"日", "一", "二", "三", "四", "五", "六"};

        /**
         * 初始化面板数据
         */
        public void init() {
            monthHeight = 0;
            weekHeight = 0;
            // With both header heights 0, a 600px-high view showing six rows gives cellHeight 100,
            // and the date text size below becomes 40.
            cellHeight = (height - monthHeight - weekHeight) / scale;
            cellWidth = width / 7f;
            // 轮廓画笔初始化
            borderPaint = new Paint();
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            // Half a pixel per density unit, at least 1: density 3 gives 1.5, while density 1.5
            // gives 0.75, raised to 1.
            borderWidth = (float) (0.5 * density);
            borderWidth = borderWidth < 1 ? 1 : borderWidth;
            borderPaint.setStrokeWidth(borderWidth);
            // 月字体画笔初始化
            monthPaint = new Paint();
            monthPaint.setColor(textColor);
            monthPaint.setAntiAlias(true);
            monthPaint.setTextSize(cellHeight * (float) 0.4);
            monthPaint.setTypeface(Typeface.DEFAULT_BOLD);
            // 周字体画笔初始化
            weekPaint = new Paint();
            weekPaint.setColor(weekTextColor);
            weekPaint.setAntiAlias(true);
            weekPaint.setTextSize(weekHeight * (float) 0.4);
            // 周字体画笔初始化_白色
            weekPaintWhite = new Paint();
            weekPaintWhite.setColor(textColor);
            weekPaintWhite.setAntiAlias(true);
            weekPaintWhite.setTextSize(weekHeight * (float) 0.4);
            weekPaintWhite.setTypeface(Typeface.DEFAULT_BOLD);
            // 日期字体画笔初始化
            datePaint = new Paint();
            datePaint.setColor(textColor);
            datePaint.setAntiAlias(true);
            datePaint.setTextSize(cellHeight * (float) 0.4);
            // 月份转换按钮初始化
            monthChangeBtnPaint = new Paint();
            monthChangeBtnPaint.setAntiAlias(true);
            monthChangeBtnPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            monthChangeBtnPaint.setColor(btnColor);
            // 背景画笔初始化
            cellBgPaint = new Paint();
            cellBgPaint.setAntiAlias(true);
            cellBgPaint.setStyle(Paint.Style.FILL);
            cellBgPaint.setColor(cellSelectedColor);
        }
    }

    /**
     * 设置点击监听器
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 下一个，下一页是否有效
     * @return
     */
    public boolean isNextBtnValid() {
        // With setMonthLimit(0, 3), next is valid at 0 and 1 right clicks and invalid at 2, since
        // 2 < 2 is false; with the default nextLimit of 1 it is never valid.
        return nextClickNum< nextLimit-1;
    }

    /**
     * 前一个，前一页是否有效
     * @return
     */
    public boolean isPreBtnValid() {
        return preClickNum< preLimit-1;
    }

    /**
     *  当前显示的月份
     */
    public int  getCurMonth(){
        // Returns 1 to 12, and moves the shared calendar to curDate as a side effect.
        calendar.setTime(curDate);
        int i=calendar.get(Calendar.MONTH)+1;
        return i;
    }

    public int  getTodayMonth(){
        calendar.setTime(today);
        int i=calendar.get(Calendar.MONTH)+1;
        return i;
    }

    public void clickLeftMonth(){
        // Each move shifts both counters by one in opposite directions; Calendar.add clamps the
        // day, so January 31 moves to the last day of February.
        preClickNum++;
        nextClickNum--;
        calendar.setTime(curDate);
        calendar.add(Calendar.MONTH, -1);
        curDate = calendar.getTime();
        invalidate();

    }
    public void clickRightMonth(){
        preClickNum--;
        nextClickNum++;
        calendar.setTime(curDate);
        calendar.add(Calendar.MONTH, 1);
        curDate = calendar.getTime();
        invalidate();
    }

    public void setMonthLimit(int preLimit,int nextLimit){
        this.preLimit=preLimit;
        this.nextLimit=nextLimit;
    }
    public void setAllData(Map<Integer,List<Integer>> allData){
        // Stores the caller's map itself; nothing is redrawn here, so the host must trigger a
        // redraw for new data to show.
        this.allData=allData;
        Log.e("allData ",""+allData.size());
    }

    public void setCanClick(boolean b) {
       this.modeCanClick=b;
    }

    public void setDefaltLookDay(Map<Integer, Integer> map) {
        this.map=map;
    }

    public void gotoHasDataMonth(int hasDataMonth) {
        int todayMonth =getTodayMonth();
            calendar.setTime(today);
        // Moves from today within today's year: with today in November (11) and hasDataMonth 2, it
        // adds -9 months and shows February; the click counters are left unchanged.
        calendar.add(Calendar.MONTH, hasDataMonth-todayMonth);
        curDate = calendar.getTime();
        invalidate();
    }
}
