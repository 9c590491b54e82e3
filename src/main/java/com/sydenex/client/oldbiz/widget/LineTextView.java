package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorletec.ddbase.utils.Utils;

/**
 * 带下划线的textivew
 */
public class LineTextView extends TextView {

    private Context context;
	private Paint mPaint = new Paint();
	
	public LineTextView(Context context,AttributeSet attrs){
		super(context,attrs);
		this.context = context;
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.parseColor("#ff8800"));
		mPaint.setStrokeWidth(3);
		
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);	
		// Drawn after super.onDraw, so the line sits on top of the text; it runs from x 0 to width
		// - 1.
		canvas.drawLine(0, getHeight()-Utils.dip2px(context, 4), getWidth()-1, getHeight()-Utils.dip2px(context, 4), mPaint);
	    
		
	}
}
