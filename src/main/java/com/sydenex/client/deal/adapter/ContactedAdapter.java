/*
 * Binds contact records to list rows showing a house photo, community name, room counts, rent,
 * last contact time, a shortened address and a booking badge. The list given to the constructor is
 * read directly, with no method here to change it, and each row's id is its position.
 */
package com.sydenex.client.deal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.StartSign;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.List;

public class ContactedAdapter extends BaseAdapter{

	private Context context;
	private List<StartSign> contactedList;

	public ContactedAdapter(Context context, List<StartSign> contactedList) {
		super();
		this.context = context;
		this.contactedList = contactedList;
	}

	@Override
	public int getCount() {
		return contactedList.size();
	}

	@Override
	public Object getItem(int position) {
		return contactedList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final StartSign startSign = contactedList.get(position);
		ViewHolder viewHolder = null;
		// A row is always returned. A null item binds nothing, so a fresh row stays blank and a
		// recycled one keeps what it showed.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.aarenter_startsign_item, null);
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
			viewHolder.tv_star_and_end = (TextView) convertView
					.findViewById(R.id.tv_star_and_end);
			viewHolder.tv_time_text = (TextView) convertView
					.findViewById(R.id.tv_time_text);
			viewHolder.tv_bookingFlag = (TextView) convertView
					.findViewById(R.id.tv_bookingFlag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (startSign != null) {
			// The label is set again on every bind, because the same row layout could show
			// different text elsewhere.
			viewHolder.tv_time_text.setText("最后联系时间："); // 最后联系时间
			if(!StringUtils.isNull(startSign.getCoverUrl()) ){
				FrescoUtils.disPlayImage(context, viewHolder.iv_housePhoto,
					startSign.getCoverUrl());
			}else{
				// An empty URL is still passed, so a recycled row's photo is replaced instead of
				// showing the previous house.
				FrescoUtils.disPlayImage(context, viewHolder.iv_housePhoto,"");
			}
			viewHolder.tv_communityName.setText(startSign.getResblockName());
			// 户型间数
			viewHolder.tv_houseType.setText(startSign.getBedroomAmount() + "室"
					+ startSign.getParlorAmount() + "厅"
					+ startSign.getToiletAmount() + "卫");
			// The stored rent is divided by 100 before display.
			viewHolder.tv_monthRent.setText((startSign.getMonthRent() / 100)
					+ "");
			// 最后联系时间，取"MM-dd HH:mm"部分
			String time;
			final String connectingTime = startSign.getRelationTime();
			if (!StringUtils.isNull(connectingTime)) {
				// For a time shaped like "yyyy-MM-dd HH:mm:ss", index 5–9 gives "MM-dd" and index
				// 11–15 gives "HH:mm". The string must therefore have at least 16 characters.
				String date = connectingTime.substring(5, 10);
				String minute = connectingTime.substring(11, 16);
					time = date + " " + minute;
			} else {
				time = "";
			}
			viewHolder.tv_star_and_end.setText(time);

			// 房源地址
			String houseAddress = StringUtils.processStrTo7Length(startSign
					.getResblockAddress());
			viewHolder.tv_houseAddress.setText(houseAddress);
			// Only flags 0 and 1 set visibility. Any other value leaves a recycled row's badge as
			// it was.
			if(startSign.getBookingFlag()==0){
				viewHolder.tv_bookingFlag.setVisibility(View.GONE);
			}else if(startSign.getBookingFlag()==1){
				viewHolder.tv_bookingFlag.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	static class ViewHolder {
		SimpleDraweeView iv_housePhoto;
		TextView tv_communityName;
		TextView tv_houseType;
		TextView tv_houseAddress;
		TextView tv_monthRent;
		TextView tv_star_and_end;
		TextView tv_time_text;
		TextView tv_bookingFlag;
	}
}
