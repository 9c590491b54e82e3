/*
 * Lists the line items of a payment breakdown. Each row shows a padded cost name followed by a
 * colon, an amount in yuan, and a remark. Items whose cost name equals "优惠" are drawn in the green
 * text color; all others use white and a fixed color. Every row shows a divider under it except
 * the last.
 */
package com.sydenex.client.deal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.PayDetailSelect;
import com.lorletec.ddbase.utils.Utils;

import java.util.List;

public class PayDetailAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Read directly by getCount and getView, so it must not be null.
	 */
	private List<PayDetailSelect.PayDetailListEntity> payDetailList;

	public PayDetailAdapter(Context context,
			List<PayDetailSelect.PayDetailListEntity> payDetailList) {
		this.context = context;
		this.payDetailList = payDetailList;
	}

	@Override
	public int getCount() {
		return payDetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return payDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayDetailSelect.PayDetailListEntity payDetail = payDetailList.get(position);
		final ViewHolder viewHolder;
		if (payDetail != null) {
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.aarenter_pop_pay_detail, null);
				viewHolder.tv_pop_rent = (TextView) convertView
						.findViewById(R.id.tv_pop_rent);
				viewHolder.tv_pop_rent_count = (TextView) convertView
						.findViewById(R.id.tv_pop_rent_count);
				viewHolder.tv_pop_rent_time = (TextView) convertView
						.findViewById(R.id.tv_pop_rent_time);
				viewHolder.rl_below = (RelativeLayout) convertView
						.findViewById(R.id.rl_below);
				viewHolder.rl_top = (RelativeLayout) convertView
						.findViewById(R.id.rl_top);
				viewHolder.ll_bottom_line = (LinearLayout)convertView.findViewById(R.id.ll_bottom_line);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
		
			String costName = payDetail.getCostTypeName();
			// The three colors are chosen by comparing the raw cost name, before it is padded or
			// given a colon below.
			viewHolder.tv_pop_rent_count.setTextColor(TextUtils.equals(costName, "优惠")?context.getResources().getColor(R.color.green_text_color):context.getResources().getColor(R.color.white));
			viewHolder.tv_pop_rent_time.setTextColor(TextUtils.equals(costName, "优惠")?context.getResources().getColor(R.color.green_text_color):0xBBFFFFFF);
			viewHolder.tv_pop_rent.setTextColor(TextUtils.equals(costName, "优惠")?context.getResources().getColor(R.color.green_text_color):0xBBFFFFFF);
			// A two-character name gets three spaces between its characters, e.g. "租金" becomes "租
			// 金:". Names of any other length just get a colon appended.
			if(costName.length()==2){
				costName = costName.substring(0, 1) + "   " + costName.substring(1, 2) + ":";
			}else{
				costName = costName + ":" ;
			}
			viewHolder.tv_pop_rent.setText(costName);
			// The amount is formatted by Utils.flatMoney with the yuan unit appended.
			viewHolder.tv_pop_rent_count.setText(Utils.flatMoney(payDetail.getAmount())+"元");
			viewHolder.tv_pop_rent_time.setText(payDetail.getPayItemRemark());
			// The last position hides its divider, e.g. with four items only position 3 hides it.
			// Every other row sets it visible again, which matters when a recycled row was once
			// last.
			viewHolder.ll_bottom_line.setVisibility(position == payDetailList.size() - 1 ? View.GONE : View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches one row's views; rl_below and rl_top are looked up at inflation but are not changed
	 * by getView.
	 */
	static class ViewHolder {
		TextView tv_pop_rent;
		TextView tv_pop_rent_count;
		TextView tv_pop_rent_time;
		RelativeLayout rl_below;
		RelativeLayout rl_top;
		LinearLayout ll_bottom_line;
	}
}
