/*
 * SwipeRefreshLayout with no extra behaviour; BaseListView.init sets its refresh listener and
 * stops its spinner.
 */
package com.sydenex.client.im.chat.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 会话列表的下拉刷新容器，由 BaseListView 接管刷新
 */
public class RefreshLayout extends SwipeRefreshLayout {

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
