/*
 * Lets the user edit a HouseInfo's property status, decoration, payment terms and a two-way
 * landlord choice with name, phone and sex, then hands it back to the caller. onCreate reads the
 * HouseInfo and a mode flag from the intent, fills three single-choice grids and the landlord
 * widgets from it, and locks some fields in one mode. The title menu checks the phone when rb2 is
 * checked, writes the widget state back into the same HouseInfo, and returns it with result code
 * 1010. The result also carries a count of grids that have a choice. Checking rb2 slides the
 * contact block down and checking rb1 slides it back.
 */
package com.sydenex.client.biz.landlord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.adapter.AboutHouseAdapter;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.sydenex.client.oldbiz.widget.MyEmojiEditText;
import com.sydenex.client.oldbiz.widget.MyGridView;
import com.sydenex.client.oldbiz.widget.ScrollViewWidget;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MoreRentInfoActivity extends AFinalActivity implements TitleWidget.onMenuClickListener, RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.title)
    TitleWidget title;
    @Bind(R.id.cb_sex)
    CheckBox cbSex;
    @Bind(R.id.et_landlord_name)
    MyEmojiEditText etLandlordName;
    @Bind(R.id.et_landLord_phone)
    MyEmojiEditText etLandLordPhone;
    @Bind(R.id.gv_housing_situation)
    MyGridView gvHousingSituation;
    @Bind(R.id.gv_house_decoration)
    MyGridView gvHouseDecoration;
    @Bind(R.id.gv_terms_of_payment)
    MyGridView gvTermsOfPayment;
    @Bind(R.id.ll_contact)
    LinearLayout llContact;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.rg_landlord)
    RadioGroup rgLandlord;
    @Bind(R.id.ll_releaser)
    LinearLayout llReleaser;
    @Bind(R.id.sv_more_info)
    ScrollViewWidget svMoreInfo;
    @Bind(R.id.view_blank)
    View viewBlank;
    private AboutHouseAdapter decorationAdapter;
    private AboutHouseAdapter paymentAdapter;
    private AboutHouseAdapter situationAdapter;
    /**
     * Holds whichever int array was loaded last. Each adapter keeps the array that was current
     * when it was built.
     */
    private int[] indexArray;
    private HouseInfo houseInfo;
    /**
     * Value of the "from" extra, 0 when absent. Only 5 changes behaviour: it makes checkCanEdit
     * lock fields.
     */
    private int flag;
    private int boolOwer;
    /**
     * Counts how many of the three grids have a choice at confirm time, from 0 to 3. It is
     * returned as "moreCount".
     */
    private int moreCount;
    private int deltY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_rent_info);
        ButterKnife.bind(this);
        // Order matters here. setAdapter runs before initData because initData pushes preselected
        // values into the adapters. initListener runs after initData so the radio setChecked calls
        // there do not reach onCheckedChanged. checkCanEdit runs last because it reads the name
        // text that initData fills in.
        setAdapter();
        // initData uses this object at once without a null check, so callers must pass a
        // "houseInfo" extra.
        houseInfo = getIntent().getParcelableExtra("houseInfo");
        flag = getIntent().getIntExtra("from", 0);
        boolOwer = getIntent().getIntExtra("boolOwer", 0);
        initView();
        initData();
        initListener();
        checkCanEdit();
    }

    private void checkCanEdit() {
        // In mode 5 the radio buttons, sex box and phone field are locked. The name field stays
        // editable only while it is empty, so a prefilled name is locked as well.
        if (flag == 5) {

            rb1.setEnabled(false);
            rb2.setEnabled(false);
            cbSex.setEnabled(false);

            if (!StringUtils.isNull(etLandlordName.getText().toString().trim())) {
                etLandlordName.setFocusable(false);
                etLandlordName.setFocusableInTouchMode(false);
                cbSex.setEnabled(false);
            } else {
                etLandlordName.setFocusable(true);
                etLandlordName.setFocusableInTouchMode(true);
            }
            etLandLordPhone.setFocusable(false);
            etLandLordPhone.setFocusableInTouchMode(false);
        } else {
            rb1.setEnabled(true);
            rb2.setEnabled(true);
            etLandlordName.setFocusable(true);
            etLandlordName.setFocusableInTouchMode(true);
            etLandLordPhone.setFocusable(true);
            etLandLordPhone.setFocusableInTouchMode(true);
            cbSex.setEnabled(true);
        }
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // The decoration adapter gets the fitment array. Reassigning indexArray below does not
        // change the array that adapter already holds, while the situation and payment adapters
        // both receive the base array.
        indexArray = getResources().getIntArray(R.array.fitment_int_array);

        /**装修**/
        String[] decorationArray = getResources().getStringArray(R.array.house_decoration_array);
        decorationAdapter = new AboutHouseAdapter(this, decorationArray, indexArray, false);

        /**房产现状**/
        indexArray = getResources().getIntArray(R.array.base_int_array);
        String[] situationArray = getResources().getStringArray(R.array.housing_situation_array);
        situationAdapter = new AboutHouseAdapter(this, situationArray, indexArray, false);

        /**付款方式**/
        String[] paymentArray = getResources().getStringArray(R.array.terms_of_payment_array);
        paymentAdapter = new AboutHouseAdapter(this, paymentArray, indexArray, false);

        gvHousingSituation.setAdapter(situationAdapter);
        gvHouseDecoration.setAdapter(decorationAdapter);
        gvTermsOfPayment.setAdapter(paymentAdapter);
        // Slide distance for the contact block: 150 dp, e.g. 450 px at density 3. Show moves it
        // that far below its laid-out place and hide returns it there.
        deltY=Utils.dip2px(this, 150);
    }

    /**
     * 初始化view
     */
    private void initView() {
        title.setOnMenuClickListener(this);
        title.setMenu("确定");
        title.getMenu().setVisibility(View.VISIBLE);
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // A value of 0 or 1 selects rb1. Any other value, such as the 2 that setHouseInfo writes,
        // selects rb2 and loads the owner fields.
        if (houseInfo.getBoolOwer() == 1 || houseInfo.getBoolOwer() == 0) {
            rb1.setChecked(true);
        } else {
            rb2.setChecked(true);
            //延迟显示联系人信息
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rb2.isChecked()) showContact();
                }
            }, 500);
            if (houseInfo.getHouseOwnerName() != null)
                etLandlordName.setText(houseInfo.getHouseOwnerName());
            if (houseInfo.getHouseOwnerPhone() != null)
                etLandLordPhone.setText(houseInfo.getHouseOwnerPhone());

            // Sex 1 leaves the box unchecked and any other value checks it. setHouseInfo maps
            // checked back to 2 and unchecked to 1, so a stored 0 is saved back as 2.
            if (houseInfo.getHouseOwnerSex() == 1) cbSex.setChecked(false);
            else cbSex.setChecked(true);
        }

        List<Integer> list;
        //房产现状
        if (houseInfo.getPresent() != 0) {
            list = new ArrayList<>();
            list.add(houseInfo.getPresent());
            situationAdapter.setList(list);
            situationAdapter.notifyDataSetChanged();
        }
        //装修
        if (houseInfo.getFitmentType() != 0) {
            list = new ArrayList<>();
            list.add(houseInfo.getFitmentType());
            decorationAdapter.setList(list);
            decorationAdapter.notifyDataSetChanged();
        }
        //付款方式
        if (houseInfo.getPayType() != 0) {
            list = new ArrayList<>();
            list.add(houseInfo.getPayType());
            paymentAdapter.setList(list);
            paymentAdapter.notifyDataSetChanged();
        }
    }

    private void initListener() {
        rgLandlord.setOnCheckedChangeListener(this);
    }

    @Override
    public void onMenuClick(View v) {
//        向接收页面传值
        if (rb2.isChecked()) {
            String phone = etLandLordPhone.getText().toString().trim();
            if ("".equals(phone) || !Utils.isMobileNum(phone)) {
                showToast("请输入正确的手机号！");
                return;
            }
        }
        // setHouseInfo changes the same HouseInfo instance that was read from the intent, and that
        // instance is what gets returned.
        setHouseInfo();
        Intent intent = new Intent();
        intent.putExtra("houseInfo",houseInfo);
        intent.putExtra("moreCount",moreCount);
        setResult(1010, intent);
        finish();
    }

    /**
     * 装时数据修改
     */
    private void setHouseInfo() {

        //房产现状
        List<Integer> situationAdapterSelectList = situationAdapter.getSelectList();
        // An empty or null selection writes 0, the value initData treats as no choice. Each
        // non-empty grid adds 1 to moreCount: with situation and payment chosen but not
        // decoration, the count is 2.
        if (situationAdapterSelectList != null && situationAdapterSelectList.size() > 0){
            moreCount++;
            houseInfo.setPresent(situationAdapterSelectList.get(0));
        } else
            houseInfo.setPresent(0);
        //房子装修
        List<Integer> decorationAdapterSelectList = decorationAdapter.getSelectList();
        if (decorationAdapterSelectList != null && decorationAdapterSelectList.size() > 0){
            moreCount++;
            houseInfo.setFitmentType(decorationAdapterSelectList.get(0));
        }else
            houseInfo.setFitmentType(0);
        //付款方式
        List<Integer> paymentAdapterSelectList = paymentAdapter.getSelectList();
        if (paymentAdapterSelectList != null && paymentAdapterSelectList.size() > 0){
            moreCount++;
            houseInfo.setPayType(paymentAdapterSelectList.get(0));
        } else
            houseInfo.setPayType(0);
        //房东信息
        if (rb1.isChecked()) {
            houseInfo.setBoolOwer(1);
            houseInfo.setHouseOwnerPhone(null);
            houseInfo.setHouseOwnerName(null);
        } else {
            houseInfo.setBoolOwer(2);
            //房东信息
            if (!"".equals(etLandlordName.getText().toString().trim()))
                houseInfo.setHouseOwnerName(etLandlordName.getText().toString().trim());
            else houseInfo.setHouseOwnerName(null);
            if (!"".equals(etLandLordPhone.getText().toString().trim()))
                houseInfo.setHouseOwnerPhone(etLandLordPhone.getText().toString().trim());
            else houseInfo.setHouseOwnerPhone(null);
            if (cbSex.isChecked()) houseInfo.setHouseOwnerSex(2);
            else houseInfo.setHouseOwnerSex(1);
        }
    }

    //房东信息切换
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This is only called once initListener has run. Checked ids other than rb1 and rb2 are
        // ignored.
        switch (checkedId) {
            case R.id.rb1:
                hiddenContact();
                break;
            case R.id.rb2:
                showContact();
                break;
            default:
                break;
        }
    }


    private void hiddenContact() {
        // Returns the block to its laid-out position, replacing any slide still running.
        llContact.animate().translationY(0).setDuration(500);
        viewBlank.setVisibility(View.GONE);
    }

    private void showContact() {
        LogUtils.e("llContact","getY = "+llContact.getY());
        // translationY moves only where the block is drawn; its layout bounds stay where they
        // were. viewBlank is shown while the block is slid down.
        llContact.animate().translationY(deltY).setDuration(500);
        viewBlank.setVisibility(View.VISIBLE);
    }

}
