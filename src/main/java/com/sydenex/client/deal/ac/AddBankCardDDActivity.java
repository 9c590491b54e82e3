/*
 * Lets the user enter a bank card number for a contract, verify it, then bind it and hand the
 * bound card back to the caller. The action bar's right button works in two stages. Before
 * verification it sends the space-stripped number to the presenter. The verify reply shows the
 * card's type and bank, locks the number field and sets mHasVerified, so the next tap binds
 * instead. Presenter replies all arrive in refreshView keyed by tag, which also opens the
 * supported-bank dialog and, after a successful bind, returns the card as the "bankCard" extra
 * with RESULT_OK. A text watcher keeps the typed number grouped in blocks of four.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.BankCard;
import com.sydenex.client.common.bean.SupportBankInfo;
import com.sydenex.client.deal.SignConst;
import com.sydenex.client.deal.fragment.MonthPaySupportBankListFragment;
import com.sydenex.client.deal.presenter.AddBankCardDDPresenter;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class AddBankCardDDActivity extends BaseActivity {

    private String ownerName;
    /**
     * Starts as the "cardNumber" intent extra, then holds the space-free text read at the
     * verification tap; the bind request and the returned card both use it, and it cannot drift
     * from the verified number because the field is disabled after verification.
     */
    private String cardNumber;
    /**
     * User id from the login SDK, sent with the bind request.
     */
    private String mAccountId;
    private String contractId;

    private LinearLayout llOwnerArea;
    private RelativeLayout rlCardType;
    private TextView tvCardName;
    private TextView tvBankName;
    private SimpleDraweeView ivBankFlag;
    private RelativeLayout rlOwnerNameArea;
    private TextView tvOwnerName;
    private TextView tvRenterNameTips;
    private RelativeLayout rlBankCardArea;
    private EditText etCard;
    private TextView tvSupportBankTip;

    private AddBankCardDDPresenter mPresenter;
    private IBaseView mIView;
    /**
     * Cached supported-bank list; fetched only when the tip is tapped and this is null or has an
     * empty bank list.
     */
    private SupportBankInfo mSupportBankInfo;
    /**
     * Card details from the verify reply; the bind step reads bank name and card type from it, and
     * the bind reply adds the bound card id to it.
     */
    private BankCard mBankCardInfo;
    /**
     * Only ever set to true, in showBankCardInfo, so once a card is verified every later
     * right-button tap binds rather than verifies.
     */
    private boolean mHasVerified;


    private void assignViews() {
        llOwnerArea = (LinearLayout) findViewById(R.id.ll_owner_area);
        rlCardType = (RelativeLayout) findViewById(R.id.rl_card_type);
        tvCardName = (TextView) findViewById(R.id.tv_card_name);
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        ivBankFlag = (SimpleDraweeView) findViewById(R.id.iv_bank_flag);
        rlOwnerNameArea = (RelativeLayout) findViewById(R.id.rl_owner_name_area);
        tvOwnerName = (TextView) findViewById(R.id.tv_owner_name);
        tvRenterNameTips = (TextView) findViewById(R.id.tv_renter_name_tips);
        rlBankCardArea = (RelativeLayout) findViewById(R.id.rl_bank_card_area);
        etCard = (EditText) findViewById(R.id.et_card);
        tvSupportBankTip = (TextView) findViewById(R.id.tv_support_bank_tip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarenter_activity_addbankcard_dd);
        assignViews();
        initView();
        setListeners();
        initData();
    }

    private void initView() {
        initTransActionBar(R.id.trans_bar);
        mActionBar.setTitle("添加银行卡");
        mActionBar.setRightText("下一步");

        setHighlightSupportBankTip();
        bankCardNumAddSpace(etCard);
    }

    private void setListeners() {
        mActionBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mHasVerified) {
                    // Removes the spaces the watcher inserted, e.g. "1234 5678 9" becomes
                    // "123456789".
                    cardNumber = etCard.getText().toString().replace(" ", "");
                    if (TextUtils.isEmpty(cardNumber)) {
                        showToast("请输入您的银行卡号");
                    } else {
                        mPresenter.verifyBankCard(contractId, ownerName, cardNumber, SignConst.SIGN_STEP_TWO);
                    }
                } else {
                    // mBankCardInfo is non-null here because mHasVerified is set only after a
                    // non-null verify reply.
                    mPresenter.bindBankCard(contractId, mAccountId, ownerName, cardNumber, mBankCardInfo.getBankName(), mBankCardInfo.getCardType(), SignConst.SIGN_STEP_TWO);
                }
            }
        });

        tvSupportBankTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no usable cached list it requests one, and the reply handler opens the
                // dialog; otherwise the cached list is shown directly.
                if (mSupportBankInfo == null || mSupportBankInfo.getBankLimitInfoDTOList() == null || mSupportBankInfo.getBankLimitInfoDTOList().isEmpty()) {
                    mPresenter.getSupportBankList();
                } else {
                    MonthPaySupportBankListFragment fragment = MonthPaySupportBankListFragment.newInstance(mSupportBankInfo);
                    fragment.show(getSupportFragmentManager(), "showSupportBankList");
                }
            }
        });
    }


    private void initData() {
        mAccountId = DDLoginSDK.initDDSDK(getApplicationContext()).getUserID();
        Intent intent = getIntent();
        contractId = intent.getStringExtra("contractId");
        ownerName = intent.getStringExtra("ownerName");
        cardNumber = intent.getStringExtra("cardNumber");

        tvOwnerName.setText(ownerName);
        // This setText runs through the watcher installed in initView, so a prefilled number
        // longer than three characters appears grouped.
        etCard.setText(cardNumber);
    }

    private void showBankCardInfo(BankCard bankCard) {
        // Reveals the card-type row and fills it from the verify reply. It then disables the
        // number field so the number cannot change between verify and bind, and switches the
        // button to its bind label.
        rlCardType.setVisibility(View.VISIBLE);
        tvCardName.setText(bankCard.getCardName());
        tvBankName.setText(bankCard.getBankName());
        FrescoUtils.disPlayImage(this, ivBankFlag, bankCard.getCardLogoUrl());

        etCard.setEnabled(false);
        etCard.clearFocus();
        mHasVerified = true;
        mActionBar.setRightText("完成");
    }

    @Override
    public IBaseView setBaseView() {
        // Builds the view callback once and returns the same instance on every call; getBaseView
        // creates it on demand. Loading maps to the wait dialog and errors to a toast.
        if (mIView == null) {
            mIView = new IBaseView() {
                @Override
                public void showLoadingDlg() {
                    showWaitDialog(AddBankCardDDActivity.this);
                }

                @Override
                public void hideLoadingDlg() {
                    closeWaitDialog();
                }

                @Override
                public void showErrInfo(String errInfo, String tag) {
                    showToast(errInfo);
                }

                @Override
                public void hideErrInfo(String tag) {

                }

                @Override
                public void refreshView(Object obj, String tag) {

                }

                @Override
                public void refreshView(ResultObject result, String tag) {
                    // A null result and an unsuccessful one both stop here before any tag is
                    // handled; the concatenation below makes the toast text a String even when the
                    // message is null.
                    if (result == null) {
                        showToast(getString(R.string.load_failed));
                        return;
                    } else if (!result.getSuccess()) {
                        showToast(result.getMessage() + "");
                        return;
                    }

                    // Tags not listed here are ignored.
                    switch (tag) {
                        case "tag_verify_bank_card":
                            // If this payload is null, mHasVerified stays false, so the next tap
                            // verifies again.
                            mBankCardInfo = (BankCard) result.getObject();
                            if (mBankCardInfo == null) {
                                showToast(getString(R.string.load_failed));
                                return;
                            }
                            showBankCardInfo(mBankCardInfo);
                            break;
                        case "tag_bind_bank_card":
                            BankCard bankCard = (BankCard) result.getObject();
                            if (bankCard == null) {
                                showToast(getString(R.string.load_failed));
                                return;
                            }
                            // The bind reply supplies only the card id; it is merged into the
                            // verified card along with the space-free number, so the caller
                            // receives one complete card.
                            mBankCardInfo.setBankCardId(bankCard.getBankCardId());
                            mBankCardInfo.setCardNumber(cardNumber);
                            Intent intent = new Intent();
                            intent.putExtra("bankCard", mBankCardInfo);
                            setResult(RESULT_OK, intent);
                            finish();
                            break;
                        case "tag_get_support_bank_list":
                            // Stored so later taps on the tip reuse it instead of requesting
                            // again.
                            mSupportBankInfo = (SupportBankInfo) result.getObject();
                            if (mSupportBankInfo == null || mSupportBankInfo.getBankLimitInfoDTOList() == null || mSupportBankInfo.getBankLimitInfoDTOList().isEmpty()) {
                                showToast(getString(R.string.load_failed));
                                return;
                            }
                            MonthPaySupportBankListFragment fragment = MonthPaySupportBankListFragment.newInstance(mSupportBankInfo);
                            fragment.show(getSupportFragmentManager(), "showSupportBankList");
                            break;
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
        if (mPresenter == null) {
            // Created once, with this activity passed in, and reused by getPresenter.
            mPresenter = new AddBankCardDDPresenter(this);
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


    private void setHighlightSupportBankTip() {
        // Colors the characters at indexes 11 through 20 of the layout's tip text; the text must
        // be at least 21 characters, since setSpan rejects a range past the end.
        SpannableStringBuilder builder = new SpannableStringBuilder(tvSupportBankTip.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_red_color));
        builder.setSpan(colorSpan, 11, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSupportBankTip.setText(builder);
    }

    protected void bankCardNumAddSpace(final EditText mEditText) {
        // beforeTextChanged counts the spaces in the old text, onTextChanged copies the new text
        // and decides whether regrouping is needed, and afterTextChanged rebuilds the grouped
        // string and places the cursor.
        TextWatcher watcher = new TextWatcher() {
            int beforeTextLength = 0;
            int onTextLength = 0;
            // Set by onTextChanged for an edit that needs regrouping; it also blocks the watcher
            // from regrouping again when its own setText fires it.
            boolean isChanged = false;
            int location = 0;
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            // Number of spaces in the text before the change, compared afterwards to shift the
            // cursor.
            int konggeNumberB = 0;

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        konggeNumberB++;
                }
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Skips edits that keep the length, texts of three characters or fewer, and the
                // nested call caused by setText below, where isChanged is still true.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // Strips every space so grouping starts from bare digits.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ')
                            buffer.deleteCharAt(index);
                        else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    // The indexes refer to the growing buffer: for "123456789" a space goes in at
                    // 4, giving "1234 56789", then at 9, giving "1234 5678 9".
                    while (index < buffer.length()) {
                        if ((index == 4) || (index == 9) || (index == 14) || (index == 19)) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // If grouping added spaces, e.g. two before and three after, the cursor moves
                    // right by one so it stays after the typed character.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String bankCard = buffer.toString();
                    // Keeps the cursor inside the new text, whose length can differ from the old
                    // one after spaces are removed.
                    if (location > bankCard.length()) {
                        location = bankCard.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // This fires the watcher again, but isChanged is still true, so onTextChanged
                    // clears it and afterTextChanged does nothing.
                    mEditText.setText(bankCard);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        };
        mEditText.addTextChangedListener(watcher);
    }

}
