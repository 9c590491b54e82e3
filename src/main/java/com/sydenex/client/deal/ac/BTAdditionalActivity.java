/*
 * An Android screen that loads and edits extra contact details tied to a contract: work unit name
 * and phone, plus an emergency contact's name, phone and relation. On start it builds the relation
 * list, binds it to a wheel picker and asks the presenter for saved data by contract id and
 * operate mode. Results return through the IBaseView callbacks, which fill the form or close the
 * screen after a save. Four text watchers keep cached field values in sync and enable the submit
 * button only when all four text fields hold input. Submit checks the fields in a fixed order and
 * sends a map to the presenter.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.BlankNoteInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.utils.JsonParse;
import com.sydenex.client.deal.presenter.BTAdiditionalPresenter;
import com.sydenex.client.oldbiz.adapter.ArrayWheelAdapter1;
import com.sydenex.client.oldbiz.listener.OnWheelChangedListener;
import com.sydenex.client.oldbiz.widget.WheelView;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.UserUtil;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.Map;

/**
 * @功能 丁丁白条附加信息
 */
public class BTAdditionalActivity extends BaseActivity implements OnWheelChangedListener, View.OnClickListener{
    
    /**
     * Built lazily by setBaseView; getBaseView falls back to it, so both paths share one instance.
     */
    private IBaseView mIView;
    /**
     * Created lazily by setPresenter; initData calls it through this field directly, so it must
     * already be set by then.
     */
    private BTAdiditionalPresenter mPresenter;
    private TextView tv_relationship , submit;
    private View view_bg;
    private WheelView wheel_ship;
    /**
     * Relation labels whose index plus one equals the relation code sent to and read from the
     * server, e.g. index 4 maps to code 5.
     */
    protected String[] shipDatas;
    private EditText et_unit_name , et_unit_phone , et_emergency_name , et_emergerncy_phone ;
    private TextView tv_title_sure , tv_title_cancle;
    private RelativeLayout rl_hidden;
    private ImageView iv_tips;
    /**
     * Trimmed copies of the four text fields, refreshed by the text watchers; submit and
     * isAllEditTextValid read these, not the views.
     */
    private String unitPhone = "", unitName = "", emergencyName = "", emergencyPhone = "";
    private int payableAmount , cityMode;
    private String contractId;
    private BlankNoteInfo bni;
    /**
     * Wheel position last reported by onChanged; it survives a cancel, so reopening the wheel does
     * not reset the cached choice.
     */
    private int curNum = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarenter_activity_btadditional);
        initView();
        // initView must run first, since initData fills the wheel and setData writes into views
        // found there.
        initData();
    }
    @Override
    public IBaseView setBaseView() {
        if(mIView == null){
            mIView = new IBaseView() {
                
                @Override
                public void showLoadingDlg() {
                    showWaitDialog(BTAdditionalActivity.this);
                }
                
                @Override
                public void hideLoadingDlg() {
                    closeWaitDialog();
                }
                
                @Override
                public void showErrInfo(String msg, String tag) {
                    showToast(msg);
                }
                
                @Override
                public void hideErrInfo(String tag) {
                    
                }
                
                @Override
                public void refreshView(Object result, String tag) {
                    // The presenter delivers raw JSON text here; the cast fails if anything else
                    // arrives.
                    String resultStr = (String)result;
                    ResultObject ro;
                    // The tag tells which request answered, so one callback handles both the load
                    // and the save.
                    if(tag.equalsIgnoreCase("getBlanknoteInfo")){
                        ro = JsonParse.parseObject(resultStr, BlankNoteInfo.class);
                        if(ro.getCode() != Constant.RESULT_OK){
                            showToast(ro.getMessage());
                        }else {
                            // A null object with an OK code leaves the form empty rather than
                            // failing.
                            bni = (BlankNoteInfo)ro.getObject();
                            if(bni != null){
                                // Setting text on the edit fields fires their watchers, so the
                                // cached strings and the submit button state update as if the user
                                // had typed.
                                setData();
                            }
                            
                        }
                    }else if(tag.equalsIgnoreCase("addBlanknoteInfo")){
                        ro = JsonParse.parseNoClz(resultStr);
                        if(ro.getCode() != Constant.RESULT_OK){
                            showToast(ro.getMessage());
                        }else {
                            // The screen closes only on an OK code; any other code keeps it open
                            // and shows the server message.
                            finish();
                            showToast("信息保存成功");
                        }
                    }
                }
                
                @Override
                public void refreshView(ResultObject result, String tag) {
                    
                }
            };
        }
        return mIView;
    }
    
    @Override
    public IBaseView getBaseView() {
        return mIView == null ? setBaseView() : mIView;
    }
    
    @Override
    public BasePresenter setPresenter() {
        if(mPresenter == null){
            mPresenter =  new BTAdiditionalPresenter();
        }
        return mPresenter;
    }
    
    @Override
    public BasePresenter getPresenter() {
        return mPresenter == null ? setPresenter() : mPresenter;
    }
    
    @Override
    public HashMap<String, String> addExtParams() {
        // No extra parameters are added.
        return null;
    }

    private void initView() {
        initTransActionBar(R.id.trans_bar);
        mActionBar.setTitle("丁丁白条附加信息");
        
        tv_relationship = (TextView)findViewById(R.id.tv_relationship);
        submit = (TextView)findViewById(R.id.submit);
        view_bg = findViewById(R.id.view_bg);
        wheel_ship = (WheelView)findViewById(R.id.wheel_ship);
        
        et_unit_name = (EditText)findViewById(R.id.et_unit_name);
        et_unit_phone = (EditText)findViewById(R.id.et_unit_phone);
        
        et_emergency_name = (EditText)findViewById(R.id.et_emergency_name);
        et_emergerncy_phone = (EditText)findViewById(R.id.et_emergerncy_phone);
        tv_title_sure = (TextView)findViewById(R.id.tv_title_sure);
        
        tv_title_cancle = (TextView)findViewById(R.id.tv_title_cancle);
        
        rl_hidden = (RelativeLayout)findViewById(R.id.rl_hidden);

        tv_title_cancle = (TextView)findViewById(R.id.tv_title_cancle);
        
        iv_tips = (ImageView)findViewById(R.id.iv_tips);
        iv_tips.setOnClickListener(this);
        
        tv_title_cancle.setOnClickListener(this);
        tv_title_sure.setOnClickListener(this);
        
        tv_relationship.setOnClickListener(this);
        submit.setOnClickListener(this);
        
        wheel_ship.addChangingListener(this);
        
        // Watchers go on last, after every field has been found, since each watcher reads the
        // other cached values.
        setEditListener();
        
    }
    
    private void setEditListener(){
        et_unit_name.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher refreshes only its own cached field and then re-checks all four, so
                // the button reacts to any field going empty or filled.
                unitName = et_unit_name.getText().toString().trim();              
                if(isAllEditTextValid(unitPhone, unitName, emergencyName, emergencyPhone)){
                    setBtnTrue();
                }else {
                    setBtnFalse();
                }
            }
        });
        
        
        et_unit_phone.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                unitPhone = et_unit_phone.getText().toString().trim();
                if(isAllEditTextValid(unitPhone, unitName, emergencyName, emergencyPhone)){
                    setBtnTrue();
                }else {
                    setBtnFalse();
                }
            }
        });
        
        
        
        et_emergency_name.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                emergencyName = et_emergency_name.getText().toString().trim();
                if(isAllEditTextValid(unitPhone, unitName, emergencyName, emergencyPhone)){
                    setBtnTrue();
                }else {
                    setBtnFalse();
                }
            }
        });
        
        
        et_emergerncy_phone.addTextChangedListener(new TextWatcher() {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                emergencyPhone = et_emergerncy_phone.getText().toString().trim();
                if(isAllEditTextValid(unitPhone, unitName, emergencyName, emergencyPhone)){
                    setBtnTrue();
                }else {
                    setBtnFalse();
                }
            }
        });
    }
    
    private void initData() {
        // The mode is read before the request because it is sent with it and reused as
        // contractType on submit.
        cityMode = DdbaseManager.getOperateMode(getApplicationContext());
        
        // shipDatas must exist before setUpData builds the wheel adapter from it.
        initRelationship();
        setUpData();
        
        Intent intent = getIntent();
        contractId = intent.getStringExtra("contractId");
        // Defaults to 0 when the intent carries no amount.
        payableAmount = intent.getIntExtra("payableAmount", 0);
        
        // The contract id comes from the launching intent; if absent, null is passed on.
        mPresenter.getBlanknoteInfo(contractId , cityMode);
    }
    
    private void setData(){
        et_unit_name.setText(bni.getWorkUnit());
        et_unit_phone.setText(bni.getWorkUnitPhone());
        et_emergency_name.setText(bni.getEmergencyContactName());
        et_emergerncy_phone.setText(bni.getEmergencyContactPhone());
        
        // Codes 1 to 5 match shipDatas order; 0 or any other value leaves the label as laid out,
        // and only a non-zero code changes its colour.
        int relationship = bni.getEmergencyContactRelation();
        if(relationship != 0){
           tv_relationship.setTextColor(Color.parseColor("#444444"));
        }
        
        if(relationship == 1){
            tv_relationship.setText("配偶");
        }else if(relationship == 2){
            tv_relationship.setText("父母");
        }else if(relationship == 3){
            tv_relationship.setText("子女");
        }else if(relationship == 4){
            tv_relationship.setText("兄弟姐妹");
        }else if(relationship == 5){
            tv_relationship.setText("朋友");
        }
    }
    
    @Override
    public void onClick(View v) {
        // Opening the wheel also hides the keyboard so the picker is not covered; confirm copies
        // the wheel choice to the label before hiding, while cancel only hides.
        switch (v.getId()) {
            case R.id.tv_relationship:
                showShipWheel();
                closeSoftInput();
                break;
            case R.id.iv_tips:
                Statistics.onEvent(this,"DdCharge");
                showMatalDailog();
                break;
            case R.id.submit:
                Statistics.onEvent(this,"Wdone");
                submit();
                break;
            case R.id.tv_title_cancle:
                hiddenShipWheel();
                break;
            case R.id.tv_title_sure:
                showSelectedResult();
                hiddenShipWheel();
                break;    
            default:
                break;
        }
    }
    
    private void submit(){     
        // Checks run in order and only the first failure is shown; for example a one-character
        // unit name stops here even if both phones are also bad.
        if(unitName.length() <= 1){
            showToast("工作单位的字数需大于一个");
        }else if(!Utils.isPlaneNumber(unitPhone) && !Utils.isTelPhoneNum(unitPhone)){
            showToast("工作单位电话有误");
        }else if(!UserUtil.checkNameChese(emergencyName)){
            showToast("紧急联系人只能是汉字");
        }else if(emergencyName.length() <= 1){
            showToast("紧急联系人的字数需大于一个");
        }else if(!Utils.isPlaneNumber(emergencyPhone) && !Utils.isTelPhoneNum(emergencyPhone)){
            showToast("紧急联系人电话有误");
        }else if(unitPhone.equals(emergencyPhone) || emergencyPhone == unitPhone){
            showToast("工作电话与紧急联系人电话不可相同");          
        }else {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("contractId", contractId);
            map.put("workUnit", unitName);
            map.put("workUnitPhone", unitPhone);
            // The relation code is derived from the label text, not from curNum, so a value loaded
            // by setData is sent back unchanged.
            map.put("emergencyContactRelation", switchRelationship(tv_relationship.getText().toString()));
            map.put("emergencyContactName", emergencyName);
            map.put("emergencyContactPhone", emergencyPhone);
            // These two entries do not come from the form: one is a fixed 1 and the other is the
            // operate mode read in initData.
            map.put("isForegiftTrusteeship", 1);
            map.put("contractType", cityMode);
            mPresenter.addBlanknoteInfo(map);
        }
    }
    
    /**
     * Enables submit and swaps its background; setBtnFalse does the reverse, and the two are
     * called only by the text watchers.
     */
    private void setBtnTrue(){
        submit.setBackgroundResource(R.drawable.aarenter_eachinfo_oval);
        submit.setEnabled(true);
    }

    private void setBtnFalse(){
        submit.setBackgroundResource(R.drawable.aarenter_eachinfo_oval_gray);
        submit.setEnabled(false);
    }

    private int switchRelationship(String text){
        // Starts at 1, so any text not in the list, such as the label before a choice is made, is
        // sent as code 1; for example "朋友" returns 5.
        int ship = 1;
        if(text.equals("配偶")){
            ship = 1;
        }else if(text.equals("父母")){
            ship = 2;
        }else if(text.equals("子女")){
            ship = 3;
        }else if(text.equals("兄弟姐妹")){
            ship = 4;
        }else if(text.equals("朋友")){
            ship = 5;
        }
        return ship;
    }
    
    /**
     * True only when none of the four values is treated as null by StringUtils.isNull; the
     * parameters shadow the fields of the same names.
     */
    private boolean isAllEditTextValid(String unitPhone, String unitName, String emergencyName, String emergencyPhone) {
        if(!StringUtils.isNull(unitPhone) && !StringUtils.isNull(unitName) && !StringUtils.isNull(emergencyName)
                && !StringUtils.isNull(emergencyPhone)){
            return true;
        }else {
            return false;
        }
    }
    
    /**
     * The picker panel and its backdrop view are shown and hidden together.
     */
    private void showShipWheel(){
        rl_hidden.setVisibility(View.VISIBLE);
        view_bg.setVisibility(View.VISIBLE);
    }
    
    private void hiddenShipWheel(){
        rl_hidden.setVisibility(View.GONE);
        view_bg.setVisibility(View.GONE);
    }
    
    private void setUpData(){
        wheel_ship.setViewAdapter(new ArrayWheelAdapter1<String>(this, shipDatas));
        // Five rows of the wheel are visible at once.
        wheel_ship.setVisibleItems(5);
        // Starts on curNum, which is 0 at this point, the first label.
        wheel_ship.setCurrentItem(curNum);
    }
    
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if(wheel == wheel_ship){
            // Reads the wheel's current item rather than newValue; events from any other wheel are
            // ignored.
            curNum = wheel_ship.getCurrentItem();
        }
    }
    
    private void showSelectedResult(){
        // curNum stays within 0 to 4 as long as the wheel only offers the five shipDatas entries.
        tv_relationship.setText(shipDatas[curNum]);
        tv_relationship.setTextColor(Color.parseColor("#444444"));
    }
    
    private void initRelationship(){
        shipDatas = new String[5];
        shipDatas[0] = "配偶";
        shipDatas[1] = "父母";
        shipDatas[2] = "子女";
        shipDatas[3] = "兄弟姐妹";
        shipDatas[4] = "朋友";
    }
    
    private void closeSoftInput(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        // Without a focused view there is no window token to use, so nothing is hidden.
        if(focus != null){
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
    
    private void showMatalDailog(){
        // The dialog only informs the user; both callbacks are empty, so dismissing it has no
        // further effect.
        MaterialDialogUtils.showCustomDaiDlg(this, -1, 
                "选择丁丁白条，\n" +
                        "押金会由丁丁妥善保管，\n" +
                        "并在合同期结束后第一时间退还给您,\n" +
                        "您与房东如有违约纠纷，\n" +
                        "丁丁都会介入裁决，\n" +
                        "并按照裁决结果处理押金\n", "",
                "我知道了", "", new MaterialDialogUtils.ClickCallBack() {
                    @Override
                    public void onOk() {
                    }

                    @Override
                    public void onCancel() {
                    }
                }, 2);
    }
}
