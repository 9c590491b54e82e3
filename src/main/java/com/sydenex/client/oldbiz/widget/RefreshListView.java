/*
 * ListView that reports two events through one OnListRefreshListener. The first is a downward pull
 * that starts with the top row visible, judged from the DOWN and UP touch points; the second is
 * the last row being visible when scrolling stops. Both share mIsLoading, so while either is
 * running neither fires again until onRefreshFinish clears the flag.
 */
package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.sydenex.client.oldbiz.modle.OnListRefreshListener;

/**
 * 下拉刷新、滑到底部加载更多的列表。一次刷新或加载结束后调用 onRefreshFinish，才会接受下一次。
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    /** 在列表顶部下拉超过这个距离（像素）松手即刷新 */
    private static final int PULL_DISTANCE = 120;

    private OnListRefreshListener mListener;
    /**
     * Shared busy flag, set before the listener is called.
     */
    private boolean mIsLoading;
    /**
     * Y of a DOWN that happened with row 0 visible, or -1 when no pull is being tracked.
     */
    private float mDownY = -1;

    public RefreshListView(Context context) {
        super(context);
        setOnScrollListener(this);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnListRefreshListener listener) {
        mListener = listener;
    }

    /**
     * 刷新或加载更多结束
     */
    public void onRefreshFinish() {
        mIsLoading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The raw action is compared, so pointer-down and pointer-up events of extra fingers fall
        // to default and do not end tracking.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // Measured in raw pixels: a DOWN at y 50 and an UP at y 200 give 150, which is
                // over 120, so onRefresh runs.
                if (mDownY >= 0 && ev.getY() - mDownY > PULL_DISTANCE && !mIsLoading && mListener != null) {
                    mIsLoading = true;
                    mListener.onRefresh();
                }
                mDownY = -1;
                break;
            default:
                break;
        }
        // The superclass still gets every event, so the list keeps scrolling normally during a
        // pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling settles with the last row visible; an empty list never fires.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1 && !mIsLoading && mListener != null) {
            mIsLoading = true;
            mListener.onLoadMoring();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
