/*
 * EditText that, only while its own text can scroll, asks its parent chain not to intercept the
 * gesture, so vertical drags scroll the text.
 */
package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 放在 ScrollView 里的多行输入框：内容超出时，手指在输入框上滑动滚动的是输入框的文字，不是外面的页面
 */
public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When all the text fits, no request is made and the outer scroll view handles drags as
        // usual.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            // Masking removes the pointer-index bits from the action value before the comparisons
            // below.
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            if (getParent() != null) {
                // 按下和移动时不让父控件拦截，抬起或取消后还给父控件
                getParent().requestDisallowInterceptTouchEvent(
                        action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
            }
        }
        return super.onTouchEvent(event);
    }
}
