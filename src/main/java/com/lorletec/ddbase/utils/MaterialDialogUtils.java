/*
 * Builds and immediately shows light-themed MaterialDialog instances, either indeterminate loading
 * spinners or confirm dialogs whose buttons report to a ClickCallBack. The "Force" variants call
 * cancelable(false), so back or an outside touch cannot close them. The caller has to dismiss a
 * forced dialog itself, or press one of its buttons. The progress methods and showCustomDaiDlg
 * return the shown dialog so the caller can dismiss it later; the other two return nothing.
 */
package com.lorletec.ddbase.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

public class MaterialDialogUtils
{
    /**
     * The private constructor stops instantiation, so the class is used only through its static
     * methods.
     */
    private MaterialDialogUtils()
    {
    }

    /**
     * Uses a default loading title and please-wait text, and stays cancelable because cancelable
     * is never set. It returns the already-shown dialog, and the caller must dismiss it when the
     * work ends.
     */
    public static MaterialDialog showProgressDialog(Context context)
    {
        // progress(true, 0) selects indeterminate mode, so the max of 0 is not used.
        // progressIndeterminateStyle(false) asks for the circular spinner instead of a horizontal
        // bar.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title("正在加载")
                .content("请稍候...")
                .theme(Theme.LIGHT)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();

        return dialog;
    }

    /**
     * This is the same spinner, but cancelable(false) means the user cannot close it. Every path
     * of the caller's work, including errors, must dismiss the returned dialog.
     */
    public static MaterialDialog showForceProgressDialog(Context context)
    {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title("正在加载")
                .content("请稍候...")
                .theme(Theme.LIGHT)
                .cancelable(false)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();

        return dialog;
    }

    /**
     * The caller supplies the title; the content text and the cancelable behaviour match the
     * default overload.
     */
    public static MaterialDialog showProgressDialog(Context context, String title)
    {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(title)
                .content("请稍候...")
                .theme(Theme.LIGHT)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();

        return dialog;
    }

    /**
     * This is a non-cancelable spinner with a caller-supplied title. Its content text has no
     * trailing dots, unlike the cancelable overload.
     */
    public static MaterialDialog showForceProgressDialog(Context context, String title)
    {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(title)
                .content("请稍候")
                .theme(Theme.LIGHT)
                .cancelable(false)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();

        return dialog;
    }

    /**
     * Both title and content come from the caller; the dialog can still be cancelled by the user.
     */
    public static MaterialDialog showProgressDialog(Context context, String title, String content)
    {
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .theme(Theme.LIGHT)
                .progress(true, 0)
                .progressIndeterminateStyle(false)
                .show();

        return dialog;
    }

    /**
     * This is a two-button confirm dialog that the user must answer with a button, because
     * cancelable is false. callBack is dereferenced on every button press, so it must be non-null.
     */
    public static MaterialDialog showCustomDaiDlg(Activity activity, final int iconId, String message, final String title, String okTitle, String cancelTitle
            , final ClickCallBack callBack, final int mode)
    {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .content(message)
                .positiveText(okTitle)
                .theme(Theme.LIGHT)
                .cancelable(false)
                .negativeText(cancelTitle)
                .callback(new MaterialDialog.ButtonCallback()
                {
                    @Override
                    public void onPositive(MaterialDialog dialog)
                    {
                        callBack.onOk();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog)
                    {
                        callBack.onCancel();
                    }
                });

        // A null or empty title leaves the dialog without a title bar instead of showing an empty
        // one.
        if (!TextUtils.isEmpty(title))
        {
            builder.title(title);
        }

        MaterialDialog dialog = builder.show();

        return dialog;
    }

    /**
     * Only positiveText is set, so a single button is shown and the user must press it to leave.
     * The title is set unconditionally here, and nothing is returned for later dismissal.
     */
    public static void showForceCustomDaiDlg(Activity activity, final int iconId, String message, final String title, String okTitle, final ClickCallBack callBack
            , final int mode)
    {
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(title)
                .content(message)
                .positiveText(okTitle)
                .theme(Theme.LIGHT)
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback()
                {
                    @Override
                    public void onPositive(MaterialDialog dialog)
                    {
                        callBack.onOk();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog)
                    {
                        callBack.onCancel();
                    }
                })
                .show();
    }

    /**
     * cancelable(true) lets back or an outside touch close the dialog. That route goes through no
     * button, so neither onOk nor onCancel is called.
     */
    public static void showNotForceCustomDaiDlg(Activity activity, final int iconId, String message, final String title, String okTitle, String cancelTitle
            , final ClickCallBack callBack, final int mode)
    {
        MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .title(title)
                .content(message)
                .positiveText(okTitle)
                .negativeText(cancelTitle)
                .theme(Theme.LIGHT)
                .cancelable(true)
                .callback(new MaterialDialog.ButtonCallback()
                {
                    @Override
                    public void onPositive(MaterialDialog dialog)
                    {
                        callBack.onOk();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog)
                    {
                        callBack.onCancel();
                    }
                })
                .show();
    }

    /**
     * This receives the button result: onOk for the positive button, onCancel for the negative
     * one.
     */
    public interface ClickCallBack
    {
        public void onCancel();

        public void onOk();
    }
}
