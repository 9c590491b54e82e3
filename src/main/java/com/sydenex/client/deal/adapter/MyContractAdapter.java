/*
 * Fills list rows for a list of contracts. Each row shows a cover image, the community name, room
 * counts, the monthly rent, the address, the lease date range and a status line. getView binds the
 * cached ViewHolder and then calls three helpers in order. setStartAndEndTime formats the dates,
 * and setCountDown writes the status line from the contract type and days count. setContractStatus
 * then recolors the row, and for state 6 it also overrides the status line. The userType field is
 * shared state: the constructor sets it, and setCountDown may overwrite it from each item.
 */
package com.sydenex.client.deal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.MyContractListInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.Utils;

import java.util.List;

public class MyContractAdapter extends BaseAdapter{
	
	private Context context;
	private List<MyContractListInfo> contactedList;
	/**
	 * Selects the status wording in setCountDown: 2 gives the pay-rent text and 1 the collect-rent
	 * text. An item with a nonzero userType overwrites this field, and that value stays in effect
	 * for every row bound afterwards.
	 */
	private int userType;
	public MyContractAdapter(Context context, List<MyContractListInfo> contactedList,int userType) {
		this.context = context;
		this.contactedList = contactedList;
		this.userType = userType;
	}
	/**
	 * Swaps the list by reference without notifying the list view.
	 */
	public void setList(List<MyContractListInfo> list){
		this.contactedList = list;
	}
	public int getCount() {
		// The list is read directly, so it must not be null.
		return contactedList.size();
	}

	public Object getItem(int position) {
		return contactedList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		MyContractListInfo myContractListInfo = contactedList.get(position);
		final ViewHolder viewHolder;
		// A null item skips all binding and returns convertView exactly as it was passed in.
		if (myContractListInfo != null) {
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.aarenter_startsign_item, null);
				viewHolder.iv_housePhoto = (SimpleDraweeView) convertView.findViewById(R.id.iv_housePhoto);
				viewHolder.tv_communityName = (TextView) convertView.findViewById(R.id.tv_communityName);
				viewHolder.tv_houseType = (TextView) convertView.findViewById(R.id.tv_houseType);
				viewHolder.tv_houseAddress = (TextView) convertView.findViewById(R.id.tv_houseAddress);
				viewHolder.tv_monthRent = (TextView) convertView.findViewById(R.id.tv_monthRent);
				viewHolder.tv_bookingFlag = (TextView) convertView.findViewById(R.id.tv_bookingFlag);
				viewHolder.tv_star_and_end = (TextView) convertView.findViewById(R.id.tv_star_and_end);
				convertView.setTag(viewHolder);
			}else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Both branches call FrescoUtils. When StringUtils.isNull reports the cover URL, an
			// empty string is passed instead.
			if (!StringUtils.isNull(myContractListInfo.getCoverUrl())) {
				FrescoUtils.disPlayImage(context,viewHolder.iv_housePhoto,myContractListInfo.getCoverUrl());
			} else {
				FrescoUtils.disPlayImage(context,viewHolder.iv_housePhoto,"");
			}
			viewHolder.tv_communityName.setText(myContractListInfo.getResblockName());
			// Joins the bedroom, parlor and toilet counts with unit characters, e.g. counts 2, 1
			// and 1 give "2室1厅1卫".
			viewHolder.tv_houseType.setText(myContractListInfo.getBedroomAmount()+"室"+myContractListInfo.getParlorAmount()+"厅"+myContractListInfo.getToiletAmount()+"卫");
			viewHolder.tv_monthRent.setText(Utils.flatMoney(myContractListInfo.getMonthRent()));
			viewHolder.tv_houseAddress.setText(myContractListInfo.getResblockAddress());
			setStartAndEndTime(viewHolder,myContractListInfo);
			setCountDown(viewHolder.tv_bookingFlag,myContractListInfo,myContractListInfo.getContractState());
	        // setContractStatus runs after setCountDown, so its state 6 text and color for
	        // tv_bookingFlag take precedence.
	        setContractStatus(viewHolder,myContractListInfo.getContractState());
		}
		return convertView;
	}

	
	
	/**
	 * Builds "start-end", with each date cut to its first ten characters and its hyphens changed
	 * to slashes. A null or empty date leaves its side blank, so a contract with neither date
	 * shows just "-".
	 */
	private void setStartAndEndTime(ViewHolder viewHolder,
			MyContractListInfo myContractListInfo) {
		String starttime = "";
		if (myContractListInfo.getRentStartDate()!=null && !"".equals(myContractListInfo.getRentStartDate())) {
			starttime = myContractListInfo.getRentStartDate().substring(0, 10);
		}
		String endtime = "";
		if (myContractListInfo.getRentEndDate()!=null && !"".equals(myContractListInfo.getRentEndDate())) {
			endtime = myContractListInfo.getRentEndDate().substring(0, 10);
		}
		viewHolder.tv_star_and_end.setText(starttime.replace("-", "/")+"-"+endtime.replace("-", "/"));
	}
	/**
	 * State 6 paints all six texts in the contract_invalid color and replaces the status text. Any
	 * other state restores fixed colors on five fields and leaves tv_bookingFlag with the color
	 * setCountDown just gave it.
	 */
	private void setContractStatus(ViewHolder viewHolder, int state) {
    	if (state == 6) {
    		viewHolder.tv_communityName.
				setTextColor(context.getResources().getColor(R.color.contract_invalid));
    		viewHolder.tv_houseType.
				setTextColor(context.getResources().getColor(R.color.contract_invalid));
    		viewHolder.tv_houseAddress.
				setTextColor(context.getResources().getColor(R.color.contract_invalid));
    		viewHolder.tv_monthRent.
				setTextColor(context.getResources().getColor(R.color.contract_invalid));
    		viewHolder.tv_bookingFlag.
				setTextColor(context.getResources().getColor(R.color.contract_invalid));
    		viewHolder.tv_star_and_end.
				setTextColor(context.getResources().getColor(R.color.contract_invalid));
    		viewHolder.tv_bookingFlag.setText("合同已作废");
		}else{
			viewHolder.tv_communityName.setTextColor(0xff222222);
    		viewHolder.tv_houseType.setTextColor(0xff222222);
    		viewHolder.tv_houseAddress.setTextColor(Color.GRAY);
    		viewHolder.tv_monthRent.setTextColor(0xffff7733);
    		viewHolder.tv_star_and_end.setTextColor(Color.GRAY);
		}
	}
	/**
	 * Caches one row's views in the convertView tag.
	 */
	static class ViewHolder {
		SimpleDraweeView iv_housePhoto;
		TextView tv_communityName;
		TextView tv_houseType;
		TextView tv_houseAddress;
		TextView tv_monthRent;
		TextView tv_bookingFlag;
		TextView tv_star_and_end;
	}
	private void setCountDown(TextView view, MyContractListInfo myContractListInfo,
			int state) {
		// Dark gray is set first for every row; only the overdue branches below change it, so a
		// recycled row never keeps an earlier orange.
		view.setTextColor(Color.DKGRAY);
		
		// Contract type 1 shows the item's rentTips text and ignores the countdown and userType
		// entirely.
		if(myContractListInfo.getContractType()==1)
			view.setText(myContractListInfo.getRentTips());
		else{
		if(myContractListInfo.getUserType()!=0)
			userType = myContractListInfo.getUserType();
		Integer countDown = myContractListInfo.getCountDown();
		// A null countDown clears the text. A userType other than 1 or 2 leaves the previous text
		// in place.
		if(countDown==null)
			view.setText("");
		else
		if(userType==2){
			// countDown counts days to the payment date: 0 gives the today text, 3 gives "3天后付租金",
			// and -2 gives "已逾期2天" in orange.
			if(countDown==0)
				view.setText("今天付租金");
			if(countDown>0){
				view.setText(Math.abs(countDown)+"天后付租金");
			}else if(countDown<0){
				view.setText("已逾期"+Math.abs(countDown)+"天");
				view.setTextColor(0xffff7733);
			}
		}else if(userType==1){
			if(countDown==0)
				view.setText("今天收租金");
			if(countDown>0){
				view.setText(Math.abs(countDown)+"天后收租金");
			}else if(countDown<0){
				view.setText("已逾期"+Math.abs(countDown)+"天");
				view.setTextColor(0xffff7733);
			}
		}
		}
	}
	
}
