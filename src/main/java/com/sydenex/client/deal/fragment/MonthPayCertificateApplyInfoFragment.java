/*
 * Collects a renter's identity, employer, monthly income and emergency-contact details for a
 * monthly-pay qualification request, prefills them from the server and submits them. After the
 * activity is created, initData loads the option arrays and asks the presenter for saved info, and
 * the result prefills the form through refreshView. Tapping the authorize button validates the
 * fields in a fixed order and then sends the edited bean. The add result in turn starts a credit
 * request, and that result notifies the OnRequestSuccessListener. Text watchers track which of
 * eight fields are filled to enable the button, and a separate watcher groups the ID number with
 * spaces as it is typed.
 */
package com.sydenex.client.deal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.ModifyPhoneNumActivity;
import com.sydenex.client.common.bean.CertificateBaseInfo;
import com.sydenex.client.common.bean.CertificateParams;
import com.sydenex.client.deal.SignConst;
import com.sydenex.client.deal.presenter.MonthPayCertificateInfoPresenter;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.utils.UserUtil;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 资质证明提交fragment
 */
public class MonthPayCertificateApplyInfoFragment extends BaseFragment {

    /**
     * Bundle keys under which newInstance stores its two string arguments and onCreate reads them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copies of the two newInstance arguments, filled in onCreate only when arguments were set.
     */
    private String mParam1;
    private String mParam2;
    private View mRootView;

    /**
     * View callback built lazily by setBaseView; it routes presenter results into this fragment's
     * UI.
     */
    private IBaseView mIBaseView;

    /**
     * Numeric user ID parsed in initData from the login SDK's user ID string; it is the key for
     * loading saved info.
     */
    private long mUserId;
    /**
     * Holds the info loaded from the server, or null if none arrived yet; addCertificateInfo
     * overwrites its fields from the form and creates it when null.
     */
    private CertificateBaseInfo mCertificateInfo;

    /**
     * Created only in setPresenter; initData and the result handlers call it without a null check,
     * so setPresenter must have run first.
     */
    private MonthPayCertificateInfoPresenter mMonthPayCertificatePresenter;
    private View.OnClickListener mOnClickListeners;
    /**
     * Receives onRequestSuccess(null) once the credit request result comes back successful.
     */
    private OnRequestSuccessListener mOnRequestSuccessListener;

    //月收入
    private int mCurrentInCome = -1;
    /**
     * Labels loaded in initData; mCurrentInCome indexes into this array, and -1 means nothing
     * chosen.
     */
    private String[] mInComeRange;

    //联系人关系
    private int mCurrentContactShip = -1;
    /**
     * Relationship labels loaded in initData and indexed by mCurrentContactShip the same way, with
     * -1 for no choice.
     */
    private String[] mContactRelationShip;

    private RelativeLayout rlRenterQualificationCertificateTips;
    private TextView tvRenterInfo;
    private LinearLayout lvRenterNameInfo;
    private TextView tvRenterTitle;
    private EditText etRenterName;
    private TextView tvRenterNameTips;
    private LinearLayout lvRenterIdentityInfo;
    private TextView tvRenterIdentityTitle;
    private EditText etRenterIdentityNumber;
    private View viewLineRenterIdentity;
    private RelativeLayout lvRenterPhoneInfo;
    private TextView tvRenterPhoneTitle;
    private EditText etRenterPhoneName;
    private TextView etRenterPhoneChange;
    private TextView tvRenterPhoneTips;
    private TextView tvRenterJobInfo;
    private LinearLayout lvRenterCompanyInfo;
    private TextView tvRenterCompanyTitle;
    private EditText etRenterCompanyName;
    private View viewLineRenterCompanyName;
    private LinearLayout lvRenterCompanyPhoneInfo;
    private TextView tvRenterCompanyPhoneTitle;
    private EditText etRenterCompanyPhoneNumber;
    private View viewLineRenterCompanyPhone;
    private LinearLayout lvRenterMonthSalaryInfo;
    private TextView tvRenterMonthSalaryTitle;
    private TextView tvRenterMonthSalaryValue;
    private TextView tvRenterContactInfo;
    private LinearLayout lvRenterContactRelation;
    private TextView tvRenterContactRelation;
    private TextView tvRenterContactRelationValue;
    private View viewLineRenterContactRelation;
    private LinearLayout lvRenterContactName;
    private TextView tvRenterContactName;
    private EditText etRenterContactName;
    private View viewLineRenterContactName;
    private LinearLayout lvRenterMonthContactPhone;
    private TextView tvRenterContactPhone;
    private EditText etRenterContactPhone;
    private TextView tvRenterQualificationCertificateTips;
    private TextView tvAuthorizedToObtain;

    /**
     * Single ID-formatting watcher; it is non-null only while attached to the current ID EditText.
     */
    private IdentityTextWatcher mIdentityTextWatcher;
    /**
     * View IDs of the watched fields whose text is currently non-empty; the authorize button is
     * enabled only when it holds exactly 8.
     */
    private Set<Integer> mFilledSet = new HashSet<>();

    //绑定view
    private void assignViews(View rootView) {
        // Looks up every view in the inflated layout; it must run before setListeners, which
        // attaches listeners to these fields.
        tvRenterInfo = (TextView) rootView.findViewById(R.id.tv_renter_info);
        lvRenterNameInfo = (LinearLayout) rootView.findViewById(R.id.lv_renter_name_info);
        tvRenterTitle = (TextView) rootView.findViewById(R.id.tv_renter_title);
        etRenterName = (EditText) rootView.findViewById(R.id.et_renter_name);
        tvRenterNameTips = (TextView) rootView.findViewById(R.id.tv_renter_name_tips);
        lvRenterIdentityInfo = (LinearLayout) rootView.findViewById(R.id.lv_renter_identity_info);
        tvRenterIdentityTitle = (TextView) rootView.findViewById(R.id.tv_renter_identity_title);
        etRenterIdentityNumber = (EditText) rootView.findViewById(R.id.et_renter_identity_number);
        viewLineRenterIdentity = rootView.findViewById(R.id.view_line_renter_identity);
        lvRenterPhoneInfo = (RelativeLayout) rootView.findViewById(R.id.lv_renter_phone_info);
        tvRenterPhoneTitle = (TextView) rootView.findViewById(R.id.tv_renter_phone_title);
        etRenterPhoneName = (EditText) rootView.findViewById(R.id.et_renter_phone_name);
        etRenterPhoneChange = (TextView) rootView.findViewById(R.id.tv_renter_phone_change);
        tvRenterPhoneTips = (TextView) rootView.findViewById(R.id.tv_renter_phone_tips);
        tvRenterJobInfo = (TextView) rootView.findViewById(R.id.tv_renter_job_info);
        lvRenterCompanyInfo = (LinearLayout) rootView.findViewById(R.id.lv_renter_company_info);
        tvRenterCompanyTitle = (TextView) rootView.findViewById(R.id.tv_renter_company_title);
        etRenterCompanyName = (EditText) rootView.findViewById(R.id.et_renter_company_name);
        viewLineRenterCompanyName = rootView.findViewById(R.id.view_line_renter_company_name);
        lvRenterCompanyPhoneInfo = (LinearLayout) rootView.findViewById(R.id.lv_renter_company_phone_info);
        tvRenterCompanyPhoneTitle = (TextView) rootView.findViewById(R.id.tv_renter_company_phone_title);
        etRenterCompanyPhoneNumber = (EditText) rootView.findViewById(R.id.et_renter_company_phone_number);
        viewLineRenterCompanyPhone = rootView.findViewById(R.id.view_line_renter_company_phone);
        lvRenterMonthSalaryInfo = (LinearLayout) rootView.findViewById(R.id.lv_renter_month_salary_info);
        tvRenterMonthSalaryTitle = (TextView) rootView.findViewById(R.id.tv_renter_month_salary_title);
        tvRenterMonthSalaryValue = (TextView) rootView.findViewById(R.id.tv_renter_month_salary_value);
        tvRenterContactInfo = (TextView) rootView.findViewById(R.id.tv_renter_contact_info);
        lvRenterContactRelation = (LinearLayout) rootView.findViewById(R.id.lv_renter_contact_relation);
        tvRenterContactRelation = (TextView) rootView.findViewById(R.id.tv_renter_contact_relation);
        tvRenterContactRelationValue = (TextView) rootView.findViewById(R.id.tv_renter_contact_relation_value);
        viewLineRenterContactRelation = rootView.findViewById(R.id.view_line_renter_contact_relation);
        lvRenterContactName = (LinearLayout) rootView.findViewById(R.id.lv_renter_contact_name);
        tvRenterContactName = (TextView) rootView.findViewById(R.id.tv_renter_contact_name);
        etRenterContactName = (EditText) rootView.findViewById(R.id.et_renter_contact_name);
        viewLineRenterContactName = rootView.findViewById(R.id.view_line_renter_contact_name);
        lvRenterMonthContactPhone = (LinearLayout) rootView.findViewById(R.id.lv_renter_month_contact_phone);
        tvRenterContactPhone = (TextView) rootView.findViewById(R.id.tv_renter_contact_phone);
        etRenterContactPhone = (EditText) rootView.findViewById(R.id.et_renter_contact_phone);
        rlRenterQualificationCertificateTips = (RelativeLayout) rootView.findViewById(R.id.rl_renter_qualification_certificate_tips);
        tvRenterQualificationCertificateTips = (TextView) rootView.findViewById(R.id.tv_renter_qualification_certificate_tips);
        tvAuthorizedToObtain = (TextView) rootView.findViewById(R.id.tv_authorized_to_obtain);
    }

    /**
     * 构造方法
     */
    public static MonthPayCertificateApplyInfoFragment newInstance(String param1, String param2) {
        // Arguments go through a Bundle so the framework can restore them when it recreates the
        // fragment.
        MonthPayCertificateApplyInfoFragment fragment = new MonthPayCertificateApplyInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built without newInstance, and then both params
        // stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i("zl", "MonthPayCertificateApplyInfoFragment onCreateView()");
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_month_pay_certificate_apply_info, container, false);
        assignViews(mRootView);
        setListeners();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until the activity exists, because initData needs getActivity() and the
        // resources.
        initData();
    }

    private void initData() {
        // Utils.strToLong turns the SDK's string user ID into the long the presenter request
        // expects.
        mUserId = Utils.strToLong(DDLoginSDK.initDDSDK(getActivity()).getUserID());
        // Both arrays must be loaded before the request below, since showCertificateInfo indexes
        // them when the result arrives.
        mInComeRange = getResources().getStringArray(R.array.income_range);
        mContactRelationShip = getResources().getStringArray(R.array.contact_relationship);

        mMonthPayCertificatePresenter.getMonthPayCertificateInfo(mUserId);
    }

    @Override
    public void onDestroyView() {
        // Detaching and nulling the watcher lets the next onCreateView attach a fresh one to the
        // new EditText; addIdentityTextWatch only attaches when the field is null.
        removeIdentityTextWatch(etRenterIdentityNumber);
        super.onDestroyView();
        LogUtils.i("zl", "MonthPayCertificateApplyInfoFragment onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("zl", "MonthPayCertificateApplyInfoFragment onDestroy()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the phone field keeps its current value.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case SignConst.REQUEST_CHANGE_RENTER_PHONE:
                // The phone activity returns the new number under the "newPhone" extra; setting it
                // fires the field's text watchers.
                String phone = data.getStringExtra("newPhone");
                etRenterPhoneName.setText(phone);
                break;
        }
    }

    // 设置监听器
    private void setListeners() {

        // 点击事件监听器
        mOnClickListeners = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_authorized_to_obtain: {
                        // Submission only goes ahead when every check passes; otherwise
                        // checkContentValidity has already shown a toast and focused the bad
                        // field.
                        if (checkContentValidity()) {
                            addCertificateInfo();
                        }
                    }
                    break;
                    /*修改号码*/
                    case R.id.tv_renter_phone_change: {
                        Intent intent = new Intent(getActivity(), ModifyPhoneNumActivity.class);
                        // Passes the currently loaded mobile number, or null when nothing has been
                        // loaded yet.
                        intent.putExtra("oldPhone", mCertificateInfo != null ? mCertificateInfo.getMobile() : null);
                        startActivityForResult(intent, SignConst.REQUEST_CHANGE_RENTER_PHONE);
                    }
                    break;
                    case R.id.tv_renter_month_salary_value: {//月收入
                        // The current index (-1 if none) is passed so the dialog can show the
                        // preselected option.
                        BottomSelectDialog incomeSelectDialog = BottomSelectDialog.newInstance(mInComeRange, mCurrentInCome);
                        incomeSelectDialog.show(getFragmentManager(), "income");
                        incomeSelectDialog.setSelectListener(new BottomSelectDialog.OnSelectListener() {
                            @Override
                            public void onSelect(int position) {
                                mCurrentInCome = position;
                                // Setting the label fires this TextView's EditTextWatcher, which
                                // marks income as filled for the button state.
                                tvRenterMonthSalaryValue.setText(mInComeRange[mCurrentInCome]);
                            }
                        });
                    }
                    break;
                    case R.id.tv_renter_contact_relation_value: {//联系人关系
                        // Same flow as income: it opens with the current relationship index, and
                        // the chosen position both updates the index and sets the label.
                        BottomSelectDialog shipSelectDialog = BottomSelectDialog.newInstance(mContactRelationShip, mCurrentContactShip);
                        shipSelectDialog.show(getFragmentManager(), "relationship");
                        shipSelectDialog.setSelectListener(new BottomSelectDialog.OnSelectListener() {
                            @Override
                            public void onSelect(int position) {
                                mCurrentContactShip = position;
                                tvRenterContactRelationValue.setText(mContactRelationShip[mCurrentContactShip]);
                            }
                        });
                    }
                    break;
                }
            }
        };

        tvAuthorizedToObtain.setOnClickListener(mOnClickListeners);
        tvRenterMonthSalaryValue.setOnClickListener(mOnClickListeners);
        tvRenterContactRelationValue.setOnClickListener(mOnClickListeners);
        // 修改号码
        etRenterPhoneChange.setOnClickListener(mOnClickListeners);

        //添加身份证输入监听
        addIdentityTextWatch(etRenterIdentityNumber, true);


        // Nine watchers are added, but etRenterPhoneName has no case in EditTextWatcher's switch,
        // so its value is null and it never enters mFilledSet. That leaves eight IDs that can fill
        // the set.
        etRenterName.addTextChangedListener(new EditTextWatcher(etRenterName));
        etRenterIdentityNumber.addTextChangedListener(new EditTextWatcher(etRenterIdentityNumber));
        etRenterPhoneName.addTextChangedListener(new EditTextWatcher(etRenterPhoneName));
        etRenterCompanyName.addTextChangedListener(new EditTextWatcher(etRenterCompanyName));
        etRenterCompanyPhoneNumber.addTextChangedListener(new EditTextWatcher(etRenterCompanyPhoneNumber));
        tvRenterMonthSalaryValue.addTextChangedListener(new EditTextWatcher(tvRenterMonthSalaryValue));
        etRenterContactName.addTextChangedListener(new EditTextWatcher(etRenterContactName));
        etRenterContactPhone.addTextChangedListener(new EditTextWatcher(etRenterContactPhone));
        tvRenterContactRelationValue.addTextChangedListener(new EditTextWatcher(tvRenterContactRelationValue));
    }

    /**
     * The listener is called once the final credit request succeeds; if none is set, that success
     * is silently dropped.
     */
    public void setOnRequestSuccessListener(OnRequestSuccessListener listener) {
        this.mOnRequestSuccessListener = listener;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        // No extra request parameters are supplied to the base fragment.
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        // The anonymous view is created once and reused, so every later call returns the same
        // instance.
        if (mIBaseView == null) {
            mIBaseView = new IBaseView() {
                @Override
                public void showLoadingDlg() {
                    showWaitProgress(getActivity());
                }

                @Override
                public void hideLoadingDlg() {
                    closeWaitDialog();
                }

                @Override
                public void showErrInfo(String msg, String tag) {
                    // Prefixing "" turns a null message into the text "null" rather than passing
                    // null to the toast.
                    ToastUtils.toast(getActivity(), "" + msg);
                }

                @Override
                public void hideErrInfo(String tag) {

                }

                @Override
                public void refreshView(Object result, String tag) {

                }

                @Override
                public void refreshView(ResultObject result, String tag) {
                    // A null result means the call produced nothing, so a generic load-failed
                    // toast is shown instead of parsing.
                    if (result == null) {
                        ToastUtils.toast(getActivity(), getString(R.string.load_failed));
                        return;
                    }

                    // Failed responses show the server's message, and none of the tag handling
                    // below runs.
                    if (!result.getSuccess()) {
                        ToastUtils.toast(getActivity(), "" + result.getMessage());
                        return;
                    }

                    switch (tag) {
                        // Loaded info replaces mCertificateInfo and fills the form; later edits
                        // are then written back into this same object.
                        case "tag_get_certificate_info":
                            mCertificateInfo = (CertificateBaseInfo) result.getObject();
                            showCertificateInfo();
                            break;
                        case "tag_add_certificate_info":
                            // A successful add result carries the parameters for the next step;
                            // the credit request starts only when they are non-null.
                            CertificateParams certificateParams = (CertificateParams) result.getObject();
                            if (certificateParams!=null){
                                mMonthPayCertificatePresenter.doCreditRequest(certificateParams);
                            }
                            break;
                        case "tag_do_credit_request":
                            // Last step of the chain: the listener is told about success with a
                            // null payload.
                            if (mOnRequestSuccessListener != null) {
                                mOnRequestSuccessListener.onRequestSuccess(null);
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
        return mIBaseView;
    }

    @Override
    public BasePresenter setPresenter() {
        if (mMonthPayCertificatePresenter == null) {
            // Built lazily with the activity as context, and the same presenter is returned
            // afterwards.
            mMonthPayCertificatePresenter = new MonthPayCertificateInfoPresenter(getActivity());
        }
        return mMonthPayCertificatePresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mMonthPayCertificatePresenter;
    }

    //展示信息
    private void showCertificateInfo() {
        // Nothing is filled when the server returned no info, and the form stays as the user left
        // it.
        if (mCertificateInfo != null) {
            etRenterName.setText(mCertificateInfo.getRealName());
            // Setting the ID text runs the ID watcher, so a stored number is shown grouped with
            // spaces.
            etRenterIdentityNumber.setText(mCertificateInfo.getCertNo());
            etRenterPhoneName.setText(mCertificateInfo.getMobile());
            etRenterCompanyName.setText(mCertificateInfo.getCompanyName());
            etRenterCompanyPhoneNumber.setText(mCertificateInfo.getCompanyPhone());

            // The index is stored even when it is out of range, but the label is only set for
            // 0..length-1. A stored -1 leaves the field empty, and that index is what would be
            // sent back on submit.
            mCurrentInCome = mCertificateInfo.getIncome();
            if (mCurrentInCome >= 0 && mCurrentInCome < mInComeRange.length) {
                tvRenterMonthSalaryValue.setText(mInComeRange[mCurrentInCome]);
            }

            // The relationship index uses the same range guard: for a 5-entry array only 0..4 show
            // a label.
            mCurrentContactShip = mCertificateInfo.getContactType();
            if (mCurrentContactShip >= 0 && mCurrentContactShip < mContactRelationShip.length) {
                tvRenterContactRelationValue.setText(mContactRelationShip[mCurrentContactShip]);
            }

            etRenterContactName.setText(mCertificateInfo.getContactName());
            etRenterContactPhone.setText(mCertificateInfo.getContactPhone());
        }
    }

    private void addCertificateInfo() {
        if (mCertificateInfo == null) {
            // With no loaded info, a new bean is created so that submission still works.
            mCertificateInfo = new CertificateBaseInfo();
        }
        mCertificateInfo.setRealName(etRenterName.getText().toString());
        // The certificate type is always set to 1 for this form.
        mCertificateInfo.setCertType(1);
        // Spaces inserted by IdentityTextWatcher are removed, so "123456 7890 1234 5678" is sent
        // as 18 characters.
        mCertificateInfo.setCertNo(etRenterIdentityNumber.getText().toString().replace(" ",""));
        mCertificateInfo.setMobile(etRenterPhoneName.getText().toString());
        mCertificateInfo.setCompanyName(etRenterCompanyName.getText().toString());
        mCertificateInfo.setCompanyPhone(etRenterCompanyPhoneNumber.getText().toString());
        mCertificateInfo.setIncome(mCurrentInCome);
        mCertificateInfo.setContactType(mCurrentContactShip);
        mCertificateInfo.setContactName(etRenterContactName.getText().toString());
        mCertificateInfo.setContactPhone(etRenterContactPhone.getText().toString());

        // Its successful result arrives in refreshView under "tag_add_certificate_info", which
        // starts the credit request.
        mMonthPayCertificatePresenter.addMonthPayCertificateInfo(mCertificateInfo);
    }

    //校验信息的合法性
    private boolean checkContentValidity() {
        // Stays false unless the chain reaches its final else, so the first failing check wins and
        // the later checks are skipped.
        boolean flag = false;

        if (TextUtils.isEmpty(etRenterName.getText().toString())) {
            showToast("请填写您的姓名");
            etRenterName.requestFocus();
        } else if (TextUtils.isEmpty(etRenterIdentityNumber.getText().toString())){
            showToast("请填写您的身份证号");
            etRenterIdentityNumber.requestFocus();
        } else{
            // Validated after removing display spaces; a non-empty returned string is the error
            // message to show.
            String errInfo = UserUtil.IDCardValidate(etRenterIdentityNumber.getText().toString().replace(" ",""));
            if (!TextUtils.isEmpty(errInfo)) {
                showToast(errInfo);
                etRenterIdentityNumber.requestFocus();
            }else if (TextUtils.isEmpty(etRenterCompanyName.getText().toString())) {
                showToast("请填写您的公司名称");
                etRenterCompanyName.requestFocus();
            }else if (!checkLength(etRenterCompanyName.getText().toString())) {
                ToastUtils.toast(getActivity(), "公司名称需大于一个汉字，请重新填写");
                etRenterCompanyName.requestFocus();
            } else if (TextUtils.isEmpty(etRenterCompanyPhoneNumber.getText().toString())) {
                showToast("请填写您的公司联系电话");
                etRenterCompanyPhoneNumber.requestFocus();
            } else if (!Utils.isPlaneNumber(etRenterCompanyPhoneNumber.getText().toString()) && !Utils.isMobileNum(etRenterCompanyPhoneNumber.getText().toString())) {
                showToast("公司联系电话应为加区号的座机号或手机号码，请重新填写");
                etRenterCompanyPhoneNumber.requestFocus();
            }else if (TextUtils.isEmpty(tvRenterMonthSalaryValue.getText().toString())) {
                showToast("请选择您的月收入范围");
                tvRenterMonthSalaryValue.requestFocus();
            }else if (TextUtils.isEmpty(tvRenterContactRelationValue.getText().toString())) {
                showToast("请选择您的联系人类型");
                tvRenterContactRelationValue.requestFocus();
            }else if (TextUtils.isEmpty(etRenterContactName.getText().toString())) {
                showToast("请填写您的联系人姓名");
                etRenterContactName.requestFocus();
            }else if (!Utils.isChinese(etRenterContactName.getText().toString())) {
                showToast("联系人姓名应全部为汉字，请重新填写");
                etRenterContactName.requestFocus();
            }else if (TextUtils.isEmpty(etRenterContactPhone.getText().toString())) {
                showToast("请填写您的联系人电话");
                etRenterContactPhone.requestFocus();
            }else if (!Utils.isPlaneNumber(etRenterContactPhone.getText().toString()) && !Utils.isMobileNum(etRenterContactPhone.getText().toString())) {
                showToast("联系人电话应为加区号的座机号或手机号码，请重新填写");
                etRenterContactPhone.requestFocus();
            } else {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 判断公司名称是否合法
     *
     * @param companyName 公司名称
     * @return GBK 编码后长度是否大于两个字节
     */
    public boolean checkLength(String companyName) {
        // Stays 0 for null, empty or too-short input, which returns false.
        int flag = 0;
        if (companyName != null && companyName.length() != 0) {
            try {
                //进行编码格式转换
                byte bytes[] = companyName.getBytes("GBK");
                //判断长度
                if (bytes.length > 2) {
                    flag = 1;
                }
            } catch (UnsupportedEncodingException e) {
                // If GBK is not available, the character count is used instead, so two Chinese
                // characters ("公司", length 2) would then fail.
                e.printStackTrace();
                //异常的时候也进行长度的判断
                if (companyName.length() > 2) {
                    flag = 1;
                }
            }
        }
        if (flag == 0) {
            return false;
        }
        return true;
    }


    /**
     * Only the first call creates and attaches the watcher. Later calls while it exists just
     * switch formatting on or off and ignore the editText argument.
     */
    private void addIdentityTextWatch(EditText editText, boolean isIdentity) {
        if (mIdentityTextWatcher == null) {
            mIdentityTextWatcher = new IdentityTextWatcher(editText, isIdentity);
            editText.addTextChangedListener(mIdentityTextWatcher);
        } else {
            mIdentityTextWatcher.setIdentity(isIdentity);
        }
    }

    /**
     * Safe to call repeatedly: the watcher is only removed when it exists, and nulling the field
     * allows a later re-attach.
     */
    private void removeIdentityTextWatch(EditText editText) {
        if (mIdentityTextWatcher != null) {
            editText.removeTextChangedListener(mIdentityTextWatcher);
            mIdentityTextWatcher = null;
        }
    }

    class IdentityTextWatcher implements TextWatcher {
        /**
         * Text lengths before and after each edit; a change in length is what triggers
         * reformatting.
         */
        private int beforeTextLength = 0, onTextLength = 0;
        /**
         * Toggle that blocks re-entry. afterTextChanged's own setText runs onTextChanged while
         * this is true, which flips it back to false, so the nested afterTextChanged does nothing.
         */
        private boolean isChanged = false;
        private int location = 0;     // 记录光标的位置
        private char[] tempChar;
        /**
         * Collects the edited text in onTextChanged, is cleared again in beforeTextChanged, and is
         * rebuilt with spaces in afterTextChanged.
         */
        private StringBuffer buffer = new StringBuffer();
        /**
         * Spaces counted before the edit and spaces inserted by formatting; the difference moves
         * the cursor.
         */
        private int blankNumberBefore = 0, blankNumberOn = 0;
        private EditText mEditText;
        /**
         * When false, all three callbacks do nothing and the text is left as typed.
         */
        private boolean isIdentity;

        public IdentityTextWatcher(EditText editText, boolean isIdentity) {
            this.mEditText = editText;
            this.isIdentity = isIdentity;
        }

        public void setIdentity(boolean isIdentity) {
            this.isIdentity = isIdentity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (isIdentity) {
                // Records the length and space count of the text before the edit, for comparison
                // once the edit has been applied.
                beforeTextLength = s.length();

                // The buffer is emptied so that onTextChanged appends only the new full text.
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }

                blankNumberBefore = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') blankNumberBefore++;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (isIdentity) {
                onTextLength = s.length();
                buffer.append(s.toString());

                // Formatting is armed only if the length changed, the new text is longer than 3
                // characters, and this is not the watcher's own re-entrant setText. A same-length
                // replacement is left alone.
                if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
                    isChanged = true;
                } else {
                    isChanged = false;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (isIdentity) {
                if (isChanged) {
                    // The cursor position is taken before formatting and is later shifted by any
                    // spaces added in front of it.
                    location = mEditText.getSelectionEnd();

                    blankNumberOn = 0;
                    int index = 0;

                    // Every space is stripped first, so the user's spaces and earlier grouping
                    // never pile up.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    // Spaces go in at buffer positions 6, 11, 16 and 21, with index skipping past
                    // each inserted space. For "123456789012345678" this yields "123456 7890 1234
                    // 5678". A space is only inserted when a character follows, so "123456" stays
                    // unchanged and "1234567" becomes "123456 7".
                    while (index < buffer.length()) {
                        if (index == 6 || index == 11 || index == 16 || index == 21) {
                            buffer.insert(index, ' ');
                            index++;
                            blankNumberOn++;
                        }
                        index++;
                    }

                    // Typing the 7th digit into "123456" raises the space count from 0 to 1, so
                    // the cursor moves from 7 to 8 and lands after the new digit. Deletions never
                    // move it backwards here.
                    if (blankNumberOn > blankNumberBefore) {
                        location += (blankNumberOn - blankNumberBefore);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();

                    // The cursor is clamped to 0..length so setSelection never receives a position
                    // outside the new text.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // Replacing the text fires this watcher again, and the isChanged toggle in
                    // onTextChanged stops that nested pass from formatting a second time.
                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    // Cleared after the nested callbacks have finished, so the next user edit
                    // starts from a clean state.
                    isChanged = false;
                }
            }
        }
    }


    private class EditTextWatcher implements TextWatcher {
        /**
         * The watched view, whose ID picks which field to read and which key to use in mFilledSet.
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
            // Stays null for views with no case below, and setAuthorizedBtn treats null as empty.
            String value = null;
            switch (view.getId()) {
                case R.id.et_renter_name:
                    value = etRenterName.getText().toString();
                    break;
                case R.id.et_renter_identity_number:
                    value = etRenterIdentityNumber.getText().toString();
                    break;
                case R.id.et_renter_company_name:
                    value = etRenterCompanyName.getText().toString();
                    break;
                case R.id.et_renter_company_phone_number:
                    value = etRenterCompanyPhoneNumber.getText().toString();
                    break;
                case R.id.tv_renter_month_salary_value:
                    value = tvRenterMonthSalaryValue.getText().toString();
                    break;
                case R.id.tv_renter_contact_relation_value:
                    value = tvRenterContactRelationValue.getText().toString();
                    break;
                case R.id.et_renter_contact_name:
                    value = etRenterContactName.getText().toString();
                    break;
                case R.id.et_renter_contact_phone:
                    value = etRenterContactPhone.getText().toString();
                    break;
            }

            // Reports the field's current emptiness, so clearing a field can disable the button
            // again.
            setAuthorizedBtn(view.getId(), value);
        }
    }

    private void setAuthorizedBtn(int viewId, String text) {
        // The button's background and enabled state are only touched when a field actually enters
        // or leaves the set. Typing more characters into an already filled field does nothing.
        if (!TextUtils.isEmpty(text)) {
            if (!mFilledSet.contains(viewId)) {
                mFilledSet.add(viewId);

                // With all 8 tracked fields filled, the button gets the filled style and becomes
                // enabled; with 7, it gets the other style and is disabled.
                tvAuthorizedToObtain.setBackgroundResource(mFilledSet.size() == 8 ? R.drawable.aarenter_eachinfo_oval : R.drawable.bt_shape_sign);

                tvAuthorizedToObtain.setEnabled(mFilledSet.size() == 8);
            }
        } else {
            if (mFilledSet.contains(viewId)) {
                // An emptied field leaves the set, so the count drops below 8 and the button is
                // disabled again.
                mFilledSet.remove(viewId);

                tvAuthorizedToObtain.setBackgroundResource(mFilledSet.size() == 8 ? R.drawable.aarenter_eachinfo_oval : R.drawable.bt_shape_sign);

                tvAuthorizedToObtain.setEnabled(mFilledSet.size() == 8);
            }
        }
    }

    /**
     * Callback for the host, fired after the whole add-then-credit request sequence succeeds.
     */
    public interface OnRequestSuccessListener {
        void onRequestSuccess(Object obj);
    }
}
