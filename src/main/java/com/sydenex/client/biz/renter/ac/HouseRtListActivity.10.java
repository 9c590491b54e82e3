package com.sydenex.client.biz.renter.ac;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.sydenex.client.R;
import com.sydenex.client.biz.renter.presenter.IHouseListPresenter;
import com.sydenex.client.biz.renter.view.IHouseListView;
import com.sydenex.client.oldbiz.ac.AFinalActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Rental list screen. It holds the filter buttons, the price and type list adapters, and a
 * repeating timer that asks the presenter for bullet-screen data.
 */
public class HouseRtListActivity extends AFinalActivity implements View.OnClickListener, IHouseListView, AdapterView.OnItemClickListener {
	private Button mGuestBedroomBtn;

	private Button mMasterBedroomBtn;

	private Button mMoreAllAppliBtn;

	private Button mMoreAnytimeBtn;

	private Button mMoreFineDecoBtn;
	
	private Button mMoreHouseAgent;
	
	private Button mMoreHousePerson;

	private Button mMoreNewBtn;

	private Button mPrivateBalconyBtn;

	private Button mPrivateBathroomBtn;

	private Button mSeparateBtn;

	private Timer mTimer;
	private TimerTask mTimerTask;

	private IHouseListPresenter mPresenter;

	/**
	 * Puts every "more" filter button back to the unselected tag background and grey text. A
	 * button added to the "more" panel must also be reset here, or it keeps its selected look
	 * after a clear.
	 */
	private void clearMoreButton() {
		mMoreAnytimeBtn.setBackgroundResource(R.drawable.icon_tag_tese);
		mMoreAnytimeBtn.setTextColor(Color.parseColor("#444444"));
		mMoreFineDecoBtn.setBackgroundResource(R.drawable.icon_tag_tese);
		mMoreFineDecoBtn.setTextColor(Color.parseColor("#444444"));
		mMoreAllAppliBtn.setBackgroundResource(R.drawable.icon_tag_tese);
		mMoreAllAppliBtn.setTextColor(Color.parseColor("#444444"));
		mMoreNewBtn.setBackgroundResource(R.drawable.icon_tag_tese);
		mMoreNewBtn.setTextColor(Color.parseColor("#444444"));
		mPrivateBathroomBtn.setBackgroundResource(R.drawable.icon_tag_tese);
		mPrivateBathroomBtn.setTextColor(Color.parseColor("#444444"));
		mPrivateBalconyBtn.setBackgroundResource(R.drawable.icon_tag_tese);
		mPrivateBalconyBtn.setTextColor(Color.parseColor("#444444"));
		mMasterBedroomBtn.setBackgroundResource(R.drawable.icon_tag_tese);
		mMasterBedroomBtn.setTextColor(Color.parseColor("#444444"));
		mGuestBedroomBtn.setBackgroundResource(R.drawable.icon_tag_tese);
		mGuestBedroomBtn.setTextColor(Color.parseColor("#444444"));
		mSeparateBtn.setBackgroundResource(R.drawable.icon_tag_tese);
		mSeparateBtn.setTextColor(Color.parseColor("#444444"));
		mMoreHousePerson.setBackgroundResource(R.drawable.icon_tag_tese);
		mMoreHousePerson.setTextColor(Color.parseColor("#444444"));
		mMoreHouseAgent.setBackgroundResource(R.drawable.icon_tag_tese);
		mMoreHouseAgent.setTextColor(Color.parseColor("#444444"));
	}

	/**
	 * Safe to call repeatedly: a new task is scheduled only when none exists, so repeated calls do
	 * not stack extra polling.
	 */
	private void startPopTimer() {
		if (null == mTimer) {
			mTimer = new Timer();
		}
		if (null == mTimerTask) {
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer's background thread, not the UI thread.
					mPresenter.getBulletScreen();
					Log.d("HouseRtListActivity", "startPopTimer");
				}
			};
			Log.d("HouseRtListActivity", "startPopTimer mTimerTask");
			// First run after 50 ms, then every 15 000 ms (15 s).
			mTimer.schedule(mTimerTask, 50, 15 * 1000);
		}
	}

	/**
	 * A cancelled Timer or TimerTask cannot be scheduled again. Both are nulled so the next
	 * startPopTimer builds fresh ones.
	 */
	private void stopPopTimer() {
		if (null != mTimer) {
			mTimer.cancel();
			// purge drops the cancelled tasks from the timer's queue.
			mTimer.purge();
			mTimer = null;
		}
		if (null != mTimerTask) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	/**
	 * One row of the type list. mCount is the value getTypeList reports when the row is selected.
	 */
	private class HouseType {
		public int mCount;
		public String mTitle;
		public boolean bSel;
		public boolean bHideImg;
		public HouseType(int count, String title, boolean sel, boolean hide) {
			mCount = count;
			mTitle = title;
			bSel = sel;
			bHideImg = hide;
		}
	}

	private class PriceAdapter extends BaseAdapter {
		private Context mCtx;
		private List<PriceItem> mListData;
		/**
		 * Defaults to 0, so the first price row is highlighted until setSelected is called.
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
			PriceHolder holder;
			if (null == convertView) {
				// View-holder pattern: inflation and lookups happen only for new rows. Recycled
				// rows reuse the holder stored in the tag.
				convertView = LayoutInflater.from(mCtx).inflate(R.layout.houselist_price_item_layout, null);
				holder = new PriceHolder();
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_price_title);
				convertView.setTag(holder);
			} else {
				holder = (PriceHolder) convertView.getTag();
			}
			PriceItem item = mListData.get(position);
			if (mSelPos == position) {
				holder.tvTitle.setTextColor(getResources().getColor(R.color.color_price_sel));
			} else {
				holder.tvTitle.setTextColor(getResources().getColor(R.color.color_price_unsel));
			}
			holder.tvTitle.setText(item.mTitle);
			return convertView;
		}
	}

	private class PriceHolder {
		public TextView tvTitle;
	}

	/**
	 * Price option with bounds and its display label.
	 */
	private class PriceItem {
		public int mMin;
		public int mMax;
		public String mTitle;
		public PriceItem(int min, int max, String title) {
			mMin = min;
			mMax = max;
			mTitle = title;
		}
	}

	/**
	 * Holds the state of the "more" filter panel. Check-in time is an index into the string array
	 * search_checkInTime_array.
	 */
	private class MoreChoiceManager {
		private boolean isNew = false;
		private boolean isAnytime = false;
		private boolean isAllAppli = false;
		private boolean isFineDeco = false;
		private boolean isIndependentBalcony = false;
		private boolean isIndependentToilet = false;
		private int arrPosition = 0;
		private boolean isPerson = false;
		private boolean isAgent = false;
		private boolean isMasterBedroom = false;
		private boolean isGuestBedroom = false;
		private boolean isSeparate = false;
		private String[] arrTime;

		MoreChoiceManager (Context ctx) {
			arrTime = ctx.getResources().getStringArray(R.array.search_checkInTime_array);
		}
		/**
		 * Check-in index 0 counts as "no choice". Any other index counts as a filter.
		 */
		public boolean hasChoices() {
			return isNew ||
					isAnytime ||
					isFineDeco ||
					isAllAppli ||
					isIndependentBalcony ||
					isIndependentToilet ||
					arrPosition != 0 ||
					isPerson ||
					isAgent ||
					isMasterBedroom ||
					isGuestBedroom ||
					isSeparate;
		}

		/**
		 * Keeps arrPosition within [0, length - 1]. With 4 entries, index 3 stays at 3.
		 */
		public void clickAddTime() {
			final int size = arrTime.length;
			if (arrPosition >= 0 && arrPosition < size - 1) {
				arrPosition++;
			}
		}

		/**
		 * Stops at 0. It never goes below the first entry.
		 */
		public void clickSubTime() {
			final int size = arrTime.length;
			if (arrPosition >= 1 && arrPosition < size) {
				arrPosition--;
			}
		}

		public boolean isNew() {
			return isNew;
		}
		public void setIsNew(boolean isNew) {
			this.isNew = isNew;
		}
		public boolean isAnytime() {
			return isAnytime;
		}
		public void setIsAnytime(boolean isAnytime) {
			this.isAnytime = isAnytime;
		}
		public boolean isFineDeco() {
			return isFineDeco;
		}
		public void setIsFineDeco(boolean isFineDeco) {
			this.isFineDeco = isFineDeco;
		}
		public boolean isAllAppli() {
			return isAllAppli;
		}
		public void setIsAllAppli(boolean isAllAppli) {
			this.isAllAppli = isAllAppli;
		}
		public String getStrChkInTime() {
			return arrTime[arrPosition];
		}

		public boolean isAgent() {
			return isAgent;
		}
		public void setIsAgent(boolean isAgent) {
			this.isAgent = isAgent;
		}
		public boolean isPerson() {
			return isPerson;
		}
		public void setIsPerson(boolean isPerson) {
			this.isPerson = isPerson;
		}
		public int getArrPosition() {
			return arrPosition;
		}
		public boolean isIndependentBalcony() {
			return isIndependentBalcony;
		}
		public void setIsIndependentBalcony(boolean isIndependentBalcony) {
			this.isIndependentBalcony = isIndependentBalcony;
		}
		public boolean isIndependentToilet() {
			return isIndependentToilet;
		}
		public void setIsIndependentToilet(boolean isIndependentToilet) {
			this.isIndependentToilet = isIndependentToilet;
		}

		public boolean isMasterBedroom() {
			return isMasterBedroom;
		}

		public void setIsMasterBedroom(final boolean isMasterBedroom) {
			this.isMasterBedroom = isMasterBedroom;
		}

		public boolean isGuestBedroom() {
			return isGuestBedroom;
		}

		public void setIsGuestBedroom(final boolean isGuestBedroom) {
			this.isGuestBedroom = isGuestBedroom;
		}

		public boolean isSeparate() {
			return isSeparate;
		}

		public void setIsSeparate(final boolean isSeparate) {
			this.isSeparate = isSeparate;
		}
	}

	/**
	 * A second variant of the "more" panel state with a different set of flags. It uses the same
	 * check-in time index rules as MoreChoiceManager.
	 */
	private class MoreChoiceManagerExt {
		private boolean isAgent;
		private boolean isOwner = false;
		private boolean isGuard;
		private boolean isSign;
		private boolean isAppliance;
		private boolean isAlltime;
		private boolean isRefined;
		private int arrPosition;
		private boolean isNew;
		private boolean isPerson;
		private String[] arrTime;

		MoreChoiceManagerExt (Context ctx) {
			arrTime = ctx.getResources().getStringArray(R.array.search_checkInTime_array);
		}
		public boolean hasChoices() {
			return isNew ||
					isOwner ||
					isGuard ||
					isSign ||
					isAppliance ||
					isAlltime ||
					arrPosition != 0 ||
					isPerson ||
					isAgent ||
					isRefined
					;
		}

		public void clickAddTime() {
			final int size = arrTime.length;
			if (arrPosition >= 0 && arrPosition < size - 1) {
				arrPosition++;
			}
		}

		public void clickSubTime() {
			final int size = arrTime.length;
			if (arrPosition >= 1 && arrPosition < size) {
				arrPosition--;
			}
		}

		public int getArrPosition() {
			return arrPosition;
		}
		public String getStrChkInTime() {
			return arrTime[arrPosition];
		}

		public boolean isAgent() {
			return isAgent;
		}
		public void setIsAgent(boolean isAgent) {
			this.isAgent = isAgent;
		}
		public boolean isOwner() {
			return isOwner;
		}
		public void setIsOwner(boolean isOwner) {
			this.isOwner = isOwner;
		}
		public boolean isGuard() {
			return isGuard;
		}
		public void setIsGuard(boolean isGuard) {
			this.isGuard = isGuard;
		}
		public boolean isSign() {
			return isSign;
		}
		public void setIsSign(boolean isSign) {
			this.isSign = isSign;
		}
		public boolean isAppliance() {
			return isAppliance;
		}
		public void setIsAppliance(boolean isAppliance) {
			this.isAppliance = isAppliance;
		}
		public boolean isAlltime() {
			return isAlltime;
		}
		public void setIsAlltime(boolean isAlltime) {
			this.isAlltime = isAlltime;
		}
		public boolean isRefined() {
			return isRefined;
		}
		public void setIsRefined(boolean isRefined) {
			this.isRefined = isRefined;
		}

		public boolean isNew() {
			return isNew;
		}

		public void setIsNew(boolean isNew) {
			this.isNew = isNew;
		}

		public boolean isPerson() {
			return isPerson;
		}

		public void setIsPerson(boolean isPerson) {
			this.isPerson = isPerson;
		}
	}

	private class TypeAdapter extends BaseAdapter {
		private Context mCtx;
		private List<HouseType> mListData;
		public TypeAdapter(Context ctx, List<HouseType> list) {
			mCtx = ctx;
			mListData = list;
		}

		/**
		 * Row 0 is the "unlimited" entry. Picking it clears every other row. Picking any other row
		 * toggles that row and clears row 0. A position past the end is clamped to the last row.
		 */
		public void setSelectPotison (int pos) {
			if (null == mListData) {
				return;
			}
			if (mListData.size() > 0 && pos >= mListData.size()) {
				pos = mListData.size() - 1;
			}
			if (pos == 0) {
				mListData.get(0).bSel = true;
				for (int i = 1; i < mListData.size(); i++) {
					mListData.get(i).bSel = false;
				}
			} else {
				mListData.get(0).bSel = false;
				mListData.get(pos).bSel = !mListData.get(pos).bSel;
			}

			// 不能都不选，都不选时选中不限；如果都选，那么选中的只有不限
			boolean hasSel = false;
			for (int i = 0; i < mListData.size(); i++) {
				if (mListData.get(i).bSel) {
					hasSel = true;
				}
			}
			if (!hasSel && mListData.size() > 0) {
				mListData.get(0).bSel = true;
			}

			boolean isAllSel = true;
			for (int i = 0; i < mListData.size(); i++) {
				if (i == 0) {
					continue;
				}
				if (!mListData.get(i).bSel) {
					isAllSel = false;
				}
			}
			// A list holding only row 0 also lands here, because the loop skips row 0. The result
			// is that row 0 stays selected.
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
		 * Joins the selected titles with "、". For example, rows "A" and "B" selected gives "A、B".
		 */
		public String getTitle() {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mListData.size(); i++) {
				HouseType house = mListData.get(i);
				if (house.bSel) {
					if (sb.length() > 0) {
						sb.append("、");
					}
					sb.append(house.mTitle);
				}
			}
			return sb.toString();
		}

		/**
		 * Returns mCount of each selected row in list order. It is never empty: it falls back to a
		 * single 0.
		 */
		public List<Integer> getTypeList() {
			List<Integer> list = new ArrayList<Integer>();
			for (int i = 0; i < mListData.size(); i++) {
				HouseType item = mListData.get(i);
				if (item.bSel) {
					list.add(item.mCount);
				}
			}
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
			if (null == convertView) {
				convertView = LayoutInflater.from(mCtx).inflate(R.layout.houselist_type_item_layout, null);
				holder = new TypeHolder();
				holder.mTvImg = (ImageView) convertView.findViewById(R.id.iv_type);
				holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_type_title);
				convertView.setTag(holder);
			} else {
				holder = (TypeHolder) convertView.getTag();
			}
			HouseType item = mListData.get(position);
			if (item.bSel) {
				holder.mTvTitle.setTextColor(getResources().getColor(R.color.color_price_sel));
				holder.mTvImg.setImageResource(R.drawable.aarenter_icon_option_selected2x);
			} else {
				holder.mTvTitle.setTextColor(getResources().getColor(R.color.color_price_unsel));
				holder.mTvImg.setImageResource(R.drawable.aarenter_icon_option2x);
			}
			// Visibility is set on every bind. Recycled rows must not keep the previous row's icon
			// state.
			holder.mTvImg.setVisibility(item.bHideImg ? View.GONE : View.VISIBLE);
			holder.mTvTitle.setText(item.mTitle);
			return convertView;
		}

	}

	private class TypeHolder {
		public ImageView mTvImg;
		public TextView mTvTitle;
	}

	/**
	 * Exposes the target view's layout width as a getter/setter pair.
	 */
	private class ViewWrapper {
		private View mTargetView;

		public ViewWrapper(View target) {
			mTargetView = target;
		}

		public int getWidth() {
			// Returns the layout-param width. This can be a MATCH_PARENT or WRAP_CONTENT constant,
			// not the measured pixel width.
			return mTargetView.getLayoutParams().width;
		}

		public void setWidth(int width) {
			mTargetView.getLayoutParams().width = width;
			// Changing the layout params alone does not relayout the view. requestLayout applies
			// the new width.
			mTargetView.requestLayout();
		}
	}


	/**
	 * Rent type filter with its display label and numeric index: 0 for all, 1 for shared, 2 for
	 * whole.
	 */
	private enum RENTTYPE {
		RENT_ALL("不限", 0),
		RENT_SHARE("合租", 1),
		RENT_ENTIRE("整租", 2);

		private int mType;
		private String mValue;

		private RENTTYPE(String name, int index) {
			mType = index;
			mValue = name;
		}

		public String getName() {
			return mValue;
		}

		public int getIndex() {
			return mType;
		}
	}


}
