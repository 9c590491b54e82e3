/*
 * A singleton that creates light-themed MaterialDialog instances and keeps track of the progress
 * ones so they can be closed together. showProgressMaterialDialog adds its dialog to a static
 * list. Each dialog's dismiss listener calls onDismiss and drops the dialog from that list, and
 * dismissMaterialDialog closes whatever remains. releaseObject clears both statics and getInstance
 * rebuilds them, so callers should reach the manager through getInstance each time.
 */
package com.lorletec.ddbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import java.util.ArrayList;

public class MaterialDialogManager {
    private static MaterialDialogManager materialDialogManager;

    /**
     * Holds only dialogs from showProgressMaterialDialog; dialogs from showMaterialDialog are not
     * added, so dismissMaterialDialog does not close them.
     */
    private static ArrayList<MaterialDialog> dialogs;


    private MaterialDialogManager() {
    }

    public static synchronized MaterialDialogManager getInstance() {
        if (null == materialDialogManager) {
            materialDialogManager = new MaterialDialogManager();
        }
        // Checked on its own because releaseObject sets the list to null; the next getInstance
        // call recreates it.
        if (null == dialogs) {
            dialogs = new ArrayList<MaterialDialog>();
        }
        return materialDialogManager;
    }

    /**
     * 带Progress的对话框
     *
     * @param context
     * @param title
     * @param content
     * @param isCancelable 是否可被取消
     */
    public void showProgressMaterialDialog(Context context, String title, int content, boolean isCancelable, final MaterialDialogCallBack callBack) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(title);
        // Content here is a string resource id, and progress(true, 0) makes the progress indicator
        // indeterminate.
        builder.content(content);
        builder.theme(Theme.LIGHT);
        builder.progress(true, 0);
        builder.progressIndeterminateStyle(false);
        builder.cancelable(isCancelable);

        MaterialDialog dialog = builder.build();
        setDialogDismissListener(dialog, callBack);
        dialog.show();
        // Tracked after showing so that dismissMaterialDialog can close it; the dismiss listener
        // removes it again.
        dialogs.add(dialog);

    }

    public void showMaterialDialog(Activity context, String content, String title, boolean isCancelable,
                                   String okText, String cancelText, final MaterialDialogCallBack callBack) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.cancelable(isCancelable);
        builder.content(content);
        builder.theme(Theme.LIGHT);
        builder.positiveText(okText);
        // The negative button and title are set only for non-empty text, so null or "" leaves them
        // out, while the positive button is always added.
        if (cancelText != null && !TextUtils.isEmpty(cancelText)) {
            builder.negativeText(cancelText);
        }
        if (title != null && !TextUtils.isEmpty(title)) {
            builder.title(title);
        }
        setDialogCallBack(builder, callBack);
        MaterialDialog dialog = builder.build();
        setDialogDismissListener(dialog, callBack);
        dialog.show();

    }

    private void setDialogCallBack(MaterialDialog.Builder builder, final MaterialDialogCallBack callBack) {
        // The positive button maps to onOk and the negative to onCancel; with a null callback,
        // neither calls anything.
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                if (callBack != null) {
                    callBack.onOk();
                }
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                if (callBack != null) {
                    callBack.onCancel();
                }
            }
        });

    }

    private void setDialogDismissListener(final MaterialDialog dialog, final MaterialDialogCallBack callBack) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (callBack != null) {
                    callBack.onDismiss();
                }
                // The contains check covers dialogs already dropped by dismissMaterialDialog's
                // clear, and the null check covers a list that releaseObject has released.
                if (dialogs != null && dialogs.contains(dialog)) {
                    dialogs.remove(dialog);
                }
            }
        });
    }


    public void dismissMaterialDialog() {
        // Dismisses every tracked dialog, then empties the list in one step after the loop.
        if (dialogs != null && dialogs.size() > 0) {
            for (int i = 0; i < dialogs.size(); i++) {
                MaterialDialog dialog = dialogs.get(i);
                dialog.dismiss();
            }

            dialogs.clear();
        }
    }

    public void releaseObject() {
        // Order matters: dismissMaterialDialog must run before the list is set to null, or the
        // tracked dialogs could no longer be reached and closed.
        materialDialogManager = null;
        dismissMaterialDialog();
        dialogs = null;

    }


    public interface MaterialDialogCallBack {
        void onOk();

        void onCancel();

        void onDismiss();
    }
}
