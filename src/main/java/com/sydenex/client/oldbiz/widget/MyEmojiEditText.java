package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不接受表情符号的输入框：输入或粘贴的表情（代理对、杂项符号区的字符）会被去掉，其余文字照常输入
 */
public class MyEmojiEditText extends EditText {

    public MyEmojiEditText(Context context) {
        super(context);
        init();
    }

    public MyEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isEmoji(c)) {
                        if (sb == null) {
                            sb = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (sb != null) {
                        sb.append(c);
                    }
                }
                // null 表示原样接受
                return sb == null ? null : sb.toString();
            }
        };
        setFilters(filters);
    }

    private static boolean isEmoji(char c) {
        return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F || c == 0x200D;
    }
}
