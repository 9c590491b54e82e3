/*
 * Draws a fixed small dot with a translucent circle behind it that keeps growing and starting
 * over. A background thread, started each time the view attaches, raises radiu by one about every
 * 3 ms and requests a redraw. After 501 it resets radiu to 200. onDraw divides radiu by ten, so
 * the outer circle grows from 20 to 50 pixels in each cycle of about 300 steps. The centre first
 * comes from screen size and is then replaced by the view's own centre at layout.
 */
package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sydenex.client.R;
import com.lorletec.ddbase.utils.Utils;

/**
 * 中心定位圆外加不断扩大的半透明圆动画
 */
@Deprecated
public class CustomView extends View implements Runnable {

	private int x;
	private int y;

	/**
	 * This counter is written by the animation thread and read by onDraw on the UI thread.
	 */
	private int radiu = 200;

	private Paint mPaintIn;
	private Paint mPaintOut;

	private Context mContext;

	private Thread mThread;

	public CustomView(Context context) {
		this(context, null);
	}

	public CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		x = Utils.getScreenWidth(mContext) / 2;
		y = Utils.getScreenHeight(mContext) / 2;
		initPaint();
	}

	private void initPaint() {
		mPaintIn = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintOut = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintIn.setStyle(Paint.Style.FILL);
		mPaintOut.setStyle(Paint.Style.FILL);
		mPaintIn.setColor(mContext.getResources().getColor(R.color.circle_in));
		mPaintOut
				.setColor(mContext.getResources().getColor(R.color.circle_out));
		// An alpha of 77 out of 255 makes the outer circle about 30% opaque, whatever alpha the
		// color resource had.
		mPaintOut.setAlpha(77);
		// The animation thread runs while the view is attached to a window. Detaching interrupts
		// it and ends its loop.
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mThread = new Thread(this);
		mThread.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		mThread.interrupt();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Bounds are relative to the view, so this is the centre of the view itself; it replaces
		// the screen-centre values set in the constructor.
		x = (right - left) / 2;
		y = (bottom - top) / 2;
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 绘制一个实心圆
		canvas.drawCircle(x, y, radiu / 10, mPaintOut);
		// 绘制定位圆 固定不变
		canvas.drawCircle(x, y, 16, mPaintIn);

	}

	@Override
	public void run() {
		// Each step raises the counter while it is at most 500, so it peaks at 501; the next step
		// resets it to 200 without redrawing.
		while (!Thread.currentThread().isInterrupted()) {
			try {
				if (radiu <= 500) {
					radiu++;
					this.postInvalidate();
				} else {
					radiu = 200;
				}
				Thread.sleep(3);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

}
