/*
 * A pull-to-refresh wrapper around SwipeMenuListView that turns on the base class's swipe
 * classification, so left swipes still reach the list's menus.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.widget.swipemenulistview.SwipeMenuListView;

/**
 * 可左滑菜单和下拉刷新的ListView
 *
 */
public class PullToRefreshSwipeListView extends PullToRefreshBase<SwipeMenuListView> {

    /**
     * The base constructor calls the empty initRefreshableView, so the list is inflated here after
     * it returns and is added after the header.
     */
    public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (mRefreshableView == null) {
            mRefreshableView = (SwipeMenuListView) View.inflate(context,
                    R.layout.common_swipe_listview, null);

            mRefreshableView.setVerticalScrollBarEnabled(true);
        }

        addView(mRefreshableView);
        // Makes onTouch tell vertical pulls from horizontal swipes before acting.
        needSwipe = true;
    }

    @Override
    protected void initRefreshableView(Context context) {

    }

    @Override
    public void scrollToTop() {

        mRefreshableView.smoothScrollToPosition(0);
    }

    @Override
    protected boolean readyToRefresh() {

        // Same check as the plain list: refresh is only allowed when item 0 is visible with its
        // top at 0.
        View firstChild = mRefreshableView.getChildAt(0);
        if (firstChild != null) {
            return mRefreshableView.getFirstVisiblePosition() == 0
                    && firstChild.getTop() == 0;
        }

        return false;
    }

    public SwipeMenuListView getSwipeListView() {
        return mRefreshableView;
    }

}
