/*
 * Implements a pop-up "more filters" panel that is built from XML: onFinishInflate finds each
 * child, disables the five share-only options and routes every click to onClick. A stepper moves
 * an index through a string array of check-in time labels and shows the current label. The entire
 * and share buttons exclude each other, and only a checked share button enables the room-type,
 * bathroom and balcony options. On confirm, the current state is turned into a parameter map and
 * handed to the callback, and hasMoreChoices reports whether that map held any entries.
 * setCallBack must be called before the confirm button can be tapped.
 */
package com.sydenex.client.biz.renter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.view.IMoreCallBack;
import com.lorletec.ddbase.utils.DateFormatUtils;

import java.util.HashMap;

public class MoreExtView extends RelativeLayout implements View.OnClickListener{
	
	public MoreExtView(Context context) {
		super(context);
	}
	
	public MoreExtView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Check-in time labels, indexed by mTimePos, which starts at 0 and is kept between 0 and the
	 * last index by the stepper methods.
	 */
	private String[] mTimeArray;
	private int mTimePos;
	private TextView mTvTime;
	private RelativeLayout mRlSub;
	private RelativeLayout mRlAdd;
	
	private MoreExtButton mBtnEntire;
	private MoreExtButton mBtnShare;
	private MoreExtButton mBtnMaster;
	private MoreExtButton mBtnGuest;
	private MoreExtButton mBtnSeperate;
	private MoreExtButton mBtnAnyTime;
	private MoreExtButton mBtnDecoration;
	private MoreExtButton mBtnAppliance;
	private MoreExtButton mBtnNew;
	private MoreExtButton mBtnBath;
	private MoreExtButton mBtnBalcony;
	
	private Button mBtnSure;
	
	private IMoreCallBack mCallBack;
	
	/**
	 * Set only by onClickConfirmBtn, so it stays false until the first confirm.
	 */
	private boolean hasChoices;
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The array is loaded here, so clickAddTime and clickSubTime need the view to be inflated
		// first.
		mTimeArray = getResources().getStringArray(R.array.search_checkInTime_array);
		mTimePos = 0;
		mTvTime = (TextView) findViewById(R.id.rent_more_tv_num);
		
		mRlSub = (RelativeLayout) findViewById(R.id.rl_rent_more_sub);
		mRlAdd = (RelativeLayout) findViewById(R.id.rl_rent_more_add);
		mBtnEntire = (MoreExtButton) findViewById(R.id.btn_entire);
		mBtnShare = (MoreExtButton) findViewById(R.id.btn_share);
		mBtnMaster = (MoreExtButton) findViewById(R.id.btn_master_bedroom);
		mBtnGuest = (MoreExtButton) findViewById(R.id.btn_guest_bedroom);
		mBtnSeperate = (MoreExtButton) findViewById(R.id.btn_separate);
		mBtnAnyTime = (MoreExtButton) findViewById(R.id.btn_anyTime);
		mBtnDecoration = (MoreExtButton) findViewById(R.id.btn_fineDecoration);
		
		mBtnAppliance = (MoreExtButton) findViewById(R.id.btn_sllAppliance);
		mBtnNew = (MoreExtButton) findViewById(R.id.btn_new);
		mBtnBath = (MoreExtButton) findViewById(R.id.btn_private_bathroom);
		mBtnBalcony = (MoreExtButton) findViewById(R.id.btn_private_balcony);
		
		mBtnSure = (Button) findViewById(R.id.btn_more_sure);
		
		// These options belong to shared renting and stay disabled until onClickShare checks the
		// share button.
		mBtnMaster.setEnabled(false);
		mBtnGuest.setEnabled(false);
		mBtnSeperate.setEnabled(false);
		mBtnBalcony.setEnabled(false);
		mBtnBath.setEnabled(false);
		
		mRlSub.setOnClickListener(this);
		mRlAdd.setOnClickListener(this);
		mBtnEntire.setOnClickListener(this);
		mBtnShare.setOnClickListener(this);
		mBtnMaster.setOnClickListener(this);
		mBtnGuest.setOnClickListener(this);
		mBtnSeperate.setOnClickListener(this);
		mBtnAnyTime.setOnClickListener(this);
		mBtnDecoration.setOnClickListener(this);
		mBtnAppliance.setOnClickListener(this);
		mBtnNew.setOnClickListener(this);
		mBtnBath.setOnClickListener(this);
		mBtnBalcony.setOnClickListener(this);
		
		mBtnSure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The stepper methods only move mTimePos, so the label is refreshed here after each step.
		case R.id.rl_rent_more_sub:
			clickSubTime();
			mTvTime.setText(mTimeArray[mTimePos]);
			break;
		case R.id.rl_rent_more_add:
			clickAddTime();
			mTvTime.setText(mTimeArray[mTimePos]);
			break;
		case R.id.btn_entire:
			onClickEntire();
			break;
		case R.id.btn_share:
			onClickShare();
			break;
		case R.id.btn_master_bedroom:
			mBtnMaster.setChecked(!mBtnMaster.getChecked());
			break;
		case R.id.btn_guest_bedroom:
			mBtnGuest.setChecked(!mBtnGuest.getChecked());
			break;
		case R.id.btn_separate:
			mBtnSeperate.setChecked(!mBtnSeperate.getChecked());
			break;
		case R.id.btn_anyTime:
			mBtnAnyTime.setChecked(!mBtnAnyTime.getChecked());
			break;
		case R.id.btn_fineDecoration:
			mBtnDecoration.setChecked(!mBtnDecoration.getChecked());
			break;
		case R.id.btn_sllAppliance:
			mBtnAppliance.setChecked(!mBtnAppliance.getChecked());
			break;
		case R.id.btn_new:
			mBtnNew.setChecked(!mBtnNew.getChecked());
			break;
		case R.id.btn_private_bathroom:
			mBtnBath.setChecked(!mBtnBath.getChecked());
			break;
		case R.id.btn_private_balcony:
			mBtnBalcony.setChecked(!mBtnBalcony.getChecked());
			break;
		case R.id.btn_more_sure:
			onClickConfirmBtn();
			break;
		}
	}
	
	public void setCallBack(IMoreCallBack callBack) {
		mCallBack = callBack;
	}
	
	private void onClickConfirmBtn() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		//入住时间
		if (mTimePos == 1) {
			String currDate = DateFormatUtils.getCurrDayOfYear();
			param.put("canInDate", currDate);
		} else if (mTimePos > 0 && mTimePos <= 5){
			param.put("canInType", mTimePos - 1);
		}
		// Entire sends rentType 2 and share sends 1. The two buttons clear each other, so at most
		// one of these puts runs.
		if (mBtnEntire.getChecked()) {
			param.put("rentType", 2);
		}
		if (mBtnShare.getChecked()) {
			param.put("rentType", 1);
			// Builds three comma-separated flags in the order master, guest, separate. For
			// example, master and separate checked gives "1,0,1", and "0,0,0" is never sent.
			String itemStr = "";
			itemStr += mBtnMaster.getChecked() ? "1":"0";
			itemStr += ",";
			itemStr += mBtnGuest.getChecked() ? "1":"0";
			itemStr += ",";
			itemStr += mBtnSeperate.getChecked() ? "1":"0";
			if (itemStr.contains("1")) {
				param.put("roomTypeString",itemStr);
			}
			// Bathroom and balcony are read only while share is checked, because setInvalidBtns
			// clears them otherwise.
			if (mBtnBath.getChecked()) {
				param.put("isIndependentToilet",1);
			}
			if (mBtnBalcony.getChecked()) {
				param.put("isIndependentBalcony",1);
			}
		}
		if (mBtnAnyTime.getChecked()) {
			param.put("isAnyTime", 1);
		}
		if (mBtnDecoration.getChecked()) {
			param.put("fitmentType",1);
		}
		if (mBtnAppliance.getChecked()) {
			param.put("isAllAppliance",1);
		}
		if (mBtnNew.getChecked()) {
			param.put("isNew",1);
		}
		// Any single key counts, including a lone check-in time entry.
		if (param.size() > 0) {
			hasChoices = true;
		} else {
			hasChoices = false;
		}
		// The map is passed even when it is empty.
		mCallBack.setMoreParams(param);
	}
	
	public boolean hasMoreChoices() {
		return hasChoices;
	}
	
	/**
	 * Whether entire ends up checked or unchecked, share and all share-only options are cleared
	 * and disabled.
	 */
	private void onClickEntire() {
		mBtnEntire.setChecked(!mBtnEntire.getChecked());
		mBtnShare.setChecked(false);
		setInvalidBtns();
	}
	
	/**
	 * Each option is unchecked before it is disabled, so a later share click re-enables it in the
	 * unchecked state.
	 */
	private void setInvalidBtns() {
		mBtnMaster.setChecked(false);
		mBtnMaster.setEnabled(false);
		
		mBtnGuest.setChecked(false);
		mBtnGuest.setEnabled(false);
		
		mBtnSeperate.setChecked(false);
		mBtnSeperate.setEnabled(false);
		
		mBtnBath.setChecked(false);
		mBtnBath.setEnabled(false);
		
		mBtnBalcony.setChecked(false);
		mBtnBalcony.setEnabled(false);
	}
	
	/**
	 * Entire is always cleared, and the share-only options follow the new share state: enabled if
	 * checked, cleared and disabled if not.
	 */
	private void onClickShare() {
		mBtnShare.setChecked(!mBtnShare.getChecked());
		mBtnEntire.setChecked(false);
		if (mBtnShare.getChecked()) {
			mBtnMaster.setEnabled(true);
			mBtnGuest.setEnabled(true);
			mBtnSeperate.setEnabled(true);
			mBtnBath.setEnabled(true);
			mBtnBalcony.setEnabled(true);
		} else {
			setInvalidBtns();
		}
	}
	
    /**
     * Steps up only while below the last index. With six labels, position 5 stays 5.
     */
    public void clickAddTime() {
    	int len = mTimeArray.length;
		if (mTimePos >= 0 && mTimePos < len - 1) {
			mTimePos++;
		}
	}

	/**
	 * Steps down only from 1 or more, so the position never goes below 0.
	 */
	public void clickSubTime() {
		int len = mTimeArray.length;
		if (mTimePos >= 1 && mTimePos < len) {
			mTimePos--;
		}
	}
}
