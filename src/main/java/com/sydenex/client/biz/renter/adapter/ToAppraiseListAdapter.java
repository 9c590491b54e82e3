/*
 * Binds a list of appraiseInfo records to ListView rows, one inflated row per record with its
 * holder cached in the view tag. getView splits each record's look time into a date and a time,
 * shows address, house type, rent and a source label, and wires the row's button to open
 * AppraiseActivity for that record with request code 1. The list is held by reference and can be
 * replaced through setCommentsList. Nothing here calls notifyDataSetChanged, so the list view
 * shows the new data only after the owner calls it.
 */
package com.sydenex.client.biz.renter.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.ac.AppraiseActivity;
import com.sydenex.client.common.bean.appraiseInfo;

import java.util.List;

public class ToAppraiseListAdapter extends BaseAdapter {

	private List<appraiseInfo> appraiseInfoList;
	private Context context;

	public void setCommentsList(List<appraiseInfo> appraiseInfoList) {
		this.appraiseInfoList = appraiseInfoList;
	}

	public ToAppraiseListAdapter(Context context,
			List<appraiseInfo> appraiseInfoList) {
		this.context = context;
		this.appraiseInfoList = appraiseInfoList;
	}

	@Override
	public int getCount() {
		return appraiseInfoList.size();
	}

	@Override
	public appraiseInfo getItem(int position) {
		return appraiseInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null entry skips all binding, and convertView is returned as passed in, or an empty
		// view when none was passed.
		final appraiseInfo item = appraiseInfoList.get(position);

		if (item != null) {
			ViewHolder viewHolder = null;
			// A convertView with no tag, such as the bare View the null-entry branch returns, is
			// inflated afresh instead of being cast to a holder.
			if (convertView == null || convertView.getTag() == null) {

				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.newtoappraise_list_item, null);
				viewHolder.tv_appraiseDate = (TextView) convertView
						.findViewById(R.id.tv_appraiseDate);
				viewHolder.tv_appraiseTime = (TextView) convertView
						.findViewById(R.id.tv_appraiseTime);
				viewHolder.tv_address = (TextView) convertView
						.findViewById(R.id.tv_address);
				viewHolder.tv_houseType = (TextView) convertView
						.findViewById(R.id.tv_houseType);
				viewHolder.tv_rent = (TextView) convertView
						.findViewById(R.id.tv_rent);
				viewHolder.tv_houseFrom = (TextView) convertView
						.findViewById(R.id.tv_houseFrom);
				viewHolder.btn_to_appraise = (Button) convertView
						.findViewById(R.id.btn_to_appraise);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Both fields are cleared first, so a recycled row shows no old date or time when this
			// record has none.
			viewHolder.tv_appraiseDate.setText("");
			viewHolder.tv_appraiseTime.setText("");
			if (!TextUtils.isEmpty(item.getLookTime())) {
				
				// The first five characters are dropped, dashes become slashes, and the text is
				// split at the space. For a value shaped like YYYY-MM-DD hh:mm:ss, the date part
				// is MM/DD and the time part is hh:mm:ss.
				String date = item.getLookTime().substring(5, item.getLookTime().length())
						.replace("-", "/").split(" ")[0];
				String time=item.getLookTime().substring(5, item.getLookTime().length())
						.replace("-", "/").split(" ")[1];
				viewHolder.tv_appraiseDate.setText(date);
				if(!TextUtils.isEmpty(time)){
					// Cutting the last three characters turns hh:mm:ss into hh:mm.
					viewHolder.tv_appraiseTime.setText(time.substring(0,time.length()-3));
				}
				
			}

			viewHolder.tv_address.setText(item.getResblockName());
			viewHolder.tv_houseType.setText(item.getHouseType());
			// The stored amount is divided by 100 before display, so 350000 shows as 3500 when the
			// getter returns an integer type.
			viewHolder.tv_rent.setText(item.getMonthRent() / 100 + "月/元");
			int type=item.getBeEvaluaterType();
			// Only types 1, 2 and 4 get a label; other values clear this field.
			if(type==1){
				viewHolder.tv_houseFrom.setText("个人");
			}else if(type==2){
				viewHolder.tv_houseFrom.setText("管家");
			}else if(type==4){
				viewHolder.tv_houseFrom.setText("商家");
			}else{
				viewHolder.tv_houseFrom.setText("");
			}

			viewHolder.btn_to_appraise.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, AppraiseActivity.class);
					// The context must be an Activity for the cast below, and the result comes
					// back to that Activity's onActivityResult with request code 1.
					intent.putExtra("appraiseInfo", item);
					((Activity) context).startActivityForResult(intent, 1);
				}
			});

		} else if (convertView == null) {
			convertView = new View(context);
		}

		return convertView;
	}

	static class ViewHolder {
		TextView tv_appraiseTime;
		TextView tv_appraiseDate;
		TextView tv_address;
		TextView tv_houseType;
		TextView tv_rent;
		TextView tv_houseFrom;
		Button btn_to_appraise;

	}

}
