/*
 * Places visible children in rows from left to right, starting a new row when the next child plus
 * its margins would pass the content width, and stops adding rows at mMaxLine. onMeasure and
 * onLayout each apply the same wrapping rule, so the measured size fits the positions laid out.
 * Children that do not fit within the line limit get an empty layout rectangle. GONE children are
 * skipped in both passes. The layout-params overrides ensure every child carries
 * MarginLayoutParams, which both passes cast to.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子 View 从左到右排列，一行放不下时换行；可限制最多显示的行数，超出的子 View 不显示
 */
public class FlowLayout extends ViewGroup {

    /**
     * Integer.MAX_VALUE means no line limit.
     */
    private int mMaxLine = Integer.MAX_VALUE;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 最多显示的行数，小于 1 时不限制
     */
    public void setMaxLine(int maxLine) {
        // Values below 1, such as 0 or -1, mean unlimited; requestLayout reruns measure and layout
        // with the new limit.
        mMaxLine = maxLine < 1 ? Integer.MAX_VALUE : maxLine;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width gives unlimited room, so everything stays on one line; otherwise
        // the padding is taken out of the available width.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        int lines = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the parent specs, with the parent's padding and the
            // child's margins subtracted; nothing else is reserved.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lines == 0 || lineWidth + childWidth > maxWidth && lineWidth > 0) {
                // Reaching the limit ends measuring, so the remaining children add nothing to the
                // width or height.
                if (lines == mMaxLine) {
                    break;
                }
                // Adds the height of the line just finished; on the first line lineHeight is still
                // 0.
                usedHeight += lineHeight;
                lines++;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The last line is never closed inside the loop, so its height is added here.
        usedHeight += lineHeight;

        // EXACTLY keeps the given width; otherwise the widest line plus padding is used, capped by
        // AT_MOST through resolveSize.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right content edge in the view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        int lines = 0;
        boolean full = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The same wrap test as in onMeasure, using the current x position: left greater than
            // the left padding means the line already holds a child. Once full is set, the test is
            // no longer made.
            if (!full && (lines == 0 || left + childWidth > maxRight && left > getPaddingLeft())) {
                // The line count has already reached the limit, so this child and every later one
                // are hidden.
                full = lines == mMaxLine;
                if (!full) {
                    if (lines > 0) {
                        // top moves down only when a line is finished, so the first line starts at
                        // the top padding.
                        top += lineHeight;
                    }
                    lines++;
                    left = getPaddingLeft();
                    lineHeight = 0;
                }
            }
            if (full) {
                // 超出最大行数的子 View 不占位置
                child.layout(0, 0, 0, 0);
                continue;
            }
            // Margins are applied inside the child's slot; the slot's width, childWidth, includes
            // them when advancing left.
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            left += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Attributes inflated from XML become MarginLayoutParams, so layout_margin values are read
        // and the casts in measure and layout succeed.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params get WRAP_CONTENT in both directions and zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for other param types makes addView convert them through
        // generateLayoutParams(LayoutParams) first.
        return p instanceof MarginLayoutParams;
    }
}
