/*
 * Collects a bank card number for a contract owner, keeps the typed digits grouped in fours, and
 * asks AddBankCardPresenter to look the number up. initView attaches the formatting watcher before
 * initData fills the views from the launching Intent, so a prefilled number is grouped as well.
 * The answer comes back through the IBaseView from setBaseView, whose refreshView passes it to
 * setData, which opens AddBankCardSuccessActivity. onBackPressed compares the field with the
 * starting number and asks before discarding an edit.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.BankCard;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.deal.presenter.AddBankCardPresenter;
import com.sydenex.client.oldbiz.utils.MaterialDialogUtils;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity{

    private IBaseView mIView;
    private AddBankCardPresenter mPresenter;

    private TextView tv_owner_name;
    private EditText et_card;

    private String contractId;
    private String ownerName;
    private String cardNumber;
    private String ownerBankCardId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarenter_activity_addbankcard);
        initView();
        initData();
    }



    /**
     * The callbacks are built once and reused, and getBaseView falls back here while the field is
     * null. Only the ResultObject form of refreshView does any work, routing each presenter answer
     * to setData.
     */
    @Override
    public IBaseView setBaseView() {
        if (mIView == null)
            mIView = new IBaseView() {
                @Override
                public void showLoadingDlg() {
                    showWaitDialog(AddBankCardActivity.this);
                }

                @Override
                public void hideLoadingDlg() {
                    closeWaitDialog();
                }

                @Override
                public void showErrInfo(String msg, String tag) {
                    showToast(msg);
                }

                @Override
                public void hideErrInfo(String tag) {
                }

                @Override
                public void refreshView(Object result, String tag) {
                }

                @Override
                public void refreshView(ResultObject result, String tag) {
                    Log.d("aaa", "AddBankCardActivity refreshView:" + tag + "--code:" + result.getCode());
                    setData(result);
                }
            };
        return mIView;
    }

    @Override
    public IBaseView getBaseView() {
        return mIView == null ? setBaseView() : mIView;
    }

    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null)
            mPresenter = new AddBankCardPresenter();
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
        initTransActionBar(R.id.trans_bar);
        mActionBar.setTitle("添加银行卡");
        mActionBar.setRightText("下一步");
        mActionBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This reads mPresenter directly rather than through getPresenter, so the
                // presenter must already exist when the button is tapped. The grouping spaces are
                // removed so the lookup gets bare digits.
                mPresenter.searchData(contractId, ownerName, et_card.getText().toString().replace(" ", ""));
            }
        });
        tv_owner_name = (TextView)findViewById(R.id.tv_owner_name);
        et_card = (EditText) findViewById(R.id.et_card);

        //增加每隔四位空格的功能
        bankCardNumAddSpace(et_card);
    }



    //返回键监听
    @Override
    public void onBackPressed() {
        // The starting cardNumber is compared with the field stripped of spaces. A null starting
        // number with an empty field is caught by the first branch; otherwise TextUtils.equals
        // would treat null and an empty string as different and prompt.
        String newCardNumber = et_card.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(cardNumber) && TextUtils.isEmpty(newCardNumber)) {

            finish();
        }  else if (!TextUtils.equals(cardNumber, newCardNumber)) {  //卡号有修改

            showBackDialogTips();
        } else {
            finish();
        }
    }

    //返回时的确认对话框
    private void showBackDialogTips() {
        // OK closes the screen and drops the edit, while cancel only dismisses the dialog so the
        // user can keep typing.
        MaterialDialogUtils.showCustomDaiDlg(this,
                -1, getString(R.string.tips_back_sign_info),
                "提示", "确定", "继续填写", new MaterialDialogUtils.ClickCallBack() {
                    @Override
                    public void onOk() {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                }, 2);
    }


    /**
     * This must run after initView, because setText on et_card goes through the watcher added
     * there, so an incoming 62220000 is shown as 6222 0000.
     */
    private void initData() {
        Intent intent = getIntent();
        contractId = intent.getStringExtra("contractId");
        ownerName = intent.getStringExtra("ownerName");
        cardNumber = intent.getStringExtra("cardNumber");
        ownerBankCardId = intent.getStringExtra("ownerBankCardId");
        tv_owner_name.setText(ownerName);
        et_card.setText(cardNumber);
    }




    /**
     * A non-OK code shows the server message and keeps the user here, and an OK result with a null
     * BankCard does nothing. Unlike searchData, the next screen receives the field text with its
     * spaces.
     */
    private void setData(ResultObject ro) {
        if (ro.getCode() != Constant.RESULT_OK) {
            showToast(ro.getMessage());
        } else {
            BankCard  bankCard = (BankCard) ro.getObject();
            if (bankCard != null) {
                Intent intent = new Intent(this, AddBankCardSuccessActivity.class);
                intent.putExtra("contractId" , contractId);
                intent.putExtra("ownerName", ownerName);
                intent.putExtra("cardNumber", et_card.getText().toString());
                intent.putExtra("ownerBankCardId", ownerBankCardId);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bankCard", bankCard);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }




    /**
     * 方法说明：银行卡号，每4位一个空格
     *
     * @param mEditText 银行卡号输入框
     */
    protected void bankCardNumAddSpace(EditText mEditText) {
        // beforeTextChanged clears buffer and counts the old spaces. onTextChanged copies the new
        // text into buffer and decides whether to regroup, and afterTextChanged does the
        // regrouping.
        mEditText.addTextChangedListener(new TextWatcher() {
            int beforeTextLength = 0;// 改变前字符长度
            int onTextLength = 0; // 改变后字符长度
            boolean isChanged = false; // 判断改变方式
            int location = 0; // 光标位置
            private char[] tempChar; // 临时输入字符
            private StringBuffer buffer = new StringBuffer(); // 临时变量
            int konggeNumberB = 0; // 改变前空格长度
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // isChanged is set only when the length changes, the text is longer than three
                // characters and no regroup is pending. The setText in afterTextChanged fires this
                // watcher again while isChanged is still true, so that nested pass clears it and
                // skips regrouping, which prevents endless recursion.
                if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
                    isChanged = true;
                } else {
                    isChanged = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    // The cursor position is saved before the text is replaced, so it can be
                    // restored after setText.
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    int konggeNumberC = 0; //插入的空格数目

                    //先来判断是否该银行卡号中是否有空格，如果有，先去除
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }
                    index = 0;
                    while (index < buffer.length()) {   //确保是4位一个空格
                        // Because index moves past each inserted space, these positions put a
                        // space after each of the first four groups of four digits. For example,
                        // 17 digits become dddd dddd dddd dddd d, and any digits past the
                        // sixteenth stay in that last group.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    //判断光标位置
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });
    }


}
