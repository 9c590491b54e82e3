package com.sydenex.client.biz.renter.ac;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.sydenex.client.R;
import com.sydenex.client.biz.renter.adapter.HouseListAreaLv1Adapter;
import com.sydenex.client.biz.renter.adapter.HouseListAreaLv2Adapter;
import com.sydenex.client.biz.renter.adapter.HouseListAreaLv3Adapter;
import com.sydenex.client.biz.renter.presenter.IHouseListPresenter;
import com.sydenex.client.biz.renter.view.IHouseListView;
import com.sydenex.client.common.bean.TabArea;
import com.sydenex.client.common.bean.TabAreaSub;
import com.sydenex.client.common.database.tables.ContinueSearch;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.sydenex.client.oldbiz.modle.PersonalFlag;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * House rental list screen. Restores search conditions, applies filters,
 * routes the incoming intent by its flag, and builds the three-level area
 * picker lists.
 */
public class HouseRtListActivity extends AFinalActivity implements
		View.OnClickListener, IHouseListView, AdapterView.OnItemClickListener {
	
	/**
	 * The index matches the "rentType" intent extra and the value sent to the presenter; the name
	 * is the title text.
	 */
	private enum RENTTYPE {
		RENT_ALL("不限", 0),
		RENT_SHARE("合租", 1),
		RENT_ENTIRE("整租", 2);

		private RENTTYPE(String name, int index) {
			this.mType = index;
			this.mValue = name;
		}

		private int mType;
		private String mValue;

		public String getName() {
			return mValue;
		}

		public int getIndex() {
			return mType;
		}
	}

	private int mFlag;
	private boolean bFirstHuxing;
	private IHouseListPresenter mPresenter;
	private ListView mListViewApart;
	private RENTTYPE mRentType = RENTTYPE.RENT_ALL;
	private ContinueSearch mConditions;
	private TextView mTextArea;
	private TextView mTextRate;
	private TextView mTextApart;
	private LinearLayout mExtLayoutArea;
	private TextView mBgTextView;
	private ListView mAreaListViewLv1;
	private ListView mAreaListViewLv2;
	private ListView mAreaListViewLv3;
	private LinearLayout mLinearFeatrues;
	private LinearLayout mLinearBedroom;
	private LinearLayout mLinearSource;
	private TextView mTvBedroomType;
	private TextView mTvSource;
	private ImageView mImageArea;
	private TextView mTitleView;
	private TextView mSearchView;
	
	private TypeAdapter mTypeAdapter;
	private HouseListAreaLv1Adapter mAreaLv1Adapter;
	private ArrayList<PersonalFlag> mAreaListLv1Data;
	private ArrayList<?> mAreaBusiData;
	private ArrayList<?> mAreaSubWayData;
	private HouseListAreaLv2Adapter mAreaLv2SubAdapter;
	private HouseListAreaLv2Adapter mAreaLv2BusiAdapter;
	private HouseListAreaLv2Adapter mAreaLv2NearAdapter;
	private HouseListAreaLv3Adapter mAreaLv3Adapter;
	private String mFrom;
	
	/**
	 * One row of the room-type filter list: count is the room number the row stands for, with 0 as
	 * "不限".
	 */
	private class HouseType{
		public int mCount;
		public String mTitle;
		public boolean bSel;
		public boolean bHideImg;
		public HouseType(int count, String title, boolean sel, boolean hide) {
			this.mCount = count;
			this.mTitle = title;
			this.bSel = sel;
			this.bHideImg = hide;
		}
	}

	private void processContinueSearch() {
		mSearchView.setVisibility(View.VISIBLE);
		mConditions = (ContinueSearch) getIntent().getSerializableExtra("cs");
		// This must run before the branches below so that the presenter has the price, room and
		// rent filters before any area query is issued.
		setFilter();
		if (mConditions.getPointType() == 1) {
			String bussName = mConditions.getPoint();
			if (bussName != null && bussName.length() > 0) {
				mTextArea.setText(bussName);
				mTextArea.setTextColor(getResources().getColor(
						R.color.main_red_color));
			}
			// pointTypeSec 3 restores a district plus business circle; 2 restores a whole
			// district, so the circle id is passed as an empty string. Any other value only
			// restores the label and issues no area query.
			if (mConditions.getPointTypeSec() == 3) {
				String districtId = mConditions.getDistrictId();
				String bizcircle = mConditions.getBizCircleId();
				mPresenter.getAreaBussHouse(bussName, districtId, bizcircle);
			}
			if (mConditions.getPointTypeSec() == 2) {
				String districtId = mConditions.getDistrictId();
				mPresenter.getAreaBussHouse(bussName, districtId, "");
			}
		} else if (mConditions.getPointType() == 2) {
			String subLine = mConditions.getPoint();
			if (subLine != null && subLine.length() > 0) {
				mTextArea.setText(subLine);
				mTextArea.setTextColor(getResources().getColor(
						R.color.main_red_color));
			}
			// 3 restores a line plus station, 2 a whole line.
			if (mConditions.getPointTypeSec() == 3) {
				String lineName = mConditions.getSubwayLine();
				String stationId = mConditions.getSubwayStation();
				mPresenter.setAreaSubWay(lineName, stationId);
			}
			if (mConditions.getPointTypeSec() == 2) {
				String lineIntId = mConditions.getSubwayLine();
				mPresenter.setAreaSubWay(lineIntId);
			}
		} else if (mConditions.getPointType() == 3) {
			int nearType = mConditions.getPointTypeSec();
			String type = mConditions.getPoint();
			if (type != null && type.length() > 0) {
				mTextArea.setText(type);
				mTextArea.setTextColor(getResources().getColor(
						R.color.main_red_color));
			}
			mPresenter.setAreaNear(nearType);
		} else {
			mPresenter.getHouseList(mRentType.getIndex());
		}
		// Area picker data is requested on every path, after the list query.
		mPresenter.getAreaDataFromSvr();
	}

	private void setFilter() {
		String huxing = String.valueOf(mConditions.getRoomCounts());
		int rentType = mConditions.getRentType();
		// Prices arrive in hundredths of a yuan and are shown in yuan, e.g. getMin() 150000 gives
		// "1500". If both ends are 0 the price label is left as it was. The presenter still
		// receives the undivided values.
		int min = mConditions.getMin() / 100;
		int max = mConditions.getMax() / 100;

		if (min != 0 && max == 0) {
			mTextRate.setText(min + "元以上");
			mTextRate.setTextColor(getResources().getColor(R.color.main_red_color));
		} else if (min != 0 && max != 0) {
			mTextRate.setTextColor(getResources().getColor(R.color.main_red_color));
			mTextRate.setText(min + "-" + max + "元");
		} else if (min == 0 && max != 0) {
			mTextRate.setTextColor(getResources().getColor(R.color.main_red_color));
			mTextRate.setText(max + "元以下");
		}

		if (!StringUtils.isNull(huxing)) {
			if (!huxing.equals("0")) {
				if (mTypeAdapter == null) {
					ArrayList<HouseType> data = new ArrayList<HouseRtListActivity.HouseType>();
					data.add(new HouseType(0, "不限", true, false));
					data.add(new HouseType(1, "一室", false, false));
					data.add(new HouseType(2, "二室", false, false));
					data.add(new HouseType(3, "三室", false, false));
					data.add(new HouseType(4, "四室及以上", false, false));
					mTypeAdapter = new TypeAdapter(this, data);
				}
				// each digit of the room count string is a selected room type
				for (int i = 0; i < huxing.length(); i++) {
					mTypeAdapter.setSelectPotison(Integer.valueOf(""
							+ huxing.charAt(i)));
				}
				bFirstHuxing = false;
				mListViewApart.setAdapter(mTypeAdapter);
				mTextApart.setText(mTypeAdapter.getTitle());
				mTextApart.setTextColor(getResources().getColor(R.color.main_red_color));
			}
		}

		if (rentType == 1) {
			mTitleView.setText("合租");
		}
		if (rentType == 2) {
			mTitleView.setText("整租");
		}
		mPresenter.setFilter(mConditions.getMin(), mConditions.getMax(), huxing,
				rentType);
	}

	private void judgeSource(Intent intent) {
		int type = intent.getIntExtra("rentType", 0);
		mFrom = intent.getStringExtra("from");
		if(mFrom == null || mFrom.length() == 0){
			mFrom = "other";
		}
		// Unknown or missing rentType values fall back to RENT_ALL. Only share or entire is pushed
		// to the presenter.
		if (type == RENTTYPE.RENT_ENTIRE.getIndex()) {
			mRentType = RENTTYPE.RENT_ENTIRE;
		} else if (type == RENTTYPE.RENT_SHARE.getIndex()) {
			mRentType = RENTTYPE.RENT_SHARE;
		} else {
			mRentType = RENTTYPE.RENT_ALL;
		}
		if (mRentType.getIndex() > 0) {
			mPresenter.setRateType(mRentType.getIndex());
		}
		// The rent type is resolved above first because some handlers, such as
		// processContinueSearch, query with mRentType. A missing flag (-1) or an unlisted value
		// loads the plain list.
		mFlag = intent.getIntExtra("flag", -1);
		if(mFlag == 0){
			processSameDistrict(intent);
		}else if(mFlag == 1){
			processFromSearch(intent);
		}else if(mFlag == 3){
			processContinueSearch();
		}else if(mFlag == 2){
			processFromBizcircle(intent);
		}else if(mFlag == 4){
			processFromPush(intent);
		}else if(mFlag == 5){
			processFromCommuting(intent);
		}else if(mFlag == 6){
			processFromAgent(intent);
		}else if(mFlag == 7){
			processFromOwnerRes(intent);
		}else if(mFlag == 8){
			processFromOwnerBiz(intent);
		}else {
			mSearchView.setVisibility(View.VISIBLE);
			mPresenter.getHouseList(mRentType.getIndex());
			mPresenter.getAreaDataFromSvr();
			mTitleView.setText(mRentType.getName());
		}
		// RENT_ALL leaves these sections at their layout defaults.
		if (mRentType.getIndex() == 1) {
			mLinearFeatrues.setVisibility(View.VISIBLE);
			mLinearBedroom.setVisibility(View.VISIBLE);
			mLinearSource.setVisibility(View.GONE);
			mTvBedroomType.setVisibility(View.VISIBLE);
			mTvSource.setVisibility(View.GONE);
		} else if (mRentType.getIndex() == 2) {
			mLinearFeatrues.setVisibility(View.GONE);
			mLinearBedroom.setVisibility(View.GONE);
			mLinearSource.setVisibility(View.VISIBLE);
			mTvBedroomType.setVisibility(View.GONE);
			mTvSource.setVisibility(View.VISIBLE);
		}
	}

	private void setAreaExtLv1Data() {
		// The level-one list is built only once. Later calls keep the existing tabs and selection
		// even if the subway data has changed.
		if (mAreaLv1Adapter == null) {
			mAreaListLv1Data = new ArrayList<PersonalFlag>();
			mAreaListLv1Data.add(new PersonalFlag(0, "商圈"));
			// The subway tab is only offered when there is more than one subway entry, since row 0
			// of every level-two list means "no area choice".
			if (mAreaSubWayData != null && mAreaSubWayData.size() > 1) {
				mAreaListLv1Data.add(new PersonalFlag(1, "地铁"));
			}
			mAreaListLv1Data.add(new PersonalFlag(2, "附近"));
			mAreaLv1Adapter = new HouseListAreaLv1Adapter(this,
					mAreaListLv1Data);
			mAreaListViewLv1.setAdapter(mAreaLv1Adapter);
			mAreaListViewLv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					mAreaLv1Adapter.setSelectPotison(position);
					mAreaLv1Adapter.notifyDataSetChanged();

					PersonalFlag flag = mAreaListLv1Data.get(position);
					setAreaLv2Data(flag);
				}
			});

			// The business tab is opened by default.
			mAreaLv1Adapter.setSelectPotison(0);
			setAreaLv2Data(mAreaListLv1Data.get(0));
			mAreaListViewLv3.setVisibility(View.GONE);
			mAreaListViewLv2.setVisibility(View.VISIBLE);
		}
	}

	private void setAreaLv2Data(PersonalFlag flag) {
		mAreaListViewLv3.setVisibility(View.GONE);
		mAreaListViewLv2.setVisibility(View.VISIBLE);
		HashMap<String, String> clickMap = new HashMap<String, String>();
		// mFrom is never empty here because judgeSource defaults it to "other".
		clickMap.put("from", mFrom);
		// This switches on the PersonalFlag id, not the row position. When the subway row is left
		// out, "附近" sits at position 1 but keeps id 2.
		switch (flag.getId()) {
		case 0:
			Statistics.onEvent(this,"BizHouseList",clickMap);
			setAreaLv2BussData();
			break;
		case 1:
			Statistics.onEvent(this,"SubwayHouseList",clickMap);
			setAreaLv2SubwayData();
			break;
		case 2:
			Statistics.onEvent(this,"NearbyHouseList",clickMap);
			setAreaLv2NearData();
			break;
		}
	}

	private void setAreaLv2BussData() {
		// With no data the shared level-two list keeps whatever adapter it had before.
		if (mAreaBusiData == null || mAreaBusiData.size() == 0) {
			return;
		}
		// The adapter is kept across tab switches so its selection survives. The click listener is
		// reset each time because level two is one ListView shared by all three tabs.
		if(mAreaLv2BusiAdapter == null){
			mAreaLv2BusiAdapter = new HouseListAreaLv2Adapter(this, mAreaBusiData);
		}
		mAreaListViewLv2.setAdapter(mAreaLv2BusiAdapter);
		mAreaListViewLv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mAreaLv2BusiAdapter.setSelectPotison(position);
				mAreaLv2BusiAdapter.notifyDataSetChanged();
				// Row 0 clears the area choice: the other tabs and level three are reset to row 0,
				// the label goes back to "区域", and the list is reloaded without an area.
				if (position == 0) {
					mExtLayoutArea.setVisibility(View.GONE);
					if(mAreaLv2SubAdapter != null){
						mAreaLv2SubAdapter.setSelectPotison(0);
					}
					if(mAreaLv2NearAdapter != null){
						mAreaLv2NearAdapter.setSelectPotison(0);
					}
					if(mAreaLv3Adapter != null){
						mAreaLv3Adapter.setSelectPotison(0);
						mAreaLv3Adapter.notifyDataSetChanged();
						mAreaListViewLv3.setVisibility(View.GONE);
					}
					mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
					mTextArea.setTextColor(getResources().getColor(R.color.main_black_color));
					mTextArea.setText("区域");
					mBgTextView.setVisibility(View.GONE);
					mBgTextView.setEnabled(false);
					mBgTextView.setClickable(false);
					mPresenter.getHouseWithoutAreaChoice();
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("param",
							JSON.toJSONString(mPresenter
									.getParams()));
					Statistics.onEvent(HouseRtListActivity.this,"Lselect",map);
					return;
				}
				TabArea asa = (TabArea) mAreaBusiData.get(position);
				setAreaLv3BussData(asa);
			}
		});
	}

	private void setAreaLv3BussData(TabArea asa) {
		List<?> list = asa.getList();
		if (list.size() == 0) {
			return;
		}
		// A new level-three adapter is made for each district, so its selection starts fresh.
		mAreaLv3Adapter = new HouseListAreaLv3Adapter(
				HouseRtListActivity.this, list);
		mAreaListViewLv3.setAdapter(mAreaLv3Adapter);

		mAreaListViewLv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TabAreaSub land = (TabAreaSub) mAreaLv3Adapter
						.getItem(position);
				// The district comes from the level-two adapter's current selection, not from the
				// asa passed to the outer method.
				TabArea asa = (TabArea) mAreaLv2BusiAdapter.getSeletItem();
				if(mAreaLv2SubAdapter != null){
					mAreaLv2SubAdapter.setSelectPotison(0);
				}
				if(mAreaLv2NearAdapter != null){
					mAreaLv2NearAdapter.setSelectPotison(0);
				}
				mAreaLv3Adapter.setSelectPotison(position);
				mAreaLv3Adapter.notifyDataSetChanged();
				// Row 0 of level three selects the whole district; any other row selects one
				// business circle inside it.
				if (position == 0) {
					mPresenter.setAreaDistrictId(asa.getName(), asa.getId());
					mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
					mTextArea.setTextColor(getResources().getColor(R.color.main_red_color));
					mTextArea.setText(asa.getName());
				} else {
					mPresenter.setAreaBussiness(land.getName(), asa.getId(),
							land.getId());
					mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
					mTextArea.setTextColor(getResources().getColor(R.color.main_red_color));
					mTextArea.setText(land.getName());
				}
				mExtLayoutArea.setVisibility(View.GONE);
				mBgTextView.setVisibility(View.GONE);
				mBgTextView.setEnabled(false);
				mBgTextView.setClickable(false);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("param",
						JSON.toJSONString(mPresenter
								.getParams()));
				Statistics.onEvent(HouseRtListActivity.this,"Lselect",map);
			}
		});
		mAreaListViewLv3.setVisibility(View.VISIBLE);
	}

	private void setAreaLv2SubwayData() {
		if (mAreaSubWayData == null || mAreaSubWayData.size() == 0) {
			return;
		}
		if(mAreaLv2SubAdapter == null){
			mAreaLv2SubAdapter = new HouseListAreaLv2Adapter(this, mAreaSubWayData);
		}
		mAreaListViewLv2.setAdapter(mAreaLv2SubAdapter);
		mAreaListViewLv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mAreaLv2SubAdapter.setSelectPotison(position);
				mAreaLv2SubAdapter.notifyDataSetChanged();
				// Same reset as the business tab's row 0, clearing the business and nearby
				// selections as well.
				if (position == 0) {
					mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
					mTextArea.setTextColor(getResources().getColor(R.color.main_black_color));
					mTextArea.setText("区域");
					mExtLayoutArea.setVisibility(View.GONE);
					mBgTextView.setVisibility(View.GONE);
					mBgTextView.setEnabled(false);
					mBgTextView.setClickable(false);
					mPresenter.getHouseWithoutAreaChoice();
					if(mAreaLv2NearAdapter != null){
						mAreaLv2NearAdapter.setSelectPotison(0);
					}
					if(mAreaLv2BusiAdapter != null){
						mAreaLv2BusiAdapter.setSelectPotison(0);
					}
					if(mAreaLv3Adapter != null){
						mAreaLv3Adapter.setSelectPotison(0);
						mAreaLv3Adapter.notifyDataSetChanged();
						mAreaListViewLv3.setVisibility(View.GONE);
					}
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("param",
							JSON.toJSONString(mPresenter
									.getParams()));
					Statistics.onEvent(HouseRtListActivity.this,"Lselect",map);
					return;
				}
				TabArea asa = (TabArea) mAreaSubWayData.get(position);
				setAreaLv3SubwayData(asa);
			}
		});
	}
	
}
