/*
 * Puts a text header above the content and hides it with a negative top margin equal to its
 * height; pulling reveals it by raising that margin. onInterceptTouchEvent decides when a downward
 * drag at the top belongs to this container. onTouchEvent then follows the finger and decides on
 * release. mRefreshing blocks new pulls until finishRefreshing is called.
 */
package com.sydenex.commons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新的容器：里面放一个列表，列表在顶部时往下拉，超过头部高度松手就回调 onRefresh，
 * 刷新完成后由调用方 finishRefreshing() 收起头部
 */
public class RefreshableView extends LinearLayout {

	public interface PullToRefreshListener {
		void onRefresh();
	}

	private static final int HEADER_HEIGHT_DP = 60;

	private PullToRefreshListener mListener;
	private int mId = -1;
	private TextView mHeader;
	private int mHeaderHeight;
	private int mTouchSlop;
	private float mDownY;
	private boolean mPulling;
	private boolean mRefreshing;

	public RefreshableView(Context context) {
		this(context, null);
	}

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels; at density 3.0 this is 180 px.
		mHeaderHeight = (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setText("下拉可以刷新");
		addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
		// Starts fully hidden: a top margin of minus its height pushes the header above the view's
		// top edge.
		setHeaderOffset(-mHeaderHeight);
	}

	/**
	 * id 区分不同页面的上次刷新时间，这里只记下
	 */
	public void setOnRefreshListener(PullToRefreshListener listener, int id) {
		mListener = listener;
		mId = id;
	}

	/**
	 * 刷新结束，收起头部
	 */
	public void finishRefreshing() {
		mRefreshing = false;
		mPulling = false;
		mHeader.setText("下拉可以刷新");
		setHeaderOffset(-mHeaderHeight);
	}

	private void setHeaderOffset(int top) {
		LayoutParams lp = (LayoutParams) mHeader.getLayoutParams();
		lp.topMargin = top;
		mHeader.setLayoutParams(lp);
	}

	/** 内容（头部之后的第一个子控件）已经滚到顶部 */
	private boolean contentAtTop() {
		// With only the header present there is nothing to scroll, so a pull is always allowed.
		if (getChildCount() < 2) {
			return true;
		}
		View content = getChildAt(1);
		if (content instanceof AbsListView) {
			AbsListView list = (AbsListView) content;
			if (list.getChildCount() == 0) {
				return true;
			}
			// A list counts as at the top only when its first item is shown and not scrolled past
			// the top padding. An empty list also counts as at the top.
			return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
		}
		// Other views are asked whether they can still scroll up (negative direction).
		return !content.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While a refresh runs, touches go to the content, so it stays usable and no second pull
		// starts.
		if (mRefreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only a downward move larger than the touch slop, with the content at its top, hands
			// the gesture to this view. Upward moves never do.
			if (ev.getY() - mDownY > mTouchSlop && contentAtTop()) {
				mPulling = true;
			}
			break;
		default:
			break;
		}
		return mPulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mPulling) {
			return super.onTouchEvent(ev);
		}
		// Halving the finger travel makes the header lag the finger. With a 180 px header, the
		// finger must move more than 360 px before a release starts a refresh.
		int distance = (int) ((ev.getY() - mDownY) / 2);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			setHeaderOffset(Math.max(distance, 0) - mHeaderHeight);
			mHeader.setText(distance > mHeaderHeight ? "释放立即刷新" : "下拉可以刷新");
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mPulling = false;
			// Without a listener, the header snaps back even after a long pull, and mRefreshing
			// stays false.
			if (distance > mHeaderHeight && mListener != null) {
				mRefreshing = true;
				mHeader.setText("正在刷新…");
				setHeaderOffset(0);
				mListener.onRefresh();
			} else {
				setHeaderOffset(-mHeaderHeight);
			}
			break;
		default:
			break;
		}
		return true;
	}
}
