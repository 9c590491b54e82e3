/*
 * Draws a horizontally scrolling row of text tabs for a ViewPager. setViewPager registers a
 * listener and builds the tabs. After that, tab clicks drive the pager, and page selections come
 * back through mCurrentPosition into the text colors and into the indicator drawn in onDraw. Every
 * paging event is also handed on to the listener set with setOnPageChangeListener. Style setters
 * either restyle the existing tabs or redraw, while setShouldExpand rebuilds the tabs.
 */
package com.sydenex.client.oldbiz.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签栏：每页一个文字标签（取自 adapter 的 getPageTitle），点标签切页，
 * 当前页的标签下画指示线，整条底部画分隔线；页面切换事件转给 setOnPageChangeListener 设的监听器
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint();
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegate;
    private int mCurrentPosition;

    private int mIndicatorColor = Color.parseColor("#ff9f2f");
    private int mUnderlineColor = Color.parseColor("#1a000000");
    private int mDividerColor = Color.TRANSPARENT;
    private int mIndicatorHeight;
    private int mUnderlineHeight;
    private int mTextSize;
    private int mTextColor = Color.parseColor("#666666");
    private int mSelectedTextColor = Color.parseColor("#ff9f2f");
    private int mTabBackgroundResId;
    private boolean mShouldExpand = true;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the tab row to at least the view's width, so weighted tabs can
        // split the full width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; clearing this flag is what lets the underline,
        // dividers and indicator be painted.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // dp converts using the screen density; for example, 2dp at density 3 becomes 6 px.
        mIndicatorHeight = dp(2);
        mUnderlineHeight = dp(1);
        // Stored in pixels, because updateTabStyles applies it with COMPLEX_UNIT_PX and
        // setTextSize also takes pixels.
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mDelegate != null) {
                    mDelegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The indicator moves only here, on selection, and not while a page is being
                // dragged, because onPageScrolled is only forwarded.
                mCurrentPosition = position;
                updateTabStyles();
                invalidate();
                if (mDelegate != null) {
                    mDelegate.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mDelegate != null) {
                    mDelegate.onPageScrollStateChanged(state);
                }
            }
        });
        // Reads the pager's current page so the first build highlights it before any selection
        // event arrives.
        mCurrentPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * 按 adapter 重建标签
     */
    public void notifyDataSetChanged() {
        // Old tabs are removed first, so with no pager or no adapter the strip ends up empty.
        mTabsContainer.removeAllViews();
        if (mPager == null || mPager.getAdapter() == null) {
            return;
        }
        int count = mPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            // Each click listener keeps its own copy of the index, so tab i always selects page i.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = mPager.getAdapter().getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // When expanding, every tab gets width 0 and weight 1, so the tabs split the row
            // equally. Otherwise each tab is as wide as its text plus 12dp of padding on each
            // side.
            LinearLayout.LayoutParams lp = mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTabsContainer.addView(tab, lp);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        // Reapplies size, color and background to every tab, so a change to any of these fields
        // reaches tabs that are already built.
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.setTextColor(i == mCurrentPosition ? mSelectedTextColor : mTextColor);
            if (mTabBackgroundResId != 0) {
                tab.setBackgroundResource(mTabBackgroundResId);
            } else {
                tab.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        mPaint.setColor(mUnderlineColor);
        // The underline spans the whole tab row, which can be wider than the view when the tabs
        // overflow and scroll.
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);
        if (mDividerColor != Color.TRANSPARENT) {
            mPaint.setColor(mDividerColor);
            for (int i = 0; i < mTabsContainer.getChildCount() - 1; i++) {
                View tab = mTabsContainer.getChildAt(i);
                // Each divider is 1 px wide at a tab's right edge and covers the middle half of
                // the height; for a height of 48 it runs from y 12 to 36. The last tab gets no
                // divider.
                canvas.drawRect(tab.getRight() - 1, height / 4, tab.getRight(), height * 3 / 4, mPaint);
            }
        }
        // getChildAt returns null for an index outside the children, for example when there are no
        // tabs, and then no indicator is drawn.
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        if (current != null) {
            mPaint.setColor(mIndicatorColor);
            canvas.drawRect(current.getLeft(), height - mIndicatorHeight, current.getRight(), height, mPaint);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegate = listener;
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        mIndicatorHeight = height;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        mUnderlineColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int height) {
        mUnderlineHeight = height;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        invalidate();
    }

    public void setTextSize(int textSizePx) {
        mTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        updateTabStyles();
    }

    public void setSelectedTextColor(int color) {
        mSelectedTextColor = color;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        mTabBackgroundResId = resId;
        updateTabStyles();
    }

    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        // Layout params are fixed when the tabs are built, so changing this mode means rebuilding
        // them.
        notifyDataSetChanged();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
