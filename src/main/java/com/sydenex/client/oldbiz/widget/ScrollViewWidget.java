/*
 * ScrollView with forwarding constructors only and no touch handling of its own. A child such as
 * MyEditText keeps its drags by calling requestDisallowInterceptTouchEvent on it.
 */
package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 资料编辑页外层的 ScrollView，页面里的多行输入框（MyEditText）滑动时自己请求不被拦截
 */
public class ScrollViewWidget extends ScrollView {

    public ScrollViewWidget(Context context) {
        super(context);
    }

    public ScrollViewWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
