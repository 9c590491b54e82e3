/*
 * Collects a contract's rent terms and saves them through HouseRentInfoPresenter. These terms are
 * the pay period, monthly rent, deposit, term in years and months, start date and derived end
 * date, who pays each of thirteen fee types, and the house certificate details; when isThree is 1
 * they also include mortgage, lease use and occupant counts. onCreate binds views and listeners,
 * then initData defaults the start to tomorrow and asks the presenter for the stored record, which
 * refreshData copies into the form and snapshots as JSON in serverData. submitData writes the form
 * back into that same RentAndTenancy object, and the confirm button, back key and header button
 * compare its JSON with serverData to choose between saving, moving on to MakeContractActivity,
 * warning or finishing.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.ac.MakeContractActivity;
import com.sydenex.client.common.bean.PayPeriodCodeList;
import com.sydenex.client.common.bean.RentAndTenancy;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.utils.DataTimePickDialogUtilother;
import com.sydenex.client.deal.fragment.BottomSelectDialog;
import com.sydenex.client.deal.fragment.SignContractFlowFragment;
import com.sydenex.client.deal.presenter.HouseRentInfoPresenter;
import com.sydenex.client.deal.view.ContractDetailView;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ContractDetailView so presenter results come back through refreshData; click
 * listeners are set to this activity and handled in the onClick override below.
 */
public class HouseRentInfoActivity extends AFinalActivity implements ContractDetailView {
    /**
     * Step-button containers for pay way, years and months; these receive the clicks, while the
     * imb_ ImageButtons of the same suffix only have their icons swapped by initBT and initBTinit.
     */
    private RelativeLayout ib_payreduce, ib_payadd, ib_yearadd, ib_yearreduce, ib_monthreduce, ib_monthadd;
    private ImageButton ib_payway, imb_yearreduce, imb_yearadd, imb__monthreduce, imb_monthadd;
    private RelativeLayout rl_mortgage, rl_document_type, rl_rent_use, rl_live_num, rl_other_doc, rl_maxlive;
    private LinearLayout ll_rentuse;

    /**
     * Tag of the save result; refreshData opens MakeContractActivity when it succeeds.
     */
    public static final String TAG_RENT_AND_TENANCY = "TAG_RENT_AND_TENANCY";
    /**
     * Tag of the load result; refreshData fills the whole form from the returned RentAndTenancy.
     */
    public static final String TAG_GET_RENT_AND_TENANCY = "TAG_GET_RENT_AND_TENANCY";

    /**
     * Operate mode from DdbaseManager, sent in the load request and stamped on the bean as its
     * contract type.
     */
    private int cityMode; //操作城市类型

    /**
     * Pay-way label compared with tv_payway's text; when it matches, the term is locked to one
     * year, the deposit follows the rent and the rent is capped at 13600.
     */
    private static final String BT_MONTH_PAY = "月付(丁丁白条)";  // 支付方式
    /**
     * Lease-use label that makes the occupant count rows visible and required.
     */
    private static final String LEASE_USE_LIVE = "居住";

    /**
     * et_gold holds the deposit, et_startday the start date as yyyy/MM/dd, and tv_duedate the end
     * date derived from it.
     */
    private EditText et_monthpay, et_gold, et_startday, et_certificate_name, et_belongscertifycode, et_breakaddition;
    private TextView tv_payway, tv_rent_year, tv_rent_month, tv_duedate, tv_tipyear,tv_tipmonth,tv_house_card,tv_or_mortgage,tv_rent_use;
    private Button bt_sure;

    private RadioButton
            rb_client_water,
            rb_client_electricity,
            rb_client_phone,
            rb_client_tv,
            rb_client_heating,
            rb_client_gas, rb_client_property,
            rb_client_tax,
            rb_client_health,
            rb_client_net,
            rb_client_park,
            rb_client_natural,
            rb_client_abnormal;

    private RadioButton
            rb_owner_water, //水费
            rb_owner_electricity, //电费
            rb_owner_phone, //电话
            rb_owner_tv, //电视
            rb_owner_heating, //供暖
            rb_owner_gas, //燃气
            rb_owner_property,//物业
            rb_owner_tax,//营业税
            rb_owner_health,//平台管理费
            rb_owner_net, // 宽带费
            rb_owner_park,//停车费
            rb_owner_natural,//天然气
            rb_owner_abnormal;//其他费用

    private RadioButton
            rb_free_water,
            rb_free_electricity,
            rb_free_phone,
            rb_free_tv,
            rb_free_heating,
            rb_free_gas,
            rb_free_property,
            rb_free_tax,
            rb_free_health,
            rb_free_net,
            rb_free_park,
            rb_free_natural,
            rb_free_abnormal;


    /**
     * Sign-flow step handed to SignContractFlowFragment and to the next screen; initData
     * overwrites it from the intent before the fragment is added.
     */
    private int mCompleteSignStep = 2;

    private HouseRentInfoPresenter houseRentInfoPresenter;
    /**
     * JSON of rentAndTenancy as last loaded or saved; the back, header and confirm paths compare
     * its hash with a fresh JSON to detect edits.
     */
    private String serverData;

    /**
     * Pay-way labels stepped through by the pay buttons; empty until the load result, after which
     * it is the same array as payPeriodCodeStr.
     */
    private String[] payway = new String[]{};

    private List<PayPeriodCodeList> payPeriodCodeList;
    /**
     * payPeriodCodeStr and paywayCode are parallel arrays built from payPeriodCodeList: the label
     * at index k stands for the code paywayCode[k].
     */
    private String[] payPeriodCodeStr = new String[]{};
    private int[] paywayCode;
    /**
     * Index into payway of the shown pay way, kept within 0 to payway.length-1 by the pay buttons.
     */
    private int i = 0;
    /**
     * Years of the term (0 to 3 by the buttons); together with m (0 to 11) the end date uses
     * y*12+m months.
     */
    private int y = 1;
    /**
     * isThree is 1 when the mortgage, lease-use and occupant section applies; houseBelongsType and
     * leaseUse are 1-based indexes into their label arrays, while houseIsMortgage is 0-based.
     */
    private int m, payPeriodCode, monthRent, deposit, isThree, houseIsMortgage, leaseUse, liveCount, maxCount, houseBelongsType;


    private String contractId;

    private String ownerPayFeeTypes;
    private String tenantPayFeeTypes;

    /**
     * Single record shared by loading, editing and saving; submitData mutates it in place, so
     * right after that call its JSON reflects the form.
     */
    private RentAndTenancy rentAndTenancy;
    private String houseBelongsTxt;
    private String houseBelongsCertifyCode, breakAddition, rentEndDate, validatetime, yeartime;
    private String rentStartDate = "";
    private int rentYearCount, rentMonthCount, renewalsdata = 6;

    private View v_mortgage, v_live, v_live_num,v_other_doc;
    private EditText et_preson_number, et_max_number;// 人数 最大居住人数
    /**
     * Label arrays read from resources in initData; the selection dialogs and the load code index
     * into them.
     */
    private String[] mLeaseUse;
    private String[] mMortgage;
    private String[] mDocumentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setView(R.layout.aarenter_activity_houserent, 1);
        setHeaderBar("房屋租金信息");
        // initView must run first: it binds the views that initData and the watchers touch and
        // parses the layout's initial year and month text, which therefore has to be an integer.
        initView();
        // initData reads completeSignStep from the intent, so the progress fragment is added after
        // it to receive that step.
        initData();
        addSignProgressFragment();
    }

    private void addSignProgressFragment() {
        SignContractFlowFragment signContractFlowFragment = SignContractFlowFragment.newInstance(2,
                mCompleteSignStep);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_sign_progress_area, signContractFlowFragment);
        ft.commit();
    }

    /**
     * 显示提示dailog
     */
    private void showTipDailog() {
        // Confirming finishes the activity and drops the unsaved form; cancelling keeps the user
        // on the page.
        MaterialDialogUtils.showCustomDaiDlg(this, -1, "点击“确定”后，您在本页填写的需要重写填写，您确定要这样做么？", "提示", "确定","继续填写",new MaterialDialogUtils.ClickCallBack(){
            @Override
            public void onOk() {
                finish();
            }
            @Override
            public void onCancel() {

            }
        } , 2);
    }

    /**
     * Binds every view, seeds the term and end date from the layout text and registers click and
     * text listeners; nothing is requested from the server here.
     */
    private void initView() {
        ib_payreduce = (RelativeLayout) findViewById(R.id.ib_payreduce);
        ib_payadd = (RelativeLayout) findViewById(R.id.ib_payadd);
        ib_yearadd = (RelativeLayout) findViewById(R.id.ib_yearadd);
        ib_yearreduce = (RelativeLayout) findViewById(R.id.ib_yearreduce);
        ib_monthreduce = (RelativeLayout) findViewById(R.id.ib_monthreduce);
        ib_monthadd = (RelativeLayout) findViewById(R.id.ib_monthadd);

        ib_payway = (ImageButton) findViewById(R.id.ib_payway);
        imb_yearreduce = (ImageButton) findViewById(R.id.imb_yearreduce);
        imb_yearadd = (ImageButton) findViewById(R.id.imb_yearadd);
        imb__monthreduce = (ImageButton) findViewById(R.id.imb__monthreduce);
        imb_monthadd = (ImageButton) findViewById(R.id.imb_monthadd);

        et_monthpay = (EditText) findViewById(R.id.et_monthpay);
        et_gold = (EditText) findViewById(R.id.et_gold);

        tv_payway = (TextView) findViewById(R.id.tv_payway);
        tv_rent_year = (TextView) findViewById(R.id.tv_rent_year);
        tv_rent_month = (TextView) findViewById(R.id.tv_rent_month);
        tv_duedate = (TextView) findViewById(R.id.tv_duedate);
        tv_tipyear = (TextView) findViewById(R.id.tv_tipyear);
        tv_tipmonth = (TextView) findViewById(R.id.tv_tipmonth);

        bt_sure = (Button) findViewById(R.id.bt_sure);
        et_startday = (EditText) findViewById(R.id.et_startday);

        rb_client_property = (RadioButton) findViewById(R.id.rb_client_property);
        rb_owner_property = (RadioButton) findViewById(R.id.rb_owner_property);
        rb_free_property = (RadioButton) findViewById(R.id.rb_free_property);

        rb_client_heating = (RadioButton) findViewById(R.id.rb_client_heating);
        rb_owner_heating = (RadioButton) findViewById(R.id.rb_owner_heating);
        rb_free_heating = (RadioButton) findViewById(R.id.rb_free_heating);

        rb_client_natural = (RadioButton) findViewById(R.id.rb_client_natural);
        rb_owner_natural = (RadioButton) findViewById(R.id.rb_owner_natural);
        rb_free_natural = (RadioButton) findViewById(R.id.rb_free_natural);

        rb_client_abnormal = (RadioButton) findViewById(R.id.rb_client_abnormal);
        rb_owner_abnormal = (RadioButton) findViewById(R.id.rb_owner_abnormal);
        rb_free_abnormal = (RadioButton) findViewById(R.id.rb_free_abnormal);

        rb_client_water = (RadioButton) findViewById(R.id.rb_client_water);
        rb_owner_water = (RadioButton) findViewById(R.id.rb_owner_water);
        rb_free_water = (RadioButton) findViewById(R.id.rb_free_water);

        rb_client_electricity = (RadioButton) findViewById(R.id.rb_client_electricity);
        rb_owner_electricity = (RadioButton) findViewById(R.id.rb_owner_electricity);
        rb_free_electricity = (RadioButton) findViewById(R.id.rb_free_electricity);


        rb_client_gas = (RadioButton) findViewById(R.id.rb_client_gas);
        rb_owner_gas = (RadioButton) findViewById(R.id.rb_owner_gas);
        rb_free_gas = (RadioButton) findViewById(R.id.rb_free_gas);


        rb_client_net = (RadioButton) findViewById(R.id.rb_client_net);
        rb_owner_net = (RadioButton) findViewById(R.id.rb_owner_net);
        rb_free_net = (RadioButton) findViewById(R.id.rb_free_net);

        rb_client_tv = (RadioButton) findViewById(R.id.rb_client_tv);
        rb_owner_tv = (RadioButton) findViewById(R.id.rb_owner_tv);
        rb_free_tv = (RadioButton) findViewById(R.id.rb_free_tv);

        rb_client_phone = (RadioButton) findViewById(R.id.rb_client_phone);
        rb_owner_phone = (RadioButton) findViewById(R.id.rb_owner_phone);
        rb_free_phone = (RadioButton) findViewById(R.id.rb_free_phone);

        rb_client_park = (RadioButton) findViewById(R.id.rb_client_park);
        rb_owner_park = (RadioButton) findViewById(R.id.rb_owner_park);
        rb_free_park = (RadioButton) findViewById(R.id.rb_free_park);

        rb_client_health = (RadioButton) findViewById(R.id.rb_client_health);
        rb_owner_health = (RadioButton) findViewById(R.id.rb_owner_health);
        rb_free_health = (RadioButton) findViewById(R.id.rb_free_health);

        rb_client_tax = (RadioButton) findViewById(R.id.rb_client_tax);
        rb_owner_tax = (RadioButton) findViewById(R.id.rb_owner_tax);
        rb_free_tax = (RadioButton) findViewById(R.id.rb_free_tax);

        tv_house_card = (TextView) findViewById(R.id.tv_house_card);
        tv_or_mortgage = (TextView) findViewById(R.id.tv_or_mortgage);
        tv_rent_use = (TextView) findViewById(R.id.tv_rent_use);
        rl_mortgage = (RelativeLayout) findViewById(R.id.rl_mortgage);
        rl_document_type = (RelativeLayout) findViewById(R.id.rl_document_type);
        rl_rent_use = (RelativeLayout) findViewById(R.id.rl_rent_use);
        rl_other_doc = (RelativeLayout) findViewById(R.id.rl_other_doc);

        rl_live_num = (RelativeLayout) findViewById(R.id.rl_live_num);
        rl_maxlive = (RelativeLayout) findViewById(R.id.rl_maxlive);

        v_live_num= findViewById(R.id.v_live_num);
        v_other_doc = findViewById(R.id.v_other_doc);
        v_live =findViewById(R.id.v_live);
        v_mortgage = findViewById(R.id.v_mortgage);
        et_certificate_name = (EditText) findViewById(R.id.et_certificate_name);
        et_belongscertifycode = (EditText) findViewById(R.id.et_belongscertifycode);
        et_breakaddition = (EditText) findViewById(R.id.et_breakaddition);
        ll_rentuse = (LinearLayout) findViewById(R.id.ll_rentuse);
        et_preson_number = (EditText) findViewById(R.id.et_preson_number);
        et_max_number = (EditText) findViewById(R.id.et_max_number);

        // The layout's default year and month seed y and m; the start date is still empty here, so
        // getdate returns an empty end date until initData sets a start.
        y = Integer.parseInt(tv_rent_year.getText().toString());
        m = Integer.parseInt(tv_rent_month.getText().toString());
        tv_duedate.setText(getdate(y * 12 + m, et_startday.getText().toString().trim()));


        // All these views route to onClick; for years and months it is the RelativeLayout
        // containers, not the imb_ buttons inside them, that get listeners.
        ib_payway.setOnClickListener(this);
        ib_payreduce.setOnClickListener(this);
        ib_payadd.setOnClickListener(this);
        ib_yearadd.setOnClickListener(this);
        ib_yearreduce.setOnClickListener(this);
        ib_monthreduce.setOnClickListener(this);
        ib_monthadd.setOnClickListener(this);
        bt_sure.setOnClickListener(this);
        et_startday.setOnClickListener(this);
        tv_house_card.setOnClickListener(this);
        tv_or_mortgage.setOnClickListener(this);
        rl_mortgage.setOnClickListener(this);
        rl_rent_use.setOnClickListener(this);
        rl_document_type.setOnClickListener(this);
        tv_rent_use.setOnClickListener(this);
        // Registered before initData sets the start date, so that first change already triggers
        // the end-date watcher.
        setEditListener();

    }

    /**
     * Reads the label arrays, defaults the start to tomorrow and requests the stored record for
     * contractId, sending cityMode as the contract type.
     */
    private void initData() {
        cityMode = DdbaseManager.getOperateMode(getApplicationContext());
        mLeaseUse = getResources().getStringArray(R.array.contract_lease_use);
        mMortgage = getResources().getStringArray(R.array.mortgage_or);
        mDocumentType = getResources().getStringArray(R.array.document_type);

        // Tomorrow is formatted with Chinese year, month and day markers; the markers become
        // slashes and the trailing space is trimmed, giving the yyyy/MM/dd form getdate parses,
        // while validatetime keeps the marked form for the date picker.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1); // 设置为后一天
        validatetime = sf.format(c.getTime());
        et_startday.setText(validatetime.replace('年', '/').replace('月', '/').replace('日', ' ').trim());
        tv_duedate.setText(getdate(y * 12 + m, et_startday.getText().toString().trim()));

        contractId = getIntent().getStringExtra("contractId");
        // Defaults to 2 when the caller passes no step.
        mCompleteSignStep = getIntent().getIntExtra("completeSignStep", 2);
        Map<String, Object> mapGet = new HashMap<String, Object>();
        mapGet.put("contractId", contractId);
        mapGet.put("contractType", cityMode);
        // setPresenter creates the presenter, so it must precede setContext; the load result is
        // handled by refreshData's TAG_GET_RENT_AND_TENANCY branch.
        setPresenter();
        houseRentInfoPresenter.setContext(this);
        houseRentInfoPresenter.getrentAndTenancy(mapGet);
    }



    /**
     * Reconfigures the term controls after the pay way changes. With the BT_MONTH_PAY label the
     * year and month steppers are disabled and greyed, the term is forced to 1 year 0 months (an
     * end date 12 months after the start, minus a day), the deposit is copied from the rent and
     * locked, and the button reads 下一步; otherwise y and m are re-read from the labels, editing is
     * re-enabled in orange and the button reads 完成.
     */
    private void initBT() {
        if (tv_payway.getText().toString().equals(BT_MONTH_PAY)) {
            ib_yearadd.setClickable(false);
            ib_yearreduce.setClickable(false);
            ib_monthreduce.setClickable(false);
            ib_monthadd.setClickable(false);
            // Copying the rent into the deposit before disabling the field leaves the deposit
            // equal to one month's rent.
            et_gold.setText(et_monthpay.getText().toString().trim());
            et_gold.setEnabled(false);
            tv_rent_year.setText("1");
            tv_rent_month.setText("0");
            y = 1;
            m = 0;
            tv_duedate.setText(getdate(y * 12 + m, et_startday.getText().toString().trim()));
            ib_payway.setVisibility(View.VISIBLE);
            tv_rent_year.setTextColor(0xFFDDDDDD);
            tv_tipyear.setTextColor(0xFFDDDDDD);
            tv_rent_month.setTextColor(0xFFDDDDDD);
            tv_tipmonth.setTextColor(0xFFDDDDDD);

            imb_yearreduce.setBackgroundResource(R.drawable.aarenter_icon_reduce_baitiao2x);
            imb_yearadd.setBackgroundResource(R.drawable.aarenter_icon_add_baitaio2x);

            imb__monthreduce.setBackgroundResource(R.drawable.aarenter_icon_reduce_baitiao2x);
            imb_monthadd.setBackgroundResource(R.drawable.aarenter_icon_add_baitaio2x);

            bt_sure.setText("下一步");
        } else {
            // Leaving BT_MONTH_PAY keeps the 1 year 0 months that mode forced, since the labels
            // still show it.
            y = Integer.parseInt(tv_rent_year.getText().toString());
            m = Integer.parseInt(tv_rent_month.getText().toString());

            ib_yearadd.setClickable(true);
            ib_yearreduce.setClickable(true);
            ib_monthreduce.setClickable(true);
            ib_monthadd.setClickable(true);
            et_gold.setEnabled(true);
            tv_duedate.setText(getdate(y * 12 + m, et_startday.getText().toString().trim()));
            ib_payway.setVisibility(View.GONE);
            tv_rent_year.setTextColor(0xFFFF7733);
            tv_tipyear.setTextColor(0xFFFF7733);
            tv_rent_month.setTextColor(0xFFFF7733);
            tv_tipmonth.setTextColor(0xFFFF7733);

            imb_yearreduce.setBackgroundResource(R.drawable.icon_reduce2x);
            imb_yearadd.setBackgroundResource(R.drawable.icon_add2x);

            imb__monthreduce.setBackgroundResource(R.drawable.icon_reduce2x);
            imb_monthadd.setBackgroundResource(R.drawable.icon_add2x);
            bt_sure.setText("完成");
        }
    }

    /**
     * Same configuration as initBT, run once at the end of the load path; both branches recompute
     * the end date from y, m and the start, so the stored end date shown earlier is replaced by
     * the derived one.
     */
    private void initBTinit() {
        if (tv_payway.getText().toString().equals(BT_MONTH_PAY)) {
            ib_yearadd.setClickable(false);
            ib_yearreduce.setClickable(false);
            ib_monthreduce.setClickable(false);
            ib_monthadd.setClickable(false);
            et_gold.setText(et_monthpay.getText().toString().trim());
            et_gold.setEnabled(false);
            tv_rent_year.setText("1");
            tv_rent_month.setText("0");
            // Parsing the labels just set gives y=1 and m=0.
            y=Integer.parseInt(tv_rent_year.getText().toString());
            m=Integer.parseInt(tv_rent_month.getText().toString());
            tv_duedate.setText(getdate(y * 12 + m, et_startday.getText().toString().trim()));
            ib_payway.setVisibility(View.VISIBLE);
            tv_rent_year.setTextColor(0xFFDDDDDD);
            tv_tipyear.setTextColor(0xFFDDDDDD);
            tv_rent_month.setTextColor(0xFFDDDDDD);
            tv_tipmonth.setTextColor(0xFFDDDDDD);

            imb_yearreduce.setBackgroundResource(R.drawable.aarenter_icon_reduce_baitiao2x);
            imb_yearadd.setBackgroundResource(R.drawable.aarenter_icon_add_baitaio2x);

            imb__monthreduce.setBackgroundResource(R.drawable.aarenter_icon_reduce_baitiao2x);
            imb_monthadd.setBackgroundResource(R.drawable.aarenter_icon_add_baitaio2x);

            bt_sure.setText("下一步");
        } else {
            y = Integer.parseInt(tv_rent_year.getText().toString());
            m = Integer.parseInt(tv_rent_month.getText().toString());
            tv_duedate.setText(getdate(y * 12 + m, et_startday.getText().toString().trim()));
            ib_yearadd.setClickable(true);
            ib_yearreduce.setClickable(true);
            ib_monthreduce.setClickable(true);
            ib_monthadd.setClickable(true);
            et_gold.setEnabled(true);
            ib_payway.setVisibility(View.GONE);
            tv_rent_year.setTextColor(0xFFFF7733);
            tv_tipyear.setTextColor(0xFFFF7733);
            tv_rent_month.setTextColor(0xFFFF7733);
            tv_tipmonth.setTextColor(0xFFFF7733);

            imb_yearreduce.setBackgroundResource(R.drawable.icon_reduce2x);
            imb_yearadd.setBackgroundResource(R.drawable.icon_add2x);

            imb__monthreduce.setBackgroundResource(R.drawable.icon_reduce2x);
            imb_monthadd.setBackgroundResource(R.drawable.icon_add2x);
            bt_sure.setText("完成");
        }
    }

    /**
     * Three watchers: the start date recomputes the end date, and the rent and deposit fields
     * strip decimal points, with the rent also copied into the deposit.
     */
    private void setEditListener() {
       et_startday.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {

           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {

           }

           @Override
           public void afterTextChanged(Editable s) {
               // Uses the current y and m, so during loading the end date computed here still
               // reflects the term before the stored counts are applied.
               tv_duedate.setText(getdate(y * 12 + m, et_startday.getText().toString().trim()));
               if (!StringUtils.isNull(rentStartDate)) {

               }

           }
       });

        // 月付金
        et_monthpay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str= s.toString();
                if(str.contains(".")){
                    showToast("不能输入小数点");
                    // setText re-enters this watcher with a dot-free string, which then takes the
                    // else branch and copies the value into the deposit.
                    et_monthpay.setText(str.replace(".",""));
                    // With one dot removed the cursor lands at the end of the shorter text; e.g.
                    // typing 25.0 leaves 250 with the cursor after the 0.
                    et_monthpay.setSelection(str.length()-1);
                }else {
                    // Every rent edit overwrites the deposit with the same figure, so a deposit
                    // typed by hand has to be entered again after changing the rent.
                    et_gold.setText(str);
                }

            }
        });

        et_gold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str= s.toString();
                if(str.contains(".")){
                    showToast("不能输入小数点");
                    et_gold.setText(str.replace(".",""));
                    et_gold.setSelection(str.length()-1);
                }
            }
        });

    }

    @Override
    protected void handleHeaderEvent(int type) {
        // submitData first writes the form into rentAndTenancy; equal JSON strings have equal
        // hashes, so an untouched form finishes at once and a different hash asks before
        // discarding.
        submitData();
        String maybeChangedData = Utils.toJson(rentAndTenancy);
        if(maybeChangedData.hashCode()!=serverData.hashCode()){
            showTipDailog();
        }else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Same check as the header button: the form is folded into the bean and its JSON hash
        // compared with the baseline.
        submitData();
        String maybeChangedData = Utils.toJson(rentAndTenancy);
        if(maybeChangedData.hashCode()!=serverData.hashCode()){
            showTipDailog();
        }else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // Ensures a bean exists, stamps contract id and type, validates, folds the form in,
            // then either saves when the JSON differs from serverData or goes straight to
            // MakeContractActivity when nothing changed.
            case R.id.bt_sure:
                Statistics.onEvent(this, "PPdone");
                if (rentAndTenancy == null) {

                    // Without a loaded record the empty bean becomes the baseline, so any
                    // filled-in field counts as a change and is saved.
                    rentAndTenancy = new RentAndTenancy();
                    serverData = Utils.toJson(rentAndTenancy);
                }
                rentAndTenancy.setContractId(contractId);
                rentAndTenancy.setContractType(cityMode);


                if (submitMaybeData()) {
                    submitData();
                    String maybeChangedData = Utils.toJson(rentAndTenancy);
                    if(maybeChangedData.hashCode()!=serverData.hashCode()){
                        // On a successful result refreshData's TAG_RENT_AND_TENANCY branch
                        // refreshes serverData and opens the next screen.
                        houseRentInfoPresenter.rentAndTenancy(rentAndTenancy);
                    }else {
                        // Nothing changed, so no request is sent; the baseline is refreshed and
                        // the flow moves on directly.
                        serverData = Utils.toJson(rentAndTenancy);
                        Intent intent = new Intent();
                        intent.setClass(HouseRentInfoActivity.this, MakeContractActivity.class);
                        intent.putExtra("contractId", contractId);
                        // The step advances only from 2 to 3; a later step reported by the caller
                        // is passed on unchanged.
                        if(mCompleteSignStep==2){
                            mCompleteSignStep++;
                        }
                        intent.putExtra("completeSignStep",mCompleteSignStep);
                        startActivity(intent);
                    }
                }
                break;

            case R.id.ib_payreduce:
                // The index stays at 0 or above; initBT runs even when nothing moved, so the
                // controls still match the shown label.
                if (i > 0){
                    i = i - 1;
                    tv_payway.setText(payway[i]);
                }
                initBT();
                break;
            case R.id.ib_payway:
                Statistics.onEvent(this, "BaitiaoWantMonth-pay");
                showMatalDailog();
                break;
            case R.id.ib_payadd:
                // Before the load result payway is empty, so length-1 is -1 and the index cannot
                // move.
                if (i < payway.length - 1){
                    i = i + 1;
                    tv_payway.setText(payway[i]);
                }
                initBT();
                break;
            case R.id.ib_yearreduce:
                // Years stop at 0 here and at 3 below; with months up to 11 the buttons allow 3
                // years 11 months, 47 months, which submitMaybeData rejects as more than 36.
                if (y > 0){
                    y = y - 1;
                }
                tv_rent_year.setText("" + y);
                tv_duedate.setText(getdate(y * 12 + m, et_startday.getText().toString().trim()));
                break;
            case R.id.ib_yearadd:
                //最多起租3年
                if (y < 3){
                    y = y + 1;
                }
                tv_rent_year.setText("" + y);
                tv_duedate.setText(getdate(y * 12 + m,et_startday.getText().toString().trim()));
                break;
            case R.id.ib_monthreduce:
                if (m > 0){
                    m = m - 1;
                }
                tv_rent_month.setText("" + m);
                tv_duedate.setText(getdate(y * 12 + m, et_startday.getText().toString().trim()));
                break;
            case R.id.ib_monthadd:
                // Months stay within 0 to 11 without carrying into years; the end date uses the
                // total, e.g. y=1 and m=6 give 18 months.
                if (m < 11){
                    m = m + 1;
                }
                tv_rent_month.setText("" + m);
                tv_duedate.setText(getdate(y * 12 + m, et_startday.getText().toString().trim()));
                break;
            case R.id.et_startday:
                // The picker is given et_startday as its target; any change to that field's text
                // triggers the watcher that recomputes the end date.
                DataTimePickDialogUtilother dateTimePicKDialog = new DataTimePickDialogUtilother(this, validatetime);
                dateTimePicKDialog.dateTimePicKDialog(et_startday);
                break;
            // Each row and its label open the same selector.
            case R.id.rl_document_type:
                showSelectDocumentType();
                break;
            case R.id.tv_house_card:
                showSelectDocumentType();
                break;
            case R.id.rl_mortgage:
                showSelectMortgage();
                break;
            case R.id.tv_or_mortgage:
                showSelectMortgage();
                break;

            case R.id.rl_rent_use:
                showSelectLeaseUse();
                break;

            case R.id.tv_rent_use:
                showSelectLeaseUse();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the form in a fixed order, stopping at the first failure with a toast and
     * returning true only when every check passes. Rent must be at least 100, with a separate
     * message for 0, and at most 13600 under BT_MONTH_PAY; the deposit may be at most three
     * months' rent, e.g. rent 2000 allows a deposit up to 6000 and rejects 6001.
     */
    private boolean submitMaybeData() {
        String payWay=tv_payway.getText().toString().trim();
        String monthRentstr = et_monthpay.getText().toString().trim();
        //头部
        if (StringUtils.isNull(monthRentstr)) {
            showToast("请填写月租金");
            return false;
        } else {
            int monthRent = Integer.parseInt(monthRentstr);
            if (monthRent == 0){
                showToast("月租金不能为零");
                return false;
            }
            if (100>monthRent){
                showToast("月租金不能小于100");
                return false;
            }
            if(payWay.equals(BT_MONTH_PAY)){
                if(13600 <monthRent){
                    showToast("月租金应小于等于13600");
                    return false;
                }
            }
        }
        String depositStr = et_gold.getText().toString().trim();
        if (StringUtils.isNull(depositStr)) {
            showToast("请填写押金");
            return false;
        } else {
            int deposit = Integer.parseInt(depositStr);
            if(deposit>Integer.parseInt(monthRentstr)*3){
                showToast("押金不能大于月租金的3倍");
                return false;
            }
        }
        //尾部
        String rentStartDate = et_startday.getText().toString().trim();
        if (rentStartDate.equals("")||rentStartDate==null){
            Toast.makeText(this,"请填写起租日",Toast.LENGTH_LONG).show();
            return false;
        }
        String rentEndDate = tv_duedate.getText().toString().trim();
        if (rentEndDate.equals("")||rentEndDate==null){
            Toast.makeText(this,"请填写起租日",Toast.LENGTH_LONG).show();
            return false;
        }
        // Total term in months; e.g. y=3 with m=1 is 37 and is rejected, while y=3 with m=0 is
        // exactly 36 and passes.
        int j=y * 12 + m;
        if (j>36){
            showToast("总租期不能大于3年");
            return false;
        }
            // Only document type 4 requires the free-text certificate name; the certificate number
            // below is required for every type.
            if(houseBelongsType==4){
                String houseBelongsTxtStr = et_certificate_name.getText().toString();
                if (TextUtils.isEmpty(houseBelongsTxtStr)) {
                    Toast.makeText(this, "请填写房屋来源证明", Toast.LENGTH_LONG).show();
                    return false;
                }
            }

        String houseBelongsCertifyCodeStr = et_belongscertifycode.getText().toString();
        if (TextUtils.isEmpty(houseBelongsCertifyCodeStr)) {
            Toast.makeText(this, "请填写房屋证件号", Toast.LENGTH_LONG).show();
            return false;
        }
        // Occupant counts are checked only when isThree is 1 and the lease use label is
        // LEASE_USE_LIVE; e.g. 3 residents with a maximum of 4 pass, 5 with a maximum of 4 fail.
        if (isThree==1){

            String leaseUseStr=tv_rent_use.getText().toString();
                if (TextUtils.equals(leaseUseStr,LEASE_USE_LIVE)) {
                    String liveCountStr = et_preson_number.getText().toString().trim();
                    if (TextUtils.isEmpty(liveCountStr)) {
                        Toast.makeText(this, "请填写居住人数", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    String maxCountStr = et_max_number.getText().toString().trim();
                    if (TextUtils.isEmpty(maxCountStr)) {
                        Toast.makeText(this, "请填写最大居住人数", Toast.LENGTH_LONG).show();
                        return false;
                    }
                    int liveCountInt=Integer.parseInt(liveCountStr);
                    int maxCountInt=Integer.parseInt(maxCountStr);
                    if (liveCountInt>maxCountInt){
                        Toast.makeText(this, "居住人数不可超过最大居住人数", Toast.LENGTH_LONG).show();
                        return false;
                    }
                }

        }

        return true;
    }

    //提交数据
    private void submitData() {
        // Copies the whole form into rentAndTenancy without validating, so the back and header
        // paths can also use it to detect edits. Amounts are stored as the typed integer times
        // 100, dates become yyyy-MM-dd 00:00:00, and each party's fees become a comma list of
        // codes 1 to 13.
        if (rentAndTenancy == null) {
            rentAndTenancy = new RentAndTenancy();
            serverData = Utils.toJson(rentAndTenancy);
        }

        String payWay=tv_payway.getText().toString().trim();
        // The pay code is found by its label; if no label matches, the bean keeps its previous
        // code.
        for (int i = 0; i < payPeriodCodeStr.length; i++) {
            if (payPeriodCodeStr[i].equals(payWay)){
                rentAndTenancy.setPayPeriodCode(paywayCode[i]);
            }
        }

        String monthRentstr = et_monthpay.getText().toString().trim();
        if (TextUtils.isEmpty(monthRentstr)) {
            rentAndTenancy.setMonthRent(0);
        } else {
            int monthRent = Integer.parseInt(monthRentstr);
            // e.g. a typed 2500 is stored as 250000; refreshData divides by 100 to show it again.
            rentAndTenancy.setMonthRent(monthRent * 100);
        }

        String depositStr = et_gold.getText().toString().trim();
        if (TextUtils.isEmpty(depositStr)) {
            rentAndTenancy.setDeposit(0);
        } else {
            int deposit = Integer.parseInt(depositStr);
            rentAndTenancy.setDeposit(deposit * 100);
        }

        int rentYearCount = Integer.parseInt(tv_rent_year.getText().toString().trim());
        rentAndTenancy.setRentYearCount(rentYearCount);

        int rentMonthCount = Integer.parseInt(tv_rent_month.getText().toString().trim());
        rentAndTenancy.setRentMonthCount(rentMonthCount);

        String rentStartDate = et_startday.getText().toString().trim();
        // A start of yyyy/MM/dd becomes yyyy-MM-dd 00:00:00, the form refreshData trims back with
        // substring(0, 10).
        rentAndTenancy.setRentStartDate( rentStartDate.replace("/", "-") + " 00:00:00");

        String rentEndDate = tv_duedate.getText().toString().trim();
        rentAndTenancy.setRentEndDate(rentEndDate.replace("/", "-") + " 00:00:00");

        // Codes follow the button order water 1, electricity 2, phone 3, tv 4, heating 5, gas 6,
        // property 7, tax 8, health 9, net 10, park 11, natural 12, abnormal 13; orcheckowner and
        // orcheckclient read the same codes back.
        StringBuffer sb1 = new StringBuffer();
        if (rb_owner_water.isChecked()){
            sb1.append("1,");
        }
        if (rb_owner_electricity.isChecked()) {
            sb1.append("2,");
        }
        if (rb_owner_phone.isChecked()) {
            sb1.append("3,");
        }
        if (rb_owner_tv.isChecked()) {
            sb1.append("4,");
        }
        if (rb_owner_heating.isChecked()) {
            sb1.append("5,");
        }
        if (rb_owner_gas.isChecked()) {
            sb1.append("6,");
        }
        if (rb_owner_property.isChecked()) {
            sb1.append("7,");
        }
        //营业税
        if (rb_owner_tax.isChecked()) {
            sb1.append("8,");
        }
        //平台管理费
        if (rb_owner_health.isChecked()) {
            sb1.append("9,");
        }
        //宽带费用
        if (rb_owner_net.isChecked()) {
            sb1.append("10,");
        }
        if (rb_owner_park.isChecked()) {
            sb1.append("11,");
        }

        if (rb_owner_natural.isChecked()) {
            sb1.append("12,");
        }

        if (rb_owner_abnormal.isChecked()) {
            sb1.append("13,");
        }

        if (sb1.toString().length()>0){
            // Drops the trailing comma: e.g. checked water and gas build 1,6, with a final comma
            // and store 1,6 without it.
            rentAndTenancy.setOwnerPayFeeTypes(sb1.toString().substring(0,sb1.toString().trim().length()-1));
        }else {
            rentAndTenancy.setOwnerPayFeeTypes("");
        }

        StringBuffer sb2 = new StringBuffer();
        if (rb_client_water.isChecked()){
            sb2.append("1,");
        }
        if (rb_client_electricity.isChecked()) {
            sb2.append("2,");
        }

        if (rb_client_phone.isChecked()) {
            sb2.append("3,");
        }
        if (rb_client_tv.isChecked()) {
            sb2.append("4,");
        }
        if (rb_client_heating.isChecked()) {
            sb2.append("5,");
        }
        if (rb_client_gas.isChecked()) {
            sb2.append("6,");
        }
        if (rb_client_property.isChecked()) {
            sb2.append("7,");
        }
        //营业税
        if (rb_client_tax.isChecked()) {
            sb2.append("8,");
        }
        //平台管理费
        if (rb_client_health.isChecked()) {
            sb2.append("9,");
        }

        if (rb_client_net.isChecked()) {
            sb2.append("10,");
        }

        if (rb_client_park.isChecked()) {
            sb2.append("11,");
        }

        if (rb_client_natural.isChecked()) {
            sb2.append("12,");
        }

        if (rb_client_abnormal.isChecked()) {
            sb2.append("13,");
        }
        if (sb2.toString().length()>0){
            rentAndTenancy.setTenantPayFeeTypes(sb2.toString().substring(0,sb2.toString().trim().length()-1));
        }else {
            rentAndTenancy.setTenantPayFeeTypes("");
        }

        rentAndTenancy.setHouseBelongsType(houseBelongsType);
        // The certificate name is written only for type 4, so other types leave whatever text the
        // bean already holds.
        if(houseBelongsType==4){
            String houseBelongsTxtStr = et_certificate_name.getText().toString();
            rentAndTenancy.setHouseBelongsTxt(houseBelongsTxtStr);
        }

        String houseBelongsCertifyCodeStr = et_belongscertifycode.getText().toString();
        rentAndTenancy.setHouseBelongsCertifyCode(houseBelongsCertifyCodeStr);

        rentAndTenancy.setIsThree(isThree);
        // Mortgage, lease use and occupant counts are written only when isThree is 1, and the
        // counts only for the LEASE_USE_LIVE use; an empty count is stored as 0.
        if (isThree==1){
            rentAndTenancy.setHouseIsMortgage(houseIsMortgage);
            String leaseUseStr=tv_rent_use.getText().toString();
            if (TextUtils.equals(leaseUseStr,LEASE_USE_LIVE)) {
                String liveCountStr = et_preson_number.getText().toString().trim();
                rentAndTenancy.setLiveCount(TextUtils.isEmpty(liveCountStr) ? 0 : Integer.parseInt(liveCountStr));
                String maxCountStr = et_max_number.getText().toString().trim();
                rentAndTenancy.setMaxCount(TextUtils.isEmpty(maxCountStr) ? 0 : Integer.parseInt(maxCountStr));
            }
            rentAndTenancy.setLeaseUse(leaseUse);
        }

        String breakAdditionStr = et_breakaddition.getText().toString();
        // An empty field leaves the bean's existing text in place.
        if (!TextUtils.isEmpty(breakAdditionStr)) {
            rentAndTenancy.setBreakAddition(breakAdditionStr);
        }


    }
    //房屋来源
    private void showSelectDocumentType(){
        // The dialog gets the 0-based index houseBelongsType-1, which is -1 before a record has
        // loaded; a pick stores position+1 and refreshes the other-document row.
        BottomSelectDialog leaseUseSelectDialog = BottomSelectDialog.newInstance(mDocumentType, houseBelongsType - 1);
        leaseUseSelectDialog.show(getSupportFragmentManager(), "mortgage");
        leaseUseSelectDialog.setSelectListener(new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                houseBelongsType = position+1;
                tv_house_card.setText(mDocumentType[position]);
                orGoneOtherDocumentType();
            }
        });
    }
    //租赁用途
    private void showSelectLeaseUse(){
        // leaseUse is 1-based like houseBelongsType; picking a use shows or hides the occupant
        // rows through orGoneNumberOfPeople.
        BottomSelectDialog leaseUseSelectDialog = BottomSelectDialog.newInstance(mLeaseUse, leaseUse - 1);
        leaseUseSelectDialog.show(getSupportFragmentManager(), "leaseUse");
        leaseUseSelectDialog.setSelectListener(new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                leaseUse=position+1;
                tv_rent_use.setText(mLeaseUse[position]);
                orGoneNumberOfPeople();
            }
        });
    }

    //是否抵押
    private void showSelectMortgage(){
        // houseIsMortgage is used directly as the 0-based position, unlike the two 1-based
        // selectors above.
        BottomSelectDialog leaseUseSelectDialog = BottomSelectDialog.newInstance(mMortgage, houseIsMortgage);
        leaseUseSelectDialog.show(getSupportFragmentManager(), "mortgage");
        leaseUseSelectDialog.setSelectListener(new BottomSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                houseIsMortgage=position;
                tv_or_mortgage.setText(mMortgage[position]);
            }
        });
    }

    /**
     * Decides by the shown label text rather than houseBelongsType, so the row appears only when
     * the resource array holds that exact label.
     */
    private void orGoneOtherDocumentType() {
        if (TextUtils.equals(tv_house_card.getText().toString(),"其他房屋来源证明文件")){
            rl_other_doc.setVisibility(View.VISIBLE);
            v_other_doc.setVisibility(View.VISIBLE);
        }else {
            rl_other_doc.setVisibility(View.GONE);
            v_other_doc.setVisibility(View.GONE);
        }
    }
    /**
     * Shows or hides both occupant rows and their dividers together, by the shown lease use label.
     */
    private void orGoneNumberOfPeople() {
        if (TextUtils.equals(tv_rent_use.getText().toString(),LEASE_USE_LIVE)){
            rl_live_num.setVisibility(View.VISIBLE);
            v_live_num.setVisibility(View.VISIBLE);
            rl_maxlive.setVisibility(View.VISIBLE);
            v_live.setVisibility(View.VISIBLE);
        }else {
            rl_live_num.setVisibility(View.GONE);
            v_live_num.setVisibility(View.GONE);
            rl_maxlive.setVisibility(View.GONE);
            v_live.setVisibility(View.GONE);
        }
    }

    //日期增加算法
    private String getdate(int renewalsdata, String validatetime) {
        // Adds the given months to a yyyy/MM/dd start and steps back one day, so a term ends the
        // day before its anniversary; e.g. a start on the 1st with 12 months ends on the last day
        // of the previous month a year later. Calendar clamps to the last day of a shorter month
        // before the day is subtracted. The parameters shadow the fields of the same names.
        String s="";

        // An empty start gives an empty end date, which is what initView shows before initData
        // fills the start.
        if (StringUtils.isNull(validatetime)){
            return s;
        }else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            Date now = null;

            try {
                now = sdf.parse(validatetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(now);
            calendar.add(Calendar.MONTH, renewalsdata);
            calendar.add(Calendar.DATE, -1);

            s = sdf.format(calendar.getTime());
            return s;
        }
    }


    //展示注意事项
    private void showMatalDailog() {
        // Information dialog listing the BT_MONTH_PAY conditions, shown from the pay-way icon;
        // both callbacks do nothing.
        MaterialDialogUtils.showCustomDaiDlg(this, -1, "申请丁丁白条月付房租需要\n" +
                "·有二代身份证\n" +
                "·支付周期：月付\n" +
                "·押金：1个月租金，押金在丁丁托管\n" +
                "·租期：1年\n" +
                "\n" +
                "*房东照常按季度收租金，第一笔房租会在起租日3个工作日之后", "", "我知道了", "", new MaterialDialogUtils.ClickCallBack() {
            @Override
            public void onOk() {
            }

            @Override
            public void onCancel() {
            }
        }, 2);

    }


    /**
     * Creates the presenter once; getPresenter below falls back to this while it is still null.
     */
    public BasePresenter setPresenter() {
        if (houseRentInfoPresenter == null) {
            houseRentInfoPresenter = new HouseRentInfoPresenter(this, this);
        }
        return houseRentInfoPresenter;
    }

    public BasePresenter getPresenter() {
        return houseRentInfoPresenter == null ? setPresenter() : houseRentInfoPresenter;
    }

    /**
     * These ContractDetailView callbacks do nothing here; only refreshData acts on presenter
     * results.
     */
    @Override
    public void showLoadingDlg() {

    }

    @Override
    public void hideLoadingDlg() {

    }

    @Override
    public void showErrInfo(String errInfo, String tag) {

    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public void refreshView(Object view, String tag) {

    }

    /**
     * Dispatches on the tag: the load branch fills the form, the save branch moves to the next
     * sign step. A null result is ignored and a non-OK code shows the server message.
     */
    @Override
    public void refreshData(ResultObject obj, String tag) {
        if (obj != null) {
            switch (tag) {
                case TAG_GET_RENT_AND_TENANCY:
                    if (obj.getCode() == Constant.RESULT_OK) {

                        // The loaded bean replaces any local one, and the contract id and type are
                        // stamped on it again.
                        rentAndTenancy = (RentAndTenancy) obj.getObject();
                        if (rentAndTenancy != null) {
                            rentAndTenancy.setContractType(cityMode);
                            rentAndTenancy.setContractId(contractId);
                            payPeriodCodeList = rentAndTenancy.getPayPeriodCodeList();
                            // Builds the parallel label and code arrays; payway then shares the
                            // label array, so the pay buttons step through the server's options.
                            payPeriodCodeStr = new String[payPeriodCodeList.size()];
                            paywayCode = new int[payPeriodCodeList.size()];
                            for (int l = 0; l < payPeriodCodeList.size(); l++) {
                                payPeriodCodeStr[l] = payPeriodCodeList.get(l).getDname().toString().trim();
                                paywayCode[l] = payPeriodCodeList.get(l).getDcode();
                            }
                            payway = payPeriodCodeStr;

                            payPeriodCode = rentAndTenancy.getPayPeriodCode();
                            monthRent = rentAndTenancy.getMonthRent();
                            deposit = rentAndTenancy.getDeposit();//正常情况应该是大于0
                            rentStartDate = rentAndTenancy.getRentStartDate();
                            rentEndDate = rentAndTenancy.getRentEndDate();
                            rentYearCount = rentAndTenancy.getRentYearCount();
                            rentMonthCount = rentAndTenancy.getRentMonthCount();
                            // Selects the label whose code matches the stored pay period and syncs
                            // i, so the pay buttons step from that position; with no match the
                            // layout's label and i stay as they were.
                            for (int l = 0; l < payPeriodCodeList.size(); l++) {
                                if (payPeriodCode == paywayCode[l]) {
                                    i = l;
                                    tv_payway.setText(payway[l]);
                                }
                            }
                            // Setting the rent fires its watcher, which copies it into the
                            // deposit; for any pay way other than BT_MONTH_PAY the stored deposit
                            // then overwrites that copy, so this order matters.
                            if (monthRent != 0) {
                                et_monthpay.setText(monthRent / 100 + "");
                            }

                            if (!tv_payway.getText().toString().equals(BT_MONTH_PAY)) {
                                et_gold.setText(deposit / 100 + "");
                                ib_payway.setVisibility(View.GONE);
                            }

                            // Stored dates carry a time part; the first ten characters,
                            // yyyy-MM-dd, are shown with slashes. Setting the start fires its
                            // watcher, and the end date set next is later recomputed by
                            // initBTinit.
                            if (!StringUtils.isNull(rentStartDate) && rentStartDate.length() > 10) {
                                et_startday.setText(rentStartDate.substring(0, 10).replace("-", "/"));
                            }
                            if (!StringUtils.isNull(rentEndDate) && rentEndDate.length() > 10) {
                                tv_duedate.setText(rentEndDate.substring(0, 10).replace("-", "/"));
                            }

                            // 免费项默认初始化
                            freeCheck();

                            // The free buttons of every row were clicked just before, so the
                            // stored owner and tenant codes are applied after that default.
                            ownerPayFeeTypes = rentAndTenancy.getOwnerPayFeeTypes();
                            if (!StringUtils.isNull(ownerPayFeeTypes)) {
                                orcheckowner();
                            }


                            tenantPayFeeTypes = rentAndTenancy.getTenantPayFeeTypes();
                            if (!StringUtils.isNull(tenantPayFeeTypes)) {
                                orcheckclient();
                            }
                            // y and m are parsed back from the labels so the fields match what is
                            // shown.
                            tv_rent_year.setText(rentYearCount + "");
                            y = Integer.parseInt(tv_rent_year.getText().toString());
                            tv_rent_month.setText(rentMonthCount + "");
                            m = Integer.parseInt(tv_rent_month.getText().toString());


                            // Zero or negative stored values fall back to the first document type
                            // and first lease use, and a negative mortgage value to position 0, so
                            // none of these indexes drops below 0.
                            houseBelongsType = rentAndTenancy.getHouseBelongsType() > 0 ? rentAndTenancy.getHouseBelongsType() : 1;
                            tv_house_card.setText(mDocumentType[houseBelongsType - 1]);
                            orGoneOtherDocumentType();
                            houseBelongsTxt = rentAndTenancy.getHouseBelongsTxt();
                            if (!TextUtils.isEmpty(houseBelongsTxt)) {
                                et_certificate_name.setText(houseBelongsTxt);
                            }
                            houseBelongsCertifyCode = rentAndTenancy.getHouseBelongsCertifyCode();
                            if (!TextUtils.isEmpty(houseBelongsCertifyCode)) {
                                et_belongscertifycode.setText(houseBelongsCertifyCode);
                            }
                            houseIsMortgage = rentAndTenancy.getHouseIsMortgage() > -1 ? rentAndTenancy.getHouseIsMortgage() : 0;
                            tv_or_mortgage.setText(mMortgage[houseIsMortgage]);
                            leaseUse = rentAndTenancy.getLeaseUse() > 0 ? rentAndTenancy.getLeaseUse() : 1;
                            tv_rent_use.setText(mLeaseUse[leaseUse - 1]);
                            breakAddition = rentAndTenancy.getBreakAddition();
                            if (!TextUtils.isEmpty(breakAddition)) {
                                et_breakaddition.setText(breakAddition);
                            }
                            // isThree 0 hides the mortgage, lease-use and occupant rows; any other
                            // value shows them, fills the counts, then lets orGoneNumberOfPeople
                            // hide the count rows again unless the use is LEASE_USE_LIVE.
                            isThree=rentAndTenancy.getIsThree();
                            if (isThree==0){
                                //不满足
                                v_mortgage.setVisibility(View.GONE);
                                rl_mortgage.setVisibility(View.GONE);
                                ll_rentuse.setVisibility(View.GONE);
                                rl_rent_use.setVisibility(View.GONE);
                                v_live.setVisibility(View.GONE);
                                rl_live_num.setVisibility(View.GONE);
                                v_live_num.setVisibility(View.GONE);
                                rl_maxlive.setVisibility(View.GONE);

                            }else {
                                //满足3证

                                v_mortgage.setVisibility(View.VISIBLE);
                                rl_mortgage.setVisibility(View.VISIBLE);
                                ll_rentuse.setVisibility(View.VISIBLE);
                                rl_rent_use.setVisibility(View.VISIBLE);
                                v_live.setVisibility(View.VISIBLE);
                                rl_live_num.setVisibility(View.VISIBLE);
                                v_live_num.setVisibility(View.VISIBLE);
                                rl_maxlive.setVisibility(View.VISIBLE);
                                et_preson_number.setText(""+rentAndTenancy.getLiveCount());
                                et_max_number.setText(""+rentAndTenancy.getMaxCount());

                                orGoneNumberOfPeople();

                            }

                            // Order matters: initBTinit settles the term and end date, submitData
                            // folds that settled form into the bean, and only then is serverData
                            // taken, so an untouched form compares equal on back or header.
                            initBTinit();
                            submitData();
                            serverData = Utils.toJson(rentAndTenancy);
                        }

                    } else {
                        // A failed load leaves rentAndTenancy null, so the confirm path later
                        // starts from an empty bean.
                        showToast(obj.getMessage());
                    }
                    break;
                case TAG_RENT_AND_TENANCY:
                    if (obj.getCode() == Constant.RESULT_OK) {
                        // The saved bean becomes the new baseline before leaving, so returning
                        // here and leaving again finds no change.
                        serverData = Utils.toJson(rentAndTenancy);
						Intent intent = new Intent();
						intent.setClass(HouseRentInfoActivity.this, MakeContractActivity.class);
						intent.putExtra("contractId", contractId);
                        if(mCompleteSignStep==2){
                            mCompleteSignStep++;
                        }
                        intent.putExtra("completeSignStep",mCompleteSignStep);
						startActivity(intent);
                    } else {
                        Toast.makeText(HouseRentInfoActivity.this, obj.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Splitting yields whole tokens, so contains of "1" does not match 11; e.g. 1,11 checks water
     * and park. performClick checks each listed radio button.
     */
    private void orcheckowner() {
        String[] ss1 = ownerPayFeeTypes.split(",");
        List<String> tempList1 = Arrays.asList(ss1);

        if (tempList1.contains("1"))
            rb_owner_water.performClick();
        if (tempList1.contains("2"))
            rb_owner_electricity.performClick();
        if (tempList1.contains("3"))
            rb_owner_phone.performClick();
        if (tempList1.contains("4"))
            rb_owner_tv.performClick();
        if (tempList1.contains("5"))
            rb_owner_heating.performClick();
        if (tempList1.contains("6"))
            rb_owner_gas.performClick();
        if (tempList1.contains("7"))
            rb_owner_property.performClick();
        if (tempList1.contains("8"))
            rb_owner_tax.performClick();
        if (tempList1.contains("9"))
            rb_owner_health.performClick();
        if (tempList1.contains("10"))
            rb_owner_net.performClick();
        if (tempList1.contains("11"))
            rb_owner_park.performClick();
        if (tempList1.contains("12"))
            rb_owner_natural.performClick();
        if (tempList1.contains("13"))
            rb_owner_abnormal.performClick();
    }

    /**
     * Same code mapping as orcheckowner, applied to the tenant buttons.
     */
    private void orcheckclient() {
        String[] ss2 = tenantPayFeeTypes.split(",");
        List<String> tempList2 = Arrays.asList(ss2);
        if (tempList2.contains("1"))
            rb_client_water.performClick();
        if (tempList2.contains("2"))
            rb_client_electricity.performClick();
        if (tempList2.contains("3"))
            rb_client_phone.performClick();
        if (tempList2.contains("4"))
            rb_client_tv.performClick();
        if (tempList2.contains("5"))
            rb_client_heating.performClick();
        if (tempList2.contains("6"))
            rb_client_gas.performClick();
        if (tempList2.contains("7"))
            rb_client_property.performClick();
        if (tempList2.contains("8"))
            rb_client_tax.performClick();
        if (tempList2.contains("9"))
            rb_client_health.performClick();
        if (tempList2.contains("10"))
            rb_client_net.performClick();
        if (tempList2.contains("11"))
            rb_client_park.performClick();
        if (tempList2.contains("12"))
            rb_client_natural.performClick();
        if (tempList2.contains("13"))
            rb_client_abnormal.performClick();
    }

    /**
     * Checks the free button of every fee row as the default before the stored owner and tenant
     * choices are applied.
     */
    private void freeCheck() {
        rb_free_water.performClick();
        rb_free_electricity.performClick();
        rb_free_phone.performClick();
        rb_free_tv.performClick();
        rb_free_heating.performClick();
        rb_free_gas.performClick();
        rb_free_property.performClick();
        rb_free_tax.performClick();
        rb_free_health.performClick();
        rb_free_net.performClick();
        rb_free_park.performClick();
        rb_free_natural.performClick();
        rb_free_abnormal.performClick();
    }


}
