/*
 * Custom-drawn picker that asks the adapter for item views and paints a window of them around
 * currentItem, shifted by scrollingOffset, then draws divider lines and fading edges. Drags feed
 * doScroll directly. On release a Scroller fling or a snap starts, and scrollRunnable, posted
 * again each frame, turns Scroller positions into doScroll deltas and calls justify when the
 * Scroller stops. doScroll moves currentItem each time the offset passes a whole item and notifies
 * listeners, and justify snaps the remainder to the nearest item. Item height is measured once
 * from item 0 and kept until a new adapter is set.
 */
package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.sydenex.client.oldbiz.adapter.WheelViewAdapter;
import com.sydenex.client.oldbiz.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列适配器给出的条目，中间一行是当前选中项。
 * 手指拖动或快速滑动后停在最近的条目上，选中项变化时通知 OnWheelChangedListener。
 */
public class WheelView extends View {

    /** 默认可见条目数 */
    private static final int DEF_VISIBLE_ITEMS = 5;
    /** 没有适配器时的默认条目高度（dp） */
    private static final int DEF_ITEM_HEIGHT = 40;
    /** 对齐到条目的动画时长（毫秒） */
    private static final int JUSTIFY_DURATION = 200;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    /**
     * 0 means not measured yet; getItemHeight fills it in and keeps it.
     */
    private int itemHeight = 0;

    /** 当前项相对中间位置的偏移（像素），向下为正 */
    private int scrollingOffset;

    private Scroller scroller;
    /**
     * Last Scroller Y already applied. It is reset to 0 before every startScroll or fling because
     * those start at Y 0, so each frame applies only the change since the previous frame.
     */
    private int lastScrollY;
    private float lastTouchY;
    private float downY;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minFlingVelocity;
    /**
     * True once the finger has moved past touchSlop since DOWN; at UP it separates a tap from a
     * drag.
     */
    private boolean moved;

    private Paint centerLinePaint;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    /** 绘制用的条目视图缓存，按可见位置复用 */
    private List<View> recycledItems = new ArrayList<View>();

    /**
     * Kept in the order added; a listener added twice is called twice.
     */
    private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Advances the Scroller to the current time; returns false once it has finished.
            if (scroller.computeScrollOffset()) {
                int currY = scroller.getCurrY();
                int delta = currY - lastScrollY;
                lastScrollY = currY;
                if (delta != 0) {
                    doScroll(delta);
                }
                // 滚到头了就提前结束
                if (Math.abs(currY - scroller.getFinalY()) < 1) {
                    scroller.forceFinished(true);
                }
            }
            // Runs frame by frame. When the Scroller is done, justify may post this runnable again
            // for a short snap, and once that snap ends justify finds no offset left.
            if (!scroller.isFinished()) {
                postOnAnimation(this);
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

        centerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerLinePaint.setColor(Color.parseColor("#dddddd"));
        centerLinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        // The alpha falls from 0xEE to 0x88 to 0x00 across each gradient; the bottom one runs the
        // other way, so both fade toward the center.
        int[] shadowColors = new int[]{0xEEFFFFFF, 0x88FFFFFF, 0x00FFFFFF};
        topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
        bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
    }

    /* ------------------------------ 数据 ------------------------------ */

    /**
     * 设置适配器，当前项超出新数据范围时回到第一项
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (this.viewAdapter != null) {
            // The old adapter is detached so its data changes no longer reach onDataChanged.
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Cached views and height belong to the old adapter; the height is measured again from the
        // new item 0 when next needed.
        recycledItems.clear();
        itemHeight = 0;
        scrollingOffset = 0;
        // Only an out-of-range index is reset, to 0 and without notifying listeners.
        if (currentItem >= getItemsCount()) {
            currentItem = 0;
        }
        requestLayout();
        invalidate();
    }

    private void onDataChanged() {
        recycledItems.clear();
        int count = getItemsCount();
        if (count > 0 && currentItem >= count) {
            // Shrunk data moves the selection to the last item and notifies through
            // setCurrentItem; the cached item height is kept.
            setCurrentItem(count - 1);
        }
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * 设置可见条目数，一般用奇数，中间一行是选中项
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        // The measured height is itemHeight × count plus padding, hence requestLayout.
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 设置当前项，超出范围的值被限制到第一项或最后一项。
     *
     * @param animated 为 true 时滚动到该项，否则直接跳过去
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        // Already resting on that item, so nothing happens.
        if (index == currentItem && scrollingOffset == 0) {
            return;
        }
        if (animated && getItemHeight() > 0) {
            scroller.forceFinished(true);
            lastScrollY = 0;
            // From item 2 to 5 with height 100 and no offset this gives -300, moving the content
            // up three items. doScroll changes currentItem as each boundary is crossed, so
            // listeners may be called several times.
            int distance = (currentItem - index) * getItemHeight() - scrollingOffset;
            // Twice the snap duration; when it ends the runnable calls justify to settle any
            // remainder.
            scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION * 2);
            // Removing a pending frame keeps two runnables from driving the same Scroller.
            removeCallbacks(scrollRunnable);
            postOnAnimation(scrollRunnable);
        } else {
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            // Notifies once, even for a far jump; it also notifies with equal old and new values
            // when only the offset was nonzero.
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    /* ------------------------------ 监听 ------------------------------ */

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy, so a listener can add listeners during the callback without a
        // ConcurrentModificationException.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /* ------------------------------ 滚动 ------------------------------ */

    /**
     * 滚动 delta 像素（向下为正，显示前面的条目），经过整条时更换当前项
     */
    private void doScroll(int delta) {
        int height = getItemHeight();
        int count = getItemsCount();
        // Without an item height or items the delta is dropped, not stored.
        if (height <= 0 || count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Integer division truncates toward zero. With height 100, offset 30 plus delta 90 gives
        // 120: one item passed, pos currentItem-1, offset 20. Offset -30 plus delta -90 gives pos
        // currentItem+1, offset -20.
        int itemsPassed = scrollingOffset / height;
        int pos = currentItem - itemsPassed;
        int offset = scrollingOffset - itemsPassed * height;
        // 不循环：到头后停在第一项或最后一项
        if (pos < 0) {
            // Past the first item the offset may only be zero or negative, and stopping the
            // Scroller makes the runnable call justify on its next frame.
            pos = 0;
            offset = Math.min(offset, 0);
            scroller.forceFinished(true);
        } else if (pos >= count) {
            pos = count - 1;
            offset = Math.max(offset, 0);
            scroller.forceFinished(true);
        } else if (pos == 0 && offset > 0) {
            // Resting on the first or last item, the offset may not point past the end, so the
            // wheel cannot be pulled beyond it.
            offset = 0;
        } else if (pos == count - 1 && offset < 0) {
            offset = 0;
        }
        scrollingOffset = offset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            // Reports only the net change of this call; a large delta can skip several items in
            // one notification.
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    /**
     * 停在最近的条目上
     */
    private void justify() {
        int height = getItemHeight();
        if (height > 0 && Math.abs(scrollingOffset) > 0) {
            int distance = -scrollingOffset;
            // Past half an item the snap goes to the neighbour. Offset 70 with height 100 gives
            // distance 30, which doScroll turns into one item passed and offset 0; offset 30 gives
            // -30, back to the current item.
            if (Math.abs(scrollingOffset) > height / 2) {
                distance = scrollingOffset > 0 ? height - scrollingOffset : -height - scrollingOffset;
            }
            if (distance != 0 && Math.abs(distance) < height) {
                lastScrollY = 0;
                scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
                removeCallbacks(scrollRunnable);
                postOnAnimation(scrollRunnable);
                return;
            }
            // When no animated snap applies, the offset is dropped at once.
            scrollingOffset = 0;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // Returning true here too consumes the gesture, so nothing behind the wheel receives
            // it.
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops a running fling or snap at once and leaves the offset where it is.
                scroller.forceFinished(true);
                removeCallbacks(scrollRunnable);
                downY = event.getY();
                lastTouchY = downY;
                moved = false;
                if (getParent() != null) {
                    // Keeps a surrounding scroll container from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!moved && Math.abs(y - downY) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    // The first step after passing the slop uses lastTouchY, still the DOWN
                    // position, so the distance moved inside the slop is applied too.
                    doScroll((int) (y - lastTouchY));
                    lastTouchY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // A tap on another row starts an animated move to it; a tap on the center row
                    // leaves the Scroller idle, so the next line settles the offset.
                    onItemTapped(event.getY());
                    if (scroller.isFinished()) {
                        justify();
                    }
                } else {
                    // 1000 gives pixels per second, the same unit as minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        lastScrollY = 0;
                        // Bounds too wide to limit the fling; doScroll stops it at the first or
                        // last item instead.
                        int maxY = Integer.MAX_VALUE / 2;
                        scroller.fling(0, 0, 0, velocityY, 0, 0, -maxY, maxY);
                        removeCallbacks(scrollRunnable);
                        postOnAnimation(scrollRunnable);
                    } else {
                        justify();
                    }
                }
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                // A cancelled gesture settles on the nearest item, like a slow release.
                justify();
                break;
        }
        return true;
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 点击某一行：滚动到该行
     */
    private void onItemTapped(float y) {
        int height = getItemHeight();
        if (height <= 0) {
            return;
        }
        // With view height 500, a tap at y 430 and item height 100, the tap is 180 px below
        // center. Rounding 1.8 gives 2, so the item two below the current one is chosen.
        int distanceFromCenter = (int) (y - getHeight() / 2f);
        int items = Math.round((float) distanceFromCenter / height);
        int index = currentItem + items;
        // Taps on empty rows beyond the data are ignored.
        if (index < 0 || index >= getItemsCount()) {
            return;
        }
        if (items != 0) {
            setCurrentItem(index, true);
        }
    }

    /* ------------------------------ 测量和绘制 ------------------------------ */

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        int height = 0;
        if (getItemsCount() > 0) {
            // Item 0 is built with no view to reuse and no parent, only to size it; its height is
            // then used for every row.
            View item = viewAdapter.getItem(0, null, null);
            if (item != null) {
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = item.getMeasuredHeight();
            }
        }
        if (height <= 0) {
            // 40 dp, e.g. 80 pixels at density 2.
            height = (int) (DEF_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
        }
        itemHeight = height;
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        // At most the first 50 items are measured for width.
        int count = Math.min(getItemsCount(), 50);
        for (int i = 0; i < count; i++) {
            View item = viewAdapter.getItem(i, null, null);
            if (item != null) {
                item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                maxWidth = Math.max(maxWidth, item.getMeasuredWidth());
            }
        }
        int width = maxWidth + getPaddingLeft() + getPaddingRight();
        // Item height 80 with five visible items and no padding asks for 400 pixels; resolveSize
        // then fits each size to the parent's spec.
        int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        int height = getItemHeight();
        if (count == 0 || height <= 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int centerTop = (getHeight() - height) / 2;
        // One extra row on each side: with 5 visible items, 7 rows from currentItem-3 to
        // currentItem+3 are drawn, covering rows that slide in during a scroll.
        int half = visibleItems / 2 + 1;
        int slot = 0;
        for (int i = currentItem - half; i <= currentItem + half; i++, slot++) {
            // Slots are positions in the drawn window, not item indexes, so the view last drawn in
            // the same slot is offered for reuse.
            View convert = slot < recycledItems.size() ? recycledItems.get(slot) : null;
            View item = (i >= 0 && i < count) ? viewAdapter.getItem(i, convert, null) : null;
            if (item == null) {
                // A row outside the data is skipped, but the loop update still advances the slot.
                continue;
            }
            // 复用的 TextView 再次 setText 时要读 LayoutParams
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            if (slot < recycledItems.size()) {
                recycledItems.set(slot, item);
            } else {
                recycledItems.add(item);
            }
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // Laid out at the origin; the canvas translation below places it.
            item.layout(0, 0, width, height);
            // Distance from the center row plus the current scroll offset.
            int top = centerTop + (i - currentItem) * height + scrollingOffset;
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            item.draw(canvas);
            canvas.restore();
        }
        // 选中行上下的分隔线
        canvas.drawLine(0, centerTop, getWidth(), centerTop, centerLinePaint);
        canvas.drawLine(0, centerTop + height, getWidth(), centerTop + height, centerLinePaint);
        // 上下渐隐
        int shadowHeight = Math.max(0, centerTop);
        // The shadow height equals centerTop, so the fades cover the whole area above and below
        // the selected row.
        topShadow.setBounds(0, 0, getWidth(), shadowHeight);
        topShadow.draw(canvas);
        bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the frame callbacks so the runnable no longer drives the Scroller after the view
        // leaves the window.
        removeCallbacks(scrollRunnable);
        scroller.forceFinished(true);
        super.onDetachedFromWindow();
    }
}
