/*
 * Draws one short horizontal line per page of a bound ViewPager, highlights the current page, and
 * registers itself as that pager's page change listener. The page count is read from the pager's
 * adapter on each measure and draw. mCurrentPage is updated by onPageSelected, setCurrentItem and
 * notifyDataSetChanged. Every page callback is also passed to an optional outer listener set with
 * setOnPageChangeListener. setViewPager must be called before setCurrentItem, which throws
 * otherwise.
 */
package com.sydenex.client.common.widget.autoscrollviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图下方的线条指示器：一页一条短线，当前页的线高亮
 */
public class LinePageIndicator extends View implements PageIndicator {

    private ViewPager mViewPager;
    /**
     * The outer listener, which may be null, gets each page callback after this view has handled
     * it.
     */
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    private final Paint mPaintUnselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mLineWidth;
    private float mGapWidth;
    private float mStrokeWidth;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mLineWidth = 12 * density;
        mGapWidth = 4 * density;
        mStrokeWidth = 2 * density;
        mPaintUnselected.setColor(Color.parseColor("#88ffffff"));
        mPaintUnselected.setStrokeWidth(mStrokeWidth);
        mPaintSelected.setColor(Color.WHITE);
        mPaintSelected.setStrokeWidth(mStrokeWidth);
    }

    /**
     * Returns 0 when no pager is bound or its adapter is null. onMeasure then sizes the view to
     * its padding alone and onDraw draws nothing.
     */
    private int getPageCount() {
        if (mViewPager == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        if (mViewPager == viewPager) {
            // 同一个 ViewPager 重复设置时只刷新
            notifyDataSetChanged();
            return;
        }
        // Unregisters from the previous pager so that pager's page changes no longer update this
        // view.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        // Copies the pager's current item so the highlight is right before the first
        // onPageSelected arrives.
        mCurrentPage = mViewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager viewPager, int initialPosition) {
        setViewPager(viewPager);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int position) {
        if (mViewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // Moves the pager and the highlight together. The pager may also call onPageSelected,
        // which sets the same value.
        mViewPager.setCurrentItem(position);
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mViewPager != null) {
            mCurrentPage = mViewPager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Example: 5 pages at density 3 give lines of 36 px and gaps of 12 px, so the width is
        // 5*36 + 4*12 = 228 px plus padding. The height is the 6 px stroke plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * mLineWidth
                + Math.max(0, count - 1) * mGapWidth);
        int height = (int) (getPaddingTop() + getPaddingBottom() + mStrokeWidth);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // After the adapter shrinks, a stale position is clamped so the last line is highlighted
        // rather than none.
        if (mCurrentPage >= count) {
            mCurrentPage = count - 1;
        }
        float total = count * mLineWidth + (count - 1) * mGapWidth;
        // Each line runs from x to x + mLineWidth, so subtracting the total from the view width
        // and halving it centers the row.
        float startX = (getWidth() - total) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float x = startX + i * (mLineWidth + mGapWidth);
            canvas.drawLine(x, y, x + mLineWidth, y, i == mCurrentPage ? mPaintSelected : mPaintUnselected);
        }
    }
}
