/*
 * Edits the "about house" details of a HouseInfo received in the launching intent and returns the
 * edited copy as the result. onCreate builds the tag adapters first, loads the received values
 * into the widgets, and then locks fields according to the "from" extra. The four grids hold tag
 * selections, and the landlord radio group slides a contact panel in or out. Confirming from the
 * title menu checks the phone, copies every widget back into houseInfo, counts the filled tag
 * groups into moreCount, and finishes with RESULT_ABOUT.
 */
package com.sydenex.client.biz.landlord.activity;

import android.animation.ObjectAnimator;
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
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.TagInfo;
import com.sydenex.client.oldbiz.widget.MyEmojiEditText;
import com.sydenex.client.oldbiz.widget.MyGridView;
import com.sydenex.client.oldbiz.widget.ScrollViewWidget;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc about house page
 */
public class AboutHouseActivity extends BaseActivity implements TitleWidget.onMenuClickListener,
    RadioGroup.OnCheckedChangeListener{

    /**
     * Object being edited, created empty when no extra is given. It is returned whole, so any
     * fields this page does not touch pass through unchanged.
     */
    private HouseInfo houseInfo;
    /**
     * Distance in pixels, equal to 150 dp, that the contact panel slides on each show or hide.
     */
    private int deltY;


    private AboutHouseAdapter featureAdapter;
    private AboutHouseAdapter decorationAdapter;
    private AboutHouseAdapter situationAdapter;
    private AboutHouseAdapter impressionAdapter;
    private String remark;
    private int boolOwer;
    /**
     * Value of the "from" extra, with 0 when absent; a value of 5 puts the page in restricted edit
     * mode.
     */
    private int flag;
    private int[] indexArray;
    /**
     * Number of tag groups, from zero to four, that had a selection at confirm time; it is
     * returned beside houseInfo.
     */
    private int moreCount;

    /**
     * These fields are filled by the generated view binder during ButterKnife.bind and must stay
     * package-visible for it.
     */
    @Bind(R.id.title)
    TitleWidget title;
    @Bind(R.id.rg_landlord)
    RadioGroup rgLandlord;
    @Bind(R.id.rb1)
    RadioButton rb1;
    @Bind(R.id.rb2)
    RadioButton rb2;
    @Bind(R.id.ll_contact)
    LinearLayout llContact;
    @Bind(R.id.et_landlord_name)
    MyEmojiEditText etLandlordName;
    @Bind(R.id.et_landLord_phone)
    MyEmojiEditText etLandLordPhone;
    @Bind(R.id.cb_sex)
    CheckBox cbSex;
    @Bind(R.id.gv_housing_situation)
    MyGridView gvHousingSituation;
    @Bind(R.id.gv_house_decoration)
    MyGridView gvHouseDecoration;
    @Bind(R.id.gv_features)
    MyGridView gvFeatures;
    @Bind(R.id.gv_impression)
    MyGridView gvImpression;
    @Bind(R.id.view_blank)
    View viewBlank;
    @Bind(R.id.ll_releaser)
    LinearLayout llReleaser;
    @Bind(R.id.sv_more_info)
    ScrollViewWidget svMoreInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_house);
        // Views must be bound before setAdapter and initData, which use the grids and inputs.
        ButterKnife.bind(this);
        setAdapter();

        houseInfo = getIntent().getParcelableExtra("houseInfo");
        flag = getIntent().getIntExtra("from", 0);
        boolOwer = getIntent().getIntExtra("boolOwer",0);
        // With no incoming data a blank HouseInfo is used and the widgets keep their defaults;
        // otherwise initData pushes the values into them.
        if (houseInfo == null)
            houseInfo = new HouseInfo();
        else
            initData();

        initView();
        // The listener is attached after initData, so checking rb2 there does not fire
        // onCheckedChanged, and initData calls showContact itself.
        initListener();
        // Runs last because it reads the name that initData may have filled.
        checkCanEdit();
    }

    private void checkCanEdit(){
        // In mode 5 the owner choice, sex and phone are always locked, while the name stays
        // editable only if it is still empty.
        if(flag == 5){
            rb1.setEnabled(false);
            rb2.setEnabled(false);
            cbSex.setEnabled(false);
            if(!StringUtils.isNull(etLandlordName.getText().toString().trim())){
                etLandlordName.setFocusable(false);
                etLandlordName.setFocusableInTouchMode(false);
                cbSex.setEnabled(false);
            }else{
                etLandlordName.setFocusable(true);
                etLandlordName.setFocusableInTouchMode(true);
            }
            etLandLordPhone.setFocusable(false);
            etLandLordPhone.setFocusableInTouchMode(false);
        }else{
            rb1.setEnabled(true);
            rb2.setEnabled(true);
            etLandlordName.setFocusable(true);
            etLandlordName.setFocusableInTouchMode(true);
            etLandLordPhone.setFocusable(true);
            etLandLordPhone.setFocusableInTouchMode(true);
            cbSex.setEnabled(true);
        }
    }

    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    private void initListener() {
        rgLandlord.setOnCheckedChangeListener(this);
    }

    /**
     * 初始化数据，如果是修改页面，则不为空
     */
    private void initData() {

        // An owner flag of 0 or 1 selects rb1 and leaves the contact panel hidden; any other
        // value, such as 2, selects rb2 and opens the panel.
        if (houseInfo.getBoolOwer() == 1 || houseInfo.getBoolOwer() == 0) {
            rb1.setChecked(true);
        } else {
            rb2.setChecked(true);
            // Because the listener is not yet attached, the panel is opened here by hand. It opens
            // after a 500 ms delay, and the slide starts from llContact's position at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showContact();
                }
            },500);
            if (houseInfo.getHouseOwnerName() != null)
                etLandlordName.setText(houseInfo.getHouseOwnerName());
            if(houseInfo.getHouseOwnerPhone() != null)
                etLandLordPhone.setText(houseInfo.getHouseOwnerPhone());
            // Sex 1 shows the box unchecked, and any other value shows it checked. setHouseInfo
            // maps these back as 1 and 2, so a stored 0 is saved as 2.
            if (houseInfo.getHouseOwnerSex() == 1)
                cbSex.setChecked(false);
            else
                cbSex.setChecked(true);
        }

        // In present and fitment type, 0 means nothing is chosen; any other value is wrapped in a
        // one-item list to preselect that entry.
        if (houseInfo.getPresent() != 0) {
            List<Integer> list = new ArrayList<>();
            list.add(houseInfo.getPresent());
            situationAdapter.setList(list);
            situationAdapter.notifyDataSetChanged();
        }
        if (houseInfo.getFitmentType() != 0) {
            List<Integer> list = new ArrayList<>();
            list.add(houseInfo.getFitmentType());
            decorationAdapter.setList(list);
            decorationAdapter.notifyDataSetChanged();
        }
        if (houseInfo.getHouseFeatureTags() != null){
            List<Integer> houseList = houseInfo.getHouseFeatureTags();
            featureAdapter.setList(houseList);
            featureAdapter.notifyDataSetChanged();
        }
        if (houseInfo.getVillageFeatureTags() != null) {
            List<Integer> list = houseInfo.getVillageFeatureTags();
            impressionAdapter.setList(list);
            impressionAdapter.notifyDataSetChanged();
        }

    }

    private void initView() {
        title.setOnMenuClickListener(this);
        title.setMenu("确定");
    }

    private void setAdapter() {


        // Feature tags are database tags of type 2 and impression tags are type 3; both grids are
        // built from TagInfo lists.
        List<TagInfo> featureList = DBManager.getTagListByType(this, 2);
        List<TagInfo> impressionList = DBManager.getTagListByType(this, 3);
        indexArray = getResources().getIntArray(R.array.base_int_array);
        featureAdapter = new AboutHouseAdapter(this, featureList, true);
        impressionAdapter = new AboutHouseAdapter(this, impressionList, true);
        gvFeatures.setAdapter(featureAdapter);
        gvImpression.setAdapter(impressionAdapter);

        // The decoration grid pairs each house_decoration_array label with the value at the same
        // position of fitment_int_array. The situation grid below does the same with
        // base_int_array, which is what indexArray holds when this method ends.
        indexArray = getResources().getIntArray(R.array.fitment_int_array);
        String[] decorationArray = getResources().getStringArray(R.array.house_decoration_array);
        decorationAdapter = new AboutHouseAdapter(this, decorationArray, indexArray, false);

        indexArray = getResources().getIntArray(R.array.base_int_array);
        String[] situationArray = getResources().getStringArray(R.array.housing_situation_array);
        situationAdapter = new AboutHouseAdapter(this, situationArray, indexArray, false);

        gvHousingSituation.setAdapter(situationAdapter);
        gvHouseDecoration.setAdapter(decorationAdapter);

        // 150 dp is converted once here so the slide distance fits the screen density.
        deltY = Utils.dip2px(this, 150);
    }

    @Override
    public void onMenuClick(View v) {
        // The phone is checked only for rb2; an empty or non-mobile number shows a toast and
        // returns before houseInfo or moreCount change.
        if (rb2.isChecked()){
            String phone = etLandLordPhone.getText().toString().trim();
            if("".equals(phone) || !Utils.isMobileNum(phone)){
                showToast("请输入正确的手机号！");
                return;
            }
        }
        setHouseInfo();
        Intent intent = new Intent();
        intent.putExtra("houseInfo", houseInfo);
        // Example: features [3,5], no impression tags, situation [2] and no decoration give
        // moreCount 2.
        intent.putExtra("moreCount",moreCount);
        setResult(Constant.RESULT_ABOUT, intent);
        finish();
    }

    private void setHouseInfo() {
        List<Integer> featureAdapterSelectList = featureAdapter.getSelectList();
        if (featureAdapterSelectList != null && featureAdapterSelectList.size() > 0)
            moreCount ++;
        houseInfo.setHouseFeatureTags(featureAdapterSelectList);
        List<Integer> impressionAdapterSelectList = impressionAdapter.getSelectList();
        if (impressionAdapterSelectList != null && impressionAdapterSelectList.size() > 0)
            moreCount ++;
        houseInfo.setVillageFeatureTags(impressionAdapterSelectList);

        List<Integer> situationAdapterSelectList = situationAdapter.getSelectList();
        // The situation and decoration grids supply one value each, so only the first selected
        // value is stored; an empty selection stores 0, which initData reads back as none.
        if (situationAdapterSelectList != null && situationAdapterSelectList.size() > 0) {
            moreCount ++;
            houseInfo.setPresent(situationAdapterSelectList.get(0));
        }else
            houseInfo.setPresent(0);
        List<Integer> decorationAdapterSelectList = decorationAdapter.getSelectList();
        if(decorationAdapterSelectList != null && decorationAdapterSelectList.size() > 0){
            moreCount ++;
            houseInfo.setFitmentType(decorationAdapterSelectList.get(0));
        }else
            houseInfo.setFitmentType(0);
        // Choosing rb1 clears any name and phone typed earlier so they are not saved. With rb2,
        // blank inputs are saved as null instead of empty strings.
        if (rb1.isChecked()) {
            houseInfo.setBoolOwer(1);
            houseInfo.setHouseOwnerPhone(null);
            houseInfo.setHouseOwnerName(null);
        } else {
            houseInfo.setBoolOwer(2);
            if (!"".equals(etLandlordName.getText().toString().trim()))
                houseInfo.setHouseOwnerName(etLandlordName.getText().toString().trim());
            else
                houseInfo.setHouseOwnerName(null);
            if(!"".equals(etLandLordPhone.getText().toString().trim()))
                houseInfo.setHouseOwnerPhone(etLandLordPhone.getText().toString().trim());
            else
                houseInfo.setHouseOwnerPhone(null);
            if (cbSex.isChecked())
                houseInfo.setHouseOwnerSex(2);
            else
                houseInfo.setHouseOwnerSex(1);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, such as the -1 sent when the group is cleared, leaves the panel as
        // it is.
        switch (checkedId) {
            case R.id.rb1:
                hiddenContact();
                break;
            case R.id.rb2:
                showContact();
                break;
        }
    }

    private void hiddenContact() {

        // Both slides start from the panel's current Y rather than a fixed spot, so each call
        // moves it by deltY. A show followed by a hide returns it to where it began.
        ObjectAnimator.ofFloat(llContact, "Y", llContact.getY(), llContact.getY() - deltY).setDuration(500).start();
        viewBlank.setVisibility(View.GONE);
    }

    private void showContact() {
        LogUtils.e("llContact", "getY = " + llContact.getY());
        ObjectAnimator.ofFloat(llContact, "Y", llContact.getY(), llContact.getY() + deltY).setDuration(500).start();
        viewBlank.setVisibility(View.VISIBLE);
    }

}
