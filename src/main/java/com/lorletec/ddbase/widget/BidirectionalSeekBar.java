/*
 * A two-thumb range selector over a list of text entries. Each thumb holds a position counted in
 * entry steps, and getLeftVale and getRightValue return the entries at those positions. onMeasure
 * lays out the track between half-thumb insets and works out the pixel width of one step. onDraw
 * turns the two positions into the highlighted span and the thumb rectangles, and those rectangles
 * become the hit areas for the next touch. Touch events choose the held thumb, move its position
 * and redraw; while a thumb is held, each redraw notifies the OnCursorMovedListener.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorletec.ddbase.R;

/**
 * Describe: 双向滑块SeekBar
 */
public class BidirectionalSeekBar extends View {

    private int downX;
    /**
     * Where the current gesture went down, in view coordinates.
     */
    private int downY;

    private Paint mPaint;
    // 是否按到左边滑块
    private boolean mLeftTouched;
    // 是否按到右边滑块
    private boolean mRightTouched;
    // 上一次触摸的x坐标
    private int mPointerLastX;

    private float mLeftCursorIndex;
    /**
     * Positions in steps from the first entry. They are floats because dragging divides a float
     * distance by the step width, so a thumb can stop between entries; e.g. a track starting at
     * 20, a step of 95 and the finger at 257.5 give 2.5.
     */
    private float mRightCursorIndex;

    private Drawable mLeftCursorBG;
    private Drawable mRightCursorBG;
    private Rect mLeftCursorRect;
    /**
     * Set in onDraw and read by the touch handlers, so hit tests use where the thumbs were last
     * drawn.
     */
    private Rect mRightCursorRect;

    private int mSeekbarHeight;
    private int mSeekbarColorNormal;
    private int mSeekbarColorSelected;
    private RectF mSeekbarRect;
    private RectF mSeekbarRectSelected;

    private int mPartLength;// 从左边开始,每个选项的长度

    private CharSequence[] mTextArray;

    public BidirectionalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(
                attrs,
                R.styleable.com_lorletec_ui_BidirectionalSeekBar);
        mLeftCursorBG = ta
                .getDrawable(R.styleable.com_lorletec_ui_BidirectionalSeekBar_left_cursor_bg);
        if (mLeftCursorBG == null) {
            mLeftCursorBG = getResources().getDrawable(R.mipmap.seekbar_cursor);
        }
        mRightCursorBG = ta
                .getDrawable(R.styleable.com_lorletec_ui_BidirectionalSeekBar_right_cursor_bg);
        if (mRightCursorBG == null) {
            mRightCursorBG = getResources()
                    .getDrawable(R.mipmap.seekbar_cursor);
        }
        // Without the attribute the track is 10 pixels high.
        mSeekbarHeight = ta.getLayoutDimension(
                R.styleable.com_lorletec_ui_BidirectionalSeekBar_seekbar_height, 10);

        mSeekbarColorNormal = ta
                .getColor(
                        R.styleable.com_lorletec_ui_BidirectionalSeekBar_seekbar_unselect_color,
                        Color.rgb(218, 215, 215));
        mSeekbarColorSelected = ta
                .getColor(
                        R.styleable.com_lorletec_ui_BidirectionalSeekBar_seekbar_select_color,
                        Color.rgb(255, 119, 51));

        mTextArray = ta.getTextArray(R.styleable.com_lorletec_ui_BidirectionalSeekBar_text_array);
        // Without a text array both positions stay at 0 until setTextArray is called.
        if (mTextArray != null && mTextArray.length > 0) {
            mLeftCursorIndex = 0;
            mRightCursorIndex = mTextArray.length - 1;
        }
        ta.recycle();

        mLeftCursorRect = new Rect();
        mRightCursorRect = new Rect();
        mSeekbarRect = new RectF();
        mSeekbarRectSelected = new RectF();
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 获取高
        int heightsize = MeasureSpec.getSize(heightMeasureSpec);
        // 滑块的高
        int cursorHeight = Math.max(mLeftCursorBG.getIntrinsicHeight(),
                mRightCursorBG.getIntrinsicHeight());

        // 取Cursor、SeekBar中的高的最大值
        int maxHeightOfCursorAndSeekbar = Math.max(cursorHeight, mSeekbarHeight);

        // The height is forced to at least the taller of the thumbs and the track, so neither is
        // clipped.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                Math.max(heightsize, maxHeightOfCursorAndSeekbar),
                MeasureSpec.EXACTLY);

        // 获取宽
        int widthsize = MeasureSpec.getSize(widthMeasureSpec);

        // Insetting the track by half a thumb width lets each thumb's centre reach a track end
        // while the thumb stays inside the view.
        mSeekbarRect.left = mLeftCursorBG.getIntrinsicWidth() / 2;
        mSeekbarRect.right = widthsize - mRightCursorBG.getIntrinsicWidth()
                / 2;

        // The track is centred within the thumb-or-track height, not within the final measured
        // height; e.g. 40 px thumbs and a 10 px track give top 15 and bottom 25.
        mSeekbarRect.top = (mSeekbarHeight == maxHeightOfCursorAndSeekbar) ? 0
                : (maxHeightOfCursorAndSeekbar - mSeekbarHeight) / 2;
        mSeekbarRect.bottom = mSeekbarRect.top + mSeekbarHeight;

        mSeekbarRectSelected.top = mSeekbarRect.top;
        mSeekbarRectSelected.bottom = mSeekbarRect.bottom;
        // The cast applies to the track length before the division, so the step is whole pixels.
        // For example, a 420 px width with 40 px thumbs spans 20 to 400, and five entries give 380
        // / 4 = 95.
        mPartLength = (int) (mSeekbarRect.right - mSeekbarRect.left) / (mTextArray.length - 1);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        int size = mTextArray.length;
        float radius = mSeekbarHeight / 2f;

        // Each end of the highlight sits at its thumb's position times the step width from the
        // track start.
        mSeekbarRectSelected.left = mSeekbarRect.left + mPartLength
                * mLeftCursorIndex;
        mSeekbarRectSelected.right = mSeekbarRect.left + mPartLength
                * mRightCursorIndex;

        // With the whole range selected, the full rounded track is drawn in the selected colour.
        // Otherwise the unselected rounded track is drawn first, and a square-cornered highlight
        // is painted over the span between the thumbs.
        if (mLeftCursorIndex == 0 && mRightCursorIndex == size - 1) {
            // 全选
            mPaint.setColor(mSeekbarColorSelected);
            canvas.drawRoundRect(mSeekbarRect, radius, radius, mPaint);
        } else {
            // Normal
            mPaint.setColor(mSeekbarColorNormal);
            canvas.drawRoundRect(mSeekbarRect, radius, radius, mPaint);

            // Selected
            mPaint.setColor(mSeekbarColorSelected);
            canvas.drawRect(mSeekbarRectSelected, mPaint);
        }

        // draw left cursor
        int leftWidth = mLeftCursorBG.getIntrinsicWidth();
        int leftHieght = mLeftCursorBG.getIntrinsicHeight();

        // The left thumb is centred horizontally on the highlight's left end and vertically on the
        // track.
        int leftLeft = (int) (mSeekbarRectSelected.left - leftWidth / 2f);
        int leftTop = (int) (mSeekbarRect.top + mSeekbarHeight / 2 - leftHieght / 2);
        mLeftCursorRect.left = leftLeft;
        mLeftCursorRect.top = leftTop;
        mLeftCursorRect.right = leftLeft + leftWidth;
        mLeftCursorRect.bottom = leftTop + leftHieght;

        mLeftCursorBG.setBounds(mLeftCursorRect);
        mLeftCursorBG.draw(canvas);

        // draw right cursor
        int rightWidth = mRightCursorBG.getIntrinsicWidth();
        int rightHeight = mRightCursorBG.getIntrinsicHeight();

        int rightLeft = (int) (mSeekbarRectSelected.right - rightWidth / 2f);
        int rightTop = (int) (mSeekbarRectSelected.top + mSeekbarHeight / 2 - rightHeight / 2);
        mRightCursorRect.left = rightLeft;
        mRightCursorRect.top = rightTop;
        mRightCursorRect.right = rightLeft + rightWidth;
        mRightCursorRect.bottom = rightTop + rightHeight;

        mRightCursorBG.setBounds(mRightCursorRect);
        mRightCursorBG.draw(canvas);
        // This runs on each redraw while a thumb is held, including the one requested on touch
        // down. So the listener is called per redraw, not only when a step changes.
        if (mOnCursorMovedListener != null) {
            if (mLeftTouched) {
                mOnCursorMovedListener.onLeftCursorMoved();
            } else if (mRightTouched) {
                mOnCursorMovedListener.onRightCursorMoved();
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTouchDown(event);
                break;
            case MotionEvent.ACTION_CANCEL: // 有的时候是CANCEL ,有的时候是UP
            case MotionEvent.ACTION_UP:
                handleTouchUp();
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(event);
                break;
            default:
                break;
        }
        // Returning true for every action keeps this view receiving the MOVE and UP events of a
        // gesture it began.
        return true;
    }

    /**
     * 处理按下事件
     */
    private void handleTouchDown(MotionEvent event) {

        downX = (int) event.getX();
        downY = (int) event.getY();

        // Where the thumb rectangles overlap, a press inside both marks both as held. The first
        // nonzero move then decides which thumb follows.
        if (mLeftCursorRect.contains(downX, downY)
                && mRightCursorRect.contains(downX, downY)) { // 两个区域是否有交集

            // The flags are only set here; handleTouchUp clears them.
            if (!mLeftTouched && !mRightTouched) {
                mPointerLastX = downX;
                mLeftTouched = true;
                mRightTouched = true;
            }
        } else if (mLeftCursorRect.contains(downX, downY)) { // 判断按下位置
            if (!mLeftTouched) {
                mPointerLastX = downX;
                mLeftTouched = true;
                // 刷新view
                invalidate();
            }
        } else if (mRightCursorRect.contains(downX, downY)) {
            if (!mRightTouched) {
                mPointerLastX = downX;
                mRightTouched = true;
                invalidate();
            }
        }
    }

    /**
     * 处理move时候的事件
     */
    private void handleTouchMove(MotionEvent event) {
        int x = (int) event.getX();
        // The delta is measured from the last move, and the stored x is updated before any early
        // return, so ignored moves still reset the reference point.
        int delta = x - mPointerLastX;// 改变量
        mPointerLastX = x;

        if (mLeftTouched && mRightTouched) {
            // 同时选择两个滑块的话，只有Delta不等于0才处理
            if (delta == 0)
                return;

            // Moving left hands the drag to the left thumb and moving right to the right thumb,
            // which pulls overlapping thumbs apart.
            mLeftTouched = (delta < 0);
            mRightTouched = (delta > 0);
        }

        if (mLeftTouched) {
            // 改变量不能为零
            if (delta == 0) {
                return;
            }
            // 当前X坐标不能超过另一个滑块
            if (x >= mRightCursorRect.right) {
                return;
            }
            if (delta < 0) {
                // 左移左滑块
                if (mLeftCursorIndex == 0) {
                    return;
                }

                // Crossing the right cursor snaps to one step below it. Reaching the view's left
                // edge snaps to 0. Otherwise the index follows the finger, clamped to
                // [0, right index − 1], as a finger right of the cursor can be past that.
                if (mLeftCursorRect.right + delta >= mRightCursorRect.right) {
                    mLeftCursorIndex = mRightCursorIndex - 1;
                    invalidate();
                } else if (mLeftCursorRect.left + delta <= 0) {
                    mLeftCursorIndex = 0;
                    invalidate();
                } else {
                    mLeftCursorIndex = Math.min(
                            Math.max((x - mSeekbarRect.left) / mPartLength, 0), mRightCursorIndex - 1);
                    invalidate();
                }
            } else {
                // 右移左滑块
                if (mLeftCursorIndex == mRightCursorIndex - 1) {
                    // The left thumb already sits one step below the right one and cannot move
                    // further right.
                    return;
                }

                // Same snapping as in the leftward case, tested in the opposite order. Otherwise
                // the position follows the finger, clamped to [0, right index − 1].
                if (mLeftCursorRect.left + delta <= 0) {
                    mLeftCursorIndex = 0;
                    invalidate();
                } else if (mLeftCursorRect.right + delta >= mRightCursorRect.right) {
                    mLeftCursorIndex = mRightCursorIndex - 1;
                    invalidate();
                } else {
                    mLeftCursorIndex = Math.min(
                            Math.max((x - mSeekbarRect.left) / mPartLength, 0), mRightCursorIndex - 1);
                    invalidate();
                }
            }
        } else if (mRightTouched) {
            if (delta == 0) {
                return;
            }
            // The right thumb ignores moves at or left of the left thumb's right edge.
            if (x <= mLeftCursorRect.right) {
                return;
            }
            if (delta < 0) {
                // 左移右滑块
                if (mLeftCursorIndex == mRightCursorIndex - 1) {
                    // At one step above the left thumb, the right one cannot move further left.
                    return;
                }
                // Going past the track end plus half a thumb width snaps to the last entry.
                // Crossing the left thumb's left edge snaps to one step above the left position.
                if (mRightCursorRect.right + delta > mSeekbarRect.right
                        + mRightCursorBG.getIntrinsicWidth() / 2) {
                    mRightCursorIndex = mTextArray.length - 1;
                    invalidate();
                } else if (mRightCursorRect.left + delta <= mLeftCursorRect.left) {
                    mRightCursorIndex = mLeftCursorIndex + 1;
                    invalidate();
                } else {
                    // Otherwise the position follows the finger within [left index + 1, last
                    // entry]; e.g. track start 20, step 95 and x 305 give 285 / 95 = 3.
                    mRightCursorIndex = Math.max(
                            Math.min((x - mSeekbarRect.left) / mPartLength,
                                    mTextArray.length - 1), mLeftCursorIndex + 1);
                    invalidate();
                }
            } else if (delta > 0) {
                // 右移右滑块
                if (mRightCursorIndex == mTextArray.length - 1) {
                    // Already at the last entry, a rightward drag has nothing to change.
                    return;
                }

                if (mRightCursorRect.left + delta <= mLeftCursorRect.left) {
                    mRightCursorIndex = mLeftCursorIndex + 1;
                    invalidate();
                } else if (mRightCursorRect.right + delta > mSeekbarRect.right
                        + mRightCursorBG.getIntrinsicWidth() / 2) {
                    mRightCursorIndex = mTextArray.length - 1;
                    invalidate();
                } else {
                    // Clamped to [left index + 1, last entry]: a cursor pressed left of its
                    // centre can still sit below the left one's next step.
                    mRightCursorIndex = Math.max(
                            Math.min((x - mSeekbarRect.left) / mPartLength,
                                    mTextArray.length - 1), mLeftCursorIndex + 1);
                    invalidate();
                }
            }
        }
    }

    /**
     * 处理抬起事件
     */
    private void handleTouchUp() {
        // Clearing both flags ends the drag, so later moves neither move a thumb nor, on redraw,
        // call the listener.
        mLeftTouched = false;
        mRightTouched = false;
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Resets both thumbs to the full range when the array is non-empty. The step width depends on
     * the array length and is worked out in onMeasure.
     */
    public void setTextArray(CharSequence[] array) {
        mTextArray = array;
        if (mTextArray != null && mTextArray.length > 0) {
            mLeftCursorIndex = 0;
            mRightCursorIndex = mTextArray.length - 1;
        }
    }

    public CharSequence getLeftVale() {
        // The float position is truncated, so a thumb between entries reports the lower one; e.g.
        // 2.5 returns entry 2.
        return mTextArray[(int) mLeftCursorIndex];
    }

    public CharSequence getRightValue() {
        return mTextArray[(int) mRightCursorIndex];
    }

    public interface OnCursorMovedListener {

        // 左边滑标移动
        public void onLeftCursorMoved();

        // 右边滑标移动
        public void onRightCursorMoved();
    }

    /**
     * Called from onDraw, not directly from the touch handlers.
     */
    private OnCursorMovedListener mOnCursorMovedListener;

    public void setOnCursorMovedListener(OnCursorMovedListener l) {
        mOnCursorMovedListener = l;
    }
}
