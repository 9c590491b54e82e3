/*
 * Shows a house's furnishings as a fixed grid of six items, each drawn selected or grayed
 * depending on whether its goods id appears in HouseInfo.getGoodsTags(). showHouseCfg switches
 * between the grid and an empty-state text, then initAdapter builds the six SupplyInfoItem entries
 * that ConfigAdapter draws. A show-all view opens an AllGoodsTagPopupWindow with the house's whole
 * goods list and logs an AllFur event. setContext must be called first, because its Activity is
 * used for the adapter, the popup and the statistics call.
 */
package com.sydenex.client.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.widget.AllGoodsTagPopupWindow;
import com.sydenex.client.common.bean.HouseInfo;
import com.lorletec.ddbase.commons.stats.Statistics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InfoConfigLayout extends LinearLayout {
    private GridView mGridView;
    private TextView mShowAll;
    private TextView mTvNofCfg;

    /**
     * Created on the first show-all tap and reused on later taps, with its goods list replaced
     * through setGoods each time.
     */
    private AllGoodsTagPopupWindow mPopupWindow;

    private Activity mActivity;
    /**
     * Optional label put into the AllFur event map under "from"; when it is null, the map is sent
     * empty.
     */
    private String mFrom;

    public InfoConfigLayout(Context context) {
        super(context);
    }

    public InfoConfigLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvNofCfg = (TextView) findViewById(R.id.tv_no_configs);
        mGridView = (GridView) findViewById(R.id.grid_config);
        mShowAll = (TextView) findViewById(R.id.tv_config_look_all);
    }

    public void setContext(Activity cxt, String from) {
        mActivity = cxt;
        mFrom = from;
    }


    /**
     * getGoodsTags() must be non-null because its size is read directly. An empty list shows the
     * no-config text and hides both the grid and the show-all view.
     */
    public void showHouseCfg(HouseInfo houseDetail) {
        final List<Integer> goodList = houseDetail.getGoodsTags();

        if (goodList.size() > 0) {
            mGridView.setVisibility(View.VISIBLE);
            mTvNofCfg.setVisibility(View.GONE);
            mShowAll.setVisibility(View.VISIBLE);
        } else {
            mTvNofCfg.setVisibility(View.VISIBLE);
            mGridView.setVisibility(View.GONE);
            mShowAll.setVisibility(View.GONE);
        }

        // The listener captures this call's list, so calling showHouseCfg again replaces it and
        // later taps show the newest goods.
        mShowAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow == null) {
                    mPopupWindow = new AllGoodsTagPopupWindow(mActivity, goodList);
                } else {
                    mPopupWindow.setGoods(goodList);
                }
                mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                HashMap<String, String> al = new HashMap<>();
                if (mFrom != null) al.put("from", mFrom);
                Statistics.onEvent(mActivity, "AllFur", al);
            }
        });

        // The adapter is rebuilt on every call, whatever the list size.
        initAdapter(goodList);
    }

    /**
     * Builds six items in fixed order: bed, wardrobe, TV, air conditioner, washer and heater,
     * matched to goods ids 1, 2, 9, 10, 11 and 12. Ids outside that set get no grid cell; for
     * example, goods [1, 10, 7] select the bed and air conditioner and gray the other four.
     */
    private void initAdapter(List<Integer> goodList) {
        List<SupplyInfoItem> mList = new ArrayList<>();

        // 设置床
        SupplyInfoItem bedItem = new SupplyInfoItem();
        bedItem.setName("床");
        bedItem.setUnSelImageId(R.drawable.icon_bed_gray);
        bedItem.setSelImageId(R.drawable.icon_bed);
        bedItem.setTag(1);
        if (goodList.contains(1)) {
            bedItem.setIsSel(true);
        } else
            bedItem.setIsSel(false);
        mList.add(bedItem);

        // 设置衣柜
        SupplyInfoItem wardrobeItem = new SupplyInfoItem();
        wardrobeItem.setName("衣柜");
        wardrobeItem.setUnSelImageId(R.drawable.icon_wardrobe_gray);
        wardrobeItem.setSelImageId(R.drawable.icon_wardrobe);
        wardrobeItem.setTag(2);
        if (goodList.contains(2)) {
            wardrobeItem.setIsSel(true);
        } else
            wardrobeItem.setIsSel(false);
        mList.add(wardrobeItem);

        // 设置电视
        SupplyInfoItem tvItem = new SupplyInfoItem();
        tvItem.setName("电视");
        tvItem.setUnSelImageId(R.drawable.icon_tv_gray);
        tvItem.setSelImageId(R.drawable.icon_tv);
        tvItem.setTag(9);
        if (goodList.contains(9)) {
            tvItem.setIsSel(true);
        } else
            tvItem.setIsSel(false);
        mList.add(tvItem);

        // 设置空调
        SupplyInfoItem airItem = new SupplyInfoItem();
        airItem.setName("空调");
        airItem.setUnSelImageId(R.drawable.icon_air_condition_gray);
        airItem.setSelImageId(R.drawable.icon_air_condition);
        airItem.setTag(10);
        if (goodList.contains(10)) {
            airItem.setIsSel(true);
        } else
            airItem.setIsSel(false);
        mList.add(airItem);

        // 设置洗衣机
        SupplyInfoItem washerItem = new SupplyInfoItem();
        washerItem.setName("洗衣机");
        washerItem.setUnSelImageId(R.drawable.icon_washing_machine_gray);
        washerItem.setSelImageId(R.drawable.icon_washing_machine);
        washerItem.setTag(11);
        if (goodList.contains(11)) {
            washerItem.setIsSel(true);
        } else
            washerItem.setIsSel(false);
        mList.add(washerItem);

        // 设置热水器
        SupplyInfoItem heaterItem = new SupplyInfoItem();
        heaterItem.setName("热水器");
        heaterItem.setUnSelImageId(R.drawable.icon_bathroom_gray);
        heaterItem.setSelImageId(R.drawable.icon_bathroom);
        heaterItem.setTag(12);
        if (goodList.contains(12)) {
            heaterItem.setIsSel(true);
        } else
            heaterItem.setIsSel(false);
        mList.add(heaterItem);

        ConfigAdapter adapter = new ConfigAdapter(mActivity, mList);
        mGridView.setAdapter(adapter);
    }
    
    /**
     * One grid cell: display name, gray and colored icon resource ids, a selected flag and the
     * goods id it was matched on. Each field starts empty, false or zero.
     */
    private class SupplyInfoItem {
        private String name = "";
        private boolean isSel = false;
        private boolean isHidden = false;
        private int unSelImageId = 0;
        private int selImageId = 0;
        private int tag = 0;

        public SupplyInfoItem() {
            super();
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSel() {
            return isSel;
        }

        public void setIsSel(boolean isSel) {
            this.isSel = isSel;
        }

        public boolean isHidden() {
            return isHidden;
        }

        public void setIsHidden(boolean isHidden) {
            this.isHidden = isHidden;
        }

        public int getUnSelImageId() {
            return unSelImageId;
        }

        public void setUnSelImageId(int unSelImageId) {
            this.unSelImageId = unSelImageId;
        }

        public int getSelImageId() {
            return selImageId;
        }

        public void setSelImageId(int selImageId) {
            this.selImageId = selImageId;
        }
    }
    
    /**
     * Draws each item with its colored icon and darker text 0x666666 when selected, or its gray
     * icon and lighter text 0xb9b9b9 when not.
     */
    public class ConfigAdapter extends BaseAdapter {
        private Activity mCtx;
        private List<SupplyInfoItem> mList;

        public ConfigAdapter(Activity cxt, List<SupplyInfoItem> list) {
            this.mCtx = cxt;
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells reuse the ViewHolder stored in the view's tag. Icon and color are set
            // in both branches, so a reused cell never keeps the previous item's look.
            ViewHolder holder;
            if (convertView == null) {
            	convertView = View.inflate(mCtx, R.layout.house_detail_config_item, null);
            	holder = new ViewHolder();
            	holder.mIconView = (ImageView) convertView.findViewById(R.id.iv_item_icon);
            	holder.mName = (TextView) convertView.findViewById(R.id.tv_item_text);
            	convertView.setTag(holder);
            } else {
            	holder = (ViewHolder) convertView.getTag();
            }
            SupplyInfoItem item = mList.get(position);
            if (item.isSel()) {
                holder.mIconView.setImageResource(item.getSelImageId());
                holder.mName.setTextColor(Color.rgb(0x66, 0x66, 0x66));
            } else {
                holder.mIconView.setImageResource(item.getUnSelImageId());
                holder.mName.setTextColor(Color.rgb(0xb9, 0xb9, 0xb9));
            }
            holder.mName.setText(item.getName());
            return convertView;
        }
        
        /**
         * Cached icon and label views of one grid cell.
         */
        private class ViewHolder {
        	
        	ImageView mIconView;
        	TextView mName;
        	
        }
    }
    
}
