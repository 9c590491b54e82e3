/*
 * Shows the outcome of a payment from the extras it was started with: the amount, a result tip and
 * one of two button sets chosen by isPaidDownPayment. When that extra is 0, it shows the delivery
 * button and a back link; otherwise it shows the home and view-contract buttons. The hardware Back
 * key is swallowed, so the user leaves only through these controls. Home routes by the operate
 * mode from DdbaseManager, and it reports statistics events for the home and contract buttons.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.commons.TKDataEs;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 支付成功页面
 *
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
	private Button bt_to_home,bt_to_contract,bt_delivery ;
	private TextView tv_money,tv_signtip,tv_back;
	private String contractId;
	private int mPayChannel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aarenter_activity_paysuccess);
		
		// TKDataEs.sussPay is called on each creation, before the views are set up.
		TKDataEs.sussPay();
		initView();
		initData();
	}
	

	private void initView() {
		bt_to_home = (Button)findViewById(R.id.bt_to_home);
		bt_to_contract = (Button)findViewById(R.id.bt_to_contract);
		bt_delivery = (Button)findViewById(R.id.bt_delivery);
		tv_money = (TextView)findViewById(R.id.tv_money);
		tv_signtip = (TextView)findViewById(R.id.tv_signtip);
		tv_back = (TextView)findViewById(R.id.tv_back);
		
		bt_to_home.setOnClickListener(this);
		bt_to_contract.setOnClickListener(this);
		bt_delivery.setOnClickListener(this);
		tv_back.setOnClickListener(this);
	}

	
	private void initData() {
		Intent intent = getIntent();
		contractId = intent.getStringExtra("contractId");
		String money = intent.getStringExtra("money");
		String payResultTip = intent.getStringExtra("payResultTip");
		// A missing extra defaults to 5, which takes the non-zero branch and shows the home and
		// contract buttons.
		int isPaidDownPayment = intent.getIntExtra("isPaidDownPayment",5);
		// An amount of "0" leaves tv_money with whatever text the layout gives it.
		if(!money.equals("0")){
			tv_money.setText("您已成功支付"+money+"元");
		}
		tv_signtip.setText(payResultTip);
		
		
		if(isPaidDownPayment == 0){
			bt_to_home.setVisibility(View.GONE);
			bt_to_contract.setVisibility(View.GONE);
			bt_delivery.setVisibility(View.VISIBLE);
			tv_back.setVisibility(View.VISIBLE);
		}else{
			bt_to_home.setVisibility(View.VISIBLE);
			bt_to_contract.setVisibility(View.VISIBLE);
			bt_delivery.setVisibility(View.GONE);
			tv_back.setVisibility(View.GONE);
		}

		
	}

	private void toHome(){
		// Mode 1 goes to the order main screen and mode 2 to the renter main screen; any other
		// mode does nothing, so the user stays on this page.
		int mode = DdbaseManager.getOperateMode(this);
		switch (mode) {
		case 1:
			ActivityUtils.toOrderMain(PaySuccessActivity.this);
			break;
		case 2:
			ActivityUtils.toRenterMain(PaySuccessActivity.this);
			break;
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			toHome();
			break;
		case R.id.bt_delivery:
			Intent deliveryIntent = new Intent(this,DeliveryActivity.class);
			deliveryIntent.putExtra("contractId", contractId);
			// "from" tells DeliveryActivity that it was opened from this page.
			deliveryIntent.putExtra("from", "paySuccess");
			startActivity(deliveryIntent);
			break;
			
		case R.id.bt_to_home:
			Statistics.onEvent(this, "BackHome");
			toHome();
			break;
			
		case R.id.bt_to_contract:
			Statistics.onEvent(this, "ViewCon");
			Intent contractIntent = new Intent(this,ContractDetailActivity.class);
			contractIntent.putExtra("contractId", contractId);
			// The contract detail is always opened with userType 2, whatever the payer's type is.
			contractIntent.putExtra("userType", 2);
			startActivity(contractIntent);
			break;
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so the page can only be left through its buttons or the
		// back link.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			return true;
		}
		return super.onKeyDown(keyCode, event);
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

	
}
