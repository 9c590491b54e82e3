/*
 * Password login screen. The button reads the phone and password, returns early if either is
 * empty, and asks LoginByPwdPresenter to send them. The presenter answers through refreshView with
 * a ResultObject; the screen toasts the server message, on success hands the AccountInfo to
 * DDLoginSDK and sets the JPush tag to the account ID, then sets a result code and finishes. The
 * presenter is created lazily in setPresenter.
 */
package com.sydenex.client.loginsdk;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.AccountInfo;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 密码登录页面
 */
public class LoginByPwdActivity extends BaseActivity implements IBaseView,
        View.OnClickListener {

    private static final String TAG = "LoginByPwdActivity";
    private EditText mPhoneEt;
    private EditText mPwdEt;
    private Button mLoginBtn;
    private LinearLayout mPhoneLayout;
    private LinearLayout mPwdLayout;
    private LoginByPwdPresenter mPresenter;
    /**
     * Result codes set by refreshView just before the screen finishes.
     */
    public static final int RESPONSE_CODE_LOGIN_SUCCEED = 0;
    public static final int RESPONSE_CODE_LOGIN_FAILED = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_pwd_login);
        mPhoneLayout = getView(R.id.ll_pwd_login_phone);
        mPwdLayout = getView(R.id.ll_pwd_login_pwd_input);
        mPhoneEt = getView(R.id.et_pwd_login_phone);
        mPwdEt = getView(R.id.et_pwd_login_pwd_input);
        mLoginBtn = getView(R.id.btn_pwd_login);
        mLoginBtn.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    /**
     * Creates the presenter once and reuses it; getPresenter returns null until this has run.
     */
    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new LoginByPwdPresenter();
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
        showWaitDialog(getApplicationContext());
    }

    @Override
    public void hideLoadingDlg() {
        closeWaitDialog();
    }

    /**
     * Empty messages are skipped, so LoginByPwdPresenter.onFailure, which passes an empty string,
     * shows no toast.
     */
    @Override
    public void showErrInfo(String msg, String tag) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @Override
    public void hideErrInfo(String tag) {
    }

    @Override
    public void refreshView(Object result, String tag) {
    }

    /**
     * Runs for every result: the message is toasted and the activity finishes whether the login
     * succeeded or not.
     */
    @Override
    public void refreshView(ResultObject result, String tag) {
        showToast(result.getMessage());
        if (result.getSuccess()) {
            refreshAccountInfo(result);
            setResult(RESPONSE_CODE_LOGIN_SUCCEED);
        } else {
            setResult(RESPONSE_CODE_LOGIN_FAILED);
        }
        finish();
    }

    /**
     * Only an AccountInfo payload triggers the SDK success path. Any other payload leaves the
     * account untouched, although the success code is still set.
     */
    private void refreshAccountInfo(ResultObject result) {
        if (result != null) {
            Object object = result.getObject();
            if (object != null && object instanceof AccountInfo) {
                AccountInfo info = (AccountInfo) object;
                DDLoginSDK ddLoginSDK = DDLoginSDK.initDDSDK(getApplicationContext());
                ddLoginSDK.authorizeLoginSuccess(info);
                refreshJPushAccout(info);
            }
        }
    }

    // 以账号 ID 作为极光推送标签
    private void refreshJPushAccout(AccountInfo info) {
        // Sets the JPush tags to a one-element set holding the account ID; because the callback is
        // null, the outcome of tagging is never observed.
        if (info != null) {
            Set<String> userIds = new HashSet<>();
            userIds.add(info.getAccountId());
            JPushInterface.setTags(getApplicationContext(), userIds, null);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pwd_login:
                login();
                break;
        }
    }

    /**
     * An empty phone or password returns silently, without any message to the user.
     */
    private void login() {
        String phone = mPhoneEt.getText().toString();
        String pwd = mPwdEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            return;
        }
        // LoginByPwdPresenter signs the password before sending it.
        mPresenter.loginByPwd(phone, pwd);
    }

    /**
     * Unchecked cast; a wrong target type fails with ClassCastException where the result is
     * assigned.
     */
    private <E> E getView(int id) {
        return (E) findViewById(id);
    }


}
