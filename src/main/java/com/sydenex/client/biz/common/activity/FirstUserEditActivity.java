/*
 * Collects a first-time user's profile (name, age, gender, industry and recommend code) and sends
 * it through UserEditPresenter. The intent may prefill the name and a recommend code; a supplied
 * code is shown read-only, and otherwise an editable field is shown. The industry is picked on a
 * WheelView inside the rl_hidden panel: onChanged tracks the wheel position and the confirm button
 * fixes the choice. save reads the form and the account data from DDLoginSDK. The IBaseView's
 * refreshView then stores the name, gender and code and closes the screen when the result code is
 * Constant.RESULT_OK.
 */
package com.sydenex.client.biz.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.presenter.UserEditPresenter;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.adapter.ArrayWheelAdapter1;
import com.sydenex.client.oldbiz.listener.OnWheelChangedListener;
import com.sydenex.client.oldbiz.widget.WheelView;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.Arrays;
import java.util.HashMap;

public class FirstUserEditActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener {

    private TextView tv_save, tv_user_industry, tv_title_cancle, tv_title_sure, tv_cancel, tv_recommendCode;
    private ImageView iv_sexual;
    private RelativeLayout rl_hidden, rl_user_industry;
    private WheelView wv_industry;
    private EditText et_name, et_recommendCode, et_age;
    /**
     * Wheel position of the industry being picked. It is -1 until the picker panel is first
     * opened, which resets it to 0.
     */
    private int industry_index = -1;
    private String[] industryArrayString = null;
    /**
     * industry stays null until the picker's confirm button is pressed, and save turns it into the
     * number it sends.
     */
    private String name, age, industry, recommendCode;
    protected DDLoginSDK mDDLoginSDK;
    private UserEditPresenter mPresenter;
    private IBaseView mIView;
    private int sexualType = 1;   //1为男,2为女

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_user_edit);
        initData();
        initView();
    }

    @Override
    public IBaseView setBaseView() {
        if (mIView == null) {
            mIView = new IBaseView() {
                @Override
                public void showLoadingDlg() {
                    showWaitProgress(FirstUserEditActivity.this);
                }

                @Override
                public void hideLoadingDlg() {
                    closeWaitProgress();
                }

                @Override
                public void showErrInfo(String errInfo, String tag) {
                }

                @Override
                public void hideErrInfo(String tag) {

                }

                @Override
                public void refreshView(Object result, String tag) {

                }

                @Override
                public void refreshView(ResultObject result, String tag) {
                    // Local storage and the login SDK are updated, and the screen is finished,
                    // only on RESULT_OK. The message is toasted in every case. The name stored is
                    // the one save last read from the form.
                    if (result.getCode() == Constant.RESULT_OK) {
                        SharedPreferenceManager.getInstance(getApplicationContext()).setUserName(name);

                        mDDLoginSDK.setGender(sexualType);

                        mDDLoginSDK.setName(name);

                        // An empty code is not written, so any code already in
                        // SharedPreferenceManager is left unchanged.
                        if (!TextUtils.isEmpty(recommendCode)) {
                            SharedPreferenceManager.getInstance(FirstUserEditActivity.this).setRecommendCode(recommendCode);
                        }
                        LogUtils.i("LB", name);
                        FirstUserEditActivity.this.finish();
                    }
                    showToast(result.getMessage());
                }
            };
        }
        return mIView;
    }

    @Override
    public IBaseView getBaseView() {
        // Both getters build their object lazily, so neither returns null.
        return mIView == null ? setBaseView() : mIView;
    }

    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new UserEditPresenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter == null ? setPresenter() : mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    private void initData() {
        Intent intent = getIntent();
        name = intent.getStringExtra("userName");
        recommendCode = intent.getStringExtra("recommendCode");
        industryArrayString = this.getResources().getStringArray(R.array.industry_array);
        // DDLoginSDK supplies the account id and phone used in save, and receives the new gender
        // and name after a successful save.
        mDDLoginSDK = DDLoginSDK.initDDSDK(this);
    }

    private void initView() {
        rl_hidden = (RelativeLayout) this.findViewById(R.id.rl_hidden);
        rl_user_industry = (RelativeLayout) this.findViewById(R.id.rl_user_industry);

        tv_title_cancle = (TextView) this.findViewById(R.id.tv_title_cancle);
        tv_title_sure = (TextView) this.findViewById(R.id.tv_title_sure);

        tv_user_industry = (TextView) this.findViewById(R.id.tv_user_industry);
        tv_cancel = (TextView) this.findViewById(R.id.tv_cancel);
        tv_save = (TextView) this.findViewById(R.id.tv_save);

        iv_sexual = (ImageView) this.findViewById(R.id.iv_sexual);

        wv_industry = (WheelView) this.findViewById(R.id.look_industry);

        et_name = (EditText) this.findViewById(R.id.et_name);
        et_age = (EditText) this.findViewById(R.id.et_age);
        et_recommendCode = (EditText) this.findViewById(R.id.et_recommendCode);
        tv_recommendCode = (TextView) this.findViewById(R.id.tv_recommendCode);
        if (!TextUtils.isEmpty(name)) {
            et_name.setText(name);
        }
        // A code passed in the intent is fixed: it is shown as text and the edit field is hidden.
        // save reads whichever of the two is visible.
        if (StringUtils.isEmptyString(recommendCode)) {
            tv_recommendCode.setVisibility(View.GONE);
            et_recommendCode.setVisibility(View.VISIBLE);
        } else {
            tv_recommendCode.setVisibility(View.VISIBLE);
            tv_recommendCode.setText(recommendCode);
            et_recommendCode.setVisibility(View.GONE);
        }

        rl_user_industry.setOnClickListener(this);
        tv_title_cancle.setOnClickListener(this);
        tv_title_sure.setOnClickListener(this);

        iv_sexual.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        wv_industry.addChangingListener(this);

        // The wheel lists the same industry array that save searches, so a wheel position is also
        // an array index. For example, position 2 confirms industryArrayString[2] and is sent as
        // 3.
        wv_industry.setViewAdapter(new ArrayWheelAdapter1<String>(this, industryArrayString));
        wv_industry.setVisibleItems(5);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                Statistics.onEvent(this, "skip");
                FirstUserEditActivity.this.finish();
                break;

            case R.id.tv_save:
                Statistics.onEvent(this, "save");
                save();
                break;

            case R.id.tv_title_cancle:
                rl_hidden.setVisibility(View.GONE);
                break;

            case R.id.tv_title_sure:
                // Uses the wheel position last reported by onChanged, or the 0 set when the panel
                // was opened.
                industry = industryArrayString[industry_index];
                tv_user_industry.setText(industry);
                rl_hidden.setVisibility(View.GONE);
                break;

            case R.id.iv_sexual:
                // Each tap flips between the two gender codes and swaps the icon to match. Any
                // other value would be left unchanged.
                if (sexualType == 1) {
                    sexualType = 2;
                    iv_sexual.setBackgroundResource(R.drawable.bg_female);
                } else if (sexualType == 2) {
                    sexualType = 1;
                    iv_sexual.setBackgroundResource(R.drawable.bg_male);
                }
                break;

            case R.id.rl_user_industry:
                // The wheel always reopens on the first row whether or not an industry was already
                // chosen, because industry_index is 0 in both branches.
                industry_index = 0;
                if (TextUtils.isEmpty(industry)) {
                    wv_industry.setCurrentItem(0);
                } else {
                    wv_industry.setCurrentItem(industry_index);
                }
                rl_hidden.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == wv_industry) {
            industry_index = wv_industry.getCurrentItem();

        }
    }

    private void save() {
        // Values are trimmed but not checked for being empty before they are sent.
        name = et_name.getText().toString().trim();
        age = et_age.getText().toString().trim();
        if (et_recommendCode.getVisibility() == View.VISIBLE) {
            recommendCode = et_recommendCode.getText().toString().trim();
        } else {
            recommendCode = tv_recommendCode.getText().toString().trim();
        }

        // mPresenter must already exist here, created by setPresenter or getPresenter, because
        // save uses the field directly.
        mPresenter.setAccountId(mDDLoginSDK.getUserID());
        mPresenter.setPhone(mDDLoginSDK.getPhone());

        // The industry is sent one-based: the first row gives 1. If no industry was confirmed,
        // -1 becomes 0.
        mPresenter.setUserInfo(name, age, recommendCode, Arrays.asList(industryArrayString).indexOf(industry) + 1, sexualType);

    }
}
