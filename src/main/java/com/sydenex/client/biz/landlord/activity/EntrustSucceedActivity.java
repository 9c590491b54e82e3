/*
 * Final entrust screen: the back text and the main button both call toMain, which hands off to
 * ActivityUtils.toOrderMain without finishing this activity.
 */
package com.sydenex.client.biz.landlord.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.utils.ActivityUtils;

/**
 * 委托-成功界面
 */
public class EntrustSucceedActivity extends Activity implements View.OnClickListener {
	private Button btn_toMain;
	private TextView tv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entrust_succeed);
		initView();
	}

	private void initView() {
		btn_toMain = (Button) findViewById(R.id.btn_toMain);
		tv_back = (TextView) findViewById(R.id.tv_back);

		tv_back.setOnClickListener(this); 
		btn_toMain.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_back:
			toMain();
			break;
		case R.id.btn_toMain:
			toMain();
			break;
		default:
			break;
		}
	}

	/**
	 * Both click paths end here, so changing the destination only needs this method.
	 */
	private void toMain() {
		ActivityUtils.toOrderMain(this);
	}
}
