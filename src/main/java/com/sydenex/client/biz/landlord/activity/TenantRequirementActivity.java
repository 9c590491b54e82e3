/*
 * Edits the tenant requirements of a HouseInfo: a people-count stepper limited to 1 through 9, a
 * grid of expected-renter tags and a single payment-type grid. onCreate builds the two grid
 * adapters first. It then fills them and the stepper from the incoming houseInfo, or starts a new
 * HouseInfo with a count of 2 if none was passed. The title's menu button copies the choices back
 * into houseInfo and returns it, with a count of filled groups, through setResult before
 * finishing.
 */
package com.sydenex.client.biz.landlord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.adapter.AboutHouseAdapter;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.TagInfo;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.sydenex.client.oldbiz.widget.MyGridView;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TenantRequirementActivity extends AFinalActivity implements TitleWidget.onMenuClickListener, View.OnClickListener {

    @Bind(R.id.title)
    TitleWidget title;

    @Bind(R.id.tv_num)
    TextView tvNum;

    @Bind(R.id.iv_reduce)
    ImageView ivReduce;

    @Bind(R.id.iv_add)
    ImageView ivAdd;

    @Bind(R.id.rl_num_reduce)
    RelativeLayout rlNumReduce;

    @Bind(R.id.rl_num_add)
    RelativeLayout rlNumAdd;

    @Bind(R.id.gv_terms_of_payment)
    MyGridView gvTermsOfPayment;

    @Bind(R.id.gv_expect)
    MyGridView gvExpect;

    /**
     * Nine icons handed to the expected-renter adapter alongside the tags loaded from the
     * database.
     */
    private int[] expectDrawables = {R.mipmap.icon_changzu, R.mipmap.icon_duanzu, R.mipmap.icon_lovers,
            R.mipmap.icon_sankou, R.mipmap.icon_girl, R.mipmap.icon_man, R.mipmap.icon_nochongwu,
            R.mipmap.icon_nozuofan, R.mipmap.icon_noxiyan};

    private int[] indexArray;
    private int peopleNum;
    private HouseInfo houseInfo;
    private AboutHouseAdapter expectAdapter;
    private AboutHouseAdapter paymentAdapter;
    /**
     * Number of the two tag groups that have a selection, counted in setHouseInfo; after one call
     * it is 0, 1 or 2.
     */
    private int moreCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tenant_requirement);
        ButterKnife.bind(this);
        // setAdapter must run before initData, because initData pushes saved selections into the
        // adapters created here.
        setAdapter();
        houseInfo = getIntent().getParcelableExtra("houseInfo");
        if (houseInfo == null) {
            houseInfo = new HouseInfo();
            peopleNum = 2;
        } else {
            initData();
        }
        initView();
        initListener();
    }

    private void initData() {
        // A stored count of 0 means not set, so the stepper falls back to 2 and tvNum keeps its
        // layout text. At the limits 1 and 9 the matching button is grayed and made unclickable.
        if (houseInfo.getMaxPeopleNum() != 0) {
            peopleNum = houseInfo.getMaxPeopleNum();
            tvNum.setText(houseInfo.getMaxPeopleNum() + "");
        } else {
            peopleNum = 2;
        }
        if (peopleNum == 1) {
            ivReduce.setBackgroundResource(R.mipmap.reduce_gray);
            rlNumReduce.setClickable(false);
        }
        if (peopleNum == 9) {
            ivAdd.setBackgroundResource(R.mipmap.increase_gray);
            rlNumAdd.setClickable(false);
        }

        if (houseInfo.getExpectRenterTags() != null) {
            List<Integer> list = houseInfo.getExpectRenterTags();
            expectAdapter.setList(list);
            expectAdapter.notifyDataSetChanged();
        }

        // Pay type 0 also means not set; any other value preselects that single entry. This
        // matches setHouseInfo, which writes 0 when nothing is chosen.
        if (houseInfo.getPayType() != 0) {
            List<Integer> list = new ArrayList<>();
            list.add(houseInfo.getPayType());
            paymentAdapter.setList(list);
            paymentAdapter.notifyDataSetChanged();
        }
    }

    private void initListener() {
        rlNumReduce.setOnClickListener(this);
        rlNumAdd.setOnClickListener(this);
    }

    private void initView() {
        title.setMenu("确定");
        title.setOnMenuClickListener(this);
    }

    private void setAdapter() {
        // Tags of type 1 from the database feed the expected-renter grid.
        List<TagInfo> expectList = DBManager.getTagListByType(this, 1);

        indexArray = getResources().getIntArray(R.array.base_int_array);

        expectAdapter = new AboutHouseAdapter(this, expectList, true);
        expectAdapter.setDrawables(expectDrawables);
        gvExpect.setAdapter(expectAdapter);

        String[] paymentArray = getResources().getStringArray(R.array.terms_of_payment_array);
        // The payment grid takes its labels from terms_of_payment_array together with the integers
        // from base_int_array.
        paymentAdapter = new AboutHouseAdapter(this, paymentArray, indexArray, false);
        gvTermsOfPayment.setAdapter(paymentAdapter);

    }

    @Override
    public void onMenuClick(View v) {
        //回传租客要求数据
        setHouseInfo();
        Intent intent = new Intent();
        intent.putExtra("houseInfo", houseInfo);
        intent.putExtra("moreCount", moreCount);
        setResult(Constant.RESULT_REQUIR, intent);

        this.finish();
    }

    private void setHouseInfo() {
        //设置限住人数
        String num = tvNum.getText().toString().trim();
        // Text that is not a number leaves the stored max people count unchanged.
        if (StringUtils.isNumber(num))
            houseInfo.setMaxPeopleNum(Integer.parseInt(num));

        //设置期望租客
        List<Integer> list = expectAdapter.getSelectList();
        if (list != null && list.size() > 0) {
            // Each group with a selection adds one, so choosing tags but no payment sends a
            // moreCount of 1.
            moreCount ++;
        }
        houseInfo.setExpectRenterTags(list);

        //设置付款方式
        List<Integer> paymentAdapterSelectList = paymentAdapter.getSelectList();
        if (paymentAdapterSelectList != null && paymentAdapterSelectList.size() > 0) {
            moreCount ++;
            // Only the first selected payment entry is stored.
            houseInfo.setPayType(paymentAdapterSelectList.get(0));
        } else {
            houseInfo.setPayType(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_num_reduce:
                // At 1 the reduce button is only disabled and the count stays. At 2 it is disabled
                // before the count drops to 1, so the next tap is blocked. Any decrement
                // re-enables the add button.
                if (peopleNum == 1) {
                    ivReduce.setBackgroundResource(R.mipmap.reduce_gray);
                    rlNumReduce.setClickable(false);
                    break;
                }
                if (peopleNum == 2) {
                    ivReduce.setBackgroundResource(R.mipmap.reduce_gray);
                    rlNumReduce.setClickable(false);
                }
                ivAdd.setBackgroundResource(R.mipmap.icon_add);
                rlNumAdd.setClickable(true);
                peopleNum--;
                tvNum.setText(peopleNum + "");
                break;
            case R.id.rl_num_add:
                // Mirrors the reduce case with 9 as the ceiling: from 8, a tap disables add and
                // moves the count to 9. Any increment re-enables the reduce button.
                if (peopleNum == 9) {
                    ivAdd.setBackgroundResource(R.mipmap.increase_gray);
                    rlNumAdd.setClickable(false);
                    break;
                }
                if (peopleNum == 8) {
                    ivAdd.setBackgroundResource(R.mipmap.increase_gray);
                    rlNumAdd.setClickable(false);
                }
                ivReduce.setBackgroundResource(R.mipmap.icon_reduce);
                rlNumReduce.setClickable(true);
                peopleNum++;
                tvNum.setText(peopleNum + "");
                break;
        }
    }
}
