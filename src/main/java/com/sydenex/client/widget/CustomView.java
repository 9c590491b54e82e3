package com.sydenex.client.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sydenex.client.R;
import com.sydenex.client.util.DialogUtils;

/**
 * 水波纹动画
 * 
 * */
public class CustomView extends View implements Runnable{
	private Paint mPaintIn;
	private Paint mPaintOut;
	private int x,y,radiu=400;
	private Context mContext;

	public CustomView(Context context) {  
		this(context, null);  
	} 

	public CustomView(Context context, AttributeSet attrs) {  
		super(context, attrs);  
		mContext = context;  
		// Screen centre is only a first guess until layout gives the real bounds.
		x = DialogUtils.getScreenWidth(mContext) / 2;
		y = DialogUtils.getScreenHeight(mContext) / 2;
		initPaint();
	} 
	private void initPaint() {  
		mPaintIn = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintOut = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintIn.setStyle(Paint.Style.FILL);		  
		mPaintOut.setStyle(Paint.Style.FILL);
		mPaintIn.setColor(mContext.getResources().getColor(R.color.circle_in));  
		mPaintOut.setColor(mContext.getResources().getColor(R.color.circle_out));
		//动画 颜色的透明度	  
		mPaintOut.setAlpha(77); 
	}
	@Override
	protected void onDraw(Canvas canvas) {	   
		super.onDraw(canvas);

		// Outer halo at alpha 77 of 255 grows from radius 80 to 100 as radiu climbs from 400 to
		// 501; the inner dot keeps radius 16.
		canvas.drawCircle(x,y,radiu/5, mPaintOut);
		canvas.drawCircle(x, y,16, mPaintIn); 
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Recentres on the view's own size rather than the screen.
		x=(right-left)/2;
		y=(bottom-top)/2;
		super.onLayout(changed, left, top, right, bottom);
	}  
	@Override
	public void run() {
		// Runs until the thread is interrupted; an interrupt is printed and the loop ends.
		while (true) {
			try {
				// radiu climbs from 400 to 501, one step per 10 ms, about one second, then resets
				// to 400.
				if (radiu <= 500) {
					radiu ++;
					//主线程刷新界面
					postInvalidate();
				}else{
					radiu = 400;
				}
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
		}
	}	
}
