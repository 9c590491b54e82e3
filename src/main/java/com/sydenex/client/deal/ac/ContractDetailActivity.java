/*
 * Shows one rental contract's details. It reads contractId, userType, contractType and display
 * flags from the launching Intent, asks ContractDetailPresenter for the contract, and fills the
 * header, payment history, lease terms, owner and tenant sections once refreshData receives the
 * "CONTRACT_DETAIL" result. Every later presenter request (more-menu flag, voiding, adding a
 * payment, copy-writing text, delivery check) also comes back through refreshData under its own
 * tag string, and the switch there routes it to the matching UI step. tv_next starts unclickable
 * and is re-enabled after the detail loads and after each menu action or response, which blocks
 * repeated taps. cityMode, together with contractInfo's payChannel, chooses between the two flows
 * this screen supports.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.widget.ContractDetailListView;
import com.sydenex.client.common.bean.CollectionInfoList;
import com.sydenex.client.common.bean.ContractDetail;
import com.sydenex.client.common.bean.ContractInfo;
import com.sydenex.client.common.bean.CopyWriting;
import com.sydenex.client.common.bean.ImSignFlag;
import com.sydenex.client.common.bean.JDBuy;
import com.sydenex.client.common.bean.OwnerInfo;
import com.sydenex.client.common.bean.PayInfoList;
import com.sydenex.client.common.bean.RentInfo;
import com.sydenex.client.common.bean.TenantInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.deal.adapter.HorizontalGVadapter;
import com.sydenex.client.deal.adapter.PayInfoAdapter;
import com.sydenex.client.deal.presenter.ContractDetailPresenter;
import com.sydenex.client.deal.view.ContractDetailView;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContractDetailActivity extends AFinalActivity implements ContractDetailView {
    private String contractId;
    /**
     * Read from the Intent and sent to getContractDetail and PayInfoAdapter. The branches below
     * treat 1 as landlord and 2 as tenant. initData overwrites it with 5 when cityMode is 1.
     */
    private int userType;
    private ContractDetailListView lv_contract;
    private SimpleDraweeView iv_housePhoto;
    private TextView tv_communityName;
    private TextView tv_houseType;
    private TextView tv_monthRent;
    private TextView tv_houseAddress;
    private TextView tv_rent_date;
    private TextView tv_bookingFlag;
    private Button bt_sure;
    private TextView tv_red_point;//小红点
    private TextView tv_back;
    private TextView tv_next;

    private TextView tv_info;
    private TextView tv_info1;
    private TextView tv_info2;
    private TextView tv_info3;
    private TextView tv_info4;
    private TextView tv_info5;
    private TextView tv_2info;
    private TextView tv_2info1;
    private TextView tv_2info2;
    private TextView tv_2info3;
    private TextView tv_2info4;
    private TextView tv_3info;
    private TextView tv_3info1;
    private TextView tv_3info2;
    private TextView tv_deal_no;
    private TextView tv_zuke_id;//租客证件号
    private TextView tv_fd_id;//房东证件号

    /**
     * Backing list shared with PayInfoAdapter. setHistory appends into this same list instead of
     * replacing it, so the adapter keeps seeing the list it was built with.
     */
    private List<PayInfoList> payInfoList = new ArrayList<>();
    private ContractDetailPresenter contractDetailPresenter;
    private PayInfoAdapter payInfoAdapter;

    private LinearLayout ll_detail;
    private PopupWindow popupWindow;
    private Button bt_com_con;//完整合同
    private Button bt_invalid_con;//无效合同
    private Button bt_offline_pay;//线下付款
    private Button bt_delivery;//水电交割
    private Button bt_white_termination;//解约申请

    private ContractInfo contractInfo;
    /**
     * Set from the TAG_BREAKOFFFLAG response; 0, 1 and 2 are handled. It chooses the void button's
     * label in showpop and the branch taken when that button is released in ontouch.
     */
    private int flag;

    private String deliveryId;//水电id
    /**
     * Set from the TAG_DELIVERY response state. Together with userType it chooses which delivery
     * screen opens, or whether only a toast is shown.
     */
    private int useTypeState;//状态标示

    /**
     * contractType is copied into cityMode in initData. A cityMode of 1 records payments directly
     * from bt_sure. A cityMode of 2 lets a landlord see collection records in place of payment
     * records.
     */
    private int contractType;
    private int cityMode;

    private ImSignFlag imSignFlag;
    /**
     * Intent flags read once in initData. When isShowDelivery is 0 the delivery button is hidden.
     * When isShowBreakOff is 0 the void button falls back to the copy-writing dialog for flags 1
     * and 2.
     */
    private int isShowDelivery;
    private int isShowBreakOff;
    /**
     * Any nonzero value from the contract info makes bt_sure visible; 0 hides it.
     */
    private int contractFlag;
    /**
     * 收租信息图片地址
     */
    private LinearLayout ll_ownerpic, ll_tenpic;
    private GridView gv_owner_hor, gv_ten_hor;
    private HorizontalScrollView hs_tenpic, hs_ownerpic;
    /**
     * Shared by both photo grids. After setContractDetail it holds the tenant grid's adapter,
     * because setTenPic runs after setOwnerPic.
     */
    HorizontalGVadapter gridviewadapter;
    private int pageNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView looks up views. initView must run before
        // initData, because initData writes into tv_zuke_id and tv_fd_id.
        setContentView(R.layout.aarenter_activity_contract_detail);
        initView();
        initData();
    }

    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_next = (TextView) findViewById(R.id.tv_next);
        lv_contract = (ContractDetailListView) findViewById(R.id.lv_contract);
        tv_communityName = (TextView) findViewById(R.id.tv_communityName);
        iv_housePhoto = (SimpleDraweeView) findViewById(R.id.iv_housePhoto);
        tv_houseType = (TextView) findViewById(R.id.tv_houseType);
        tv_monthRent = (TextView) findViewById(R.id.tv_monthRent);
        tv_houseAddress = (TextView) findViewById(R.id.tv_houseAddress);
        tv_rent_date = (TextView) findViewById(R.id.tv_rent_date);
        tv_bookingFlag = (TextView) findViewById(R.id.tv_bookingFlag);
        bt_sure = (Button) findViewById(R.id.bt_sure);
        tv_info = (TextView) findViewById(R.id.tv_info);
        tv_info1 = (TextView) findViewById(R.id.tv_info1);
        tv_info2 = (TextView) findViewById(R.id.tv_info2);
        tv_info3 = (TextView) findViewById(R.id.tv_info3);
        tv_info4 = (TextView) findViewById(R.id.tv_info4);
        tv_info5 = (TextView) findViewById(R.id.tv_info5);
        tv_2info = (TextView) findViewById(R.id.tv_2info);
        tv_2info1 = (TextView) findViewById(R.id.tv_2info1);
        tv_2info2 = (TextView) findViewById(R.id.tv_2info2);
        tv_2info3 = (TextView) findViewById(R.id.tv_2info3);
        tv_2info4 = (TextView) findViewById(R.id.tv_2info4);
        tv_3info = (TextView) findViewById(R.id.tv_3info);
        tv_3info1 = (TextView) findViewById(R.id.tv_3info1);
        tv_3info2 = (TextView) findViewById(R.id.tv_3info2);
        tv_deal_no = (TextView) findViewById(R.id.tv_deal_no);
        tv_zuke_id = (TextView) findViewById(R.id.tv_zuke_id);
        tv_fd_id = (TextView) findViewById(R.id.tv_fd_id);
        tv_red_point = (TextView) findViewById(R.id.tv_red_point);
        ll_detail = (LinearLayout)findViewById(R.id.ll_detail);
        ll_ownerpic = (LinearLayout) findViewById(R.id.ll_ownerpic);
        ll_tenpic = (LinearLayout) findViewById(R.id.ll_tenpic);
        hs_tenpic = (HorizontalScrollView)findViewById(R.id.hs_tenpic);
        hs_ownerpic = (HorizontalScrollView)findViewById(R.id.hs_ownerpic);
        gv_owner_hor = (GridView)findViewById(R.id.gv_owner_hor);
        gv_ten_hor = (GridView)findViewById(R.id.gv_ten_hor);


        tv_back.setOnClickListener(this);
        tv_next.setOnClickListener(this);
        tv_next.setClickable(false);//默认为false 为了防止多次点击
        bt_sure.setOnClickListener(this);
    }


    private void initData() {
        DDLoginSDK.initDDSDK(this).getUserID();
        payInfoList = new ArrayList<>();//历史记录列表
        Intent intent = getIntent();
        userType = intent.getIntExtra("userType",0);//用于区分房东租客
        contractType = intent.getIntExtra("contractType",0);//用于判断展示页面
        isShowDelivery = intent.getIntExtra("isShowDelivery",0);//用于是否显示水电交割
        isShowBreakOff = intent.getIntExtra("isShowBreakOff",0);
        // From here on, cityMode drives every mode check. contractType is not read again.
        cityMode = contractType;
        if(cityMode == 1){
            tv_zuke_id.setText("证件号");
            tv_fd_id.setText("证件号");
            // In this mode the detail request is sent with 5 instead of the Intent's value. None
            // of the later userType branches for 1 or 2 apply, so, for example, the TAG_DELIVERY
            // switch does nothing.
            userType = 5;
        }


        contractId = intent.getStringExtra("contractId");
        // The presenter field is null until setPresenter creates it, so this must run before the
        // two calls below.
        setPresenter();
        contractDetailPresenter.setContext(this);
        // refreshData applies the detail when it handles the CONTRACT_DETAIL tag. Only then does
        // tv_next become clickable.
        contractDetailPresenter.getContractDetail(userType,contractId);
    }

    /**
     * contractInfo is assigned first because setContractInfo and setOwnerInfo both read it. A null
     * detail leaves the screen unfilled.
     */
    private void setContractDetail(ContractDetail contractDetail) {
        if (contractDetail != null) {
            contractInfo = contractDetail.getContractInfo();//合同基本信息
            setContractInfo();
            setHistoryInfo(contractDetail);//合同签约历史
            setRentInfo(contractDetail.getRentInfo());//租约信息
            setOwnerInfo(contractDetail.getOwnerInfo());
            setTenantInfo(contractDetail.getTenantInfo());//租客信息
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // tv_next is disabled on every tap. It becomes clickable again in
            // startHtmlWholeContract, when the popup is dismissed, or when the TAG_BREAKOFFFLAG
            // response arrives (success, failure or null data).
            case R.id.tv_next:
                tv_next.setClickable(false);
                // When cityMode is 1 and the pay channel is not 1, the whole contract opens
                // directly. Otherwise the presenter fetches the break-off flag, and its response
                // opens the more-menu popup.
                if(cityMode == 1 && contractInfo.getPayChannel()!=1){
                    startHtmlWholeContract();
                }else{
                    contractDetailPresenter.breakOffFlag(contractId);
                }
                break;
            case R.id.bt_sure://确认付款
                // When cityMode is 1 the payment is recorded from this screen. Otherwise the
                // choice of payment method moves to SelectPaymentMethodActivity.
                if(cityMode == 1){
                    addPayInfo();
                }else{//跳转到付款方式页面
                    Intent intent = new Intent(this, SelectPaymentMethodActivity.class);
                    intent.putExtra("contractId", contractId);
                    startActivity(intent);
                }
                break;

        }
    }

    //添加付款记录
    private void addPayInfo() {
        // Disabled to stop a second submission. The ADD_PAY branch of refreshData enables it
        // again.
        bt_sure.setEnabled(false);
        showWaitDialog(ContractDetailActivity.this);
        // Request body for the payment record. The period and channel come from the loaded
        // contractInfo, so the detail must have arrived before bt_sure is pressed. contractType
        // carries cityMode.
        HashMap<String, Object> map = new HashMap<>();
        String mac = Utils.getMacAddress(ContractDetailActivity.this);
        map.put("contractId", contractId);
        map.put("payChannel", contractInfo.getPayChannel());
        map.put("curPayPeriod", contractInfo.getCurPayPeriod());
        map.put("wlanMac", mac);
        map.put("businessType", 1);//业务类型
        //合同类型
        map.put("contractType", cityMode);
        Log.i("aaa", "contractId----->" + contractId + "\n wlanMac----->" + mac);
        // The reply is handled under the ADD_PAY tag, which passes it to setJDBuyData.
        contractDetailPresenter.addPayInfo(map);
    }


    //得到合同基本信息
    private void setContractInfo() {
        //城市合同非银行卡支付时隐藏银行信息
        if(cityMode == 1 && contractInfo.getPayChannel()!=1) {
            // These four views are the bank name and card rows with their dividers. setOwnerInfo
            // skips filling them under the same condition.
            findViewById(R.id.v_line1).setVisibility(View.GONE);
            findViewById(R.id.v_line2).setVisibility(View.GONE);
            findViewById(R.id.rl_bank).setVisibility(View.GONE);
            findViewById(R.id.rl_bank_num).setVisibility(View.GONE);
        }

        // The cover image is requested only when StringUtils.isNull reports a URL, so the drawee
        // keeps its default image otherwise.
        if(!StringUtils.isNull(contractInfo.getCoverUrl())){
            FrescoUtils.disPlayImage(this,iv_housePhoto,contractInfo.getCoverUrl());
        }
        contractFlag = contractInfo.getContractFlag();
        // Any nonzero contractFlag shows the confirm-payment button.
        bt_sure.setVisibility((contractFlag != 0) ? View.VISIBLE : View.GONE);

        // The label matches what onClick will do for the same condition: "完整合同" opens the contract
        // directly, and "更多" opens the menu.
        if(cityMode == 1  && contractInfo.getPayChannel()!=1) {
            tv_next.setText("完整合同");
        }else{
            tv_next.setText("更多");
        }


        tv_communityName.setText(contractInfo.getResblockName());
        // For example, 2 bedrooms, 1 parlor and 1 toilet give "2室1厅1卫".
        tv_houseType.setText("" + contractInfo.getBedroomAmount() + "室"
                + contractInfo.getParlorAmount() + "厅"
                + contractInfo.getToiletAmount() + "卫");
        // monthRent arrives as a string and is parsed to int before formatting. A non-numeric
        // value throws NumberFormatException.
        tv_monthRent.setText("" + Utils.flatMoney(Integer.parseInt(contractInfo.getMonthRent())));
        tv_houseAddress.setText(contractInfo.getResblockAddress());
        String rentEndRent = contractInfo.getRentEndDate();
        String rentStartDate = contractInfo.getRentStartDate();
        //结束时间
        rentEndRent = (rentEndRent != null && !"".equals(rentEndRent)) ? rentEndRent.substring(0, 10) : "";
        //开始时间
        rentStartDate = (rentStartDate != null && !"".equals(rentStartDate)) ? rentStartDate.substring(0, 10) : "";
        // Dashes become slashes, giving "YYYY/MM/DD-YYYY/MM/DD". If both dates are missing, only
        // "-" is shown.
        tv_rent_date.setText(rentStartDate.replace("-", "/")
                + "-" + rentEndRent.replace("-", "/"));
        setCountDown(tv_bookingFlag, contractInfo);

    }

    //设置离交费还有多少天等问题
    private void setCountDown(TextView view, ContractInfo contractInfo) {
        // When cityMode is 1 the server-supplied tip text is shown as is. Otherwise the text is
        // built from countDown, the signed number of days.
        if(cityMode == 1)
            view.setText(contractInfo.getRentTips());
        else{
        // countDown is boxed, so the null check must come before the comparisons below unbox it.
        Integer countDown = contractInfo.getCountDown();
        if (countDown == null)
            view.setText("");
        else {
            // For a tenant (2), 5 gives "5天后付租金", 0 gives "今天付租金", and -3 gives "已逾期3天" in the
            // highlight colour. A landlord (1) gets the same values with collection wording. Any
            // other userType leaves the view untouched.
            if (userType == 2) {

                if (countDown == 0) view.setText("今天付租金");
                if (countDown > 0)
                    view.setText(Math.abs(countDown) + "天后付租金");
                else if (countDown < 0) {
                    view.setText("已逾期" + Math.abs(countDown) + "天");
                    view.setTextColor(0xFFFF7733);
                }
            } else if (userType == 1) {
                if (countDown == 0) view.setText("今天收租金");
                if (countDown > 0)
                    view.setText(Math.abs(countDown) + "天后收租金");
                else if (countDown < 0) {
                    view.setText("已逾期" + Math.abs(countDown) + "天");
                    view.setTextColor(0xFFFF7733);
                }
            }

        }
    }
    }

    //付款记录
    private void setHistoryInfo(ContractDetail contractDetail) {
        // Starts from the payment records. Only for cityMode 2 and a landlord are these replaced
        // with the collection records. A null collection list keeps the payment records, and an
        // empty one gives an empty list so the "no records" label shows.
        List<PayInfoList> payInfoList = contractDetail.getPayInfoList();
        if(cityMode == 2){
            if (userType == 1) {//房东显示收款记录
                List<CollectionInfoList> collectionInfoList = contractDetail.getCollectionInfoList();
                if (collectionInfoList != null) {
                    if (collectionInfoList.size() == 0) payInfoList = new ArrayList<>();
                    else payInfoList = convertList(collectionInfoList);
                }
            }
        }
        setHistory(payInfoList);
    }

    /**
     * Maps each collection record onto a PayInfoList field by field. Amount, channel and operation
     * are always copied. The name, time and type-description fields are copied only when non-null,
     * so otherwise the new object keeps its own defaults.
     */
    private List<PayInfoList> convertList(List<CollectionInfoList> collectionInfoList) {
        List<PayInfoList> payInfoList = new ArrayList<>();
        for (CollectionInfoList cil : collectionInfoList) {
            PayInfoList pil = new PayInfoList();
            pil.setPayableAmount(cil.getCollectionAmount());
            pil.setPayChannel(cil.getCollectionChannel());
            pil.setPayOperation(cil.getCollectionOperation());
            if (cil.getCollectionChannelName() != null)
                pil.setPayChannelName(cil.getCollectionChannelName());
            if (cil.getCollectionOperationName() != null)
                pil.setPayOperationName(cil.getCollectionOperationName());
            if (cil.getCollectionTime() != null)
                pil.setPayTime(cil.getCollectionTime());
            if (cil.getCollectionTypeDesc() != null)
                pil.setPayTypeDesc(cil.getCollectionTypeDesc());

            payInfoList.add(pil);
        }

        return payInfoList;
    }

    private void setHistory(List<PayInfoList> patinfodata) {

        // Three outcomes: null hides the whole history section; an empty list shows the section
        // with only the "no deal" label; a non-empty list shows the list view.
        if (patinfodata == null) {

            lv_contract.setVisibility(View.GONE);
            tv_deal_no.setVisibility(View.GONE);
            ll_detail.setVisibility(View.GONE);


        } else if (patinfodata.size() == 0) {

            lv_contract.setVisibility(View.GONE);
            tv_deal_no.setVisibility(View.VISIBLE);
            ll_detail.setVisibility(View.VISIBLE);

        } else {
            lv_contract.setVisibility(View.VISIBLE);
            tv_deal_no.setVisibility(View.GONE);
            ll_detail.setVisibility(View.VISIBLE);

            // Appends to the field list, so entries from an earlier call remain and are shown
            // together with these.
            payInfoList.addAll(patinfodata);

            // The adapter is created once, around the shared field list. On later calls the
            // existing adapter is attached again, and it now sees the appended rows.
            if (payInfoAdapter == null) {
                payInfoAdapter = new PayInfoAdapter(this, payInfoList, userType);
                lv_contract.setAdapter(payInfoAdapter);
            } else {
                lv_contract.setAdapter(payInfoAdapter);
            }

        }


    }

    /**
     * 租约条款
     *
     * @param rentInfo
     */
    private void setRentInfo(RentInfo rentInfo) {
        tv_info.setText("" + Utils.flatMoney(rentInfo.getMonthRent()) + "元/月");
        tv_info1.setText("" + Utils.flatMoney(rentInfo.getDeposit()) + "元");
        tv_info2.setText(rentInfo.getPayPeriodCodeName());
        // For the lease length, 0 months gives "N年" and 0 years gives "N个月". Both nonzero give,
        // for example, "1年6月". If both are 0, "0年" is shown.
        if (rentInfo.getRentMonthCount() == 0) {
            tv_info3.setText(rentInfo.getRentYearCount()+ "年");
        } else if (rentInfo.getRentYearCount() == 0) {
            tv_info3.setText(rentInfo.getRentMonthCount()+ "个月");
        } else {
            tv_info3.setText(rentInfo.getRentYearCount() + "年" + rentInfo.getRentMonthCount() + "月");
        }
        // Uses the same ten-character cut and slash replacement as the header dates; a missing
        // date shows an empty field.
        if (rentInfo.getRentStartDate() != null && !"".equals(rentInfo.getRentStartDate()))
            tv_info4.setText(rentInfo.getRentStartDate().substring(0, 10).replace("-", "/"));
        else tv_info4.setText("");
        if (rentInfo.getRentEndDate() != null && !"".equals(rentInfo.getRentEndDate()))
            tv_info5.setText(rentInfo.getRentEndDate().substring(0, 10).replace("-", "/"));
        else tv_info5.setText("");

    }
    /**
     *收租信息
     *
     * */
    private void setOwnerInfo(OwnerInfo ownerInfo) {
        tv_2info.setText(ownerInfo.getOwnerName());
        tv_2info1.setText(ownerInfo.getOwnerMobile());
        String ownerId = ownerInfo.getOwnerCertificate();
        // Only an 18-character certificate number goes through Utils.addSpaceToStringIdCard. Any
        // other length is shown unchanged.
        if(!StringUtils.isNull(ownerId) && ownerId.length()==18){
            ownerId = Utils.addSpaceToStringIdCard(ownerId);
        }
        tv_2info2.setText(ownerId);

        setOwnerPic(ownerInfo.getOwnerPics());//显示房东图片

        //城市合同非银行卡支付时不显示收款卡号
        if(cityMode != 1 || contractInfo.getPayChannel()==1) {
            tv_2info3.setText(ownerInfo.getBankName());
            tv_2info4.setText(Utils.addSpaceToStringBankCard(ownerInfo.getCardNumber()).trim());
        }

    }

    /**
     * Lays the owner photos out in a single scrollable row, or hides the row and its scroll
     * container when there are none.
     */
    private void setOwnerPic(final List<String> ownerPics) {

        if (ownerPics == null || ownerPics.size() < 1) {
            ll_ownerpic.setVisibility(View.GONE);
            hs_ownerpic.setVisibility(View.GONE);

        } else {
            int size = ownerPics.size();
            int pm = Utils.getScreenWidth(this);
            // Each cell is sized so that three fit across the screen after margins. The grid is
            // made wide enough for every picture, plus 20-pixel gaps. For example, a 1080-pixel
            // screen gives cells of 333 and, for 4 pictures, a grid width of (333+20)*4+20 = 1432,
            // which the HorizontalScrollView scrolls.
            int itemWidth = (pm - 80) / 3;
            int gridviewWidth = (itemWidth + 20) * size + 20;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
            gv_owner_hor.setLayoutParams(params);
            gv_owner_hor.setColumnWidth(itemWidth);
            gv_owner_hor.setHorizontalSpacing(20);
            gv_owner_hor.setStretchMode(GridView.NO_STRETCH);
            // One column per picture keeps every picture in a single row.
            gv_owner_hor.setNumColumns(size);
            gridviewadapter = new HorizontalGVadapter(ownerPics, this);
            gv_owner_hor.setAdapter(gridviewadapter);
            gv_owner_hor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ContractDetailActivity.this, ContractDetailPicsActivity.class);
                    intent.putExtra("position",position);
                    // The tapped index and the whole list go to the viewer. The cast requires the
                    // list's runtime class to be Serializable; otherwise it throws
                    // ClassCastException.
                    intent.putExtra("pics", (Serializable) ownerPics);
                    startActivityForResult(intent,10);

                }
            });

        }
    }

    /**
     * Same layout and tap handling as setOwnerPic, but for the tenant views. It also replaces
     * gridviewadapter with the tenant grid's adapter.
     */
    private void setTenPic(final List<String> tenPics) {

        if (tenPics == null || tenPics.size() < 1) {
            ll_tenpic.setVisibility(View.GONE);
            hs_tenpic.setVisibility(View.GONE);

        } else {
            int size = tenPics.size();
            int pm = Utils.getScreenWidth(this);
            int itemWidth = (pm - 80) / 3;
            int gridviewWidth = (itemWidth + 20) * size + 20;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
            gv_ten_hor.setLayoutParams(params);
            gv_ten_hor.setColumnWidth(itemWidth);
            gv_ten_hor.setHorizontalSpacing(20);
            gv_ten_hor.setStretchMode(GridView.NO_STRETCH);
            gv_ten_hor.setNumColumns(size);
            gridviewadapter = new HorizontalGVadapter(tenPics, this);
            gv_ten_hor.setAdapter(gridviewadapter);
            gv_ten_hor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ContractDetailActivity.this, ContractDetailPicsActivity.class);
                    intent.putExtra("position",position);
                    intent.putExtra("pics", (Serializable) tenPics);
                    startActivityForResult(intent,10);

                }
            });

        }
    }

    private void setTenantInfo(TenantInfo tenantInfo) {
        tv_3info.setText(tenantInfo.getTenantName());
        tv_3info1.setText(tenantInfo.getTenantMobile());

        // Same 18-character ID spacing as the owner certificate.
        String tenantId = tenantInfo.getTenantCertificate();
        if(!StringUtils.isNull(tenantId) && tenantId.length()==18){
            tenantId = Utils.addSpaceToStringIdCard(tenantId);
        }
        tv_3info2.setText(tenantId);
        setTenPic(tenantInfo.getTenantPics());//显示房客图片

    }

    /**
     * Closes any open menu and makes tv_next clickable before leaving. The fromWhere extra tells
     * WholeContractActivity which screen opened it.
     */
    private void startHtmlWholeContract() {
        closePopwindow();
        tv_next.setClickable(true);
        Intent intent = new Intent(this, WholeContractActivity.class);
        intent.putExtra("contractId", contractId);
        intent.putExtra("fromWhere","fromContractDetailActivity");
        startActivity(intent);
    }

    private void closePopwindow() {
        // Does nothing when no popup exists or it is already hidden, so it is safe to call from
        // every branch.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();

        }
    }


    //查看更多
    private void showpop(int flag) {
        // A new popup is built only when none is showing. The button fields are re-pointed to the
        // newly inflated layout each time. The window is focusable and covers the whole screen,
        // centred over the activity.
        if (popupWindow == null || !popupWindow.isShowing()) {
            View popupWindow_view = getLayoutInflater().inflate(R.layout.aarenter_pop_cond, null, false);
            popupWindow = new PopupWindow(popupWindow_view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.AppBaseTheme);
            popupWindow.showAtLocation(tv_next, Gravity.CENTER, 0, 0);

            bt_com_con = (Button) popupWindow_view.findViewById(R.id.bt_com_con);//电子合同
            bt_invalid_con = (Button) popupWindow_view.findViewById(R.id.bt_invalid_con);//无效合同
            bt_offline_pay = (Button) popupWindow_view.findViewById(R.id.bt_offline_pay);
            bt_delivery = (Button) popupWindow_view.findViewById(R.id.bt_delivery);//水电交割
            bt_white_termination = (Button) popupWindow_view.findViewById(R.id.bt_white_termination);//解约申请
            View v_v3 = popupWindow_view.findViewById(R.id.v_v3);
            popupWindow_view.findViewById(R.id.v_v4);


            // When cityMode is 1, the void button's label depends on flag and isShowBreakOff. The
            // isShowDelivery check that follows sets the same delivery views again, so its result
            // is the visibility that remains.
            if(cityMode == 1){//城市合同：设置解约按钮文字，隐藏水电煤交割
                if(  flag == 0 || isShowBreakOff == 0){
                   bt_invalid_con.setText("解约丁丁白条");
                }else{
                    bt_invalid_con.setText("白条解约管理");
                }
                bt_delivery.setVisibility(View.GONE);
                v_v3.setVisibility(View.GONE);
            }else{
                bt_delivery.setVisibility(View.VISIBLE);
                v_v3.setVisibility(View.VISIBLE);

            }

            if(isShowDelivery == 0){
                bt_delivery.setVisibility(View.GONE);
                v_v3.setVisibility(View.GONE);
            }else{
                bt_delivery.setVisibility(View.VISIBLE);
                v_v3.setVisibility(View.VISIBLE);
            }

            //取消弹出的pop
            popupWindow_view.findViewById(R.id.rl_pop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopwindow();
                    tv_next.setClickable(true);

                }
            });
            // The menu buttons act through touch listeners instead of click listeners; ontouch
            // decides the action on finger release.
            ontouch(bt_com_con);
            ontouch(bt_invalid_con);
            ontouch(bt_offline_pay);
            ontouch(bt_delivery);
            ontouch(bt_white_termination);

        }
    }

    /**
     * On press, the button is recoloured. On release, the action is chosen by view id. The colours
     * are not restored here; most release branches close the popup instead. Returning false leaves
     * the event unconsumed, so normal button handling still runs.
     */
    private void ontouch(final Button bt) {
        bt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        bt.setBackgroundColor(0xffeeeeee);
                        bt.setTextColor(0xFFFF7733);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (bt.getId() == R.id.bt_com_con) {//电子合同
                            startHtmlWholeContract();
                        } else if (bt.getId() == R.id.bt_invalid_con) {//无效合同,存在参数isShowBreakOff
                            if(cityMode == 1){
                                closePopwindow();
                                tv_next.setClickable(true);
                                // Flag 0 always asks for the copy-writing text. Flags 1 and 2 also
                                // ask for it when isShowBreakOff is 0. Otherwise flag 1 opens
                                // TerminationDynamicActivity and flag 2 opens
                                // WhiteTerminationApplyActivity. The text comes back under
                                // TAG_COPY_WRITING and is shown in a dialog.
                                switch (flag) {
                                    case 0:
                                        contractDetailPresenter.copyWriting(contractId);
                                        break;
                                    case 1:
                                        if (isShowBreakOff == 0) {
                                            contractDetailPresenter.copyWriting(contractId);
                                        } else {
                                            Intent intent = new Intent(ContractDetailActivity.this, TerminationDynamicActivity.class);
                                            intent.putExtra("contractId", contractId);
                                            startActivity(intent);
                                        }
                                        break;
                                    case 2:
                                        if (isShowBreakOff == 0) {
                                            contractDetailPresenter.copyWriting(contractId);
                                        } else {
                                            Intent intent = new Intent(ContractDetailActivity.this, WhiteTerminationApplyActivity.class);
                                            intent.putExtra("contractId", contractId);
                                            startActivity(intent);
                                        }
                                        break;
                                }
                            }else{
                                // Outside cityMode 1, this button asks for confirmation and then
                                // voids the contract. The popup stays open until the dialog is
                                // cancelled or the void succeeds.
                                showMatalDailog();//无效合同 作废
                            }


                        } else if(bt.getId() == R.id.bt_delivery){//水电交割
                            tv_next.setClickable(true);
                            // The check result arrives under TAG_DELIVERY, where userType and the
                            // returned state pick the next screen.
                            contractDetailPresenter.checkDeliveryInfo(contractId);
                            closePopwindow();

                        }else if(bt.getId() == R.id.bt_white_termination){//解约申请
                            tv_next.setClickable(true);
                            if(flag == 1){

                            }
                            closePopwindow();

                        }
                        else {
                            // Reached by the remaining button, bt_offline_pay, which only closes
                            // the menu.
                            closePopwindow();
                            tv_next.setClickable(true);
                        }
                        break;
                }
                return false;
            }
        });
    }

    //作废弹框
    private void showMatalDailog() {
        // Confirming shows the wait dialog and requests voiding. The response is handled under
        // TAG_TOINVALID, which closes the screen on success. Cancelling only closes the menu and
        // re-enables tv_next.
        MaterialDialogUtils.showCustomDaiDlg(this, -1, "作废后将不能支付租金，您确定作废合同吗？",
                "", "确定", "暂不",
                new MaterialDialogUtils.ClickCallBack() {
                    @Override
                    public void onOk() {
                        showWaitDialog(ContractDetailActivity.this);
                        //请求服务器，将状态改成作废状态
                        contractDetailPresenter.toInvalid(contractId);
                    }

                    @Override
                    public void onCancel() {
                        closePopwindow();
                        tv_next.setClickable(true);
                    }
                }, 2);
    }

    /**
     * An information-only dialog with a single confirm button. Both callbacks are empty, so
     * dismissing it changes nothing else.
     */
    private void showCopyWritingDailog(String copyWritingData) {
        MaterialDialogUtils.showCustomDaiDlg(this, -1, copyWritingData,
                "", "确定", "", new MaterialDialogUtils.ClickCallBack() {
                    @Override
                    public void onOk() {

                    }

                    @Override
                    public void onCancel() {
                    }
                }, 2);
    }



    /**
     * Creates the presenter lazily and only once. getPresenter goes through the same path, so both
     * return the same instance.
     */
    public BasePresenter setPresenter() {
        if (contractDetailPresenter == null) {
            contractDetailPresenter = new ContractDetailPresenter(this, this);
        }
        return contractDetailPresenter;
    }

    public BasePresenter getPresenter() {
        return contractDetailPresenter == null ? setPresenter() : contractDetailPresenter;
    }

    /**
     * These view callbacks are left empty. This screen reports progress and errors through
     * showWaitDialog, closeWaitDialog and showToast instead.
     */
    @Override
    public void showLoadingDlg() {

    }

    @Override
    public void hideLoadingDlg() {

    }

    @Override
    public void showErrInfo(String info, String where) {

    }

    @Override
    public void hideErrInfo(String where) {

    }

    @Override
    public void refreshView(Object o, String from) {

    }

    @Override
    public void refreshData(ResultObject data, String whereFrom) {
        // The wait dialog is closed for every response first. A null result returns early, and
        // only the TAG_BREAKOFFFLAG case re-enables tv_next.
        closeWaitDialog();
        if (data == null) {
            if ("TAG_BREAKOFFFLAG".equals(whereFrom)) {
                tv_next.setClickable(true);
            }
            return;
        }

        // Reached only with non-null data. whereFrom must also be non-null, since a String switch
        // on null throws NullPointerException.
        switch (whereFrom) {
            case "CONTRACT_DETAIL"://合同详情
                if (data.getCode() == Constant.RESULT_OK) {
                    ContractDetail contractDetail = (ContractDetail)data.getObject();
                    setContractDetail(contractDetail);
                    // The detail has been applied, including contractInfo, so tv_next may now be
                    // used.
                    tv_next.setClickable(true);
                } else {
                    showToast(data.getMessage());
                }
                break;
            case "TAG_TOINVALID"://作废tag
                if (data.getCode() == Constant.RESULT_OK) {
                    closePopwindow();
                    tv_next.setClickable(true);
                    showToast("作废合同成功");
                    Intent intent = new Intent();
                    intent.putExtra("userType",userType);
                    // Result code 200, together with userType, is passed back to the caller before
                    // this screen closes.
                    setResult(200,intent);
                    finish();
                } else {
                    showToast(data.getMessage());
                }

                break;
            case "ADD_PAY"://添加付款记录
                // Re-enabled whatever the outcome. setJDBuyData then decides between a toast, the
                // success screen and the payment page.
                bt_sure.setEnabled(true);
                setJDBuyData(data);//JDBuy
                break;

            case "TAG_COPY_WRITING"://解约丁丁白条
                if (data.getCode() == Constant.RESULT_OK) {
                    CopyWriting copyWriting = (CopyWriting)data.getObject();
                    showCopyWritingDailog(copyWriting.getCopyWriting());

                } else {
                    showToast(data.getMessage());
                }
                break;
            case "TAG_BREAKOFFFLAG"://查看更多

                if (data.getCode() == Constant.RESULT_OK) {
                    tv_next.setClickable(true);
                    CopyWriting copyWriting = (CopyWriting)data.getObject();
                    // Kept in the field because ontouch reads it later, when the void button is
                    // released. The three cases each call showpop with the same value; any other
                    // flag opens no menu.
                    flag = copyWriting.getFlag();
                    switch (flag){
                        case 0:
                            showpop(0);
                            break;
                        case 1:
                            showpop(1);
                            break;
                        case 2:
                            showpop(2);
                            break;

                    }

                } else {
                    tv_next.setClickable(true);
                    showToast(data.getMessage());
                }

                break;
            case "TAG_DELIVERY"://水电交割
                if (data.getCode() == Constant.RESULT_OK) {

                    CopyWriting copyWriting = (CopyWriting)data.getObject();
                    useTypeState = copyWriting.getState();
                    // For a landlord: state 0 shows a toast; state 1 opens DelivertOrFixActivity
                    // with isLandlord; any other state opens it without isLandlord. For a tenant:
                    // 0 opens DeliveryActivity, 1 and 3 open DelivertOrFixActivity with different
                    // "from" markers, and other states do nothing. Other userType values,
                    // including 5, do nothing.
                    switch (userType) {
                        case 1://房东
                            if (useTypeState == 0) showToast("租客尚未进行水电煤交割");
                            else if(useTypeState == 1) {
                                Intent intent = new Intent(this, DelivertOrFixActivity.class);
                                intent.putExtra("contractId", contractId);
                                intent.putExtra("deliveryId", deliveryId);
                                intent.putExtra("from","ContractDetailLandlord");
                                intent.putExtra("isFromContractDetail",true);
                                intent.putExtra("isLandlord",true);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(this, DelivertOrFixActivity.class);
                                intent.putExtra("contractId", contractId);
                                intent.putExtra("deliveryId", deliveryId);
                                intent.putExtra("from","ContractDetailLandlord");
                                intent.putExtra("isFromContractDetail",true);
                                startActivity(intent);
                            }

                            break;
                        case 2://租客
                            if (useTypeState == 0) {
                                Intent intent = new Intent(this,DeliveryActivity.class);
                                intent.putExtra("contractId", contractId);
                                intent.putExtra("from","ContractDetailTen");
                                intent.putExtra("isFromContractDetail",true);
                                startActivity(intent);
                            }else if(useTypeState == 1){
                                Intent intent = new Intent(this, DelivertOrFixActivity.class);
                                intent.putExtra("contractId", contractId);
                                intent.putExtra("from","ContractDetailTen");
                                intent.putExtra("isFromContractDetail",true);
                                startActivity(intent);

                            }else if(useTypeState == 3){
                                Intent intent = new Intent(this, DelivertOrFixActivity.class);
                                intent.putExtra("contractId", contractId);
                                intent.putExtra("from","ContractDetailLandlord");
                                intent.putExtra("isFromContractDetail",true);
                                startActivity(intent);
                            }
                            break;
                    }


                } else {
                    showToast(data.getMessage());
                }


                break;
            default:
                break;

        }

    }


    /**
     * 存有jdbuy内容说明需要支付
     *
     * @param ro
     */
    private void setJDBuyData(ResultObject ro) {
        // A non-OK code or a missing JDBuy shows the server message. isNormal 0 with payResCode 3
        // opens the success screen with the formatted paid amount. isNormal 0 with any other code
        // shows the message. A nonzero isNormal opens the payment page.
        if (ro.getCode() != Constant.RESULT_OK) showToast(ro.getMessage());
        else {
            JDBuy jdBuy = (JDBuy) ro.getObject();
            if (jdBuy == null) showToast(ro.getMessage());
            else {
                if (jdBuy.getIsNormal() == 0) {
                    if (jdBuy.getPayResCode() == 3) {
                        Intent intent = new Intent(ContractDetailActivity.this,PaySuccessActivity.class);
                        intent.putExtra("money",Utils.flatMoney(jdBuy.getPayidAmount()));
                        intent.putExtra("payResultTip",jdBuy.getPayResultTip());
                        intent.putExtra("contractId",contractId);
                        startActivity(intent);
                    } else showToast(ro.getMessage());
                } else startJDHtml5Activity(jdBuy);//跳转到支付页面
            }
        }

    }


    private void startJDHtml5Activity(JDBuy jdBuy) {

        // The JDBuy object travels as a Serializable in a Bundle together with contractId. It is
        // started for result with request code 0.
        Intent intent = new Intent(this, JDHtml5Activity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("jdBuy", jdBuy);
        intent.putExtra("contractId", contractId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);
    }
}
