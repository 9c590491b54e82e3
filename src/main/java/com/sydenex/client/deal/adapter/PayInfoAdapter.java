/*
 * Shows payment history rows: the payment date, the channel name, the payment type description and
 * the amount. The amount and a companion label are colored by the item's payOperation. A userType
 * of 1 changes the caption of the date field. The list and userType are fixed when the adapter is
 * constructed.
 */
package com.sydenex.client.deal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.PayInfoList;
import com.lorletec.ddbase.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PayInfoAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The empty list is replaced by the constructor argument, so a null argument leaves this field
	 * null.
	 */
	private List<PayInfoList> payInfoList = new ArrayList<PayInfoList>();
	/**
	 * Only the value 1 is checked, in getView, where it changes the date caption.
	 */
	private int userType;
	
	public PayInfoAdapter(Context context, List<PayInfoList> payInfoList,int userType) {
		this.context = context;
		this.payInfoList = payInfoList;
		this.userType = userType;
	}

	@Override
	public int getCount() {
		return payInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return payInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayInfoList payInfo = payInfoList.get(position);
		final ViewHolder viewHolder;
		if (payInfo != null) {
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.aarenter_contract_details_item, null);
				viewHolder.tv_basicInformation = (TextView) convertView.findViewById(R.id.tv_basicInformation);
				viewHolder.tv_date = (TextView) convertView
						.findViewById(R.id.tv_date);
				viewHolder.tv_baseInfo = (TextView) convertView
						.findViewById(R.id.tv_baseInfo);
				viewHolder.tv_rent_month = (TextView) convertView
						.findViewById(R.id.tv_rent_month);
				viewHolder.tv_money = (TextView) convertView
						.findViewById(R.id.tv_money);
				viewHolder.iv_haveBaseInfo = (TextView) convertView
						.findViewById(R.id.iv_haveBaseInfo);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Only userType 1 rewrites the caption; any other value keeps the layout's own text.
			// Because userType is fixed per adapter, all rows get the same caption.
			if(userType==1)
				viewHolder.tv_basicInformation.setText("收款日期：");
			String createTime = payInfo.getPayTime();
			// A null or under-10-character payTime clears tv_date, so a recycled row
			// shows no earlier date.
			if(createTime != null && createTime.length() >= 10){
				viewHolder.tv_date.setText(createTime.substring(0, 10));
			}else{
				viewHolder.tv_date.setText("");
			}
			viewHolder.tv_baseInfo.setText(payInfo.getPayChannelName());
			viewHolder.tv_rent_month.setText(payInfo.getPayTypeDesc());
			viewHolder.tv_money.setText(Utils.flatMoney(payInfo.getPayableAmount()));
			// payOperation 1 colors tv_money and iv_haveBaseInfo green, and 2 colors both orange.
			// Any other value leaves their current colors unchanged.
			if (payInfo.getPayOperation()==1) {
				viewHolder.tv_money.setTextColor(0xff88cc55);
				viewHolder.iv_haveBaseInfo.setTextColor(0xff88cc55);
			}else if(payInfo.getPayOperation()==2){
				viewHolder.tv_money.setTextColor(0xffff7733);
				viewHolder.iv_haveBaseInfo.setTextColor(0xffff7733);
			}
			
		}
		return convertView;
	}

	/**
	 * Caches one row's six TextViews in the convertView tag.
	 */
	public final class ViewHolder {
		TextView tv_basicInformation;
		TextView tv_date;
		TextView tv_baseInfo;
		TextView tv_rent_month;
		TextView tv_money;
		TextView iv_haveBaseInfo;
	}
}
