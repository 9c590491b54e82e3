/*
 * Binds a list of VillageCollectionInfo entries to ListView rows. Each row shows a cover image, a
 * name, a location line, a build year and a count of houses for rent. Rows are inflated once and
 * reused through a holder kept in the view tag. Tapping the count area records a statistics event
 * and opens HouseRtListActivity in same-district mode for that entry.
 */
package com.sydenex.client.biz.renter.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.ac.HouseRtListActivity;
import com.sydenex.client.common.bean.VillageCollectionInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.FrescoUtils;

import java.util.List;

public class VillageCollectionAdapter extends BaseAdapter {
	private Context context;
	private List<VillageCollectionInfo> villageCollectionInfos;

	public VillageCollectionAdapter(Context context,
									List<VillageCollectionInfo> villageCollectionInfos) {
		this.context = context;
		this.villageCollectionInfos = villageCollectionInfos;
	}

	@Override
	public int getCount() {
		return villageCollectionInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return villageCollectionInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null entry is not bound, and convertView is returned as passed in.
		final VillageCollectionInfo villageCollectionInfo = villageCollectionInfos.get(position);
		if (villageCollectionInfo != null) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.collection_village_list_item, null);
				viewHolder.mHouseIcon = (SimpleDraweeView) convertView.findViewById(R.id.rent_image);
				viewHolder.mResblockName = (TextView) convertView.findViewById(R.id.tv_resblockName);
				viewHolder.mLocationMsg = (TextView) convertView.findViewById(R.id.tv_locationMsg);
				viewHolder.mBuildEndYear = (TextView) convertView.findViewById(R.id.tv_buildEndYear);
				viewHolder.mRentHouseCount = (TextView)convertView.findViewById(R.id.tv_rentHouseCount);
				viewHolder.mRlRentHouseCount = (RelativeLayout)convertView.findViewById(R.id.rl_rentHouseCount);
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			FrescoUtils.disPlayImage(context, viewHolder.mHouseIcon, villageCollectionInfo.getCoverUrl());
			// Null names and build years are shown as empty text, so a reused row never keeps the
			// previous entry's values.
			if (villageCollectionInfo.getResblockName() != null) {
				viewHolder.mResblockName.setText(villageCollectionInfo.getResblockName());
			} else {
				viewHolder.mResblockName.setText("");
			}

			// The location joins district and business area with " • ". With no district the text
			// starts with the separator, and with neither it is empty.
			StringBuffer sb = new StringBuffer();
			if (villageCollectionInfo.getDistrictName() != null) {
				sb.append(villageCollectionInfo.getDistrictName());
			}

			if (villageCollectionInfo.getBizcircleName() != null) {
				sb.append(" • " + villageCollectionInfo.getBizcircleName());
			}

			viewHolder.mLocationMsg.setText(sb.toString());

			if (villageCollectionInfo.getBuildEndYear() != null) {
				viewHolder.mBuildEndYear.setText(villageCollectionInfo.getBuildEndYear() + "年建成");
			} else {
				viewHolder.mBuildEndYear.setText("");
			}

			// Appending an empty string turns the count into text, so setText does not read a
			// number as a string resource id.
			viewHolder.mRentHouseCount.setText(villageCollectionInfo.getRentHouseCount()+"");
			viewHolder.mRlRentHouseCount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The context must be an Activity for this cast, and the statistics event is
					// recorded before the list screen starts.
					Statistics.onEvent((Activity) context, "AInRent");
					Intent intentNew=new Intent(context,HouseRtListActivity.class);
					// The flag picks same-district mode, and the id and name tell the list screen
					// which entry to show. The from extra marks the entry point as focus.
					intentNew.putExtra("flag",HouseRtListActivity.TYPE_SAME_DISTRICT);
					intentNew.putExtra("resblockId",villageCollectionInfo.getResblockId());
					intentNew.putExtra("resblockName",villageCollectionInfo.getResblockName());
					intentNew.putExtra("from","focus");
					context.startActivity(intentNew);
				}
			});

		}
		return convertView;
	}

	private class ViewHolder {
		SimpleDraweeView mHouseIcon;
		TextView mResblockName;
		TextView mLocationMsg;
		TextView mBuildEndYear;
		TextView mRentHouseCount;
		RelativeLayout mRlRentHouseCount;
	}
}
