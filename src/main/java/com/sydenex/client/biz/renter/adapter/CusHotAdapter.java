/*
 * Feeds a list of HotHouse listings into an AdapterView, one recommendation row per entry. getView
 * inflates the row layout only when no recycled view is offered, and keeps the looked-up views in
 * a ViewHolder stored as the row's tag. It then fills the image, new badge, price, area, estate
 * name, layout, rent type and up to five tag labels. Tag labels are resolved through DBManager
 * from the listing's numeric tag ids. The list is held by reference, so count and items follow
 * whatever the caller's list holds.
 */
package com.sydenex.client.biz.renter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.HotHouse;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.oldbiz.widget.FlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.List;

public class CusHotAdapter extends BaseAdapter {
    private Context context;
    private List<HotHouse> list;
    private LayoutInflater mInflater;

    public CusHotAdapter(Context context, List<HotHouse> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they don't stay with a listing when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotHouse hotHouse = list.get(position);
        ViewHolder viewHolder;
        // Recycled rows reuse the holder from their tag, so every field below must be set on each
        // call or values from an earlier listing stay visible.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_hot_recommend_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FrescoUtils.disPlayImage(context, viewHolder.ivMain, hotHouse.getCoverUrl());
        setNewTag(hotHouse, viewHolder.tvNew);
        viewHolder.tvPrice.setText(hotHouse.getRent() / 100 + "");
        viewHolder.tvDistrict.setText(hotHouse.getBizcircleName());
        viewHolder.tvResblockName.setText(hotHouse.getResblockName());
        viewHolder.tvHuxing.setText(hotHouse.getRoomCount() + "室" + hotHouse.getHallCount() + "厅");
        // Rent type 1 shows the listing's own room type text, falling back to the single-room
        // label when StringUtils.isNull reports it missing; any other rent type shows the
        // whole-flat label.
        if (hotHouse.getRentType() == 1) {
            if (!StringUtils.isNull(hotHouse.getRoomTypeString())) {
                viewHolder.tvRoomType.setText(hotHouse.getRoomTypeString());
            }else {
                viewHolder.tvRoomType.setText("单间");
            }
        }else {
            viewHolder.tvRoomType.setText("整租");
        }

        //流布局标签
        viewHolder.fl_flags.removeAllViews();
        // Old labels are already removed above, so a listing with no tag ids just hides the flow
        // layout and returns early.
        if (hotHouse.getHouseTagList() == null || hotHouse.getHouseTagList().size() <= 0) {
            viewHolder.fl_flags.setVisibility(View.GONE);
            return convertView;
        }
        List<Integer> houseTags = hotHouse.getHouseTagList();
        List<String> tagList = DBManager.getTagListSortByTypeAndList(context, 5, houseTags);
        for(int i=0; i<tagList.size(); i++){
            String tag = tagList.get(i);
            if(!StringUtils.isNull(tag)){
                TextView textView = (TextView) mInflater.inflate(R.layout.flag_layout, viewHolder.fl_flags, false);
                textView.setText(tag);
                viewHolder.fl_flags.addView(textView);
                // Blank tag strings are skipped and don't count toward the limit; the loop stops
                // once five labels are in the layout, e.g. eight non-empty tags yield the first
                // five in the returned order.
                if (viewHolder.fl_flags.getChildCount() == 5) {
                    break;
                }
            }
        }
        viewHolder.fl_flags.setVisibility(View.VISIBLE);
        return convertView;
    }


    private void setNewTag(HotHouse item, TextView new_tag) {
        String publishDate = item.getPublishTime();
        // Both branches set visibility, so a recycled row never keeps the badge of an earlier
        // listing.
        if (DateFormatUtils.isNewTag(publishDate)) {
            new_tag.setVisibility(View.VISIBLE);
        } else {
            new_tag.setVisibility(View.GONE);
        }

    }

    static class ViewHolder {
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
}
