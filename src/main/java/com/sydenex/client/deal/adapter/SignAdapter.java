/*
 * Binds a list of PayOrSign records to list rows: one sign_contract_item per record, showing a
 * cover image, community name, room layout, formatted monthly rent and a shortened address.
 * getView reuses recycled rows through a ViewHolder kept as the view's tag, so views are looked up
 * by id only when a row is first inflated. The list is held by reference, so rows reflect whatever
 * the caller's list holds when the ListView next asks for them.
 */
package com.sydenex.client.deal.adapter;

import android.content.Context;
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

public class SignAdapter extends BaseAdapter {
	private Context context;
	private List<PayOrSign> payContractInfoList;
	public SignAdapter(Context context, List<PayOrSign> payContractInfoList) {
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
		// A null record skips all binding, and convertView is returned as it was passed in.
		if (payContractInfo != null) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.sign_contract_item,null);
				viewHolder.iv_housePhoto = (SimpleDraweeView) convertView.findViewById(R.id.iv_housePhoto);//房源图片
				viewHolder.tv_communityName = (TextView) convertView.findViewById(R.id.tv_communityName);//小区名
				viewHolder.tv_houseType = (TextView) convertView.findViewById(R.id.tv_houseType);//户型信息
				viewHolder.tv_houseAddress = (TextView) convertView.findViewById(R.id.tv_houseAddress);//房源地址
				viewHolder.tv_monthRent = (TextView) convertView.findViewById(R.id.tv_monthRent);//月租
				
				// Storing the holder as the tag is what lets the else branch recover it when this
				// view comes back as convertView.
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			//根据position得到数据源中的数据
			if (!StringUtils.isNull(payContractInfo.getCoverUrl())) {
				FrescoUtils.disPlayImage(context, viewHolder.iv_housePhoto, payContractInfo.getCoverUrl());
			} else {
				FrescoUtils.disPlayImage(context, viewHolder.iv_housePhoto, "");
			}
			viewHolder.tv_communityName.setText(payContractInfo.getResblockName());//小区名
			// Built from three counts, e.g. 2 bedrooms, 1 parlor and 1 toilet give "2室1厅1卫".
			viewHolder.tv_houseType.setText(payContractInfo.getBedroomAmount() + "室"
					+ payContractInfo.getParlorAmount() + "厅" + payContractInfo.getToiletAmount()
					+ "卫");
			// Concatenating with "" makes the argument a String, so the text overload of setText
			// is chosen whatever type flatMoney returns.
			viewHolder.tv_monthRent.setText("" + Utils.flatMoney(payContractInfo.getMonthRent()));//月租
			String address = StringUtils.processStrTo7Length(payContractInfo.getResblockAddress());
			viewHolder.tv_houseAddress.setText(address);
		}
		return convertView;
	}
	
	static class ViewHolder {
		SimpleDraweeView iv_housePhoto;//房源图片
		TextView tv_communityName;//小区名
		TextView tv_houseType;//户型信息
		TextView tv_houseAddress;//房源地址
		TextView tv_monthRent;//月租

	}
	
}
