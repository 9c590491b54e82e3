/*
 * Fills an agent card on a house detail screen and shows it only for certain publisher, proxy or
 * sub-channel values in the HouseInfo. It sets the agent's name and company, and wires taps to the
 * agent's other listings, to their deal records, and to a full-screen popup with the company
 * description. The agent's promise tag ids are matched against tags read from the local database
 * and shown in a grid. initContext must be called before showAgentInfo, because the database
 * lookup and every tap handler use the stored Activity. Deal and rent counts are set through
 * separate calls, and checkIsExposure refreshes the grid once the card has scrolled into view.
 */
package com.sydenex.client.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.CommunityDealHouseActivity;
import com.sydenex.client.biz.renter.ac.AgentListActivity;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.TagInfo;
import com.sydenex.client.oldbiz.widget.MyGridView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.commons.stats.Statistics;

import java.util.ArrayList;
import java.util.List;

public class InfoAgentLayout extends LinearLayout {
	private TextView mTvAgentName, mTvAgentPrefix1, mTvAgentPrefix2, mTvDeal, mTvRent;
	private MyGridView mGridView;
	private AgentAdapter mAdapter;
	private Activity mActivity;
	private String mFrom;
	private String TAG = "DdClient/InfoAgentLayout";
	public InfoAgentLayout(Context ctx, AttributeSet attrs) {
		super(ctx, attrs);
	}

	public InfoAgentLayout(Context context) {
		super(context);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		mTvAgentName = (TextView) findViewById(R.id.tv_agent_name);
		mTvAgentPrefix1 = (TextView) findViewById(R.id.tv_agent_other_title);
		mTvAgentPrefix2 = (TextView) findViewById(R.id.tv_agent_dealline);
		mTvDeal = (TextView) findViewById(R.id.tv_agent_deal_count);
		mTvRent = (TextView) findViewById(R.id.tv_agent_other_count);
		mGridView = (MyGridView) findViewById(R.id.grid_agent_config);

	}
	
	/**
	 * Must come before showAgentInfo; the from value is stored here and is not read by the rest of
	 * this class.
	 */
	public void initContext(Activity activity, String from){
		mActivity = activity;
		mFrom = from;
	}

	public void showAgentDealCnt(int cnt){
		mTvDeal.setText(cnt+"");
		
		// With a count of 0 the whole deal-records row is hidden, so it cannot be tapped.
		if(cnt == 0){
			findViewById(R.id.rl_agent_dealline).setVisibility(View.GONE);
		} else {
			findViewById(R.id.rl_agent_dealline).setVisibility(View.VISIBLE);
		}
	}
	public void showAgentRentCnt(int cnt){
		mTvRent.setText(cnt+"");
	}
	public void showAgentInfo(final HouseInfo houseInfo){
		// If the card is hidden, the method returns early, and no listeners, texts or tags are set
		// for this house.
		if((houseInfo.getPublisherType()==4 && houseInfo.getProxyType()==1) || houseInfo.getSubChannelCode() == 7){
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
			return;
		}
		
		// agent's other listings
		findViewById(R.id.rl_agent_otherline).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentNew = new Intent(mActivity,AgentListActivity.class);
				intentNew.putExtra("publisherId", houseInfo.getPublisherId());
				intentNew.putExtra("agentHouseFrom", houseInfo.getAgentHouseFrom());
				intentNew.putExtra("from", "partner");
				mActivity.startActivity(intentNew);
				Statistics.onEvent(mActivity, "AgentHouse");

			}
		});
		// agent's deal records
		findViewById(R.id.rl_agent_dealline).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent communityDealIntent = new Intent(mActivity,CommunityDealHouseActivity.class);
				communityDealIntent.putExtra("keyType", 1);
				communityDealIntent.putExtra("keyId", houseInfo.getPublisherId());
				communityDealIntent.putExtra("keyName", houseInfo.getAgentHouseFrom());
				mActivity.startActivity(communityDealIntent);
				Statistics.onEvent(mActivity, "AgentRecord");
				}
		});
		// agent name and company
		mTvAgentName.setText(houseInfo.getProxyName()==null?"未知":houseInfo.getProxyName());
		// The company name is shown in two places, and a missing value is shown as empty text
		// there.
		mTvAgentPrefix1.setText(houseInfo.getAgentHouseFrom()==null ? "" : houseInfo.getAgentHouseFrom());
		mTvAgentPrefix2.setText(houseInfo.getAgentHouseFrom()==null ? "" : houseInfo.getAgentHouseFrom());
		
		mTvAgentName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null or empty description makes the tap do nothing, not even record the
				// statistics event.
				if(houseInfo.getCompanyDesc()!=null && houseInfo.getCompanyDesc().length() != 0){
					Statistics.onEvent(mActivity, "AgentName");
					String agentMsg = houseInfo.getCompanyDesc();

					// Turns the HTML non-breaking space and <br> markers into a plain space and a
					// line break, so the text reads right in a TextView.
					String content = agentMsg.replaceAll("&nbsp;", " ").replaceAll("<br>", "\\\n");
					
					View mView = LayoutInflater.from(mActivity).inflate(R.layout.activity_house_agent_summary, null);
					TextView tv = (TextView) mView.findViewById(R.id.tv_summary);
					tv.setText(content);
					
					// -1 for both width and height makes the popup fill the screen, so it covers
					// everything it is anchored over.
					final PopupWindow popupWindow = new PopupWindow(mView, -1, -1);
					popupWindow.setFocusable(true);
					popupWindow.setBackgroundDrawable(new ColorDrawable());
					
					popupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
					
					// Tapping either the text or the area around it closes the popup.
					mView.findViewById(R.id.tv_summary).setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
						}});
					mView.setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
						}});
				}
			
			}
		});
		// agent promise tags
		List<Integer> list = houseInfo.getPromiseTypes();
		if(list==null || list.size() == 0){
			mGridView.setVisibility(View.GONE);
		} else {
			// A null result is handled by the inner loop condition: nothing matches, the list
			// stays empty and the grid is hidden.
			List<TagInfo> tagInfos = DBManager.getTagListByType(mActivity, 4);
			ArrayList<TagInfo> arrayData = new ArrayList<TagInfo>();
			// Tags keep the order of the promise ids, not the database order. With promise ids [3,
			// 5] and database tags with ids 5, 3 and 9, arrayData becomes [tag 3, tag 5]. Ids with
			// no matching tag are skipped, and an id listed twice adds its tag twice.
			for(int i=0; i<list.size(); i++){
				int tagId = list.get(i);
				for(int j=0; tagInfos != null && j<tagInfos.size(); j++){
					TagInfo tag = tagInfos.get(j);
					if(tag.getId() == tagId){
						arrayData.add(tag);
					}
				}
			}
			
			if(arrayData.size()>0){
				mGridView.setVisibility(View.VISIBLE);
				// A new adapter is built on each call, so data from an earlier house is never
				// mixed in.
				mAdapter = new AgentAdapter(mActivity, arrayData);
				mGridView.setAdapter(mAdapter);
			} else {
				mGridView.setVisibility(View.GONE);
			}
		}
	}
	
	private class AgentAdapter extends BaseAdapter{
		private ArrayList<TagInfo> mListData;
		private Context mCtx;
		public AgentAdapter(Context ctx,ArrayList<TagInfo> arrayData){
			this.mListData = arrayData;
			this.mCtx = ctx;
		}
		@Override
		public int getCount() {
			return mListData.size();
		}

		@Override
		public Object getItem(int position) {
			return mListData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row keeps its ViewHolder in the view tag, so the child views are looked
			// up only when a row is first inflated.
			ViewHolder holder = null;
			if(convertView == null){
				convertView = LayoutInflater.from(mCtx).inflate(R.layout.info_agent_tag_item, null, false);
				holder = new ViewHolder();
				holder.mIvTag = (SimpleDraweeView) convertView.findViewById(R.id.iv_promiss);
				holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_promiss_msg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			TagInfo info = mListData.get(position);
			holder.mTvTitle.setText(info.getName()==null ? "" : info.getName());
			Log.d(TAG, "position:"+position+", name:"+info.getName()+", iconurl:"+info.getIconUrl());
			// The icon is loaded only for a non-empty URL; otherwise the image view keeps whatever
			// it already showed.
			if(info.getIconUrl() != null && info.getIconUrl().length() > 0){
				holder.mIvTag.setImageURI(Uri.parse(info.getIconUrl()));
			}
			return convertView;
		}
	}
	private class ViewHolder {
		SimpleDraweeView mIvTag;
		TextView mTvTitle;
	}
	/**
	 * The card counts as exposed once the bottom of the visible scroll area passes the layout's
	 * top. With scrollY 300, a scroll view height of 1000 and a top of 1200, 1300 > 1200, so the
	 * grid is refreshed.
	 */
	public void checkIsExposure(int scrollY, ListenScrollScrollView scrollView) {
		int scrollY2 = scrollY;
		int scrollHeight = scrollView.getHeight() ;
		int layoutHeight = getTop(); 
		if(scrollY2 + scrollHeight > layoutHeight){
			// The grid rows are bound again on every call past that point, and nothing happens if
			// no tags were shown.
			if(mAdapter != null)
				mAdapter.notifyDataSetChanged();
		}

	}

}
