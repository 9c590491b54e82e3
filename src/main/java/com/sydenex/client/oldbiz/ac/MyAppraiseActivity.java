/*
 * Hosts two indicator tabs, one listing orders still to be rated and one listing orders already
 * rated, and passes the pending count back to the caller. supplyTabs registers the tab classes by
 * index, and initView fetches the same indexes back from the adapter and casts them to the two
 * fragment types. onActivityResult and goAAback both use result code 30 to signal that ratings
 * changed. A Handler receives the unrated-order count from DataService and shows or hides the
 * tv_count badge.
 */
package com.sydenex.client.oldbiz.ac;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.net.DataService;
import com.sydenex.client.biz.landlord.net.MesType;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.oldbiz.fragments.MyHasAppraisedFragment;
import com.sydenex.client.oldbiz.fragments.MyToAppraiseFragment;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.sydenex.client.oldbiz.widget.indicator.IndicatorFragmentActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的评价
 *
 */
public class MyAppraiseActivity extends IndicatorFragmentActivity
		implements View.OnClickListener , TitleWidget.onReturnListener {
	private MyToAppraiseFragment myToAppraiseFragment;
	private MyHasAppraisedFragment myHasAppraisedFragment;

	/**
	 * These indexes must match the order of tabs in supplyTabs, because initView casts the adapter
	 * items at these positions to fixed fragment types.
	 */
	private static final int FRAGMENT_ONE_MY = 0;
	private static final int FRAGMENT_TWO_REME = FRAGMENT_ONE_MY + 1;

	private MaterialDialog materialDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initView();
		initData();
		initListener();
	}

	/**
	 * This screen supplies no base view, presenter or extra parameters; each of these hooks
	 * returns null.
	 */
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

	private void initListener() {

	}

	private void initView() {
		TitleWidget title = (TitleWidget) findViewById(R.id.title);
		title.setTitle("我的评价");
		title.setReturnListener(this);
		// If these indexes and supplyTabs disagree, these casts throw ClassCastException.
		myToAppraiseFragment= (MyToAppraiseFragment) getMyAdapter().getItem(FRAGMENT_ONE_MY);
		myHasAppraisedFragment= (MyHasAppraisedFragment) getMyAdapter().getItem(FRAGMENT_TWO_REME);


	}

	private void initData() {

	}

	private void submitInfo() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubmit:
			// 提交
			submitInfo();
			break;
		default:
			break;
		}
	}

	@Override
	protected int getMainViewResId() {
		return R.layout.activity_layout_comment;
	}

	@Override
	protected int supplyTabs(List<TabInfo> tabs) {
		tabs.add(new TabInfo(FRAGMENT_ONE_MY,getString(R.string.my_appraise), MyToAppraiseFragment.class));
		tabs.add(new TabInfo(FRAGMENT_TWO_REME,getString(R.string.my_reappraise), MyHasAppraisedFragment.class));
		return 0;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 30 means a rating was submitted: both lists reload and the pager moves to
		// index 1, the rated tab. Any other code changes nothing here.
		switch (resultCode) {
			case 30:
				myToAppraiseFragment.initData();
				myHasAppraisedFragment.initData();
				mPager.setCurrentItem(1);
				break;

			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// msg.obj is cast before the switch, so each message sent to this handler must carry a
			// ResultObject or null.
			ResultObject resultObject = (ResultObject) msg.obj;
			switch (msg.what) {
				case MesType.GET_COMMENTS_COUNT:
					if (resultObject.getCode() == Constant.RESULT_OK) {
						final Integer count = (Integer) resultObject.getObject();
						// A count of null or 0 hides the badge, while a count of 3 is formatted
						// into to_appraise_count and shown. A result that is not RESULT_OK leaves
						// the badge unchanged.
						if (count != null&&count!=0) {
							setCount(count);
						}else{
							setCountVisiable(false);
						}
					}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * 待评价数显示在标签栏下的角标上
	 */
	public void setCount(int count) {
		TextView tvCount = (TextView) findViewById(R.id.tv_count);
		tvCount.setText(String.format(getString(R.string.to_appraise_count), count));
		setCountVisiable(true);
	}

	public void setCountVisiable(boolean visiable) {
		findViewById(R.id.tv_count).setVisibility(visiable ? View.VISIBLE : View.GONE);
	}

	/**
	 * Sends an empty parameter map; the answer arrives at handler as GET_COMMENTS_COUNT.
	 */
	protected void getUserNotEvaluatedOrderCount(){
		Map<String,Object> map=new HashMap<String, Object>();
		DataService.getUserNotEvaluatedOrderCount(handler,map);
	}

	/**
	 * Returns the pending count from the to-rate tab under the key count with result code 30, the
	 * same code onActivityResult reacts to.
	 */
	public void goAAback(){
		int count = myToAppraiseFragment.getCount();
		Intent itnet = new Intent();
		itnet.putExtra("count",count);
		setResult(30,itnet);
		finish();
	}

	public void showWaitProgress(){
		// A dialog still on screen is dismissed first, so the field holds only the newest dialog
		// and closeWaitProgress can close it.
		if (materialDialog!=null&&materialDialog.isShowing()) {
			materialDialog.dismiss();
			materialDialog = null;
		}
		materialDialog = MaterialDialogUtils.showProgressDialog(this);
	}
	@Override
	public void closeWaitProgress(){
		if (materialDialog!=null&&materialDialog.isShowing()) {
			materialDialog.dismiss();
			materialDialog = null;
		}
	}

	@Override
	public void onReturn(View v) {
		goAAback();
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is handled on key-up and routed, like the title's return button, through goAAback
		// so the caller still receives the count.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goAAback();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

}
