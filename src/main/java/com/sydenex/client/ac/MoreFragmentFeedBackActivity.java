/*
 * Collects free-text feedback from an EditText and sends it with ApiClient.submitFeedback. The
 * title widget's submit button calls onSubmit, which hands off to sureFeed; the response goes to a
 * FeedbackHandler holding this activity. The request carries the device model and the app version
 * code, plus the user's mobile and id when someone is logged in. initViews must run after
 * setContentView because it looks up the title and edit views.
 */
package com.sydenex.client.ac;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.modle.User;
import com.sydenex.client.net.ApiClient;
import com.sydenex.client.util.AppInfoUtil;
import com.sydenex.client.widget.TitleWidget;

import java.util.HashMap;
import java.util.Map;

public class MoreFragmentFeedBackActivity extends AFinalActivity implements
		TitleWidget.onSubmitListener {
	TitleWidget titleWidget;
	private EditText et;
	int submitCount = 0;
	/**
	 * Receives the submitFeedback response; the handler is given this activity so it can act on
	 * it.
	 */
	private Handler handler = new FeedbackHandler(this);

	private void initViews() {
		titleWidget = (TitleWidget) findViewById(R.id.title);
		titleWidget.setSubmitListener(this);
		et = (EditText) findViewById(R.id.et_sarch);
		et.addTextChangedListener(new FeedbackTextWatcher(this));
	}

	public void goFeedback(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_fragment_feed_back);
		initViews();
	}

	@Override
	public void onSubmit(View view) {
		sureFeed(view);
	}

	public void sureFeed(View view) {
		if (!isNetworkAvailable(this)) {
			showToast("网络未连接");
			return;
		}
		String content = et.getText().toString();
		TheApplication app = (TheApplication) getApplication();
		User u = app.getUser();
		Map<String, Object> params = new HashMap<String, Object>();
		if(u!=null){
			params.put("mobile", u.getMobile());
			params.put("customerId", u.getId());
		}
		// The checks run in this order: network, then version info, then content. An empty version
		// map returns without any toast, even when the content is blank.
		Map<String, Object> map = AppInfoUtil.getVersionInfo(getApplicationContext());
		if (map == null || map.size() == 0) {
			return;
		}
		// Trimming makes whitespace-only input such as "   " count as empty.
		if(content.trim().equals("")){
			showToast("意见不能为空！");
			return ;
		}
		// The version map must hold an Integer under "vcode" for this unboxing cast to work.
		int vcode = (Integer) map.get("vcode");
		Build build = new Build();
		String model = build.MODEL;
		params.put("content", content);
		params.put("os", "2");
		params.put("deviceInfo", model);
		params.put("appVersionInt", vcode);
		ApiClient.submitFeedback(handler, params);
		// This runs only after a request has been dispatched, so every early return above leaves
		// the submit button as it was.
		titleWidget.setSureBtnFalse();
	}
}
