/*
 * Shows the confirmation screen after an order is submitted, with the order description and
 * buttons to go back, call the agent, search again or open the schedule. The order and agent
 * values come from the launching Intent in onCreate, and initView must run before initData because
 * initData writes into the bound views. When ShareEventManager allows it, an ad is fetched through
 * PhonePresenter. PhonePresenter answers through the IBaseView built in setBaseView, whose
 * refreshView(ResultObject, String) sorts replies by tag. An ad reply fills the ad and share
 * fields, which are later packed into the web page Intent when the ad text is tapped.
 */
package com.sydenex.client.biz.renter.ac;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.biz.renter.presenter.PhonePresenter;
import com.sydenex.client.common.bean.PhoneInfo;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.deal.manager.ShareEventManager;
import com.sydenex.commons.FabricEs;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class SubmitSuccessActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_back;
	private RelativeLayout rl_to_rent, rl_to_kfrc;
	private TextView tv_explain;
	private TextView mAdDescribeTv;
	private View mBottomLineView;
	private Button btn_phone;
	/**
	 * Missing Intent extras leave userOrderId and agentId at 0; both are sent unchanged to
	 * callPhone.
	 */
	private long userOrderId;
	private long agentId;
	private String ids;

	private String orderDesc;
	private int orderNum;
	private PhonePresenter mPresenter;
	private IBaseView mIView;
	private String phone;
	private String name;
	/**
	 * Filled only by handleGetAdSucceedResult; they stay null when no ad reply arrives or it lacks
	 * these keys.
	 */
	private String mAdName;
	private String mAdUrl;
	
	// 分享相关的链接及信息
	private String mSharePicUrl;
	private String mShareUrl;
	private String mShareText;
	private String mShareTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submmit_success);
		ids = getIntent().getStringExtra("ids");
		userOrderId = getIntent().getLongExtra("userOrderId", 0);
		agentId = getIntent().getLongExtra("agentId", 0);
		name = getIntent().getStringExtra("agentName");
		orderDesc = getIntent().getStringExtra("orderDesc");
		orderNum = getIntent().getIntExtra("OrderNum", 0);

		initView();
		initData();
	}

	@Override
	public IBaseView setBaseView() {
		if (mIView == null) {
			// Built once and reused, so getBaseView and setBaseView hand out the same callback
			// object.
			mIView = new IBaseView() {

				@Override
				public void showLoadingDlg() {
				}

				@Override
				public void hideLoadingDlg() {
				}

				@Override
				public void showErrInfo(String err, String tag) {
				}

				@Override
				public void hideErrInfo(String tag) {
					closeWaitDialog();
				}

				@Override
				public void refreshView(Object result, String tag) {
					closeWaitDialog();
				}

				@Override
				public void refreshView(ResultObject result, String tag) {
					// Replies are sorted by tag: "old_call_phone" opens the dialer and
					// "tag_get_ad" loads the ad; any other tag is ignored.
					if ("old_call_phone".equals(tag)) {
						if (result.getSuccess()) {
							PhoneInfo info = (PhoneInfo) result.getObject();
							phone = info.getPhone();
							// ACTION_DIAL only fills in the number in the dialer, so the user
							// still has to start the call.
							Uri uri = Uri.parse("tel:" + phone);
							Intent it = new Intent(Intent.ACTION_DIAL, uri);
							startActivity(it);
						} else {
							showToast(result.getMessage());
						}
					}else if("tag_get_ad".equals(tag)){
						closeWaitDialog();
						handleGetAdSucceedResult(result);
					}
				}
			};
		}
		return mIView;
	}

	/**
	 * Expects the result object to be a JSON string; a non-OK code or a null string leaves the ad
	 * hidden and the share fields untouched.
	 */
	private void handleGetAdSucceedResult(ResultObject result){
		if(result.getCode() == Constant.RESULT_OK){
			String obj = (String) result.getObject();
			if(obj != null){
				JSONObject jsonObject = JSON.parseObject(obj);
				mAdName = (String) jsonObject.get("adsenseName");
				mAdUrl = (String) jsonObject.get("adsenseUrl");
				mSharePicUrl = (String) jsonObject.get("sharePicUrl");
				mShareUrl = (String) jsonObject.get("shareUrl");
				LogUtils.d("lchj_test",mShareUrl);
				mShareText = (String) jsonObject.get("shareText");
				mShareTitle = (String) jsonObject.get("shareTitle");
				// The ad link is shown only when it has a name; without one, the share fields are
				// still stored but nothing can be tapped to use them.
				if(!TextUtils.isEmpty(mAdName)){
					updateAdView();
				}
			}
		}
	}

	private void updateAdView() {
		mAdDescribeTv.setText(mAdName);
		mAdDescribeTv.setVisibility(View.VISIBLE);
		//设置横线长度
		int w = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
		int h = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
		mAdDescribeTv.measure(w,h);
		int measuredWidth = mAdDescribeTv.getMeasuredWidth();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBottomLineView.getLayoutParams();
		layoutParams.width = measuredWidth;
		mBottomLineView.setLayoutParams(layoutParams);
		mBottomLineView.setVisibility(View.VISIBLE);
		// Counts an ad impression each time the ad is shown.
		Statistics.onEvent(this, "SharebeneOrderView");
	}

	@Override
	public IBaseView getBaseView() {
		if (mIView == null) {
			return setBaseView();
		}
		return mIView;
	}

	@Override
	public BasePresenter setPresenter() {
		if (mPresenter == null) {
			mPresenter = new PhonePresenter();
		}
		return mPresenter;
	}

	@Override
	public BasePresenter getPresenter() {
		if (mPresenter == null) {
			return setPresenter();
		}
		return mPresenter;
	}

	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}

	private void initView() {

		tv_explain = (TextView) findViewById(R.id.tv_explain);
		btn_phone = (Button) findViewById(R.id.btn_phone);
		tv_back = (TextView) findViewById(R.id.tv_back);
		rl_to_rent = (RelativeLayout) findViewById(R.id.rl_to_rent);
		rl_to_kfrc = (RelativeLayout) findViewById(R.id.rl_to_kfrc);

		mAdDescribeTv = (TextView) findViewById(R.id.tv_submit_success_link);
		mBottomLineView=findViewById(R.id.view_submit_success_link_bottom_line);

		btn_phone.setOnClickListener(this);
		rl_to_rent.setOnClickListener(this);
		rl_to_kfrc.setOnClickListener(this);
		tv_back.setOnClickListener(this);
		mAdDescribeTv.setOnClickListener(this);
	}

	private void initData() {

		tv_explain.setText(orderDesc);
		final ShareEventManager mEventManager = ShareEventManager.getInstance(this);
		if(mEventManager.isShowEvent()){
			// Reads mPresenter directly rather than through getPresenter, so the presenter must
			// already be assigned when onCreate reaches this point.
			mPresenter.fetchAd();
			showWaitDialog(this);
		}
	}

	public void goSSback(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			Statistics.onEvent(this, "SucQuit");
			// The result code 10 is passed back to whichever screen started this one.
			setResult(10);
			finish();
			break;
		case R.id.btn_phone:
			Statistics.onEvent(this, "SucContact");
			FabricEs.CusEvent("suc_contact");
			mPresenter.callPhone(agentId, userOrderId);
			break;
		case R.id.rl_to_rent:
			Statistics.onEvent(this, "SucFind");
			FabricEs.CusEvent("suc_search_click");
			// The two order screens differ only in the extra argument 1 passed to
			// ActivityUtils.toOrderMain.
			ActivityUtils.toOrderMain(this);
			break;
		case R.id.rl_to_kfrc:
			Statistics.onEvent(this, "SucSchedule");
			FabricEs.CusEvent("suc_schedule");
			ActivityUtils.toOrderMain(this, 1);
			break;
		case R.id.tv_submit_success_link:
			onShareEventTvClick();
			break;
		default:
			break;
		}
	}

	/**
	 * 点击广告后跳转网页页面
	 */
	private void onShareEventTvClick() {
		Intent intent = new Intent(this, HomeWebViewActivity.class);
		SliderEntity sliderEntity = new SliderEntity();
		if (mAdUrl != null && !mAdUrl.contains("http")) {
			mAdUrl = "http://" + mAdUrl;
		}
		sliderEntity.setUrl(mAdUrl);
		sliderEntity.setTitle(mAdName);
		// The share picture is also used as the page icon.
		sliderEntity.setPicIcon(mSharePicUrl);
		//设置分享相关数据
		sliderEntity.setSharePicUrl(mSharePicUrl);
		sliderEntity.setShareText(mShareText);
		sliderEntity.setShareUrl(mShareUrl);
		sliderEntity.setShareTitle(mShareTitle);
		intent.putExtra("SliderEntity", sliderEntity);
		startActivity(intent);
		Statistics.onEvent(this,"ClickSharebeneOrder");
	}
	
}
