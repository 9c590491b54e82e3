/*
 * Fills list rows for contracts with rent payable. Each row shows a cover image, the community
 * name, room counts, the monthly rent, an address shortened by StringUtils.processStrTo7Length,
 * the lease period covered, the number of months, the amount payable and a days-to-pay line.
 * getView inflates each row once and stores its views in a ViewHolder tag, along with the
 * days-to-pay TextView's original colors. Every later bind restores those colors before choosing
 * the countdown text.
 */
package com.sydenex.client.deal.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.PayOrSign;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.Utils;

import java.util.List;

public class PayAdapter extends BaseAdapter {

	private Context context;
	/**
	 * getCount and getView read this list directly, so it must not be null. There is no setter, so
	 * only in-place changes by the caller alter what is shown.
	 */
	private List<PayOrSign> payContractInfoList;

	public PayAdapter(Context context, List<PayOrSign> payContractInfoList) {
		this.context = context;
		this.payContractInfoList = payContractInfoList;
	}

	@Override
	public int getCount() {
		return payContractInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return payContractInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayOrSign payContractInfo = payContractInfoList.get(position);
		final ViewHolder viewHolder;
		// A null item skips binding and returns convertView unchanged.
		if (payContractInfo != null) {
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context)
						.inflate(R.layout.unpayed_item, null);
				viewHolder.iv_housePhoto = (SimpleDraweeView) convertView
						.findViewById(R.id.iv_housePhoto);
				viewHolder.tv_communityName = (TextView) convertView
						.findViewById(R.id.tv_communityName);
				viewHolder.tv_houseType = (TextView) convertView
						.findViewById(R.id.tv_houseType);
				viewHolder.tv_houseAddress = (TextView) convertView
						.findViewById(R.id.tv_houseAddress);
				viewHolder.tv_monthRent = (TextView) convertView
						.findViewById(R.id.tv_monthRent);
				viewHolder.tv_payRentDate = (TextView) convertView
						.findViewById(R.id.tv_payRentDate);
				viewHolder.tv_RentTimeSlot = (TextView) convertView
						.findViewById(R.id.tv_RentTimeSlot);
				viewHolder.tv_payableAmount = (TextView) convertView
						.findViewById(R.id.tv_payableAmount);
				viewHolder.tv_when_pay = (TextView) convertView
						.findViewById(R.id.tv_when_pay);
				// Captured once, right after inflation and before any bind recolors the view, so
				// it always holds the layout's own colors.
				viewHolder.whenPayColors = viewHolder.tv_when_pay.getTextColors();

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (!StringUtils.isNull(payContractInfo.getCoverUrl())) {
				FrescoUtils.disPlayImage(context,viewHolder.iv_housePhoto,payContractInfo.getCoverUrl());
			} else {
				FrescoUtils.disPlayImage(context,viewHolder.iv_housePhoto,"");
			}
			viewHolder.tv_communityName.setText(payContractInfo
					.getResblockName());
			viewHolder.tv_houseType.setText(payContractInfo.getBedroomAmount()
					+ "室" + payContractInfo.getParlorAmount() + "厅"
					+ payContractInfo.getToiletAmount() + "卫");
			viewHolder.tv_monthRent.setText(""
					+ Utils.flatMoney(payContractInfo.getMonthRent()));
			// The shortened address is computed here and applied to tv_houseAddress further down.
			String substring = StringUtils.processStrTo7Length(payContractInfo
					.getResblockAddress());
			String str1 = payContractInfo.getPayLeaseStartTime();
			String str2 = payContractInfo.getPayLeaseEndTime();
			// Each period bound shows only if it has at least ten characters. Its first ten
			// characters get slashes in place of hyphens, otherwise that side is blank, so two
			// missing bounds display just "-".
			if(StringUtils.isNull(str1)||str1.length()<10){
				str1="";
			}else{
				str1=str1.substring(0, 10).replace("-", "/");
			}
			if(StringUtils.isNull(str2)||str2.length()<10){
				str2="";
			}else{
				str2=str2.substring(0, 10).replace("-", "/");
			}
			viewHolder.tv_houseAddress.setText(substring);
			viewHolder.tv_RentTimeSlot.setText(str1+"-"+str2);
			// Appends the month unit to the count, e.g. 3 gives "3个月".
			viewHolder.tv_payRentDate.setText(payContractInfo
					.getPayMonthCount() + "个月");
			viewHolder.tv_payableAmount.setText(Utils
					.flatMoney(payContractInfo.getPayableAmount()));
			// A null countDown clears the text. The layout's color is restored first, and only the
			// overdue branch sets its own color.
			viewHolder.tv_when_pay.setTextColor(viewHolder.whenPayColors);
			Integer count = payContractInfo.getCountDown();
			if(count==null)
				viewHolder.tv_when_pay.setText("");
			else
			if(count>0){
				viewHolder.tv_when_pay.setText(count+"天后付租金");
			}else if(count==0){
				viewHolder.tv_when_pay.setText("今天付租金");
			}else if(count<0){
				viewHolder.tv_when_pay.setText("已逾期"+Math.abs(count)+"天");
				viewHolder.tv_when_pay.setTextColor(Color.parseColor("#ff7733"));
			}
			
		}
		return convertView;
	}

	/**
	 * Keeps one row's views together with the saved ColorStateList used to reset tv_when_pay on
	 * every bind.
	 */
	static class ViewHolder {
		SimpleDraweeView iv_housePhoto;
		TextView tv_communityName;
		TextView tv_houseType;
		TextView tv_houseAddress;
		TextView tv_monthRent;
		TextView tv_payRentDate;
		TextView tv_RentTimeSlot;
		TextView tv_payableAmount;
		TextView tv_when_pay;
		ColorStateList whenPayColors;
	}
}
