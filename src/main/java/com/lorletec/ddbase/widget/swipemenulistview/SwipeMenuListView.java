/*
 * ListView subclass with no added behaviour; its three constructors only forward to ListView, so
 * layouts and code can use it wherever a ListView is expected.
 */
package com.lorletec.ddbase.widget.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * PullToRefreshSwipeListView 中的列表。横向手势由 PullToRefreshBase 判定后交给本列表处理。
 */
public class SwipeMenuListView extends ListView {

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
