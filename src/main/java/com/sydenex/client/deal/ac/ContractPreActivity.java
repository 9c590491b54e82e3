/*
 * Shows the checks to complete before signing a contract and explains each check in a popup. On
 * start it asks the presenter for the pre-contract data. refreshView, under the tag
 * "tag_get_con_pre", then stores the guide URL and the tenant and owner check lists. Six labels
 * each map to a fixed check code, and the matching entry's name and description lines fill a
 * full-screen popup built by showpop. The confirm button forwards this screen's intent extras to
 * the contract preview, and another row opens the guide URL in a web view.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.common.bean.ContractPreData;
import com.sydenex.client.deal.adapter.ContractPreOwnerAdapter;
import com.sydenex.client.deal.adapter.ContractPreTenAdapter;
import com.sydenex.client.deal.presenter.ContractPrePresenter;
import com.sydenex.client.oldbiz.widget.MyGridView;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.List;

public class ContractPreActivity extends BaseActivity implements IBaseView, View.OnClickListener {

    /**
     * Assigned only in setPresenter, which nothing in this class calls; initData reads it, so
     * setPresenter must have run before initData.
     */
    private ContractPrePresenter contractPrePresenter;

    private MyGridView tenant_gridview;
    private MyGridView owner_gridview;

    private Button bt_sure;

    private ContractPreTenAdapter conPreTenAdapter;
    private ContractPreOwnerAdapter conPreOwnerAdapter;

    /**
     * Both lists stay null until the data arrives, and until then tapping the labels shows
     * nothing.
     */
    private List<ContractPreData.TenantPreListEntity> tenList;
    private List<ContractPreData.OwnerPreListEntity> ownerList;

    /**
     * Null until the data arrives; opening the guide before then passes a null url extra to the
     * web view.
     */
    private String strategyUrl;

    private RelativeLayout rl_ex1;

    private PopupWindow popupWindow;

    private TextView tv_ten_idcard;
    private TextView tv_ten_payment;
    private TextView tv_own_idcard;
    private TextView tv_own_grant_deed;
    private TextView tv_bankcard;
    private TextView tv_othercard;

    private ContractPreData contractPreData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarenter_activity_contract_pre);
        initView();
        initData();
    }

    private void initView() {
        initTransActionBar(R.id.trans_bar);
        mActionBar.setTitle("签合同前检查");
        tenant_gridview = (MyGridView) findViewById(R.id.tenant_gridview);
        owner_gridview = (MyGridView) findViewById(R.id.owner_gridview);
        bt_sure = (Button) findViewById(R.id.bt_sure);
        rl_ex1 = (RelativeLayout) findViewById(R.id.rl_ex1);

        tv_ten_idcard = (TextView) findViewById(R.id.tv_ten_idcard);
        tv_ten_payment = (TextView) findViewById(R.id.tv_ten_payment);
        tv_own_idcard = (TextView) findViewById(R.id.tv_own_idcard);
        tv_own_grant_deed = (TextView) findViewById(R.id.tv_own_grant_deed);
        tv_bankcard = (TextView) findViewById(R.id.tv_bankcard);
        tv_othercard = (TextView) findViewById(R.id.tv_othercard);

        tv_ten_idcard.setOnClickListener(this);
        tv_ten_payment.setOnClickListener(this);
        tv_own_idcard.setOnClickListener(this);
        tv_own_grant_deed.setOnClickListener(this);
        tv_bankcard.setOnClickListener(this);
        tv_othercard.setOnClickListener(this);


        // The spacing is given in pixels.
        tenant_gridview.setVerticalSpacing(15);
        owner_gridview.setVerticalSpacing(15);

        bt_sure.setOnClickListener(this);
        rl_ex1.setOnClickListener(this);
    }

    private void initData() {
        // The response is handled in refreshView(ResultObject, String) under the tag
        // "tag_get_con_pre".
        contractPrePresenter.getContractPreInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure:
                Intent contractPreviewIntent = new Intent(this, ContractPreviewActivity.class);
                // putExtras(Intent) copies every extra this activity was started with, so the
                // preview screen receives the same parameters.
                contractPreviewIntent.putExtras(getIntent());
                startActivity(contractPreviewIntent);
                break;

            case R.id.tv_ten_idcard:
                // Codes 0 and 1 are looked up in the tenant list, and codes 2 to 5 in the owner
                // list.
                showTenPreDesList(0);
                break;

            case R.id.tv_ten_payment:
                showTenPreDesList(1);
                break;

            case R.id.tv_own_idcard:
                showOwnerPreDesList(2);
                break;

            case R.id.tv_own_grant_deed:
                showOwnerPreDesList(3);
                break;

            case R.id.tv_bankcard:
                showOwnerPreDesList(4);
                break;

            case R.id.tv_othercard:
                showOwnerPreDesList(5);
                break;

            case R.id.rl_ex1:
                Intent webIntent = new Intent(this, HomeWebViewActivity.class);
                webIntent.putExtra("url", strategyUrl);
                webIntent.putExtra("title", "线上签约攻略");
                startActivity(webIntent);
                break;
            default:
                break;
        }
    }

    private void showTenPreDesList(int preCode) {
        // Scans every entry; if several share the code, only the first opens a popup, because
        // showpop does nothing while one is showing.
        if (tenList != null && tenList.size() > 0) {
            for (int i = 0; i < tenList.size(); i++) {
                if (tenList.get(i).getPreCode() == preCode) {
                    showpop(tenList.get(i).getPreDescList(), tenList.get(i).getPreName());
                }
            }
        }
    }

    private void showOwnerPreDesList(int preCode) {
        // Same lookup as showTenPreDesList, over the owner list.
        if (ownerList != null && ownerList.size() > 0) {
            for (int i = 0; i < ownerList.size(); i++) {
                if (ownerList.get(i).getPreCode() == preCode) {
                    showpop(ownerList.get(i).getPreDescList(), ownerList.get(i).getPreName());
                }
            }
        }
    }

    private void setContractPreData(ContractPreData contractPreData) {
        // All three values are replaced on each result, so a later response overrides the earlier
        // lists and URL.
        strategyUrl = contractPreData.getStrategyUrl();
        tenList = contractPreData.getTenantPreList();
        ownerList = contractPreData.getOwnerPreList();
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public BasePresenter setPresenter() {
        // Created lazily, so repeated calls return the same presenter instance.
        if (contractPrePresenter == null) {
            contractPrePresenter = new ContractPrePresenter(this);
        }
        return contractPrePresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return contractPrePresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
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
        // Concatenating with "" makes a null message show as the text "null".
        showToast(msg + "");

    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public void refreshView(Object result, String tag) {


    }

    @Override
    public void refreshView(ResultObject data, String tag) {
        // Tags other than "tag_get_con_pre" are ignored.
        switch (tag) {
            case "tag_get_con_pre":
                // The result's object must be a ContractPreData; any other type fails this cast.
                ContractPreData contractPreData = (ContractPreData) data.getObject();
                setContractPreData(contractPreData);
                break;

        }
    }

    private void showpop(List<String> list, String preName) {
        // A new popup is built only when none is showing, so a second tap while it is open does
        // nothing.
        if (popupWindow == null || !popupWindow.isShowing()) {

            View popupWindow_view = getLayoutInflater().inflate(R.layout.aarenter_con_pre_pop, null, false);
            // Both sizes of -1 are MATCH_PARENT, so the popup covers the screen, and focusable
            // true lets it take touches and the back key.
            popupWindow = new PopupWindow(popupWindow_view, -1, -1, true);
            popupWindow.setAnimationStyle(R.style.AppBaseTheme);
            // owner_gridview only supplies the window token; the popup is centred on screen.
            popupWindow.showAtLocation(owner_gridview, Gravity.CENTER, 0, 0);

            RelativeLayout rl_pop = (RelativeLayout) popupWindow_view.findViewById(R.id.rl_pop);
            RelativeLayout layout = (RelativeLayout) popupWindow_view.findViewById(R.id.rl_showpop);
            LinearLayout ll_tiplist = (LinearLayout) popupWindow_view.findViewById(R.id.ll_tiplist);
            TextView tv_poptitle = (TextView) popupWindow_view.findViewById(R.id.tv_poptitle);
            tv_poptitle.setText(preName);

            ll_tiplist.setDividerPadding(40);
            // With a null list the popup still opens, showing only the title, and a short toast is
            // added.
            if (list == null) {
                Toast.makeText(ContractPreActivity.this, "此项没有说明", Toast.LENGTH_SHORT).show();
            } else {
                // Each description line becomes its own white, multi-line TextView: 15sp text,
                // 40px top padding, width capped at 17 ems and 10px extra space between lines.
                for (int i = 0; i < list.size(); i++) {
                    TextView textView = new TextView(ContractPreActivity.this);
                    textView.setText(list.get(i));
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(15);
                    textView.setPadding(0, 40, 0, 0);
                    textView.setSingleLine(false);
                    textView.setMaxEms(17);
                    textView.setLineSpacing(10, 1.f);//设置行间距
                    ll_tiplist.addView(textView);
                }
            }

            // Tapping the popup's root area closes it.
            rl_pop.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
    }


}
