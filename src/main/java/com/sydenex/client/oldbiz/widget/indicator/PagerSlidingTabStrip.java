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
 * ViewPager 上方的页签条：每页一个文字页签，点页签翻页，选中页签下面画指示条，整条底部画一条细线，
 * 页签之间画分隔线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private LinearLayout mTabsContainer;
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mDelegateListener;
    private int mCurrentPosition;
    private float mCurrentOffset;

    private Paint mRectPaint = new Paint();
    private Paint mDividerPaint = new Paint();
    private int mIndicatorColor = 0xFFFF7733;
    private int mUnderlineColor = 0x1A000000;
    private int mDividerColor = 0x1A000000;
    private int mIndicatorHeight;
    private int mUnderlineHeight;
    private int mDividerPadding;
    private boolean mShouldExpand = true;
    private int mTabBackgroundResId;
    private int mTextSize;
    private int mTextColor = Color.parseColor("#666666");
    private int mSelectedTextColor = 0xFFFF7733;
    private int mTabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = dp(3);
        mUnderlineHeight = dp(1);
        mDividerPadding = dp(12);
        mTabPadding = dp(20);
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        mRectPaint.setAntiAlias(true);
        mRectPaint.setStyle(Paint.Style.FILL);
        mDividerPaint.setAntiAlias(true);
        mDividerPaint.setStrokeWidth(dp(1));
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentPosition = position;
                mCurrentOffset = positionOffset;
                invalidate();
                if (mDelegateListener != null) {
                    mDelegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                mCurrentOffset = 0;
                updateTabStyles();
                invalidate();
                if (mDelegateListener != null) {
                    mDelegateListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mDelegateListener != null) {
                    mDelegateListener.onPageScrollStateChanged(state);
                }
            }
        });
        notifyDataSetChanged();
    }

    /**
     * 翻页的回调交给这个监听（页签条自己也要监听 ViewPager，所以不要直接设给 ViewPager）
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegateListener = listener;
    }

    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        int count = mPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            LinearLayout.LayoutParams lp = mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTabsContainer.addView(tab, i, lp);
        }
        mCurrentPosition = mPager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        int selected = mPager == null ? 0 : mPager.getCurrentItem();
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            if (mTabBackgroundResId != 0) {
                tab.setBackgroundResource(mTabBackgroundResId);
            }
            tab.setPadding(mShouldExpand ? 0 : mTabPadding, 0, mShouldExpand ? 0 : mTabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.setTextColor(i == selected ? mSelectedTextColor : mTextColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        if (isInEditMode() || count == 0) {
            return;
        }
        int height = getHeight();
        View current = mTabsContainer.getChildAt(mCurrentPosition);
        float left = current.getLeft();
        float right = current.getRight();
        if (mCurrentOffset > 0f && mCurrentPosition < count - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            left = mCurrentOffset * next.getLeft() + (1f - mCurrentOffset) * left;
            right = mCurrentOffset * next.getRight() + (1f - mCurrentOffset) * right;
        }
        mRectPaint.setColor(mIndicatorColor);
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mRectPaint);
        mRectPaint.setColor(mUnderlineColor);
        canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mRectPaint);
        mDividerPaint.setColor(mDividerColor);
        for (int i = 0; i < count - 1; i++) {
            View tab = mTabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), mDividerPadding, tab.getRight(), height - mDividerPadding, mDividerPaint);
        }
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    public void setIndicatorHeight(int px) {
        mIndicatorHeight = px;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        mUnderlineColor = color;
        invalidate();
    }

    public void setUnderlineHeight(int px) {
        mUnderlineHeight = px;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
        if (mPager != null) {
            notifyDataSetChanged();
        }
    }

    public void setTabBackground(int resId) {
        mTabBackgroundResId = resId;
        updateTabStyles();
    }

    public void setTextSize(int px) {
        mTextSize = px;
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
}
