/*
 * Rebuilds its children from a list of strings, one TextView per entry, placed by the inherited
 * flow layout.
 */
package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * 多个标签：每个文字一个TextView，按流式布局排列
 */
public class MultipleTextView extends FlowLayout {

    public MultipleTextView(Context context) {
        super(context);
    }

    public MultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * texts must not be null; an empty list leaves the view empty.
     */
    public void setTextViews(List<String> texts) {
        removeAllViews();
        for (String text : texts) {
            TextView tv = new TextView(getContext());
            tv.setText(text);
            // Padding is in raw pixels, so it looks smaller on denser screens.
            tv.setPadding(12, 6, 12, 6);
            addView(tv);
        }
    }
}
