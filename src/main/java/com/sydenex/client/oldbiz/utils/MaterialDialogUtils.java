/*
 * Builds and immediately shows light-themed MaterialDialog instances. The progress dialogs are
 * indeterminate and return the live dialog, so the caller can dismiss it later. The confirmation
 * dialogs return nothing and report button presses through ClickCallBack. The force variants set
 * cancelable(false), so the back button and taps outside cannot close the dialog, and it must be
 * closed by code or by a button. Every builder calls show() before returning, so each method must
 * run where the given context can host a window, normally on the UI thread.
 */
package com.sydenex.client.oldbiz.utils;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.sydenex.client.R;

public class MaterialDialogUtils {
    /**
     * Title and body come from string resources. progress(true, 0) makes the indicator
     * indeterminate, so the max of 0 is not used as a bound, and passing false to
     * progressIndeterminateStyle selects the non-horizontal indicator. The dialog stays
     * cancelable, so a user can dismiss it while the work is still running.
     */
    public static MaterialDialog showProgressDialog(Context mContext) {
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .title(R.string.progress_dialog)
                .content(R.string.please_wait)
                .theme(Theme.LIGHT)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();
        return dialog;
    }
    /**
     * Non-cancelable form of the resource-titled progress dialog: the returned reference is the
     * caller's only handle for closing it, so the caller must keep it and call dismiss when the
     * work ends.
     */
    public static MaterialDialog showForceProgressDialog(Context mContext) {
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .title(R.string.progress_dialog)
                .content(R.string.please_wait)
                .theme(Theme.LIGHT)
                .cancelable(false)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();
        return dialog;
    }
    /**
     * Caller-supplied title with the standard please-wait body, and the user can still cancel the
     * dialog.
     */
    public static MaterialDialog showProgressDialog(Context mContext,String title) {
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .title(title)
                .content(R.string.please_wait)
                .theme(Theme.LIGHT)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();
        return dialog;
    }
    /**
     * Non-cancelable form of the custom-title progress dialog.
     */
    public static MaterialDialog showForceProgressDialog(Context mContext,String title) {
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .title(title)
                .content(R.string.please_wait)
                .theme(Theme.LIGHT)
                .cancelable(false)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();
        return dialog;
    }
    /**
     * Both title and body come from the caller, and like the other non-force variants the dialog
     * stays cancelable.
     */
    public static MaterialDialog showProgressDialog(Context mContext,String title,String content) {
        MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                                .title(title)
                                .content(content)
                                .theme(Theme.LIGHT)
                                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();
        return dialog;
    }

    public static void showCustomDaiDlg(final Activity mcontext,int icon,String content,String title,String okbtn,String cancelbtn,final ClickCallBack callBack,int isNeedCustom){
        // A null or empty title takes the else branch, which never calls title(). For example,
        // title "" builds a dialog with only the content and the two buttons. Both branches are
        // non-cancelable, so the buttons are the only way out. Each press calls into callBack, so
        // callBack must be non-null.
        if (title!=null&&!title.equals("")){
        new MaterialDialog.Builder(mcontext)
                .title(title)
                .content(content)
                .positiveText(okbtn)
                .cancelable(false)
                .theme(Theme.LIGHT)
                .negativeText(cancelbtn)
                .callback(new MaterialDialog.ButtonCallback() {
                    // The positive button reports onOk and the negative button reports onCancel.
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        callBack.onOk();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        callBack.onCancel();
                    }
                })
                .show();
        }else{
            new MaterialDialog.Builder(mcontext)
                    .content(content)
                    .positiveText(okbtn)
                    .theme(Theme.LIGHT)
                    .cancelable(false)
                    .negativeText(cancelbtn)
                    .callback(new MaterialDialog.ButtonCallback() {
                        // Same button-to-callback mapping as the titled branch, so presses are
                        // reported the same way whichever path built the dialog.
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            callBack.onOk();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            callBack.onCancel();
                        }
                    })
                    .show();
        }
    }

    /**
     * Unlike showCustomDaiDlg, this method passes the title through unchecked and sets only
     * positive text, so the dialog offers a single confirming button. Because it is
     * non-cancelable, that button is how the user leaves. The onNegative override mirrors the
     * two-button version.
     */
    public static void showForceCustomDaiDlg(final Activity mcontext, int icon, String content, String title, String okbtn, final ClickCallBack callBack, int isNeedCustom){
            new MaterialDialog.Builder(mcontext)
                    .title(title)
                    .content(content)
                    .positiveText(okbtn)
                    .theme(Theme.LIGHT)
                    .cancelable(false)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            callBack.onOk();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            callBack.onCancel();
                        }
                    })
                    .show();
    }

    /**
     * Receiver for confirmation-dialog presses: onOk runs for the positive button and onCancel for
     * the negative one.
     */
    public interface ClickCallBack{
        public void onOk();
        public void onCancel();
    }
}
