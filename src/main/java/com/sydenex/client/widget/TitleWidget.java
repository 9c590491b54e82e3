/*
 * Builds a reusable title bar that inflates a shared layout and then adapts itself to whichever
 * activity hosts it. It checks the constructor's context type to pick a title, hide the back
 * button, or reveal and wire up the search, share or submit buttons. Taps arrive in onClick, which
 * either navigates directly or forwards to a listener the host registered through one of the
 * setter methods. The share and submit paths call their listener without a check, so the host must
 * set those listeners before the buttons can be tapped.
 */
package com.sydenex.client.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.MainActivity;
import com.sydenex.client.R;
import com.sydenex.client.ac.EntrustHouseInformationActivity;
import com.sydenex.client.ac.HouseDetailActivity;
import com.sydenex.client.ac.HouseListAcitivity;
import com.sydenex.client.ac.MoreFragmentAboutUsActivity;
import com.sydenex.client.ac.MoreFragmentFeedBackActivity;
import com.sydenex.client.ac.MoreFragmentSelectCityActivity;
import com.sydenex.client.ac.SearchActivity;
import com.sydenex.client.ac.SubmmitActivity;
import com.sydenex.client.ac.SubmmitSuccessActivity;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ShowToast")
public class TitleWidget extends RelativeLayout implements View.OnClickListener {
	
	
	private final static String Tag = "TitleWidget";
	private Context context;
	private TextView tv_title;
	private TextView iv_back;
	private TextView iv_submit;
	private TextView iv_search;
	private TextView iv_share;
	private onReturnListener mOnReturnListener;
	private onSubmitListener mOnSubmitListener;
	private onShareListener mOnShareListener;

	public TitleWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Attaches the layout to this view (attachToRoot true), so the findViewById calls below
		// resolve the child views from it.
		LayoutInflater.from(context).inflate(R.layout.widget_title, this, true);

		iv_back = (TextView) findViewById(R.id.iv_back);
		iv_search = (TextView) findViewById(R.id.iv_search);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_submit = (TextView) findViewById(R.id.iv_submit);
		iv_share = (TextView) findViewById(R.id.iv_share);
		
		iv_back.setOnClickListener(this);
		iv_search.setOnClickListener(this);
		
		// Each instanceof check is independent and later checks overwrite mTitle, so a context
		// matching several types keeps the title from the last match; unmatched contexts keep this
		// default.
		String mTitle = "";
		if(context instanceof MainActivity){
			iv_back.setVisibility(GONE);
		}
		if(context instanceof MoreFragmentAboutUsActivity){
			mTitle="关于示例";
		}
		if(context instanceof MoreFragmentSelectCityActivity){
			mTitle="选择城市";
		}
		if(context instanceof SubmmitActivity){
			mTitle="预约时间";
		}
		if(context instanceof SubmmitSuccessActivity){
			mTitle="提交成功";
		}
		if(context instanceof EntrustHouseInformationActivity){
			mTitle="发布房源";
		}
		if(context instanceof HouseDetailActivity){
			mTitle="房源详情";
			// Share only becomes visible and clickable for the detail screen; elsewhere its
			// visibility comes from the layout.
			iv_share.setVisibility(VISIBLE);
			iv_share.setOnClickListener(this);
		}
		if(context instanceof HouseListAcitivity){
			iv_search.setVisibility(VISIBLE);
			iv_search.setOnClickListener(this);
		}
		if(context instanceof MoreFragmentFeedBackActivity){
			mTitle = "意见反馈";
			iv_submit.setVisibility(VISIBLE);
			iv_submit.setOnClickListener(this);
		}
		setTitle(mTitle);
		
	}

	@Override
	public void onClick(View view) {
		// Dispatches on the id of the tapped child; only views registered with this widget as
		// their click listener arrive here.
		switch (view.getId()) {
		case R.id.iv_back:
			// A registered return listener replaces the default behaviour entirely; without one
			// the host is finished, which requires the constructing context to be an Activity.
			if (mOnReturnListener != null)
				mOnReturnListener.onReturn(view);
			else
				((Activity)context).finish();
			break;
		case R.id.iv_search:
			Intent searchIntent = new Intent(context, SearchActivity.class);
			// Records an analytics event before launching the search screen.
			MobclickAgent.onEvent(context, "list_search");
			context.startActivity(searchIntent);
			break;
		case R.id.iv_submit:
			mOnSubmitListener.onSubmit(view);
			break;
		case R.id.iv_share:
			mOnShareListener.onShare(view);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置顶部左侧箭头返回样式
	 */
	public void setBackImageLogo() {
		Drawable backDrawable = getResources().getDrawable(R.drawable.icon_back);
		// setCompoundDrawables draws nothing unless bounds are set, so the bounds take the
		// drawable's minimum size.
		backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(),
				backDrawable.getMinimumHeight());
		iv_back.setCompoundDrawables(backDrawable, null, null, null);
	}

	/**
	 * 设置顶部的关闭样式
	 */
	public void setCloseImageLogo() {
		Drawable backDrawable = getResources().getDrawable(R.drawable.in_close_icon);
		backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(),
				backDrawable.getMinimumHeight());
		iv_back.setCompoundDrawables(backDrawable, null, null, null);
	}

	/**
	 * 返回按扭的监听事件
	 */
	public void setReturnListener(onReturnListener listener) {
		mOnReturnListener = listener;
	}
	/**
	 * 分享按扭的监听事件
	 */
	public void setShareListener(onShareListener listener) {
		mOnShareListener = listener;
	}
	/**
	 * 提交按扭的监听事件
	 */
	public void setSubmitListener(onSubmitListener listener) {
		mOnSubmitListener = listener;
	}

	/**
	 * 确定按钮置为不可用
	 */
	public void setSureBtnFalse() {
		// Clearing clickable stops the tap from reaching onClick, so the submit listener is not
		// called while disabled; setSureBtnTrue restores both the colour and the clickability.
		iv_submit.setTextColor(getResources().getColor(R.color.gray_text_color));
		iv_submit.setClickable(false);
	}

	/**
	 * 确定按钮置为可用
	 */
	public void setSureBtnTrue() {
		iv_submit.setTextColor(getResources().getColor(R.color.red));
		iv_submit.setClickable(true);
	}
	
	/**
	 * Called by the constructor with the context-derived title; hosts can call it later to replace
	 * that title.
	 */
	public void setTitle(String title){
		tv_title.setText(title);
	}

	public interface onReturnListener {
		public void onReturn(View view);
	}

	public interface onShareListener {
		public void onShare(View view);
	}

	public interface onSubmitListener {
		public void onSubmit(View view);
	}
}
