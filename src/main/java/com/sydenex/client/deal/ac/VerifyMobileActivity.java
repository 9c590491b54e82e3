/*
 * Runs the phone check in the contract-signing flow: the user types the four hidden middle digits
 * of an owner's mobile number, and the three leading and four trailing digits come from the
 * server. onCreate builds the views, adds the progress fragment and then calls initData, which
 * asks the presenter for the masked number; that reply comes back tagged "GET_FD_PHONE" and fills
 * the two fixed labels. Filling the fourth box, or tapping the button, joins labels and boxes into
 * one number and sends it with payDetail. The "NEW_CONTRACT" reply then either recolours the boxes
 * or opens SignEachInfoActivity. initData and the watchers use mPresenter directly, so
 * setPresenter must have run before them.
 */
package com.sydenex.client.deal.ac;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydenex.client.R;
import com.sydenex.client.common.bean.LandlordPhone;
import com.sydenex.client.common.bean.PayOrSign;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.utils.JsonParse;
import com.sydenex.client.common.utils.WidgetUtils;
import com.sydenex.client.deal.fragment.SignContractFlowFragment;
import com.sydenex.client.deal.presenter.VerifyMobilePresenter;
import com.sydenex.client.oldbiz.widget.HeightChangedLayout;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class VerifyMobileActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener,HeightChangedLayout.LayoutSizeChangedListener{
	/**
	 * Separator views between the digit boxes; they take the same background as the boxes in every
	 * colour change.
	 */
	private View v_num1,v_num2,v_num3;
	private Button bt_sure;
	private EditText et_phone1,et_phone2,et_phone3,et_phone4;
	private TextView tv_phone1,tv_phone2;
	/**
	 * phone holds the masked number from the server; phone1 and phone2 are the parts shown in
	 * tv_phone1 and tv_phone2, which the submitted number is later read back from.
	 */
	private String phone,phone1,phone2,productId;
	private VerifyMobilePresenter mPresenter;
	private IBaseView mIView;
	private MaterialDialog materialDialog;
	private RelativeLayout rl_phoneclick;
	private String tel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aarenter_activity_verify_mobile);
		initActionBar();
		initView();
		addSignProgressFragment();
		initData();
	}
	private void addSignProgressFragment() {
		SignContractFlowFragment signContractFlowFragment = SignContractFlowFragment.newInstance(1,1,R.string.sign_progress_one_content1);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fl_sign_progress_area, signContractFlowFragment);
		ft.commit();
	}
	@Override
	public IBaseView setBaseView() {
		// Built once and cached, so later calls and getBaseView all hand back the same callback
		// object that the presenter reports into.
		if (null == mIView) {
			mIView = new IBaseView() {

				@Override
				public void showLoadingDlg() {
					showWaitDialog(VerifyMobileActivity.this);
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
				public void refreshView(Object result_Str, String tag) {
					// The presenter's raw reply is taken as a JSON string and parsed into the bean
					// that matches the request tag; any other tag is ignored.
					String body = (String) result_Str;
					if (tag.equals("NEW_CONTRACT")) {
						ResultObject ro = JsonParse.parseObject(body, PayOrSign.class);
						setNewContractData(ro);
					} else if (tag.equals("GET_FD_PHONE")) {
						ResultObject ro = JsonParse.parseObject(body, LandlordPhone.class);
						setLandlordPhoneData(ro);
					}
				}

				@Override
				public void refreshView(ResultObject ro_Str, String tag) {
				}

			};
		}
		return mIView;
	}
	@Override
	public IBaseView getBaseView() {
		// Falls back to setBaseView, so this never returns null.
		if (null == mIView) {
			mIView = this.setBaseView();
		}
		return mIView;
	}

	@Override
	public BasePresenter setPresenter() {
		if (mPresenter == null) {
			mPresenter = new VerifyMobilePresenter();
		}
		return mPresenter;
	}

	@Override
	public BasePresenter getPresenter() {
		// The cast holds because setPresenter only ever creates a VerifyMobilePresenter.
		if (mPresenter == null) {
			mPresenter = (VerifyMobilePresenter) setPresenter();
		}
		return mPresenter;
	}

	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}



    private void initData() {
        productId = getIntent().getStringExtra("productId");
		HeightChangedLayout myRelativlayout = (HeightChangedLayout) findViewById(R.id.my_rl);
		myRelativlayout.setLayoutSizeChangedListener(this);
        // Starts the first request; its reply arrives in setLandlordPhoneData through refreshView.
        mPresenter.getConfusedPhoneNumber(productId);
    }

	private void setNewContractData(ResultObject ro) {
		// A non-OK result shows the server message and paints the boxes and separators with the
		// error colour and shape. The entered digits stay in place, so the user can correct them.
		if (ro.getCode() != Constant.RESULT_OK) {
			showToast(ro.getMessage());
			setColor(-35021,R.drawable.sign_phone_shape4);
		} else {
			PayOrSign pors = (PayOrSign) ro.getObject();
			if (pors != null) {
				String contractId = pors.getContractId();
				// On success, only a non-null PayOrSign moves on. Its contractId is passed to the
				// next signing step; this screen stays in the back stack.
				Intent intent = new Intent(this,SignEachInfoActivity.class);
				intent.putExtra("contractId",contractId);
				startActivity(intent);
			}

		}

	}
	//隐私号返回
	private void setLandlordPhoneData(ResultObject ro) {
 		if (ro.getCode() != Constant.RESULT_OK) {
			showToast(ro.getMessage());
		} else {
 			LandlordPhone phoneModel = (LandlordPhone) ro.getObject();
 			if(phoneModel != null) {
				String ph  = phoneModel.getPhone();
				// If the reply has no phone, a fixed fallback string is used instead, so the
				// labels are still filled.
				if(StringUtils.isNull(ph)){
					ph = "182,7809";
				}
				phone = ph;
				// The prefix is characters 0 to 2 and the suffix characters 4 to 7; the character
				// at index 3 is skipped. For example, "138,5678" shows "138" and "5678". A value
				// shorter than 8 characters throws StringIndexOutOfBoundsException.
				phone1 = phone.substring(0, 3);
				phone2 = phone.substring(4, 8);
				tv_phone1.setText(phone1);
				tv_phone2.setText(phone2);
			}
		}
	}

	//初始化view
	private void initView() {
		mActionBar.setTitle("验证手机号");
		et_phone1 = (EditText) findViewById(R.id.et_phone1);
		// Select-all on focus lets a new keystroke replace the digit already in a box instead of
		// adding to it.
		et_phone1.setSelectAllOnFocus(true);		
		et_phone2 = (EditText) findViewById(R.id.et_phone2);
		et_phone2.setSelectAllOnFocus(true);		
		et_phone3 = (EditText) findViewById(R.id.et_phone3);
		et_phone3.setSelectAllOnFocus(true);		
		et_phone4 = (EditText) findViewById(R.id.et_phone4);
		et_phone4.setSelectAllOnFocus(true);		
		tv_phone1 = (TextView) findViewById(R.id.tv_phone1);
		tv_phone2 = (TextView) findViewById(R.id.tv_phone2);
		et_phone1.setOnTouchListener(this);
		et_phone2.setOnTouchListener(this);
		et_phone3.setOnTouchListener(this);
		et_phone4.setOnTouchListener(this);
		rl_phoneclick = (RelativeLayout) findViewById(R.id.rl_phoneclick);
		rl_phoneclick.setOnClickListener(this);
		v_num1 = findViewById(R.id.v_num1);
		v_num2 = findViewById(R.id.v_num2);
		v_num3 = findViewById(R.id.v_num3);
		bt_sure = (Button) findViewById(R.id.bt_sure);
		// The button starts out disabled and is only enabled by the fourth box's watcher once that
		// box has text.
		bt_sure.setClickable(false);
		bt_sure.setOnClickListener(this);
		setEditListener();
	}

	//设置监听
	private void setEditListener() {
		et_phone1.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing into a box moves focus forward; clearing boxes 2 to 4 moves focus back
				// one box. This gives one-digit-per-box entry with backspace walking left.
				if(s.length()>0){
					setFocus(et_phone2);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		et_phone2.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()>0){
					setFocus(et_phone3);
				}else{
					setFocus(et_phone1);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		et_phone3.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()>0){
					setFocus(et_phone4);
				}else{
					setFocus(et_phone2);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		et_phone4.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length()>0){
					// Filling the last box enables the button, sets the neutral colour and submits
					// at once, without waiting for a tap. If each box holds one digit, "138" +
					// "1","2","3","4" + "5678" is sent as "13812345678".
					bt_sure.setBackgroundResource(R.drawable.bt_shape_sign1);
					bt_sure.setClickable(true);
					setColor(-7812011,R.drawable.sign_phone_shape3);
					String str1 = tv_phone1.getText().toString().trim();
					String str2 = et_phone1.getText().toString().trim();
					String str3 = et_phone2.getText().toString().trim();
					String str4 = et_phone3.getText().toString().trim();
					String str5 = et_phone4.getText().toString().trim();
					String str6 = tv_phone2.getText().toString().trim();
					String ownerMobilestr = str1+str2+str3+str4+str5+str6;
					mPresenter.payDetail(productId,ownerMobilestr);
				}else{
					// Emptying the last box moves focus back, disables the button again and sets
					// the idle colour.
					setFocus(et_phone3);
					bt_sure.setBackgroundResource(R.drawable.bt_shape_sign);
					bt_sure.setClickable(false);
					setColor(-5592406,R.drawable.sign_phone_shape1);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_sure:
			// Clears any error styling before re-sending the same number that the fourth box's
			// watcher builds.
			et_phone1.setBackgroundResource(R.drawable.sign_phone_shape3);
			et_phone2.setBackgroundResource(R.drawable.sign_phone_shape3);
			et_phone3.setBackgroundResource(R.drawable.sign_phone_shape3);
			et_phone4.setBackgroundResource(R.drawable.sign_phone_shape3);
			v_num1.setBackgroundResource(R.drawable.sign_phone_shape3);
			v_num2.setBackgroundResource(R.drawable.sign_phone_shape3);
			v_num3.setBackgroundResource(R.drawable.sign_phone_shape3);
			String str1 = tv_phone1.getText().toString().trim();
			String str2 = et_phone1.getText().toString().trim();
			String str3 = et_phone2.getText().toString().trim();
			String str4 = et_phone3.getText().toString().trim();
			String str5 = et_phone4.getText().toString().trim();
			String str6 = tv_phone2.getText().toString().trim();
			String ownerMobilestr = str1+str2+str3+str4+str5+str6;
			mPresenter.payDetail(productId,ownerMobilestr);
			// Passes the button and 2000 ms to WidgetUtils.freezeBtnSomeTime to block repeated
			// submits, then records the "TestTel" statistics event.
			WidgetUtils.getInstance().freezeBtnSomeTime(bt_sure, 2000L);
			Statistics.onEvent(VerifyMobileActivity.this, "TestTel");

			break;

		default:
			break;
		}
		
	}
	
	private void setFocus(View v){
		v.setFocusable(true);
		v.setFocusableInTouchMode(true);
		v.requestFocus();
	}
	
	/**
	 * color is used as a text colour for the four boxes; i is a drawable id applied to the boxes
	 * and the three separators.
	 */
	private void setColor(int color,int i){
		et_phone1.setTextColor(color);
		et_phone2.setTextColor(color);
		et_phone3.setTextColor(color);
		et_phone4.setTextColor(color);
		et_phone1.setBackgroundResource(i);
		et_phone2.setBackgroundResource(i);
		et_phone3.setBackgroundResource(i);
		et_phone4.setBackgroundResource(i);
		v_num1.setBackgroundResource(i);
		v_num2.setBackgroundResource(i);
		v_num3.setBackgroundResource(i);
	}
	@Override
	public boolean onTouch(View hasFocus, MotionEvent v) {
		String phone1 = et_phone1.getText().toString();
		String phone2 = et_phone2.getText().toString();
		String phone3 = et_phone3.getText().toString();
		String phone4 = et_phone4.getText().toString();
		// While all four boxes are empty, only the first can take focus, so a tap on any box
		// starts entry at the first one and raises the keyboard. Once any digit exists, every box
		// can take focus again.
		if (phone1.isEmpty()&&phone2.isEmpty()&&phone3.isEmpty()&&phone4.isEmpty()) {
			et_phone2.setFocusable(false);
			et_phone3.setFocusable(false);
			et_phone4.setFocusable(false);
			et_phone1.setFocusable(true);
			setFocus1(et_phone1);
					} else {
			et_phone2.setFocusable(true);
			et_phone3.setFocusable(true);
			et_phone4.setFocusable(true);
			et_phone1.setFocusable(true);
		}
		// Returning false lets the touch continue to the EditText, so normal cursor and focus
		// handling still happen.
		return false;
	}
	private void setFocus1(View view) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		// Unlike setFocus, this also asks the input method to show the soft keyboard for the view.
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(view.getContext().INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 0);
	}

	private final int MSG_EXPANSIOIN = 3;
	private final int MSG_COLLAPSE = 4;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case MSG_EXPANSIOIN:

				break;
			case MSG_COLLAPSE:
		
				break;
			}
		}

	};

	@Override
	public void onLayoutSizeChanged(int w, int h, int oldw, int oldh) {
		Log.i("aaa", "\nh: " + h + "\noldh: " + oldh + "\n差："+ (h - oldh));
		// A height increase of more than 400 pixels between layouts sends MSG_COLLAPSE; any
		// smaller change, including a shrink, sends MSG_EXPANSIOIN.
		if (h - oldh > 400) {
			handler.sendEmptyMessage(MSG_COLLAPSE);
		} else {
			handler.sendEmptyMessage(MSG_EXPANSIOIN);
			
		}
		
	}
	
}
