/*
 * Shows a pull-to-refresh list of agent shops that the presenter loads, and sends statistics
 * events for how far the user scrolled and which shop links they tap. Data flows from
 * mPresenter.getAgentList() back through showAgentList, which creates the AgentAdapter once and
 * afterwards only swaps its list. The scroll listener keeps the furthest visible row index in
 * mLastExp, and onHiddenChanged reports it when the fragment is hidden. mPresenter must already be
 * set through setPresenter before onCreateView runs, because the first load and the refresh
 * listener both call it.
 */
package com.sydenex.client.biz.renter.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.ac.AgentDetailActivity;
import com.sydenex.client.biz.renter.ac.AgentListActivity;
import com.sydenex.client.biz.renter.presenter.AgentBrandPresenter;
import com.sydenex.client.biz.renter.view.IAgentBrandView;
import com.sydenex.client.common.bean.AgentList;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.TagInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.List;

public class AgentBrandFragment extends BaseFragment implements IAgentBrandView{
	private AgentBrandPresenter mPresenter;
	private ListView mListView;
	private AgentAdapter mAdapter;
	private String TAG = "DdClient/AgentBrandFragment";
	/**
	 * Furthest row index seen so far; it only grows, so the reported value covers the whole time
	 * the fragment was visible.
	 */
	private int mLastExp;
	private SwipeRefreshLayout mRefresh;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_agent_brand_main,
				null);
		mListView = (ListView) rootView.findViewById(R.id.lv_agent);
		mRefresh = (SwipeRefreshLayout) rootView
				.findViewById(R.id.refreshable_view);
		mRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A swipe reloads the whole list; hideLoadingDlg later stops the spinner.
				mPresenter.getAgentList();
			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}

			// Tracks the index of the last item the user has seen, reported when hidden
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Example: firstVisibleItem 3 and visibleItemCount 5 give 8, so mLastExp becomes
				// 7, the index of the last visible row.
				if(firstVisibleItem + visibleItemCount > mLastExp){
					mLastExp = firstVisibleItem + visibleItemCount -1;
				}
				// Keeps the reported count at zero or above.
				if(mLastExp < 0){
					mLastExp = 0;
				}
			}
			
		});
		
		// Starts the first load as soon as the views exist, so showAgentList can find mListView.
		mPresenter.getAgentList();
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reports only on hiding, so tab switches that show the fragment send nothing.
		if(hidden){
			Log.d(TAG, "onHiddenChanged houseCount:" + mLastExp);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("housecount", ""+mLastExp);
			Statistics.onEvent(getActivity(), "brandexp", map);
		}
	}
	
	@Override
	public IBaseView setBaseView() {
		return this;
	}

	@Override
	public IBaseView getBaseView() {
		return this;
	}

	@Override
	public BasePresenter setPresenter() {
		// Creates the presenter lazily and reuses it, so repeated calls share one instance.
		if (mPresenter == null) {
			mPresenter = new AgentBrandPresenter(getActivity(), this);
		}
		return mPresenter;
	}

	@Override
	public BasePresenter getPresenter() {
		return mPresenter;
	}

	@Override
	public HashMap<String, String> addExtParams() {
		// Returns null, so no extra request parameters are added for this screen.
		return null;
	}

	@Override
	public void showAgentList(List<AgentList> list) {
		// A null result leaves any rows already shown unchanged.
		if(list != null){
			// The first non-null list creates and attaches the adapter; later lists replace its
			// data and trigger a redraw.
			if(mAdapter == null){
				mAdapter = new AgentAdapter(getActivity(), list);
				mListView.setAdapter(mAdapter);
			}else{
				mAdapter.setAgentData(list);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void showLoadingDlg() {
        try{
            // Any exception from showing the dialog is printed and not rethrown, so the load
            // callback keeps running.
            showWaitDialog(getActivity());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

	@Override
	public void hideLoadingDlg() {
		// Stops the pull-to-refresh spinner after every load, including the first one, which was
		// not started by a swipe.
		mRefresh.setRefreshing(false);
        try{
            closeWaitDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
	
	@Override
	public void showErrInfo(String errorInfo, String tag) {
        try{
            // Any failure to show the toast is printed and not rethrown.
            ToastUtils.toast(getActivity(), errorInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
	}

	@Override
	public void hideErrInfo(String tag) {
		
	}

	@Override
	public void refreshView(Object resultO, String tag) {
		
	}
	@Override
	public void refreshView(ResultObject resultO, String tag) {}

	
	/**
	 * Binds each AgentList entry to a row; mListData is never null because showAgentList passes
	 * only non-null lists.
	 */
	private class AgentAdapter extends BaseAdapter {
		private Context mContext;
		private List<AgentList> mListData;

		public AgentAdapter(Context context, List<AgentList> list) {
			mContext = context;
			mListData = list;
		}
		
		public void setAgentData(List<AgentList> list){
			mListData = list;
		}

		@Override
		public int getCount() {
			// The caller's list object is used as is, so the count follows that list.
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final AgentList info = mListData.get(position);
			ViewHolder viewHolder;

			// New rows are inflated and their child views cached in a ViewHolder stored as the
			// tag; recycled rows reuse the holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.fragment_agent_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.mRl = (RelativeLayout) convertView
						.findViewById(R.id.rl_item);
				viewHolder.mLogo = (SimpleDraweeView) convertView
						.findViewById(R.id.image_agent);
				viewHolder.mIcon = (SimpleDraweeView) convertView
						.findViewById(R.id.agent_icon);
				viewHolder.mName = (TextView) convertView
						.findViewById(R.id.tv_agent_name);
				viewHolder.mInfo = (TextView) convertView
						.findViewById(R.id.tv_agent_info);
				viewHolder.mAllHouse = (TextView) convertView
						.findViewById(R.id.tv_all_house);
				viewHolder.mDetail = (TextView) convertView
						.findViewById(R.id.tv_agent_detail);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// Listeners are set again on every bind, because a recycled row would otherwise keep
			// the previous row's info and position.
			viewHolder.mRl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping the whole row and tapping the detail link both open
					// AgentDetailActivity and send the same ShopDetail event.
					Intent intentDetail = new Intent(mContext, AgentDetailActivity.class);
					intentDetail.putExtra("proxyId", info.getId());
					mContext.startActivity(intentDetail);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("order", "" + position);
					map.put("publisherid", "" + info.getId());
					Statistics.onEvent(getActivity(), "ShopDetail", map);
				}
			});
			viewHolder.mAllHouse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intentNew = new Intent(mContext,
							AgentListActivity.class);
					// The publisher id is passed as a String here, while the detail screen
					// receives the raw getId() value.
					intentNew.putExtra("publisherId", ""+info.getId());
					intentNew.putExtra("agentHouseFrom",info.getAbbr());
					intentNew.putExtra("from","shop");
					mContext.startActivity(intentNew);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("order", "" + position);
					map.put("publisherid", "" + info.getId());
					Statistics.onEvent(getActivity(), "AllHouse", map);
				}
			});
			viewHolder.mDetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intentDetail = new Intent(mContext,
							AgentDetailActivity.class);
					intentDetail.putExtra("proxyId", info.getId());
					mContext.startActivity(intentDetail);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("order", "" + position);
					map.put("publisherid", "" + info.getId());
					Statistics.onEvent(getActivity(), "ShopDetail", map);
				}
			});
			if (info.getShopLogo() != null && info.getShopLogo().length() > 0) {
				viewHolder.mLogo.setImageURI(Uri.parse(info.getShopLogo()));
			}else{
				viewHolder.mLogo.setImageURI(Uri.parse("res://com.sydenex.client/" + R.drawable.default_shop_logo));
			}
			if (info.getShopIcon() != null && info.getShopIcon().length() > 0) {
				viewHolder.mIcon.setImageURI(Uri.parse(info.getShopIcon()));
			}else{
				viewHolder.mIcon.setImageURI(Uri.parse("res://com.sydenex.client/" + R.drawable.default_shop_icon));
			}
			// A null name shows as empty text, so a recycled row never keeps the previous shop's
			// name.
			viewHolder.mName.setText(info.getAbbr() == null ? ""
					: info.getAbbr());
			
			showDescription(viewHolder.mInfo, info);
			
			return convertView;
		}

		/**
		 * Builds the row text from the shop description and the names of the promised services.
		 * Example: description "A" and promise types [1, 2] matching tags 1 "X" and 2 "Y" give
		 * "A。商家提供X、Y等服务。". With no promise types the result is "A。". If the types match no named
		 * tag, only the description is shown, with no full stop.
		 */
		private void showDescription(TextView textView, AgentList info) {
			StringBuilder builder = new StringBuilder();
			if (info.getShopDesc() != null) {
				builder.append(info.getShopDesc());
			} 
			if (info.getPromiseTypes() != null
					&& info.getPromiseTypes().size() > 0) {
				// Loads the tags of type 4 from the local database once per call; the loops below
				// compare their ids with the promise types.
				List<TagInfo> tagInfos = DBManager.getTagListByType(
						mContext, 4);
				boolean isFirst = true;
				for (int i = 0; i < info.getPromiseTypes().size(); i++) {
					long type = info.getPromiseTypes().get(i);
					// Every matching tag with a name is appended, so a promise type listed twice
					// appears twice in the text.
					for (int j = 0; j < tagInfos.size(); j++) {
						TagInfo tagInfo = tagInfos.get(j);
						if (tagInfo.getId() == type
								&& tagInfo.getName() != null) {

							// The first match opens the service phrase, adding a full stop only
							// when a description precedes it; later matches are separated with
							// "、".
							if (isFirst) {
								if (info.getShopDesc() != null
										&& info.getShopDesc().length() > 0) {
									builder.append("。");
								}
								builder.append("商家提供");
							} else {
								builder.append("、");
							}
							isFirst = false;
							builder.append(tagInfo.getName());
						}
					}

				}
				// The closing phrase is added only if at least one tag name was written.
				if (!isFirst) {
					builder.append("等服务。");
				}
			} else {
				builder.append("。");
			}

			// Turns &nbsp; entities in the description into plain spaces before display.
			String text = builder.toString().replaceAll("&nbsp;", " ");
			textView.setText(text);
		}

	}

	/**
	 * Caches one row's child views so findViewById runs only when a row is first inflated.
	 */
	private class ViewHolder {
		RelativeLayout mRl;
		SimpleDraweeView mLogo;
		SimpleDraweeView mIcon;
		TextView mName;
		TextView mInfo;
		TextView mAllHouse;
		TextView mDetail;
	}


}
