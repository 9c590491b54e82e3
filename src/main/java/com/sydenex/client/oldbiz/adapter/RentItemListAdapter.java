/*
 * Binds OrderItemInfo entries to rental listing rows, reusing recycled rows through a ViewHolder
 * kept in each row's tag. Each bind writes the rent, community name, layout, area, district, rent
 * type, subway line, cover image, tag chips and status badges. It also resets the text colors that
 * a tap turns grey. A tap opens the house detail screen for that product. Both constructors
 * compute a time threshold and publish it to a static field on the application class, so every new
 * adapter overwrites the shared value.
 */
package com.sydenex.client.oldbiz.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.common.bean.OrderItemInfo;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.oldbiz.utils.DateUtils;
import com.sydenex.client.oldbiz.widget.FlowLayout;
import com.sydenex.commons.FabricEs;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.List;

/**
 * 出租信息列表适配器
 */
public class RentItemListAdapter extends BaseAdapter {
    /**
     * Used to inflate the tag chips; rows themselves are inflated through a new LayoutInflater
     * obtained from the context.
     */
    private LayoutInflater mInflater;
    /**
     * Null until set by the first constructor or by setList; getCount and getView read it
     * directly, so it must be set before the adapter is attached to a list view.
     */
    private List<OrderItemInfo> rentList = null;
    private Context context;
    /**
     * Applies to every row at once: when true, each row shows the rented badge. Only the second
     * constructor sets it; with the first it stays false.
     */
    private boolean isRented;

    /**
     * 本地时间加上误差后的时间戳
     */
    private long threeDayLong;

    public RentItemListAdapter(Context context, List<OrderItemInfo> rentList) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.rentList = rentList;
        // The sum is stored here and copied to the application-wide field, replacing whatever an
        // earlier adapter stored there.
        threeDayLong = DateUtils.getThreeDayLong() + TheApplication.mistiming;
        TheApplication.threeDayLong = threeDayLong;
    }

    /**
     * Leaves rentList null, so setList must be called before the adapter is used.
     */
    public RentItemListAdapter(Context ctx, boolean isRented) {
        this.mInflater = LayoutInflater.from(ctx);
        this.context = ctx;
        this.isRented = isRented;
        threeDayLong = DateUtils.getThreeDayLong() + TheApplication.mistiming;
        TheApplication.threeDayLong = threeDayLong;
    }

    @Override
    public int getCount() {
        return rentList.size();
    }

    @Override
    public Object getItem(int position) {
        return rentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final OrderItemInfo item = rentList.get(position);
        if (null == item)
            return convertView != null ? convertView : new View(context);
        final ViewHolder viewHolder;
        // A convert view without a tag is inflated anew; a tagged one reuses its holder, so each
        // value shown below is written on every bind to overwrite the previous item's data.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rent_main_item, null);
            viewHolder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.rent_distance);
            viewHolder.iv_has_rented = (ImageView) convertView.findViewById(R.id.iv_has_rented);
            viewHolder.rent = (TextView) convertView.findViewById(R.id.rent);
            viewHolder.resblockName = (TextView) convertView.findViewById(R.id.resblockName);
            viewHolder.houseModel = (TextView) convertView.findViewById(R.id.houseModel);
            viewHolder.buildingArea = (TextView) convertView.findViewById(R.id.buildingArea);
            viewHolder.district = (TextView) convertView.findViewById(R.id.district);
            viewHolder.rentTypeString = (TextView) convertView.findViewById(R.id.rentTypeString);
            viewHolder.fl_flags = (FlowLayout) convertView.findViewById(R.id.fl_flags);
            viewHolder.tv_house_tag = (TextView) convertView.findViewById(R.id.tv_house_tag);
            viewHolder.tv_agent_state = (TextView) convertView.findViewById(R.id.tv_agent_state);
            viewHolder.rent_main_item_all = (RelativeLayout) convertView.findViewById(R.id.rent_main_item_all);
            viewHolder.rent_main_item = (RelativeLayout) convertView.findViewById(R.id.rent_main_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //价格
        if (item.getMonthRent() != 0) {
            viewHolder.rent.setText(item.getMonthRent() / 100 + "");
        } else {
            viewHolder.rent.setText("");
        }
        //小区名
        String resblock = item.getResblockName();
        if (!StringUtils.isNull(resblock)) {
            viewHolder.resblockName.setText(resblock);
        } else {
            viewHolder.resblockName.setText("");
        }
        //户型
        viewHolder.houseModel.setText(item.getBedroomAmount() + "室" + item.getParlorAmount() + "厅");
        //区域
        if (!StringUtils.isNull(item.getBizcircleName())) {
            viewHolder.district.setText("•  " + item.getBizcircleName());
        } else {
            viewHolder.district.setText("");
        }
        //出租类型与面积
        if (item.getRentType() == 1) {
            if(!StringUtils.isNull(item.getRoomTypeString())) {
                viewHolder.rentTypeString.setText("•  " + item.getRoomTypeString());
            }else {
                viewHolder.rentTypeString.setText("•  单间");
            }
            if (item.getProductSize() > 0) {
                viewHolder.buildingArea.setText((int) item.getProductSize() + "平米");
            }
        } else {
            if (item.getPublisherType() == 4) {
                viewHolder.rentTypeString.setText("•  商家");
            } else {
                viewHolder.rentTypeString.setText("•  个人");
            }
            if (item.getProductSize() > 0) {
                viewHolder.buildingArea.setText((int) item.getProductSize() + "平米");
            }
        }
        //地铁线路
        String distance = item.getSubwayLine();
        // An empty or null subway line hides the text with INVISIBLE rather than GONE, so the row
        // keeps its layout space.
        if (distance != null && !distance.equals("")) {
            viewHolder.distance.setVisibility(View.VISIBLE);
            viewHolder.distance.setText(distance);
        } else {
            viewHolder.distance.setVisibility(View.INVISIBLE);
        }
        String url = item.getCoverUrl();
        //图片
        FrescoUtils.disPlayImage(context,viewHolder.image, url);
        // Colors are reset to the normal palette on every bind, so the grey applied by a tap lasts
        // only until this row is bound again.
        changeColorNormal(viewHolder);
        final ViewHolder holder = viewHolder;
        // The listener captures this bind's item, so a recycled row opens the product it currently
        // shows; the row turns grey before the detail screen starts.
        viewHolder.rent_main_item_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeColorGray(holder);
                String productId = item.getProductId();
                Intent intent = new Intent(context, HouseInfoActivity.class);
                intent.putExtra("productId", productId);
                intent.putExtra("from", "other");
                context.startActivity(intent);
                FabricEs.CusEvent("ldetails_view");
            }
        });
        List<Integer> houseTags = item.getHouseTags();
        // The flow layout is cleared first because a recycled row still holds the previous item's
        // chips.
        viewHolder.fl_flags.removeAllViews();
        if (null != houseTags && houseTags.size() > 0) {
            // DBManager turns the tag ids into texts, and null or empty texts are skipped. Each
            // chip is inflated against the flow layout without being attached, so its layout
            // params apply before addView.
            List<String> tagList = DBManager.getTagListSortByTypeAndList(context, 5, houseTags);
            for (int i = 0; i < tagList.size(); i++) {
                String tag = tagList.get(i);
                if (!StringUtils.isNull(tag)) {
                    TextView v = (TextView) mInflater.inflate(R.layout.tag_layout, viewHolder.fl_flags, false);
                    v.setText(tag);
                    viewHolder.fl_flags.addView(v);
                }
            }
            viewHolder.fl_flags.setVisibility(View.VISIBLE);
        } else {
            viewHolder.fl_flags.setVisibility(View.GONE);
        }

        //设置是否已出租标签显示
        if (isRented) {
            holder.iv_has_rented.setVisibility(View.VISIBLE);
        } else {
            holder.iv_has_rented.setVisibility(View.GONE);
        }
        // User statuses 2 and 3 each show their own viewed-state tag with a matching background;
        // other statuses hide the tag.
        if(item.getUserStatus() == 2){
        	viewHolder.tv_house_tag.setVisibility(View.VISIBLE);
        	viewHolder.tv_house_tag.setText("已看");
        	viewHolder.tv_house_tag.setBackgroundResource(R.drawable.icon_yikan);
        }else if(item.getUserStatus() == 3){
        	viewHolder.tv_house_tag.setVisibility(View.VISIBLE);
        	viewHolder.tv_house_tag.setText("未看");
        	viewHolder.tv_house_tag.setBackgroundResource(R.drawable.icon_weikan);
        }else{
        	viewHolder.tv_house_tag.setVisibility(View.GONE);
        }
        
        // Only resource 2 shows the agent label.
        if(item.getResource() == 2){
        	viewHolder.tv_agent_state.setVisibility(View.VISIBLE);
        }else{
        	viewHolder.tv_agent_state.setVisibility(View.GONE);
        }
        
        return convertView;
    }

    /**
     * Greys the five text views to mark the row as tapped.
     */
    private void changeColorGray(ViewHolder viewHolder) {
        viewHolder.resblockName.setTextColor(Color.parseColor("#aaaaaa"));
        viewHolder.houseModel.setTextColor(Color.parseColor("#aaaaaa"));
        viewHolder.buildingArea.setTextColor(Color.parseColor("#aaaaaa"));
        viewHolder.district.setTextColor(Color.parseColor("#aaaaaa"));
        viewHolder.rentTypeString.setTextColor(Color.parseColor("#aaaaaa"));
    }

    /**
     * The two title views get the darker color and the three detail views a lighter one.
     */
    private void changeColorNormal(ViewHolder viewHolder) {
        viewHolder.resblockName.setTextColor(Color.parseColor("#222222"));
        viewHolder.houseModel.setTextColor(Color.parseColor("#222222"));
        viewHolder.buildingArea.setTextColor(Color.parseColor("#888888"));
        viewHolder.district.setTextColor(Color.parseColor("#888888"));
        viewHolder.rentTypeString.setTextColor(Color.parseColor("#888888"));
    }

    /**
     * Only replaces the reference; the caller must call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setList(List<OrderItemInfo> list) {
        this.rentList = list;
    }

    /**
     * Caches the row's child views; the holder is stored as the row's tag.
     */
    static class ViewHolder {
        SimpleDraweeView image;
        TextView distance;
        ImageView iv_has_rented;
        TextView rent;
        TextView resblockName;
        TextView houseModel;  //户型
        TextView buildingArea;//楼面面积
        TextView district;//区域
        TextView rentTypeString;
        FlowLayout fl_flags;
        TextView item_price_unit;
        TextView tv_house_tag;
        TextView tv_agent_state;

        RelativeLayout rent_main_item_all;
        RelativeLayout rent_main_item;
    }
}
