/*
 * Binds a renter's house-viewing schedule entries into list rows and wires three actions on each
 * row: call, chat and navigate. getView reuses a cached ViewHolder when the recycled view carries
 * one, fills in the photo, booking time, block details and rent, then sets new click listeners
 * that capture the current position and entry. The call action is handed to the
 * RenterHouseScheduleLisner registered through setRenterHouseScheduleLisner. Chat and navigation
 * are handled here after logging a statistics event tagged with the expired flag. The context is
 * cast to Activity for those events and for starting the map chooser, so it must be an Activity.
 */
package com.sydenex.client.biz.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.HouseSchedule;
import com.sydenex.client.im.chat.utils.PageCtrl;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 看房日程Adapter
 */
public class RenterHouseScheduleItemAdapter extends BaseAdapter {

    /**
     * Used for inflating rows and loading images, and cast to Activity for statistics and for
     * starting the map chooser.
     */
    private Context context;
    /**
     * Backing list, held by reference; it may contain null entries, and getView renders each of
     * those as an empty view.
     */
    private List<HouseSchedule> houseScheduleList;

    //自定义接口对象
    private RenterHouseScheduleLisner myLisner;

    /**
     * 自定义一个点击按钮接口
     */
    public interface RenterHouseScheduleLisner {
        /**
         * Receives the adapter position of the row whose call area was tapped.
         */
        public void llCallLandlordOnClick(int position);
    }

    /**
     * 设置自定义的点击监听对象，并收集点击事件到各自业务的实现方
     *
     * @param myLisner 自定义的回调对象
     */
    public void setRenterHouseScheduleLisner(RenterHouseScheduleLisner myLisner) {
        this.myLisner = myLisner;
    }

    public RenterHouseScheduleItemAdapter(Context context, List<HouseSchedule> houseScheduleList) {
        this.context = context;
        this.houseScheduleList = houseScheduleList;
    }

    @Override
    public int getCount() {
        return houseScheduleList.size();
    }

    @Override
    public Object getItem(int position) {
        return houseScheduleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null entry skips all binding and returns an empty placeholder view.
        final HouseSchedule item = houseScheduleList.get(position);
        if (item != null) {
            ViewHolder viewHolder;
            // Besides a null convertView, a recycled view without a ViewHolder tag, such as the
            // bare placeholder made for a null entry, is replaced by a freshly inflated row.
            if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.renter_house_schedule_item, null);
                viewHolder.iv_housePhoto = (SimpleDraweeView) convertView.findViewById(R.id.iv_housePhoto);
                viewHolder.tv_booking_time = (TextView) convertView.findViewById(R.id.tv_booking_time);
                viewHolder.tv_resblockName = (TextView) convertView.findViewById(R.id.tv_resblockName);
                viewHolder.tv_houseType = (TextView) convertView.findViewById(R.id.tv_houseType);
                viewHolder.tv_resblockAddress = (TextView) convertView.findViewById(R.id.tv_resblockAddress);
                viewHolder.tv_monthRent = (TextView) convertView.findViewById(R.id.tv_monthRent);
                viewHolder.tv_call_landlord = (TextView) convertView.findViewById(R.id.tv_call_landlord);
                viewHolder.ll_call = ((LinearLayout) convertView.findViewById(R.id.ll_call));
                viewHolder.ll_message = ((LinearLayout) convertView.findViewById(R.id.ll_message));
                viewHolder.ll_location = ((LinearLayout) convertView.findViewById(R.id.ll_location));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //加载图片
            FrescoUtils.disPlayImage(context, viewHolder.iv_housePhoto, item.getCoverUrl());
            // Result of StringUtils.isTodayTimeBefore on the booking time; it drives the grey
            // "（已过期）" display and is captured by the chat and navigation handlers for their
            // statistics.
            final boolean isExpired = StringUtils.isTodayTimeBefore(item.getBookingTime());
            if (isExpired) {
                viewHolder.tv_booking_time.setText(item.getBookingTime() + "（已过期）");
                viewHolder.tv_booking_time.setTextColor(Color.parseColor("#aaaaaa"));
            } else {
                viewHolder.tv_booking_time.setText(item.getBookingTime());
                viewHolder.tv_booking_time.setTextColor(Color.parseColor("#222222"));
            }
            // Account types 3 and 0 get the landlord label, and every other type gets the butler
            // label.
            if ((item.getAccountType() == 3) || (item.getAccountType() == 0)) {
                viewHolder.tv_call_landlord.setText("致电房东");
            } else {
                viewHolder.tv_call_landlord.setText("致电管家");
            }
            viewHolder.tv_resblockName.setText(item.getResblockName());
            viewHolder.tv_houseType.setText(item.getHouseType());
            viewHolder.tv_resblockAddress.setText(item.getResblockAddress());
            // The stored rent is divided by 100 for display, e.g. 250000 shows as 2500.
            viewHolder.tv_monthRent.setText(item.getMonthRent() / 100 + "");

            // Only 0 and 1 set a colour (grey and orange); any other value keeps whatever colour
            // the view already had.
            if (item.getStopTel() == 0) {
                viewHolder.tv_call_landlord.setTextColor(Color.parseColor("#444444"));
            } else if (item.getStopTel() == 1) {
                viewHolder.tv_call_landlord.setTextColor(Color.parseColor("#ff7733"));
            }

            //致电房东或管家
            viewHolder.ll_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes back the position, not the entry itself.
                    myLisner.llCallLandlordOnClick(position);
                }
            });

            //聊天
            viewHolder.ll_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> extParams = new HashMap<String, String>();
                    if (isExpired)
                        extParams.put("isExpired", "已过期");
                    else
                        extParams.put("isExpired", "未过期");
                    // Logs the tap with the expired flag before opening the conversation for this
                    // entry.
                    Statistics.onEvent((Activity) context, "MsgRecord", extParams);
                    PageCtrl.start2Conversation(context, item, false);
                }
            });

            //导航
            viewHolder.ll_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> extParams = new HashMap<>();
                    if (isExpired)
                        extParams.put("isExpired", "已过期");
                    else
                        extParams.put("isExpired", "未过期");
                    Statistics.onEvent((Activity) context, "Navicate", extParams);

                    // Builds a standard geo URI with latitude first, e.g. "geo:39.9,116.4", and
                    // the chooser lets the user pick which app opens it.
                    Uri uri = Uri.parse("geo:" + item.getLat() + "," + item.getLng());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    Intent chooser = Intent.createChooser(it, "请选择");
                    ((Activity) context).startActivity(chooser);
                }
            });


        } else {
            // This placeholder carries no tag, so a later bind that recycles it inflates a full
            // row instead of casting the tag.
            convertView = new View(context);
        }
        return convertView;
    }


    /**
     * Static holder for one row's child views, attached to the row as its tag.
     */
    static class ViewHolder {
        SimpleDraweeView iv_housePhoto;
        TextView tv_booking_time;
        TextView tv_resblockName;
        TextView tv_houseType;
        TextView tv_resblockAddress;
        TextView tv_monthRent;
        TextView tv_call_landlord;
        LinearLayout ll_call;
        LinearLayout ll_message;
        LinearLayout ll_location;
    }
}
