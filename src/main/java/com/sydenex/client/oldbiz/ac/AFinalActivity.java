/*
 * Base activity that other screens extend, tying each page into app-wide registration, statistics,
 * networking and a shared header and dialog layer. onCreate registers the activity with App,
 * starts the login SDK, records the current network type and subscribes a listener to network
 * changes; onDestroy undoes the registration and subscription. onResume and onStop send "open" and
 * "return" events to Statistics with the extra map a subclass returns from addExtParams. setView
 * can wrap the page in a BaseLayout header whose clicks flow through onClick to overridable hooks.
 * One materialDialog field is shared by every show and close method, each guarded by isFinishing
 * and the isDestroyed flag.
 */
package com.sydenex.client.oldbiz.ac;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.commons.widget.BaseLayout;
import com.lorletec.ddbase.activity.App;
import com.lorletec.ddbase.commons.stats.ActivityStackManager;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.factory.ObserverManager;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.NetUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.Utils;

import java.util.HashMap;

@SuppressLint("NewApi")
public class AFinalActivity extends FragmentActivity implements android.view.View.OnClickListener {

    ActivityStackManager activityStackManger = ActivityStackManager.getInstance();
    protected DDLoginSDK mDDLoginSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.add(this);

        // Created before any subclass code that runs after super.onCreate, so subclasses can use
        // mDDLoginSDK from then on.
        mDDLoginSDK = DDLoginSDK.initDDSDK(this);

        // Saves the network type at creation time, before the listener is subscribed, so stored
        // preferences start from a known value.
        SharedPreferenceManager.getInstance(this).setNetType(NetUtils.getNetType(this));
        myOnNetChangedListener = new MyOnNetChangedListener();
        ObserverManager.getInstance().addNetObserver(myOnNetChangedListener);
        // Cleared here so the dialog methods, which refuse to act while this flag is true, work
        // for the new instance.
        isDestroyed = false;
        Statistics.onCreate(this);

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Runs on every return to the foreground, not just the first creation, so each visit is
        // counted as an open event.
        onOpenPageEvent();
    }


    private void onOpenPageEvent() {

        HashMap<String, String> map = addExtParams();
        Statistics.onEvent(this, "open", map);
    }

    /**
     * 子类重写该方法，定制该页面的额外参数
     */
    public HashMap<String, String> addExtParams() {
        // Null means no extra parameters; the result goes straight to Statistics.onEvent from both
        // onOpenPageEvent and onStop.
        return null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setStatus() {
        // Lollipop and later can lay content behind a fully transparent status bar; KitKat only
        // offers the translucent status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Draw content behind a transparent status bar
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    @Override
    public View findViewById(int id) {
        // baseLayout is null until setView is called with LAYOUT_TYPE_HEADER; after that, lookups
        // search inside the wrapper, which holds both the header and the page content.
        return baseLayout != null ? baseLayout.findViewById(id) : super.findViewById(id);
    }

    protected BaseLayout baseLayout;

    public static final int HEAD_LEFT = 0;

    /**
     * Values for the type argument of setView; any other value sets no content view at all.
     */
    public static final int LAYOUT_TYPE_NORMAL = 0, LAYOUT_TYPE_HEADER = 1;

    public void setView(int view, int type) {
        switch (type) {
            case LAYOUT_TYPE_NORMAL:
                this.setContentView(view);
                break;
            case LAYOUT_TYPE_HEADER:
                baseLayout = new BaseLayout(this, view, type);
                setContentView(baseLayout);
                break;
        }
        // Each header view is checked separately because a layout may lack some of them; those
        // present send their clicks to onClick.
        if (null != baseLayout) {
            if (null != baseLayout.head_right)
                baseLayout.head_right.setOnClickListener(this);
            if (null != baseLayout.head_left)
                baseLayout.head_left.setOnClickListener(this);
            if (null != baseLayout.head_middle)
                baseLayout.head_middle.setOnClickListener(this);
        }
    }

    public static boolean checkNet(Context c) {
        // Reads the system service from the application instance, so the method works statically;
        // it returns true only when an active network exists, reports connected and is in state
        // CONNECTED.
        ConnectivityManager cm = (ConnectivityManager) TheApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != cm) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (null != ni && ni.isConnected() && ni.getState() == State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    public void showWaitProgress(Context context) {
        // Nothing is shown once the activity is finishing or destroyed, since a dialog cannot
        // attach to a dead window.
        if (isFinishing() || isDestroyed)
            return;
        // Dismisses any earlier dialog still showing before replacing the reference. The close
        // methods dismiss only the most recent dialog.
        if (null != materialDialog && materialDialog.isShowing())
            materialDialog.dismiss();
        materialDialog = MaterialDialogUtils.showProgressDialog(context);
    }

    public void closeWaitProgress() {
        // The reference is cleared only when the dialog is dismissed here; if it was not showing,
        // the old reference stays until the next show call replaces it.
        if (null != materialDialog && materialDialog.isShowing() && !isFinishing() && !isDestroyed) {
            materialDialog.dismiss();
            materialDialog = null;
        }
    }

    public void showToast(String msg) {
        // Null or empty messages, as judged by StringUtils.isNull, produce no toast.
        if (StringUtils.isNull(msg))
            return;
        Toast mToast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(this).inflate(R.layout.toast, null);
        TextView tvToast = (TextView) view.findViewById(R.id.tv_toast);
        tvToast.setText(msg);
        mToast.setView(view);
        // Horizontally centred and lifted 80dp above the bottom edge, converted to pixels for the
        // current screen density.
        mToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, Utils.dip2px(this, 80.0F));
        mToast.show();
    }

    protected void showWaitDialog(Context context) {
        try {
            // Closes the previous dialog first so only one progress dialog is ever referenced; any
            // exception from creating the new one is printed, not thrown.
            closeWaitDialog();
            if (!isFinishing() && !isDestroyed)
                materialDialog = MaterialDialogUtils.showProgressDialog(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showForceWaitDialog(Context context) {
        // Same as showWaitDialog(Context) except that exceptions propagate to the caller.
        closeWaitDialog();
        if (!isFinishing() && !isDestroyed)
            materialDialog = MaterialDialogUtils.showProgressDialog(context);
    }

    protected void showWaitDialog(Context context, String info) {
        if (!isFinishing() && !isDestroyed) {
            closeWaitDialog();
            materialDialog = MaterialDialogUtils.showProgressDialog(context, info);
        }
    }

    protected void showForceWaitDialog(Context context, String info) {
        if (!isFinishing() && !isDestroyed) {
            closeWaitDialog();
            // Uses showForceProgressDialog instead of showProgressDialog, the only difference from
            // the two-argument showWaitDialog.
            materialDialog = MaterialDialogUtils.showForceProgressDialog(context, info);
        }
    }

    public void closeWaitDialog() {
        try {
            if (null != materialDialog && materialDialog.isShowing() && !isFinishing() && !isDestroyed) {
                materialDialog.dismiss();
                materialDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private MaterialDialog materialDialog;

    @Override
    public void onClick(View view) {
        // The left header runs handleHeaderEvent(HEAD_LEFT), which finishes the activity by
        // default; middle and right go to empty hooks that subclasses override.
        switch (view.getId()) {
            case R.id.ll_header_left:
                handleHeaderEvent(HEAD_LEFT);
                break;
            case R.id.ll_header_middle:
                handleHeaderEventMiddle();
                break;
            case R.id.ll_header_right:
                handleHeaderEvent();
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touching outside a focused view hides the soft keyboard
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Returns the keyboard manager's result, so a down event that hides the keyboard is
            // not passed on to super.
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else {
            return super.onTouchEvent(event);
        }
    }

    protected void handleHeaderEvent(int code) {
        if (code == HEAD_LEFT)
            finish();
    }

    public void hideHeaderBar() {
        // This and the setHeaderBar overloads need baseLayout, so setView with LAYOUT_TYPE_HEADER
        // must come first or they throw NullPointerException.
        baseLayout.setNoHeader();
    }

    public void setHeaderBar(String middle) {
        baseLayout.setButtonTypeAndInfo(middle, "");
    }

    public void setHeaderBar(String middle, String right) {
        baseLayout.setButtonTypeAndInfo(middle, right);
    }

    public void setHeaderBar(String left, String middle, String right) {
        // The three-string form always treats the left item as text by passing false for
        // isLeftImageView.
        baseLayout.setButtonTypeAndInfo(left, middle, right, false);
    }

    public void setHeaderBar(String left, String middle, String right, boolean isLeftImageView) {
        baseLayout.setButtonTypeAndInfo(left, middle, right, isLeftImageView);
    }

    protected void handleHeaderEvent() {

    }

    protected void handleHeaderEventMiddle() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        Statistics.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the open event from onResume, sending the same extra parameters from
        // addExtParams.
        HashMap<String, String> map = addExtParams();
        Statistics.onEvent(this, "return", map);
        Statistics.onStop();
    }

    private boolean isDestroyed;

    @Override
    protected void onDestroy() {
        // Dismisses directly before setting isDestroyed, because closeWaitDialog does nothing once
        // that flag is true.
        if (null != materialDialog && materialDialog.isShowing())
            materialDialog.dismiss();
        isDestroyed = true;
        super.onDestroy();
        App.remove(this);
        Log.w("AppActivity", "onDestroy");
        Statistics.onDestory();

        // Removes the listener added in onCreate so the observer manager stops calling into this
        // destroyed activity.
        ObserverManager.getInstance().removeNetObserver(myOnNetChangedListener);
    }

    /**
     * Called on every network change reported to this activity; the default does nothing.
     */
    protected void onNetConnectChanged(boolean connected, int nettype) {

    }

    private MyOnNetChangedListener myOnNetChangedListener;

    /**
     * An inner class rather than a static one, so it can forward each change to the enclosing
     * activity's onNetConnectChanged.
     */
    class MyOnNetChangedListener implements ObserverManager.OnNetChangedListener {
        @Override
        public void onNetChanged(boolean isNetOk, int nettype) {
            onNetConnectChanged(isNetOk, nettype);
        }
    }

}
