/*
 * Draws one dot per page in a centered horizontal row, painting the dot at mCurrentPosition with
 * the selected paint and the rest with the normal paint. setCount and setCurrentPosition only
 * store state and ask for layout or a redraw. onMeasure and onDraw both derive the row size from
 * the same radius and spacing, which the constructor scales by screen density.
 */
package com.sydenex.client.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 引导页底部的圆点指示器：一页一个点，当前页的点高亮
 */
public class PointPageIndicator extends View {

    private int mCount;
    private int mCurrentPosition;

    private Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 圆点半径和间距（像素）
     */
    private float mRadius;
    private float mSpace;

    public PointPageIndicator(Context context) {
        this(context, null);
    }

    public PointPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PointPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 4 * density;
        mSpace = 10 * density;
        mNormalPaint.setColor(Color.parseColor("#dddddd"));
        mSelectedPaint.setColor(Color.parseColor("#ff7733"));
    }

    public void setCount(int count) {
        mCount = count;
        // A position past the new count is reset to 0 so that shrinking the count still leaves a
        // highlighted dot.
        if (mCurrentPosition >= count) {
            mCurrentPosition = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 3 dots at density 2 give radius 8 and space 20, so the width is 3*16 + 2*20 =
        // 88 px plus padding. Math.max stops a count of 0 from subtracting a gap.
        int width = (int) (getPaddingLeft() + getPaddingRight() + mCount * 2 * mRadius
                + Math.max(0, mCount - 1) * mSpace);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCount <= 0) {
            return;
        }
        float total = mCount * 2 * mRadius + (mCount - 1) * mSpace;
        // drawCircle takes center points, so the first center is the left edge of the centered row
        // plus one radius; each later dot moves one diameter plus one gap.
        float startX = (getWidth() - total) / 2 + mRadius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            float cx = startX + i * (2 * mRadius + mSpace);
            canvas.drawCircle(cx, cy, mRadius, i == mCurrentPosition ? mSelectedPaint : mNormalPaint);
        }
    }
}
