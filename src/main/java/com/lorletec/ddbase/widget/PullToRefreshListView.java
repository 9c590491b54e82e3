/*
 * A pull-to-refresh ListView: it inflates the list, puts it under the header, and calls onLoadMore
 * when scrolling stops on the last item. Refresh is only offered when the first item sits flush at
 * the top.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lorletec.ddbase.R;

/**
 * 下拉刷新的ListView
 *
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initRefreshableView(Context context) {

        if (mRefreshableView == null) {
            mRefreshableView = (ListView) View.inflate(context,
                    R.layout.common_listview_layout, null);

            mRefreshableView.setVerticalScrollBarEnabled(true);
        }

        // Added after the header, so the list sits below it in the vertical layout.
        addView(mRefreshableView);

        mRefreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Checks only when scrolling comes to rest and nothing is loading; with 20
                        // items, a last visible position of 19 means the bottom was reached.
                        if (!isLoading()) {
                            // 判断滚动到底部
                            if (mRefreshableView.getLastVisiblePosition() == (mRefreshableView
                                    .getCount() - 1)) {
                                // The status is set before the callback, so isLoading blocks
                                // repeated calls until finishRefreshing resets it.
                                setLoadingMore();
                                mListener.onLoadMore();
                            }
                        }
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @Override
    public void scrollToTop() {

        // Scrolls to item 0 with no offset over 100 ms.
        mRefreshableView.smoothScrollToPositionFromTop(0, 0, 100);
    }

    @Override
    protected boolean readyToRefresh() {

        // True only when item 0 is the first visible row and its top edge is at 0; an empty list
        // gives false here.
        View firstChild = mRefreshableView.getChildAt(0);
        if (firstChild != null) {
            return mRefreshableView.getFirstVisiblePosition() == 0
                    && firstChild.getTop() == 0;
        }

        return false;
    }

}
