/*
 * Runs a list of HotHouse items placed inside a scroll view. It binds the section's views, chooses
 * one of two row adapters by a flag, opens a house detail screen when an item is tapped, and logs
 * an exposure event each time the scroll view stops. Data arrives through refreshHotHouses, which
 * stores the list and a recid value. The click and exposure handlers later index into that stored
 * list, so they assume it matches the adapter's rows position for position.
 */
package com.sydenex.client.biz.renter.fragments.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.common.bean.HotHouse;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.widget.ListenScrollScrollView;
import com.sydenex.client.oldbiz.widget.FlowLayout;
import com.sydenex.client.oldbiz.widget.MyListView2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class RenterHomeFragmentGuessAreaHelper {

    @Bind(R.id.tv_guess)
    TextView mTvGuess;
    @Bind(R.id.lv_guess)
    MyListView2 mLvGuess;
    @Bind(R.id.ll_big)
    LinearLayout mLlBig;
    @Bind(R.id.ll_small)
    LinearLayout mLlSmall;
    @Bind(R.id.line)
    View line;
    /**
     * This is the same list object handed to the active adapter, so one row position indexes both.
     * It stays null until refreshHotHouses runs.
     */
    private List<HotHouse> mHotListData;
    private MyAdapterBig mAdapterBig;
    private MyAdapterSmall mAdapterSmall;
    /**
     * Sent with every click and exposure event, as supplied by the most recent refresh.
     */
    private String mRecid;

    /**
     * When true, the big layout and adapter are used; when false, the small ones. Only the chosen
     * adapter is ever created, so refreshHotHouses must test the same flag to reach a non-null
     * adapter.
     */
    private boolean isAbTest = false;
    /**
     * Reported as the "variation" event parameter: 1 by default, and 0 when the flag is on.
     */
    private int mCurrentVariation = 1;

    private Activity mActivity;
    private ListenScrollScrollView mScrollView;

    /**
     * Binding must come first because init and both layout setups read the bound fields. The flag
     * is settled before init runs, so the adapter choice and the variation value agree.
     */
    public RenterHomeFragmentGuessAreaHelper(View rootView, Activity activity, ListenScrollScrollView scrollView) {
        ButterKnife.bind(this, rootView);
        mActivity = activity;
        mScrollView = scrollView;
        isAbTest = false;
        if (isAbTest) {
            mCurrentVariation = 0;
        }
        init();
    }

    private void init() {
        if (isAbTest) {
            initAboutBig();
        } else {
            initAboutSmall();
        }
        // Tapped positions go straight to toHouseDetail, which uses them as indexes into
        // mHotListData.
        mLvGuess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toHouseDetail(position);
            }
        });
        mLvGuess.setFocusable(false);
        // Exposure is measured only once scrolling ends, from the final vertical offset.
        mScrollView.setOnScrollFinishListener(new ListenScrollScrollView.OnScrollFinishListener() {
            @Override
            public void onScrollFinished(int currentY) {
                statisticsHomeExposure(currentY);
            }
        });
    }

    private void initAboutBig() {
        mAdapterBig = new MyAdapterBig(mActivity);
        mLvGuess.setAdapter(mAdapterBig);
        // Only one of the two containers is visible at a time. The big layout also hides the
        // divider line that the small layout shows.
        mLlBig.setVisibility(View.VISIBLE);
        mLlSmall.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    private void initAboutSmall() {
        mAdapterSmall = new MyAdapterSmall(mActivity);
        mLvGuess.setAdapter(mAdapterSmall);
        mLlBig.setVisibility(View.GONE);
        mLlSmall.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }

    private void toHouseDetail(int position) {
        HashMap<String, String> parmMap = new HashMap<String, String>();
        // The order value is 1-based, so a tap on the first row reports "1".
        parmMap.put("order", String.valueOf(position + 1));
        parmMap.put("productId", mHotListData.get(position).getProductId());
        parmMap.put("recid", mRecid);
        parmMap.put("queueId", mHotListData.get(position).getQueueId());
        parmMap.put("variation", "" + mCurrentVariation);
        Statistics.onEvent(mActivity, "ViewLike", parmMap);

        // The detail screen receives the tapped item's productId, together with the fixed source
        // and from values.
        Intent intent = new Intent(mActivity, HouseInfoActivity.class);
        intent.putExtra("productId", mHotListData.get(position).getProductId());
        intent.putExtra("source", 1);
        intent.putExtra("from", "homelike");
        mActivity.startActivity(intent);
    }

    /**
     * Estimates the last row on screen from the view geometry and logs that row. Example: scroll
     * view height 1000, scrollY 500, list top 300, parent top 400, rows 200 high. The shown height
     * is 1000 + 500 − 700 = 800, and 800 / 200 gives 4. With 6 children that stays 4, and the
     * index sent is 3, the fourth row.
     */
    private void statisticsHomeExposure(int scrollY) {
        int houseCount = mLvGuess.getChildCount();
        // With no laid-out rows there is no row height to divide by, so nothing is logged.
        if (houseCount > 0) {
            int scrollHeight = mScrollView.getHeight();
            int lvTop = mLvGuess.getTop();
            int lvParentTop = ((View) mLvGuess.getParent()).getTop();
            int itemHeight = mLvGuess.getChildAt(0).getHeight();
            // This measures how far the bottom of the viewport reaches past the list's top. The
            // parent's top is added because getTop is measured from the list's own parent.
            int lvShowedHeight = scrollHeight + scrollY - (lvTop + lvParentTop);
            // Requiring more than one full row keeps the index at 0 or above after the decrement
            // below.
            if (lvShowedHeight > itemHeight) {
                int lastVisbleItem = lvShowedHeight / itemHeight;
                // Once the viewport passes the end of the list, capping at the child count keeps
                // the index within the laid-out rows.
                if (lastVisbleItem > houseCount) {
                    lastVisbleItem = houseCount;
                }
                // Turns the number of visible rows into a zero-based index. The "housecount"
                // parameter carries this index, not the count.
                lastVisbleItem--;
                HashMap<String, String> parmMap = new HashMap<String, String>();
                parmMap.put("housecount", String.valueOf(lastVisbleItem));
                parmMap.put("productID", mHotListData.get(lastVisbleItem).getProductId());
                parmMap.put("recid", mRecid);
                parmMap.put("queueId", mHotListData.get(lastVisbleItem).getQueueId());
                parmMap.put("variation", "" + mCurrentVariation);
                Statistics.onEvent(mActivity, "HomeExposure", parmMap);
            }
        }
    }

    /**
     * Stores the list and recid for the event handlers, then gives the same list to the adapter
     * that matches the flag and redraws it. A null list shows zero rows, because getCount treats
     * null as empty.
     */
    public void refreshHotHouses(List<HotHouse> data, String recid) {
        mRecid = recid;
        mHotListData = data;

        if (isAbTest) {
            mAdapterBig.setDatas(data);
            mAdapterBig.notifyDataSetChanged();
        } else {
            mAdapterSmall.setDatas(data);
            mAdapterSmall.notifyDataSetChanged();
        }
    }

    /**
     * Row adapter for the big layout. It keeps the list by reference, so changes to that list
     * appear only after notifyDataSetChanged.
     */
    public class MyAdapterBig extends BaseAdapter {

        private List<HotHouse> list;
        private LayoutInflater mInflater;
        private Context context;

        public MyAdapterBig(Context context) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }

        public void setDatas(List<HotHouse> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows, so the list can be attached before any data arrives.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row and takes its holder from the tag when one is passed in; otherwise
         * it inflates a new row and tags it. Every field is then rewritten, because a recycled row
         * still shows its previous item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HotHouse item = list.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_hot_recommend_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            FrescoUtils.disPlayImage(context, viewHolder.ivMain, item.getCoverUrl());
            setNewTag(item, viewHolder.tvNew);
            // The displayed price is the item's rent divided by 100.
            viewHolder.tvPrice.setText("" + item.getRent() / 100);
            viewHolder.tvDistrict.setText(item.getBizcircleName());
            viewHolder.tvResblockName.setText(item.getResblockName());
            viewHolder.tvHuxing.setText(item.getRoomCount() + "室" + item.getHallCount() + "厅");

            // For rent type 1, the room-type text comes from the item, with a fixed fallback label
            // when that text is empty. Any other rent type shows a second fixed label.
            if (item.getRentType() == 1) {  //合租
                if (!StringUtils.isNull(item.getRoomTypeString())) {
                    viewHolder.tvRoomType.setText(item.getRoomTypeString());
                } else {
                    viewHolder.tvRoomType.setText("单间");
                }
            } else {
                viewHolder.tvRoomType.setText("整租");
            }
            // Old tag views are removed first, since a recycled row still holds the previous
            // item's tags.
            viewHolder.fl_flags.removeAllViews();
            if (item.getHouseTagList() != null && item.getHouseTagList().size() > 0) {
                List<Integer> tagIds = item.getHouseTagList();
                // The database helper turns the item's tag ids into text strings.
                List<String> tags = DBManager.getTagListSortByTypeAndList(context, 5, tagIds);
                for (int i = 0; i < tags.size(); i++) {
                    String tag = tags.get(i);
                    if (!StringUtils.isNull(tag)) {
                        TextView tvTag = (TextView) mInflater.inflate(R.layout.flag_layout, viewHolder.fl_flags, false);
                        tvTag.setText(tag);
                        viewHolder.fl_flags.addView(tvTag);
                        // Adding stops once the layout holds five tags. Empty strings are skipped
                        // and do not count: for example, tags "", "a", "b" add two views.
                        if (viewHolder.fl_flags.getChildCount() == 5) {
                            break;
                        }
                    }
                }
                viewHolder.fl_flags.setVisibility(View.VISIBLE);
            } else {
                viewHolder.fl_flags.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Shows the new badge only when the date helper judges the publish time to be new.
         * Visibility is set in both branches so a recycled row never keeps a stale badge.
         */
        private void setNewTag(HotHouse item, TextView tvNew) {
            final String publishTime = item.getPublishTime();
            boolean isNewTag = DateFormatUtils.isNewTag(publishTime);
            if (isNewTag) {
                tvNew.setVisibility(View.VISIBLE);
            } else {
                tvNew.setVisibility(View.GONE);
            }
        }

        /**
         * Bound once per inflated row through ButterKnife, then stored in that row's tag for
         * reuse.
         */
        class ViewHolder {
            @Bind(R.id.iv_main)
            SimpleDraweeView ivMain;
            @Bind(R.id.tv_new)
            TextView tvNew;
            @Bind(R.id.tv_price)
            TextView tvPrice;
            @Bind(R.id.tv_district)
            TextView tvDistrict;
            @Bind(R.id.tv_resblockName)
            TextView tvResblockName;
            @Bind(R.id.tv_huxing)
            TextView tvHuxing;
            @Bind(R.id.tv_room_type)
            TextView tvRoomType;
            @Bind(R.id.ll_1)
            LinearLayout ll1;
            @Bind(R.id.fl_flags)
            FlowLayout fl_flags;

            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }

    /**
     * Works like the big adapter, but uses the second row and tag layouts and gives each row a
     * divider.
     */
    public class MyAdapterSmall extends BaseAdapter {

        private List<HotHouse> list;
        private LayoutInflater mInflater;
        private Context context;

        public MyAdapterSmall(Context context) {
            this.context = context;
            mInflater = LayoutInflater.from(context);
        }

        public void setDatas(List<HotHouse> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HotHouse item = list.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                // A new row is inflated from the second row layout, whose holder also binds the
                // divider.
                convertView = mInflater.inflate(R.layout.layout_hot_recommend_item2, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            FrescoUtils.disPlayImage(context, viewHolder.ivMain, item.getCoverUrl());
            setNewTag(item, viewHolder.tvNew);
            viewHolder.tvPrice.setText("" + item.getRent() / 100);
            viewHolder.tvDistrict.setText(item.getBizcircleName());
            viewHolder.tvResblockName.setText(item.getResblockName());
            viewHolder.tvHuxing.setText(item.getRoomCount() + "室" + item.getHallCount() + "厅");

            if (item.getRentType() == 1) {  //合租
                if (!StringUtils.isNull(item.getRoomTypeString())) {
                    viewHolder.tvRoomType.setText(item.getRoomTypeString());
                } else {
                    viewHolder.tvRoomType.setText("单间");
                }
            } else {
                viewHolder.tvRoomType.setText("整租");
            }
            viewHolder.fl_flags.removeAllViews();
            if (item.getHouseTagList() != null && item.getHouseTagList().size() > 0) {
                List<Integer> tagIds = item.getHouseTagList();
                List<String> tags = DBManager.getTagListSortByTypeAndList(context, 5, tagIds);
                for (int i = 0; i < tags.size(); i++) {
                    String tag = tags.get(i);
                    if (!StringUtils.isNull(tag)) {
                        // Tags here use the small layout's own tag view.
                        TextView tvTag = (TextView) mInflater.inflate(R.layout.flag_layout2, viewHolder.fl_flags, false);
                        tvTag.setText(tag);
                        viewHolder.fl_flags.addView(tvTag);
                        if (viewHolder.fl_flags.getChildCount() == 5) {
                            break;
                        }
                    }
                }
                viewHolder.fl_flags.setVisibility(View.VISIBLE);
            } else {
                viewHolder.fl_flags.setVisibility(View.GONE);
            }

            // Only the last row shows its divider. The others use INVISIBLE, so they keep the same
            // space. Example: with 3 items, positions 0 and 1 hide it and position 2 shows it.
            if (list.size() == position + 1) {
                viewHolder.line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.line.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        private void setNewTag(HotHouse item, TextView tvNew) {
            final String publishTime = item.getPublishTime();
            boolean isNewTag = DateFormatUtils.isNewTag(publishTime);
            if (isNewTag) {
                tvNew.setVisibility(View.VISIBLE);
            } else {
                tvNew.setVisibility(View.GONE);
            }
        }

        /**
         * Unlike the big holder, this one binds the per-row divider that getView toggles.
         */
        class ViewHolder {
            @Bind(R.id.iv_main)
            SimpleDraweeView ivMain;
            @Bind(R.id.tv_new)
            TextView tvNew;
            @Bind(R.id.tv_price)
            TextView tvPrice;
            @Bind(R.id.tv_district)
            TextView tvDistrict;
            @Bind(R.id.tv_resblockName)
            TextView tvResblockName;
            @Bind(R.id.tv_huxing)
            TextView tvHuxing;
            @Bind(R.id.tv_room_type)
            TextView tvRoomType;
            @Bind(R.id.fl_flags)
            FlowLayout fl_flags;
            @Bind(R.id.line)
            View line;

            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }

}
