/*
 * Adds pull-to-refresh and pull-to-load-more to a ListView by resizing two views it owns. During a
 * drag, the header's layout height and the footer's bottom padding follow the finger, scaled down
 * by OFFSET_RADIO. On release, thresholds decide whether to start a refresh or a load, and a
 * Scroller then animates the size back through computeScroll. mPullRefreshing, mPullLoading and
 * mNoMore gate the callbacks so a second one does not start while one is running. The view
 * registers itself as the list's scroll listener and forwards events to the caller's listener.
 */
package com.sydenex.client.oldbiz.widget.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 支持下拉刷新和上拉加载更多的 ListView。
 * 下拉超过头部高度松手时回调 onRefresh；拉到底部继续上拉、点击底部或滚动到最后一条时回调 onLoadMore。
 * 刷新和加载完成后由调用方调用 stopRefresh / stopLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 拉动距离和手指移动距离的比例 */
    private static final float OFFSET_RADIO = 1.8f;
    /** 上拉超过这个距离（dp）松手就加载更多 */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /**
     * Animation length, in milliseconds, of the Scroller that returns the header or footer to
     * rest.
     */
    private static final int SCROLL_DURATION = 400;
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;

    private IXListViewListener mListViewListener;
    private OnScrollListener mScrollListener;
    private Scroller mScroller;
    /**
     * Holds SCROLL_BACK_HEADER or SCROLL_BACK_FOOTER, which tells computeScroll which size the
     * running animation drives.
     */
    private int mScrollBack;
    /**
     * -1 means no gesture is being tracked; it is set again on the next touch event and cleared
     * when a gesture ends.
     */
    private float mLastY = -1;

    // 头部
    private LinearLayout mHeaderView;
    private View mHeaderContent;
    private TextView mHeaderHintView;
    private TextView mHeaderTimeView;
    private ProgressBar mHeaderProgress;
    /**
     * Full header height in pixels. Pulling past it arms a refresh, and during a refresh the
     * header rests at this height.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    // 底部
    private LinearLayout mFooterView;
    private TextView mFooterHintView;
    private ProgressBar mFooterProgress;
    /**
     * Extra bottom padding on the footer in pixels, meaning how far the footer is pulled up; it is
     * 0 at rest.
     */
    private int mFooterBottomMargin;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;
    private boolean mNoMore = false;

    /**
     * Row count from the last onScroll, which includes header and footer rows. Once setAdapter has
     * added this list's footer, position mTotalItemCount - 1 is always a footer row.
     */
    private int mTotalItemCount;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private int dp(int value) {
        // Truncates toward zero; for example, 60 at density 2.75 gives 165.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private TextView newHintText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);

        // 头部：提示文字 + 上次刷新时间，高度随下拉变化
        mHeaderView = new LinearLayout(context);
        // Bottom gravity keeps the fixed-height content pinned to the lower edge, so it slides
        // into view from below as the header grows.
        mHeaderView.setGravity(Gravity.BOTTOM);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgress.setVisibility(View.INVISIBLE);
        content.addView(mHeaderProgress);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        mHeaderHintView = newHintText(context);
        mHeaderHintView.setText("下拉刷新");
        mHeaderTimeView = newHintText(context);
        mHeaderTimeView.setVisibility(View.GONE);
        texts.addView(mHeaderHintView);
        texts.addView(mHeaderTimeView);
        content.addView(texts);
        mHeaderViewHeight = dp(60);
        mHeaderView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderViewHeight));
        mHeaderContent = content;
        // The header starts at height 0 and stays hidden until a pull enlarges it.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable, so it cannot be chosen as a list item.
        addHeaderView(mHeaderView, null, false);

        // 底部：提示文字，点击加载更多
        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.HORIZONTAL);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setPadding(0, dp(10), 0, dp(10));
        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterProgress.setVisibility(View.GONE);
        mFooterView.addView(mFooterProgress);
        mFooterHintView = newHintText(context);
        mFooterHintView.setText("查看更多");
        mFooterView.addView(mFooterHintView);
        mFooterView.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，并且放在调用方自己的 footer 前面
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        // The footer is added before super.setAdapter, so the list wraps the adapter with the
        // footer already in place.
        super.setAdapter(adapter);
    }

    /**
     * 是否允许下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE hides the hint and the progress bar but keeps their layout space.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 是否允许加载更多，允许时显示底部
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.setVisibility(View.GONE);
            mFooterView.setOnClickListener(null);
        } else {
            // Enabling resets the loading and no-more state, so it also undoes listNoMore and
            // listIsNull(true).
            mPullLoading = false;
            mNoMore = false;
            mFooterView.setVisibility(View.VISIBLE);
            mFooterProgress.setVisibility(View.GONE);
            mFooterHintView.setText("查看更多");
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 刷新结束，头部收起
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderProgress.setVisibility(View.INVISIBLE);
            mHeaderHintView.setText("下拉刷新");
            // The flag is cleared before the reset, so the header animates to 0 instead of
            // stopping at full height.
            resetHeaderHeight();
        }
    }

    /**
     * 加载更多结束
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterProgress.setVisibility(View.GONE);
            // A no-more hint that was set during the load is kept.
            if (!mNoMore) {
                mFooterHintView.setText("查看更多");
            }
        }
    }

    /**
     * 设置上次刷新时间
     */
    public void setRefreshTime(String time) {
        mHeaderTimeView.setVisibility(View.VISIBLE);
        mHeaderTimeView.setText("最近更新：" + time);
    }

    /**
     * 没有更多数据了：停止加载，底部提示没有更多
     */
    public void listNoMore() {
        // mNoMore makes startLoadMore return early until setPullLoadEnable(true) or
        // listIsNull(false) clears it.
        mNoMore = true;
        mPullLoading = false;
        mFooterProgress.setVisibility(View.GONE);
        if (mEnablePullLoad) {
            mFooterView.setVisibility(View.VISIBLE);
        }
        mFooterHintView.setText("没有更多了");
    }

    /**
     * 列表为空时底部提示暂无数据，不再加载更多
     */
    public void listIsNull(boolean isNull) {
        if (isNull) {
            mNoMore = true;
            mPullLoading = false;
            mFooterProgress.setVisibility(View.GONE);
            // Unlike listNoMore, this shows the footer even when loading more is disabled.
            mFooterView.setVisibility(View.VISIBLE);
            mFooterHintView.setText("暂无数据");
        } else {
            mNoMore = false;
            mFooterHintView.setText("查看更多");
            mFooterView.setVisibility(mEnablePullLoad ? View.VISIBLE : View.GONE);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // Stores the caller's listener for forwarding instead of replacing this view as the real
        // listener, which initWithContext registered through super.
        mScrollListener = listener;
    }

    private void updateHeaderHeight(float delta) {
        // Example: a 36 px finger move passes a delta of 20, which grows the header by 20 px. The
        // int cast drops the fraction on each move.
        setVisibleHeaderHeight((int) delta + getVisibleHeaderHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            mHeaderHintView.setText(getVisibleHeaderHeight() > mHeaderViewHeight ? "松开刷新数据" : "下拉刷新");
        }
        // Keeps the list scrolled to the top so the growing header stays in view.
        setSelection(0);
    }

    private int getVisibleHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setVisibleHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Clamped at 0, so pushing back up closes the header but never gives it a negative height.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    /**
     * 头部回到 0（刷新中时回到完整头部高度）
     */
    private void resetHeaderHeight() {
        int height = getVisibleHeaderHeight();
        if (height == 0) {
            return;
        }
        // During a refresh, a header at or below full height is left where it is.
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        int finalHeight = mPullRefreshing ? mHeaderViewHeight : 0;
        mScrollBack = SCROLL_BACK_HEADER;
        // Example: while refreshing, with height 250 and full height 165, it animates by -85 to
        // 165. When not refreshing, it animates all the way to 0.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void setFooterBottomMargin(int margin) {
        mFooterBottomMargin = Math.max(0, margin);
        mFooterView.setPadding(0, dp(10), 0, dp(10) + mFooterBottomMargin);
        if (mEnablePullLoad && !mPullLoading && !mNoMore) {
            // The hint switches once the pull passes PULL_LOAD_MORE_DELTA, and is left alone while
            // loading or when no more data remains.
            mFooterHintView.setText(mFooterBottomMargin > dp(PULL_LOAD_MORE_DELTA) ? "松开载入更多" : "查看更多");
        }
    }

    private void resetFooterHeight() {
        if (mFooterBottomMargin > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            mScroller.startScroll(0, mFooterBottomMargin, 0, -mFooterBottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        mHeaderProgress.setVisibility(View.VISIBLE);
        mHeaderHintView.setText("正在刷新...");
        if (mListViewListener != null) {
            mListViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Returns early when loading is disabled, already running or out of data, so repeated
        // triggers from touch, click and scroll start only one load.
        if (!mEnablePullLoad || mPullLoading || mNoMore) {
            return;
        }
        mPullLoading = true;
        mFooterProgress.setVisibility(View.VISIBLE);
        mFooterHintView.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        // Masking strips the pointer index, so multi-touch actions match the plain action codes.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive deltaY means the finger moved down since the previous event.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header branch takes priority. An already open header also takes upward
                // moves, so pushing up shrinks it again. In the footer branch, subtracting delta /
                // OFFSET_RADIO means an upward move of 18 px adds 10 px of padding.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getVisibleHeaderHeight() > 0 || deltaY > 0)) {
                    // 在顶部下拉，拉出头部
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
                        && (mFooterBottomMargin > 0 || deltaY < 0)) {
                    // 在底部上拉，拉出底部
                    setFooterBottomMargin(mFooterBottomMargin - (int) (deltaY / OFFSET_RADIO));
                }
                break;
            default:
                // Every other action, including UP, CANCEL and secondary-pointer events, ends
                // tracking and runs the release checks below.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing && getVisibleHeaderHeight() > mHeaderViewHeight) {
                        // startRefresh sets mPullRefreshing first, so the reset that follows
                        // settles at full height instead of 0.
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    // Example: at density 3, the footer must be pulled more than 150 px past rest
                    // to start a load.
                    if (mEnablePullLoad && mFooterBottomMargin > dp(PULL_LOAD_MORE_DELTA)) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // The base handler always runs, so normal list scrolling and clicks continue alongside the
        // pull handling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current value, and postInvalidate requests the next
        // frame until the animation finishes.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                setVisibleHeaderHeight(mScroller.getCurrY());
            } else {
                // Going through setFooterBottomMargin also updates the footer hint as the padding
                // shrinks.
                setFooterBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        // 停在最后一条时自动加载更多
        if (scrollState == SCROLL_STATE_IDLE && mTotalItemCount > 0
                && getLastVisiblePosition() == mTotalItemCount - 1) {
            // startLoadMore's own checks stop this from starting a second load, or from loading
            // after no more data remains.
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Kept for the last-row checks in onTouchEvent and onScrollStateChanged.
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
