package com.sydenex.client.biz.renter.ac;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.biz.renter.adapter.HouseListExtAdapter;
import com.sydenex.client.biz.renter.presenter.IHouseListPresenter;
import com.sydenex.client.biz.renter.view.IHouseListView;
import com.sydenex.client.biz.renter.widget.RentMoreButton;
import com.sydenex.client.common.bean.BulletScreen;
import com.sydenex.client.common.bean.SearchConditionInfo;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.sydenex.client.oldbiz.modle.PersonalFlag;
import com.sydenex.client.oldbiz.widget.InterceptRelativelayout;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * House list screen. Each process method sets up the title and query for one entry source. Operate
 * mode 2 selects the new filter bar; any other mode shows the old one with the area row.
 */
public class HouseRtListActivity extends AFinalActivity implements
		View.OnClickListener, IHouseListView, AdapterView.OnItemClickListener {
	
	private boolean isOldSerach;
	private TextView mBgTextView;
	private RelativeLayout mExtLayoutApart;
	private LinearLayout mExtLayoutArea;
	private InterceptRelativelayout mExtLayoutMore;
	private LinearLayout mExtLayoutMoreLlh;
	private RelativeLayout mExtLayoutPattern;
	private InterceptRelativelayout mExtLayoutRate;
	private RelativeLayout mExtLayoutSort;
	private int mFlag;
	private String mFrom;
	private ImageView mImageRate;
	private TextView mIvCommuting;
	private LinearLayout mLLPop;
	private RelativeLayout mLayoutArea;
	private ListView mListViewApart;
	private MoreChoiceManager mMoreManager;
	private MoreChoiceManagerExt mMoreManagerExt;
	private Button mMoreNewBtn;
	private RentMoreButton mMoreNewLLhBtn;
	private IHouseListPresenter mPresenter;
	private TextView mSearchView;
	private boolean mShowCallBarr;
	private HouseListExtAdapter mSortListAdapter;
	private List<PersonalFlag> mSortListData;
	private ListView mSortListview;
	private TextView mSubTitle;
	private TextView mTextApart;
	private TextView mTextArea;
	private TextView mTextRate;
	private TextView mTitleView;
	private TextView mTvPopClose;
	private TextView mTvPopContent;
	private TextView mTvPopExt;
	private TypeAdapter mTypeAdapter;
	private String TAG = "HouseRtListActivity";
	private RENTTYPE mRentType = RENTTYPE.RENT_ALL;
	private Handler mHander;

	/**
	 * One row of the room-type filter. mCount doubles as the row position in updateOwnerRoomInfo.
	 */
	private class HouseType{
		public int mCount;//户型户数
		public String mTitle;//户型名
		public boolean bSel;
		public boolean bHideImg;
		
		public HouseType(int count, String title, boolean sel, boolean bHideImg) {
			mCount = count;
			mTitle = title;
			bSel = sel;
			this.bHideImg = bHideImg;
		}
		
	}

	/**
	 * 刷新订阅
	 * 
	 * @param mObject
	 */
	@Override
	public void refreshSubscript(ResultObject mObject) {
		if (mObject.getSuccess()) {
			showToast("添加成功");

			Intent intent = new Intent(HouseRtListActivity.this,
					MySubscriptionActivity.class);
			this.startActivity(intent);
		} else {
			// Falls back to a fixed text when the server gives no message.
			String msg = (mObject.getMessage() == null) ? "添加订阅失败" : mObject
					.getMessage();
			showToast(msg);
		}
	}

	
	private boolean isAttached;
	@Override
	public void updateBulletPop(final BulletScreen bullet) {
		if(bullet != null){
			// Nothing is shown or counted while the activity is finishing or isAttached is false.
			if(isFinishing() || !isAttached){
				return;
			}
			Statistics.onEvent(this, "CallLayerView");
			Log.d(TAG, "updateBulletPop show window");
			 // Closing first also cancels the old 1001 timer, so each new bullet gets its full
			 // display time.
			 closeBulletPop();//先关闭弹窗

			if(bullet.getBarrageInfoPrefix() != null){
				mTvPopContent.setText(bullet.getBarrageInfoPrefix());
			}
			
			if(bullet.getBarrageInfoSuffix() != null){
				mTvPopExt.setText(bullet.getBarrageInfoSuffix());
			}
			
			
			// The listener keeps this bullet, so a tap opens that bullet's product with source 1
			// and the current mFlag and mFrom.
			mLLPop.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				    Intent intent = new Intent(HouseRtListActivity.this,HouseInfoActivity.class);
				    intent.putExtra("productId", bullet.getProductId());
				    intent.putExtra("sourceType", mFlag);
				    intent.putExtra("source", 1);
				    intent.putExtra("from", mFrom);
				    HouseRtListActivity.this.startActivity(intent);
				    Statistics.onEvent(HouseRtListActivity.this, "ClickCallLayer");
				}
			});
			
			mTvPopClose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Clearing mShowCallBarr records that the user closed the popup by hand.
					stopPopTimer();
					mShowCallBarr = false;
					closeBulletPop();
					Statistics.onEvent(HouseRtListActivity.this, "CloseCallLayer");
				}
			});
			//show 
			mLLPop.setVisibility(View.VISIBLE);
			
			
			// Posts the delayed 1001 message 5000 ms later. closeBulletPop removes it if the popup
			// is closed sooner.
			mHander.sendEmptyMessageDelayed(1001, 5*1000);
			
		}
	}
	
	private void closeBulletPop(){
		// Dropping the pending 1001 message means a timer from an earlier popup cannot close a
		// popup shown later.
		mHander.removeMessages(1001);
		mLLPop.setVisibility(View.GONE);
	}
	
	private void showPaixuLayout(){
		// The sort options are built once and reused on later openings.
		if (mSortListData == null) {
			mSortListData = new ArrayList<PersonalFlag>();
			mSortListData.add(new PersonalFlag(1, "推荐排序"));
			mSortListData.add(new PersonalFlag(2, "最新房源"));
			mSortListData.add(new PersonalFlag(3, "距离从近到远"));
			mSortListData.add(new PersonalFlag(4, "租金从低到高"));
			mSortListData.add(new PersonalFlag(5, "租金从高到低"));
			mSortListData.add(new PersonalFlag(6, "面积从大到小"));
		}
		mExtLayoutSort.setVisibility(View.VISIBLE);
		// The pattern layout is hidden only in old-search mode. In new-search mode its visibility
		// is left unchanged.
		if (isOldSerach) {
			mExtLayoutPattern.setVisibility(View.GONE);
		} 
		mExtLayoutArea.setVisibility(View.GONE);
		mExtLayoutRate.setVisibility(View.GONE);
		mExtLayoutMore.setVisibility(View.GONE);

		mExtLayoutMoreLlh.setVisibility(View.GONE);
		mExtLayoutApart.setVisibility(View.GONE);
		
		// The adapter and its click listener are created only on first use. Later calls just
		// refresh the existing list.
		if (mSortListAdapter == null) {
			mSortListAdapter = new HouseListExtAdapter(this, mSortListData);
			mSortListview.setAdapter(mSortListAdapter);
			mSortListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The position is 0-based, so it is one less than the PersonalFlag number. For
					// example, "租金从低到高" is position 3 but flag 4. setOrderType receives the
					// position.
					mSortListAdapter.setSelectPotison(position);
					mSortListAdapter.notifyDataSetChanged();
					
					hidePaixuLayout();
					mPresenter.setOrderType(position);
					
					HashMap<String, String> params = new HashMap<String, String>();
					// Logged after setOrderType, so the recorded params already contain the new
					// order.
					params.put("param", JSON.toJSONString(mPresenter.getParams()));
					Statistics.onEvent(HouseRtListActivity.this, "Lselect", params);

					
				}
			});
		} else {
			mSortListAdapter.notifyDataSetChanged();
		}
		// The background overlay is shown and made clickable only while the sort list is open.
		// hidePaixuLayout undoes all three settings.
		mBgTextView.setVisibility(View.VISIBLE);
		mBgTextView.setEnabled(true);
		mBgTextView.setClickable(true);

	}
	
	private void hidePaixuLayout(){
		mExtLayoutSort.setVisibility(View.GONE);
		mBgTextView.setVisibility(View.GONE);
		mBgTextView.setEnabled(false);
		mBgTextView.setClickable(false);
	}
	

	private void processFromSearch(Intent intent) {
		// INVISIBLE keeps the search view's space in the title bar. The commuting entry uses GONE
		// instead.
		mSearchView.setVisibility(View.INVISIBLE);//隐藏搜索
		String keyword = intent.getStringExtra("keyword");
		long keywordId = intent.getLongExtra("keywordId", 0);
		int keywordType = intent.getIntExtra("keywordType", 0);

		mPresenter.getKeyRelatedHouses(keyword, keywordId, keywordType);
		mTitleView.setText(keyword);//设置顶部的搜索栏
		
		

		/******************设置筛选栏***********************/
		if(DdbaseManager.getOperateMode(getApplicationContext()) != 2){
			//老版本的搜索
			mLayoutArea.setVisibility(View.VISIBLE);
			isOldSerach = true;
			if(mRentType.getIndex() == 1){
				mTextArea.setText("合租");
			}else if(mRentType.getIndex() == 2){
				mTextArea.setText("整租");
			}else{
				mTextArea.setText("方式");
			}
			
		}else{
			//新版本的搜索
			mLayoutArea.setVisibility(View.GONE);
			isOldSerach = false;
			mTextArea.setText("区域");

		}
		
		
		
		
	}

	
	
	private void processSameDistrict(Intent intent) {
		mSearchView.setVisibility(View.INVISIBLE);//隐藏搜索
		String resblockId = intent.getStringExtra("resblockId");
		String resblockName = intent.getStringExtra("resblockName");
		mPresenter.getSameBlockHouses(resblockId, resblockName);
		// A missing block name leaves the title empty instead of passing null to setText.
		mTitleView.setText(resblockName == null ? "" : resblockName);//设置顶部的搜索栏
		
		/******************设置筛选栏***********************/
		if(DdbaseManager.getOperateMode(getApplicationContext()) != 2){
			//老版本的搜索
			mLayoutArea.setVisibility(View.VISIBLE);
			isOldSerach = true;
			mTextArea.setText("方式");
			
		}else{
			//新版本的搜索
			mLayoutArea.setVisibility(View.GONE);
			isOldSerach = false;
			mTextArea.setText("区域");

		}
		
		
		//重置租金
		mImageRate.setBackgroundResource(R.drawable.tab_icon_down_new);
		// The rent tab is reset to its default icon, color and text for this entry.
		mTextRate.setTextColor(getResources().getColor(R.color.main_black_color));
		mTextRate.setText("租金");
	}
	
	
	private void processFromOwnerBiz(Intent intent){
		mSearchView.setVisibility(View.INVISIBLE);//隐藏搜索
		String bizcircleId  = intent.getStringExtra("bizcircleId");
		String bizcircleName  = intent.getStringExtra("bizcircleName");
		boolean isNew = intent.getBooleanExtra("isNew", false);//默认为false，表示不是新房
		int mRoomType =  intent.getIntExtra("roomCount", 0);
		// A count of 0 means no room filter, so the room list is left as it is.
		if(mRoomType > 0){
			updateOwnerRoomInfo(mRoomType);
		}
		mPresenter.getBlockRelatedHouses(bizcircleId, bizcircleName,isNew , mRoomType);
		// A missing business-circle name falls back to the "同商圈" title.
		mTitleView.setText(bizcircleName == null ? "同商圈" : bizcircleName);
		
		
		/******************设置筛选栏***********************/
		if(DdbaseManager.getOperateMode(getApplicationContext()) != 2){
			//老版本的搜索
			
			//当前选中情况看是否有新房或者不限.
			if( isNew ){
				mMoreManager.setIsNew(true);
				// setBackgroundResource replaces the view's padding with the drawable's padding.
				// The current padding is saved here and put back after the background change.
				int b = mMoreNewBtn.getPaddingBottom();
				int t = mMoreNewBtn.getPaddingTop();
				int r = mMoreNewBtn.getPaddingRight();
				int l = mMoreNewBtn.getPaddingLeft();
				mMoreNewBtn.setBackgroundResource(R.drawable.icon_tag_tese_select);
				mMoreNewBtn.setPadding(l, t, r, b);
				mMoreNewBtn.setTextColor(Color.parseColor("#ffffff"));
			}
			
			mLayoutArea.setVisibility(View.VISIBLE);
			isOldSerach = true;
			if(mRentType.getIndex() == 1){
				mTextArea.setText("合租");
			}else if(mRentType.getIndex() == 2){
				mTextArea.setText("整租");
			}else{
				mTextArea.setText("方式");
			}
			
		}else{
			//新版本的搜索
			if( isNew ){
				mMoreNewLLhBtn.clickBtn();// 触发新房选中事件
				mMoreManagerExt.setIsNew(true);
			}
			mLayoutArea.setVisibility(View.GONE);
			isOldSerach = false;
			mTextArea.setText("区域");
		}
		
		
		
	
	}
	
	private void updateOwnerRoomInfo(int mRoomType){
		if (mTypeAdapter == null) {
			ArrayList<HouseType> mHouseTypeData = new ArrayList<HouseType>();
			mHouseTypeData.add(new HouseType(0, "不限", true, false));
			mHouseTypeData.add(new HouseType(1, "一室", false, false));
			mHouseTypeData.add(new HouseType(2, "二室", false, false));
			mHouseTypeData.add(new HouseType(3, "三室", false, false));
			mHouseTypeData.add(new HouseType(4, "四室及以上", false, false));
			mTypeAdapter = new TypeAdapter(this, mHouseTypeData);
		}
		// The list order follows mCount 0 to 4, so the room count can be used directly as the list
		// position.
		mTypeAdapter.setSelectPotison(mRoomType);
		mListViewApart.setAdapter(mTypeAdapter);
		
		mTextApart.setText(mTypeAdapter.getTitle());
		mTextApart.setTextColor(getResources().getColor(R.color.main_red_color));
		
	}
	
	private void processFromOwnerRes(Intent intent){
		String resblockId  = intent.getStringExtra("resblockId");
		String resblockName  = intent.getStringExtra("resblockName");
		boolean isNew = intent.getBooleanExtra("isNew", false);//默认为false，表示不是新房
		int mRoomType =  intent.getIntExtra("roomCount", 0);
		
		
		// The room list only has positions 0 to 4, with "四室及以上" at 4, so larger counts are clamped
		// for the selection. The presenter still gets the unclamped count: roomCount 6 selects
		// position 4 but queries with 6.
		updateOwnerRoomInfo(mRoomType > 4 ? 4 : mRoomType);
		
		
		mPresenter.getSameBlockHouses(resblockId, resblockName,isNew , mRoomType);
		mSearchView.setVisibility(View.INVISIBLE);//隐藏搜索
		mTitleView.setText(resblockName == null ? "" : resblockName);
		
		
		/******************设置筛选栏***********************/
		if(DdbaseManager.getOperateMode(getApplicationContext()) != 2){
			//老版本的搜索
			
			mLayoutArea.setVisibility(View.VISIBLE);
			isOldSerach = true;
			mTextArea.setText("方式");
			
		}else{
			//新版本的搜索
			mLayoutArea.setVisibility(View.GONE);
			isOldSerach = false;
			mTextArea.setText("区域");
		}
	}
	

	private void processFromAgent(Intent intent){
		mSearchView.setVisibility(View.VISIBLE);
		
		String publisherId = intent.getStringExtra("publisherId");
		String agentName  = intent.getStringExtra("agentHouseFrom");
		// finish() only schedules closing. The rest of this method still runs with the empty or
		// null publisherId.
		if(publisherId == null || publisherId.length() == 0){
			finish();
		}
		mPresenter.getAgentRentHouses(publisherId);
		mTitleView.setText(agentName == null ? "" : agentName );
		
		
		/******************设置筛选栏***********************/
		if(DdbaseManager.getOperateMode(getApplicationContext()) != 2){
			//老版本的搜索
			mLayoutArea.setVisibility(View.VISIBLE);
			isOldSerach = true;
			mTextArea.setText("方式");
			
		}else{
			//新版本的搜索
			mLayoutArea.setVisibility(View.GONE);
			isOldSerach = false;
			mTextArea.setText("区域");

		}
	}
	
	
	
	private String mCommutingTargetName ;
	private double mCommutingTargetLat;
	private double mCommutingTargetLng;
	private int mCommutingTime;
	private int mCommutingMode;
	private void processFromCommuting(Intent intent){
		mLayoutArea.setVisibility(View.VISIBLE);
		isOldSerach = true;
		mTextArea.setText("方式");
		mSearchView.setVisibility(View.GONE);
		mIvCommuting.setVisibility(View.VISIBLE);
		
		double lat = getIntent().getDoubleExtra("lat", 0d);
		double lng = getIntent().getDoubleExtra("lng", 0d);
		// Mode 1 is the default. Only modes 1 to 3 get a prefix, so mode 2 with duration 30 reads
		// "公交：30分钟", and any other mode shows only "30分钟".
		int commutingMode = getIntent().getIntExtra("commutingMode", 1);
		int duration = getIntent().getIntExtra("duration", 0);
		String name = getIntent().getStringExtra("name");
		
		mCommutingTargetLat = lat;
		mCommutingTargetLng = lng;
		mCommutingMode = commutingMode;
		mCommutingTime = duration;
		mCommutingTargetName = name;
		
		StringBuilder mStringBuilder = new StringBuilder();
		if(commutingMode == 1){
			mStringBuilder.append("步行：");
		}else if(commutingMode == 2){
			mStringBuilder.append("公交：");
		}else if(commutingMode == 3){
			mStringBuilder.append("驾车：");
		}else{
			mStringBuilder.append("");
		}
		mStringBuilder.append(duration).append("分钟");	
		
		
				//设置标题
		mTitleView.setText(name);
		mSubTitle.setVisibility(View.VISIBLE);
		mSubTitle.setText(mStringBuilder.toString());
		
		
		
		//设置重新搜索获取列表参数用
		mPresenter.setCommuting(true);
		mPresenter.getCommutingList(commutingMode, duration, lat, lng);
	}
	
	
	private void processFromPush(Intent intent){
		// Requires the "searchConditionInfo" extra. Without it, info is null and info.getKeyword()
		// throws.
		SearchConditionInfo info = (SearchConditionInfo) getIntent().getSerializableExtra("searchConditionInfo");
		mSearchView.setVisibility(View.VISIBLE);
		
		mTitleView.setText(info.getKeyword());//设置顶部的搜索栏
		
		
		/******************设置筛选栏***********************/
		if(DdbaseManager.getOperateMode(getApplicationContext()) != 2){
			//老版本的搜索
			
			
			isOldSerach = true;
			mLayoutArea.setVisibility(View.VISIBLE);
			if(mRentType.getIndex() == 1){
				mTextArea.setText("合租");
			}else if(mRentType.getIndex() == 2){
				mTextArea.setText("整租");
			}else{
				mTextArea.setText("方式");
			}
			
		}else{
			//新版本的搜索
			mLayoutArea.setVisibility(View.GONE);
			isOldSerach = false;
			mTextArea.setText("区域");

		}
		
		mPresenter.getHouseByPush(info.getKeywordId(), info.getKeywordType(), info.getSortType());
	}
	
	
	
	private void processFromBizcircle(Intent intent){
		mSearchView.setVisibility(View.INVISIBLE);//隐藏搜索
		
		String bizcircleId  = intent.getStringExtra("bizcircleId");
		String bizcircleName  = intent.getStringExtra("bizCircleName");
		int rent  = intent.getIntExtra("rent", 0);
		
		// Integer arithmetic: the multiplication runs before the division, so only the product is
		// truncated. For example, rent 3000 gives a range of 2700 to 3300, and rent 1999 gives
		// 1799 to 2198. A missing "rent" extra gives 0 to 0.
		mPresenter.getBlockRelatedHouses(bizcircleId, bizcircleName,rent * 9/10, rent * 11/10);
		
		
		//重置租金
		mTextRate.setTextColor(getResources().getColor(R.color.main_red_color));
		// The label is built from the same two expressions as the query, so the shown range always
		// matches the requested one.
		mTextRate.setText(rent * 9/10 +"-"+rent * 11/10);

		
		mTitleView.setText(bizcircleName);
		/******************设置筛选栏***********************/
		if(DdbaseManager.getOperateMode(getApplicationContext()) != 2){
			//老版本的搜索
			
			mLayoutArea.setVisibility(View.VISIBLE);
			isOldSerach = true;
			if(mRentType.getIndex() == 1){
				mTextArea.setText("合租");
			}else if(mRentType.getIndex() == 2){
				mTextArea.setText("整租");
			}else{
				mTextArea.setText("方式");
			}
			
		}else{
			//新版本的搜索
			mLayoutArea.setVisibility(View.GONE);
			isOldSerach = false;
			mTextArea.setText("区域");

		}
			

	
	}
	

}
