/*
 * Adapter that fills one list row per bank with the bank name and its monthly rent limit, taken in
 * order from the list given to the constructor. getView reuses recycled rows through a ViewHolder
 * kept in the row's tag, so each row's two TextViews are looked up once, when the row is first
 * inflated.
 */
package com.sydenex.client.deal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.SupportBankInfo;

import java.util.List;

/**
 * 月付支持的银行：银行名称、月租金限额
 */
public class MonthPaySupportBankAdapter extends BaseAdapter {

	/**
	 * Used only to get a LayoutInflater when a new row has to be created.
	 */
	private Context context;
	/**
	 * Held by reference: getCount, getItem and getView all read this list, so changes made to it
	 * by the caller appear after notifyDataSetChanged.
	 */
	private List<SupportBankInfo.BankLimit> bankLimits;

	public MonthPaySupportBankAdapter(Context context, List<SupportBankInfo.BankLimit> bankLimits) {
		this.context = context;
		this.bankLimits = bankLimits;
	}

	@Override
	public int getCount() {
		return bankLimits.size();
	}

	@Override
	public Object getItem(int position) {
		return bankLimits.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no row to recycle, so one is inflated and its views
		// are cached in the tag; a recycled row already carries its holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Passing parent with attachToRoot false lets the row keep its layout params from the
			// XML without being added to the parent twice.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_month_pay_support_bank, parent, false);
			viewHolder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
			viewHolder.tv_rent_limit = (TextView) convertView.findViewById(R.id.tv_rent_limit);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SupportBankInfo.BankLimit bankLimit = bankLimits.get(position);
		viewHolder.tv_bank_name.setText(bankLimit.getBankName());
		viewHolder.tv_rent_limit.setText(bankLimit.getRentLimit());
		return convertView;
	}

	/**
	 * Caches the two TextViews of one row, so rebinding a recycled row does not search its view
	 * tree again.
	 */
	static class ViewHolder {
		TextView tv_bank_name;
		TextView tv_rent_limit;
	}
}
