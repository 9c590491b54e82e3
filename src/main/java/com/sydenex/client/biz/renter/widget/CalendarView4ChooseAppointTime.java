/*
 * Draws one month as a grid of day numbers and lets the user tap a day to choose it. The grid is
 * padded with the last days of the previous month and the first days of the next month. onDraw
 * first rebuilds the day array through calculateDate. It then paints each cell's number, grays the
 * padding cells, and draws a bitmap behind the chosen day or, by default, behind today. On touch,
 * the cell under ACTION_DOWN is recorded; on ACTION_UP the selection rules are applied, the choice
 * is stored in the month-keyed map and the listener is called. One shared Calendar is repositioned
 * by many methods, so each sets its time before reading from it.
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

import com.sydenex.client.R;
import com.lorletec.ddbase.utils.Utils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView4ChooseAppointTime extends View implements View.OnTouchListener{
	
	/**
	 * Holds sizes and paints; calculateDate changes its row count and re-runs its init on every
	 * draw.
	 */
	private Surface surface;//绘图所需元数据
	
	private Date curDate;
	private Calendar calendar;
	private Date today;//今天的时间
	private boolean isTheLastMonth;//是否是最后一个月
	/**
	 * Key is the 1-based month as returned by getCurMonth; value is the chosen day number. At most
	 * one entry, because a tap clears the map before adding.
	 */
	private Map<Integer,Integer> map = new HashMap<Integer,Integer>();//存放一些有选中值的数据
	
	/**
	 * Index of the 1st of the month in date; for example 5 when the 1st falls on a Friday.
	 */
	private int curStartIndex;//本月在显示月历中的开始索引
	private int curEndIndex;//本月在显示月历中的结束索引
	/**
	 * Day numbers for every cell, row by row with seven per row; rebuilt by calculateDate on each
	 * draw.
	 */
	private Integer[] date;
	/**
	 * List view over date, used by getIndex to find a day number's cell.
	 */
	private List<Integer> dateList;

	private Date downDate;//一次 down-up动作中的 down的日期
	private int downIndex;//同上,是对应的格子索引
	
    /**
     * Cell index of today, set in onDraw only while the shown month and year match today's; -1
     * until then.
     */
    int todayIndex = -1;
	
	Bitmap bitmap2;
	Context context;
    
	//日历点击事件的回调
	public interface OnItemClickListener {
        public void OnItemClick(Date d, int selectedRow);
    }
	private OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public CalendarView4ChooseAppointTime(Context context) {
		super(context);
		this.context =context;
		init();
	}

	public CalendarView4ChooseAppointTime(Context context,AttributeSet attrs){
		super(context , attrs);
		this.context =context;
		init();
	}
	

	
	
	private void init(){
 		bitmap2 = BitmapFactory.decodeResource(getResources(), R.drawable.aarenter_calender_day_selecked_normal);
		
		curDate = today = new Date();
		calendar = Calendar.getInstance();
		calendar.setTime(today);
		
		surface = new Surface();		
		surface.density = getResources().getDisplayMetrics().density;
		setBackgroundColor(surface.bgColor);
		
		setOnTouchListener(this);		
	}
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Size ignores the parent's specs: width is the screen width minus 30dp and height is
		// 37/132 of the screen height, so a 1920 px tall screen gives 538 px.
		int horizontalPadding = Utils.dip2px(getContext(), 30);

		surface.width = getResources().getDisplayMetrics().widthPixels - horizontalPadding;
		surface.height = getResources().getDisplayMetrics().heightPixels * 37/ 132;

		widthMeasureSpec = MeasureSpec.makeMeasureSpec(surface.width, MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(surface.height, MeasureSpec.EXACTLY);
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	@Override
    protected void onDraw(Canvas canvas){
		calculateDate();
		calendar.setTime(curDate);
		// Joins the year with the zero-based month, so this matches today's string only when both
		// year and month are equal.
		String s1 = ""+calendar.get(Calendar.YEAR)+calendar.get(Calendar.MONTH);
		calendar.setTime(today);
		String s2 = ""+calendar.get(Calendar.YEAR)+calendar.get(Calendar.MONTH);
		if(s1.equals(s2)){
			int dd = calendar.get(Calendar.DATE);//今天
			todayIndex = curStartIndex + dd -1;
		}
		
		// 画日历
		for (int i = 0; i < date.length; i++) {
			int textColor = surface.textColor;
			if(isLastMonth(i)){//上个月的灰色部分
				textColor = surface.textGrayColor;
			}
			else if(isNextMonth(i)){//下一个月的灰色部分
				textColor = surface.textGrayColor;
			}
			else if(isTheLastMonth && date[i] > calendar.get(Calendar.DAY_OF_MONTH)){//过了今天的日期
				textColor = surface.textGrayColor;
			}
			// Holds only while curDate still has the exact time of today, i.e. before any month
			// change.
			if(todayIndex != -1 && i == todayIndex && today.compareTo(curDate) == 0){//如果是今日,则使用普通字体颜色
				textColor = surface.textColor;
			}
			drawCellText(canvas, i, ""+date[i], textColor);
		}
		
		if(map.keySet().contains(getCurMonth())){//如果是当前月有选中,画背景
			
			// 选中的日期可能同时出现在上个月补齐的部分，所以通过 getIndex 计算位置
			int cPosition = getIndex(map.get(getCurMonth()));
			drawCellBitmapBg2(canvas, cPosition);
			drawCellText(canvas, cPosition, ""+date[cPosition], surface.bgColor);
			
		} else if (map.size() == 0 && getCurMonth() == getTodayMonth()){//默认自动选中当日
			if(todayIndex != -1){
				int cPosition = todayIndex;
				drawCellBitmapBg2(canvas, cPosition);
				drawCellText(canvas, cPosition, ""+date[cPosition], surface.bgColor);
			}
		}
		
        super.onDraw(canvas);
    }
    

	private int getIndex(int nowdate) {
		// Leading padding cells always hold days of 23 or more, since a previous month has at
		// least 28 days and at most six padding cells; trailing padding holds small numbers.
		// Searching from the end for large days, and from the start for small ones, finds the
		// current-month cell. Example: for the 1st on a Wednesday after a 30-day month, cells 0–2
		// hold 28, 29, 30, and lastIndexOf(29) returns the current month's 29.
		if (nowdate >22) {			//较大的日期也可能出现在上个月补齐的部分，从后往前找
			return dateList.lastIndexOf(nowdate);
		}
		return dateList.indexOf(nowdate);
	}


	/**
     * 计算日历中的日期列表
     * 先计算本月的信息，放到calendar中
     */
    private void calculateDate(){
    	// 计算本月的最大天数,1号星期几
    	calendar.setTime(curDate);
    	int maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, 1);         //本月1号
		int weekday = calendar.get(Calendar.DAY_OF_WEEK);             //1号星期几, 1为星期日, 7为星期六
        
        // 将日期的位置拼装成一个线形的数组
		int rows = (maxDate + weekday - 1) / 7;          //完整的行数
		// Example: 31 days with the 1st on a Friday (weekday 6) gives 36 cells, rows 5 and
		// remainder 1, so 42 cells and 6 rows. An exact multiple such as 35 needs no extra row.
		if((maxDate + weekday - 1) % 7 == 0){
			date = new Integer[(maxDate + weekday - 1)];  //正好除尽,不需要额外的行
			surface.scale = 5;
		}
		else{
			date = new Integer[(rows + 1) * 7];   //多出一行
			if(rows+1 > 5){                 //6行
				surface.scale = 6;
			}
			else{			//5行
				surface.scale = 5;
			}
		}

		surface.init();  //每次拼装完列表后都需要初始化
		// 将上个月的部分补齐
		curStartIndex = weekday - 1;   //1号前面空出的位置数
		date[curStartIndex] = 1;
		if(weekday > 1){   // 不在第一个位置
			// A lenient Calendar turns day 0 into the last day of the previous month.
			calendar.set(Calendar.DAY_OF_MONTH, 0);//0指上月的最后一天
			int tmpDate = calendar.get(Calendar.DAY_OF_MONTH);
			for (int i = weekday - 2; i >= 0; i--) {
				date[i] = tmpDate--;
			}
			calendar.set(Calendar.DAY_OF_MONTH, date[0]);
		}
		
		// 重新计算当前月
		calendar.setTime(curDate);
		
		// 移位到下一个月,再设为0号，得到本月最后一天
		calendar.add(Calendar.MONTH, 1);
		// Same day-0 trick: next month's day 0 is this month's last day.
		calendar.set(Calendar.DAY_OF_MONTH, 0);
		int monthMaxDate = calendar.get(Calendar.DAY_OF_MONTH);
		
		// 将当前月的部分填充到列表中
		for (int i = 1; i < monthMaxDate; i++) {
			date[curStartIndex+i] = i + 1;
		}
		
		curEndIndex = curStartIndex + monthMaxDate - 1;
		
		// 填充下个月的部分，计算下个月的前半部分开始日期
		for (int i = curStartIndex + monthMaxDate; i < date.length; i++) {
			date[i] = i - (curStartIndex + monthMaxDate) + 1;
		}

		if(curEndIndex < date.length){
			calendar.add(Calendar.DATE, 1);			
		}
		calendar.set(Calendar.DATE, date[date.length-1]);
		
		dateList = Arrays.asList(date);
    }
    
    

	// 画一个小格子中的日期
	private void drawCellText(Canvas canvas, int index, String dateStr, int textColor){
		int x = getXByIndex(index);
		int y = getYByIndex(index);
		
		surface.datePaint.setColor(textColor);
		// Places the baseline two thirds down the cell, under a zero-height header.
		float textY = surface.monthHeight 
						+ surface.weekHeight 
						+ (y-1) * surface.cellHeight 
						+ surface.cellHeight 
						* 2/3;
		// Centers horizontally: with a 150 px cell and 30 px of text, the text starts 60 px into
		// the column.
		float textX =  (x - 1)
				        * surface.cellWidth
						+ (surface.cellWidth 
						- surface.datePaint.measureText(dateStr))
                       / 2;
		canvas.drawText(dateStr, textX, textY, surface.datePaint);
	}

	
	/**
	 * 画选中格子的背景图
	 * @param canvas
	 * @param index
	 */
	private void drawCellBitmapBg2(Canvas canvas, int index){
		int x = getXByIndex(index);
		int y = getYByIndex(index);
		
		// Insets by borderWidth on the left and top; the right and bottom edges stay at the cell
		// edge.
		float left = surface.cellWidth
				* (x-1)
				+ surface.borderWidth;
		float top = surface.monthHeight
				+ surface.weekHeight
				+ (y-1)
				* surface.cellHeight
				+ surface.borderWidth;

		int l = (int)left ;
		int t = (int)top ;
		int r = (int) (left + surface.cellWidth - surface.borderWidth);
		int b = (int) (top + surface.cellHeight - surface.borderWidth);
		Rect r1 = new Rect(l, t, r, b);
		
		canvas.drawBitmap(bitmap2, null, r1, surface.cellBgPaint);
	}
	
	 
	
	/**
	 * 一维数组序号转x坐标
	 * @param index
	 * @return
	 */
	private int getXByIndex(int index) {
		return index%7 + 1;
	}
	
	/**
	 * 一维数组序号转y坐标
	 * @param index
	 * @return
	 */
	private int getYByIndex(int index) {
		return index/7 + 1;
	}
	
	
	private void setSelectedDateByCoor(float x, float y) {
		if(y > surface.monthHeight + surface.weekHeight ){
			// Converts touch coordinates to a 1-based column and row. With 100×80 cells, x=250 and
			// y=170 give column 3, row 3, and index 16.
			int tx = (int) (Math.floor(x / surface.cellWidth) + 1);
			int ty = (int) (Math.floor((y-surface.monthHeight - surface.weekHeight)
									/ Float.valueOf(surface.cellHeight)) + 1);
			
			downIndex = (ty - 1) * 7 + tx - 1;
			
			// Touches below the last row leave downDate as it was.
			if(downIndex < date.length){
    			calendar.setTime(curDate);
				// Padding cells resolve to a date in the neighbouring month; ACTION_UP later
				// rejects them through canSelected.
				if(isLastMonth(downIndex)){					
					calendar.add(Calendar.MONTH, -1);
				}
				else if(isNextMonth(downIndex)){
					calendar.add(Calendar.MONTH, 1);
				}
				calendar.set(Calendar.DAY_OF_MONTH, date[downIndex]);
				downDate = calendar.getTime();
				
			}
		}
		invalidate();
	}
	
	
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				setSelectedDateByCoor(event.getX(), event.getY());			
				break;
			}
			case MotionEvent.ACTION_UP: {
				if(downDate != null && onItemClickListener != null){
					// 1-based row of the tapped cell, passed to the listener.
					int whatRow = downIndex / 7 + 1;//多次使用
					
					boolean canSelected = ( curStartIndex <= downIndex && curEndIndex >= downIndex ) 
								? true : false;
					// Evaluating getTodayMonth last leaves calendar on today, which the else
					// branch reads.
					if(getCurMonth()==getTodayMonth()){
						// 今天之前不能选, 之后可以选
						int index = downIndex - todayIndex;
						// Only today or a later cell counts; index relies on todayIndex from the
						// last draw.
						if(index>=0 && canSelected){        //只有今天及以后的某一天才算是选中
							map.clear();                //选中状态是先清空
							map.put(getCurMonth(), date[downIndex]);
							onItemClickListener.OnItemClick(downDate,whatRow);
						}
					} else {
						// With isTheLastMonth set, only days up to today's day of month are
						// accepted; calendar holds today at this point.
						boolean flag1 = isTheLastMonth &&
														date[downIndex] <= calendar.get(Calendar.DAY_OF_MONTH) && canSelected ? true : false;
						boolean flag2 = !isTheLastMonth && canSelected ? true : false;
						if(flag1 || flag2){
							map.clear();
							map.put(getCurMonth(), date[downIndex]);    //key是月份
							onItemClickListener.OnItemClick(downDate,whatRow);
						}
					}
					
					// Cleared so that a later up without a new down does nothing.
					downDate = null;
					
					invalidate();
				}
				break;
			}
		}
		// Consuming every event keeps ACTION_UP coming after ACTION_DOWN.
		return true;
	}
	
//	判断是否是上一个月
	private boolean isLastMonth(int index){
		if(index < curStartIndex){
			return true;
		}
		else{
			return false;
		}
	}

//	是否是下一个月
	private boolean isNextMonth(int index){
		if(index > curEndIndex){
			return true;
		}
		else{
			return false;
		}
	}

	
	/**
	 * 绘图所需元数据
	 * 
	 */
	class Surface {
		
		public float density;
		public int width;
		public int height;
		
		public int bgColor = Color.parseColor("#FFFFFF");//背景色
		private int textColor = Color.parseColor("#444444");
		private int textGrayColor = Color.parseColor("#bbbbbb");//灰色字体
		private int weekTextColor = Color.parseColor("#888888");
		private int btnColor = Color.parseColor("#666666");
		
		/** 边框颜色 */
		private int borderColor = Color.parseColor("#e5e5e5");
		
		/** 今日数字的颜色 */
		public int todayNumberColor = Color.RED;
		/** 周末色 */
		public int weekendColor = Color.parseColor("#FFFF00");
		
		/** 点击被按下格子的颜色 */
		public int cellDownColor = Color.parseColor("#CCFFFF");

		/** 选中日期格子背景色 */
		public int cellSelectedColor = Color.parseColor("#99CCFF");
		
		public Path boxPath;
		public Paint borderPaint;
		
		/**
		 * init resets both header heights to zero, so rows fill the whole height.
		 */
		public float monthHeight;//暂时都设置为0
		public Paint monthPaint;
		public Paint monthChangeBtnPaint;
		
		public float weekHeight;
		public Paint weekPaint;
		public Paint weekPaintWhite;

		public float cellHeight;
		public float cellWidth;
		public Paint datePaint;
		public Paint cellBgPaint;
		
		/**
		 * Row count set by calculateDate; the default of 6 is replaced before init runs.
		 */
		public float scale = 6f;
		public float borderWidth;
		
		public String[] weekText = new String[] { "日", "一", "二", "三", "四", "五", "六" };
		
				
		/**
		 * Must run after width, height and scale are set, because cell sizes are derived from
		 * them.
		 */
		public void init() {
			
			/** 月头高度 */
			monthHeight = 0;
			/** 星期高度 */
			weekHeight = 0;
			/** 每格高度 */
			cellHeight = (height - monthHeight - weekHeight) / scale;
			/** 每格宽度 */
			cellWidth = width / 7f;

			// 边框
			borderPaint = new Paint();
			borderPaint.setColor(borderColor);
			borderPaint.setStyle(Paint.Style.STROKE);
			// Half a dp with a 1 px floor: density 3 gives 1.5 px, density 1 gives 1 px.
			borderWidth = (float) (0.5 * density);
			borderWidth = borderWidth < 1 ? 1 : borderWidth;
			borderPaint.setStrokeWidth(borderWidth);

			// 月份标题
			monthPaint = new Paint();
			monthPaint.setColor(textColor);
			monthPaint.setAntiAlias(true);
			float monthTextSize = cellHeight * 0.4f;
			monthPaint.setTextSize(monthTextSize);
			monthPaint.setTypeface(Typeface.DEFAULT_BOLD);

			// 星期标识
			weekPaint = new Paint();
			weekPaint.setColor(weekTextColor);
			weekPaint.setAntiAlias(true);
			// weekHeight is zero here, so this text size is zero.
			float weekTextSize = weekHeight * 0.4f;
			weekPaint.setTextSize(weekTextSize);
			
			weekPaintWhite = new Paint();
			weekPaintWhite.setColor(textColor);
			weekPaintWhite.setAntiAlias(true);
			weekPaintWhite.setTextSize(weekTextSize);
			weekPaintWhite.setTypeface(Typeface.DEFAULT_BOLD);
			
			// 日期标识
			datePaint = new Paint();
			datePaint.setColor(textColor);
			datePaint.setAntiAlias(true);
			float cellTextSize = cellHeight * 0.4f;
			datePaint.setTextSize(cellTextSize);

			monthChangeBtnPaint = new Paint();
			monthChangeBtnPaint.setAntiAlias(true);
			monthChangeBtnPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			monthChangeBtnPaint.setColor(btnColor);

			// 背景
			cellBgPaint = new Paint();
			cellBgPaint.setAntiAlias(true);
			cellBgPaint.setStyle(Paint.Style.FILL);
			cellBgPaint.setColor(cellSelectedColor);
		}
		
	}
	
	//当前显示的月份
	public int getCurMonth(){
		// Adds 1 because Calendar.MONTH is zero-based; this moves the shared calendar.
		calendar.setTime(curDate);
		int month = calendar.get(Calendar.MONTH) + 1;
		return month;
	}

	//今天所在的月份
	public int getTodayMonth(){
		calendar.setTime(today);
		int month = calendar.get(Calendar.MONTH) + 1;
		return month;
	}
	

	//点击向前按钮事件
	public void clickLeftMonth() {
		// Calendar.add rolls the year over; onDraw rebuilds the grid for the new curDate.
		calendar.setTime(curDate);
		calendar.add(Calendar.MONTH, -1);
		curDate = calendar.getTime();
		invalidate();
	}

	//点击向后按钮事件
	public void clickRightMonth() {
		calendar.setTime(curDate);
		calendar.add(Calendar.MONTH, 1);
		curDate = calendar.getTime();
		invalidate();
	}
	
	//是否是最后一个月
	public void setIsTheLastMonth(boolean isTheLastMonth){
		this.isTheLastMonth = isTheLastMonth;
	}

	//设置选中的日期数据, key是月份
	public void setMapData(Map<Integer, Integer> map) {
		// Keeps the caller's map itself, so later taps clear and refill that same map.
		this.map = map;
	}
	
}
