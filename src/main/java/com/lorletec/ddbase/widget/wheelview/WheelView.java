/*
 * Draws adapter texts in rows centred on the selected index, with two lines framing the middle
 * row, and changes the selection by vertical drag. Touch moves add to mScrollOffset, which shifts
 * the drawn rows. Whenever the offset rounds to one or more rows, it becomes a selection change
 * through setCurrentItem, which clamps and notifies listeners, and the offset is reduced by the
 * rows moved. Lifting the finger snaps back by zeroing the offset. Row height comes from a 16sp
 * text size set in init.
 */
package com.lorletec.ddbase.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮：中间一行为选中项，上下拖动切换，松手后停在最近的一项
 */
public class WheelView extends View {

    /**
     * 可见的行数（奇数，中间一行为选中项）
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Colour for the row nearest the centre; NORMAL_COLOR is used for every other row.
     */
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFFAAAAAA;

    private AbstractWheelTextAdapter1 mAdapter;
    private int mCurrentItem;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private int mItemHeight;
    private float mLastY;
    /**
     * 拖动中的偏移（像素），向下为正
     */
    private float mScrollOffset;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.LTGRAY);
        // Rows are 2.5 text sizes tall: 16sp at density 3 gives 48px text, 120px rows, and a view
        // 600px tall plus padding.
        mItemHeight = (int) (textSize * 2.5f);
    }

    /**
     * 更换数据后选中项保持不变，超出新数据范围时落在最后一项
     */
    public void setViewAdapter(AbstractWheelTextAdapter1 adapter) {
        mAdapter = adapter;
        // Resetting the offset stops a drag in progress from carrying over to the new data.
        mScrollOffset = 0;
        int count = getItemsCount();
        if (mCurrentItem >= count) {
            // This clamp does not notify listeners; an empty adapter leaves the selection at 0.
            mCurrentItem = Math.max(count - 1, 0);
        }
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * 设置选中项（超出范围时取最近的一项），改变时通知监听
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Clamped into range: index 10 with 4 items becomes 3, and -2 becomes 0.
        index = Math.max(0, Math.min(index, count - 1));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            // Listeners are called over a copy, so one may add listeners during its callback
            // without breaking the iteration.
            for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        // Redraws even when the index is unchanged, so a drag offset that changed is still shown.
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed at five rows plus padding unless the parent forces a size; width is the
        // suggested minimum unless the parent constrains it.
        int height = resolveSize(mItemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        int count = getItemsCount();
        // half is 3, one more than the two rows on each side, so a row sliding in during a drag is
        // drawn too; indices current-3 to current+3 are tried.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            CharSequence text = mAdapter.getItemText(i);
            if (text == null) {
                continue;
            }
            // With 120px rows, a centre at 300 and an offset of 40, the row after the selected one
            // is centred at 300 + 120 + 40 = 460.
            float itemCenter = centerY + (i - mCurrentItem) * mItemHeight + mScrollOffset;
            // A row takes the selected colour while its centre is within half a row of the view
            // centre, so the colour follows the drag before the selection changes.
            mTextPaint.setColor(Math.abs(itemCenter - centerY) < mItemHeight / 2f ? SELECTED_COLOR : NORMAL_COLOR);
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down to centre the glyphs vertically on itemCenter.
            float baseline = itemCenter - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
            canvas.drawText(text.toString(), centerX, baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel returns false, so the gesture is left for the parent.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Keeps a parent such as a scroll view from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // 拖过半行即切换选中项，偏移相应回退一行
                int steps = Math.round(mScrollOffset / mItemHeight);
                if (steps != 0) {
                    int target = mCurrentItem - steps;
                    int clamped = Math.max(0, Math.min(target, getItemsCount() - 1));
                    mScrollOffset -= (mCurrentItem - clamped) * mItemHeight;
                    // When the target was clamped at the first or last item, the leftover offset
                    // is dropped so rows cannot be dragged past the ends.
                    if (clamped != target) {
                        mScrollOffset = 0;
                    }
                    setCurrentItem(clamped);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The selection already changed during the moves, so releasing only clears the
                // partial offset, snapping the rows into place.
                mScrollOffset = 0;
                invalidate();
                break;
            default:
                break;
        }
        // Consuming every event, including DOWN, is what makes the later MOVE and UP events arrive
        // here.
        return true;
    }
}
