/*
 * RelativeLayout that passes every size change to one optional listener after the normal handling.
 * Only the most recently set listener is kept.
 */
package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 尺寸变化时通知监听者的 RelativeLayout（例如软键盘弹出、收起使高度改变）
 */
public class HeightChangedLayout extends RelativeLayout {

    public interface LayoutSizeChangedListener {
        void onLayoutSizeChanged(int w, int h, int oldw, int oldh);
    }

    private LayoutSizeChangedListener mListener;

    public HeightChangedLayout(Context context) {
        super(context);
    }

    public HeightChangedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeightChangedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLayoutSizeChangedListener(LayoutSizeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Super runs first, so the layout's own state is updated before the listener reacts.
        super.onSizeChanged(w, h, oldw, oldh);
        if (mListener != null) {
            // On the first layout oldw and oldh are 0, so the listener fires then too. A keyboard
            // shrinking the layout shows up as h < oldh.
            mListener.onLayoutSizeChanged(w, h, oldw, oldh);
        }
    }
}
