/*
 * Draws a horizontal slider whose thumb snaps to allStepCount equal steps. Touch events store the
 * raw x and request a redraw, and onLayout fixes the track ends and the vertical centre from the
 * view size and the thumb size. onDraw clamps the stored x to the track, snaps it to the nearest
 * step, draws a grey track with an orange filled part and the centred thumb bitmap, and reports
 * the step as a fraction to the listener. setAllStepCount does not redraw, so a new count is used
 * from the next draw.
 */
package com.sydenex.client.biz.renter.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sydenex.client.R;
import com.lorletec.ddbase.utils.Utils;

public class MySlidingChoiceView extends View {

	private Paint mPaintBackLine = new Paint();
	private Paint mPaint = new Paint();
	private int width,height;
	private Bitmap mBitmap;
	private int mBitmapWidth;
	private int mBitmapHeight;
	//最小x坐标
	private int min;
	//最大x坐标
	private int max;
	//y坐标
	private int y;
	//当前x坐标
	private int mCurrentX;
	/**
	 * Called from onDraw, so it fires on every redraw, not only when the step changes.
	 */
	private OnSliddingChoiceChangeListener mCallBack;
	
	//滑块总共面对的步骤数，支持回调的步骤数
	private int allStepCount;
	private Context mContext;

	public MySlidingChoiceView(Context context) {
		super(context);
		// Ten steps by default, so the fraction moves in tenths.
		allStepCount = 10;
		mCurrentX = 0;
		this.setClickable(true);
		mContext = context;
		init();
	}
	
	public MySlidingChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		allStepCount = 10;
		mCurrentX = 0;
		this.setClickable(true);
		mContext = context;
		init();
	}
	
	private void init() {
		mPaintBackLine.setAntiAlias(true);
		mPaintBackLine.setColor(Color.parseColor("#DDDDDD"));
		mPaintBackLine.setStrokeWidth(Utils.dip2px(mContext, 2.0F));
		
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.parseColor("#FF7733"));
		mPaint.setStrokeWidth(Utils.dip2px(mContext, 2.0F));
		
		// The thumb size feeds the track ends in onLayout, so a different bitmap moves them only
		// after the next layout.
		setmBitmap(mContext.getResources(),R.mipmap.icon_commuting_bus_checked);
	}
	
	public void setSliddingChoiceListener(OnSliddingChoiceChangeListener call) {
		mCallBack = call;
	}
	
	public void setAllStepCount(int stepCnt) {
		allStepCount = stepCnt;
	}
	
	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		mBitmapWidth = mBitmap.getWidth();
		mBitmapHeight = mBitmap.getHeight();
		invalidate();
	}
	
	public void setmBitmap(Resources res,int id) {
		mBitmap = BitmapFactory.decodeResource(res, id);
	    mBitmapWidth = mBitmap.getWidth();
	    mBitmapHeight = mBitmap.getHeight();
	    invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		boolean isTouchOn = (action == MotionEvent.ACTION_DOWN)
                || (action == MotionEvent.ACTION_MOVE) || (action == MotionEvent.ACTION_UP);
        if(isTouchOn){
        	// The unsnapped x is stored here, and onDraw does the snapping. Because the view is
        	// clickable, super.onTouchEvent consumes the gesture, so move and up events keep
        	// arriving.
        	mCurrentX = (int) event.getX();
            invalidate();
        }
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		width = getWidth();
		height = getHeight();
		// The ends are inset by half the thumb, twice the stroke and 20px. For example, thumb 40,
		// stroke 4 and width 400 give a min of 48 and a max of 352.
		min = (int) (mBitmapWidth/2 + 2*mPaint.getStrokeWidth() + 20.0F);
		max = (int) (width - mBitmapWidth/2 - 2*mPaint.getStrokeWidth() - 20.0F);
		y = height/2;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(mCurrentX < min){
			mCurrentX = min;
		}
		if(mCurrentX > max){
			mCurrentX = max;
		}
		float percent = 0f;
		//步骤次数 mCurrentX
		mCurrentX -= min;
		//步骤长度
		int perstep = (max - min)/allStepCount;
		//最后一个步骤的偏移量
		int left = mCurrentX%perstep;
		//步骤数
		int stepCount = mCurrentX/perstep;
		//最靠近的有效位置
		mCurrentX -= left;
		//是否跳到下一档
		if(left >= perstep/2){
			mCurrentX += perstep;
			stepCount++;
		}
		mCurrentX += min;
		//回调百分比
		percent += (float)stepCount/allStepCount;
		canvas.drawLine(min, y, max, y, mPaintBackLine);
		canvas.drawLine(min, y, mCurrentX, y, mPaint);
		canvas.drawBitmap(mBitmap, mCurrentX - mBitmapWidth/2, y - mBitmapHeight/2, mPaint);
		// The fraction is stepCount over allStepCount, so it ranges from 0 to 1.
		if(mCallBack != null)mCallBack.OnSlddingChoiceChange(percent);
	}
	
	public interface OnSliddingChoiceChangeListener{
		void OnSlddingChoiceChange(float percent);
	}

}
