/*
 * A TextView that makes ClickableSpan text respond to taps: after normal touch handling it finds
 * ClickableSpans over the current selection, runs the first one's onClick when the finger lifts,
 * and consumes the gesture only when such a span is found.
 */
package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextT extends TextView {

    public TextT(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextT(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextT(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // The cast requires the text to have been set as a Spannable, such as a SpannableString.
        Spannable text = (Spannable) getText();
        ClickableSpan[] spans = text.getSpans(getSelectionStart(),
                getSelectionEnd(), ClickableSpan.class);
        if (spans.length == 0) {
            // With no span under the selection the event is reported unhandled, so parents may
            // take it.
            return false;
        } else {
            // 是ClickableSpan就让它响应onClick事件

            if (event.getAction() == MotionEvent.ACTION_UP) {
                spans[0].onClick(this);
            }

            return true;
        }
    }

}
