/*
 * Adds nothing to the ddbase FlowLayout. Its three constructors only forward to the matching
 * superclass constructors, so all measuring and placing of children happens there.
 */
package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 流式布局：子控件从左到右排列，一行放不下时换到下一行（房源标签等）。子控件的 margin 有效。
 * 排列与 ddbase 的 FlowLayout 相同，不限行数。
 */
public class FlowLayout extends com.lorletec.ddbase.widget.FlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
