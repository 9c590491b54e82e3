/*
 * Shows the result screen after a house is submitted and routes the user onward. onCreate reads
 * the state and productId extras and the operating mode. The mode sets the button text and whether
 * the summary is shown, and state 2 selects the success text while any other state selects the
 * delay text. The button, the title's return control and the back key all call toMain, which
 * navigates according to the mode.
 */
package com.sydenex.client.biz.landlord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.lorletec.ddbase.DdbaseManager;

/**
 * 功能描述： 发布房源-提交成功
 */
public class ReleaseSucceesActivity extends AFinalActivity implements View.OnClickListener, TitleWidget.onReturnListener {
	private TitleWidget title;
	private TextView tv_release_content, tv_summary;
	private Button btn_toMain;
	private int state;//发布结果状态
	private int mode;//若为客服身份，为返回首页；若是房东身份，是查看房子
	private String productId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_succeed);
		initView();
		// state defaults to 1 when the extra is missing, which shows the delay text.
		state = getIntent().getIntExtra("state", 1);
		productId = getIntent().getStringExtra("productId");
		mode = DdbaseManager.getOperateMode(this);

		if (mode == Constant.OPERATE_MODE_ORDER) {//房东
			btn_toMain.setText("查看我的房子");
			tv_summary.setVisibility(View.GONE);
		} else if (mode == Constant.OPERATE_MODE_LLH) {
			btn_toMain.setText("返回首页");
			tv_summary.setVisibility(View.VISIBLE);
		}

		if (state == 2) {
			tv_release_content.setText(getResources().getString(R.string.release_success));
		} else {
			tv_release_content.setText(getResources().getString(R.string.release_delay));
		}

	}

	private void initView() {
		btn_toMain = (Button) findViewById(R.id.btn_toMain);
		title = (TitleWidget) findViewById(R.id.title);
		tv_release_content = (TextView) findViewById(R.id.tv_release_content);
		tv_summary = (TextView) findViewById(R.id.tv_summary);
		title.setTitle("发布房源");
		title.setReturnListener(this);
		btn_toMain.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_toMain:
				toMain();
				break;
		}
	}

	/**
	 * Mode 1 opens the order main screen and then OrderLandlordHouseListActivity on its first tab
	 * with the product id. Mode 2 opens the landlord main screen. Mode 0 and any other value do
	 * nothing.
	 */
	private void toMain() {
		switch (mode) {
			case 0:
				break;
			case 1://房东
				ActivityUtils.toOrderMain(ReleaseSucceesActivity.this);
				Intent intent = new Intent(ReleaseSucceesActivity.this, OrderLandlordHouseListActivity.class);
				intent.putExtra("productId", productId);
				intent.putExtra("currentItem", 0);
				startActivity(intent);
				break;
			case 2://客服
				ActivityUtils.toLandlordMain(this);
				break;
		}
	}

	@Override
	public void onReturn(View v) {
		toMain();
	}

	/**
	 * The back key is always consumed and routed to toMain, so in mode 0 pressing back leaves the
	 * screen open.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toMain();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
