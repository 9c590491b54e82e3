/*
 * ProgressBar fixed to the platform's horizontal style.
 */
package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 资料填写进度条：水平样式的 ProgressBar，最大值和进度由页面按已填的项设置
 */
public class MyProgress extends ProgressBar {

    public MyProgress(Context context) {
        this(context, null);
    }

    public MyProgress(Context context, AttributeSet attrs) {
        // Passing progressBarStyleHorizontal as the default style attribute gives a bar even when
        // XML sets no style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
