/*
 * Registration screen that inflates its layout, wires a single register button and hands the click
 * to UserRegisterPresenter. It acts as its own base view and lazily creates the presenter. The
 * presenter reports back through the IBaseView callbacks: the loading dialog, error toasts and
 * refreshView.
 */
package com.sydenex.client.account.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.sydenex.client.R;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements IBaseView, View.OnClickListener {

    private static final String TAG = "RegisterActivity";

    /**
     * Assigned only in setPresenter; onClick dereferences it, so setPresenter must have run before
     * the first click.
     */
    private UserRegisterPresenter mPresenter;

    private Button mRegisterBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        initData();
    }

    private void initView() {
        setContentView(R.layout.activity_register);

        mRegisterBtn = getView(R.id.btn_register);
        mRegisterBtn.setOnClickListener(this);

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
     * Creates the presenter on the first call and returns that same instance afterwards, so
     * getPresenter and onClick share it.
     */
    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new UserRegisterPresenter();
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


    /**
     * The unchecked cast lets callers assign findViewById results directly, with E inferred from
     * the assignment target, so a wrong view type surfaces as a ClassCastException at that
     * assignment.
     */
    private <E> E getView(int id) {
        return (E) findViewById(id);
    }

    @Override
    public void showLoadingDlg() {
        showWaitDialog(getApplicationContext());

    }

    @Override
    public void hideLoadingDlg() {
        closeWaitDialog();
    }

    @Override
    public void showErrInfo(final String message, final String tag) {
        // The presenter's onFailure passes an empty message, so a failed request shows no toast
        // here.
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public void refreshView(Object result, String tag) {

    }


    @Override
    public void refreshView(ResultObject result, String tag) {

    }


    @Override
    public void onClick(View v) {
        // Every click sends the same literal phone, password, source value 1 and identity code,
        // whatever is on screen.
        mPresenter.register("13800000000", "123456", 1, "123456");


    }
}
