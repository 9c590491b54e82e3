/*
 * Shows an update prompt for a VersionEntity and, once the user confirms, opens a
 * DownloadFileDialog for its upgrade URL. checkVersion prepares the description text, then chooses
 * the forced or the optional dialog from getIsMust(). Confirming either dialog tells the listener
 * onUpdateInfoDialogDismiss(true) and starts the download, passing on whether the update is
 * forced. The showing flag is shared state: checkVersion sets it, and cancelling the optional
 * dialog clears it. The Context must be an Activity, because both dialogs cast it to one.
 */
package com.sydenex.client.oldbiz.utils;

import android.app.Activity;
import android.content.Context;

import com.sydenex.client.common.bean.VersionEntity;
import com.sydenex.client.oldbiz.widget.DownloadFileDialog;
import com.lorletec.ddbase.utils.MaterialDialogUtils;

public class UpdateApp {
    private Context context;
    /**
     * True from a successful checkVersion until the optional dialog is cancelled or setIsShowing
     * changes it; the forced dialog never clears it.
     */
    private boolean showing;
    private UpdateVersionListener mUpdateVersionListener;

    public interface UpdateVersionListener {
        void onUpdateInfoDialogDismiss(boolean loading);

        void onDownLoadDialogDismiss(boolean mustupdate);

        void onInstallAPK();
    }

    public UpdateApp(Context context,
                     UpdateVersionListener mUpdateVersionListener) {
        this.context = context;
        this.mUpdateVersionListener = mUpdateVersionListener;
    }

    /**
     * Every "|" in the upgrade text becomes a line break, so "fix A|fix B" shows on two lines. A
     * null or whitespace-only text falls back to the default message.
     */
    public void checkVersion(final VersionEntity version) {

        String desc = version.getUpgradeContent();
        if (desc != null) {
            desc = desc.replaceAll("\\|", "\n");
        }
        String newVersion = version.getVersion();
        if (desc == null || "".equals(desc.trim())) {
            desc = "有新版本，请马上更新。";
        }

        // An exception from building a dialog, such as a ClassCastException when the context is
        // not an Activity, is printed and skips the line that sets showing, so the flag stays
        // false.
        try {
            if (version.getIsMust() == 1) {// 强制更新
                showForceDialog(version, newVersion, desc);
            } else {// 非强制更新
                showNoForceDialog(version, newVersion, desc);

            }
            showing = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateCityData(Context context, long city_id) {

    }

    /**
     * The forced dialog has a single "更新" button and an empty onCancel, so the only way forward is
     * to confirm.
     */
    private void showForceDialog(final VersionEntity version, String newVersion, String desc) {
        MaterialDialogUtils.showForceCustomDaiDlg((Activity) context, 0, desc, "发现新版本:" + newVersion, "更新", new MaterialDialogUtils.ClickCallBack() {
            @Override
            public void onOk() {
                // The listener is told before the URL is checked, so it still gets true when the
                // URL is null or blank and no download starts.
                if (mUpdateVersionListener != null) {
                    mUpdateVersionListener.onUpdateInfoDialogDismiss(true);
                }
                if (null != version) {
                    String url = version.getUpgradeUrl();
                    if (null != url && url.trim().length() > 0) {
                        startDownload(url, true, mUpdateVersionListener);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        },2);
    }

    //非强制更新
    private void showNoForceDialog(final VersionEntity version, String newVersion, String desc) {
        MaterialDialogUtils.showCustomDaiDlg((Activity) context, 0, desc, "发现新版本:" + newVersion, "更新", "取消", new MaterialDialogUtils.ClickCallBack() {
            @Override
            public void onOk() {
                if (mUpdateVersionListener != null) {
                    mUpdateVersionListener.onUpdateInfoDialogDismiss(true);
                }
                if (null != version) {
                    String url = version.getUpgradeUrl();
                    if (null != url && url.trim().length() > 0) {
                        startDownload(url, false, mUpdateVersionListener);
                    }
                }
            }

            @Override
            public void onCancel() {
                // Only a cancel of the optional dialog resets showing, which lets a later
                // isShowing() check allow the prompt again.
                if (mUpdateVersionListener != null) {
                    mUpdateVersionListener.onUpdateInfoDialogDismiss(false);
                }
                showing = false;

            }
        },2);
    }

    /**
     * The mustupdate flag and the listener are passed straight to the download dialog, which owns
     * all further progress and install callbacks.
     */
    private void startDownload(String url, boolean mustupdate, UpdateVersionListener updateVersionListener) {
        DownloadFileDialog d = new DownloadFileDialog(context, url,
                1, mustupdate, updateVersionListener);
        d.show();
    }

    public void setIsShowing(boolean isShowing) {
        this.showing = isShowing;
    }

    public boolean isShowing() {
        return showing;
    }
}
