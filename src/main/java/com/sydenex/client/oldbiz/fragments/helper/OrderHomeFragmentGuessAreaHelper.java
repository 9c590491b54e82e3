/*
 * Runs the home page's guessed-listings block: it binds the header, list and layout views, picks
 * one of two row styles, fills the list and reports clicks and exposure as statistics events. The
 * constructor binds views and then calls init. init creates exactly one adapter, large or small as
 * chosen by isAbTest, and registers a row-click listener and a scroll-finish listener. Rows appear
 * only after refreshHotHouses gives data to that adapter. The same call stores the listing list
 * and recid that both listeners index by row position.
 */
package com.sydenex.client.oldbiz.fragments.helper;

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
import com.sydenex.client.oldbiz.fragments.OrderHomeFragment;
import com.sydenex.client.oldbiz.widget.FlowLayout;
import com.sydenex.client.oldbiz.widget.MyListView2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

public class OrderHomeFragmentGuessAreaHelper {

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
     * When true, the large adapter and mLlBig are used and the reported variation becomes 0.
     * Otherwise the small adapter, mLlSmall and the divider line are used, with variation 1.
     */
    private boolean isAbTest = false;
    /**
     * Sent as "variation" in both the click and the exposure events.
     */
    private int mCurrentVariation = 1;

    private Activity mActivity;
    private OrderHomeFragment mOrderHomeFragment;
    private ListenScrollScrollView mScrollView;
    private MyAdapterBig mAdapterBig;
    private MyAdapterSmall mAdapterSmall;
    /**
     * The same list object handed to the active adapter, so a row position indexes both. It is set
     * only by refreshHotHouses.
     */
    private List<HotHouse> mHotListData;
    /**
     * The recid from the latest refreshHotHouses call, attached as-is to every event.
     */
    private String mRecid;

    public OrderHomeFragmentGuessAreaHelper(View rootView, Activity activity, OrderHomeFragment orderHomeFragment,
                                            ListenScrollScrollView scrollScrollView, boolean abTest) {
        super();
        // Binding must come first, because init and everything after it read the bound fields.
        ButterKnife.bind(this, rootView);
        mActivity = activity;
        mOrderHomeFragment = orderHomeFragment;
        mScrollView = scrollScrollView;
        // the A/B test is switched off; the abTest argument is ignored
        isAbTest = false;
        if (isAbTest) {
            mCurrentVariation = 0;
        }
        init();
    }

    /**
     * Sets up the adapter matching isAbTest, then routes row taps to toHouseDetail and finished
     * scrolls to the exposure statistics.
     */
    private void init() {
        if (isAbTest) {
            initAboutBig();
        } else {
            initAboutSmall();
        }

        mLvGuess.setFocusable(false);

        mLvGuess.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toHouseDetail(position);
            }
        });

        mScrollView.setOnScrollFinishListener(new ListenScrollScrollView.OnScrollFinishListener() {
            @Override
            public void onScrollFinished(int currentY) {
                statisticsHomeExposure(currentY);
            }
        });
    }

    /**
     * Big-card setup: hides the small container and the divider line.
     */
    private void initAboutBig() {
        mAdapterBig = new MyAdapterBig(mActivity);
        mLvGuess.setAdapter(mAdapterBig);
        mLlBig.setVisibility(View.VISIBLE);
        mLlSmall.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    /**
     * Small-card setup, the path taken whenever isAbTest is false: the small container and divider
     * are shown and the big container is hidden.
     */
    private void initAboutSmall() {
        mAdapterSmall = new MyAdapterSmall(mActivity);
        mLvGuess.setAdapter(mAdapterSmall);
        mLlBig.setVisibility(View.GONE);
        mLlSmall.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);
    }

    /**
     * Logs a "ViewLike" event for the tapped row, then opens HouseInfoActivity for its product id.
     * Position is zero-based and indexes mHotListData directly, while the logged order is
     * one-based: tapping the third row (position 2) logs order 3.
     */
    private void toHouseDetail(int position) {

        HashMap<String, String> parmMap = new HashMap<String, String>();
        parmMap.put("order", String.valueOf(position + 1));
        parmMap.put("productId", mHotListData.get(position).getProductId());
        parmMap.put("recid", mRecid);
        parmMap.put("queueId", mHotListData.get(position).getQueueId());
        parmMap.put("variation", "" + mCurrentVariation);
        Statistics.onEvent(mActivity, "ViewLike", parmMap);
        Intent intent = new Intent(mActivity, HouseInfoActivity.class);
        intent.putExtra("productId", mHotListData.get(position).getProductId());
        intent.putExtra("source", 1);
        intent.putExtra("from", "homelike");
        mActivity.startActivity(intent);
        // Within this helper, the fragment's flag is changed only here, after the detail screen
        // has been started.
        mOrderHomeFragment.setIsNeddRequest(false);
    }

    /**
     * Finds the last list row whose full height lies above the bottom edge of the scroll view and
     * logs it as "HomeExposure". Every row's height is taken from the first child view.
     */
    private void statisticsHomeExposure(int scrollY) {
        int houseCount = mLvGuess.getChildCount();
        // With no row views there is nothing to measure and no event is sent.
        if (houseCount > 0) {
            int scrollHeight = mScrollView.getHeight();
            int lvTop = mLvGuess.getTop();
            int lvParentTop = ((View) mLvGuess.getParent()).getTop();
            int itemHeight = mLvGuess.getChildAt(0).getHeight();

            // Gives the pixels of the list above the viewport's bottom edge: viewport height plus
            // scroll offset, minus the list's own top plus its parent's top. Example: height 1000,
            // currentY 400, list top 200, parent top 600 gives 1400 - 800 = 600.
            int lvShowedHeight = scrollHeight + scrollY - (lvTop + lvParentTop);
            // No event is sent unless more than one full row height is showing; exactly one row
            // height also sends nothing.
            if (lvShowedHeight > itemHeight) {
                //最后一个完整显示的房源
                int lastVisbleItem = lvShowedHeight / itemHeight;
                // Clamped to getChildCount(), so a tall viewport over a short list picks the last
                // row instead of indexing past it.
                if (lastVisbleItem > houseCount) {
                    lastVisbleItem = houseCount;
                }
                // The zero-based index of that row (1 in the example); this same index is what
                // goes in "housecount".
                int statisticsPosition = lastVisbleItem - 1;
                HashMap<String, String> parmMap = new HashMap<String, String>();
                parmMap.put("housecount", String.valueOf(statisticsPosition));
                parmMap.put("productID", mHotListData.get(statisticsPosition).getProductId());
                parmMap.put("recid", mRecid);
                parmMap.put("queueId", mHotListData.get(statisticsPosition).getQueueId());
                parmMap.put("variation", "" + mCurrentVariation);
                Statistics.onEvent(mActivity, "HomeExposure", parmMap);
            }
        }
    }

    /**
     * Stores the list and recid for the listeners and hands the same list to the adapter made in
     * init. Only the adapter matching isAbTest exists, so this branch must stay in step with init.
     * notifyDataSetChanged makes the list rebuild its rows.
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
     * Small-card adapter: rows come from layout_hot_recommend_item2, tag labels from flag_layout2,
     * and a divider shows under the last row only. It keeps the list passed to setDatas by
     * reference.
     */
    public class MyAdapterSmall extends BaseAdapter {

        private Context context;
        private List<HotHouse> list;
        private LayoutInflater mInflater;

        public MyAdapterSmall(Context context) {
            super();
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
        }

        public void setDatas(List<HotHouse> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list, before the first refresh, counts as empty, so getView and getItem are
            // not asked for rows then.
            int count = (list == null ? 0 : list.size());
            return count;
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
        public View getView(int position, View convertView, ViewGroup parent) {

            final HotHouse itemData = list.get(position);

            ViewHolder viewHolder = null;
            // If the list hands back no recycled view, a row is inflated and its holder stored as
            // the tag; otherwise that holder is reused. Every view below is therefore set on each
            // call, so nothing from the row's previous listing remains.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_hot_recommend_item2, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            FrescoUtils.disPlayImage(context, viewHolder.ivMain, itemData.getCoverUrl());
            setNewTag(itemData, viewHolder.tvNew);
            // The price text is getRent() divided by 100, with no other formatting.
            viewHolder.tvPrice.setText("" + itemData.getRent() / 100);
            viewHolder.tvDistrict.setText(itemData.getBizcircleName());
            viewHolder.tvResblockName.setText(itemData.getResblockName());
            // Builds room count + 室 (room) + hall count + 厅 (hall); for example, 2 and 1 give
            // 2室1厅.
            viewHolder.tvHuxing.setText(itemData.getRoomCount() + "室" + itemData.getHallCount() + "厅");
            // rentType 1 shows the listing's own room-type text, falling back to 单间 (single room)
            // when StringUtils.isNull reports it missing. Any other rentType shows 整租 (whole-unit
            // rental).
            if (itemData.getRentType() == 1) {
                if (!StringUtils.isNull(itemData.getRoomTypeString())) {
                    viewHolder.tvRoomType.setText(itemData.getRoomTypeString());
                } else {
                    viewHolder.tvRoomType.setText("单间");
                }
            } else {
                viewHolder.tvRoomType.setText("整租");
            }

            // Tags are rebuilt from scratch because a recycled row may still hold the previous
            // listing's labels.
            viewHolder.fl_flags.removeAllViews();
            if (itemData.getHouseTagList() != null && itemData.getHouseTagList().size() > 0) {
                List<Integer> tagidList = itemData.getHouseTagList();
                // DBManager turns the tag ids into label strings, given 5 along with the ids. The
                // order of the result decides which labels survive the cap below.
                List<String> houseTagList = DBManager.getTagListSortByTypeAndList(context, 5, tagidList);

                for (int i = 0; i < houseTagList.size(); i++) {
                    String tagItem = houseTagList.get(i);

                    // Empty labels are skipped, and the loop stops once five labels are in the
                    // container, so a row shows at most five tags.
                    if (!StringUtils.isNull(tagItem)) {
                        TextView tvtag = (TextView) mInflater.inflate(R.layout.flag_layout2, viewHolder.fl_flags, false);
                        tvtag.setText(tagItem);
                        viewHolder.fl_flags.addView(tvtag);
                        if (viewHolder.fl_flags.getChildCount() == 5) {
                            break;
                        }
                    }

                }
                viewHolder.fl_flags.setVisibility(View.VISIBLE);
            } else {
                viewHolder.fl_flags.setVisibility(View.GONE);
            }

            // Only the final row shows the divider. The others use INVISIBLE rather than GONE, so
            // the divider's space is kept on every row and the last row is not taller because of
            // it.
            if (list.size() == position + 1) {
                viewHolder.line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.line.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        /**
         * Holds one row's views, bound once when the row is inflated and kept as its tag.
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

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

        /**
         * 设置新添加标签
         */
        private void setNewTag(HotHouse item, TextView tvNew) {
            // Both branches set visibility, so a recycled row never keeps the badge from an
            // earlier listing. DateFormatUtils.isNewTag decides from the publish time.
            String publishTime = item.getPublishTime();

            if (DateFormatUtils.isNewTag(publishTime)) {
                tvNew.setVisibility(View.VISIBLE);
            } else {
                tvNew.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Large-card adapter: fills rows the same way as the small one, but uses
     * layout_hot_recommend_item and flag_layout and has no divider handling.
     */
    public class MyAdapterBig extends BaseAdapter {
        private Context context;
        private List<HotHouse> list;
        private LayoutInflater mInflater;

        public MyAdapterBig(Context context) {
            super();
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
        }

        public void setDatas(List<HotHouse> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            int count = (list == null ? 0 : list.size());
            return count;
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
        public View getView(int position, View convertView, ViewGroup parent) {

            final HotHouse itemData = list.get(position);

            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_hot_recommend_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            FrescoUtils.disPlayImage(context, viewHolder.ivMain, itemData.getCoverUrl());
            setNewTag(itemData, viewHolder.tvNew);
            viewHolder.tvPrice.setText("" + itemData.getRent() / 100);
            viewHolder.tvDistrict.setText(itemData.getBizcircleName());
            viewHolder.tvResblockName.setText(itemData.getResblockName());
            viewHolder.tvHuxing.setText(itemData.getRoomCount() + "室" + itemData.getHallCount() + "厅");
            if (itemData.getRentType() == 1) {
                if (!StringUtils.isNull(itemData.getRoomTypeString())) {
                    viewHolder.tvRoomType.setText(itemData.getRoomTypeString());
                } else {
                    viewHolder.tvRoomType.setText("单间");
                }
            } else {
                viewHolder.tvRoomType.setText("整租");
            }

            // Cleared first so a reused row drops earlier tags; the same five-label cap applies
            // below.
            viewHolder.fl_flags.removeAllViews();
            if (itemData.getHouseTagList() != null && itemData.getHouseTagList().size() > 0) {
                List<Integer> tagidList = itemData.getHouseTagList();
                List<String> houseTagList = DBManager.getTagListSortByTypeAndList(context, 5, tagidList);

                for (int i = 0; i < houseTagList.size(); i++) {
                    String tagItem = houseTagList.get(i);

                    if (!StringUtils.isNull(tagItem)) {
                        TextView tvtag = (TextView) mInflater.inflate(R.layout.flag_layout, viewHolder.fl_flags, false);
                        tvtag.setText(tagItem);
                        viewHolder.fl_flags.addView(tvtag);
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

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }

        /**
         * 设置新添加标签
         */
        private void setNewTag(HotHouse item, TextView tvNew) {
            String publishTime = item.getPublishTime();
            if (DateFormatUtils.isNewTag(publishTime)) {
                tvNew.setVisibility(View.VISIBLE);
            } else {
                tvNew.setVisibility(View.GONE);
            }
        }

    }


}
