/*
 * Collects a contract termination request: a termination date picked from a bottom popup and a
 * written explanation, then sends both through WhiteTerminationPresenter.applyForConsumer.
 * onCreate must run initDatas before initCanInDateCalendar, because the calendar parses
 * validatetime, the date seven days from now. The "TAG_BREAKOFFFLAG" reply opens
 * TerminationDynamicActivity for the same contract and closes this screen. The action bar's right
 * text asks the presenter for a help URL, and the "TAG_TRADECOMMON" reply opens it in
 * HomeWebViewActivity. Showing the popup dims the window, and the OnDismissListener restores it.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.biz.landlord.widget.CanInDatePopupManager;
import com.sydenex.client.common.bean.ImSignFlag;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.utils.JsonParse;
import com.sydenex.client.deal.presenter.WhiteTerminationPresenter;
import com.sydenex.client.im.chat.base.ChatPopupWindowCallBack;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class WhiteTerminationApplyActivity extends BaseActivity implements View.OnClickListener,PopupWindow.OnDismissListener{

    private LinearLayout mLlDetail;
    private RelativeLayout mRl1;
    private TextView mTvQ1;
    private EditText mEtStartday;
    private TextView tv_num;
    private LinearLayout mLlInstructions;
    private EditText mEtBreakaddition;
    private Button mBtSure;
    private WhiteTerminationPresenter whiteTerminationPresenter;
    private IBaseView mIBaseView;
    /**
     * Read from the launching intent; sent with the application and forwarded to
     * TerminationDynamicActivity.
     */
    String contractId;
    private InputMethodManager imm;
    private PopupWindow canInDatePopupWindow;
       //选中的解约日期
    private String canInDate;
    /**
     * Formatted as "yyyy年MM月dd日" so it can be turned into a slash-separated date for the picker.
     */
    private String validatetime; //最晚选择日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_white_termination_apply);
        initViews();
        initDatas();
        setListener();
        initCanInDateCalendar();
    }

    private void initViews() {
        mLlDetail = (LinearLayout) findViewById(R.id.ll_detail);
        mRl1 = (RelativeLayout) findViewById(R.id.rl_1);
        mTvQ1 = (TextView) findViewById(R.id.tv_q1);
        mEtStartday = (EditText) findViewById(R.id.et_startday);
        mLlInstructions = (LinearLayout) findViewById(R.id.ll_instructions);
        mEtBreakaddition = (EditText) findViewById(R.id.et_breakaddition);
        mBtSure = (Button) findViewById(R.id.bt_sure);
        tv_num = (TextView) findViewById(R.id.tv_num);
        initTransActionBar(R.id.trans_bar);
        mActionBar.setTitle("丁丁白条解约申请");
        mActionBar.setRightText("常见问题");
    }

    private void initDatas() {
        contractId = getIntent().getStringExtra("contractId");
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar c = Calendar.getInstance();
        // Today plus 7 days, so month and year rollover come from Calendar.
        c.add(Calendar.DAY_OF_MONTH,7);
        validatetime = sf.format(c.getTime());
    }

    private void setListener() {
        mBtSure.setOnClickListener(this);
        mEtStartday.setOnClickListener(this);
        mEtBreakaddition.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count of the explanation after every edit.
                tv_num.setText(s.length()+"");
            }
        });
        mActionBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter's reply arrives in refreshView(ResultObject) with tag
                // "TAG_TRADECOMMON".
                whiteTerminationPresenter.tradeCommon();
            }
        });
    }
    //解约日期选择
    private void initCanInDateCalendar() {

        //日期选择条
        CanInDatePopupManager manager = new CanInDatePopupManager(new ChatPopupWindowCallBack() {
            @Override
            public void cancelChoiceTimeCallBack() {
                // Both callbacks dismiss the popup, which also fires onDismiss and restores the
                // window alpha.
                canInDatePopupWindow.dismiss();
            }

            @Override
            public void sendLookTimeCallBack(Date dayDate, Date hoursDate) {
                // Only the day part is used; hoursDate is ignored.
                canInDatePopupWindow.dismiss();
                showSelectedResult(dayDate);
            }
        }, this);
        Date date = new Date();// 取时间

        // The Chinese separators become '/' and the trailing '日' becomes a space that trim
        // removes, so "YYYY年MM月DD日" becomes "YYYY/MM/DD". The deprecated Date(String) constructor
        // then parses that string in local time.
        Date d = new Date(validatetime.replace('年','/').replace('月','/').replace('日',' ').trim());

        // 可选天数
        int days = 7;
        // Passes the 7-day span, the latest date and the current time to the popup manager; the
        // same popup instance is reused for every later opening.
        canInDatePopupWindow = manager.initChoiceTimePopupWindow(days, d, date);
        canInDatePopupWindow.setOnDismissListener(this);
    }


    //展示选择结果
    private void showSelectedResult(Date dayDate) {
        // The picked day is shown in the box in DATE1_FORMAT, and that text is what gets
        // submitted.
        canInDate = DateFormatUtils.getFormatDate(dayDate, DateFormatUtils.DATE1_FORMAT);
        mEtStartday.setText(canInDate);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure:
                // The explanation is checked before the date, so with both empty only the
                // explanation message appears.
                if (TextUtils.isEmpty(mEtBreakaddition.getText().toString())){
                    showToast("请填写解约情况说明");
                    return;
                }
                if (TextUtils.isEmpty(mEtStartday.getText().toString())){
                    showToast("请选择解约日期");
                    return;
                }
                // Any '/' in the shown date is turned into '-' before sending.
                whiteTerminationPresenter.applyForConsumer(contractId, mEtStartday.getText().toString().replace("/","-"), mEtBreakaddition.getText().toString());
                break;
            case R.id.et_startday:
                // Hides the keyboard first so it does not cover the bottom popup.
                closeInput();
                showChoiceTimePopupWindow(canInDatePopupWindow);
                break;
        }
    }

    private void closeInput() {
        imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        // With no focused view there is no window token, so nothing is hidden.
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
    public void showChoiceTimePopupWindow(PopupWindow choiceTimePopupWindow) {
        // Dims the whole window to half opacity while the popup is up; onDismiss sets it back to
        // 1.
        backgroundAlpha(0.5f);
        choiceTimePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 底部显示

    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha ranges from 0 (fully transparent) to 1 (opaque).
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public IBaseView setBaseView() {
        if (mIBaseView==null){
            mIBaseView=new IBaseView() {
                @Override
                public void showLoadingDlg() {
                }

                @Override
                public void hideLoadingDlg() {
                }

                @Override
                public void showErrInfo(String msg, String tag) {
                }

                // Closing the wait dialog is tied only to this callback; the show and error
                // callbacks do nothing here.
                @Override
                public void hideErrInfo(String tag) {
                    closeWaitDialog();
                }

                @Override
                public void refreshView(Object result_Str, String tag) {
                    // Only this tag is handled here. Its raw string reply is parsed without a bean
                    // class, and only the result code and message are checked.
                    if (tag.equals("TAG_BREAKOFFFLAG")){
                        String body = (String) result_Str;
                        ResultObject ro = JsonParse.parseNoClz(body);
                        if (ro.getCode() != Constant.RESULT_OK) {
                            showToast(ro.getMessage());
                        } else {
                            Intent intent=new Intent(WhiteTerminationApplyActivity.this,TerminationDynamicActivity.class);
                            intent.putExtra("contractId",contractId);
                            startActivity(intent);
                            // finish removes this form from the back stack, so Back from the
                            // progress screen does not return to it.
                            finish();
                        }
                    }
                }

                @Override
                public void refreshView(ResultObject ro_Strs, String tag) {
                    switch (tag) {
                        case "TAG_TRADECOMMON":
                            if (ro_Strs.getCode()==Constant.RESULT_OK) {
                                // On OK the result object is cast to ImSignFlag, and its URL is
                                // opened in the web view under the help title.
                                ImSignFlag imSignFlag= (ImSignFlag) ro_Strs.getObject();
                                Intent intent=new Intent(WhiteTerminationApplyActivity.this,HomeWebViewActivity.class);
                                intent.putExtra("url",imSignFlag.getUrl());
                                intent.putExtra("title","常见问题");
                                startActivity(intent);
                            }else {
                                showToast(ro_Strs.getMessage());
                            }
                            break;
                    }
                }
            };
        }
        return mIBaseView;
    }

    @Override
    public IBaseView getBaseView() {
        // Unlike setBaseView, this returns the field as is, so it stays null until setBaseView has
        // run.
        return mIBaseView;
    }

    @Override
    public BasePresenter setPresenter() {
        if (whiteTerminationPresenter==null){
            // The presenter is created with this activity as its argument and cached in the field.
            whiteTerminationPresenter=new WhiteTerminationPresenter(this);
        }
        return whiteTerminationPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        // Returns the cached field without creating it; setPresenter must have run first, because
        // setListener's action bar callback calls it directly.
        return whiteTerminationPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void onDismiss() {
        backgroundAlpha(1f); // 透明度恢复
    }
}
