/*
 * Lets the signed-in user edit their name, age, gender, industry and recommend code. initData
 * loads the industry names and asks the presenter for the account. The presenter replies through
 * refreshView, which fills the fields and then calls showBaseInfo. An industry picker panel
 * (rl_hidden with a wheel) is opened and closed by onClick and onFocusChange, and the wheel writes
 * its position into industry_index. save reads the inputs and sends them through the presenter,
 * and the "set_account_info" reply stores the name and gender locally and closes the screen.
 */
package com.sydenex.client.biz.common.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.presenter.UserEditPresenter;
import com.sydenex.client.common.bean.AccountInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.adapter.ArrayWheelAdapter1;
import com.sydenex.client.oldbiz.listener.OnWheelChangedListener;
import com.sydenex.client.oldbiz.widget.WheelView;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.NetUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class UserEditActivity extends BaseActivity implements OnWheelChangedListener,View.OnClickListener,View.OnFocusChangeListener{

    /**
     * Industry names from R.array.industry_array. A stored industry code n maps to position n-1 in
     * this array.
     */
    private String[] industryArrayString=null;
	/**
	 * industry_int is the 1-based code sent to the server, where 0 means none was chosen.
	 * industry_index is the 0-based wheel position and is -1 when the code is 0.
	 */
	private int industry_int,industry_index;
	private String industry;
	/**
	 * 1 shows the male drawable and 2 the female one; it is sent as the gender on save.
	 */
	private int sexualType=1;
	private int int_age;
	private String name;
	private String age;
	private String recommendCode;
	
	private RelativeLayout rl_hidden;
	private RelativeLayout rl_user_industry;
	private TextView tv_title_cancle;
	private TextView tv_title_sure;
	private TextView tv_user_industry; 
	private TextView tv_recommendCode; 
	private ImageView iv_sexual; //性别 
	private WheelView wv_industry;
	private EditText et_name;
	private EditText et_age;
	private EditText et_recommendCode;
	
	private UserEditPresenter mPresenter;
	private IBaseView mIView;
	protected  DDLoginSDK mDDLoginSDK;
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.tv_title_cancle:
				rl_hidden.setVisibility(View.GONE);
	        	break;
	        	
	        case R.id.tv_title_sure:
	        	// A code of 0 loaded from the server leaves the index at -1. Confirming without
	        	// moving the wheel then picks the first entry, so code 1 is stored.
	        	if(industry_index<0){
	        		industry_index=0;
	        	}
	        	industry = industryArrayString[industry_index];
	        	// Converts the wheel position back to the 1-based code. For example, position 2
	        	// gives code 3.
	        	industry_int = industry_index+1;
	        	tv_user_industry.setText(industry);
	        	rl_hidden.setVisibility(View.GONE);
	        	break;
	        	
	        case R.id.iv_sexual:
	        	// Flips between 1 and 2; any other loaded value becomes 2 (female).
	        	if(sexualType==1){
	        		sexualType=2;
	        		iv_sexual.setBackgroundResource(R.drawable.bg_female);
	        	}else if(sexualType==2){
	        		sexualType=1;
	        		iv_sexual.setBackgroundResource(R.drawable.bg_male);
	        	}else{
	        		sexualType=2;
	        		iv_sexual.setBackgroundResource(R.drawable.bg_female);
	        	}
	        	break;
	        	
	        case R.id.rl_user_industry:
	        	closeSoftInput();
	        	// industry is only set by the confirm button, not by the loaded account, so before
	        	// the first confirm the wheel always opens at the first entry.
	        	if(TextUtils.isEmpty(industry)){
        			wv_industry.setCurrentItem(0);
        		}else{
        			wv_industry.setCurrentItem(industry_index);
        		}
	        	rl_hidden.setVisibility(View.VISIBLE);
	        	break;
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Tracks the wheel live, so cancel leaves industry_index at the scrolled position even
		// though the label and code stay unchanged.
		if(wheel==wv_industry){
			industry_index=wv_industry.getCurrentItem();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.user_edit);
		initTransActionBar(R.id.trans_bar);
		mActionBar.setTitle("编辑资料");
		mActionBar.setRightText("保存");
		mActionBar.setRightListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				save();
			}
		});
		
		mActionBar.setLeftListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    closeSoftInput();
			    finish();
			}
		});
		// initData runs before initView, so the request for the account is sent before the views
		// are looked up.
		initData();
		initView();
		
	}
	
	@Override
	public IBaseView setBaseView() {
		// Builds the view callback once and reuses it; getBaseView goes through here when it is
		// still null.
		if (mIView == null) {
			mIView = new IBaseView() {

				@Override
				public void showLoadingDlg() {
					showWaitProgress(UserEditActivity.this);
					LogUtils.i("milk", "showWaitProgress");
				}

				@Override
				public void hideLoadingDlg() {
					closeWaitProgress();
					LogUtils.i("milk", "closeWaitProgress");
				}

				@Override
				public void showErrInfo(String errInfo,String tag) {

				}

				@Override
				public void hideErrInfo(String tag) {

				}

				@Override
				public void refreshView(Object obj,String tag) {

				}

				@Override
				public void refreshView(ResultObject result, String tag) {
					// The success toast and the failure toast both come from the server message.
					// Only a RESULT_OK code updates local storage and the login SDK, then closes
					// the screen.
					if("set_account_info".equals(tag)){
						if (result.getCode()==Constant.RESULT_OK){
							SharedPreferenceManager.getInstance(getApplicationContext()).setUserName(name);
							mDDLoginSDK.setGender(sexualType);
							mDDLoginSDK.setName(name);
							// A blank recommend code leaves the stored one untouched.
							if(!TextUtils.isEmpty(recommendCode)){
								SharedPreferenceManager.getInstance(UserEditActivity.this).setRecommendCode(recommendCode);
							}
							LogUtils.i("LB", name);
							finish();
						}
						showToast(result.getMessage());
					}else if("get_account_info".equals(tag)){
						if (result.getSuccess()){
							AccountInfo user = (AccountInfo) result.getObject();
							sexualType = user.getGender();
							name = user.getName();
							int_age = user.getAge();
							recommendCode = user.getRecommendCode();
							industry_int = user.getIndustry();
							// A code of 0 gives index -1; showBaseInfo then leaves the industry
							// label empty.
							industry_index = industry_int-1;
							showBaseInfo();
						}else{
							showToast(result.getMessage());
						}
					}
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
		if (mPresenter == null) {
			mPresenter = new UserEditPresenter();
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

	/**
	 * The account is requested only when a network connection exists; otherwise a toast is shown
	 * and the fields stay empty.
	 */
	private void initData() {
		mDDLoginSDK=DDLoginSDK.initDDSDK(this);
		industryArrayString = getResources().getStringArray(R.array.industry_array);
		//请求用户资料
		if (!NetUtils.isNetworkConnected(this)) {
			showToast("网络未连接");
		} else {
			mPresenter.getUserInfo();
		}
	}
	private void initView() {
		rl_hidden = (RelativeLayout) findViewById(R.id.rl_hidden);
		rl_user_industry = (RelativeLayout) findViewById(R.id.rl_user_industry);
		tv_title_cancle = (TextView) findViewById(R.id.tv_title_cancle);
		tv_title_sure = (TextView) findViewById(R.id.tv_title_sure);
		tv_user_industry = (TextView) findViewById(R.id.tv_user_industry);
		tv_recommendCode = (TextView) findViewById(R.id.tv_recommendCode);
		iv_sexual = (ImageView) findViewById(R.id.iv_sexual);
		wv_industry = (WheelView) findViewById(R.id.look_industry);
		et_name = (EditText) findViewById(R.id.et_name);
		et_age = (EditText) findViewById(R.id.et_age);
		et_recommendCode = (EditText) findViewById(R.id.et_recommendCode);
		
		rl_user_industry.setOnClickListener(this);
		tv_title_cancle.setOnClickListener(this);
		tv_title_sure.setOnClickListener(this);
		iv_sexual.setOnClickListener(this);

		wv_industry.addChangingListener(this);
		// The wheel lists the same array that onClick indexes into, so wheel positions and array
		// indexes line up.
		wv_industry.setViewAdapter(new ArrayWheelAdapter1<String>(this, industryArrayString));
		wv_industry.setVisibleItems(5);
		et_name.setOnFocusChangeListener(this);
		et_age.setOnFocusChangeListener(this);
	}
	
	private void showBaseInfo(){
		if (sexualType==1){
			iv_sexual.setBackgroundResource(R.drawable.bg_male);
		}else if (sexualType==2){
			iv_sexual.setBackgroundResource(R.drawable.bg_female);
		}
		et_name.setText(name);
		// Puts the cursor after the loaded name.
		et_name.setSelection(name.length());
		// An age of 0 is shown as "0".
		et_age.setText(int_age+"");
		if(industry_int>0){
			tv_user_industry.setText(industryArrayString[industry_index]);
		}
		// An existing recommend code is shown read-only; without one, the editable field is
		// offered instead.
		if (StringUtils.isEmptyString(recommendCode)){
			tv_recommendCode.setVisibility(View.GONE);
			et_recommendCode.setVisibility(View.VISIBLE);
		}else {
			tv_recommendCode.setVisibility(View.VISIBLE);
			tv_recommendCode.setText(recommendCode);
			et_recommendCode.setVisibility(View.GONE);
		}
	}
	
	private void save(){
		if (!NetUtils.isNetworkConnected(this)) {
			showToast("网络未连接");
		} else {
			name = et_name.getText().toString().trim();
			age = et_age.getText().toString().trim();
			// Reads the code from whichever view showBaseInfo made visible, so an existing code is
			// sent back unchanged.
			if (et_recommendCode.getVisibility()==View.VISIBLE){
				recommendCode = et_recommendCode.getText().toString().trim();
			}else {
				recommendCode = tv_recommendCode.getText().toString().trim();
			}

			mPresenter.setAccountId(mDDLoginSDK.getUserID());
			mPresenter.setPhone(mDDLoginSDK.getPhone());
			// Age goes out as the trimmed text from the field. The industry code and gender come
			// from fields, not views.
			mPresenter.setUserInfo(name,age,recommendCode,industry_int,sexualType);
		}
	}
	
	/**
	 * Hides the keyboard through whichever view holds focus; with no focused view it does nothing.
	 */
	private void closeSoftInput(){
		 InputMethodManager imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		 View focus = getCurrentFocus();
		 if (focus != null) {
			 imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		 }
	}


	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focusing the name or age field closes the industry picker, so the keyboard and the panel
		// are not shown together.
		if (hasFocus) {
			switch (v.getId()){
			case R.id.et_name:
				rl_hidden.setVisibility(View.GONE);
				break;
			case R.id.et_age:
				rl_hidden.setVisibility(View.GONE);
				break;
			}
		} 
	}
}
