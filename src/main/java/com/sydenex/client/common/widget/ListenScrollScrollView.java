/*
 * Extends ScrollView with two callbacks. Every position change is passed on as it arrives, and
 * after a finger lifts or the gesture is cancelled, a main-thread Handler polls getScrollY every
 * 50 ms. When two readings in a row match, it reports that resting Y once. mLastCheckedY is shared
 * between the touch handler and the polling Runnable, and detaching from the window removes any
 * pending poll.
 */
package com.sydenex.client.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可以监听滚动的 ScrollView：每次滚动位置变化都回调，手指抬起后等惯性滚动停下来再回调一次最终位置
 */
public class ListenScrollScrollView extends ScrollView {

    /**
     * 检查滚动是否停止的间隔（毫秒）
     */
    private static final int CHECK_INTERVAL = 50;

    public interface OnMyScrollChangedListener {
        void onMyScrollChanged(int l, int t, int oldl, int oldt);
    }

    public interface OnScrollFinishListener {
        void onScrollFinished(int currentY);
    }

    private OnMyScrollChangedListener mOnMyScrollChangedListener;
    private OnScrollFinishListener mOnScrollFinishListener;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * -1 means no poll is running; the Runnable sets it back to -1 after it reports.
     */
    private int mLastCheckedY = -1;

    /**
     * 两次检查之间位置没有变化就认为滚动结束
     */
    private Runnable mCheckScrollFinish = new Runnable() {
        @Override
        public void run() {
            // Example: lift at Y=300, the next check reads 340 and reschedules, then the next
            // reads 340 again, so onScrollFinished(340) fires. A scroll that stays put for one 50
            // ms interval counts as finished.
            int y = getScrollY();
            if (y == mLastCheckedY) {
                mLastCheckedY = -1;
                if (mOnScrollFinishListener != null) {
                    mOnScrollFinishListener.onScrollFinished(y);
                }
            } else {
                mLastCheckedY = y;
                mHandler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };

    public ListenScrollScrollView(Context context) {
        super(context);
    }

    public ListenScrollScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenScrollScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnMyScrollChangedListener(OnMyScrollChangedListener listener) {
        mOnMyScrollChangedListener = listener;
    }

    public void setOnScrollFinishListener(OnScrollFinishListener listener) {
        mOnScrollFinishListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnMyScrollChangedListener != null) {
            mOnMyScrollChangedListener.onMyScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Removing first keeps a single poll chain alive when several UP or CANCEL events
            // arrive. Using the current Y as the baseline means a view that does not move reports
            // after one interval.
            mHandler.removeCallbacks(mCheckScrollFinish);
            mLastCheckedY = getScrollY();
            mHandler.postDelayed(mCheckScrollFinish, CHECK_INTERVAL);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the poll so the Runnable cannot call a listener after the view has left the
        // window.
        mHandler.removeCallbacks(mCheckScrollFinish);
        super.onDetachedFromWindow();
    }
}
