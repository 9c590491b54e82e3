/*
 * A multi-select list of room-count choices that reports the picked values through an
 * ITypeCallBack when its confirm button is tapped. onFinishInflate looks up the list and the
 * button, so initTypeData works only after inflation. initTypeData builds five HouseType rows,
 * binds them to a TypeAdapter and wires both listeners. A row tap goes to setSelectPotison, which
 * edits the shared bSel flags in place, and notifyDataSetChanged then redraws the rows. On
 * confirm, getTypeList and getTitle read those same flags to build the selected counts and a
 * joined label.
 */
package com.sydenex.client.biz.renter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.view.ITypeCallBack;

import java.util.ArrayList;
import java.util.List;

public class TypeExtView extends LinearLayout {
	private ListView mLvType;
	private TypeAdapter mTypeAdapter;
	private Button mBtnCfm;

	public TypeExtView(Context context) {
		super(context);
	}

	public TypeExtView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mLvType = (ListView) findViewById(R.id.rent_huxing_lv);
		mBtnCfm = (Button) findViewById(R.id.btn_type_cfm);
	}

	/**
	 * Entry 0 starts selected, so a confirm with no taps reports the list [0] and that entry's
	 * title.
	 */
	public void initTypeData(Context ctx, final ITypeCallBack callBack) {
		ArrayList<HouseType> list = new ArrayList<HouseType>();
		list.add(new HouseType(0, "不限", true, false));
		list.add(new HouseType(1, "一室", false, false));
		list.add(new HouseType(2, "二室", false, false));
		list.add(new HouseType(3, "三室", false, false));
		list.add(new HouseType(4, "四室及以上", false, false));
		mTypeAdapter = new TypeAdapter(ctx, list);
		mLvType.setAdapter(mTypeAdapter);
		mLvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Selection state lives only in the HouseType objects, so the redraw must follow
				// the change or rows keep their old icons.
				mTypeAdapter.setSelectPotison(position);
				mTypeAdapter.notifyDataSetChanged();
			}
		});

		mBtnCfm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				callBack.setHouseTypes(mTypeAdapter.getTypeList(), mTypeAdapter.getTitle());
			}
		});

	}

	private class HouseType {
		/**
		 * Value handed back to the caller for this row; in the list built by initTypeData it
		 * equals the row's index.
		 */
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

	private class TypeHolder {
		public ImageView mTvImg;
		public TextView mTvTitle;
	}

	private class TypeAdapter extends BaseAdapter {

		private List<HouseType> mListData = null;
		private Context mCtx;

		public TypeAdapter(Context ctx, List<HouseType> list) {
			mCtx = ctx;
			mListData = list;
		}
		
		/**
		 * Keeps index 0 exclusive with the rest. Tapping 0 selects it alone; tapping another row
		 * clears 0 and toggles that row. If that leaves nothing selected, 0 is selected again. If
		 * every other row ends up selected, the set collapses back to 0 alone. Example: rows 1, 2
		 * and 3 are on and row 4 is tapped, so rows 1 to 4 are all on and the result is row 0 by
		 * itself.
		 */
		public void setSelectPotison(int pos) {
			if (pos == 0) {
				mListData.get(0).bSel = true;
				for (int i = 1; i < mListData.size(); i++) {
					mListData.get(i).bSel = false;
				}
			} else {
				mListData.get(0).bSel = false;
				mListData.get(pos).bSel = !mListData.get(pos).bSel;
			}
			boolean hasSel = false;
			for (int i = 0; i < mListData.size(); i++) {
				if (mListData.get(i).bSel) {
					hasSel = true;
				}
			}
			if (!hasSel && mListData.size() > 0) {
				mListData.get(0).bSel = true;
			}
			// The loop skips index 0, so that row's own flag does not affect the all-selected
			// test.
			boolean isAllSel = true;
			for (int i = 0; i < mListData.size(); i++) {
				if (i != 0 && mListData.get(i).bSel == false) {
					isAllSel = false;
				}
			}
			if (isAllSel) {
				for (int i = 0; i < mListData.size(); i++) {
					if (i == 0) {
						mListData.get(i).bSel = true;
					} else {
						mListData.get(i).bSel = false;
					}
				}
			}
		}

		/**
		 * Joins the titles of selected rows in list order with "、" between them, so rows 1 and 3
		 * give two titles split by that mark.
		 */
		public String getTitle() {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < mListData.size(); i++) {
				HouseType house = mListData.get(i);
				if (house.bSel) {
					if (builder.length() > 0) {
						builder.append("、");
					}
					builder.append(house.mTitle);
				}
			}
			return builder.toString();
		}

		public List<Integer> getTypeList() {
			List<Integer> list = new ArrayList<Integer>();
			for (int i = 0; i < mListData.size(); i++) {
				HouseType item = mListData.get(i);
				if (item.bSel) {
					list.add(item.mCount);
				}
			}
			// Falls back to the value 0 so the callback never gets an empty list.
			if (list.size() == 0) {
				list.add(0);
			}
			return list;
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
			TypeHolder holder;
			// Inflates a row only when no recycled view is given and caches its child views in a
			// TypeHolder tag, so rebinding skips the lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(mCtx).inflate(
						R.layout.houselist_type_item_layout, null);
				holder = new TypeHolder();
				holder.mTvImg = (ImageView) convertView.findViewById(R.id.iv_type);
				holder.mTvTitle = (TextView) convertView
						.findViewById(R.id.tv_type_title);
				convertView.setTag(holder);
			} else {
				holder = (TypeHolder) convertView.getTag();
			}
			HouseType item = mListData.get(position);
			// Colour and icon are set on every bind because a recycled row still shows the
			// previous row's state.
			if (item.bSel) {
				holder.mTvTitle.setTextColor(getResources().getColor(
						R.color.color_price_sel));
				holder.mTvImg.setImageResource(R.drawable.aarenter_icon_option_selected2x);
			} else {
				holder.mTvTitle.setTextColor(getResources().getColor(
						R.color.color_price_unsel));
				holder.mTvImg.setImageResource(R.drawable.aarenter_icon_option2x);
			}
			holder.mTvImg.setVisibility(item.bHideImg ? View.GONE
					: View.VISIBLE);
			holder.mTvTitle.setText(item.mTitle);
			return convertView;
		}

	}

}
