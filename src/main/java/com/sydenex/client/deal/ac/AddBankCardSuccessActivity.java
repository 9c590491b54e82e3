/*
 * Shows the bank card found on the previous screen, and when 完成 is tapped it sends the card to
 * AddBankCardSuccessPresenter.saveMsg. initData reads the contract, owner, card number and
 * serialized BankCard from the launching Intent and fills the views. The presenter's answer
 * arrives through refreshView, which opens EachInfoActivity with the same card and closes this
 * screen.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.BankCard;
import com.sydenex.client.deal.presenter.AddBankCardSuccessPresenter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 添加银行卡成功的界面
 */

public class AddBankCardSuccessActivity extends BaseActivity{

    private IBaseView mIView;
    private AddBankCardSuccessPresenter mPresenter;

    private TextView tv_owner_name;
    private TextView tv_card;
    private TextView tv_card_name;
    private TextView tv_bank_name;

    private SimpleDraweeView iv_bank_flag;

    private String contractId;
    private String ownerName;
    private String cardNumber;
    private String ownerBankCardId;
    /**
     * The logo address is taken from the BankCard and read only in initData.
     */
    private String cardLogoUrl;

    private BankCard bankCard;





    /**
     * initView must run before initData, because initData writes into the views that initView
     * looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarenter_activity_addbankcard_success);
        initView();
        initData();
    }




    @Override
    public IBaseView setBaseView() {
        if (mIView == null)
            mIView = new IBaseView() {
                @Override
                public void showLoadingDlg() {
                    showWaitDialog(AddBankCardSuccessActivity.this);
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

                // Any ResultObject the presenter delivers moves the flow on, and its code and
                // content are not read here. The card number loses the spaces added during entry
                // before being passed on, and finish removes this screen from the back stack.
                @Override
                public void refreshView(ResultObject result, String tag) {
                    Intent intent = new Intent(AddBankCardSuccessActivity.this, EachInfoActivity.class);
                    intent.putExtra("cardNumber", AddBankCardSuccessActivity.this.cardNumber.replace(" ", ""));
                    intent.putExtra("ownerName", ownerName);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bankCard", bankCard);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();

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
            mPresenter = new AddBankCardSuccessPresenter();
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
        mActionBar.setRightText("完成");
        mActionBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cardNumber is sent as received from the previous screen, spaces included.
                // bankName and cardType come from the BankCard read in initData, so bankCard must
                // be set before this button is used.
                mPresenter.saveMsg(contractId, ownerName, cardNumber, bankCard.getBankName(), bankCard.getCardType(), ownerBankCardId);
            }
        });

        tv_card = (TextView) findViewById(R.id.tv_card);
        tv_owner_name = (TextView) findViewById(R.id.tv_owner_name);
        tv_bank_name = (TextView) findViewById(R.id.tv_bank_name);
        tv_card_name = (TextView) findViewById(R.id.tv_card_name);

        iv_bank_flag = (SimpleDraweeView) findViewById(R.id.iv_bank_flag);
    }

    /**
     * AddBankCardActivity.setData starts this screen only with a non-null BankCard. bankCard is
     * dereferenced below without a check, so any launch must include that extra.
     */
    private void initData() {
        Intent intent = getIntent();
        contractId = intent.getStringExtra("contractId");
        ownerName = intent.getStringExtra("ownerName");
        cardNumber = intent.getStringExtra("cardNumber");
        ownerBankCardId = intent.getStringExtra("ownerBankCardId");
        bankCard = (BankCard) intent.getSerializableExtra("bankCard");

        tv_card.setText(cardNumber);
        tv_owner_name.setText(ownerName);
        tv_bank_name.setText(bankCard.getBankName());
        tv_card_name.setText(bankCard.getCardName());

        cardLogoUrl = bankCard.getCardLogoUrl();
        // The logo view is made visible only when the card's logo URL passes StringUtils.isNull.
        // Otherwise its visibility stays as the layout sets it.
        if (!StringUtils.isNull(cardLogoUrl)) {
            iv_bank_flag.setVisibility(View.VISIBLE);
            FrescoUtils.disPlayImage(this, iv_bank_flag, cardLogoUrl);
        }
    }

}
