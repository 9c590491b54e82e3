/*
 * Changes the account's bound phone number in two verified steps. The old number comes from the
 * launching intent, and the user requests and enters its code. Then the user types a new number
 * and requests and enters its code, and confirms in a dialog. The presenter sends the requests,
 * and its results come back through the IBaseView callback, keyed by tag. Per-code java.util.Timer
 * countdowns post messages to the handler, which updates the buttons on the main thread. SMS
 * content observers fill in an empty code field from the newest received message.
 */
package com.sydenex.client.biz.common.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydenex.client.R;
import com.sydenex.client.biz.common.presenter.ModifyPhoneNumPresenter;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Modify the phone num
 */
public class ModifyPhoneNumActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The TextView of old phone number
     */
    private TextView tv_oldPhone;

    /**
     * SmsObserver
     */
    private ContentObserver mOldPhoneSmsObserver;
    /**
     * Created and registered on the first getNewCode call; the old-phone observer is unregistered
     * at that point, and onDestroy unregisters whichever ones exist.
     */
    private ContentObserver mNewPhoneSmsObserver;

    /**
     * The EditText of old phone number's code
     */
    private EditText et_oldCode;

    /**
     * The EditText of new phone number
     */
    private EditText et_newPhone;

    /**
     * The EditText of new phone number's code
     */
    private EditText et_newCode;

    /**
     * The Button of click to get old phone number's code
     */
    private Button btn_get_oldCode;

    /**
     * The Button of click to get new phone number's code
     */
    private Button btn_get_newCode;
    /**
     * The Button of click to modify the phone number
     */
    private Button btn_sure;
    /**
     * The old phone number
     */
    private String oldPhone;
    /**
     * The old phone number's code
     */
    private String oldCode;
    /**
     * The new phone number
     */
    private String newPhone;
    /**
     * The new phone number's code
     */
    private String newCode;

    /**
     * Assigned only in setPresenter; onClick, getCode, getNewCode and getOldCode use the field
     * directly, so setPresenter must have run before any click.
     */
    private ModifyPhoneNumPresenter mPresenter;
    private IBaseView mIView;

    /**
     * Most checks accept a code of at least this length; the new-phone branch of the text watcher
     * requires exactly this length.
     */
    private static final int CODE_MIN_LENGTH = 6;

    /**
     * Used only on a successful change started from UserSettingsActivity, to store the new number.
     */
    private DDLoginSDK mDDLoginSDK;
    /**
     * Taken from the intent; it decides whether success is stored in the SDK or returned to the
     * caller as an activity result.
     */
    private String fromWhere;
    /**
     * New-code countdown; a fresh pair is built for each request and cleared by NEW_ENDOVER
     * handling or by onDestroy.
     */
    private Timer timer2;
    private TimerTask timerTask2;
    /**
     * Count down after getting the New Code
     */
    int newCount = 0;
    /**
     * Message codes the countdown tasks send to the handler; the old-code pair below uses distinct
     * values so both countdowns can run at once.
     */
    private final int NEW_CHANGE = 10;
    private final int NEW_ENDOVER = 11;
    /**
     * Count down after getting the Old Code
     */
    int oldCount = 0;
    private Timer timer1;
    private TimerTask timerTask1;
    private final int OLD_CHANGE = 20;
    private final int OLD_ENDOVER = 21;
    /**
     * Set to 1 after an SMS request and to VOICETYPE after a voice request; refreshView reads it
     * to show the SMS-sent toast only for SMS requests.
     */
    private int codeType;

    /**
     * Passed to getPhoneCode as the request type for voice codes; SMS requests pass 0 there.
     */
    private final int VOICETYPE = 2;

    /**
     * True only while the new-code countdown runs; the text watcher keeps the get-new-code button
     * disabled while it is set.
     */
    private boolean isTiming = false;

    /**
     * Voice-code links, made visible 10 seconds after the matching SMS request.
     */
    private TextView tv_voiceNo1, tv_voiceNo2;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                // The dialog shows both numbers. On OK it submits the four values last cached by
                // the text watchers, and the reply arrives in refreshView under the tag
                // mod_account_phone.
                MaterialDialogUtils.showCustomDaiDlg(this, -1,
                        oldPhone + "改为" + newPhone,
                        "再次确认是否将", "确定", "取消", new MaterialDialogUtils.ClickCallBack() {
                    @Override
                    public void onOk() {
                        Statistics.onEvent(ModifyPhoneNumActivity.this, "YChangeTel");
                        mPresenter.modPhoneNum(oldPhone, oldCode, newPhone, newCode);
                    }

                    @Override
                    public void onCancel() {
                        Statistics.onEvent(ModifyPhoneNumActivity.this, "NChangeTel");
                    }
                }, 2);


                break;
            case R.id.btn_get_oldCode:
                Statistics.onEvent(this, "PGetCode");
                getOldCode();
                // Set after the request is sent; refreshView reads it only when the asynchronous
                // reply arrives.
                codeType = 1;
                break;

            case R.id.tv_voiceNo1:
                Statistics.onEvent(this, "VoiceCode");
                // Requests a voice call for the old number; getCode also shows an explanatory
                // dialog.
                getCode(oldPhone, VOICETYPE);
                codeType = VOICETYPE;
                break;

            case R.id.btn_get_newCode:
                Statistics.onEvent(this, "NGetCode");
                getNewCode();
                codeType = 1;
                break;
            case R.id.tv_voiceNo2:
                Statistics.onEvent(this, "VoiceCode");
                // Uses newPhone as last cached by the text watcher, not the live EditText
                // contents.
                getCode(newPhone, VOICETYPE);
                codeType = VOICETYPE;
                break;
        }
    }

    /**
     * Judge if the oldCode is valid
     */
    private boolean isOldCodeValid() {
        // Reads the EditText directly instead of the cached oldCode field, so the result reflects
        // the current text. For example, "12345" gives false and "123456" gives true.
        String oldCode = et_oldCode.getText().toString();
        return !TextUtils.isEmpty(oldCode) && oldCode.length() >= CODE_MIN_LENGTH;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /**
         * 基础初始化，必须调用
         */

        super.onCreate(savedInstanceState);
        // initData must run before initView, because initView displays oldPhone and checks it to
        // decide whether the old-code button starts enabled.
        mDDLoginSDK = DDLoginSDK.initDDSDK(this);
        initData();
        initView();
    }

    /**
     * Cancelling both timers stops further countdown messages from reaching the handler after the
     * activity is gone; the SMS observers are unregistered for the same reason.
     */
    @Override
    public void onDestroy() {
        if (timer1 != null) {
            timer1.cancel();
        }
        if (timerTask1 != null) {
            timerTask1.cancel();
        }
        timer1 = null;
        timerTask1 = null;
        if (timer2 != null) {
            timer2.cancel();
        }
        if (timerTask2 != null) {
            timerTask2.cancel();
        }
        timer2 = null;
        timerTask2 = null;
        if (mOldPhoneSmsObserver != null) {
            getContentResolver().unregisterContentObserver(mOldPhoneSmsObserver);
        }
        if (mNewPhoneSmsObserver != null) {
            getContentResolver().unregisterContentObserver(mNewPhoneSmsObserver);
        }
        super.onDestroy();
    }

    @Override
    public IBaseView setBaseView() {
        if (mIView == null) {
            // Only refreshView(ResultObject, String) does anything; the loading, error and plain
            // refresh callbacks are empty.
            mIView = new IBaseView() {
                @Override
                public void showLoadingDlg() {
                }

                @Override
                public void hideLoadingDlg() {
                }

                @Override
                public void showErrInfo(String msg, String errorFlag) {

                }

                @Override
                public void hideErrInfo(String tag) {

                }

                @Override
                public void refreshView(Object result, String tag) {

                }

                @Override
                public void refreshView(ResultObject result, String tag) {
                    // On failure this shows the failure toast and returns. On success the SMS
                    // toast appears only when codeType is 1, because voice requests already showed
                    // their own dialog in getCode.
                    if ("get_phone_code".equals(tag)) {
                        /***
                         * Get the code successfully
                         */
                        if (result.getCode() != Constant.RESULT_OK) {
                            showToast(getResources().getString(R.string.short_message_fail_cue));
                            return;
                        } else if (codeType == 1) {
                            showToast(getResources().getString(R.string.short_message_cue));
                        }
                    }
                    if ("mod_account_phone".equals(tag)) {
                        // A failed change shows the server's message and leaves the screen open
                        // for another attempt.
                        if (result.getCode() != Constant.RESULT_OK) {
                            showToast(result.getMessage());
                        } else {
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("newPhone", newPhone);
                            // From UserSettingsActivity the new number goes into the login SDK;
                            // otherwise it goes back to the caller as RESULT_OK with a "newPhone"
                            // extra. Both paths then close the screen.
                            if ("UserSettingsActivity".equals(fromWhere)) {
                                mDDLoginSDK.setPhone(newPhone);
                            } else {
                                setResult(RESULT_OK, resultIntent);
                            }
                            showToast("修改手机号成功");
                            finish();

                        }
                    }
                }
            };
        }
        return mIView;
    }

    @Override
    public IBaseView getBaseView() {
        // Falls back to setBaseView so the callback object is created once and reused.
        return mIView != null ? mIView : setBaseView();
    }

    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new ModifyPhoneNumPresenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter != null ? mPresenter : setPresenter();
    }

    @Override
    public HashMap<String, String> addExtParams() {
        // Returns null, so no extra parameters are supplied.
        return null;
    }

    /**
     * init the intent data
     */
    private void initData() {
        Intent intent = getIntent();
        // Either extra is null when the caller did not set it.
        oldPhone = intent.getStringExtra("oldPhone");
        fromWhere = intent.getStringExtra("fromWhere");
    }

    /**
     * init the view
     */
    private void initView() {
        setContentView(R.layout.modify_phonenumber);
        initTransActionBar(R.id.trans_bar);
        mActionBar.setTitle("修改绑定手机");
        tv_oldPhone = (TextView) findViewById(R.id.tv_oldPhone);

        et_oldCode = (EditText) findViewById(R.id.et_oldCode);

        et_newPhone = (EditText) findViewById(R.id.et_newPhone);
        et_newCode = (EditText) findViewById(R.id.et_newCode);

        btn_get_oldCode = (Button) findViewById(R.id.btn_get_oldCode);
        btn_get_newCode = (Button) findViewById(R.id.btn_get_newCode);
        btn_sure = (Button) findViewById(R.id.btn_sure);

        tv_voiceNo1 = (TextView) findViewById(R.id.tv_voiceNo1);
        tv_voiceNo2 = (TextView) findViewById(R.id.tv_voiceNo2);
        tv_voiceNo1.setOnClickListener(this);
        tv_voiceNo2.setOnClickListener(this);
        // Colours characters 0–6 and 6–11 of the first voice link's text, which must be at least
        // 11 characters long, or setSpan throws IndexOutOfBoundsException. The same spannable is
        // then set on both links, so the second link shows the first link's text.
        SpannableStringBuilder spannable = new SpannableStringBuilder(tv_voiceNo1.getText().toString());
        ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.agent_phone_color));
        ForegroundColorSpan mForegroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.photo_add));
        spannable.setSpan(mForegroundColorSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(mForegroundColorSpan2, 6, 11, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_voiceNo1.setText(spannable);
        tv_voiceNo2.setText(spannable);

        tv_oldPhone.setText(oldPhone);

        // The old-code button is enabled here only for a valid mobile number; otherwise it keeps
        // the state from the layout.
        if (Utils.isMobileNum(oldPhone)) {
            btn_get_oldCode.setBackgroundResource(R.drawable.login_yzm_oval_shape);
            btn_get_oldCode.setClickable(true);
            btn_get_oldCode.setEnabled(true);
        }

        btn_sure.setOnClickListener(this);
        btn_get_newCode.setOnClickListener(this);
        btn_get_oldCode.setOnClickListener(this);
        // One watcher class serves all three fields and dispatches on the view id.
        et_newPhone.addTextChangedListener(new GenericTextWatcher(et_newPhone));
        et_oldCode.addTextChangedListener(new GenericTextWatcher(et_oldCode));
        et_newCode.addTextChangedListener(new GenericTextWatcher(et_newCode));
        // Confirm starts disabled and is enabled only by the watchers once the number and both
        // codes pass their checks.
        setSureBtnFalse();
    }

    /**
     * get the code
     */
    private void getCode(String phone, int type) {
        // The dialog opens right away; it does not wait for the request's result.
        mPresenter.getPhoneCode(phone, type);
        new MaterialDialog.Builder(this)
                .title(R.string.voice_title)
                .content(R.string.voice_msg)
                .positiveText(R.string.chat_utils_right)
                .show();
    }

    /**
     * Request the code for the new phone and start its countdown
     */
    private void getNewCode() {
        // Stops the old-code observer so incoming SMS only fill the new code. The field stays
        // non-null, so a later getOldCode does not register it again.
        if (mOldPhoneSmsObserver != null) {
            ContentResolver resolver = getContentResolver();
            resolver.unregisterContentObserver(mOldPhoneSmsObserver);
        }

        if (mNewPhoneSmsObserver == null) {
            // The Handler is created on the main thread from onClick, so onChange runs there and
            // may update the EditText.
            mNewPhoneSmsObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    Uri uri = Uri.parse("content://sms/inbox");
                    // Fetches the body of only the newest type-1 row, using "limit 1" appended to
                    // the sort order.
                    Cursor cursor = getContentResolver().query(uri, new String[]{"body"}, "type=?",
                            new String[]{"1"}, "date desc limit 1");
                    String msgBody = null;
                    boolean hasRow = false;
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                msgBody = cursor.getString(0);
                                hasRow = true;
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    if (hasRow) {
                        ArrayList<String> nums = Utils.matchingPwdCode(msgBody);
                        if (nums != null && nums.size() > 0) {
                            // Fills only an empty field, with the first match, so a code the user
                            // already typed is not overwritten.
                            if (TextUtils.isEmpty(et_newCode.getText().toString())) {
                                et_newCode.setText(nums.get(0));
                            }
                        }
                    }
                }
            };
            getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, mNewPhoneSmsObserver);
        }


        // Type 0 requests the code by SMS, compared with VOICETYPE for a voice call.
        mPresenter.getPhoneCode(newPhone, 0);
        setSureBtnFalse();
        // The task runs at once and then every 1000 ms, and the count is decremented before the
        // handler reads it. So ticks 1 to 60 show 59 down to 0, and tick 61 finds 0 and sends
        // NEW_ENDOVER, leaving newCount at -1.
        newCount = 60;
        timer2 = new Timer();
        timerTask2 = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                if (newCount > 0) {
                    msg.what = NEW_CHANGE;
                } else {
                    msg.what = NEW_ENDOVER;
                }
                newCount--;
                handler.sendMessage(msg);
            }
        };
        timer2.schedule(timerTask2, 0, 1000);
        // Set only after the timer is scheduled, so the watchers cannot re-enable the get-new-code
        // button during the countdown.
        isTiming = true;
        // The voice-code link for the new number appears 10 seconds after the SMS request.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tv_voiceNo2.setVisibility(View.VISIBLE);
            }
        }, 10000);
    }

    /**
     * Request the code for the old phone and start its countdown
     */
    private void getOldCode() {
        if (mOldPhoneSmsObserver == null) {
            mOldPhoneSmsObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    LogUtils.d("lchj", "onChange");
                    super.onChange(selfChange);
                    Uri uri = Uri.parse("content://sms/inbox");
                    Cursor cursor = getContentResolver().query(uri, new String[]{"body"}, "type=?",
                            new String[]{"1"}, "date desc limit 1");
                    String msgBody = null;
                    boolean hasRow = false;
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                msgBody = cursor.getString(0);
                                hasRow = true;
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                    if (hasRow) {
                        ArrayList<String> nums = Utils.matchingPwdCode(msgBody);
                        if (nums != null && nums.size() > 0) {
                            if (TextUtils.isEmpty(et_oldCode.getText().toString())) {
                                et_oldCode.setText(nums.get(0));
                            }
                        }
                    }
                }
            };
            getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, mOldPhoneSmsObserver);
        }

        // The same countdown arithmetic as getNewCode applies, but isTiming is not touched, so the
        // old-code button is governed only by the handler's setClickable calls.
        mPresenter.getPhoneCode(oldPhone, 0);
        setSureBtnFalse();
        oldCount = 60;
        timer1 = new Timer();
        timerTask1 = new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                if (oldCount > 0) {
                    msg.what = OLD_CHANGE;
                } else {
                    msg.what = OLD_ENDOVER;
                }
                oldCount--;
                handler.sendMessage(msg);
            }
        };
        timer1.schedule(timerTask1, 0, 1000);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tv_voiceNo1.setVisibility(View.VISIBLE);
            }
        }, 10000);
    }

    /**
     * Each helper changes background, clickable and enabled together, so the look matches whether
     * taps are accepted.
     */
    private void setGetNewCodeBtnTrue() {
        btn_get_newCode.setBackgroundResource(R.drawable.login_yzm_oval_shape);
        btn_get_newCode.setClickable(true);
        btn_get_newCode.setEnabled(true);
    }

    private void setGetNewCodeBtnFalse() {
        btn_get_newCode.setBackgroundResource(R.drawable.login_yzm_oval_shape_gray);
        btn_get_newCode.setClickable(false);
        btn_get_newCode.setEnabled(false);
    }


    private void setSureBtnTrue() {
        btn_sure.setBackgroundResource(R.drawable.btn_yellow_bg);
        btn_sure.setClickable(true);
        btn_sure.setEnabled(true);
    }

    private void setSureBtnFalse() {
        btn_sure.setBackgroundResource(R.drawable.btn_gray_bg);
        btn_sure.setClickable(false);
        btn_sure.setEnabled(false);
    }

    /**
     * Created as a field during construction on the main thread, so it uses the main looper; timer
     * ticks from the timer threads are applied to the views here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NEW_CHANGE:
                    // Shows the count at the moment the message is handled, which is already
                    // decremented by the timer task.
                    btn_get_newCode.setText(newCount + "秒后重发");
                    btn_get_newCode.setClickable(false);
                    break;
                case NEW_ENDOVER:
                    btn_get_newCode.setText("重新获取");
                    // Only clickability is restored here; the enabled state stays whatever the
                    // text watcher last set.
                    btn_get_newCode.setClickable(true);
                    // Cancelling stops further ticks, and nulling lets the next request build a
                    // fresh timer.
                    timer2.cancel();
                    timer2 = null;
                    timerTask2.cancel();
                    timerTask2 = null;
                    // Clearing this lets the next text change in the old-code or new-phone field
                    // re-enable the get-new-code button.
                    isTiming = false;
                    break;
                case OLD_CHANGE:
                    btn_get_oldCode.setText(oldCount + "秒后重发");
                    btn_get_oldCode.setClickable(false);
                    break;
                case OLD_ENDOVER:
                    btn_get_oldCode.setText("重新获取");
                    btn_get_oldCode.setClickable(true);
                    timer1.cancel();
                    timer1 = null;
                    timerTask1.cancel();
                    timerTask1 = null;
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
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (view.getId()) {
                case R.id.et_oldCode:
                    // Confirm is enabled only when newPhone is a mobile number and both codes have
                    // at least six characters. For example, old "123456" with new "12345" keeps it
                    // disabled.
                    oldCode = et_oldCode.getText().toString();
                    boolean isPhoneValidate = Utils.isMobileNum(newPhone);
                    if (!(isPhoneValidate == true
                            && !StringUtils.isNull(newCode)
                            && newCode.length() >= CODE_MIN_LENGTH
                            && !StringUtils.isNull(oldCode) && oldCode.length() >= CODE_MIN_LENGTH)) {
                        setSureBtnFalse();
                    } else {
                        setSureBtnTrue();
                    }

                    String phone = et_newPhone.getText().toString();
                    boolean isNewPhoneValidate = Utils.isMobileNum(phone);
                    // Get-new-code needs no running countdown, a valid new number from the live
                    // field, and a valid old code.
                    if (!isTiming && isNewPhoneValidate && isOldCodeValid()) {
                        setGetNewCodeBtnTrue();
                    } else {
                        setGetNewCodeBtnFalse();
                    }
                    break;

                case R.id.et_newPhone:
                    newPhone = et_newPhone.getText().toString();
                    // Validates the live text s rather than the cached field, though both hold the
                    // same string here.
                    boolean isPhone = Utils.isMobileNum(s.toString());

                    if (!isTiming && isPhone && isOldCodeValid()) {
                        setGetNewCodeBtnTrue();
                    } else {
                        setGetNewCodeBtnFalse();
                    }

                    // Unlike the other two branches, this check needs both codes to be exactly six
                    // characters long.
                    if (isPhone && !StringUtils.isNull(newCode)
                            && newCode.length() == CODE_MIN_LENGTH
                            && !StringUtils.isNull(oldCode)
                            && oldCode.length() == CODE_MIN_LENGTH) {
                        setSureBtnTrue();
                    } else {
                        setSureBtnFalse();
                    }
                    break;
                case R.id.et_newCode:
                    // Caches the new code for the confirm dialog and re-evaluates confirm with the
                    // same at-least-six-characters rule as the old-code branch.
                    newCode = et_newCode.getText().toString();
                    boolean isNewNum = Utils.isMobileNum(newPhone);
                    if (!(isNewNum == true
                            && !StringUtils.isNull(newCode)
                            && newCode.length() >= CODE_MIN_LENGTH
                            && !StringUtils.isNull(oldCode) && oldCode.length() >= CODE_MIN_LENGTH)) {
                        setSureBtnFalse();
                    } else {
                        setSureBtnTrue();
                    }
                    break;
            }
        }
    }
}
