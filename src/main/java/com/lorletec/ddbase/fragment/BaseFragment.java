/*
 * Base fragment that wires an MVP view and presenter to each other and reacts to network changes.
 * onCreate registers an inner listener with ObserverManager and onDestroy removes it; each change
 * it receives is forwarded to the overridable onNetConnectChanged. onCreateView asks the subclass
 * to create its view and presenter, then gives the presenter the application context and that
 * view, and onDetach has the presenter cancel its requests. It also keeps one progress dialog open
 * at a time, offers a static connectivity check and shows short toasts.
 */
package com.lorletec.ddbase.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorletec.ddbase.factory.ObserverManager;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * @description: Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Created in onCreate and removed in onDestroy; removal needs this same instance, so it must
     * not be replaced in between.
     */
    private MyOnNetChangedListener myOnNetChangedListener;

    /**
     * 生成相对应的View实例对象
     *
     * @return 返回子类具体的View实例对象
     */
    public abstract IBaseView setBaseView();

    /**
     * Called right after setBaseView in onCreateView, and its result is what the presenter
     * receives as its view.
     */
    public abstract IBaseView getBaseView();

    /**
     * onCreateView discards the returned value and reads the presenter back through getPresenter,
     * so the subclass has to store it itself.
     */
    public abstract BasePresenter setPresenter();

    public abstract BasePresenter getPresenter();

    public abstract HashMap<String, String> addExtParams();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered once per fragment instance, and paired with the removal in onDestroy.
        myOnNetChangedListener = new MyOnNetChangedListener();
        ObserverManager.getInstance().addNetObserver(myOnNetChangedListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and presenter must exist before the wiring below; if getPresenter returns null,
        // the wiring is skipped.
        setBaseView();
        setPresenter();
        if (getPresenter() != null) {
            // Gives the presenter the application context, which outlives the hosting activity.
            getPresenter().setContext(getActivity().getApplicationContext());
            getPresenter().setView(getBaseView());
        }
        // A subclass that inflates its own layout still has to call this method, or the presenter
        // wiring above never runs.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        onOpenPageEvent();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Closes any open progress dialog while the fragment still exists, so none stays on screen
        // after it is destroyed.
        closeWaitDialog();
        super.onDestroy();

        // The inner listener holds a reference to this fragment, so without this removal
        // ObserverManager would keep calling a destroyed fragment.
        ObserverManager.getInstance().removeNetObserver(myOnNetChangedListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels every request tag the presenter has recorded, so no response is delivered to a
        // detached fragment.
        if (getPresenter() != null) {
            getPresenter().cancelRequests();
        }
    }

    /**
     * A non-static inner class, so it can call back into the enclosing fragment after logging each
     * change.
     */
    private class MyOnNetChangedListener implements ObserverManager.OnNetChangedListener {
        @Override
        public void onNetChanged(boolean isNetOK, int netType) {
            LogUtils.i("zl", "BaseFragment onNetChanged isNetOK = " + isNetOK + ",netType = " + netType);
            BaseFragment.this.onNetConnectChanged(isNetOK, netType);
        }
    }

    private void onOpenPageEvent() {

    }

    /**
     * Hook that does nothing by default; from NetworkReceiver, isNetOK is false exactly when
     * netType is 0.
     */
    protected void onNetConnectChanged(boolean isNetOK, int netType) {

    }

    /**
     * 处理返回事件
     */
    public boolean onBackPressed() {
        // By default the back event is not consumed; subclasses override this to change that.
        return false;
    }

    /**
     * One field is shared by all the show and close methods. Each show method closes the one still
     * open first.
     */
    private MaterialDialog materialDialog;

    // 显示正在等待
    public void showWaitProgress(Context context) {
        // Dismisses the old dialog but leaves the field set; the field is overwritten on the next
        // line anyway.
        if (materialDialog != null && materialDialog.isShowing())
            materialDialog.dismiss();
        materialDialog = MaterialDialogUtils.showProgressDialog(context);
    }

    /**
     * 关闭正在等待
     */
    public void closeWaitProgress() {
        // If the dialog exists but is no longer showing, the field is kept and is replaced by the
        // next show call.
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
            materialDialog = null;
        }
    }

    /**
     * 显示正在等待的窗口
     */
    protected void showWaitDialog(Context context) {
        closeWaitDialog();
        materialDialog = MaterialDialogUtils.showProgressDialog(context);
    }

    protected void showWaitDialog(Context context, String info) {
        closeWaitDialog();
        materialDialog = MaterialDialogUtils.showProgressDialog(context, info);
    }

    protected void showForceWaitDialog(Context context, String info) {
        closeWaitDialog();
        materialDialog = MaterialDialogUtils.showForceProgressDialog(context, info);
    }

    /**
     * 关闭正在等待的窗口
     */
    public void closeWaitDialog() {
        if (materialDialog != null && materialDialog.isShowing()) {
            materialDialog.dismiss();
            materialDialog = null;
        }
    }

    /**
     * Returns true only when the context is non-null, the connectivity service exists and the
     * active network is connected; a missing active network, for example, gives false.
     */
    public static boolean checkNet(Context context) {
        boolean ret = false;
        if (context != null) {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conn != null) {
                NetworkInfo info = conn.getActiveNetworkInfo();
                if (info != null && info.isConnected() && info.getState() == NetworkInfo.State.CONNECTED) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    public void showToast(String msg) {
        // Does nothing for a message that StringUtils.isNull rejects or when the fragment has no
        // activity.
        if (!StringUtils.isNull(msg) && getActivity() != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

}
