/*
 * ListView whose onMeasure replaces the parent's height limit with a huge AT_MOST bound, so the
 * list takes the full height of its rows.
 */
package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里使用的 ListView：按全部条目的高度测量，不自己滚动
 */
public class MyListView2 extends ListView {

    public MyListView2(Context context) {
        super(context);
    }

    public MyListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度取最大可用值，ListView 会把所有条目都量出来
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The shift by 2 keeps the size within the 30 bits that a MeasureSpec leaves below its two
        // mode bits.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
