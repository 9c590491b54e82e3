/*
 * Drives one screen that sets or changes the account password, in one of three modes chosen by a
 * flag in the launching intent. onCreate wires views, prefills a saved phone number, reads the
 * mode and shows the matching fields. Text watchers enable the get-code and submit buttons as
 * input changes. Requesting a code starts a 60-step countdown on a Timer, relayed to the UI thread
 * through mHandler, and registers an SMS observer that copies a code from the newest inbox message
 * into the code field. Submitting checks the network and the password pattern, then calls the
 * presenter; refreshView routes the presenter's results by tag, and those handlers set an activity
 * result and finish.
 */
package com.sydenex.client.account;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenex.client.R;
import com.sydenex.client.common.consts.Constant;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.NetUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * 设置密码，修改密码
 *
 */
public class PwdManagerActivity extends BaseActivity implements IBaseView, View.OnClickListener {

    private static final String TAG = "PwdManagerActivity";
    /**
     * Length check used only to enable the submit button; the full rule in PWD_REGEX is applied
     * later in submit.
     */
    private static final int PWD_INPUT_MIN_LIMIT = 6;
    /**
     * Minimum code length; checkCodeInputValid uses >=, so longer codes also pass.
     */
    private static final int CODE_INPUT_LIMIT = 6;
    private static final int TOTAL_WAIT_TIME = 1000 * 60;
    private static final int MSG_END = 0;
    /**
     * Message type whose obj holds the remaining seconds of the get-code countdown as an Integer.
     */
    private static final int MSG_CHANGE = 1;
    private static final int PERIOD_TIMER = 1000; // 1 s
    /**
     * Values expected under KEY_PWD_MANAGE_TYPE; they pick the visible fields, the submit route
     * and whether the submit button is moved above the keyboard.
     */
    public static final String FLAG_SET_PWD_FROM_LOGIN = "flag_set_pwd_from_login";
    public static final String FLAG_SET_PWD_FROM_SETTING = "flag_set_pwd_from_setting";
    public static final String FLAG_MODIFY_PWD = "flag_modify_pwd";

    /**
     * 密码规则
     * 长度为6-20位的大小写英文字母、数字、以及特殊字符（! # $ % ^ & * . ~ _ @ , ），其中大小写字母区分大小写。
     */
    private static final String PWD_REGEX = "^[A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~\\_\\@\\,]{6,20}$";

    /**
     * bundle里面的key值
     */
    public static final String KEY_ACTION_NEW_USER_ACCOUNT = "key_action_new_user_account";
    /**
     * bundle 里面的flag
     */
    public static final String KEY_PWD_MANAGE_TYPE = "key_pwd_MANAGE_type";

    /**
     * Intent extra read only to tag the submit and skip statistics events.
     */
    public static final String KEY_FROM = "from";

    /**
     * begin
     * 返回码，返回给Activity
     */
    public static final int RESPONSE_CODE_SUCCEED = 1; // 操作成功
    public static final int RESPONSE_CODE_FAIL = 2; // 操作失败
    public static final int RESPONSE_CODE_CANCEL = 3; // 操作中止
    public static final int RESPONSE_CODE_NEW_USER = 4; // 新用户
    // end

    private LinearLayout mPhoneLayout;
    private LinearLayout mPwdLayout;
    private LinearLayout mCodeLayout;
    private Button mSubmitBtn;
    private ImageView mBackIv;
    private TextView mTitleTv;
    private TextView mSetPwdHintTv;
    private TextView mJumpTv;
    private ImageView mFirstLineIv;
    private ImageView mSecondLineIv;
    private ImageView mThirdLineIv;
    private Button mGetCodeBtn;

    private EditText mPhoneEt;

    private EditText mCodeEt;

    private EditText mPwdEt;
    private ImageView mCancelPhoneIV;
    private ImageView mCancelPwdIv;

    /**
     * Set by parseIntent and read by showViewByFlag, submit, reLayoutSubmitBtn and
     * afterPwdTextChange.
     */
    private String mCurPwdManageFlag;

    private PwdManagePresenter mPresenter;

    /**
     * True from a code request until the countdown reaches 0; while set, phone edits do not
     * re-enable the get-code button.
     */
    private boolean mIsWaitCode = false;
    /**
     * Both are replaced on every code request and cancelled when the countdown ends or the
     * activity is destroyed.
     */
    private TimerTask mUpdateWaitTimeTimer;
    private Timer mTimer;

    // 手机短信收件箱观察者
    private final ContentObserver mSmsObserver = new ContentObserver(new Handler()) {

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Cursor cursor = PwdManagerActivity.this.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{"body"}, "type=?", new String[]{"1"}, "date desc limit 1");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(0);
                cursor.close();
                ArrayList<String> list = Utils.matchingPwdCode(body);
                if (list != null && list.size() > 0) {
                    // Setting the text fires the code field's TextWatcher, so a filled-in code can
                    // enable the submit button.
                    mCodeEt.setText(list.get(0));
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData because the watchers it attaches react to the phone
        // prefill. parseIntent must precede showViewByFlag, which switches on the flag.
        initView();
        initData();
        parseIntent();
        showViewByFlag();
    }

    /**
     * 解决软键盘遮盖按钮
     */
    private void addOnLayoutListener() {
        final Window mRootWindow;
        final View mRootView;
        mRootWindow = getWindow();
        mRootView = mRootWindow.getDecorView().findViewById(android.R.id.content);
        // Fires on every layout pass, including those caused by the soft keyboard opening or
        // closing.
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                reLayoutSubmitBtn();
            }
        });
    }

    /**
     * 解决软键盘遮盖按钮
     */
    private void reLayoutSubmitBtn() {
        if (FLAG_SET_PWD_FROM_LOGIN.equals(mCurPwdManageFlag)) {
            Rect r = new Rect();
            View view = getWindow().getDecorView().findViewById(android.R.id.content);
            // The gap is the root view height minus the visible frame height. For example, 1800 vs
            // 1800 gives 0 and the button is restored, 1800 vs 1000 gives 800 and it is lifted,
            // and 1800 vs 1750 gives 50 and nothing changes.
            view.getWindowVisibleDisplayFrame(r);

            // 高度差较大（键盘弹出）或很小（键盘隐藏）时才调整
            if ((view.getHeight() - r.height()) >= 150 || (view.getHeight() - r.height()) <= 10) {
                // 回退，键盘隐藏
                if (view.getHeight() == r.height()) {
                    // 显示按钮
                    onHide();
                    // 输入，键盘弹出
                } else if (view.getHeight() - r.height() > 0) {
                    onShow(r);
                }
            }
        }
    }

    private void onHide() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mSubmitBtn.getLayoutParams(); //取提交按钮当前的布局参数

        // setLayoutParams requests a new layout, which fires onGlobalLayout again, so this guard
        // stops repeated resets.
        if (linearParams.topMargin == Utils.dip2px(this, 43)) return; // already there: no new layout pass
        linearParams.topMargin = Utils.dip2px(this, 43);// 恢复按钮的上边距
        mSubmitBtn.setLayoutParams(linearParams); //使设置好的布局参数应用到提交按钮
    }

    private void onShow(Rect r) {
        // The button is moved only if its bottom is below the visible height. For example, y 900
        // plus height 120 against a visible height of 800 gives up = 220.
        if (mSubmitBtn.getY() + mSubmitBtn.getHeight() > r.height()) {
            int up = (int) mSubmitBtn.getY() + mSubmitBtn.getHeight() - r.height();
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mSubmitBtn.getLayoutParams(); //取提交按钮当前的布局参数
            int marginTop = linearParams.topMargin;
            // The margin is clamped at 0. A 129px margin with up = 220 becomes 0, while a 300px
            // margin becomes 80, so the button can still stay partly hidden.
            if (marginTop < up) {
                marginTop = 0;
            } else {
                marginTop -= up;
            }
            linearParams.topMargin = marginTop;// 上移按钮，避免被键盘遮盖
            mSubmitBtn.setLayoutParams(linearParams); //使设置好的布局参数应用到提交按钮
        }
    }

    /**
     * 解析Intent
     */
    private void parseIntent() {
        // The intent must carry this extra, since showViewByFlag and submit switch on it and
        // switching on a null String throws NullPointerException.
        mCurPwdManageFlag = this.getIntent().getStringExtra(KEY_PWD_MANAGE_TYPE);
    }

    /**
     * 初始视图
     */
    private void initView() {
        setContentView(R.layout.activity_manager_pwd);
        mPhoneLayout = getView(R.id.ll_pwd_manager_phone);
        mPwdLayout = getView(R.id.ll_pwd_manager_pwd_input);
        mCodeLayout = getView(R.id.ll_pwd_manager_code);
        mPhoneEt = getView(R.id.et_pwd_manager_phone);
        mCodeEt = getView(R.id.et_pwd_manager_code);
        mPwdEt = getView(R.id.et_pwd_manager_pwd_input);
        mBackIv = getView(R.id.iv_manage_pwd_back);
        mTitleTv = getView(R.id.tv_manage_pwd_title);
        mJumpTv = getView(R.id.tv_manage_pwd_jump);
        mSetPwdHintTv = getView(R.id.tv_manage_pwd_set_pwd_hint);
        mFirstLineIv = getView(R.id.iv_manage_pwd_first_line);
        mSecondLineIv = getView(R.id.iv_manage_pwd_second_line);
        mThirdLineIv = getView(R.id.iv_manage_pwd_third_line);
        mSubmitBtn = getView(R.id.btn_pwd_manager_submit);
        mGetCodeBtn = getView(R.id.btn_pwd_manager_get_code);
        mCancelPhoneIV = getView(R.id.iv_pwd_manager_phone_cancel);
        mCancelPwdIv = getView(R.id.iv_pwd_manager_pwd_input_cancel);
        mSubmitBtn.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mJumpTv.setOnClickListener(this);
        mGetCodeBtn.setOnClickListener(this);
        mCancelPhoneIV.setOnClickListener(this);
        mCancelPwdIv.setOnClickListener(this);
        // All three fields share one watcher class, which dispatches on the view id it was built
        // with.
        mPhoneEt.addTextChangedListener(new GenericTextWatcher(mPhoneEt));
        mCodeEt.addTextChangedListener(new GenericTextWatcher(mCodeEt));
        mPwdEt.addTextChangedListener(new GenericTextWatcher(mPwdEt));
        addOnLayoutListener();
    }

    /**
     * 根据操作类型，展示对应视图
     */
    private void showViewByFlag() {
        // An unknown flag leaves the layout as inflated.
        switch (mCurPwdManageFlag) {
            case FLAG_SET_PWD_FROM_LOGIN:
                showSetPwdView();
                break;
            case FLAG_MODIFY_PWD:
                showModifyPwdView();
                break;
            case FLAG_SET_PWD_FROM_SETTING:
                showConfigurePwdFromSettingView();
                break;
            default:
                break;
        }
    }

    /**
     * 显示登录页面设置密码
     */
    private void showSetPwdView() {
        mSetPwdHintTv.setVisibility(View.VISIBLE);

        mPhoneLayout.setVisibility(View.GONE);
        mFirstLineIv.setVisibility(View.GONE);
        mCodeLayout.setVisibility(View.GONE);
        mSecondLineIv.setVisibility(View.GONE);

        // Login mode shows only the password field, masked, plus the skip link; phone and code are
        // never read in this mode.
        mPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mJumpTv.setVisibility(View.VISIBLE);
    }

    /**
     * 显示修改密码的页面
     */
    private void showModifyPwdView() {
        mSetPwdHintTv.setVisibility(View.GONE);
        mPhoneLayout.setVisibility(View.VISIBLE);
        mFirstLineIv.setVisibility(View.VISIBLE);
        mCodeLayout.setVisibility(View.VISIBLE);
        mSecondLineIv.setVisibility(View.VISIBLE);
        // Plain-text input, so the new password is visible while typing.
        mPwdEt.setInputType(InputType.TYPE_CLASS_TEXT);
        mJumpTv.setVisibility(View.GONE);
    }

    /**
     * 设置页面配置密码，修改密码等
     */
    private void showConfigurePwdFromSettingView() {
        // Same layout as showModifyPwdView; the two modes also submit the same request.
        mSetPwdHintTv.setVisibility(View.GONE);
        mPhoneLayout.setVisibility(View.VISIBLE);
        mFirstLineIv.setVisibility(View.VISIBLE);
        mCodeLayout.setVisibility(View.VISIBLE);
        mSecondLineIv.setVisibility(View.VISIBLE);
        mPwdEt.setInputType(InputType.TYPE_CLASS_TEXT);
        mJumpTv.setVisibility(View.GONE);
    }

    /**
     * 初始数据
     */
    private void initData() {
        SharedPreferenceManager sp = SharedPreferenceManager.getInstance(this);
        String account = sp.getPhone();
        // A saved phone is shown and locked, and its clear icon is hidden. The setText call also
        // runs afterPhoneTextChange.
        if (!TextUtils.isEmpty(account)) {
            mPhoneEt.setText(account);
            mPhoneEt.setEnabled(false);
            mCancelPhoneIV.setVisibility(View.GONE);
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
        // Created lazily, so getPresenter returns null until setPresenter has been called.
        if (mPresenter == null) {
            mPresenter = new PwdManagePresenter();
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
        // The dialog is created from the application context, while the submit paths call
        // showWaitDialog with the activity.
        showWaitDialog(getApplicationContext());
    }

    @Override
    public void hideLoadingDlg() {
        closeWaitDialog();
    }

    @Override
    public void showErrInfo(String message, String tag) {
        if (!TextUtils.isEmpty(message)) {
            showLongToast(message);
        }
    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public void refreshView(Object data, String tag) {
    }

    @Override
    public void refreshView(ResultObject resultObject, String tag) {
        // Tags from the presenter decide which handler runs; unknown tags are ignored.
        switch (tag) {
            case "tag_pwd_set":
                handleSetPwdResult(resultObject);
                break;
            case "tag_pwd_modify":
                handleModifyPwdResult(resultObject);
                break;
            case "tag_get_phone_code":
                handleGetCodeResult(resultObject);
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码的结果
     *
     * @param resultObject
     */
    private void handleGetCodeResult(ResultObject resultObject) {
        // Only shows the message, and the countdown keeps running whether or not the request
        // succeeded.
        if (resultObject != null) {
            showLongToast(resultObject.getMessage());
        }
    }

    /**
     * 登陆过程中设置密码结果
     *
     * @param resultObject
     */
    private void handleSetPwdResult(ResultObject resultObject) {
        // Every branch finishes: a null result or a non-OK code returns RESPONSE_CODE_FAIL.
        hideLoadingDlg();
        if (resultObject == null) {// fail
            setResult(RESPONSE_CODE_FAIL);
            finish();
        } else {
            showLongToast(resultObject.getMessage());
            if (resultObject.getCode() == Constant.RESULT_OK) { // succeed
                setResult(RESPONSE_CODE_SUCCEED);
                SharedPreferenceManager sp = SharedPreferenceManager.getInstance(this);
                // Records locally that the account now has a password before returning
                // RESPONSE_CODE_SUCCEED.
                sp.setHasPwd(1);
                finish();
            } else {
                setResult(RESPONSE_CODE_FAIL);
                finish();
            }
        }
    }

    /**
     * 修改密码的结果
     *
     * @param resultObject
     */
    private void handleModifyPwdResult(ResultObject resultObject) {
        closeWaitDialog();
        if (resultObject == null) {
            setResult(RESPONSE_CODE_FAIL);
            finish();
        } else {
            // OK sets the password flag and returns success. Code 214038 returns
            // RESPONSE_CODE_NEW_USER with the typed phone. Any other code only shows the message
            // and leaves the screen open.
            showLongToast(resultObject.getMessage());
            if (Constant.RESULT_OK == resultObject.getCode()) {
                setResult(RESPONSE_CODE_SUCCEED);
                SharedPreferenceManager sp = SharedPreferenceManager.getInstance(this);
                sp.setHasPwd(1);
                finish();
            } else if (214038 == resultObject.getCode()) {
                String account = mPhoneEt.getText().toString();
                Intent actionNewUser = new Intent();
                actionNewUser.putExtra(KEY_ACTION_NEW_USER_ACCOUNT, account);
                setResult(RESPONSE_CODE_NEW_USER, actionNewUser);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_manage_pwd_back: // 返回键的点击事件
                setResult(RESPONSE_CODE_CANCEL);
                finish();
                break;
            case R.id.tv_manage_pwd_jump: // 跳过按钮
                // No setResult here, so the caller receives Android's default RESULT_CANCELED
                // rather than RESPONSE_CODE_CANCEL.
                onSkipEvent();
                finish();
                break;
            case R.id.iv_pwd_manager_phone_cancel:
                mPhoneEt.setText("");
                break;
            case R.id.btn_pwd_manager_get_code:
                Statistics.onEvent(this, "GetCode");
                getCode();
                break;
            case R.id.iv_pwd_manager_pwd_input_cancel:
                mPwdEt.setText("");
                break;
            case R.id.btn_pwd_manager_submit:
                // The statistics event is logged before validation, so it counts taps, not
                // successful submissions.
                onSubmitEvent();
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * 配置密码,页面和修改密码页面的提交事件
     */
    private void onSubmitEvent() {
        // An empty or missing KEY_FROM logs the event without parameters.
        String from = getIntent().getStringExtra(KEY_FROM);
        if (TextUtils.isEmpty(from)) {
            Statistics.onEvent(this, "submit");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(KEY_FROM, from);
            Statistics.onEvent(this, "submit", params);
        }

    }

    /**
     * 配置密码,页面和修改密码页面的跳过事件
     */
    private void onSkipEvent() {
        String from = getIntent().getStringExtra(KEY_FROM);
        if (TextUtils.isEmpty(from)) {
            Statistics.onEvent(this, "skip");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(KEY_FROM, from);
            Statistics.onEvent(this, "skip", params);
        }
    }

    /**
     * 提交信息
     */
    private void submit() {
        //  检查网络
        if (!NetUtils.isNetworkConnected(this)) {
            // The network is checked first, so with no connection the password rule is never
            // evaluated. Example: "abc 123" has 7 characters and enables submit, but the space
            // fails PWD_REGEX and shows pwd_not_valid.
            showToast(getString(R.string.network_not_connected));
        } else if (!isPwdMatchSpecification()) {
            showToast(getString(R.string.pwd_not_valid));
        } else {
            switch (mCurPwdManageFlag) {
                case FLAG_SET_PWD_FROM_LOGIN:
                    setPwdFromLogin();
                    break;
                case FLAG_SET_PWD_FROM_SETTING:
                    setPwdFromSetting();
                    break;
                case FLAG_MODIFY_PWD:
                    modifyPwd();
                    break;
                default:
                    break;
            }
        }


    }

    /**
     * 页面配置密码
     */
    private void setPwdFromLogin() {
        String pwdNew = mPwdEt.getText().toString();
        if (!TextUtils.isEmpty(pwdNew)) {
            // The new password is passed as both arguments; empty input sends nothing and shows no
            // dialog.
            mPresenter.setPwd(pwdNew, pwdNew);
            showWaitDialog(this);
        }
    }

    /**
     * 页面修改密码
     */
    private void setPwdFromSetting() {
        String pwdNew = mPwdEt.getText().toString();
        String phone = mPhoneEt.getText().toString();
        String code = mCodeEt.getText().toString();
        if (!TextUtils.isEmpty(pwdNew) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            // All three fields must be non-empty, otherwise the tap silently does nothing.
            mPresenter.modifyPwd(phone, pwdNew, code);
            showWaitDialog(this);
        }
    }

    /**
     * 修改密码
     */
    private void modifyPwd() {
        // Modify and set-from-setting send the same presenter request.
        setPwdFromSetting();
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        //  检查网络
        if (!NetUtils.isNetworkConnected(this)) {
            showToast(getString(R.string.network_not_connected));
        } else {
            // 获取验证码
            String phone = mPhoneEt.getText().toString();
            // The get-code button is enabled only while checkPhoneInputValid holds, so the phone
            // sent here normally passes Utils.isMobileNum.
            mPresenter.getPhoneCode(phone, 0);
            // 注册短信观察者
            registerSMSContentObserver();
            // 控制发送按钮
            if (mTimer != null) {
                // A cancelled Timer cannot be reused, so a new one is built on each request and
                // two countdowns never run at once.
                mTimer.cancel();
            }
            mTimer = new Timer();
            mUpdateWaitTimeTimer = new UpdateWaitTimeTimerTask();
            // The first tick runs at once, then one per second.
            mTimer.schedule(mUpdateWaitTimeTimer, 0, PERIOD_TIMER);
            mGetCodeBtn.setEnabled(false);
            mIsWaitCode = true;
        }
    }

    /**
     * 注册短信观察者
     */
    private void registerSMSContentObserver() {
        // 获取ContentResolver对象
        ContentResolver resolver = getContentResolver();
        // 对所有短信的变化进行监听
        resolver.registerContentObserver(Uri.parse("content://sms"), true, mSmsObserver);
    }

    private void unRegisterSMSContentObserver() {
        ContentResolver resolver = getContentResolver();
        resolver.unregisterContentObserver(mSmsObserver);
    }

    /**
     * Runs on the Timer's background thread and never touches views; it only posts the current
     * count to mHandler.
     */
    class UpdateWaitTimeTimerTask extends TimerTask {

        private int count = 60;

        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = MSG_CHANGE;
            // The values sent are 60, 59, and down to 0; the 0 at about 60 s ends the countdown in
            // handleChangeMsg.
            message.obj = count;
            count--;
            mHandler.sendMessage(message);
        }
    }

    private void afterPhoneTextChange() {
        String phone = mPhoneEt.getText().toString();
        // The clear icon is shown only while the phone field has text.
        mCancelPhoneIV.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        if (!mIsWaitCode) {
            mGetCodeBtn.setEnabled(checkPhoneInputValid());
        }
        // Submit needs all three checks here, even in login mode, where afterPwdTextChange later
        // checks only the password.
        mSubmitBtn.setEnabled(checkPwdInputValid() && checkCodeInputValid() && checkPhoneInputValid());
    }

    private void afterCodeTextChange() {
        mSubmitBtn.setEnabled(checkPwdInputValid() && checkCodeInputValid() && checkPhoneInputValid());
    }

    private void afterPwdTextChange() {
        // In login mode, phone and code are hidden, so only the password length gates submit.
        if (FLAG_SET_PWD_FROM_LOGIN.equals(mCurPwdManageFlag)) {
            LogUtils.d(TAG, "mcur");
            mSubmitBtn.setEnabled(checkPwdInputValid());
        } else {
            mSubmitBtn.setEnabled(checkPwdInputValid() && checkCodeInputValid() && checkPhoneInputValid());
        }
    }


    private boolean checkPhoneInputValid() {
        String phone = mPhoneEt.getText().toString();
        return Utils.isMobileNum(phone);
    }

    private boolean checkCodeInputValid() {
        String code = mCodeEt.getText().toString();
        // Counts characters, not digits, so any 6 characters enable submit.
        return code != null && code.length() >= CODE_INPUT_LIMIT;
    }

    private boolean checkPwdInputValid() {
        String pwd = mPwdEt.getText().toString();
        return pwd != null && pwd.length() >= PWD_INPUT_MIN_LIMIT;
    }

    private boolean isPwdMatchSpecification() {
        String pwd = mPwdEt.getText().toString();
        // Pattern.matches requires the whole string to match: 6 to 20 characters, all drawn from
        // the listed set.
        return !TextUtils.isEmpty(pwd) && Pattern.matches(PWD_REGEX, pwd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling both the task and the Timer stops further countdown messages after the screen
        // closes.
        unRegisterSMSContentObserver();
        if (mUpdateWaitTimeTimer != null) {
            mUpdateWaitTimeTimer.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }

    }

    /**
     * Unchecked cast: the type of the receiving variable must match the view class in the layout,
     * or the assignment throws ClassCastException.
     */
    private <E> E getView(int resId) {
        return (E) PwdManagerActivity.this.findViewById(resId);
    }

    private void handleChangeMsg(Message msg) {
        // obj is the Integer boxed by the timer task.
        int count = (int) msg.obj;
        if (count > 0) {
            mGetCodeBtn.setText(count + "秒后重发");
        } else {
            // At 0, the label resets, both timers stop, and the button is re-enabled whatever the
            // phone field holds.
            mGetCodeBtn.setText(R.string.re_acquisition);
            if (mUpdateWaitTimeTimer != null) {
                mUpdateWaitTimeTimer.cancel();
            }
            if (mTimer != null) {
                mTimer.cancel();
            }
            mGetCodeBtn.setEnabled(true);
            mIsWaitCode = false;
        }
    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may update
     * views.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_END:
                    break;
                case MSG_CHANGE:
                    handleChangeMsg(msg);
                    break;
                default:
                    break;
            }
        }
    };


    private class GenericTextWatcher implements TextWatcher {

        private View view;

        private GenericTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The id of the watched view picks the handler, so one class serves all three fields.
            switch (view.getId()) {
                case R.id.et_pwd_manager_phone:
                    afterPhoneTextChange();
                    break;
                case R.id.et_pwd_manager_code:
                    afterCodeTextChange();
                    break;
                case R.id.et_pwd_manager_pwd_input:
                    afterPwdTextChange();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only logs a statistics event; the back key is still handled by the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Statistics.onEvent(this, "wulireturn");
        }
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void showToast(String msg) {
        if (!StringUtils.isNull(msg)) {
            // Messages rejected by StringUtils.isNull are dropped. Others use the custom toast
            // layout, centred horizontally 80dp above the bottom.
            Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
            View v = LayoutInflater.from(this).inflate(R.layout.toast, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_toast);
            tv.setText(msg);
            toast.setView(v);
            toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                    Utils.dip2px(this, 80));
            toast.show();
        }
    }

}
