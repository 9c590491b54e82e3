/*
 * Serves as the base for fragments that pair a ddbase presenter with a view interface, wired
 * together in onCreateView through four abstract set and get methods. In onCreate it registers a
 * network listener with ObserverManager, and onDestroy removes it again. Each network change is
 * forwarded to onNetConnectChanged, which subclasses can override. A single MaterialDialog
 * reference backs the wait and progress helpers, so showing one dialog closes the previous one
 * first, and onDestroy closes any that is still showing. On detach the presenter's requests are
 * cancelled.
 */
package com.sydenex.client.oldbiz.fragments;

import android.app.Fragment;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.lorletec.ddbase.factory.ObserverManager;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreate from getActivity(), so it is null before onCreate runs.
     */
    protected DDLoginSDK mDDLoginSDK;
    private MyOnNetChangedListener myOnNetChangedListener;
    private MaterialDialog materialDialog;

    public BaseFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDDLoginSDK = DDLoginSDK.initDDSDK(getActivity());
        myOnNetChangedListener = new MyOnNetChangedListener();
        // This registration is paired with removeNetObserver in onDestroy.
        ObserverManager.getInstance().addNetObserver(myOnNetChangedListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The set methods run before the getters are used. getPresenter must return a non-null
        // presenter here, since it is dereferenced right away. The presenter receives the
        // application context, not the activity.
        setBaseView();
        setPresenter();
        getPresenter().setContext(getActivity().getApplicationContext());
        getPresenter().setView(getBaseView());
        // The default onCreateView of android.app.Fragment returns null, so a subclass that shows
        // a layout overrides this and calls super to keep the presenter wiring.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public abstract BasePresenter setPresenter();

    public abstract BasePresenter getPresenter();

    public abstract IBaseView setBaseView();

    public abstract IBaseView getBaseView();

    @Override
    public void onResume() {
        super.onResume();
        onOpenPageEvent();
    }

    /**
     * 页面打开统计事件
     */
    private void onOpenPageEvent() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so a dialog shown by this fragment does
        // not outlive it.
        closeWaitDialog();
        super.onDestroy();
        ObserverManager.getInstance().removeNetObserver(myOnNetChangedListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels presenter requests once the fragment leaves its activity; getPresenter must
        // still return the presenter at this point.
        getPresenter().cancelRequests();
    }

    /**
     * 网络状态改变回调
     * @param isNetOK
     * @param netType
     */
    protected void onNetConnectChanged(boolean isNetOK, int netType) {

    }

    /**
     * 网络状态监听
     */
    private class MyOnNetChangedListener implements ObserverManager.OnNetChangedListener {

        @Override
        public void onNetChanged(final boolean isNetOK, final int netType) {
            LogUtils.i("zl", "BaseFragment onNetChanged isNetOK = " + isNetOK + ",netType = " + netType);
            // Logs the change, then passes both values unchanged to onNetConnectChanged, which
            // does nothing by default.
            onNetConnectChanged(isNetOK, netType);

        }


    }

    /**
     * 显示等待
     */
    public void showWaitProgress(Context context) {
        // Dismisses any earlier dialog still showing before replacing the reference.
        if (materialDialog != null && materialDialog.isShowing())
            materialDialog.dismiss();
        materialDialog = MaterialDialogUtils.showProgressDialog(context);
    }

    /**
     * 关闭等待
     */
    public void closeWaitProgress() {
        // Only a dialog that is showing is dismissed and cleared. A hidden dialog keeps its
        // reference until the next show call replaces it.
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
            materialDialog = null;
        }
    }

    /**
     * 显示等待 动画
     * @param context
     */
    protected void showWaitDialog(Context context) {
        // Clears any showing dialog, so only one progress dialog is tracked at a time.
        closeWaitDialog();
        materialDialog = MaterialDialogUtils.showProgressDialog(context);
    }

    protected void showWaitDialog(Context context, String text) {
        closeWaitDialog();
        materialDialog = MaterialDialogUtils.showProgressDialog(context, text);
    }

    protected void showForceWaitDialog(Context context, String text) {
        closeWaitDialog();
        materialDialog = MaterialDialogUtils.showForceProgressDialog(context, text);
    }

    /**
     * 关闭等待 动画
     */
    public void closeWaitDialog() {
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
            materialDialog = null;
        }
    }

    /**
     * 判断网络连接是否正常
     *
     * @param context
     * @return
     */
    public static boolean checkNet(Context context) {
        // Returns true only when the context is non-null, the connectivity service exists, and the
        // active network is connected and in state CONNECTED; any missing piece yields false.
        if (context != null) {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                NetworkInfo info = conn.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {

                    // 获取网络连接状态
                    NetworkInfo.State state = info.getState();
                    if (state == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 提示
     *
     * @param mag
     */
    public void showToast(String mag) {
        // Empty messages are ignored, as are calls made while the fragment is not attached to an
        // activity.
        if (!StringUtils.isNull(mag) && getActivity() != null) {
            Toast.makeText(getActivity(), mag, Toast.LENGTH_SHORT).show();
        }
    }

    public abstract HashMap<String, String> addExtParams();


}
