package com.sydenex.client.biz.renter.ac;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sydenex.client.R;
import com.sydenex.client.biz.renter.adapter.HouseListAreaLv2Adapter;
import com.sydenex.client.biz.renter.adapter.HouseListAreaLv3Adapter;
import com.sydenex.client.biz.renter.presenter.IHouseListPresenter;
import com.sydenex.client.biz.renter.view.IHouseListView;
import com.sydenex.client.common.bean.TabArea;
import com.sydenex.client.common.bean.TabAreaSub;
import com.sydenex.client.common.database.tables.ContinueSearch;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.sydenex.client.oldbiz.widget.InterceptRelativelayout;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HouseRtListActivity extends AFinalActivity implements View.OnClickListener, IHouseListView, AdapterView.OnItemClickListener {

	private List<TabArea> mAreaLv2Near;
	private HouseListAreaLv2Adapter mAreaLv2NearAdapter;
	private HouseListAreaLv2Adapter mAreaLv2SubAdapter;
	private HouseListAreaLv2Adapter mAreaLv2BusiAdapter;

	private HouseListAreaLv3Adapter mAreaLv3Adapter;

	private int mFlag;
	private ContinueSearch mConditions;
	private boolean bFirstRent;
	private boolean bFirstHuxing;

	private MoreChoiceManagerExt mMoreManagerExt;

	private PriceAdapter mPriceAdapter;
	private boolean isOldSerach;

	private PopupWindow mPopupWindow;
	private TypeAdapter mTypeAdapter;

	private MoreChoiceManager mMoreManager;

	private TextView mTextArea;
	private ImageView mImageArea;
	private LinearLayout mExtLayoutArea;

	private TextView mTextApart;
	private ImageView mImageApart;
	private RelativeLayout mExtLayoutApart;

	private TextView mTextRate;
	private ImageView mImageRate;
	private InterceptRelativelayout mExtLayoutRate;

	private InterceptRelativelayout mExtLayoutMore;
	private LinearLayout mExtLayoutMoreLlh;

	private TextView mTextMore;
	private ImageView mImageMore;

	private RelativeLayout mExtLayoutSort;

	private RelativeLayout mExtLayoutPattern;

	private EditText mPriceMin;
	private EditText mPriceMax;
	private ListView mAreaListViewLv2;
	private ListView mAreaListViewLv3;
	private ListView mListViewApart;
	private ListView mListViewRate;

	private TextView mBgTextView;

	private IHouseListPresenter mPresenter;

	/**
	 * Fills the level-3 subway list from busiarea's sub-items. A null or empty sub-list returns
	 * early and leaves the level-3 list and its visibility untouched.
	 */
	private void setAreaLv3SubwayData(TabArea busiarea) {
		if (busiarea.getList() == null || busiarea.getList().size() == 0) {
			return;
		}
		mAreaLv3Adapter = new HouseListAreaLv3Adapter(this, busiarea.getList());
		mAreaListViewLv3.setAdapter(mAreaLv3Adapter);
		mAreaListViewLv3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TabAreaSub model = (TabAreaSub) mAreaLv3Adapter.getItem(position);
				// Row 0 filters by the whole busiarea name alone and restores the black label. Any
				// other row sends two names and shows the row name in red.
				if (position == 0) {
					mPresenter.setAreaSubWay(busiarea.getName());
					// 重置区域文字
					mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
					mTextArea.setTextColor(getResources().getColor(R.color.main_black_color));
					mTextArea.setText(busiarea.getName());
				} else {
					// The first name comes from the level-2 subway adapter's current selection,
					// not from busiarea. So that adapter must exist and hold a selection before
					// this list is clicked.
					TabArea subModel = (TabArea) mAreaLv2SubAdapter.getSeletItem();
					mPresenter.setAreaSubWay(subModel.getName(), model.getName());
					// 重置区域文字
					mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
					mTextArea.setTextColor(getResources().getColor(R.color.main_red_color));
					mTextArea.setText(model.getName());
				}
				mAreaLv3Adapter.setSelectPotison(position);
				mAreaLv3Adapter.notifyDataSetChanged();
				mExtLayoutArea.setVisibility(View.GONE);
				mBgTextView.setVisibility(View.GONE);
				mBgTextView.setEnabled(false);
				mBgTextView.setClickable(false);
				// 界面重置
				if (mAreaLv2NearAdapter != null) {
					mAreaLv2NearAdapter.setSelectPotison(0);
				}
				// 界面重置
				if (mAreaLv2BusiAdapter != null) {
					mAreaLv2BusiAdapter.setSelectPotison(0);
				}
				
				// Logged after the presenter is updated, so the "Lselect" event carries the new
				// filter set as JSON.
				HashMap<String, String> eventMap = new HashMap<String, String>();
				eventMap.put("param", JSON.toJSONString(mPresenter.getParams()));
				Statistics.onEvent(HouseRtListActivity.this, "Lselect",eventMap);		
				
			}
		});
		mAreaListViewLv3.setVisibility(View.VISIBLE);
	}

	/**
	 * The distance list and its adapter are built once and reused. The click listener is attached
	 * again on every call.
	 */
	private void setAreaLv2NearData() {
		if (mAreaLv2Near == null) {
			mAreaLv2Near = new ArrayList<TabArea>();
			TabArea model = new TabArea();
			model.setName("不限");
			
			TabArea model2 = new TabArea();
			model2.setName("1千米内");
			
			TabArea model3 = new TabArea();
			model3.setName("2千米内");
			
			TabArea model4 = new TabArea();
			model4.setName("3千米内");
			
			mAreaLv2Near.add(model);
			mAreaLv2Near.add(model2);
			mAreaLv2Near.add(model3);
			mAreaLv2Near.add(model4);
		}

		if (mAreaLv2NearAdapter == null) {
			mAreaLv2NearAdapter = new HouseListAreaLv2Adapter(this, mAreaLv2Near);
		}
		mAreaListViewLv2.setAdapter(mAreaLv2NearAdapter);
		mAreaListViewLv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Row order must match these radii: row 1 is 1000, row 2 is 2000, row 3 is 3000,
				// as the labels "1千米内"…"3千米内" state. Row 0 and any other row send 0.
				if(position == 1){
					mPresenter.setAreaNear(1000);
				}
				else if(position == 2){
					mPresenter.setAreaNear(2000);
				}
				else if(position == 3){
					mPresenter.setAreaNear(3000);
				}
				else{
					mPresenter.setAreaNear(0);
				}
				// 界面重置
				if (mAreaLv2BusiAdapter != null) {
					mAreaLv2BusiAdapter.setSelectPotison(0);
				}
				// 界面重置
				if (mAreaLv2SubAdapter != null) {
					mAreaLv2SubAdapter.notifyDataSetChanged();
				}

				mAreaLv2NearAdapter.setSelectPotison(position);
				mAreaLv2NearAdapter.notifyDataSetChanged();
				// 重置区域文字
				mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
				mTextArea.setTextColor(getResources().getColor(R.color.main_red_color));

				final TabArea m2 = mAreaLv2Near.get(position);
				mTextArea.setText(m2.getName());
				// Row 0 replaces the label set just above with the default "区域" in black, so an
				// unset filter looks like an untouched tab.
				if (position == 0) {
					// 重置区域文字
					mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
					mTextArea.setTextColor(getResources().getColor(R.color.main_black_color));
					mTextArea.setText("区域");
				}
				mExtLayoutArea.setVisibility(View.GONE);
				mBgTextView.setVisibility(View.GONE);
				mBgTextView.setEnabled(false);
				mBgTextView.setClickable(false);
				
				HashMap<String, String> eventMap = new HashMap<String, String>();
				eventMap.put("param", JSON.toJSONString(mPresenter.getParams()));
				Statistics.onEvent(HouseRtListActivity.this, "Lselect",eventMap);	
				
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The popup is dismissed before super.onDestroy() so no window stays attached to a
		// destroyed activity.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
		super.onDestroy();
	}

	// 点击了价格分类才执行的方法
	private void onClickRateBtn() {
		// In old-search mode the pattern panel is also closed when this tab opens.
		if (isOldSerach == true)
			mExtLayoutPattern.setVisibility(View.GONE);
		// 把其它tab页收起
		mExtLayoutArea.setVisibility(View.GONE);
		mExtLayoutApart.setVisibility(View.GONE);
		mExtLayoutMore.setVisibility(View.GONE);
		mExtLayoutMoreLlh.setVisibility(View.GONE);
		mExtLayoutSort.setVisibility(View.GONE);
		mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
		mImageApart.setBackgroundResource(R.drawable.tab_icon_down_new);
		mImageMore.setBackgroundResource(R.drawable.tab_icon_down_new);
		// Other tabs return to black only while they show their default text. Tabs with a chosen
		// value keep their highlight.
		if (mTextArea.getText().toString().equalsIgnoreCase("区域") || mTextArea.getText().toString().equalsIgnoreCase("方式")) {
			mTextArea.setTextColor(getResources().getColor(R.color.black_text_color));
		}
		if (mTextApart.getText().toString().equalsIgnoreCase("户型")) {
			mTextApart.setTextColor(getResources().getColor(R.color.black_text_color));
		}
		if (!mMoreManager.hasChoices() && !mMoreManagerExt.hasChoices()) {
			mTextMore.setTextColor(getResources().getColor(R.color.black_text_color));
		}
		// 初始化价格列表
		if (mPriceAdapter == null) {

			List<PriceItem> list = new ArrayList<PriceItem>();

			// City 131000 gets its own set of brackets. Both sets keep the "不限" entry at index 0.
			// The click handler relies on that.
			if (DdbaseManager.getCityId(this) == 131000) {
				list.add(new PriceItem(0, 999999, "不限"));
				list.add(new PriceItem(500, 1000, "500-1000元"));
				list.add(new PriceItem(1000, 1500, "1000-1500元"));
				list.add(new PriceItem(1500, 2000, "1500-2000元"));
				list.add(new PriceItem(2000, 2500, "2000-2500元"));
				list.add(new PriceItem(2500, 3000, "2500-3000元"));
				list.add(new PriceItem(3000, 3500, "3000-3500元"));
				list.add(new PriceItem(3500, 4000, "3500-4000元"));
				list.add(new PriceItem(4000, 5000, "4000-5000元"));
				list.add(new PriceItem(5000, 6000, "5000-6000元"));
				list.add(new PriceItem(6000, 7000, "6000-7000元"));
				list.add(new PriceItem(7001, 999999, "7000元以上"));

			} else {
				list.add(new PriceItem(0, 999999, "不限"));
				list.add(new PriceItem(0, 2000, "2000元以下"));
				list.add(new PriceItem(2000, 3000, "2000-3000元"));
				list.add(new PriceItem(3000, 4000, "3000-4000元"));
				list.add(new PriceItem(4000, 5000, "4000-5000元"));
				list.add(new PriceItem(5000, 7000, "5000-7000元"));
				list.add(new PriceItem(7000, 10000, "7000-10000元"));
				list.add(new PriceItem(10000, 999999, "10000元以上"));
			}

			mPriceAdapter = new PriceAdapter(this, list);
			mPriceAdapter.setSelected(0);
		}

		// This runs on every call, not only when the adapter is first built. It prefills a ±10%
		// window with integer division and clears the list highlight. For example, rent 3000 gives
		// 2700 to 3300, and rent 15 gives 13 to 16.
		if (getIntent().getIntExtra("flag", -1) == 2) {
			int rent = getIntent().getIntExtra("rent", 0);
			mPriceMin.setText((rent * 9 / 10) + "");
			mPriceMax.setText((rent * 11 / 10) + "");
			mPriceAdapter.setSelected(-1);
		}
		mListViewRate.setAdapter(mPriceAdapter);
		mListViewRate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mImageRate.setBackgroundResource(R.drawable.tab_icon_down_new);
				mTextRate.setTextColor(getResources().getColor(R.color.main_red_color));
				final PriceItem m2 = (PriceItem) mPriceAdapter.getItem(position);
				mTextRate.setText(m2.mTitle);
				mExtLayoutRate.setVisibility(View.GONE);
				mPriceAdapter.setSelected(position);
				mPriceAdapter.notifyDataSetChanged();
				mBgTextView.setVisibility(View.GONE);
				mBgTextView.setEnabled(false);
				mBgTextView.setClickable(false);
				// Index 0 sends (0, 0) rather than its stored 0..999999 bounds. It also restores
				// the "租金" label in black.
				if (position > 0) {
					mPresenter.setRatePrice(m2.mMin, m2.mMax);
				} else {
					mPresenter.setRatePrice(0, 0);
					mImageRate.setBackgroundResource(R.drawable.tab_icon_down_new);
					mTextRate.setTextColor(getResources().getColor(R.color.main_black_color));
					mTextRate.setText("租金");
				}

				HashMap<String, String> eventMap = new HashMap<String, String>();
				eventMap.put("param", JSON.toJSONString(mPresenter.getParams()));
				Statistics.onEvent(HouseRtListActivity.this, "Lselect",eventMap);	
				
			}
		});
		// A second click on the tab closes the open panel. The label stays red only if a price
		// other than the default is shown.
		if (mExtLayoutRate.getVisibility() == View.VISIBLE) {
			mExtLayoutRate.setVisibility(View.GONE);
			mImageRate.setBackgroundResource(R.drawable.tab_icon_down_new);
			mTextRate.setTextColor(getResources().getColor(R.color.black_text_color));
			if (mTextRate.getText().toString().equalsIgnoreCase("租金")) {
				mTextRate.setTextColor(getResources().getColor(R.color.black_text_color));
			} else {
				mTextRate.setTextColor(getResources().getColor(R.color.main_red_color));
			}
			mBgTextView.setVisibility(View.GONE);
			mBgTextView.setEnabled(false);
			mBgTextView.setClickable(false);
		} else {
			mTextRate.setTextColor(getResources().getColor(R.color.main_red_color));
			mImageRate.setBackgroundResource(R.drawable.tab_icon_up_new);
			mExtLayoutRate.setVisibility(View.VISIBLE);
			// With mFlag 3, the earlier search is restored once, on the first opening only.
			if (mFlag == 3 && bFirstRent) {
				bFirstRent = false;
				// 设置原来选择项
				int low = mConditions.getMin() / 100;
				int high = mConditions.getMax() / 100;

				for (int i = 0; i < mPriceAdapter.getCount(); i++) {
					PriceItem item = (PriceItem) mPriceAdapter.getItem(i);
					if (low == item.mMin && high == item.mMax) {
						mPriceAdapter.setSelected(i);
					}
				}
				mPriceAdapter.notifyDataSetChanged();
			}
			// The background view is shown and made clickable only while a panel is open.
			mBgTextView.setVisibility(View.VISIBLE);
			mBgTextView.setEnabled(true);
			mBgTextView.setClickable(true);
		}
	}

	private void onClickApartBtn() {
		if (isOldSerach == true)
			mExtLayoutPattern.setVisibility(View.GONE);
		// 把其它tab页收起
		mExtLayoutArea.setVisibility(View.GONE);
		mExtLayoutRate.setVisibility(View.GONE);
		mExtLayoutMore.setVisibility(View.GONE);
		mExtLayoutMoreLlh.setVisibility(View.GONE);
		mExtLayoutSort.setVisibility(View.GONE);
		mImageArea.setBackgroundResource(R.drawable.tab_icon_down_new);
		mImageRate.setBackgroundResource(R.drawable.tab_icon_down_new);
		mImageMore.setBackgroundResource(R.drawable.tab_icon_down_new);
		if (mTextArea.getText().toString().equalsIgnoreCase("区域") || mTextArea.getText().toString().equalsIgnoreCase("方式")) {
			mTextArea.setTextColor(getResources().getColor(R.color.black_text_color));
		}
		if (mTextRate.getText().toString().equalsIgnoreCase("租金")) {
			mTextRate.setTextColor(getResources().getColor(R.color.black_text_color));
		}
		if (!mMoreManager.hasChoices() && !mMoreManagerExt.hasChoices()) {
			mTextMore.setTextColor(getResources().getColor(R.color.black_text_color));
		}
		// The adapter is built once. Each row's position equals its room count, which the restore
		// code below relies on.
		if (mTypeAdapter == null) {
			ArrayList<HouseType> list = new ArrayList<HouseType>();
			list.add(new HouseType(0, "不限", true, false));
			list.add(new HouseType(1, "一室", false, false));
			list.add(new HouseType(2, "二室", false, false));
			list.add(new HouseType(3, "三室", false, false));
			list.add(new HouseType(4, "四室及以上", false, false));
			mTypeAdapter = new TypeAdapter(this, list);
			mListViewApart.setAdapter(mTypeAdapter);
		}

		// A click here only moves the highlight. The presenter is not told about it in this
		// method.
		mListViewApart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mTypeAdapter.setSelectPotison(position);
				mTypeAdapter.notifyDataSetChanged();
			}
		});

		if (mExtLayoutApart.getVisibility() == View.VISIBLE) {
			mExtLayoutApart.setVisibility(View.GONE);
			mImageApart.setBackgroundResource(R.drawable.tab_icon_down_new);
			if (mTextApart.getText().toString().equalsIgnoreCase("户型")) {
				mTextApart.setTextColor(getResources().getColor(R.color.black_text_color));
			} else {
				mTextApart.setTextColor(getResources().getColor(R.color.main_red_color));
			}
			mBgTextView.setVisibility(View.GONE);
			mBgTextView.setEnabled(false);
			mBgTextView.setClickable(false);
		} else {
			mTextApart.setTextColor(getResources().getColor(R.color.main_red_color));
			mImageApart.setBackgroundResource(R.drawable.tab_icon_up_new);
			mExtLayoutApart.setVisibility(View.VISIBLE);
			if (mFlag == 3 && bFirstHuxing) {
				bFirstHuxing = false;
				// 设置原来选择项
				String c = String.valueOf(mConditions.getRoomCounts());
				if (!StringUtils.isNull(c) && !c.equals("0")) {
					for (int i = 0; i < c.length(); i++) {
						mTypeAdapter.setSelectPotison(Integer.valueOf("" + c.charAt(i)));
					}
				}
				mTypeAdapter.notifyDataSetChanged();
			}
			mBgTextView.setVisibility(View.VISIBLE);
			mBgTextView.setEnabled(true);
			mBgTextView.setClickable(true);
		}
	}

	/**
	 * One price bracket. The upper bound 999999 stands for no upper limit.
	 */
	private class PriceItem {
		public int mMin, mMax;
		public String mTitle;

		public PriceItem(int min, int max, String title) {
			mMin = min;
			mMax = max;
			mTitle = title;
		}
	}

	/**
	 * One room-type row. mCount equals the row's position in the list.
	 */
	private class HouseType {
		public int mCount;
		public String mTitle;
		public boolean bSel, bHideImg;

		public HouseType(int count, String title, boolean sel, boolean hideImg) {
			mCount = count;
			mTitle = title;
			bSel = sel;
			bHideImg = hideImg;
		}
	}

}
