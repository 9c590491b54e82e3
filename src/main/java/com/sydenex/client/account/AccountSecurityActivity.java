/*
 * Shows and changes the security settings of the logged-in account: the phone account, the
 * password, and the WeChat and Weibo bindings. Each status label is filled from
 * SharedPreferenceManager flags, where 1 means set or bound, on create and on every resume. A
 * WeChat bind sends an SDK auth request, and its one-time code comes back through a local
 * broadcast. A Weibo bind goes through ShareSDK authorize and a Handler message. Both bind paths,
 * and the unbind confirmed in a bottom popup, go through AccountSecurityPresenter, and every
 * server reply returns to refreshView(ResultObject, String) tagged with its request.
 */
package com.sydenex.client.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.ModifyPhoneNumActivity;
import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.common.bean.SinaUserInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.im.chat.base.ChatPopupWindowCallBack;
import com.sydenex.client.im.chat.ui.view.ConversationPopupManager;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.NewLoginActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.NetUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 账户安全Activity
 */
public class AccountSecurityActivity extends BaseActivity implements IBaseView, View.OnClickListener {
    // 返回按钮
    private ImageView mBackIv;
    // 手机账号布局
    private RelativeLayout mAccountLayout;
    // 手机账号状态显示：已有的登录账号或者为登录提示
    private TextView mAccountStatusTv;
    // 密码配置布局
    private RelativeLayout mPwdLayout;
    // 密码状态显示：修改密码或者设置密码
    private TextView mPwdStatusTv;
    // 微信账号绑定布局
    private RelativeLayout mWXLayout;
    // 微信账号的状态
    private TextView mWXStatusTv;
    // 微博账号布局
    private RelativeLayout mWBLayout;
    // 微博账号状态：已绑定或未绑定
    private TextView mWBStatusTv;
    
    /**
     * Created lazily by setPresenter(), and getPresenter() returns null before that, so every
     * mPresenter call in this class assumes setPresenter() has already run.
     */
    private AccountSecurityPresenter mPresenter;
    
    private static final String TAG = "AccountSecurityActivity";
    
    /**
     * Unbind kinds handed to UnBindAccountCallBack to pick which account the popup's confirm
     * removes.
     */
    public static final int TYPE_UNBIND_WB = 2;
    public static final int TYPE_UNBIND_WX = 1;
    
    /**
     * Default kind of UnBindAccountCallBack; with it, confirm does nothing and dismiss records no
     * event.
     */
    public static final int TYPE_UNBIND_INVALID = -1;
    
    /**
     * Request code for the password screen. onActivityResult ignores it; the password label is
     * refreshed by onResume instead.
     */
    private static final int REQUEST_CODE_PWD_CONFIGURY = 1;

    private static final int REQUEST_CODE_LOGIN = 2;
    /**
     * Message what used by the Weibo listener to hand bindWB over to mHandler.
     */
    private static final int MSG_LOGIN_BY_WB = 3;
    
    /**
     * Scope and state put into the WeChat SendAuth request; the presenter sends its own copy of
     * the same state string when binding.
     */
    public static final String WX_SCOPE_SNSAPI_USERINFO = "snsapi_userinfo";
    public static final String WX_STATE_LOGIN = "wx_login";
    
    /**
     * Replaced on every showUnBindPopupWindow call; the callback and the confirm path dismiss
     * whichever popup is current.
     */
    private PopupWindow popupWindow;
    private ConversationPopupManager popupManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before initData, because initData writes into the status TextViews.
        initView();
        initData();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the labels after returning from the password, phone or login screens, and
        // re-enables both bind rows in case a bind flow left them disabled while the activity was
        // in the background.
        initData();
        mWXLayout.setClickable(true);
        mWBLayout.setClickable(true);
    }
    
    @Override
    protected void onDestroy() {
        // Drops the WeChat auth receiver if no auth result ever arrived, so it is not left
        // registered after the activity is gone.
        unRegisterWXAuthReceiver();
        super.onDestroy();
    }
    
    private void initView() {
        setContentView(R.layout.activity_account_security);
        mBackIv = getView(R.id.iv_account_security_back);
        mAccountLayout = getView(R.id.rt_account_security_phone_account);
        mPwdLayout = getView(R.id.rt_account_security_pwd);
        mWBLayout = getView(R.id.rt_account_security_webo);
        mWXLayout = getView(R.id.rt_account_security_wechat);
        mWBStatusTv = getView(R.id.tv_account_security_webo_status);
        mWXStatusTv = getView(R.id.tv_account_security_wechat_status);
        mAccountStatusTv = getView(R.id.tv_account_security_phone_account_status);
        mPwdStatusTv = getView(R.id.tv_account_security_pwd_status);
        
        // A single listener serves all five rows; onClick dispatches on the view id.
        mBackIv.setOnClickListener(this);
        mAccountLayout.setOnClickListener(this);
        mPwdLayout.setOnClickListener(this);
        mWBLayout.setOnClickListener(this);
        mWXLayout.setOnClickListener(this);
    }
    
    // 初始化状态显示
    private void initData() {
        LogUtils.d(TAG, "initData");
        // Only the flag value 1 counts as set or bound; 0 or any other value shows the "set
        // password" or "not bound" text.
        final String account = SharedPreferenceManager.getInstance(this).getPhone();
        LogUtils.d(TAG, account);
        final int hasPwd = SharedPreferenceManager.getInstance(this).getHasPwd();
        final int hasWX = SharedPreferenceManager.getInstance(this).getHasWX();
        final int hasSina = SharedPreferenceManager.getInstance(this).getHasSina();
        mAccountStatusTv.setText(account);
        // An empty or null phone is treated as not logged in, so the row offers login; the setText
        // just above is always overwritten by one of these two branches.
        if (TextUtils.isEmpty(account)) {
            mAccountStatusTv.setText(R.string.login);
        } else {
            mAccountStatusTv.setText(account);
        }
        if (hasPwd == 1) {
            mPwdStatusTv.setText(R.string.modify_pwd);
        } else {
            mPwdStatusTv.setText(R.string.set_pwd);
        }
        if (hasWX == 1) {
            mWXStatusTv.setText(R.string.binded);
        } else {
            mWXStatusTv.setText(R.string.not_binded);
        }
        if (hasSina == 1) {
            mWBStatusTv.setText(R.string.binded);
        } else {
            mWBStatusTv.setText(R.string.not_binded);
        }
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public BasePresenter setPresenter() {
        // Creates the presenter once; repeated calls return the same instance.
        if (mPresenter == null) {
            mPresenter = new AccountSecurityPresenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void showLoadingDlg() {
        showWaitDialog(this);
    }

    @Override
    public void hideLoadingDlg() {
        closeWaitDialog();
    }

    @Override
    public void showErrInfo(String msg, String tag) {
        // The presenter's onFailure calls this with an empty message, so on a network failure only
        // the two rows are re-enabled and no toast appears.
        mWXLayout.setClickable(true);
        mWBLayout.setClickable(true);
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @Override
    public void hideErrInfo(String tag) {
        hideLoadingDlg();
    }

    @Override
    public void refreshView(Object result, String tag) {
        hideLoadingDlg();
        mWXLayout.setClickable(true);
        mWBLayout.setClickable(true);
    }
    
    /**
     * Runs bindWB on the thread whose looper this Handler was built on, the one that created the
     * activity, so bindWB never runs directly inside the ShareSDK callback.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_LOGIN_BY_WB:
                bindWB();
                break;
            default:
                break;
            }
        }
        
    };
    
    @Override
    public void refreshView(ResultObject result, String tag) {
        // Handles every presenter reply, routed by tag. Both bind rows are re-enabled first,
        // whatever the outcome.
        closeWaitDialog();
        mWXLayout.setClickable(true);
        mWBLayout.setClickable(true);
        // A successful unbind shows a success toast. Any non-OK code, for every tag, shows the
        // server message.
        if (AccountSecurityPresenter.TAG_UNBIND_WB.equals(tag) || AccountSecurityPresenter.TAG_UNBIND_WX.equals(tag)) {
            if (result.getCode() == Constant.RESULT_OK) {
                showToast("解绑成功");
            }
        }
        if (result.getCode() != Constant.RESULT_OK) {
            showToast(result.getMessage());
        }
        // After a successful WeChat unbind, only the local WX flag is cleared before the redraw.
        // Every other reply except the account-info reply, including binds and Weibo unbinds with
        // any code, starts getUserInfo. That reply comes back here with TAG_GET_ACCOUNT_INFO and
        // is handed to DDLoginSDK.afterLogin before initData. For example, a successful Weibo
        // unbind shows a toast and a new wait dialog, then the info reply updates the labels.
        if (AccountSecurityPresenter.TAG_UNBIND_WX.equals(tag) && result.getCode() == Constant.RESULT_OK) {
            SharedPreferenceManager.getInstance(this).setHasWX(0);
            initData();
        } else if (!AccountSecurityPresenter.TAG_GET_ACCOUNT_INFO.equals(tag)) {
            
            mPresenter.getUserInfo();
            showWaitDialog(this);
        } else {
            if (result != null) {
                final Object object = result.getObject();
                // Only an AccountInfo payload is used; any other object, or none, leaves the
                // labels unchanged.
                if (object != null && object instanceof AccountInfo) {
                    final AccountInfo info = (AccountInfo) object;
                    DDLoginSDK loginSDK = DDLoginSDK.initDDSDK(this);
                    loginSDK.afterLogin(info);
                    initData();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_account_security_back:
            onBackClick();
            break;
        case R.id.rt_account_security_phone_account:
            onFillAccountClick();
            break;
        case R.id.rt_account_security_pwd:
            onConfigurePwdClick();
            break;
        case R.id.rt_account_security_wechat:
            onWXAccountClick();
            break;
        case R.id.rt_account_security_webo:
            onWBAccountClick();
            break;
        default:
            break;
        }
    }
    
    /**
     * 进入账户配置的页面
     */
    private void onConfigurePwdClick() {
        Intent intent = new Intent(this, PwdManagerActivity.class);
        // The extra tells PwdManagerActivity it was opened from settings.
        intent.putExtra("key_pwd_MANAGE_type", "flag_set_pwd_from_setting");
        startActivityForResult(intent, REQUEST_CODE_PWD_CONFIGURY);
    }
    
    /**
     * 手机账号的入口：已登录时修改手机号，未登录时跳转到登录
     */
    private void onFillAccountClick() {
        // When logged in, the phone row edits the number and passes the cached phone as oldPhone.
        // Otherwise it starts login for a result, and handleLoginResult then redraws the labels.
        boolean isLogin = DDLoginSDK.initDDSDK(this).isLogin();
        if (isLogin) {
            Intent intent = new Intent(this, ModifyPhoneNumActivity.class);
            intent.putExtra("oldPhone", SharedPreferenceManager.getInstance(getApplicationContext()).getPhone());
            intent.putExtra("fromWhere", "UserSettingsActivity");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, NewLoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE_LOGIN);
        }
    }
    
    /**
     * 微信配置的入口，
     */
    private void onWXAccountClick() {
        int hasWX = SharedPreferenceManager.getInstance(this).getHasWX();
        // 判断是否绑定微信
        if (hasWX == 1) {//微信绑定
            // 显示弹出层
            showUnBindPopupWindow(TYPE_UNBIND_WX);
        } else {//微信未绑定
            // The row stays disabled until the auth broadcast, an early exit in authByWX, or
            // onResume re-enables it, so repeated taps cannot start a second auth.
            mWXLayout.setClickable(false);
            // 授权登录
            authByWX();
        }
    }
    
    /**
     * 微信授权
     */
    private void authByWX() {
        // Each early exit re-enables the WeChat row, because the caller disabled it before calling
        // this method.
        if (!NetUtils.isNetworkConnected(this)) {
            showToast("网路连接失败");
            mWXLayout.setClickable(true);
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = WX_SCOPE_SNSAPI_USERINFO;
            req.state = WX_STATE_LOGIN;
            // The API object is created for each request. It is registered with the same app id
            // the presenter sends as appId when binding.
            IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
            if (!api.isWXAppInstalled()) {
                Toast.makeText(getApplicationContext(), R.string.not_installed_wechat, Toast.LENGTH_LONG).show();
                mWXLayout.setClickable(true);
            } else {
                api.registerApp("YOUR_WECHAT_APP_ID");
                api.sendReq(req);
                // The result arrives as a local broadcast with action
                // "com.sydenex.client.WX_AUTH". The receiver is registered after the request is
                // sent and unregisters itself on the first delivery or in onDestroy.
                registerWXAuthReceiver();
            }
        }
    }
    
    /**
     * 绑定微信账号
     * 
     * @param code
     */
    private void bindWX(String code) {
        // Reached from the auth receiver with the one-time code. The presenter posts it under
        // TAG_BIND_WX, and refreshView then re-fetches the account info.
        if (!NetUtils.isNetworkConnected(this)) {
            showToast("网路连接失败");
            mWXLayout.setClickable(true);
        } else {
            LogUtils.d("lchj", "bindWx");
            showWaitDialog(this);
            mPresenter.bindWX(code);
        }
    }
    
    /**
     * 解绑WX账号
     */
    private void unBindWX() {
        if (!NetUtils.isNetworkConnected(this)) {
            showToast("网路连接失败");
            mWXLayout.setClickable(true);
        } else {
            showWaitDialog(this);
            // The ShareSDK WeChat account is removed locally before the server unbind; the WX
            // preference flag changes only once refreshView sees a successful TAG_UNBIND_WX reply.
            ShareSDK.initSDK(this);
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            wechat.removeAccount();
            mPresenter.unBindWX();
        }
    }
    
    /**
     * Handles the WeChat auth result broadcast. Only ERR_OK goes on to bindWX with the code. User
     * cancel only records a statistics event, and denied also shows a toast; other codes are
     * ignored. Whatever the code, the row is re-enabled first and the receiver unregisters at the
     * end, so one auth request gets at most one delivery.
     */
    private final BroadcastReceiver mWXAuthBroadCastReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            mWXLayout.setClickable(true);
            int errorCode = intent.getExtras().getInt("error_code");
            if (errorCode == BaseResp.ErrCode.ERR_OK) {
                String code = intent.getExtras().getString("code");
                LogUtils.d(TAG, "wx auth code received");
                bindWX(code);
                Statistics.onEvent(AccountSecurityActivity.this, "YBindWeChat");
            } else if (errorCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Statistics.onEvent(AccountSecurityActivity.this, "NBindWeChat");
            } else if (errorCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                showToast(getString(R.string.cancel));
                Statistics.onEvent(AccountSecurityActivity.this, "NBindWeChat");
            }
            unRegisterWXAuthReceiver();
        }
    };
    
    /**
     * 注册微信授权的回调广播
     */
    private void registerWXAuthReceiver() {
        // The action must match the one used by the sender of the local broadcast;
        // LocalBroadcastManager keeps delivery inside this app's process.
        IntentFilter intentFilter = new IntentFilter("com.sydenex.client.WX_AUTH");
        LocalBroadcastManager.getInstance(this).registerReceiver(mWXAuthBroadCastReceiver, intentFilter);
    }
    
    private void unRegisterWXAuthReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWXAuthBroadCastReceiver);
        
    }
    
    /**
     * 微博账号配置的入口
     */
    private void onWBAccountClick() {
        // Same pattern as WeChat: a bound account shows the unbind popup; otherwise the row is
        // disabled and ShareSDK authorization starts.
        int hasSina = SharedPreferenceManager.getInstance(this).getHasSina();
        if (hasSina == 1) {
            showUnBindPopupWindow(TYPE_UNBIND_WB);
        } else {
            mWBLayout.setClickable(false);
            authByWB();
        }
    }
    
    /**
     * 微博授权，ShareSDK
     */
    private void authByWB() {
        if (!NetUtils.isNetworkConnected(this)) {
            showToast("网路连接失败");
            mWBLayout.setClickable(true);
        } else {
            ShareSDK.initSDK(this);
            Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
            // SSOSetting(false) is applied before authorize. Outcomes arrive at
            // mPlatformActionListener, which is set on the platform here.
            sinaWeibo.SSOSetting(false);
            sinaWeibo.setPlatformActionListener(mPlatformActionListener);
            sinaWeibo.authorize();
        }
    }
    
    /**
     * onComplete does not bind directly; it posts MSG_LOGIN_BY_WB so bindWB runs through mHandler.
     * Each of the three outcomes re-enables the Weibo row and records a Y or N statistics event.
     */
    private final PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        
        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            mWBLayout.setClickable(true);
            Statistics.onEvent(AccountSecurityActivity.this, "NBindWeibo");
        }
        
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            Message message = Message.obtain();
            message.what = MSG_LOGIN_BY_WB;
            mHandler.sendMessage(message);
            mWBLayout.setClickable(true);
            Statistics.onEvent(AccountSecurityActivity.this, "YBindWeibo");
        }
        
        @Override
        public void onCancel(Platform platform, int action) {
            showToast(getString(R.string.cancel));
            mWBLayout.setClickable(true);
            Statistics.onEvent(AccountSecurityActivity.this, "NBindWeibo");
        }
    };
    
    /**
     * 绑定微博账号，调用接口
     */
    private void bindWB() {
        if (!NetUtils.isNetworkConnected(this)) {
            showToast("网路连接失败");
            mWBLayout.setClickable(true);
        } else {
            SinaUserInfo sinaUserInfo = new SinaUserInfo();
            Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
            // Builds the bind payload from the user id, token, name and icon that ShareSDK keeps
            // in the platform's store after authorize. The user icon fills both avatarLarge and
            // profileUrl.
            sinaUserInfo.setUid(sinaWeibo.getDb().getUserId());
            sinaUserInfo.setAccessToken(sinaWeibo.getDb().getToken());
            
            sinaUserInfo.setAvatarLarge(sinaWeibo.getDb().getUserIcon());
            sinaUserInfo.setProfileUrl(sinaWeibo.getDb().getUserIcon());
            sinaUserInfo.setScreenName(sinaWeibo.getDb().getUserName());
            sinaUserInfo.setAppKey("YOUR_WEIBO_APP_KEY");
            showWaitDialog(this);
            mPresenter.bindWB(sinaUserInfo);
        }
    }
    
    /**
     * 解绑微博账号，调用解绑借口
     */
    private void unBindWB() {
        if (!NetUtils.isNetworkConnected(this)) {
            showToast("网路连接失败");
            mWBLayout.setClickable(true);
        } else {
            showWaitDialog(this);
            // Unlike the WeChat path, no local flag is cleared on success here; the Weibo label
            // changes only through the getUserInfo round trip in refreshView.
            ShareSDK.initSDK(this);
            Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
            sinaWeibo.removeAccount();
            mPresenter.unBindWB();
        }
    }
    
    private void showUnBindPopupWindow(final int unBindType) {
        popupManager = new ConversationPopupManager(new UnBindAccountCallBack(unBindType), getApplicationContext());
        popupWindow = popupManager.initMorePopupWindow();
        // Dims the whole activity window to alpha 0.5 while the popup shows; the callback's
        // backgroundAlpha sets it back to 1.
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 可以指定弹出的位置
    }
    
    /**
     * 控制弹出层显示的背景
     * 
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the activity window's layout params, so it affects everything
        // behind the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
    
    private void onBackClick() {
        finish();
    }
    
    /**
     * 解绑账号的弹出层
     *
     */
    class UnBindAccountCallBack extends ChatPopupWindowCallBack {
        /**
         * Popup callback bound to one unbind kind. Confirm runs the matching unbind, records a Y
         * event and dismisses the popup; dismiss records the matching N event.
         */
        private int mUnBindTYpe = TYPE_UNBIND_INVALID;
        
        UnBindAccountCallBack(int unbindType) {
            mUnBindTYpe = unbindType;
        }
        
        @Override
        public void topConversationCallBack() {
            super.topConversationCallBack();
            if (mUnBindTYpe != TYPE_UNBIND_INVALID) {
                if (mUnBindTYpe == TYPE_UNBIND_WB) {
                    unBindWB();
                    Statistics.onEvent(AccountSecurityActivity.this, "YUnbundWeibo");
                    popupWindow.dismiss();
                } else if (mUnBindTYpe == TYPE_UNBIND_WX) {
                    unBindWX();
                    Statistics.onEvent(AccountSecurityActivity.this, "YUnbundWeChat");
                    popupWindow.dismiss();
                }
            }
        }
        
        @Override
        public void backgroundAlpha() {
            AccountSecurityActivity.this.backgroundAlpha(1f);
        }
        
        @Override
        public void dissmissMorePopupWindow() {
            popupWindow.dismiss();
            if (mUnBindTYpe == TYPE_UNBIND_WB) {
                Statistics.onEvent(AccountSecurityActivity.this, "NUnbundWeibo");
            } else if (mUnBindTYpe == TYPE_UNBIND_WX) {
                Statistics.onEvent(AccountSecurityActivity.this, "NUnbundWeChat");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_CODE_LOGIN:
            handleLoginResult(resultCode, data);
            break;
        default:
            break;
        }
    }
    
    private void handleLoginResult(int resultCode, Intent data) {
        // resultCode and data are not inspected; the labels are re-read from preferences after any
        // return from login, whether it succeeded or not.
        initData();
    }
    /**
     * The unchecked cast lets callers assign findViewById to any View subtype; a mismatched type
     * fails with ClassCastException at the assignment.
     */
    @SuppressWarnings("unchecked")
    private <E> E getView(int id) {
        return (E) findViewById(id);
    }
    
}
