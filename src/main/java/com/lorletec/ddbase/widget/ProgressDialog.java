/*
 * Extends the platform progress dialog with a static factory that builds a horizontal-bar dialog
 * on the given activity. The factory applies the title, message, indeterminate mode, cancelability
 * and cancel listener, shows the dialog, and returns it. The caller can then update progress and
 * dismiss it.
 */
package com.lorletec.ddbase.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 进度对话框
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }

    /**
     * 显示水平进度条样式的对话框
     */
    public static ProgressDialog showHorizontal(Activity activity, CharSequence title, CharSequence message,
                                                boolean indeterminate, boolean cancelable,
                                                DialogInterface.OnCancelListener cancelListener) {
        ProgressDialog dialog = new ProgressDialog(activity);
        // The style is set before show(), because the platform dialog picks its bar layout when it
        // is first created.
        dialog.setProgressStyle(STYLE_HORIZONTAL);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIndeterminate(indeterminate);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
