/*
 * Shows the summary of a contract being signed and lets the user complete its parts or cancel it.
 * Each time the screen resumes, it asks SignMainPresenter for the signing contract by contractId
 * and operate mode. The answer comes back through refreshData, where an OK result is stored in sc
 * and drawn by setTheResult and setFlagStatus. Clicks open the detail screens or the contract
 * preview, passing contractId along. The header action asks for confirmation, then asks the
 * presenter to cancel; on success it returns to LandlordAndRenterActivity. While sc is still null,
 * clicks and the cancel dialog are ignored.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.LandlordAndRenterActivity;
import com.sydenex.client.biz.renter.ac.MakeContractActivity;
import com.sydenex.client.common.bean.SigningContract;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.deal.presenter.SignMainPresenter;
import com.sydenex.client.deal.view.ContractDetailView;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.sydenex.client.oldbiz.utils.MaterialDialogUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.utils.Utils;

import java.util.HashMap;

public class SignMainActivity extends AFinalActivity implements ContractDetailView {
    /**
     * The presenter hands these tags back to showErrInfo and refreshData, so they can tell which
     * request answered.
     */
    public static final String TAG_CANCEL_SIGNING_CONTRACT = "TAG_CANCEL_SIGNING_CONTRACT";
    public static final String TAG_GET_SIGNING_CONTRACT = "TAG_GET_SIGNING_CONTRACT";

    private SimpleDraweeView iv_housePhoto;
    private TextView tv_unitName;
    private TextView tv_houseType;
    private TextView tv_houseAddr;
    private TextView tv_monthRent;
    private TextView tv_baseInfo1;
    private TextView tv_baseInfo2;
    private TextView tv_rentInfo1;
    private TextView tv_rentInfo2;
    private TextView tv_rentInfo3;
    private TextView tv_preview_contract;
    private RelativeLayout rl_basicInfo, rl_rentInfo;
    private ImageView iv_haveBaseInfo, iv_haveRentInfo;
    /**
     * Read from the launching Intent; it is sent with both requests and passed to every screen
     * opened from here.
     */
    private String contractId;
    /**
     * Sent to the presenter under the key contractType in both the fetch and the cancel request.
     */
    private int cityMode;
    /**
     * Null until the first successful fetch; replaced on every later successful fetch.
     */
    private SigningContract sc;
    private SignMainPresenter signMainPresenter;

    /**
     * Compared in onClick with the pay period text shown in tv_rentInfo2.
     */
    private static final String BT_MONTH_PAY = "月付(丁丁白条)";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.aacontract_main, 1);
        setHeaderBar("签约", "取消签约");
        // Views are bound before initData, and the presenter is created in initData, so both exist
        // before onResume sends the first request.
        initView();
        initData();
    }

    private void initData() {
        // Read once per creation and reused for both the fetch and the cancel request.
        cityMode = DdbaseManager.getOperateMode(getApplicationContext());

        contractId = getIntent().getStringExtra("contractId");

        // setPresenter only creates the presenter if none exists yet, so calling it here leaves
        // signMainPresenter non-null.
        setPresenter();
        signMainPresenter.setContext(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, so returning from EachInfoActivity or
        // HouseRentInfoActivity redraws the summary from fresh data.
        HashMap<String, Object> map = new HashMap<>();
        map.put("contractId", contractId);
        map.put("contractType", cityMode);
        signMainPresenter.getSigningContract(map);

    }

    private void initView() {
        iv_housePhoto = (SimpleDraweeView) findViewById(R.id.iv_housePhoto);
        tv_unitName = (TextView) findViewById(R.id.tv_communityName);
        tv_houseType = (TextView) findViewById(R.id.tv_houseType);
        tv_houseAddr = (TextView) findViewById(R.id.tv_houseAddress);
        tv_monthRent = (TextView) findViewById(R.id.tv_monthRent);
        tv_baseInfo1 = (TextView) findViewById(R.id.tv_baseInfo1);
        tv_baseInfo2 = (TextView) findViewById(R.id.tv_baseInfo2);
        tv_rentInfo1 = (TextView) findViewById(R.id.tv_rentInfo1);
        tv_rentInfo2 = (TextView) findViewById(R.id.tv_rentInfo2);
        tv_rentInfo3 = (TextView) findViewById(R.id.tv_rentInfo3);
        tv_preview_contract = (TextView) findViewById(R.id.tv_preview_contract);

        rl_basicInfo = (RelativeLayout) findViewById(R.id.rl_basicInfo);
        rl_rentInfo = (RelativeLayout) findViewById(R.id.rl_rentInfo);

        iv_haveBaseInfo = (ImageView) findViewById(R.id.iv_haveBaseInfo);
        iv_haveRentInfo = (ImageView) findViewById(R.id.iv_haveRentInfo);

        // The listener is this activity; onClick first calls the parent's onClick, then handles
        // these three ids.
        tv_preview_contract.setOnClickListener(this);
        rl_basicInfo.setOnClickListener(this);
        rl_rentInfo.setOnClickListener(this);
    }

    private void setTheResult() {
        //设置房产信息
        FrescoUtils.disPlayImage(this, iv_housePhoto, sc.getCoverUrl());
        tv_unitName.setText(sc.getResblockName());
        // The counts are joined with fixed labels; for example, 2, 1 and 1 give "2室1厅1卫".
        tv_houseType.setText(sc.getBedroomAmount() + "室" + sc.getParlorAmount() + "厅" + sc.getToiletAmount() + "卫");
        // The empty string turns the flatMoney result into text for setText.
        tv_monthRent.setText(Utils.flatMoney(sc.getMonthRent()) + "");

        String address = StringUtils.processStrTo7Length(sc.getResblockAddress());


        tv_houseAddr.setText(address);

        //房产基本信息
        String baseInfo1 = sc.getTenantName();
        String baseInfo2 = sc.getOwnerName();

        boolean isBaseInfo1Null = StringUtils.isNull(baseInfo1);
        boolean isBaseInfo2Null = StringUtils.isNull(baseInfo2);

        // Names longer than 10 characters keep their first 10 characters plus "...". For example, a
        // 12-character name shows 10 characters followed by "...".
        if (!isBaseInfo1Null) {
            if (baseInfo1.length() > 10) {
                baseInfo1 = baseInfo1.substring(0, 10) + "...";
            }

            tv_baseInfo1.setText(baseInfo1);
            tv_baseInfo1.setVisibility(View.VISIBLE);
        } else {
            tv_baseInfo1.setVisibility(View.GONE);
        }
        if (!isBaseInfo2Null) {
            if (baseInfo2.length() > 10) {
                baseInfo2 = baseInfo2.substring(0, 10) + "...";
            }
            tv_baseInfo2.setText(baseInfo2);
            tv_baseInfo2.setVisibility(View.VISIBLE);
        } else {
            tv_baseInfo2.setVisibility(View.GONE);
        }

        // When both names are missing, the first line is shown again with a prompt for the data
        // still needed, even though it was hidden just above.
        if (isBaseInfo1Null && isBaseInfo2Null) {
            tv_baseInfo1.setText("姓名、身份证号");
            tv_baseInfo1.setVisibility(View.VISIBLE);
        }

        //租房信息
        int rent = sc.getMonthRent();
        String rentInfo2 = sc.getPayPeriodName();
        String rentInfo3 = sc.getRentStartDateStr();

        boolean isRentInfo2Null = StringUtils.isNull(rentInfo2);
        boolean isRentInfo3Null = StringUtils.isNull(rentInfo3);

        // A rent of 0 hides the first rent line.
        if (rent != 0) {
            tv_rentInfo1.setText(Utils.flatMoney(rent) + "元/月");
            tv_rentInfo1.setVisibility(View.VISIBLE);
        } else {
            tv_rentInfo1.setVisibility(View.GONE);
        }
        if (!isRentInfo2Null) {
            tv_rentInfo2.setText(rentInfo2);
            tv_rentInfo2.setVisibility(View.VISIBLE);
        } else {
            tv_rentInfo2.setVisibility(View.GONE);
        }
        if (!isRentInfo3Null) {
            // A start date of at least 10 characters keeps its first 10; for example, a
            // 19-character value is cut to 10. A shorter non-empty value is replaced by an empty
            // string, so the line shows only "起租".
            if (rentInfo3.length() >= 10) rentInfo3 = rentInfo3.substring(0, 10);
            else rentInfo3 = "";
            tv_rentInfo3.setText(rentInfo3 + "起租");
            tv_rentInfo3.setVisibility(View.VISIBLE);
        } else {
            tv_rentInfo3.setVisibility(View.GONE);
        }


        // The placeholder replaces the first line even if a rent was set. For example, with a rent
        // of 3000 and no pay period and no start date, the line shows the placeholder, not the
        // rent.
        if (isRentInfo2Null && isRentInfo3Null) {
            tv_rentInfo1.setText("月租金、支付周期、起租日期等");
            tv_rentInfo1.setVisibility(View.VISIBLE);
        }

        // Runs after the text is filled, on every successful fetch.
        setFlagStatus();


    }

    private void setFlagStatus() {
        int completeFlag = sc.getCompleteFlag();

        // Flag 1 marks both parts done and enables preview; 2 marks only rent info; 3 marks only
        // basic info; 4 marks neither. Any other value leaves the icons as they were. Nothing here
        // turns the preview button off again.
        switch (completeFlag) {
            case 1:
                iv_haveBaseInfo.setBackgroundResource(R.drawable.icon_signoption_selected);
                iv_haveRentInfo.setBackgroundResource(R.drawable.icon_signoption_selected);
                setBtnTrue();
                break;

            case 2:
                iv_haveBaseInfo.setBackgroundResource(R.drawable.icon_signoption);
                iv_haveRentInfo.setBackgroundResource(R.drawable.icon_signoption_selected);
                break;

            case 3:
                iv_haveBaseInfo.setBackgroundResource(R.drawable.icon_signoption_selected);
                iv_haveRentInfo.setBackgroundResource(R.drawable.icon_signoption);
                break;

            case 4:
                iv_haveBaseInfo.setBackgroundResource(R.drawable.icon_signoption);
                iv_haveRentInfo.setBackgroundResource(R.drawable.icon_signoption);
                break;
        }

    }

    private void setBtnTrue() {
        tv_preview_contract.setBackgroundResource(R.drawable.aarenter_eachinfo_oval);
        tv_preview_contract.setEnabled(true);
        tv_preview_contract.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks before the contract has loaded do nothing, because the branches below read sc.
        if (sc == null) return;
        switch (v.getId()) {
            case R.id.rl_basicInfo:
                Intent i_baseInfo = new Intent();
                i_baseInfo.setClass(this, EachInfoActivity.class);
                i_baseInfo.putExtra("contractId", contractId);
                // The completion flag is passed on, so the basic-info screen receives the same
                // state this screen used for its icons.
                i_baseInfo.putExtra("completeFlag", sc.getCompleteFlag());
                startActivity(i_baseInfo);
                break;

            case R.id.rl_rentInfo:
                Intent i_rentInfo = new Intent();
                i_rentInfo.setClass(this, HouseRentInfoActivity.class);
                i_rentInfo.putExtra("contractId", contractId);
                startActivity(i_rentInfo);
                break;

            case R.id.tv_preview_contract:
                Intent i_preivewContract = new Intent();
                i_preivewContract.setClass(this, MakeContractActivity.class);
                // Preview gets the ifIsWhite extra only when the shown pay period text exactly
                // equals BT_MONTH_PAY. This works because tv_rentInfo2 shows the pay period name
                // unchanged.
                if (tv_rentInfo2.getText().toString().equals(BT_MONTH_PAY))
                    i_preivewContract.putExtra("ifIsWhite", true);
                i_preivewContract.putExtra("contractId", contractId);
                startActivity(i_preivewContract);
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleHeaderEvent() {
        showConfirmDlg();
    }

    /**
     * Creates the presenter lazily; getPresenter falls back to this, so both return the same
     * single instance.
     */
    public BasePresenter setPresenter() {
        if (signMainPresenter == null) signMainPresenter = new SignMainPresenter(this, this);
        return signMainPresenter;
    }

    public BasePresenter getPresenter() {
        return signMainPresenter == null ? setPresenter() : signMainPresenter;
    }

    private void showConfirmDlg() {
        // No dialog is shown before the contract has loaded.
        if (sc != null)
            MaterialDialogUtils.showCustomDaiDlg(this, -1, "取消签约后，之前填写的信息将永久丢失，您真的要取消签约吗？", "温馨提示",
                    "确定取消", "暂不取消", new MaterialDialogUtils.ClickCallBack() {
                        @Override
                        public void onOk() {
                            // The wait dialog shown here is closed in the cancel branch of
                            // refreshData.
                            showLoadingDlg();
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("contractId", contractId);
                            map.put("contractType", cityMode);
                            signMainPresenter.cancelSigningContract(map);
                        }

                        @Override
                        public void onCancel() {

                        }
                    }, 2);
    }

    @Override
    public void showLoadingDlg() {
        showWaitDialog(this);
    }

    @Override
    public void hideLoadingDlg() {
        closeWaitDialog();
    }

    @Override
    public void showErrInfo(String msg, String tag) {
        // Only errors from the cancel request are shown as a toast; errors for the fetch tag show
        // nothing here.
        switch (tag) {
            case TAG_CANCEL_SIGNING_CONTRACT:
                ToastUtils.toast(this, msg);
                break;
        }
    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public void refreshView(Object result, String tag) {
    }

    @Override
    public void refreshData(ResultObject data, String tag) {
        // A null result is ignored for both tags.
        if (data != null) {
            switch (tag) {
                case TAG_GET_SIGNING_CONTRACT:
                    if (data.getCode() == Constant.RESULT_OK) {
                        // A null object after an OK code leaves the views as they were.
                        sc = (SigningContract) data.getObject();

                        if (sc != null) setTheResult();
                    } else {
                        // A non-OK fetch shows the server message and keeps any previously loaded
                        // sc.
                        showToast(data.getMessage());
                    }
                    break;

                case TAG_CANCEL_SIGNING_CONTRACT:
                    // The wait dialog is closed and the message shown whatever the result code;
                    // only an OK code leaves the screen.
                    closeWaitDialog();
                    showToast(data.getMessage());
                    if (data.getCode() == Constant.RESULT_OK) {
                        Intent i = new Intent(this, LandlordAndRenterActivity.class);
                        // CLEAR_TOP reuses an existing LandlordAndRenterActivity in the task and
                        // drops the screens above it; the extra flag 5 is passed to it.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("flag", 5);
                        startActivity(i);
                    }
                    break;
            }
        }
    }
}
