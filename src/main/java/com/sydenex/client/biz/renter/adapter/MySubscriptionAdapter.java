/*
 * Shows rent subscriptions as list rows. For each SubscriptionInfo, getView builds a title from
 * the keyword and its keyword type, a line from the rent range and the wanted room counts, and a
 * badge from the counter. Rows are recycled through a ViewHolder kept in the view's tag. The list
 * given to the constructor is held as given and read on every call.
 */
package com.sydenex.client.biz.renter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.SubscriptionInfo;

import java.util.List;

public class MySubscriptionAdapter extends BaseAdapter {

    private Context context;
    private List<SubscriptionInfo> subscriptionInfos;

    public MySubscriptionAdapter(Context context,List<SubscriptionInfo> subscriptionInfos) {
        this.context = context;
        this.subscriptionInfos = subscriptionInfos;
    }


    @Override
    public int getCount() {
        return subscriptionInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return subscriptionInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscriptionInfo subscriptionInfo = subscriptionInfos.get(position);
        ViewHolder viewHolder;
        String keywordType = "";

        if(convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.subscription_list_item,null);
            viewHolder.tv_district = (TextView) convertView.findViewById(R.id.tv_district);
            viewHolder.tv_rentInfo = (TextView) convertView.findViewById(R.id.tv_rentInfo);
            viewHolder.mSubscriptionCount = (TextView) convertView.findViewById(R.id.tv_subscription_count);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Keyword types 1 to 4 map to district, business circle, community and metro labels; any
        // other value leaves the label empty, and the title then shows only the keyword.
        if (subscriptionInfo.getKeywordType() == 1) {
            keywordType = "行政区";
        } else if (subscriptionInfo.getKeywordType() == 2) {
            keywordType = "商圈";
        } else if (subscriptionInfo.getKeywordType() == 3) {
            keywordType = "小区";
        } else if (subscriptionInfo.getKeywordType() == 4) {
            keywordType = "地铁";
        }

        String houseType = "";
        // Room counts are joined in list order with no separator, e.g. [1, 3] gives 一室三室; values
        // outside 0 to 4 add nothing, and an empty list means no room-count limit.
        if(subscriptionInfo.getRoomCountList().size()>0){
            StringBuffer stringBuffer = new StringBuffer();
            for(int i =0;i<subscriptionInfo.getRoomCountList().size();i++){
                if(subscriptionInfo.getRoomCountList().get(i) == 1){
                    stringBuffer.append("一室");
                }else if(subscriptionInfo.getRoomCountList().get(i) == 2){
                    stringBuffer.append("二室");
                }else if(subscriptionInfo.getRoomCountList().get(i) == 3){
                    stringBuffer.append("三室");
                }else if(subscriptionInfo.getRoomCountList().get(i) == 4){
                    stringBuffer.append("四室及以上");
                }else if(subscriptionInfo.getRoomCountList().get(i) == 0){
                    stringBuffer.append("户型不限");
                }
            }
            houseType = stringBuffer.toString();
        }else{
            houseType = "户型不限";
        }

        if(TextUtils.isEmpty(keywordType)){
            viewHolder.tv_district.setText(subscriptionInfo.getKeyword());
        }else {
            viewHolder.tv_district.setText(subscriptionInfo.getKeyword()+" - "+keywordType);
        }

        // Both bounds at 0 means no rent limit; otherwise each bound is divided by 100 and shown
        // as min-max followed by 元 and the room text.
        if(subscriptionInfo.getMinRent() == 0 && subscriptionInfo.getMaxRent() == 0){
            viewHolder.tv_rentInfo.setText("租金不限  "+houseType);
        }else{
            viewHolder.tv_rentInfo.setText(subscriptionInfo.getMinRent()/100+"-"+subscriptionInfo.getMaxRent()/100+"元  "+houseType);
        }

        // A zero counter hides the badge; both branches set visibility because the row view may be
        // recycled.
        if (subscriptionInfo.getCounter() == 0) {
            viewHolder.mSubscriptionCount.setVisibility(View.GONE);
        } else {
            viewHolder.mSubscriptionCount.setVisibility(View.VISIBLE);
            viewHolder.mSubscriptionCount.setText(subscriptionInfo.getCounter() + "");
        }

        return convertView;
    }

    private class ViewHolder{
        private TextView tv_district;
        private TextView tv_rentInfo;
        private TextView mSubscriptionCount;
    }
}
