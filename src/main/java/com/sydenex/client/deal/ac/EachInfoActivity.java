/*
 * Collects and checks the tenant's and landlord's phone numbers, names and identity numbers, plus
 * the landlord's bank card, for one contract. It saves them through EachInfoPresenter and then
 * opens the rent info page. onCreate finds the views, adds a signing-progress fragment, attaches
 * watchers and starts loading the saved data. Presenter results come back by tag to the IBaseView
 * built in setBaseView, which fills the fields and stores a JSON snapshot of what was loaded. On
 * verify or back, the field values are copied into the info object and its JSON is compared with
 * that snapshot. Unchanged data skips the save or exits directly; changed data is submitted, or
 * the user is asked before leaving.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.LandlordAndRenterActivity;
import com.sydenex.client.biz.common.activity.ModifyPhoneNumActivity;
import com.sydenex.client.common.bean.BankCard;
import com.sydenex.client.common.bean.ImSignFlag;
import com.sydenex.client.common.bean.TenantAndOwnerInfo;
import com.sydenex.client.deal.SignConst;
import com.sydenex.client.deal.fragment.SignContractFlowFragment;
import com.sydenex.client.deal.presenter.EachInfoPresenter;
import com.sydenex.client.oldbiz.utils.MaterialDialogUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.UserUtil;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 合同制之制定双方个人信息页面
 */
public class EachInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from DdbaseManager in initData; it is sent with the load and cancel requests and stored
     * as the contract type when saving.
     */
    private int mCityMode;   //城市模式
    private String mContractId;//合同id

    /**
     * Created lazily in setPresenter; the load, save and cancel requests all go through it.
     */
    private EachInfoPresenter mEachInfoPresenter;
    /**
     * Holds the info as loaded from the server and also receives the edited field values before
     * comparing or submitting; it is created empty if nothing was loaded.
     */
    private TenantAndOwnerInfo mTenantAndOwnerInfo;
    /**
     * Kept so that setTenantAndOwnerInfo can move the progress display to the step the server
     * reports.
     */
    private SignContractFlowFragment mSignContractFlowFragment;//签约流程fragment

    private TextView tvRenterInfo;
    private RelativeLayout rlRenterPhoneInfo;
    private TextView tvRenterPhoneTitle;
    private EditText etRenterPhoneName;
    private TextView tvRenterPhoneChange;
    private View viewLineRenterPhone;
    private LinearLayout lvRenterNameInfo;
    private TextView tvRenterTitle;
    private EditText etRenterName;
    private View viewLineRenterName;
    private LinearLayout lvRenterIdentityInfo;
    private TextView tvRenterIdentityTitle;
    private EditText etRenterIdentityNumber;

    private TextView tvLandlordInfo;
    private RelativeLayout rlLandlordPhoneInfo;
    private TextView tvLandlordPhoneTitle;
    private EditText etLandlordPhoneName;
    private TextView tvLandlordPhoneChange;
    private View viewLineLandlordPhone;
    private LinearLayout lvLandlordNameInfo;
    private TextView tvLandlordTitle;
    private EditText etLandlordName;
    private View viewLineLandlordName;
    private LinearLayout lvLandlordIdentityInfo;
    private TextView tvLandlordIdentityTitle;
    private EditText etLandlordIdentityNumber;

    private TextView tvRenterNameTips;
    private TextView tvLandlordReceiptInfo;
    private RelativeLayout rlAddCardArea;
    private TextView tvAddCard;
    private TextView tvAddCardTips1;
    private TextView tvAddCardTips2;
    private RelativeLayout rlChangeCardArea;
    private SimpleDraweeView ivBankIcon;
    private TextView tvBankName;

    private TextView tvBankTailNumber;

    private TextView tvTitleUploadRenterPaper;
    private RelativeLayout rlIdentityUpload;
    private TextView tvIdentityUpload;
    private TextView tvIdentityUploadTip;
    private ImageView ivHasUploadPapers;

    private TextView tvVerifyEachInfo;


    /**
     * Created once in setBaseView; it turns presenter results into UI changes according to their
     * tag.
     */
    private IBaseView mIBaseView;
    /**
     * JSON of the info as last loaded or saved; compared with the current edits to decide whether
     * to save on verify and whether to warn on back.
     */
    private String mServerData;
    /**
     * Full card number, taken from the loaded info or from onNewIntent; while it is empty the
     * verify button stays disabled and validation fails.
     */
    private String cardNumber;
    /**
     * Last four digits of the card, shown after 尾号 and written back into the info before each
     * comparison.
     */
    private String cardTailNumber;

    /**
     * A server value of 0 is raised to 1, and leaving for the next page moves it from 1 to 2.
     */
    private int mCompleteSignStep = 1;//当前已完成的签约流程步骤
    /**
     * View ids of the watched fields that are currently non-empty: both names and both identity
     * numbers, with the phone fields not tracked; the button needs all four present.
     */
    private Set<Integer> mFilledSet = new HashSet<>();


    /**
     * 给view赋值
     */
    private void assignViews() {
        // Runs before setListeners in onCreate because every listener is attached to one of these
        // fields.
        tvRenterInfo = (TextView) findViewById(R.id.tv_renter_info);
        rlRenterPhoneInfo = (RelativeLayout) findViewById(R.id.rl_renter_phone_info);
        tvRenterPhoneTitle = (TextView) findViewById(R.id.tv_renter_phone_title);
        etRenterPhoneName = (EditText) findViewById(R.id.et_renter_phone_name);
        tvRenterPhoneChange = (TextView) findViewById(R.id.tv_renter_phone_change);
        viewLineRenterPhone = findViewById(R.id.view_line_renter_phone);
        lvRenterNameInfo = (LinearLayout) findViewById(R.id.lv_renter_name_info);
        tvRenterTitle = (TextView) findViewById(R.id.tv_renter_title);
        etRenterName = (EditText) findViewById(R.id.et_renter_name);
        viewLineRenterName = findViewById(R.id.view_line_renter_name);
        lvRenterIdentityInfo = (LinearLayout) findViewById(R.id.lv_renter_identity_info);
        tvRenterIdentityTitle = (TextView) findViewById(R.id.tv_renter_identity_title);
        etRenterIdentityNumber = (EditText) findViewById(R.id.et_renter_identity_number);

        tvLandlordInfo = (TextView) findViewById(R.id.tv_landlord_info);
        rlLandlordPhoneInfo = (RelativeLayout) findViewById(R.id.rl_landlord_phone_info);
        tvLandlordPhoneTitle = (TextView) findViewById(R.id.tv_landlord_phone_title);
        etLandlordPhoneName = (EditText) findViewById(R.id.et_landlord_phone_name);
        tvLandlordPhoneChange = (TextView) findViewById(R.id.tv_landlord_phone_change);
        viewLineLandlordPhone = findViewById(R.id.view_line_landlord_phone);
        lvLandlordNameInfo = (LinearLayout) findViewById(R.id.lv_landlord_name_info);
        tvLandlordTitle = (TextView) findViewById(R.id.tv_landlord_title);
        etLandlordName = (EditText) findViewById(R.id.et_landlord_name);
        viewLineLandlordName = findViewById(R.id.view_line_landlord_name);
        lvLandlordIdentityInfo = (LinearLayout) findViewById(R.id.lv_landlord_identity_info);
        tvLandlordIdentityTitle = (TextView) findViewById(R.id.tv_landlord_identity_title);
        etLandlordIdentityNumber = (EditText) findViewById(R.id.et_landlord_identity_number);

        tvRenterNameTips = (TextView) findViewById(R.id.tv_renter_name_tips);
        tvLandlordReceiptInfo = (TextView) findViewById(R.id.tv_landlord_receipt_info);
        rlAddCardArea = (RelativeLayout) findViewById(R.id.rl_add_card_area);
        tvAddCard = (TextView) findViewById(R.id.tv_add_card);
        tvAddCardTips1 = (TextView) findViewById(R.id.tv_add_card_tips1);
        tvAddCardTips2 = (TextView) findViewById(R.id.tv_add_card_tips2);
        rlChangeCardArea = (RelativeLayout) findViewById(R.id.rl_change_card_area);
        ivBankIcon = (SimpleDraweeView) findViewById(R.id.iv_bank_icon);
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        tvBankTailNumber = (TextView) findViewById(R.id.tv_bank_tail_number);

        tvTitleUploadRenterPaper = (TextView) findViewById(R.id.tv_title_upload_renter_paper);
        rlIdentityUpload = (RelativeLayout) findViewById(R.id.rl_identity_upload);
        tvIdentityUpload = (TextView) findViewById(R.id.tv_identity_upload);
        tvIdentityUploadTip = (TextView) findViewById(R.id.tv_identity_upload_tip);
        ivHasUploadPapers = (ImageView) findViewById(R.id.iv_has_upload_papers);

        tvVerifyEachInfo = (TextView) findViewById(R.id.tv_verify_each_info);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarenter_activity_eachinfo);
        initActionBar();
        assignViews();
        // Added before the data load starts, so the completed step can be passed to the fragment
        // once the info arrives.
        addSignProgressFragment();
        setListeners();
        // Runs last because the loaded data fills the fields through setTenantAndOwnerInfo, which
        // needs the views found and the watchers attached to keep the button and mFilledSet in
        // step.
        initData();
    }

    /**
     * 把一个包含签约流程的fragment添加到当前界面
     */
    private void addSignProgressFragment() {
        // Kept in a field so setTenantAndOwnerInfo can later set its completed step.
        mSignContractFlowFragment = SignContractFlowFragment.newInstance(1, 1, R.string.sign_progress_one_content2);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_sign_progress_area, mSignContractFlowFragment);
        ft.commit();
    }

    /**
     * 给EditText和TextView添加监听
     */
    private void setListeners() {
        // The spacing watchers are registered before the EditTextWatchers on the same identity
        // fields, so each change is reformatted first.
        bankCardNumAddSpace(etRenterIdentityNumber);
        bankCardNumAddSpace(etLandlordIdentityNumber);

        // Only these four fields feed mFilledSet through setVerifyData.
        etRenterName.addTextChangedListener(new EditTextWatcher(etRenterName));
        etRenterIdentityNumber.addTextChangedListener(new EditTextWatcher(etRenterIdentityNumber));

        etLandlordName.addTextChangedListener(new EditTextWatcher(etLandlordName));
        etLandlordIdentityNumber.addTextChangedListener(new EditTextWatcher(etLandlordIdentityNumber));

        tvRenterPhoneChange.setOnClickListener(this);
        tvLandlordPhoneChange.setOnClickListener(this);
        rlAddCardArea.setOnClickListener(this);
        rlChangeCardArea.setOnClickListener(this);
        rlIdentityUpload.setOnClickListener(this);
        tvVerifyEachInfo.setOnClickListener(this);
        // Clicks on the action bar's right text reach onClick and are handled by the
        // base_actionbar_right_container case.
        mActionBar.setRightListener(this);
    }

    /**
     * 按钮的处理
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_renter_phone_change://修改租客手机号码
                Statistics.onEvent(this, "ChangeOMobile");
                Intent intent = new Intent(EachInfoActivity.this, ModifyPhoneNumActivity.class);
                // The trimmed current number goes out as oldPhone; onActivityResult reads the
                // replacement from a newPhone extra when the result code is 100.
                intent.putExtra("oldPhone", etRenterPhoneName.getText().toString().trim());
                intent.putExtra("fromWhere", "EachInfoActivity_zuke");
                startActivityForResult(intent, SignConst.REQUEST_CHANGE_RENTER_PHONE);
                break;
            case R.id.tv_landlord_phone_change://修改房东手机号码
                Statistics.onEvent(this, "ChangeRMobile");
                intent = new Intent(EachInfoActivity.this, ModifyPhoneNumActivity.class);
                // Same flow for the landlord, with the new number read back under result code 200.
                intent.putExtra("oldPhone", etLandlordPhoneName.getText().toString().trim());
                intent.putExtra("fromWhere", "EachInfoActivity_fd");
                startActivityForResult(intent, SignConst.REQUEST_CHANGE_LANDLORD_PHONE);
                break;
            case R.id.rl_add_card_area://添加银行卡
            case R.id.rl_change_card_area://添加或者修改银行卡
                // Both card areas share one branch; the landlord name must be entered first
                // because it is passed on as ownerName.
                String landlordName = etLandlordName.getText().toString().trim();
                if (TextUtils.isEmpty(landlordName)) {
                    showToast("房东姓名不能为空");
                    return;
                }
                // Started without a result request; this activity reads a chosen card only in
                // onNewIntent.
                Intent intent3 = new Intent(EachInfoActivity.this, AddBankCardActivity.class);
                intent3.putExtra("contractId", mContractId);
                intent3.putExtra("cardNumber", cardNumber);
                intent3.putExtra("ownerName", landlordName);
                // ownerBankCardId is only available after a successful load, so it is omitted
                // otherwise.
                if (mTenantAndOwnerInfo != null) {
                    intent3.putExtra("ownerBankCardId", mTenantAndOwnerInfo.getOwnerBankCardId());
                }
                startActivity(intent3);
                break;
            case R.id.rl_identity_upload://上传身份证照片
                Intent uploadPicIntent = new Intent(this, IdentityPicUploadActivity.class);
                uploadPicIntent.putExtra("contractId", mContractId);
                // Request code 40 is not checked later; onActivityResult marks the upload as done
                // when the result code is 300.
                startActivityForResult(uploadPicIntent, 40);
                break;
            case R.id.tv_verify_each_info://验证保存
                // checkContentValidity shows a toast and returns false at the first problem, so
                // nothing is submitted.
                if (checkContentValidity()) {
                    doSubmitEachInfo();
                }
                break;
            case R.id.base_actionbar_right_container://右上角取消签约
                // Only asks for confirmation; the cancel request goes out from the dialog's OK
                // button.
                showConfirmDlg();
                break;
        }
    }

    private void initData() {
        mActionBar.setTitle("签约双方信息");
        mActionBar.setRightText("取消签约");

        mCityMode = DdbaseManager.getOperateMode(getApplicationContext());
        // The contract id from the starting intent is used for every request and passed on to each
        // child page.
        mContractId = getIntent().getStringExtra("contractId");
        // Starts the load; the TAG_RENTER_EACH_INFO case in refreshView is where the loaded info
        // is applied to the page.
        mEachInfoPresenter.tenantAndOwnerInfo(mContractId, mCityMode);
    }

    /**
     * 页面传过来的值
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code rather than the request code: 100 and 200 set the tenant and
        // landlord phone from newPhone, and 300 ticks the identity upload mark. Any other code,
        // such as a cancelled child, leaves the page unchanged.
        switch (resultCode) {
            case 100://修改租客手机号码
                etRenterPhoneName.setText(data.getStringExtra("newPhone"));
                break;
            case 200://修改房东手机号码
                etLandlordPhoneName.setText(data.getStringExtra("newPhone"));
                break;
            case 300://上传身份证
                ivHasUploadPapers.setBackgroundResource(R.drawable.icon_signoption_selected);
                break;
        }
    }

    /**
     * 页面传过来的值
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Card details arrive through a new intent; both cardNumber and bankCard are needed to
        // replace the add-card area with the card summary.
        cardNumber = intent.getStringExtra("cardNumber");
        BankCard bankCard = (BankCard) intent.getSerializableExtra("bankCard");
        // Runs before the check below, so an intent without a card number leaves the button
        // disabled.
        setVerifyBtnState();
        if (!TextUtils.isEmpty(cardNumber) && bankCard != null) {
            rlAddCardArea.setVisibility(View.GONE);
            rlChangeCardArea.setVisibility(View.VISIBLE);
            String cardLogoUrl = bankCard.getCardLogoUrl();
            if (cardLogoUrl != null) {
                FrescoUtils.disPlayImage(this, ivBankIcon, cardLogoUrl);
            }
            tvBankName.setText(bankCard.getBankName() + "");
            // Example: card 1111222233334444 gives tail 4444 and the text 尾号4444. A number shorter
            // than four characters shows no tail and leaves cardTailNumber unchanged.
            if (cardNumber.length() >= 4) {
                cardTailNumber = cardNumber.substring(cardNumber.length() - 4);
                tvBankTailNumber.setText("尾号" + cardTailNumber);
            } else {
                tvBankTailNumber.setText("");
            }
        }
    }

    @Override
    public BasePresenter setPresenter() {
        // Created on the first call and then reused, so setPresenter and getPresenter always
        // return the same instance.
        if (mEachInfoPresenter == null) {
            mEachInfoPresenter = new EachInfoPresenter(this);
        }
        return mEachInfoPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mEachInfoPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return mIBaseView;
    }

    @Override
    public IBaseView setBaseView() {
        // Same lazy pattern; the anonymous view forwards loading, error and result callbacks into
        // this activity.
        if (mIBaseView == null) {
            mIBaseView = new IBaseView() {
                @Override
                public void showLoadingDlg() {
                    showWaitDialog(EachInfoActivity.this);
                }

                @Override
                public void hideLoadingDlg() {
                    closeWaitDialog();
                }

                @Override
                public void showErrInfo(String msg, String tag) {
                    // Concatenating with an empty string turns a null message into the text "null"
                    // instead of passing null on.
                    showToast(msg + "");
                }

                @Override
                public void hideErrInfo(String tag) {
                }

                @Override
                public void refreshView(Object result, String tag) {
                }

                @Override
                public void refreshView(ResultObject result, String tag) {
                    switch (tag) {
                        case "TAG_RENTER_EACH_INFO":
                            //获取双方之间的信息
                            mTenantAndOwnerInfo = (TenantAndOwnerInfo) result.getObject();
                            if (mTenantAndOwnerInfo == null) {
                                showToast(getString(R.string.load_failed));
                                return;
                            }
                            setTenantAndOwnerInfo();
                            break;
                        case "TAG_RENT_AND_TENANCY":
                            //制定合同双方之间的信息
                            ImSignFlag imSignFlag = (ImSignFlag) result.getObject();
                            if (imSignFlag == null) {
                                showToast(getString(R.string.load_failed));
                                return;
                            }
                            doSubmitEachInfoComplete(imSignFlag);
                            break;
                        case "TAG_CANCEL_SIGN":
                            // CLEAR_TOP finishes any activities above an existing
                            // LandlordAndRenterActivity in the task; flag 5 is passed to it as an
                            // extra.
                            Intent intent = new Intent(EachInfoActivity.this, LandlordAndRenterActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("flag", 5);
                            startActivity(intent);
                            break;
                    }
                }
            };
        }
        return mIBaseView;
    }

    //设置从接口上获取的 双方信息
    private void setTenantAndOwnerInfo() {
        // Setting the text fires the watchers, so identity numbers are shown with spaces and the
        // four fields are counted into mFilledSet.
        etRenterPhoneName.setText(mTenantAndOwnerInfo.getTenantMobile());
        etRenterName.setText(mTenantAndOwnerInfo.getTenantName());
        etRenterIdentityNumber.setText(mTenantAndOwnerInfo.getTenantCertificate());
        etLandlordPhoneName.setText(mTenantAndOwnerInfo.getOwnerMobile());
        etLandlordName.setText(mTenantAndOwnerInfo.getOwnerName());
        etLandlordIdentityNumber.setText(mTenantAndOwnerInfo.getOwnerCertificate());

        // If both the bank name and the tail are empty, the add-card area is shown with two tips
        // from the server; otherwise the saved card is shown.
        String bankName = mTenantAndOwnerInfo.getBankName();
        cardTailNumber = mTenantAndOwnerInfo.getCardTailNumber();
        if (TextUtils.isEmpty(bankName) && TextUtils.isEmpty(cardTailNumber)) {
            rlAddCardArea.setVisibility(View.VISIBLE);
            rlChangeCardArea.setVisibility(View.GONE);
            tvAddCardTips1.setText(mTenantAndOwnerInfo.getPayTipOne());
            tvAddCardTips2.setText(mTenantAndOwnerInfo.getPayTipTwo());
        } else {
            rlAddCardArea.setVisibility(View.GONE);
            rlChangeCardArea.setVisibility(View.VISIBLE);
            String cardLogoUrl = mTenantAndOwnerInfo.getCardLogoUrl();
            if (cardLogoUrl != null) {
                FrescoUtils.disPlayImage(this, ivBankIcon, cardLogoUrl);
            }
            // cardNumber is only set in this branch, so with no saved card the button stays
            // disabled until onNewIntent supplies one.
            cardNumber = mTenantAndOwnerInfo.getCardNumber();
            tvBankName.setText(bankName + "");
            if (!TextUtils.isEmpty(cardTailNumber)) {
                tvBankTailNumber.setText("尾号" + cardTailNumber);
            }
        }
        // Runs after all six fields are set, so mFilledSet is complete and cardNumber is known.
        setVerifyBtnState();
        ivHasUploadPapers.setBackgroundResource(mTenantAndOwnerInfo.isHasPapers() ? R.drawable.icon_signoption_selected : R.drawable.icon_signoption);

        //设置当前流程
        mCompleteSignStep = mTenantAndOwnerInfo.getSteps();
        // Example: a server step of 0 becomes 1, while 3 stays 3.
        mCompleteSignStep = (mCompleteSignStep == 0) ? 1 : mCompleteSignStep;
        if (mSignContractFlowFragment != null) {
            mSignContractFlowFragment.setCompleteSignProgress(mCompleteSignStep);
        }

        // Taken last, from the loaded object. The identity fields now show spaces, but
        // setMaybeChangedEachInfo strips them, so the formatting alone does not count as a change.
        mServerData = Utils.toJson(mTenantAndOwnerInfo);
    }


    /**
     * 制定合同 提交双方信息
     */
    private void doSubmitEachInfo() {
        //如果信息未发生变化，直接去下一个界面
        setMaybeChangedEachInfo();
        // Compares the hashCodes of the two JSON strings; equal values are taken to mean the page
        // still matches what was loaded or last saved.
        String maybeChangedData = Utils.toJson(mTenantAndOwnerInfo);
        if (maybeChangedData.hashCode() == mServerData.hashCode()) {
            startToHouseRentInfoActivity();
        } else {
            // These fields are set only when saving: the contract id, the city mode as contract
            // type, and certificate type 1 for both sides.
            mTenantAndOwnerInfo.setContractId(mContractId);
            mTenantAndOwnerInfo.setContractType(mCityMode);
            mTenantAndOwnerInfo.setTenantCertificateType(1);
            mTenantAndOwnerInfo.setOwnerCertificateType(1);
            // The result is handled by doSubmitEachInfoComplete through the TAG_RENT_AND_TENANCY
            // case in refreshView.
            mEachInfoPresenter.addTenantAndOwnerInfo(mTenantAndOwnerInfo);
        }
    }

    /**
     * 初始化要提交的tenantAndOwnerInfo
     */
    private void setMaybeChangedEachInfo() {
        // With no loaded info, because the load failed or is still pending, it starts from an
        // empty object and snapshots it, so any entered value counts as a change.
        if (mTenantAndOwnerInfo == null) {
            mTenantAndOwnerInfo = new TenantAndOwnerInfo();
            mServerData = Utils.toJson(mTenantAndOwnerInfo);
        }
        mTenantAndOwnerInfo.setTenantMobile(etRenterPhoneName.getText().toString());
        mTenantAndOwnerInfo.setTenantName(etRenterName.getText().toString());
        // Removes the spaces added by the grouping watcher, so "123456 7890 1234 5678" is stored
        // as "123456789012345678".
        mTenantAndOwnerInfo.setTenantCertificate(etRenterIdentityNumber.getText().toString().replace(" ", ""));
        mTenantAndOwnerInfo.setOwnerMobile(etLandlordPhoneName.getText().toString());
        mTenantAndOwnerInfo.setOwnerName(etLandlordName.getText().toString());
        mTenantAndOwnerInfo.setOwnerCertificate(etLandlordIdentityNumber.getText().toString().replace(" ", ""));
        // The tail comes from the server or from onNewIntent; the full cardNumber is not written
        // here.
        mTenantAndOwnerInfo.setCardTailNumber(cardTailNumber);
    }

    //保存后获取的结果数据,前台做相应的提示
    private void doSubmitEachInfoComplete(ImSignFlag imSignFlag) {
        // Flags 1 to 3 turn the name and identity fields red for the tenant, the landlord, or
        // both; flag 4 moves on, and any other flag does nothing.
        switch (imSignFlag.getFlag()) {
            case 1://租客身份证错误的信息
                showToast(imSignFlag.getErrorMsg());
                etRenterIdentityNumber.setTextColor(getResources().getColor(R.color.main_red_color));
                etRenterName.setTextColor(getResources().getColor(R.color.main_red_color));
                break;
            case 2://房东身份证错误的信息
                etLandlordIdentityNumber.setTextColor(getResources().getColor(R.color.main_red_color));
                etLandlordName.setTextColor(getResources().getColor(R.color.main_red_color));
                break;
            case 3://租客和房东身份证错误的信息
                etRenterIdentityNumber.setTextColor(getResources().getColor(R.color.main_red_color));
                etRenterName.setTextColor(getResources().getColor(R.color.main_red_color));
                etLandlordIdentityNumber.setTextColor(getResources().getColor(R.color.main_red_color));
                etLandlordName.setTextColor(getResources().getColor(R.color.main_red_color));
                break;
            case 4:
                startToHouseRentInfoActivity();
                // The snapshot is refreshed after a successful save, so going back from this page,
                // or verifying again with the same data, neither prompts nor saves again.
                mServerData = Utils.toJson(mTenantAndOwnerInfo);
                break;
        }
    }

    //提交信息成功，去填写收支合同界面
    private void startToHouseRentInfoActivity() {
        Intent intent = new Intent();
        intent.setClass(EachInfoActivity.this, HouseRentInfoActivity.class);
        intent.putExtra("contractId", mContractId);
        // Only step 1 moves to 2, and the field itself is updated. Example: a loaded step of 0
        // (raised to 1) becomes 2, while a step of 3 is passed as 3.
        mCompleteSignStep = (mCompleteSignStep == 1) ? mCompleteSignStep + 1 : mCompleteSignStep;
        intent.putExtra("completeSignStep", mCompleteSignStep);//流程相关
        startActivity(intent);

    }

    /**
     * 提示取消签约
     */
    private void showConfirmDlg() {
        // OK sends the cancel request, whose result is handled in the TAG_CANCEL_SIGN case of
        // refreshView; the other button only closes the dialog.
        MaterialDialogUtils.showCustomDaiDlg(this, -1, "取消签约后，之前填写的信息将永久丢失，您真的要取消签约吗？", "温馨提示", "确定取消", "暂不取消", new MaterialDialogUtils.ClickCallBack() {
            @Override
            public void onOk() {
                mEachInfoPresenter.cancelSigningContract(mContractId, mCityMode);
            }

            @Override
            public void onCancel() {
            }
        }, 2);
    }

    /**
     * 用户按返回键时
     */
    @Override
    public void onBackPressed() {
        // Copies the field values into mTenantAndOwnerInfo even when leaving, the same way as
        // before a submit.
        setMaybeChangedEachInfo();
        String maybeChangedData = Utils.toJson(mTenantAndOwnerInfo);
        // If the values differ from the snapshot the user is asked first; if they match, the page
        // finishes without a prompt.
        if (maybeChangedData.hashCode() != mServerData.hashCode()) {
            showBackDialogTips();
        } else {
            finish();
        }
    }

    /**
     * 提示退出
     */
    private void showBackDialogTips() {
        // OK finishes without saving; 继续填写 only closes the dialog.
        MaterialDialogUtils.showCustomDaiDlg(this, -1, getString(R.string.tips_back_sign_info), "提示", "确定", "继续填写", new MaterialDialogUtils.ClickCallBack() {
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
     * 验证输入项是否规范
     *
     * @return
     */
    private boolean checkContentValidity() {
        // Checks run in this order: tenant phone, name and identity; landlord phone, name and
        // identity; then the two sides against each other, then the bank card. The first failure
        // shows a toast and returns false.
        boolean isValid = false;

        if (TextUtils.isEmpty(etRenterPhoneName.getText().toString())) {
            showToast("租客的手机号为空");
            etRenterName.requestFocus();
            return isValid;
        } else if (TextUtils.isEmpty(etRenterName.getText().toString())) {
            showToast("请填写租客的真实姓名");
            etRenterName.requestFocus();
            return isValid;
        } else if (TextUtils.isEmpty(etRenterIdentityNumber.getText().toString())) {
            showToast("请填写租客的18位身份证号");
            etRenterIdentityNumber.requestFocus();
            return isValid;
        } else {
            String rentIdentityStr = etRenterIdentityNumber.getText().toString().replace(" ", "");
            // A non-empty result is treated as an error message and shown with 租客 in front.
            String renterIdentityErrInfo = UserUtil.IDCardValidate(rentIdentityStr);
            if (!TextUtils.isEmpty(renterIdentityErrInfo)) {
                showToast("租客" + renterIdentityErrInfo);
                etRenterIdentityNumber.requestFocus();
                return isValid;
            }
        }

        if (TextUtils.isEmpty(etLandlordPhoneName.getText().toString())) {
            showToast("房东的手机号为空");
            etLandlordName.requestFocus();
            return isValid;
        } else if (TextUtils.isEmpty(etLandlordName.getText().toString())) {
            showToast("请填写房东的真实姓名");
            etLandlordName.requestFocus();
            return isValid;
        } else if (TextUtils.isEmpty(etLandlordIdentityNumber.getText().toString())) {
            showToast("请填写房东的18位身份证号");
            etLandlordIdentityNumber.requestFocus();
            return isValid;
        } else {
            String landlordIdentityStr = etLandlordIdentityNumber.getText().toString().replace(" ", "");
            // Same check for the landlord, with the error shown after 房东.
            String landlordIdentityErrInfo = UserUtil.IDCardValidate(landlordIdentityStr);
            if (!TextUtils.isEmpty(landlordIdentityErrInfo)) {
                showToast("房东" + landlordIdentityErrInfo);
                etLandlordIdentityNumber.requestFocus();
                return isValid;
            }
        }

        // Both numbers are compared with spaces stripped, so different grouping cannot hide
        // identical numbers.
        String rentIdentityStr = etRenterIdentityNumber.getText().toString().replace(" ", "");
        String landlordIdentityStr = etLandlordIdentityNumber.getText().toString().replace(" ", "");
        if (rentIdentityStr.equals(landlordIdentityStr)) {
            showToast("租客身份证号不可以和房东身份证号一致");
            return isValid;
        } else if (etRenterPhoneName.getText().toString().equals(etLandlordPhoneName.getText().toString())) {
            showToast("租客手机号不可以和房东手机号一致");
            return isValid;
        } else if (TextUtils.isEmpty(cardNumber)) {
            showToast("请先填写银行卡信息");
            return isValid;
        }
        isValid = true;
        return isValid;
    }

    /**
     * 处理用户四项输入信息
     *
     * @param viewId
     * @param text
     */
    private void setVerifyData(int viewId, String text) {
        // Only a change between empty and non-empty touches the set and refreshes the button.
        // Example: renter name "" to "A" adds its id, while "A" to "Al" changes nothing.
        if (!TextUtils.isEmpty(text)) {
            if (!mFilledSet.contains(viewId)) {
                mFilledSet.add(viewId);
                setVerifyBtnState();
            }
        } else {
            if (mFilledSet.contains(viewId)) {
                mFilledSet.remove(viewId);
                setVerifyBtnState();
            }
        }

    }

    /**
     * 设置按钮的状态
     */
    private void setVerifyBtnState() {
        // Enabled only when all four watched fields are filled and a card number is known; the two
        // drawables show the enabled and disabled looks.
        if (mFilledSet.size() == 4 && !TextUtils.isEmpty(cardNumber)) {
            tvVerifyEachInfo.setBackgroundResource(R.drawable.aarenter_eachinfo_oval);
            tvVerifyEachInfo.setEnabled(true);
        } else {
            tvVerifyEachInfo.setBackgroundResource(R.drawable.bt_shape_sign);
            tvVerifyEachInfo.setEnabled(false);
        }
    }

    /**
     * 输入时按固定位置自动插入空格
     *
     * @param mEditText
     */
    protected void bankCardNumAddSpace(EditText mEditText) {
        // Regroups the digits with spaces into blocks of 6, 4, 4 and 4 after each edit, then puts
        // the cursor back near where it was.
        mEditText.addTextChangedListener(new TextWatcher() {
            private char[] tempChar;
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;
            int location = 0;
            // Receives the full text after each change; afterTextChanged strips it and regroups
            // it.
            private StringBuffer buffer = new StringBuffer();
            // Number of spaces before the edit, used to shift the cursor by any spaces added.
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Records the length and the space count before the edit and empties the buffer
                // for the new text.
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
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Reformats only when the length changed and the text is longer than three
                // characters. If isChanged is already true, this call comes from the setText
                // below, so it resets the flag instead.
                if (onTextLength == beforeTextLength || onTextLength <= 3
                        || isChanged) {
                    isChanged = false;
                } else {
                    isChanged = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // Removes every space before regrouping; the index only advances when no
                    // character is deleted.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    // Inserts spaces at indexes 6, 11, 16 and 21 of the growing buffer. With 18
                    // digits, spaces go in at 6, 11 and 16, giving "123456 7890 1234 5678". At
                    // index 21 the buffer is only 21 long, so the loop ends; a 19th digit would
                    // add a fourth space.
                    while (index < buffer.length()) {
                        if ((index == 6 || index == 6 + 5
                                || index == 6 + 5 + 5 || index == 6 + 5 + 5 + 5)) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // Moves the cursor right by the number of spaces gained. Example: typing 7
                    // after "123456" gives one space where there were none, so the cursor moves
                    // from 7 to 8. Edits that leave fewer spaces do not move it.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Keeps the cursor within the new text.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText re-enters this watcher while isChanged is still true, so the nested
                    // onTextChanged clears it and the nested afterTextChanged does nothing; the
                    // EditTextWatcher also fires again on the new text.
                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }

            }
        });

    }

    /**
     * 文本监听
     */
    private class EditTextWatcher implements TextWatcher {
        /**
         * The watched EditText; its id decides which field's text is read and which entry of
         * mFilledSet is updated.
         */
        private View view;

        private EditTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stays null for any other id, and setVerifyData treats null as empty.
            String value = null;
            switch (view.getId()) {
                case R.id.et_renter_name:
                    value = etRenterName.getText().toString();
                    break;

                case R.id.et_renter_identity_number:
                    value = etRenterIdentityNumber.getText().toString();
                    break;

                case R.id.et_landlord_name:
                    value = etLandlordName.getText().toString();
                    break;

                case R.id.et_landlord_identity_number:
                    value = etLandlordIdentityNumber.getText().toString();
                    break;
            }

            // Reads from the field rather than from s; after the change both hold the same text.
            setVerifyData(view.getId(), value);
        }
    }
}
