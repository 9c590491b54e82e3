/*
 * Finishes a WeChat or Weibo login whose account has no phone yet: the user requests an SMS code,
 * then submits phone and code together with the third-party union id. Both requests share one
 * OnNetworkListener and are told apart by tag; the code request answers through onSuccess, and the
 * bind request, sent with a String result type, answers through onSuccessExt. A 60-second
 * CountDownTimer locks the get-code button and is reset whenever the code request fails. A
 * successful bind hands the parsed AccountInfo to DDLoginSDK and finishes with the bind-success
 * result code.
 */
package com.sydenex.client.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.R;
import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.NetworkUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 微信、微博登录后，账号还没有绑定手机号时，在这里输入手机号和短信验证码完成绑定并登录。
 * <p>
 * 启动参数：key_union_id（第三方账号的 unionId）、key_bind_type（1 微信，2 微博）、key_bind_code（微博绑定码）。
 * 绑定成功后保存登录信息，返回结果码 1。
 */
public class AccountBindActivity extends BaseActivity implements View.OnClickListener {

    /** 绑定成功的结果码 */
    public static final int RESULT_BIND_SUCCEED = 1;
    public static final int BIND_TYPE_WX = 1;
    public static final int BIND_TYPE_WB = 2;

    /**
     * Tags route each network answer back to the request that caused it.
     */
    private static final String TAG_GET_CODE = "tag_bind_get_code";
    private static final String TAG_BIND = "tag_bind_phone";
    /** 重新获取验证码的等待时间（毫秒） */
    private static final long CODE_WAIT_TIME = 60 * 1000;

    private String mUnionId;
    private String mBindCode;
    private int mBindType;

    private EditText mPhoneEt;
    private EditText mCodeEt;
    private Button mGetCodeBtn;
    private Button mBindBtn;
    private CountDownTimer mCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnionId = getIntent().getStringExtra("key_union_id");
        mBindCode = getIntent().getStringExtra("key_bind_code");
        // A missing bind type falls back to WeChat, so only an explicit 2 selects the Weibo path.
        mBindType = getIntent().getIntExtra("key_bind_type", BIND_TYPE_WX);
        initViews();
    }

    private void initViews() {
        initActionBar();
        if (getBaseActionBar() != null) {
            getBaseActionBar().setTitle(getString(R.string.account_bind_title));
        }
        setContentView(R.layout.activity_account_bind);
        mPhoneEt = (EditText) findViewById(R.id.et_bind_phone);
        mCodeEt = (EditText) findViewById(R.id.et_bind_code);
        mGetCodeBtn = (Button) findViewById(R.id.btn_bind_get_code);
        mGetCodeBtn.setOnClickListener(this);
        mBindBtn = (Button) findViewById(R.id.btn_bind);
        mBindBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mGetCodeBtn) {
            getPhoneCode();
        } else if (v == mBindBtn) {
            bindPhone();
        }
    }

    /**
     * 手机号为11位数字
     */
    private String getPhone() {
        String phone = mPhoneEt.getText().toString().trim();
        // Accepts exactly 11 digits after trimming, e.g. 12345678901 passes, while 1234567890 (10
        // digits) or a value containing a dash shows the toast and gives null.
        if (phone.length() != 11 || !TextUtils.isDigitsOnly(phone)) {
            showToast(getString(R.string.account_bind_phone_wrong));
            return null;
        }
        return phone;
    }

    private void getPhoneCode() {
        String phone = getPhone();
        if (phone == null) {
            return;
        }
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("phone", phone);
        param.put("type", 1);
        // The button is disabled before sending so a second tap cannot fire a duplicate request;
        // the countdown starts at once instead of waiting for the reply.
        mGetCodeBtn.setEnabled(false);
        NetworkUtils.asyncWithServer(this, ConstantUrls.GET_SHORT_PHONE_CODE, param, TAG_GET_CODE, mListener);
        startCodeTimer();
    }

    /**
     * 倒计时结束前不能再次获取验证码
     */
    private void startCodeTimer() {
        // Cancelling any running timer first keeps two countdowns from writing to the button at
        // the same time.
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
        }
        mCodeTimer = new CountDownTimer(CODE_WAIT_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left, rounded down: 59500 ms remaining displays 59.
                mGetCodeBtn.setText(getString(R.string.account_bind_code_wait, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                resetCodeButton();
            }
        };
        mCodeTimer.start();
    }

    private void resetCodeButton() {
        // Called both when the countdown ends and on failure; setting mCodeTimer to null lets
        // onDestroy skip a timer that is already finished.
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
            mCodeTimer = null;
        }
        mGetCodeBtn.setEnabled(true);
        mGetCodeBtn.setText(R.string.account_bind_get_code);
    }

    private void bindPhone() {
        String phone = getPhone();
        if (phone == null) {
            return;
        }
        String code = mCodeEt.getText().toString().trim();
        // Only emptiness is checked here; the server decides whether the code is right.
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.account_bind_code_hint));
            return;
        }
        HashMap<String, Object> param = new HashMap<String, Object>();
        param.put("unionId", mUnionId);
        param.put("phone", phone);
        param.put("identityCode", code);
        String url;
        // Weibo binding also sends the bind code passed in by the caller; any other type goes to
        // the WeChat endpoint.
        if (mBindType == BIND_TYPE_WB) {
            param.put("bindCode", mBindCode);
            url = ConstantUrls.URL_BIND_WB_ACCOUNT;
        } else {
            url = ConstantUrls.URL_BIND_WX_ACCOUNT;
        }
        showWaitDialog(this);
        // Stays disabled until handleBindResult or onFailure re-enables it, blocking double
        // submits.
        mBindBtn.setEnabled(false);
        // 账号信息按字符串返回，和第三方登录一样自己解析
        NetworkUtils.asyncWithServerExt(this, url, param, TAG_BIND, mListener, String.class);
    }

    /**
     * 绑定成功：保存登录信息，返回登录页
     */
    private void handleBindResult(ResultObject result) {
        closeWaitDialog();
        // Re-enabled before the outcome is checked, so every failure path leaves the form usable
        // for a retry.
        mBindBtn.setEnabled(true);
        if (result == null || !result.getSuccess()) {
            showToast(result == null ? getString(R.string.account_bind_failed) : result.getMessage());
            return;
        }
        AccountInfo accountInfo = null;
        Object object = result.getObject();
        if (object != null) {
            try {
                // The body arrives as text, so it is parsed into AccountInfo here; malformed JSON
                // leaves accountInfo null and falls through to the failure toast.
                accountInfo = new Gson().fromJson(object.toString(), AccountInfo.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        if (accountInfo == null) {
            showToast(getString(R.string.account_bind_failed));
            return;
        }
        DDLoginSDK.initDDSDK(this).authorizeLoginSuccess(accountInfo);
        // setResult comes before finish so the caller receives the bind-success code.
        setResult(RESULT_BIND_SUCCEED);
        finish();
    }

    /**
     * 网络回调在工作线程，界面操作放回主线程
     */
    private OnNetworkListener mListener = new OnNetworkListener() {
        @Override
        public void onSuccess(final String body, final String tag) {
            // 验证码只看是否发送成功，失败时允许马上重新获取
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject json = JSON.parseObject(body);
                        if (json != null && json.getIntValue("code") != Constant.RESULT_OK) {
                            showToast(json.getString("message"));
                            resetCodeButton();
                        }
                    } catch (Exception e) {
                        resetCodeButton();
                    }
                }
            });
        }

        @Override
        public void onSuccessExt(final ResultObject result, final String tag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the bind tag is handled here; other extended replies are ignored.
                    if (TAG_BIND.equals(tag)) {
                        handleBindResult(result);
                    }
                }
            });
        }

        @Override
        public void onFailure(final String tag) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast(getString(R.string.account_bind_network_failed));
                    // A failed bind restores the form; any other failed request is treated as the
                    // code request and unlocks its button.
                    if (TAG_BIND.equals(tag)) {
                        closeWaitDialog();
                        mBindBtn.setEnabled(true);
                    } else {
                        resetCodeButton();
                    }
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick no longer updates the button after the screen is gone.
        if (mCodeTimer != null) {
            mCodeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 这个页面不使用 presenter 和 base view
     */
    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }
}
