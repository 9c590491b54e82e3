/*
 * Collects a renter's rating of a viewing and submits it through AppraisePresenter.houseAppraise.
 * onCreate reads the appraiseInfo extra, fills the header from its look time, community, house
 * type and rent, and wires the listeners. The evaluated-party type picks the form: a house form
 * with checkbox tags only and score 0, or a service form with a star toggle, six tags and score 5.
 * Two tabs switch evaluateType between a rating ("3" or "1") and a no-show report ("2"). Checkbox
 * changes rebuild tagList, sendAppraise joins it into tagIds just before the request, and
 * refreshView handles the reply tagged "house_evaluate" by showing its message and finishing on
 * success.
 */
package com.sydenex.client.biz.renter.ac;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.presenter.AppraisePresenter;
import com.sydenex.client.common.bean.appraiseInfo;
import com.sydenex.client.oldbiz.widget.EvaluteButton;
import com.sydenex.client.oldbiz.widget.MyEditText;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppraiseActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_sendAppraise;
    private TextView tv_appraiseDate, tv_appraiseTime, tv_district, tv_houseType,
            tv_rent, tv_houseFrom, tv_houseAppraise, tv_noLookHouse, tv_back;
    private View view_houseAppraise, view_noLookHouse;
    private LinearLayout ll_appraise, ll_noLookHouse;
    private Button btn_reason1, btn_reason2, btn_reason3;
    private ImageView iv_star1, iv_star2, iv_star3, iv_star4, iv_star5;
    private CheckBox cb1, cb2, cb3, cb4, cb5, cb6;
    private MyEditText et_appraise_info;
    private View view_toggle;

    /**
     * Stars in display order; index i is lit when the toggle state exceeds i, so state 3 lights
     * indices 0 to 2.
     */
    private ImageView[] ivs;
    /**
     * Scan order for the checked-change listener, filled in initView; the listener always walks
     * all six boxes.
     */
    private List<CheckBox> checkBoxs = new ArrayList<CheckBox>();
    /**
     * Tag ids of the checked boxes. The list is rebuilt from scratch on every checkbox change and
     * cleared on each toggle move and on opening the no-show tab.
     */
    private List<String> tagList = new ArrayList<String>();

    private appraiseInfo info; // 传过来的vo对象
    private String tagIds; // 标签ids
    /**
     * Starts at 5. It is set to 0 for the house form and the no-show tab, and to the toggle state
     * 1 to 5 for the service form.
     */
    private int evaluateGoal = 5;// 评分
    private String evaluateInfo; // 评论的内容
    private String evaluateType; // type 1：经纪人  2：爽约  3：房型
    private int beEvaluaterType; // 被评者类型 1：个人 2：房源管家 4：中介
    private String lookTime;
    private boolean isGood = false; // 是否是积极 true：积极 false：消极

    private EvaluteButton toggle; // 切换按钮

    private IBaseView mIView;
    private AppraisePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDate();
        initView();
        initListener();
    }

    @Override
    public IBaseView setBaseView() {
        if (mIView == null) {
            mIView = new IBaseView() {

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
                public void refreshView(Object model, String tag) {

                }

                @Override
                public void refreshView(ResultObject ro, String tag) {
                    if("house_evaluate".equals(tag)){
                        // Both outcomes show the server message, but only success finishes the
                        // activity, so a failure leaves the form open for another try.
                        if(ro.getSuccess()){
                            showToast(ro.getMessage());
                            finish();
                        }else{
                            showToast(ro.getMessage());
                        }
                    }

                }
            };
        }
        return mIView;
    }

    @Override
    public IBaseView getBaseView() {
        // Creates the callbacks lazily through setBaseView, so every caller gets the same
        // instance; getPresenter below does the same for the presenter.
        return mIView == null ? setBaseView() : mIView;
    }

    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new AppraisePresenter();
        }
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back: // 退出
                finish();
                break;

            case R.id.tv_houseAppraise:// 房源点评
                showAppraise();
                break;

            case R.id.tv_noLookHouse:// 没看房
                showNoLookHouse();
                break;

            // Each no-show reason stores its fixed tag id in tagIds, then selectReason submits at
            // once. sendAppraise leaves tagIds untouched while evaluateType is "2".
            case R.id.btn_reason1:
                tagIds = "11";
                selectReason(1);
                break;

            case R.id.btn_reason2:
                tagIds = "12";
                selectReason(2);
                break;

            case R.id.btn_reason3:
                tagIds = "13";
                selectReason(3);
                break;

            case R.id.ll_send_appraise:
                sendAppraise();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        // 获得vo对象
        info = (appraiseInfo)getIntent().getSerializableExtra("appraiseInfo");
        lookTime = info.getLookTime();
        beEvaluaterType = info.getBeEvaluaterType();
        beEvaluaterType = info.getBeEvaluaterType();
    }

    /**
     * 初始化view
     */
    private void initView() {
        setContentView(R.layout.appraise);
        ll_sendAppraise = (LinearLayout)this.findViewById(R.id.ll_send_appraise);
        tv_appraiseDate = (TextView)this.findViewById(R.id.tv_appraiseDate);
        tv_appraiseTime = (TextView)this.findViewById(R.id.tv_appraiseTime);
        tv_district = (TextView)this.findViewById(R.id.tv_district);
        tv_houseType = (TextView)this.findViewById(R.id.tv_houseType);
        tv_rent = (TextView)this.findViewById(R.id.tv_rent);
        tv_houseFrom = (TextView)this.findViewById(R.id.tv_houseFrom);
        tv_houseAppraise = (TextView)this.findViewById(R.id.tv_houseAppraise);
        tv_noLookHouse = (TextView)this.findViewById(R.id.tv_noLookHouse);
        tv_back = (TextView)this.findViewById(R.id.tv_back);
        view_houseAppraise = this.findViewById(R.id.view_houseAppraise);
        view_noLookHouse = this.findViewById(R.id.view_noLookHouse);
        ll_appraise = (LinearLayout)this.findViewById(R.id.ll_appraise);
        ll_noLookHouse = (LinearLayout)this.findViewById(R.id.ll_noLookHouse);
        btn_reason1 = (Button)this.findViewById(R.id.btn_reason1);
        btn_reason2 = (Button)this.findViewById(R.id.btn_reason2);
        btn_reason3 = (Button)this.findViewById(R.id.btn_reason3);
        iv_star1 = (ImageView)this.findViewById(R.id.iv_star1);
        iv_star2 = (ImageView)this.findViewById(R.id.iv_star2);
        iv_star3 = (ImageView)this.findViewById(R.id.iv_star3);
        iv_star4 = (ImageView)this.findViewById(R.id.iv_star4);
        iv_star5 = (ImageView)this.findViewById(R.id.iv_star5);
        toggle = (EvaluteButton)this.findViewById(R.id.toggle);
        cb1 = (CheckBox)this.findViewById(R.id.cb1);
        cb2 = (CheckBox)this.findViewById(R.id.cb2);
        cb3 = (CheckBox)this.findViewById(R.id.cb3);
        cb4 = (CheckBox)this.findViewById(R.id.cb4);
        cb5 = (CheckBox)this.findViewById(R.id.cb5);
        cb6 = (CheckBox)this.findViewById(R.id.cb6);
        et_appraise_info = (MyEditText)this.findViewById(R.id.et_appraise_info);
        view_toggle = this.findViewById(R.id.view_toggle);

        /**
         * 设置值
         */
        String date = lookTime.subSequence(5, lookTime.length()).toString().replace("-", "/").split(" ")[0];
        String time = lookTime.subSequence(5, lookTime.length()).toString().replace("-", "/").split(" ")[1];
        tv_appraiseDate.setText(date);
        // The last three characters of the time are cut, so "10:30:00" is shown as "10:30".
        if (!TextUtils.isEmpty(time)) {
            tv_appraiseTime.setText(time.substring(0, time.length() - 3));
        }
        tv_district.setText(info.getResblockName());// 设置小区
        tv_houseType.setText(info.getHouseType());// 设置房源类型
        tv_rent.setText(info.getMonthRent() / 100 + "月/元");// 设置月租金
        // The values 1, 2 and 4 are the only ones that pick a form. Any other value sets no source
        // label, checkbox labels or evaluateType, so evaluateType stays null and checked boxes add
        // no tags.
        if (beEvaluaterType == 1) {// 1:个人
            tv_houseFrom.setText("个人");
            showHouseAppraise();
        } else if (beEvaluaterType == 2) {// 2：房源管家
            tv_houseFrom.setText("管家");
            showServiceAppraise();
        } else if (beEvaluaterType == 4) {// 4：中介
            tv_houseFrom.setText("商家");
            showServiceAppraise();
        }

        ivs = new ImageView[5]; // 初始化评分
        ivs[0] = iv_star1;
        ivs[1] = iv_star2;
        ivs[2] = iv_star3;
        ivs[3] = iv_star4;
        ivs[4] = iv_star5;
        // All five stars start lit, matching the initial score of 5 in the service form.
        for (int i = 0; i < 5; i++) {
            ivs[i].setImageResource(R.drawable.star_front);
        }

        checkBoxs.add(cb1);
        checkBoxs.add(cb2);
        checkBoxs.add(cb3);
        checkBoxs.add(cb4);
        checkBoxs.add(cb5);
        checkBoxs.add(cb6);

        ll_appraise.setOnClickListener(this);
        tv_houseAppraise.setOnClickListener(this);
        tv_noLookHouse.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        btn_reason1.setOnClickListener(this);
        btn_reason2.setOnClickListener(this);
        btn_reason3.setOnClickListener(this);
    }

    private void initListener() {
        ll_sendAppraise.setOnClickListener(this);
        // All six boxes share one listener, which recomputes the whole tag list rather than adding
        // or removing only the box that changed.
        cb1.setOnCheckedChangeListener(listener);
        cb2.setOnCheckedChangeListener(listener);
        cb3.setOnCheckedChangeListener(listener);
        cb4.setOnCheckedChangeListener(listener);
        cb5.setOnCheckedChangeListener(listener);
        cb6.setOnCheckedChangeListener(listener);

        toggle.setOnSwitchStateListener(new EvaluteButton.OnSwitchStateListener() {

            @Override
            public void onSwitch(int state) {
                tagList.clear();// 清除之前的选中
                if (state > 3) {
                    cb1.setText("经纪人很准时");
                    cb2.setText("服务很专业");
                    cb3.setText("熟悉周边环境");
                    cb1.setChecked(false);
                    cb2.setChecked(false);
                    cb3.setChecked(false);
                    cb4.setChecked(false);
                    cb5.setChecked(false);
                    cb6.setChecked(false);
                    // isGood is set only after the boxes are unchecked, so listener calls fired
                    // while unchecking still see the old value. With every box unchecked, the list
                    // ends empty anyway.
                    isGood = true;
                } else if (state > 0) {
                    cb1.setText("经纪人不守时");
                    cb2.setText("不专业/态度差");
                    cb3.setText("和照片不符");
                    cb1.setChecked(false);
                    cb2.setChecked(false);
                    cb3.setChecked(false);
                    cb4.setChecked(false);
                    cb5.setChecked(false);
                    cb6.setChecked(false);
                    isGood = false;
                } else {
                    // A state of 0 or less dims every star and returns early, leaving
                    // evaluateGoal, isGood and the checkbox labels as they were.
                    for (int i = 0; i < 5; i++) {
                        ivs[i].setImageResource(R.drawable.star_back);
                    }
                    return;
                }

                // For state 3, indices 0 to 2 are lit and then indices 4 and 3 are dimmed.
                for (int i = 0; i < state; i++) {// 设置星星显示
                    ivs[i].setImageResource(R.drawable.star_front);
                }
                for (int i = 4; i >= state; i--) {// 设置星星不亮
                    ivs[i].setImageResource(R.drawable.star_back);
                }

                // Copies the star count into the score that sendAppraise submits.
                switch (state) {// 动态修改评级的评分
                    case 1:
                        evaluateGoal = 1;
                        break;
                    case 2:
                        evaluateGoal = 2;
                        break;
                    case 3:
                        evaluateGoal = 3;
                        break;
                    case 4:
                        evaluateGoal = 4;
                        break;
                    case 5:
                        evaluateGoal = 5;
                        break;
                }
            }
        });
    }

    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            tagList.clear();
            for (CheckBox cb : checkBoxs) {
                switch (cb.getId()) {
                    case R.id.cb1:
                        if (cb.isChecked()) {
                            if ("3".equals(evaluateType)) {// 个人
                                tagList.add("1");
                            } else if ("1".equals(evaluateType)) {// 房源管家
                                if (isGood) {
                                    tagList.add("4");// 经纪人很准时
                                } else {
                                    tagList.add("7");// 经纪人不守时
                                }
                            }
                        }
                        break;

                    case R.id.cb2:
                        if (cb.isChecked()) {
                            if ("3".equals(evaluateType)) {// 个人
                                tagList.add("2");
                            } else if ("1".equals(evaluateType)) {// 房源管家
                                if (isGood) {
                                    tagList.add("5");// 服务很专业
                                } else {
                                    tagList.add("8");// 不专业/态度差
                                }
                            }
                        }
                        break;

                    case R.id.cb3:
                        if (cb.isChecked()) {
                            if ("3".equals(evaluateType)) {// 个人
                                tagList.add("3");
                            } else if ("1".equals(evaluateType)) {// 房源管家
                                if (isGood) {
                                    tagList.add("6");// 熟悉周边环境
                                } else {
                                    tagList.add("9");// 和照片不符
                                }
                            }
                        }
                        break;
                    case R.id.cb4:
                        if (cb.isChecked()) {
                            if ("3".equals(evaluateType)) {// 个人
                                tagList.add("9");// 和照片不符
                            } else if ("1".equals(evaluateType)) {// 房源管家
                                if (isGood) {
                                    tagList.add("1");// 楼道整洁
                                } else {
                                    tagList.add("1");// 楼道整洁
                                }
                            }
                        }
                        break;

                    case R.id.cb5:
                        if (cb.isChecked()) {
                            if ("3".equals(evaluateType)) {// 个人
                                tagList.add("10");// 中介房源
                            } else if ("1".equals(evaluateType)) {// 房源管家
                                if (isGood) {
                                    tagList.add("2");// 小区安静
                                } else {
                                    tagList.add("2");// 小区安静
                                }
                            }
                        }
                        break;

                    case R.id.cb6:
                        if (cb.isChecked()) {
                            if ("1".equals(evaluateType)) {// 房源管家
                                if (isGood) {
                                    tagList.add("3");// 交通方便
                                } else {
                                    tagList.add("3");// 交通方便
                                }
                            }
                        }
                        break;
                }
            }
        }
    };

    /**
     * 选择爽约理由
     */
    private void selectReason(int index) {
        btn_reason1.setBackgroundResource(R.drawable.checkbox_normal);
        btn_reason2.setBackgroundResource(R.drawable.checkbox_normal);
        btn_reason3.setBackgroundResource(R.drawable.checkbox_normal);
        if (index == 1) {
            btn_reason1.setBackgroundResource(R.drawable.icon_danxuan_selected);
        } else if (index == 2) {
            btn_reason2.setBackgroundResource(R.drawable.icon_danxuan_selected);
        } else if (index == 3) {
            btn_reason3.setBackgroundResource(R.drawable.icon_danxuan_selected);
        }
        sendAppraise();
    }

    /**
     * 显示服务评价
     */
    private void showServiceAppraise() {
        toggle.setVisibility(View.VISIBLE);
        view_toggle.setVisibility(View.VISIBLE);
        cb6.setVisibility(View.VISIBLE);

        cb1.setText("经纪人很准时");
        cb2.setText("服务很专业");
        cb3.setText("熟悉周边环境");
        cb4.setText("楼道整洁");
        cb5.setText("小区安静");
        cb6.setText("交通方便");
        evaluateType = "1";
        evaluateGoal = 5;
    }

    /**
     * 显示房源评价
     */
    private void showHouseAppraise() {
        toggle.setVisibility(View.GONE);
        view_toggle.setVisibility(View.GONE);
        cb6.setVisibility(View.GONE);

        cb1.setText("楼道整洁");
        cb2.setText("小区安静");
        cb3.setText("交通方便");
        cb4.setText("和照片不符");
        cb5.setText("中介房源");
        evaluateType = "3";
        evaluateGoal = 0;
    }

    /**
     * 评价
     */
    private void showAppraise() {

        if (beEvaluaterType == 1) {// 个人
            evaluateType = "3";
        } else if (beEvaluaterType == 2 || beEvaluaterType == 4) {// 房源管家或者中介
            evaluateType = "1";
            toggle.setVisibility(View.VISIBLE);
            view_toggle.setVisibility(View.VISIBLE);
        }

        ll_appraise.setVisibility(View.VISIBLE);
        ll_noLookHouse.setVisibility(View.GONE);
        // Orange marks the active tab's text and underline and grey the other tab; showNoLookHouse
        // swaps these colours.
        tv_houseAppraise.setTextColor(0xFFFF7733);
        tv_noLookHouse.setTextColor(0xFF444444);
        view_houseAppraise.setBackgroundColor(0xFFFF7733);
        view_noLookHouse.setBackgroundColor(0xFFD1D1D1);
        btn_reason1.setBackgroundResource(R.drawable.checkbox_normal);
        btn_reason2.setBackgroundResource(R.drawable.checkbox_normal);
        btn_reason3.setBackgroundResource(R.drawable.checkbox_normal);

        tagIds = "";
        ll_sendAppraise.setVisibility(View.VISIBLE);
        // Every return to this tab resets the stars to full, and evaluateGoal to full score, or to 0
        // for a house-only rating, whatever the previous rating was.
        for (int i = 0; i < 5; i++) {// 恢复评分初始是满分
            ivs[i].setImageResource(R.drawable.star_front);
        }
        evaluateGoal = beEvaluaterType == 1 ? 0 : 5;
    }

    /**
     * 没看房
     */
    private void showNoLookHouse() {
        evaluateType = "2";
        ll_appraise.setVisibility(View.GONE);
        ll_noLookHouse.setVisibility(View.VISIBLE);
        tv_houseAppraise.setTextColor(0xFF444444);
        tv_noLookHouse.setTextColor(0xFFFF7733);
        view_houseAppraise.setBackgroundColor(0xFFD1D1D1);
        view_noLookHouse.setBackgroundColor(0xFFFF7733);
        cb1.setChecked(false);
        cb2.setChecked(false);
        cb3.setChecked(false);
        cb4.setChecked(false);
        cb5.setChecked(false);
        cb6.setChecked(false);
        et_appraise_info.setText("");
        tagList.clear();
        ll_sendAppraise.setVisibility(View.GONE);

        evaluateGoal = 0;
        // Individuals never see the toggle, so only the service form needs to hide it here.
        if (beEvaluaterType == 2 || beEvaluaterType == 4) {// 房源管家或者中介
            toggle.setVisibility(View.GONE);
            view_toggle.setVisibility(View.GONE);
        }
    }

    /**
     * 直接发送评论
     */
    private void sendAppraise() {
        if ("3".equals(evaluateType) || "1".equals(evaluateType)) {
            if (tagList.size() < 1) {
                tagIds = "";
            } else {
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < tagList.size(); i++) {
                    sb.append(tagList.get(i));
                    sb.append(",");
                }
                tagIds = sb.toString().substring(0, sb.length() - 1);
            }
        } else if ("2".equals(evaluateType)) {

        }
        // The comment text is sent in every mode; in no-show mode it was cleared when that tab
        // opened.
        evaluateInfo = et_appraise_info.getText().toString();
        // mPresenter is read directly, so it must already exist through setPresenter or
        // getPresenter. refreshView acts only on results tagged "house_evaluate".
        mPresenter.houseAppraise(info, tagIds, evaluateGoal, evaluateInfo);

    }

}
