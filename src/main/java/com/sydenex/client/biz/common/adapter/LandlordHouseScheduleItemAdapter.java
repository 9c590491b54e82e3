/*
 * Binds HouseSchedule booking records to rows for a landlord. Each row shows the booking time with
 * an expired marker, the booker's name, viewing and call counts, house info, monthly rent, a
 * gender icon and a call-permission label. Three tappable areas per row lead out: the allow-call
 * and call areas go to a LandlordHouseScheduleLisner supplied through
 * setLandlordHouseScheduleLisner. The message area logs a statistics event, records the booking
 * time in the static messageTime and opens a conversation through PageCtrl. Rows are recycled via
 * a ViewHolder in the view tag, and click listeners are set again on every bind so they capture
 * the current position and item.
 */
package com.sydenex.client.biz.common.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.HouseSchedule;
import com.sydenex.client.im.chat.utils.PageCtrl;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 我的房东房屋预约的item适配器
 */
public class LandlordHouseScheduleItemAdapter extends BaseAdapter {
    private Context context;
    private List<HouseSchedule> houseScheduleList;
    /**
     * Static, so every instance shares it. It is set to the booking time of the last row whose
     * message area was tapped, just before the conversation opens, and nothing here clears it.
     */
    public static String messageTime;

    /**
     * The list is kept by reference and must be non-null, since getCount reads its size.
     */
    public LandlordHouseScheduleItemAdapter(Context context, List<HouseSchedule> houseScheduleList) {
        super();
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // For a null entry, the row view is still provided but nothing is bound.
        final HouseSchedule item = houseScheduleList.get(position);
            ViewHolder viewHolder = null;
            // New rows inflate the layout and look up each view once; recycled rows reuse the
            // holder from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.landlord_house_schedule_item, null);
                viewHolder.tv_booking_time = (TextView) convertView.findViewById(R.id.tv_booking_time);
                viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tv_relationCount = (TextView) convertView.findViewById(R.id.tv_relationCount);
                viewHolder.tv_phoneCount = (TextView) convertView.findViewById(R.id.tv_phoneCount);
                viewHolder.tv_houseInfo = (TextView) convertView.findViewById(R.id.tv_houseInfo);
                viewHolder.tv_rent = (TextView) convertView.findViewById(R.id.tv_rent);
                viewHolder.tv_allow_call = (TextView) convertView.findViewById(R.id.tv_allow_call);
                viewHolder.iv_face = (ImageView) convertView.findViewById(R.id.iv_face);
                viewHolder.ll_allow_call = (LinearLayout) convertView.findViewById(R.id.ll_allow_call);
                viewHolder.ll_call = (LinearLayout) convertView.findViewById(R.id.ll_call);
                viewHolder.ll_message = (LinearLayout) convertView.findViewById(R.id.ll_message);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
        if (item != null) {
            // The item counts as expired when StringUtils.isTodayTimeBefore returns true for its
            // booking time. Expired rows get a suffix and grey text, others dark text. The flag is
            // final so the message click handler can report it.
            final boolean isExpired = StringUtils.isTodayTimeBefore(item.getBookingTime());
            if (isExpired) {
                viewHolder.tv_booking_time.setText(item.getBookingTime() + "（已过期）");
                viewHolder.tv_booking_time.setTextColor(Color.parseColor("#aaaaaa"));
            } else {
                viewHolder.tv_booking_time.setText(item.getBookingTime());
                viewHolder.tv_booking_time.setTextColor(Color.parseColor("#222222"));
            }
            viewHolder.tv_name.setText(item.getName());
            viewHolder.tv_relationCount.setText("看房" + item.getBookingCount() + "次");
            viewHolder.tv_phoneCount.setText("拨打" + item.getPhoneCount() + "次");
            viewHolder.tv_houseInfo.setText(item.getResblockName() + " " + item.getHouseType());
            // Monthly rent is divided by 100 before display.
            viewHolder.tv_rent.setText(item.getMonthRent() / 100 + "");
            // Only genders 1 and 2 set an icon. Any other value clears the view's background.
            if (item.getGender() == 1) {//男
                viewHolder.iv_face.setBackgroundResource(R.drawable.icon_zuke_male);
            } else if (item.getGender() == 2) {//女
                viewHolder.iv_face.setBackgroundResource(R.drawable.icon_zuke_female);
            } else {
                viewHolder.iv_face.setBackgroundResource(0);
            }
            // A stop-tel value of 0 shows the call-forbidden label; any other value shows the
            // call-allowed label.
            if (item.getStopTel() == 0) {
                viewHolder.tv_allow_call.setText("禁止通话");
            } else {
                viewHolder.tv_allow_call.setText("允许通话");
            }
            // Listeners are replaced on each bind so a recycled row reports its new position.
            // myLisner is read only at click time and must have been set by then, since it is
            // called without a null check.
            viewHolder.ll_allow_call.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myLisner.llAllowCallOnClick(position);
                }
            });
            viewHolder.ll_call.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myLisner.llCallOnClick(position);
                }
            });
            viewHolder.ll_message.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event parameter records whether the booking had expired when the row was
                    // bound, not when it was tapped.
                    HashMap<String, String> params = new HashMap<>();
                    if (isExpired) {
                        params.put("isExpired", "已过期");
                    } else {
                        params.put("isExpired", "未过期");
                    }
                    messageTime = item.getBookingTime();

                    // The context is cast to Activity here, so the adapter must be built with an
                    // Activity wherever message taps can happen.
                    Statistics.onEvent((Activity) context, "MsgRecord", params);
                    PageCtrl.start2Conversation(context, item, true);
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tv_booking_time;//时间
        TextView tv_name;//预约人姓名
        TextView tv_relationCount;//看房次数
        TextView tv_phoneCount;//拨打次数
        TextView tv_houseInfo;//小区名  室
        TextView tv_rent;//月租金
        TextView tv_allow_call;//允许通话
        ImageView iv_face;
        LinearLayout ll_allow_call;
        LinearLayout ll_call;
        LinearLayout ll_message;
    }

    /**
     * Receives the allow-call and call taps; it is set through the setter below.
     */
    private LandlordHouseScheduleLisner myLisner;

    public void setLandlordHouseScheduleLisner(LandlordHouseScheduleLisner myLisner) {
        this.myLisner = myLisner;
    }

    /**
     * The callbacks receive the row's adapter position, and the host can fetch the record with
     * getItem.
     */
    public interface LandlordHouseScheduleLisner {
        public void llAllowCallOnClick(int position);

        public void llCallOnClick(int position);
    }
}
