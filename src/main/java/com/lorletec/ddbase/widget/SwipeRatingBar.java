/*
 * Shows a horizontal row of star images and turns a touch position into a score. Each image is one
 * child, so setScore can mark the first score children as selected. Every setScore call, including
 * the one from the constructor before any listener is set, passes the clamped score to the
 * listener. Touch handling can be turned off with the forbid_swipe attribute.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.utils.Utils;

/**
 * 星星评分控件
 */
public class SwipeRatingBar extends LinearLayout {

    private OnSwipeListener mOnSwipeListener;
    private int itemMargin;
    private int itemSize;

    private int maxScore;
    private int wholeWidth;
    private int itemWidth;

    private Drawable selectedDrawable;

    private Drawable unselectedDrawable;

    private boolean bForbidSwipe;
    private float currentX;

    public SwipeRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.com_lorletec_ui_SwipeRatingBar);
        // Defaults to 5 stars when the attribute is missing.
        maxScore = ta.getInt(R.styleable.com_lorletec_ui_SwipeRatingBar_max_score, 5);

        unselectedDrawable = ta
                .getDrawable(R.styleable.com_lorletec_ui_SwipeRatingBar_unselected_src);
        if (unselectedDrawable == null) {

            unselectedDrawable = getResources().getDrawable(R.mipmap.star_unselected);
        }

        selectedDrawable = ta
                .getDrawable(R.styleable.com_lorletec_ui_SwipeRatingBar_selected_src);
        if (selectedDrawable == null) {

            selectedDrawable = getResources().getDrawable(R.mipmap.star_selected);
        }

        // Both sizes default to density-scaled values when the attributes are absent.
        itemMargin = ta.getDimensionPixelSize(R.styleable.com_lorletec_ui_SwipeRatingBar_item_margin,
                Utils.dip2px(context, 10f));
        itemSize = ta.getDimensionPixelSize(R.styleable.com_lorletec_ui_SwipeRatingBar_item_size,
                Utils.dip2px(context, 25f));

        // Any value of 1 or less, including 1 itself, becomes 5.
        maxScore = maxScore > 1 ? maxScore : 5;

        // One params object is shared by every star after the first, which gets no left margin so
        // the row starts flush.
        LayoutParams params = new LayoutParams(itemSize, itemSize);
        params.setMargins(itemMargin, 0, 0, 0);

        ImageView mImageView;

        for (int i = 0; i < maxScore; i++) {
            mImageView = new ImageView(context);
            mImageView.setImageDrawable(unselectedDrawable);

            if (i == 0) {
                LayoutParams lp = new LayoutParams(itemSize, itemSize);
                mImageView.setLayoutParams(lp);
            } else {
                mImageView.setLayoutParams(params);
            }

            addView(mImageView);
        }

        //星评是否禁止滑动
        bForbidSwipe = ta.getBoolean(R.styleable.com_lorletec_ui_SwipeRatingBar_forbid_swipe, false);

        //事先设置星评
        int score = ta.getInteger(R.styleable.com_lorletec_ui_SwipeRatingBar_score, 0);

        // Runs before any listener can be set, so this initial score is never reported.
        setScore(score);

        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置事件回调
     *
     * @param listener
     */
    public void setOnSwipeListener(OnSwipeListener listener) {

        mOnSwipeListener = listener;
    }

    /**
     * 滑动事件回调
     *
     */
    public interface OnSwipeListener {
        void onSwipe(int score);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returning false lets the touch go to the parent instead of changing the score.
        if (bForbidSwipe) {

            return false;
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // The width is captured at the start of each gesture; for 250px and 5 stars, each
                // star gets 50px, margins included.
                wholeWidth = getWidth();
                itemWidth = wholeWidth / maxScore;

                return true;

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:

                currentX = event.getX();

                // A touch past the right edge keeps the current score rather than clamping it to
                // the maximum.
                if (currentX > wholeWidth) {
                    return true;
                }

                if (currentX <= 0) {
                    setScore(0);
                    return true;
                }

                // Each full star width adds one: x of 10 gives 1, and x of 120 gives 120/50 + 1 =
                // 3.4, truncated to 3.
                setScore((int) (currentX / itemWidth + 1));

                return true;
        }

        return true;
    }

    /**
     * 设置星评分数
     *
     * @param score
     */
    public void setScore(int score) {

        // Values are clamped to 0..maxScore, so callers may pass any int.
        if (score < 0) {

            score = 0;
        }

        if (score > maxScore) {

            score = maxScore;
        }

        for (int i = 0; i < maxScore; i++) {

            ((ImageView) getChildAt(i)).
                    setImageDrawable(i < score ? selectedDrawable
                            : unselectedDrawable);
        }

        // Called on every update, including move events that leave the score unchanged.
        if (mOnSwipeListener != null) {
            mOnSwipeListener.onSwipe(score);
        }
    }
}
