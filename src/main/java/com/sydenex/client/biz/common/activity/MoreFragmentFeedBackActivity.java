/*
 * Collects free-text feedback and submits it through FeedBackPrsesnter, together with the user's
 * phone number when logged in. onCreate builds an action bar whose right-hand "提交" text calls
 * sureFeed, and initView attaches a watcher that darkens that text once the input is non-empty.
 * sureFeed checks connectivity and rejects blank input before calling the presenter. The reply
 * comes back through the anonymous IBaseView from setBaseView, which acts only on the
 * "my_feedback" tag by showing the server message and closing the screen.
 */
package com.sydenex.client.biz.common.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.presenter.FeedBackPrsesnter;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 意见反馈
 */
public class MoreFragmentFeedBackActivity extends BaseActivity {
    private EditText et_sarch;//意见反馈
    /**
     * Latest input text, rewritten by the text watcher on every edit and again by sureFeed just
     * before submitting.
     */
    private String feedback;

    private FeedBackPrsesnter mPresenter;
    private IBaseView mIView;
    private TextView mTvRight;
    private int flag = 0 ;

    /**
     * Login SDK handle; sureFeed uses it to decide whether a phone number goes with the feedback.
     */
    protected DDLoginSDK mDDLoginSDK;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mDDLoginSDK = DDLoginSDK.initDDSDK(MoreFragmentFeedBackActivity.this);
        setContentView(R.layout.activity_more_fragment_feed_back);
        initTransActionBar(R.id.trans_bar);

        mActionBar.setTitle("意见反馈");
        mActionBar.setRightText("提交");
        mTvRight = mActionBar.getRightText();
        // The submit text starts in the dimmed color, and afterTextChanged switches it to black
        // once any text is present.
        mTvRight.setTextColor(getResources().getColor(R.color.agent_phone_color));
        mActionBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sureFeed();
            }
        });

        initView();
    }

    @Override
    public IBaseView setBaseView() {
        // Built once and cached, so getBaseView and the base class get the same instance; every
        // callback except the ResultObject refresh does nothing.
        if(mIView == null){
            mIView = new IBaseView() {
                @Override
                public void showLoadingDlg() {

                }

                @Override
                public void hideLoadingDlg() {

                }

                @Override
                public void showErrInfo(String msg, String tag) {

                }

                @Override
                public void hideErrInfo(String tag) {

                }

                @Override
                public void refreshView(Object result, String tag) {

                }

                @Override
                public void refreshView(ResultObject result, String tag) {
                    // Only the feedback reply is handled: whatever message it carries is shown and
                    // the activity finishes.
                    if("my_feedback".equals(tag)){
                        showToast(result.getMessage());
                        finish();
                    }
                }
            };
        }
        return mIView;
    }

    @Override
    public IBaseView getBaseView() {
        return mIView == null ? setBaseView() : mIView;
    }

    @Override
    public BasePresenter setPresenter() {
        if(mPresenter == null){
            mPresenter = new FeedBackPrsesnter();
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

    private void initView() {
        et_sarch = (EditText) findViewById(R.id.et_sarch);
        et_sarch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                feedback = et_sarch.getText().toString();
                // Uses isEmpty rather than a trimmed check, so whitespace-only input still turns
                // the text black even though sureFeed will reject it.
                if(!TextUtils.isEmpty(feedback)){
                    mTvRight.setTextColor(getResources().getColor(R.color.main_black_color));
                }else{
                    mTvRight.setTextColor(getResources().getColor(R.color.agent_phone_color));
                }
            }
        });
    }

    public void sureFeed(){
        if(!checkNet(MoreFragmentFeedBackActivity.this)){
            showToast("网络未连接");
            return;
        }

        feedback = et_sarch.getText().toString();
        // Anonymous users send an empty phone string rather than null.
        String phoneNum = "";
        if(mDDLoginSDK.isLogin()){
            phoneNum = mDDLoginSDK.getPhone();
        }
        // Trims before comparing, so input such as "   " counts as empty and shows the warning
        // toast instead of calling the presenter.
        if (feedback.trim().equals("")){
            showToast("意见不能为空！");
        }else {
            mPresenter.feedBack(feedback,phoneNum);
        }

    }

}
