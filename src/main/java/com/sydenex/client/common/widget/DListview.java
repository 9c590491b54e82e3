/*
 * Lets a ListView sit inside a scrolling parent by measuring it at the full height of all its rows
 * instead of a scrolling window.
 */
package com.sydenex.client.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在详情页 ScrollView 里的列表：按全部条目的高度测量，不自己滚动
 */
public class DListview extends ListView {

    public DListview(Context context) {
        super(context);
    }

    public DListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the largest size it can carry is
        // Integer.MAX_VALUE >> 2; AT_MOST with that bound makes ListView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
