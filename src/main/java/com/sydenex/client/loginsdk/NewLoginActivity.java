/*
 * Runs a phone-number sign-in screen with two modes, one using an SMS or voice code and one using
 * a password, plus WeChat and Weibo sign-in. Clicks and text watchers update the shared
 * mCurrentMode field and the input checks that enable the get-code and submit buttons. Submission
 * goes through mDDLoginSDK or a new LoginPresenter, and outcomes reach the LoginView callbacks
 * refreshLogin and refreshCode, which tell the routes apart by tag. A main-thread Handler receives
 * countdown ticks from a Timer thread and the Weibo completion signal, while the WeChat auth code
 * arrives by local broadcast. Some paths first open a password-setup or phone-binding screen, and
 * onActivityResult then decides when the activity finishes with RESPONSE_CODE_SUCCEED.
 */
package com.sydenex.client.loginsdk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.R;
import com.sydenex.client.account.AccountBindActivity;
import com.sydenex.client.account.PwdManagerActivity;
import com.sydenex.client.biz.common.activity.CommonWebViewActivity;
import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.common.bean.SinaUserInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.sydenex.commons.TKDataEs;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.NetUtils;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * Passes itself as the LoginView to each LoginPresenter it creates, and handles every registered
 * click in the single onClick switch.
 */
public class NewLoginActivity extends AFinalActivity implements View.OnClickListener, LoginView {

    private static final String TAG = "NewLoginActivity";
    /**
     * Accepts 6 to 20 characters drawn from letters, digits and the listed symbols, and the whole
     * string must match: "abc123" passes, while "abc 123" fails because of the space and any
     * 21-character input fails on length.
     */
    private static final String PWD_REGEX = "^[A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~\\_\\@\\,]{6,20}$";
    /**
     * Lengths at which the submit button becomes enabled. The password length check only covers
     * the lower bound, so the 20-character limit and the allowed characters are enforced only by
     * PWD_REGEX at submit time.
     */
    private static final int CODE_INPUT_MIN_LIMIT = 4;
    private static final int PWD_INPUT_MIN_LIMIT = 6;

    /**
     * Values of mCurrentMode. The submit routing and every statistics event branch on them.
     */
    private static final int MODE_QUICK_LOGIN = 0;
    private static final int MODE_PWD_LOGIN = 1;
    private static final int QUICK_LOGIN_TEXT_SELECTED_SIZE = 15;
    private static final int QUICK_LOGIN_TEXT_NORMAL_SIZE = 13;

    /**
     * Shares the Handler with CHANGE and ENDOVER, so it must differ from 0 and 1.
     */
    private static final int MSG_LOGIN_BY_WB = 3;

    /**
     * Request codes that onActivityResult switches on to pick the result handler.
     */
    private static final int REQUEST_CODE_SET_PWD = 5;
    private static final int REQUEST_CODE_LOGIN_BY_PWD = 6;
    private static final int REQUEST_CODE_MODIFY_PWD = 7;
    private static final int REQUEST_CODE_BIND_PHONE = 8;
    private final int CHANGE = 0;// 改变按钮的显示
    private final int ENDOVER = 1;// 恢复按钮的状态
    private final int VOICETYPE = 2;// 获取语音验证码
    /**
     * Seconds left in the resend countdown. The Timer thread decrements it and the main thread
     * reads it when handling CHANGE.
     */
    int count = 0;
    private Button btn_get_code, btn_sure;
    private EditText mPhoneEt, et_code, mPwdEt;
    private ImageView mPhoneCancelIv;
    private TextView tv_voiceNo;
    private LinearLayout mCodeLayout, mPwdLayout, mPwdLoginLayout, mQuickLoginLayout;
    private int mCurrentMode;
    private Button mForgetNameBtn;// 忘记密码
    private LinearLayout mWXLoginLayout, mWBLoginLayout;
    private ImageView mSecondLineIv, mThirdLineIv, mCloseIv;
    private TextView mQuickLoginTv, mPwdLoginTv;
    private TextView mUserAgreement;
    /**
     * refreshCode only shows the server message while this is 1, so a voice request shows its
     * dialog instead of a toast.
     */
    private int codeType;// ==1是获取文本验证码， ==2是获取语音验证码
    /**
     * Created and registered on the first getCode call only, and unregistered in onDestroy.
     */
    private ContentObserver mSmsObserver;

    private Timer timer;
    private TimerTask timerTask;
    /**
     * While true, changeGetCodeBtnStatus leaves the get-code button disabled whatever the phone
     * field holds.
     */
    private boolean mIsWaitCode = false;

    /**
     * initData overwrites this with the intent extra, which can be null. The statistics checks use
     * TextUtils.isEmpty, which treats null and "" alike.
     */
    private String mLoginFrom = "";// 登录来源
    public static final String KEY_PARAM_FROM = "from";
    public static final String KEY_LOGIN_FROM = "key_login_from";
    public static final String WX_STATE_LOGIN = "wx_login";
    public static final String WX_SCOPE_SNSAPI_USERINFO = "snsapi_userinfo";

    /**
     * Returned to the caller through setResult. The back-key path sets neither, so the caller then
     * gets the default canceled result.
     */
    public static final int RESPONSE_CODE_SUCCEED = 1;
    public static final int RESPONSE_CODE_FAILED = 2;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHANGE:
                    // The message carries no value. The label shows count as it is when the
                    // message is handled, after the timer thread has already decremented it.
                    btn_get_code.setText(count + "秒后重发");
                    break;
                case ENDOVER:
                    // ENDOVER can arrive more than once if the timer fires again before it is
                    // cancelled here. The null checks let the repeat pass without error.
                    btn_get_code.setText(R.string.re_acquisition);
                    if (timer != null)
                        timer.cancel();
                    timer = null;
                    if (timerTask != null)
                        timerTask.cancel();
                    timerTask = null;
                    mIsWaitCode = false;
                    // Runs after mIsWaitCode is cleared, so the button is enabled again only if
                    // the phone number is still valid.
                    changeGetCodeBtnStatus();
                    break;
                case MSG_LOGIN_BY_WB:
                    loginByWB();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // Records the statistics event first, then calls TKDataEs.register(), then
                // submits.
                onLoginEvent();
                TKDataEs.register();
                sure();
                break;
            case R.id.iv_cancel:
                mPhoneEt.setText("");
                // setText("") has already fired the phone watcher, which set the icon to GONE.
                // This line then leaves it INVISIBLE, so it keeps its layout space.
                mPhoneCancelIv.setVisibility(View.INVISIBLE);
                break;
            case R.id.ll_login_wx_layout:
                onWXLoginEvent();
                authByWX();
                break;
            case R.id.ll_login_wb_layout:
                onWBLoginEvent();
                authByWB();
                break;
            case R.id.iv_login_close:
                onLoginCancelEvent();
                closeInputDialog();
                // Unlike the back key, the close button reports RESPONSE_CODE_FAILED to the caller
                // explicitly.
                setResult(RESPONSE_CODE_FAILED);
                finish();
                break;
            case R.id.ll_quick_login_layout:// 快捷登录
                switchLoginMode(MODE_QUICK_LOGIN);
                break;
            case R.id.ll_pwd_login_layout:// 密码登录
                switchLoginMode(MODE_PWD_LOGIN);
                break;
            case R.id.btn_get_code:
                Statistics.onEvent(this, "GetCode");
                // Set before the request so that refreshCode knows which kind of code was asked
                // for.
                codeType = 1;
                getCode();
                break;
            case R.id.btn_login_forget_pwd:
                Statistics.onEvent(this, "ForgetPassword");
                modifyPwd();
                break;
            case R.id.tv_voiceNo:
                Statistics.onEvent(this, "VoiceCode");
                codeType = 2;
                String phone = mPhoneEt.getText().toString();
                // The voice path starts no countdown and registers no SMS observer. It only sends
                // request type 2 and shows a dialog.
                getCode(phone, 2);
                break;
            case R.id.tv_userAgreement:
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                intent.putExtra("url", "http://static.rental.example/h5/rules/user.html");
                intent.putExtra("title", "示例应用用户协议");
                startActivity(intent);
                break;
        }
    }

    /**
     * Adds a "from" attribute only when the screen was opened with a source. Otherwise the event
     * is sent without attributes.
     */
    private void quickLoginEvent() {
        if (TextUtils.isEmpty(mLoginFrom)) {
            Statistics.onEvent(this, "VerificCodeLogin");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("from", mLoginFrom);
            Statistics.onEvent(this, "VerificCodeLogin", map);
        }
    }

    /**
     * Hides the soft keyboard for whichever view holds focus. Nothing happens when no view is
     * focused.
     */
    private void closeInputDialog() {
        //获取窗口上最顶层的View
        InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View decorView = getWindow().getDecorView();

        //获取当前获得焦点的View
        View view = decorView.findFocus();
        if (view != null) {
            //获取是否已经打开
            if (m.isActive(view))
                //强制关闭View的键盘输入
                m.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The same two-mode pattern is repeated for the cancel, WeChat and Weibo events: loginway is
     * "password" or "getcode", and no event is sent for any other mode value.
     */
    private void onLoginEvent() {
        HashMap<String, String> map = new HashMap<>();
        if (mCurrentMode == MODE_PWD_LOGIN) {
            map.put("loginway", "password");
            Statistics.onEvent(this, "login", map);
        } else if (mCurrentMode == MODE_QUICK_LOGIN) {
            map.put("loginway", "getcode");
            Statistics.onEvent(this, "login", map);
        }
    }

    private void onLoginCancelEvent() {
        HashMap<String, String> map = new HashMap<>();
        if (mCurrentMode == MODE_PWD_LOGIN) {
            map.put("loginway", "password");
            Statistics.onEvent(this, "RegBack", map);
        } else if (mCurrentMode == MODE_QUICK_LOGIN) {
            map.put("loginway", "getcode");
            Statistics.onEvent(this, "RegBack", map);
        }
    }

    private void onWXLoginEvent() {
        HashMap<String, String> map = new HashMap<>();
        if (mCurrentMode == MODE_PWD_LOGIN) {
            map.put("loginway", "password");
            Statistics.onEvent(this, "WeChatLogin", map);
        } else if (mCurrentMode == MODE_QUICK_LOGIN) {
            map.put("loginway", "getcode");
            Statistics.onEvent(this, "WeChatLogin", map);
        }
    }

    private void onWBLoginEvent() {
        HashMap<String, String> map = new HashMap<>();
        if (mCurrentMode == MODE_PWD_LOGIN) {
            map.put("loginway", "password");
            Statistics.onEvent(this, "WeiboLogin", map);
        } else if (mCurrentMode == MODE_QUICK_LOGIN) {
            map.put("loginway", "getcode");
            Statistics.onEvent(this, "WeiboLogin", map);
        }
    }

    /**
     * 切换登录模式
     */
    private void switchLoginMode(int mode) {
        // Stores the mode first, because changeSureBtnStatus at the end reads it to pick the
        // validation rules.
        this.mCurrentMode = mode;
        switch (mode) {
            case MODE_QUICK_LOGIN:
                mCodeLayout.setVisibility(View.VISIBLE);
                mPwdLayout.setVisibility(View.GONE);
                mSecondLineIv.setVisibility(View.VISIBLE);
                mThirdLineIv.setVisibility(View.GONE);
                mPwdLoginLayout.setSelected(false);
                mQuickLoginLayout.setSelected(true);
                refreshTextViewStyle(mPwdLoginTv, false);
                refreshTextViewStyle(mQuickLoginTv, true);
                mUserAgreement.setVisibility(View.VISIBLE);
                break;
            case MODE_PWD_LOGIN:
                mCodeLayout.setVisibility(View.GONE);
                mPwdLayout.setVisibility(View.VISIBLE);
                mSecondLineIv.setVisibility(View.GONE);
                mThirdLineIv.setVisibility(View.VISIBLE);
                mPwdLoginLayout.setSelected(true);
                mQuickLoginLayout.setSelected(false);
                refreshTextViewStyle(mPwdLoginTv, true);
                refreshTextViewStyle(mQuickLoginTv, false);
                mUserAgreement.setVisibility(View.GONE);
                // Password mode hides the voice-code link, and switching back to quick mode does
                // not restore it. Only the delayed post in getCode makes it visible again.
                tv_voiceNo.setVisibility(View.GONE);
                break;
        }
        // The submit button has to be re-evaluated because the field it depends on changes with
        // the mode: for example, a valid phone with a 4-digit code becomes disabled in password
        // mode if the password is empty.
        changeSureBtnStatus();
    }

    /**
     * 重设TextView的样式
     *
     * @param isSelected
     */
    private void refreshTextViewStyle(TextView textView, boolean isSelected) {
        if (isSelected) {
            // The int is passed to setTextSize(float), which interprets it in sp, so the selected
            // tab is 15sp bold and the other is 13sp normal.
            textView.setTextSize(QUICK_LOGIN_TEXT_SELECTED_SIZE);
            textView.setTypeface(null, Typeface.BOLD);
        } else {
            textView.setTextSize(QUICK_LOGIN_TEXT_NORMAL_SIZE);
            textView.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * 修改密码
     */
    private void modifyPwd() {
        Intent intent = new Intent(this, PwdManagerActivity.class);
        // This extra puts PwdManagerActivity into its modify flow. The answer comes back to
        // handleModifyPwdResult.
        intent.putExtra("key_pwd_MANAGE_type", "flag_modify_pwd");
        startActivityForResult(intent, REQUEST_CODE_MODIFY_PWD);
    }

    @Override
    public void refreshLogin(ResultObject obj, String tag) {
		/* 关闭登陆等待框 */
        closeWaitDialog();

        // Both third-party tags get their own handler. Every other tag, including code and
        // password login, falls to the default branch.
        if ("tag_login_by_wx".equals(tag)) {
            handleLoginByWXResult(obj);
        } else if ("tag_login_by_wb".equals(tag)) {
            handleLoginByWBResult(obj);
        } else {
            //其他方式登录
            LogUtils.d("milk",obj.getCode()+"");
            if (obj.getSuccess()) {
                showToast("登录成功");
				/* 解析登陆返回的对象 */
                AccountInfo user = (AccountInfo) obj.getObject();
				/* 给推送绑当前账号 */
                Set<String> tag_alias = new HashSet<>();
                tag_alias.add(user.getAccountId());
                JPushInterface.setTags(this.getApplicationContext(), tag_alias, null);
                LogUtils.i("milk",
                        "alias:" + DdbaseManager.getAppId(this.getApplicationContext()) + "tag:" + user.getAccountId());

                // Without a password, afterLogin is called and the password-setup screen opens.
                // Success is reported later, in handleSetPwdResult, through the no-argument
                // authorizeLoginSuccess. With a password, success is reported right away and the
                // activity finishes.
                if (user.hasPwd() == false) {
                    mDDLoginSDK.afterLogin(user);
			/* 跳转设置密码界面 */
                    setPwd();
                } else {
                    mDDLoginSDK.authorizeLoginSuccess(user);
                    setResult(RESPONSE_CODE_SUCCEED);
                    finish();
                }
            } else {
				/* 登陆失败，弹出提示信息 */
                handleLoginFailedReuslt(obj);
            }
        }
    }

    private void handleLoginByWXResult(ResultObject obj) {
        closeWaitDialog();
        // A null result or any code other than RESULT_OK is ignored, so the screen simply stays
        // open. An empty token means the WeChat account must be bound to a phone number first.
        if (obj != null && obj.getCode() == Constant.RESULT_OK) {
            Object object = obj.getObject();
            String token = obj.getToken();
            if (TextUtils.isEmpty(token))//该账号没有绑定在此产品中
                bindWX(object);
            else
                storeUserInfo(object);
        }
    }

    private void handleLoginByWBResult(ResultObject obj) {
        closeWaitDialog();
        // A failed or null result is dropped silently. Otherwise the hasSina flag decides between
        // binding and direct login.
        if (obj != null && obj.getSuccess()) {
            Object object = obj.getObject();
            if (isNeedBind(object))//微博未绑定
                bindWB(object);
            else
                storeUserInfo(object);
        }
    }

    /**
     * Parses the result string as JSON. {"hasSina":1} gives false and any other number gives true.
     * A non-string, unparsable or null payload gives false, so the caller goes on to
     * storeUserInfo.
     */
    private boolean isNeedBind(Object object) {
        if (object != null && object instanceof String) {
            String userInfo = (String) object;
            JSONObject jsonObject = null;
            try {
                jsonObject = JSON.parseObject(userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                int hasSina = jsonObject.getInteger("hasSina");
                if (hasSina == 1)//已绑定
                    return false;
                else
                    return true;
            }
        }
        return false;// 无法解析时默认不需要绑定
    }

    /**
     * Converts the JSON string into AccountInfo with Gson. A syntax error or a non-string object
     * leaves the screen unchanged, with no message.
     */
    private void storeUserInfo(Object object) {
        if (object != null && object instanceof String) {
            String userInfo = (String) object;
            Gson gson = new Gson();
            AccountInfo accountInfo = null;
            try {
                accountInfo = gson.fromJson(userInfo, AccountInfo.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (accountInfo != null) {
                // Success is reported before the password check here, whereas the default branch
                // of refreshLogin defers it until the password has been set.
                mDDLoginSDK.authorizeLoginSuccess(accountInfo);
                if (!accountInfo.hasPwd())//第一次登录，需要设置密码
                    setPwd();
                else {//已设置密码,结束登录界面
                    setResult(RESPONSE_CODE_SUCCEED);
                    finish();
                }
            }
        }
    }

    private void bindWB(Object object) {
        if (object != null && object instanceof String) {
            String userInfo = (String) object;
            JSONObject jsonObject = null;
            try {
                jsonObject = JSON.parseObject(userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                // Both values are passed on even if they are absent from the JSON. The WeChat
                // variant below instead requires a non-empty unionId before it opens the bind
                // screen.
                String unionId = jsonObject.getString("unionId");
                String bindCode = jsonObject.getString("bindCode");
                Intent intent = new Intent(this, AccountBindActivity.class);
                intent.putExtra("key_union_id", unionId);
                intent.putExtra("key_bind_code", bindCode);
                intent.putExtra("key_bind_type", AccountBindActivity.BIND_TYPE_WB);
                startActivityForResult(intent, REQUEST_CODE_BIND_PHONE);
            }
        }
    }

    private void bindWX(Object object) {
        if (object != null && object instanceof String) {
            String bindUserInfo = (String) object;
            JSONObject jsonObject = null;
            try {
                jsonObject = JSON.parseObject(bindUserInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (jsonObject != null) {
                String unionId = jsonObject.getString("unionId");
                if (!TextUtils.isEmpty(unionId)) {
                    Intent intent = new Intent(this, AccountBindActivity.class);
                    intent.putExtra("key_union_id", unionId);
                    intent.putExtra("key_bind_type", AccountBindActivity.BIND_TYPE_WX);
                    startActivityForResult(intent, REQUEST_CODE_BIND_PHONE);
                }
            }
        }
    }

    private void handleLoginFailedReuslt(ResultObject obj) {
        showToast(obj.getMessage());
        // For server code 214038 the message is shown and the screen also switches to code login.
        // Any other failure only shows the message.
        if (obj.getCode() == 214038)//将模式切换为快速登录
            switchLoginMode(MODE_QUICK_LOGIN);
    }

    /**
     * 登录成功，然后去设置密码
     */
    private void setPwd() {
        Intent intent = new Intent(this, PwdManagerActivity.class);
        // This flag marks the setup as coming from login. handleSetPwdResult finishes the login
        // whatever result this screen returns.
        intent.putExtra("key_pwd_MANAGE_type", "flag_set_pwd_from_login");
        startActivityForResult(intent, REQUEST_CODE_SET_PWD);

    }

    /**
     * 获取验证码的回调
     */
    @Override
    public void refreshCode(ResultObject obj, String tag) {
        // The tag is not examined. codeType alone decides whether the server message is shown.
        if (codeType == 1) {
            Toast.makeText(this, obj.getMessage(), Toast.LENGTH_LONG).show();

        }

    }

    private void changeCancelPhoneStatus() {
        String userInput = mPhoneEt.getText().toString();
        // Uses GONE when the field is empty and VISIBLE otherwise.
        mPhoneCancelIv.setVisibility(TextUtils.isEmpty(userInput) ? View.GONE : View.VISIBLE);
    }

    private void changeGetCodeBtnStatus() {
        // During the countdown the enabled state is left alone. ENDOVER calls this again once the
        // wait is over.
        if (!mIsWaitCode)
            this.btn_get_code.setEnabled(checkPhoneInputValid());
    }

    private void changeSureBtnStatus() {
        boolean isSureBtnEnable = false;
        if (mCurrentMode == MODE_QUICK_LOGIN) {//快捷登录模式,验证码的规则为长度大于等于4，手机号码需正则匹配

            if (checkPhoneInputValid() && checkCodeInputValid())
                isSureBtnEnable = true;
            else
                isSureBtnEnable = false;

        } else if (mCurrentMode == MODE_PWD_LOGIN) {//密码登陆模式，密码的规则为长度大于等于6，手机号码需正则匹配

            if (checkPhoneInputValid() && checkPwdInputValid())
                isSureBtnEnable = true;
            else
                isSureBtnEnable = false;
        }
        btn_sure.setEnabled(isSureBtnEnable);
    }

    private boolean checkPhoneInputValid() {
        String userInput = mPhoneEt.getText().toString();
        // Phone validity is decided entirely by Utils.isMobileNum.
        return Utils.isMobileNum(userInput);
    }

    private boolean checkCodeInputValid() {
        String userInput = et_code.getText().toString();
        // For example, "123" keeps the button disabled and "1234" enables it, as long as the phone
        // number is also valid.
        return userInput != null && userInput.length() >= CODE_INPUT_MIN_LIMIT;
    }

    private boolean checkPwdInputValid() {
        String userInput = mPwdEt.getText().toString();
        return userInput != null && userInput.length() >= PWD_INPUT_MIN_LIMIT;
    }

    @Override
    protected void onResume() {
        super.onResume();
		/* 点击第三方账号登陆只能点击一次 */
        mWXLoginLayout.setClickable(true);
        mWBLoginLayout.setClickable(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_login);
        initView();
        initData();
        // initView must run first because it builds the views and sets the initial mode. The two
        // later calls only read intent extras.
        checkIsLoginOutDate();// 检测是否是因为token过期跳过来的登录界面。
    }

    private void initData() {
        Intent intent = getIntent();
        // Becomes null when the caller passed no source.
        mLoginFrom = intent.getStringExtra(KEY_LOGIN_FROM);
    }

    /**
     * 检测是否是因为token过期跳过来的登录界面。
     */
    private void checkIsLoginOutDate() {
        Intent intent = getIntent();
        String from = intent.getStringExtra(KEY_PARAM_FROM);
        int code = intent.getIntExtra("code", 0);
        // Both conditions are required: the extra "from" must equal "2" and the code must be
        // 100016. Otherwise no toast is shown.
        if ("2".equals(from) && code == 100016) {
            ToastUtils.toast(getApplicationContext(), R.string.login_outdate);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so that no tick reaches the Handler after the activity is gone.
        if (timer != null)
            timer.cancel();
        if (timerTask != null)
            timerTask.cancel();
        timer = null;
        timerTask = null;
        if (mSmsObserver != null) {
            getContentResolver().unregisterContentObserver(mSmsObserver);
        }
        // LocalBroadcastManager ignores the call when the receiver is not registered, so this is
        // safe to call even after the receiver has removed itself.
        unRegisterWXAuthReceiver();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Reports the cancellation to the SDK and finishes without calling setResult,
                // unlike the close button.
                mDDLoginSDK.authorizeLoginCancel("登录取消");
                finish();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void initView() {

        mPhoneCancelIv = (ImageView) findViewById(R.id.iv_cancel);

        tv_voiceNo = (TextView) findViewById(R.id.tv_voiceNo);
        // The span offsets assume the voice-link text has at least 11 characters. setSpan throws
        // on a shorter resource string.
        SpannableStringBuilder style = new SpannableStringBuilder(tv_voiceNo.getText().toString());
        ForegroundColorSpan red = new ForegroundColorSpan(getResources().getColor(R.color.agent_phone_color));
        ForegroundColorSpan white = new ForegroundColorSpan(getResources().getColor(R.color.photo_add));
        ForegroundColorSpan gray = new ForegroundColorSpan(getResources().getColor(R.color.agent_phone_color));
        style.setSpan(red, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(white, 6, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_voiceNo.setText(style);
        tv_voiceNo.setOnClickListener(this);

        mPhoneEt = (EditText) findViewById(R.id.et_phone);
        et_code = (EditText) findViewById(R.id.et_code);
        btn_get_code = (Button) findViewById(R.id.btn_get_code);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        mPwdEt = getView(R.id.et_login_pwd);
        mQuickLoginLayout = getView(R.id.ll_quick_login_layout);
        mPwdLoginLayout = getView(R.id.ll_pwd_login_layout);
        mCodeLayout = getView(R.id.ll_login_code_layout);
        mPwdLayout = getView(R.id.ll_login_pwd_layout);
        mForgetNameBtn = getView(R.id.btn_login_forget_pwd);
        mWXLoginLayout = getView(R.id.ll_login_wx_layout);
        mWBLoginLayout = getView(R.id.ll_login_wb_layout);
        mSecondLineIv = getView(R.id.iv_login_second_line);
        mThirdLineIv = getView(R.id.iv_login_third_line);
        mCloseIv = getView(R.id.iv_login_close);
        mQuickLoginTv = getView(R.id.tv_login_quick_login);
        mPwdLoginTv = getView(R.id.tv_login_pwd_login);
        mUserAgreement = (TextView) findViewById(R.id.tv_userAgreement);
        SpannableStringBuilder userAgreementSS = new SpannableStringBuilder(mUserAgreement.getText().toString());
        // AbsoluteSizeSpan takes pixels here, so 12dp is converted first.
        int size = Utils.dip2px(this, 12);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
        // These offsets require the agreement text to be at least 40 characters long: the first 30
        // get the small size and one colour, and characters 30 to 40 get another colour.
        userAgreementSS.setSpan(sizeSpan, 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreementSS.setSpan(gray, 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreementSS.setSpan(white, 30, 40, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mUserAgreement.setText(userAgreementSS);
        mUserAgreement.setOnClickListener(this);

        mPhoneCancelIv.setOnClickListener(this);
        btn_get_code.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        mForgetNameBtn.setOnClickListener(this);
        mQuickLoginLayout.setOnClickListener(this);
        mPwdLoginLayout.setOnClickListener(this);
        mWXLoginLayout.setOnClickListener(this);
        mWBLoginLayout.setOnClickListener(this);
        mCloseIv.setOnClickListener(this);
        // All three fields share one watcher class, which switches on the view id to decide what
        // to re-evaluate.
        mPhoneEt.addTextChangedListener(new GenericTextWatcher(mPhoneEt));
        et_code.addTextChangedListener(new GenericTextWatcher(et_code));
        mPwdEt.addTextChangedListener(new GenericTextWatcher(mPwdEt));

        // The screen always opens in code-login mode, which also sets the initial button states.
        switchLoginMode(MODE_QUICK_LOGIN);
    }

    private void getCode() {
        if (!NetUtils.isNetworkConnected(this)) {
            showToast("网络未连接");
            return;
        }

        // Registered lazily so repeated code requests don't add further observers.
        if (mSmsObserver == null) {
            mSmsObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    //读取收件箱中最新的一条短信
                    Cursor cursor = getContentResolver().query(
                            Uri.parse("content://sms/inbox"), new String[]{"body"},
                            "type=?", new String[]{"1"}, "date desc limit 1");
                    if (cursor != null && cursor.moveToFirst()) {
                        String body = cursor.getString(0);
                        cursor.close();
                        // Only the first extracted code is used. Filling et_code fires its
                        // watcher, which re-evaluates the submit button.
                        ArrayList<String> codeList = Utils.matchingPwdCode(body);
                        if (codeList != null && codeList.size() > 0) {
                            et_code.setText(codeList.get(0));
                        }
                    } else if (cursor != null) {
                        cursor.close();
                    }
                }
            };
            // Watches the whole SMS tree including descendants, so any SMS change triggers a
            // re-read of the newest inbox message.
            getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, mSmsObserver);
        }

        LoginPresenter loginPresenter = new LoginPresenter(this, this);
        String phone = mPhoneEt.getText().toString();
        // Text-code requests use type 0, while the voice path passes 2.
        loginPresenter.getPhoneCode(phone, 0);

        btn_get_code.setEnabled(false);
        mIsWaitCode = true;
        // Trace: ticks with count 60 down to 1 send CHANGE, and the 61st tick, about 60 seconds
        // in, sees 0 and sends ENDOVER, which stops the timer.
        count = 60;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                if (count > 0) {
                    msg.what = CHANGE;
                } else {
                    msg.what = ENDOVER;
                }
                count--;
                handler.sendMessage(msg);
            }
        };
        // The first tick fires immediately, then once per second.
        timer.schedule(timerTask, 0, 1000);
        // The voice-code link appears 10 seconds after the request, whatever mode the screen is in
        // by then.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tv_voiceNo.setVisibility(View.VISIBLE);
            }
        }, 10000);

    }

    private void getCode(String phone, int t) {
        if (!NetUtils.isNetworkConnected(this)) {
            showToast("网络未连接");
            return;
        }
        LoginPresenter loginPresenter = new LoginPresenter(this, this);
        loginPresenter.getPhoneCode(phone, t);
        // The dialog appears as soon as the request is sent, without waiting for the server
        // response.
        new MaterialDialog.Builder(this).title(R.string.voice_title)
                .content(R.string.voice_msg).positiveText(R.string.chat_utils_right).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code is ignored.
        switch (requestCode) {
            case REQUEST_CODE_SET_PWD:
                handleSetPwdResult(resultCode, data);
                break;
            case REQUEST_CODE_LOGIN_BY_PWD:
                handleLoginByPwdResult(resultCode, data);
                break;
            case REQUEST_CODE_MODIFY_PWD:
                handleModifyPwdResult(resultCode, data);
                break;
            case REQUEST_CODE_BIND_PHONE:
                handleBindPhoneResult(resultCode, data);
                break;
        }

    }

    private void handleBindPhoneResult(int resultCode, Intent data) {
        switch (resultCode) {
            case AccountBindActivity.RESULT_BIND_SUCCEED://成功
                setResult(RESPONSE_CODE_SUCCEED);
                finish();
                break;
        }
    }

    private void handleSetPwdResult(int resultCode, Intent data) {
        // Finishes with success whatever resultCode says, including when the setup screen was
        // simply closed.
        mDDLoginSDK.authorizeLoginSuccess();
        setResult(RESPONSE_CODE_SUCCEED);
        finish();

    }

    private void handleLoginByPwdResult(int resultCode, Intent data) {
        setResult(RESPONSE_CODE_SUCCEED);
        finish();
    }

    private void handleModifyPwdResult(int resultCode, Intent data) {
        switch (resultCode) {
            case PwdManagerActivity.RESPONSE_CODE_NEW_USER:
                switchLoginMode(MODE_QUICK_LOGIN);
                // Only a new-user result reacts: the screen switches to code login and pre-fills
                // the returned account. This result must come with data.
                String newAccount = data.getStringExtra("key_action_new_user_account");
                mPhoneEt.setText(newAccount);
                break;
        }

    }

    private void sure() {
        if (!NetUtils.isNetworkConnected(this)) {
            showToast("网络未连接");
            return;
        }

        // This dialog is closed by refreshLogin or by the regex failure in loginByPwd. The network
        // check above returns before it is shown.
        showForceWaitDialog(this, getResources().getString(R.string.landing));

        if (mCurrentMode == MODE_QUICK_LOGIN) {
            quickLogin();
        } else {
            loginByPwd();
        }
    }

    private void quickLogin() {
        String phone = mPhoneEt.getText().toString();
        String code = et_code.getText().toString();
        mDDLoginSDK.authorizeLogin(phone, code, this);
        quickLoginEvent();
    }

    private void authByWX() {
        // Disabled before the install check, so after a "not installed" toast the button stays
        // unclickable until the next onResume.
        mWXLoginLayout.setClickable(false);
		/* 微信账号登陆授权 */
        SendAuth.Req req = new SendAuth.Req();
        req.scope = WX_SCOPE_SNSAPI_USERINFO;
        req.state = WX_STATE_LOGIN;

        // registerApp must precede sendReq. The scope and state set above travel with the request.
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID",
                false);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(
                    getApplicationContext(),
                    R.string.not_installed_wechat,
                    Toast.LENGTH_LONG).show();
            return;
        }
        api.registerApp("YOUR_WX_APP_ID");
        api.sendReq(req);

        // Expects a local broadcast carrying error_code and code once the user returns from
        // WeChat.
        registerWXAuthReceiver();
    }

    private boolean isPwdMatchSpecification() {
        String pwd = mPwdEt.getText().toString();
        if (TextUtils.isEmpty(pwd)) {
            return false;
        } else {
            // Pattern.matches requires the whole password to match, not just a part of it.
            return Pattern.matches(PWD_REGEX, pwd);
        }
    }

    /**
     * 注册微信登录的广播接收器
     */
    private void registerWXAuthReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.sydenex.client.WX_AUTH");
        LocalBroadcastManager.getInstance(this).registerReceiver(mWXAuthBroadCastReceiver, intentFilter);
    }

    private void unRegisterWXAuthReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mWXAuthBroadCastReceiver);
    }

    private void authByWB() {
        // Disabled to block repeat taps. Only onResume turns it back on.
        mWBLoginLayout.setClickable(false);
		/* 新浪微博登陆授权 */
        ShareSDK.initSDK(this);
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        platform.SSOSetting(false);
        platform.setPlatformActionListener(mPlatformActionListener);
		/* authorize与showUser单独调用一个即可 */
        platform.authorize();

    }

    /**
     * Completion is forwarded to the Handler, so loginByWB reads the platform data and shows its
     * dialog on the main thread.
     */
    private final PlatformActionListener mPlatformActionListener = new PlatformActionListener() {

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
			/* do nothing */
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            Message msg = Message.obtain();
            msg.what = MSG_LOGIN_BY_WB;
            handler.sendMessage(msg);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            showToast(getString(R.string.cancel));
        }
    };

    private void loginByPwd() {
        // The regex is checked here and not in the button-enable logic. The wait dialog opened by
        // sure() must be closed on this early exit.
        if (!isPwdMatchSpecification()) {
            showToast(getString(R.string.pwd_not_valid));
            closeWaitDialog();
            return;
        }

        String phone = mPhoneEt.getText().toString();
        String pwd = mPwdEt.getText().toString();
        // Once the regex has passed, the password is non-empty, so in effect this guards only the
        // phone field. If it fails, the wait dialog stays up.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
            LoginPresenter loginPresenter = new LoginPresenter(this, this);
            loginPresenter.loginByPwd(phone, pwd);
            if (TextUtils.isEmpty(mLoginFrom)) {
                Statistics.onEvent(this, "PasswordLogin");
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("from", mLoginFrom);
                Statistics.onEvent(this, "PasswordLogin", map);
            }
        }
    }

    /**
     * Exchanges the WeChat auth code for a login. The result is expected back in refreshLogin
     * under its WeChat tag.
     */
    private void loginByWX(String code) {
        LoginPresenter loginPresenter = new LoginPresenter(this, this);
        loginPresenter.loginByWX(code);
    }

    private void loginByWB() {
        SinaUserInfo userInfoByWB = new SinaUserInfo();// 获取新浪微博账户信息
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        // All profile fields are read from the platform's stored data. The user icon fills both
        // the avatar and the profile URL.
        userInfoByWB.setUid(platform.getDb().getUserId());
        LogUtils.d(TAG, platform.getDb().getUserIcon());
        userInfoByWB.setAccessToken(platform.getDb().getToken());
        userInfoByWB.setAppKey("YOUR_WX_APP_ID");
        userInfoByWB.setAvatarLarge(platform.getDb().getUserIcon());
        userInfoByWB.setProfileUrl(platform.getDb().getUserIcon());
        userInfoByWB.setScreenName(platform.getDb().getUserName());
        // Opens its own wait dialog because this path does not go through sure().
        showWaitDialog(this);

        LoginPresenter loginPresenter = new LoginPresenter(this, this);
        loginPresenter.loginByWB(userInfoByWB);
    }

    /**
     * Unchecked cast: a wrong target type fails with ClassCastException at the assignment, not
     * inside this method.
     */
    private <E> E getView(int id) {
        return (E) findViewById(id);
    }

    /**
     * Keeps the view it watches so that afterTextChanged can switch on its id.
     */
    private class GenericTextWatcher implements TextWatcher {
        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {
            // et_phone has no break, so it falls into the shared case and changeSureBtnStatus runs
            // a second time, recomputing the same state.
            switch (view.getId()) {
                case R.id.et_phone:
                    changeCancelPhoneStatus();
                    changeGetCodeBtnStatus();
                    changeSureBtnStatus();
                case R.id.et_code:
                case R.id.et_login_pwd:
                    changeSureBtnStatus();
                    break;
            }
        }
    }

    private final BroadcastReceiver mWXAuthBroadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mWXLoginLayout.setClickable(true);
            // Assumes the broadcast carries extras. The WeChat result code decides the branch.
            int errCode = intent.getExtras().getInt("error_code");
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                String code = intent.getExtras().getString("code");
                LogUtils.d(TAG, "wx auth code received");
                loginByWX(code);
            } else if (errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {// 授权失败
                showToast(getString(R.string.cancel));
            }
            // Unregisters after the first broadcast, so each authByWX call handles exactly one
            // result.
            unRegisterWXAuthReceiver();
        }
    };
}
