/*
 * Base for screens built around a presenter and a view interface, with shared lifecycle, network,
 * statistics and dialog handling. onCreate registers the activity with App, asks the subclass to
 * create its view and then its presenter, and wires the presenter to the application context and
 * that view. It also stores the current network type and subscribes a listener that forwards
 * changes to onNetConnectChanged. onDestroy undoes this: it dismisses dialogs, unregisters,
 * cancels presenter requests and removes the listener. Statistics calls follow onCreate, onStart,
 * onResume, onStop and onDestroy.
 */
package com.lorletec.ddbase.activity;

import android.app.ActionBar;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.factory.ObserverManager;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.NetUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.BaseActionBar;

import java.util.HashMap;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * The single progress dialog shared by every show/close helper below; showing a new one first
     * dismisses the old one.
     */
    protected MaterialDialog mPrograssMaterialDialog;
    protected MaterialDialog mOtherMaterialDialog;
    protected BaseActionBar mActionBar;
    /**
     * Kept so onDestroy can remove the same instance that onCreate registered.
     */
    private MyOnNetChangedListener myOnNetChangedListener;

    // New methods for subClass

    //创建Presenter
    public abstract BasePresenter setPresenter();
    //获取Presenter
    public abstract BasePresenter getPresenter();
    //创建View接口
    public abstract IBaseView setBaseView();
    //获取View接口
    public abstract IBaseView getBaseView();


    /**
     * Inner, not static, so it can call this activity's onNetConnectChanged.
     */
    private class MyOnNetChangedListener implements ObserverManager.OnNetChangedListener {

        @Override
        public void onNetChanged(boolean isNetOk, int netType) {
            LogUtils.i("zl" , "BaseActivity onNetChanged isNetOK = " + isNetOk + ",netType = " + netType);
            onNetConnectChanged(isNetOk, netType);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.add(this);
        // The view is created before the presenter so getBaseView returns it when the presenter is
        // wired below.
        setBaseView();
        setPresenter();
        // A subclass may return null, in which case wiring and request cancelling are skipped.
        if(getPresenter() != null){
            getPresenter().setContext(getApplicationContext());
            getPresenter().setView(getBaseView());
        }
        // Records the network type at each activity creation, overwriting the stored value.
        SharedPreferenceManager.getInstance(this).setNetType(NetUtils.getNetType(this));
        myOnNetChangedListener = new MyOnNetChangedListener();
        ObserverManager.getInstance().addNetObserver(myOnNetChangedListener);
        //初始化统计分析
        Statistics.onCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //分析统计
        onOpenPageEvent();
    }
    @Override
    protected void onStart() {
        super.onStart();
        Statistics.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Statistics.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(mPrograssMaterialDialog!=null){
            mPrograssMaterialDialog.dismiss();
        }
        if(mOtherMaterialDialog!=null){
            mOtherMaterialDialog.dismiss();
        }

        App.remove(this);
        // 销毁分析统计
        Statistics.onDestory();
        // Cancels the presenter's outstanding requests so they do not call back into a destroyed
        // screen.
        if(getPresenter() != null){
            getPresenter().cancelRequests();
        }
        ObserverManager.getInstance().removeNetObserver(myOnNetChangedListener);
    }
	/**
	 * Hides the default home, up and title parts and shows a BaseActionBar as the custom view,
	 * reusing mActionBar if one exists. It does nothing when the window has no action bar.
	 */
	protected void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            if (mActionBar == null) {
                mActionBar = new BaseActionBar(this);
            }
            actionBar.setCustomView(mActionBar);
        }

    }

    /**
     * Takes the bar from the layout instead; the result is null if resId is not found.
     */
    protected void initTransActionBar(int resId) {
        mActionBar = getView(resId);
    }

    protected void setBackBtnStatus(int visibility) {
        // Needs mActionBar set by initActionBar or initTransActionBar first, else this throws
        // NullPointerException.
        mActionBar.setBackBtnStatus(visibility);
    }

    protected BaseActionBar getBaseActionBar() {
        return mActionBar;
    }

    //////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Statistics Utils ///////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////

    public abstract HashMap<String , String> addExtParams();

    /**
     * 分析统计 打开页面
     */
    private void onOpenPageEvent() {
        // Sent on every onResume, so returning to the screen logs another open event with the
        // subclass's extra parameters.
        Statistics.onEvent(this, "open",
                addExtParams());
    }

    ////////////////////////////////////////////////////////////////////
    // You may override the following methods only
    // if you need to listen to the network status.
    ////////////////////////////////////////////////////////////////////

    protected void onNetConnectChanged(boolean isNetOk, int netType) {}

    ////////////////////////////////////////////////////////////////////
    // Utility Methods for easily work.
    ////////////////////////////////////////////////////////////////////

    /** display progress. */
    public void showWaitProgress(Context context) {
        // Unlike showWaitDialog, this catches no exceptions and ignores whether the activity is
        // finishing.
        if (mPrograssMaterialDialog != null && mPrograssMaterialDialog.isShowing())
            mPrograssMaterialDialog.dismiss();
        mPrograssMaterialDialog = MaterialDialogUtils.showProgressDialog(context);
    }
    public void closeWaitProgress() {
        try {
            // The field is cleared only when the dialog was showing; a dialog that is not showing
            // stays referenced.
            if (mPrograssMaterialDialog != null
                    && mPrograssMaterialDialog.isShowing()) {
                mPrograssMaterialDialog.dismiss();
                mPrograssMaterialDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /** display progress. */
    protected void showWaitDialog(Context context) {
        try{
            closeWaitDialog();
            mPrograssMaterialDialog = MaterialDialogUtils.showProgressDialog(context);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /** display the dialog. */
    protected void showForceWaitDialog(Context context){
        try{
            closeWaitDialog();
            // This overload uses the same plain progress dialog as showWaitDialog; only the
            // overload with a message calls showForceProgressDialog.
            mPrograssMaterialDialog = MaterialDialogUtils.showProgressDialog(context);
        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /** display progress. */
    protected void showWaitDialog(Context context, String msg) {
        try{
            closeWaitDialog();
            mPrograssMaterialDialog = MaterialDialogUtils.showProgressDialog(context, msg);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    protected void showForceWaitDialog(Context context, String msg){
        try{
            closeWaitDialog();
            mPrograssMaterialDialog = MaterialDialogUtils.showForceProgressDialog(context, msg);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /** close progress. */
    public void closeWaitDialog() {
        try {
            // Skipped while the activity is finishing; onDestroy dismisses the dialog later in
            // that case.
            if(!isFinishing() && mPrograssMaterialDialog != null
                    && mPrograssMaterialDialog.isShowing()){
                mPrograssMaterialDialog.dismiss();
                mPrograssMaterialDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** check Network. */
    public static boolean checkNet(Context context) {
        // Returns false when the connectivity service is missing, there is no active network, or
        // it is not connected.
        boolean netstate = false;
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null)
            return netstate;

        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return netstate;

        if (info.getState() == NetworkInfo.State.CONNECTED) {
            netstate = true;
        }
        return netstate;
    }

    public void showToast(String info) {
        // Toasts use the application context; this one filters with StringUtils.isNull, while
        // showLongToast filters with TextUtils.isEmpty.
        if (!StringUtils.isNull(info))
            Toast.makeText(getApplicationContext(), info,
                    Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String info){
        if (!TextUtils.isEmpty(info))
            Toast.makeText(getApplicationContext(), info,
                    Toast.LENGTH_LONG).show();
    }

    @SuppressWarnings("unchecked")
    private <E> E getView(int id) {
        // The cast is unchecked here; a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (E)findViewById(id);
    }

}
