/*
 * Input formatting for EditText fields. formatIdentityCard attaches a TextWatcher that rebuilds
 * the text after every edit, and its own edits fire the same watcher again.
 */
package com.sydenex.client.deal.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入框显示格式
 */
public class ViewFormatUtil {

    /**
     * 身份证号按 6-8-4 位分段显示（地区码、出生日期、顺序码），段间加空格；取值时需去掉空格。
     * 删掉一个空格时连同它前面的一位一起删除，否则空格会被立刻补回。
     */
    public static void formatIdentityCard(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            // Set while this watcher edits the text: s.delete and s.replace call afterTextChanged
            // again, and the flag makes that nested call return at once instead of recursing.
            private boolean isFormatting;
            // Index of a space the user just deleted, or -1; beforeTextChanged sets it and
            // afterTextChanged uses it.
            private int deletedSpaceAt = -1;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Cleared on every change so that an old deletion is never applied to a later
                // edit.
                deletedSpaceAt = -1;
                // Marks only a single-character deletion (count 1, after 0) of a space; pasting,
                // typing or deleting several characters leave it at -1.
                if (!isFormatting && count == 1 && after == 0 && s.charAt(start) == ' ') {
                    deletedSpaceAt = start;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isFormatting) {
                    return;
                }
                isFormatting = true;
                // Must be greater than 0 because a space at index 0 has no character before it to
                // delete.
                if (deletedSpaceAt > 0) {
                    s.delete(deletedSpaceAt - 1, deletedSpaceAt);
                }
                // Rebuilds from the digits alone, so spaces the user typed or pasted are dropped,
                // and a space is put before index 6 and index 14; for example "1234567" becomes
                // "123456 7".
                String number = s.toString().replace(" ", "");
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < number.length(); i++) {
                    if (i == 6 || i == 14) {
                        formatted.append(' ');
                    }
                    formatted.append(number.charAt(i));
                }
                // Replacing only when the text actually differs avoids an extra edit, and an extra
                // watcher call, on text that is already formatted.
                if (!formatted.toString().equals(s.toString())) {
                    s.replace(0, s.length(), formatted);
                }
                isFormatting = false;
            }
        });
    }
}
