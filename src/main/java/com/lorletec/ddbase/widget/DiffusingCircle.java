/*
 * Draws a fixed inner dot under a translucent outer disc whose radius a repeating ValueAnimator
 * grows and restarts, which gives a ripple. The animator's update listener writes radius and posts
 * a redraw, and onDraw reads radius together with the centre that onLayout stores. The animator is
 * started at construction, started again on attach if it is not already running, and cancelled on
 * detach.
 */
package com.lorletec.ddbase.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorletec.ddbase.R;

/**
 * 水波扩散效果的圆点
 */
public class DiffusingCircle extends View {

    /**
     * Centre of the view in its own coordinates, set in onLayout.
     */
    private int x, y;
    private final int MIN_RADIUS = 200;
    private final int MAX_RAIDUS = 500;
    private final int DURATION = 1000;


    /**
     * Scaled ripple size; onDraw uses radius / 10 as the outer disc's pixel radius, so values from
     * 200 to 501 draw discs of 20 to 50 px.
     */
    private int radius = 200;
    private Paint mPaintIn, mPaintOut;
    private Context mContext;
    ValueAnimator animator;

    public DiffusingCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initPaint();
    }


    public DiffusingCircle(Context context) {
        this(context, null);
    }

    private void initPaint(){
        mPaintIn = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintOut = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintIn.setStyle(Paint.Style.FILL);
        mPaintOut.setStyle(Paint.Style.FILL);
        mPaintIn.setColor(mContext.getResources().getColor(R.color.diffusing_circle_in));
        mPaintOut.setColor(mContext.getResources().getColor(R.color.diffusing_circle_out));
        // Alpha 77 out of 255 keeps the outer disc translucent where it is drawn over the inner
        // dot.
        mPaintOut.setAlpha(77);

        animator = ValueAnimator.ofInt(MAX_RAIDUS - MIN_RADIUS).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Offsets the animated integer by MIN_RADIUS and then adds one. For example, an
                // animated value of 150 gives 350, then 351, which onDraw draws as a 35 px disc.
                radius = Integer.parseInt(animation.getAnimatedValue().toString()) +MIN_RADIUS;
                radius = radius <= MAX_RAIDUS ? radius + 1 : MIN_RADIUS;
                postInvalidate();
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        x = (right - left) / 2 ;
        y = (bottom - top) /2 ;

        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawCircle(x,y,16,mPaintIn);
        canvas.drawCircle(x,y,radius/10,mPaintOut);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // With the animator cancelled, radius stops changing and no more redraws are posted
            // after detach.
            animator.cancel();
        }
    }
}
