/*
 * Uses a ScrollView as the refreshable view for PullToRefreshBase and adds it after the header.
 * Once inflation finishes, the first child declared after it in the layout is moved inside the
 * ScrollView. A pull can start a refresh only while the ScrollView is scrolled to the very top,
 * and scrollToTop animates back there.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 下拉刷新的ScrollView。布局中写在本控件里的子 View 会移到内部的 ScrollView 中。
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initRefreshableView(Context context) {
        // The ScrollView is created only when none exists yet; later calls reuse it.
        if (mRefreshableView == null) {
            mRefreshableView = new ScrollView(context);
            mRefreshableView.setVerticalScrollBarEnabled(true);
        }
        // 加在头部之后，位于头部下方
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 头部与 ScrollView 之后的子 View 来自布局文件，ScrollView 只能有一个子 View
        int index = indexOfChild(mRefreshableView) + 1;
        // Only the single child right after the ScrollView is moved, because a ScrollView accepts
        // one direct child.
        if (index < getChildCount()) {
            View content = getChildAt(index);
            removeViewAt(index);
            mRefreshableView.addView(content);
        }
    }

    @Override
    public void scrollToTop() {
        mRefreshableView.smoothScrollTo(0, 0);
    }

    @Override
    protected boolean readyToRefresh() {
        // Zero scroll means the content shows its top, the only state in which a downward pull may
        // turn into a refresh.
        return mRefreshableView.getScrollY() == 0;
    }
}
