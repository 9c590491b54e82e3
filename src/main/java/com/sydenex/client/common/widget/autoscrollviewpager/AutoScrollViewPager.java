/*
 * A ViewPager that moves forward one page per interval using a delayed message on a main-thread
 * Handler; each handled message scrolls once and posts the next. The isAutoScroll flag controls
 * that loop. A touch down while the loop runs stops it and sets isStopByTouch, so the matching up
 * or cancel restarts it. Construction replaces ViewPager's private scroller, through reflection,
 * with one that multiplies the animation time. Attach and detach re-post and cancel the pending
 * message without changing the flag.
 */
package com.sydenex.client.common.widget.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动轮播的 ViewPager：startAutoScroll 后每隔 interval 毫秒翻到下一页，最后一页之后回到第一页。
 * 手指按住时暂停，抬起后继续。setScrollFactgor 放慢翻页动画（倍数）。
 */
public class AutoScrollViewPager extends ViewPager {

    /**
     * 默认轮播间隔（毫秒）
     */
    public static final int DEFAULT_INTERVAL = 3000;
    private static final int MSG_SCROLL = 0;

    private int interval = DEFAULT_INTERVAL;
    /**
     * Cleared by stopAutoScroll, so a message already in the queue does nothing when it is
     * handled.
     */
    private boolean isAutoScroll = false;
    /**
     * 手指按下时暂停了轮播，抬起时要恢复
     */
    private boolean isStopByTouch = false;
    private FactorScroller mScroller;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The isAutoScroll check drops a message queued before a stop. Posting again after
            // scrollOnce keeps a fixed interval between steps.
            if (msg.what == MSG_SCROLL && isAutoScroll) {
                scrollOnce();
                sendScrollMessage(interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        initScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * 换成可以调整速度的 Scroller；反射失败时保持默认速度
     */
    private void initScroller() {
        try {
            // Reads the private fields mScroller and sInterpolator. Reusing ViewPager's own
            // interpolator means only the duration changes. If either lookup or cast fails,
            // mScroller stays null and setScrollFactgor does nothing.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            mScroller = new FactorScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, mScroller);
        } catch (Exception e) {
            mScroller = null;
        }
    }

    /**
     * 翻页动画时长的倍数，比如 5 表示比默认慢 5 倍
     */
    public void setScrollFactgor(int factor) {
        if (mScroller != null) {
            mScroller.setScrollFactor(factor);
        }
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public boolean isAutoScroll() {
        return isAutoScroll;
    }

    /**
     * 开始轮播，第一次翻页在 interval 毫秒之后
     */
    public void startAutoScroll() {
        isAutoScroll = true;
        sendScrollMessage(interval);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        mHandler.removeMessages(MSG_SCROLL);
    }

    private void sendScrollMessage(long delay) {
        // Removing first keeps at most one scroll message pending, so repeated starts do not stack
        // up timers.
        mHandler.removeMessages(MSG_SCROLL);
        mHandler.sendEmptyMessageDelayed(MSG_SCROLL, delay);
    }

    /**
     * 翻到下一页，最后一页之后回到第一页；少于两页时不动
     */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // Example: with 3 pages on item 2, next is 3, so the pager jumps back to item 0 without
        // animation. Every other step animates and is slowed by the scroll factor.
        if (next >= count) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // Watched in dispatchTouchEvent so the pause also happens when a child view consumes the
        // touch.
        if (action == MotionEvent.ACTION_DOWN) {
            if (isAutoScroll) {
                isStopByTouch = true;
                stopAutoScroll();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (isStopByTouch) {
                isStopByTouch = false;
                startAutoScroll();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeMessages(MSG_SCROLL);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-posts after reattaching, because detaching removed the message but left isAutoScroll
        // set.
        if (isAutoScroll) {
            sendScrollMessage(interval);
        }
    }

    /**
     * 翻页时长乘以倍数的 Scroller
     */
    private static class FactorScroller extends Scroller {
        private double scrollFactor = 1;

        FactorScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        void setScrollFactor(double scrollFactor) {
            this.scrollFactor = scrollFactor;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Example: factor 5 turns a 200 ms page animation into 1000 ms. The int cast truncates
            // any fraction.
            super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
        }
    }
}
