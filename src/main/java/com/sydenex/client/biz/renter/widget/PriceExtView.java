/*
 * Implements a rent price filter made of a list of preset ranges plus min and max text fields with
 * a confirm button. initPriceData must run after inflation and before any click, because it
 * creates the adapter that both click paths use. It also highlights the first row. setRentCallBack
 * must also be set first. Picking a preset clears the fields, highlights that row and reports its
 * bounds. Confirm parses the fields, fills a missing bound with 0 or 999999, rejects empty or
 * reversed input with a toast, removes the list highlight and reports the typed range.
 */
package com.sydenex.client.biz.renter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.view.IPriceCallBack;

import java.util.ArrayList;
import java.util.List;

public class PriceExtView extends RelativeLayout implements AdapterView.OnItemClickListener{
	
	private ListView mLvRent;
	private EditText mEdMin;
	private EditText mEdMax;
	private TextView mTvConfirm;
	
	private IPriceCallBack mCallBack;
	private PriceAdapter mAdapter;
	private Context mCtx;
	
	/**
	 * Cached in each row's tag so recycled rows skip findViewById.
	 */
	private class PriceHolder {
		public TextView tvTitle;
	}
	
	/**
	 * The bounds are passed unchanged to setRentRange, and the title is only displayed.
	 */
	private class PriceItem {
		public PriceItem(int min, int max, String title) {
			mMin = min;
			mMax = max;
			mTitle = title;
		}
		public int mMin;
		public int mMax;
		public String mTitle;
	}
	
	private class PriceAdapter extends BaseAdapter {
		private List<PriceItem> mListData;
		private Context mCtx;
		/**
		 * Row drawn in the selected colour. Because positions start at 0, -1 highlights no row.
		 */
		private int mSelPos;
		public PriceAdapter(Context ctx, List<PriceItem> list) {
			mCtx = ctx;
			mListData = list;
		}
		
		public void setSelected(int pos) {
			mSelPos = pos;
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
			PriceHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mCtx).inflate(R.layout.houselist_price_item_layout, null);
				holder = new PriceHolder();
				holder.tvTitle =(TextView) convertView.findViewById(R.id.tv_price_title);
				convertView.setTag(holder);
			} else {
				holder = (PriceHolder) convertView.getTag();
			}
			PriceItem item = mListData.get(position);
			if (mSelPos == position) {
				Log.d("PriceExtView", "select position:" + position);
				// Colours come from the enclosing view's resources, not from mCtx.
				holder.tvTitle.setTextColor(getResources().getColor(R.color.color_price_sel));
			} else {
				holder.tvTitle.setTextColor(getResources().getColor(R.color.color_price_unsel));
			}
			holder.tvTitle.setText(item.mTitle);
			return convertView;
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mLvRent = (ListView) findViewById(R.id.lv_price);
		mEdMin = (EditText) findViewById(R.id.et_rent_min);
		mEdMax = (EditText) findViewById(R.id.et_rent_max);
		mTvConfirm = (TextView) findViewById(R.id.tv_rent_confirm);
		mTvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String min = mEdMin.getText().toString();
				String max = mEdMax.getText().toString();
				// With both fields empty, only a toast is shown and nothing is reported.
				if ((min.length() == 0) && (max.length() == 0)) {
					mCallBack.showToast("要在前面框框里填写价格哦~");
				} else {
					// A missing bound falls back to the full range. "3000" alone gives 3000 to
					// 999999, and "5000" alone as max gives 0 to 5000.
					int iMin = 0;
					int iMax = 999999;
					if (min.length() != 0) {
						iMin = Integer.valueOf(min);
					}
					if (max.length() != 0) {
						iMax = Integer.valueOf(max);
					}
					// The method returns before the highlight changes, so the list keeps its
					// selection. Equal bounds are accepted.
					if (iMax < iMin) {
						mCallBack.showToast("要在前面框框里填写最小值哦~");
						return;
					}
					// A typed range is not a preset, so no row stays highlighted.
					mAdapter.setSelected(-1);
					mAdapter.notifyDataSetChanged();
					mCallBack.setRentRange(iMin, iMax);
				}
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The fields are cleared so that only the chosen preset appears active.
		mEdMin.setText("");
		mEdMax.setText("");
		mAdapter.setSelected(position);
		mAdapter.notifyDataSetChanged();
		PriceItem item = (PriceItem) mAdapter.getItem(position);
		mCallBack.setRentRange(item.mMin, item.mMax);
	}
	
	public PriceExtView(Context context) {
		super(context);
	}
	
	public PriceExtView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void initPriceData(Context ctx) {
		mCtx = ctx;
		List<PriceItem> list = new ArrayList<PriceItem>();
		// Neighbouring presets share endpoints, so 2000 is the max of one row and the min of the
		// next.
		list.add(new PriceItem(0, 999999, "不限"));
		list.add(new PriceItem(0, 2000, "2000元以下"));
		list.add(new PriceItem(2000, 3000, "2000-3000元"));
		list.add(new PriceItem(3000, 4000, "3000-4000元"));
		list.add(new PriceItem(4000, 5000, "4000-5000元"));
		list.add(new PriceItem(5000, 7000, "5000-7000元"));
		list.add(new PriceItem(7000, 10000, "7000-10000元"));
		list.add(new PriceItem(10000, 999999, "10000元以上"));
		mAdapter = new PriceAdapter(ctx, list);
		// Only the highlight is set here, so no range is reported until the user acts.
		mAdapter.setSelected(0);
		mLvRent.setAdapter(mAdapter);
		mLvRent.setOnItemClickListener(this);
	}
	
	public void setRentCallBack(IPriceCallBack callBack) {
		mCallBack = callBack;
	}
}
