/*
 * EditText that appends one InputFilter to the filters the superclass set up from its attributes.
 * That filter uses EmojiUtils to drop emoji from each inserted chunk of text.
 */
package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.sydenex.client.oldbiz.utils.EmojiUtils;

/**
 * 不能输入表情符号的输入框：输入或粘贴的表情被丢掉，布局里设的其他过滤（如最大长度）照旧
 */
public class MyEmojiEditText extends EditText {

    public MyEmojiEditText(Context context) {
        super(context);
        addEmojiFilter();
    }

    public MyEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    public MyEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addEmojiFilter();
    }

    private void addEmojiFilter() {
        // Copying the existing array keeps filters from XML such as maxLength; the emoji filter
        // runs after them.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only the inserted range is examined, not the text already in dest.
                String text = source.subSequence(start, end).toString();
                if (EmojiUtils.containsEmoji(text)) {
                    // Returning a String drops any spans in the inserted text; pasting "ok"
                    // followed by U+1F600 inserts just "ok".
                    return EmojiUtils.replaceEmoji(text);
                }
                // null 表示原样接受
                return null;
            }
        };
        setFilters(filters);
    }
}
