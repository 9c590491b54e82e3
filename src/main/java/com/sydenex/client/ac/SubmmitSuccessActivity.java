/*
 * Confirmation screen shown after a reservation. It reads the "ids", "name" and "phone" extras,
 * shows how many houses were booked, and shows a message that depends on the current hour. Its
 * buttons open the dialer or go to MainActivity on tab 1 or 3. The title's return button hands
 * result 10 back to the caller.
 */
package com.sydenex.client.ac;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.MainActivity;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.util.DebugLog;
import com.sydenex.client.widget.TitleWidget;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class SubmmitSuccessActivity extends AFinalActivity implements
		View.OnClickListener, TitleWidget.onReturnListener {

	private String agentName, houseIds, phoneNumber;

	private TitleWidget titleWidget;
	private TextView serviceNumText, explainText;
	private Button phoneButton;
	private RelativeLayout rentLayout, kfrcLayout;

	private void bindViews() {
		serviceNumText = (TextView) findViewById(R.id.yykf_num);
		explainText = (TextView) findViewById(R.id.tv_explain);
		phoneButton = (Button) findViewById(R.id.btn_phone);
		rentLayout = (RelativeLayout) findViewById(R.id.rl_to_rent);
		kfrcLayout = (RelativeLayout) findViewById(R.id.rl_to_kfrc);
		titleWidget = ((TitleWidget) findViewById(R.id.title));
		titleWidget.setReturnListener(this);

		phoneButton.setOnClickListener(this);
		rentLayout.setOnClickListener(this);
		kfrcLayout.setOnClickListener(this);
	}

	/**
	 * 系统的显示具体说明
	 */
	private void showExplain() {
		// 提交成功的套数说明
		if (houseIds != null) {
			// The count is the number of comma-separated parts. "1,2,3" gives 3, while "1,2,"
			// gives 2 because split drops trailing empty parts. An empty string gives 1.
			String[] ids = houseIds.split(",");
			int num = ids.length;
			serviceNumText.setText("成功预约" + num + "套房源");
		}
		// 说明
		int hour = new Date().getHours();
		// This uses the local hour, so 8:00 to 21:59 counts as working time and 22:00 does not.
		if (hour >= 8 && hour < 22)// 工作时间内
		{
			explainText.setText("正在为您确认看房日程，\n经纪人" + agentName + "会在30分钟内联系您。");
		} else {
			explainText.setText("为了不打扰您的休息，\n我们会在工作时间(8:00-22:00)联系您。");
		}
	}

	public void goSSback(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_phone:
			MobclickAgent.onEvent(this, "suc_contact");
			Uri uri = Uri.parse("tel:" + phoneNumber);
			// ACTION_DIAL only opens the dialer with the number filled in; it does not place the
			// call.
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
			break;
		case R.id.rl_to_rent:
			MobclickAgent.onEvent(this, "suc_search_click");
			Intent rentActivity = new Intent(SubmmitSuccessActivity.this,
					MainActivity.class);
			// The "num" extra chooses the MainActivity tab: 1 here, 3 for the schedule.
			rentActivity.putExtra("num", 1);
			startActivity(rentActivity);
			finish();
			break;
		case R.id.rl_to_kfrc:
			MobclickAgent.onEvent(this, "suc_schedule");
			// Only the schedule path also sets TheApplication.mainTabIndex.
			TheApplication.mainTabIndex = 3;
			Intent kfrcActivity = new Intent(SubmmitSuccessActivity.this,
					MainActivity.class);
			kfrcActivity.putExtra("num", 3);
			startActivity(kfrcActivity);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submmit_success);

		// activity传值
		houseIds = getIntent().getStringExtra("ids");
		agentName = getIntent().getStringExtra("name");
		phoneNumber = getIntent().getStringExtra("phone");

		bindViews();
		showExplain();
	}

	@Override
	public void onReturn(View view) {
		// Result 10 makes SubmmitActivity.onActivityResult close the form too, when it started
		// this screen with request 1001.
		setResult(10);
		DebugLog.log("bu", "3333333333333333");
		finish();
	}
}
