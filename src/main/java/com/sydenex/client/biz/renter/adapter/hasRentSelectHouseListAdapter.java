/*
 * Shows house listings as ListView rows: cover image, monthly rent, shortened name, room layout,
 * area, business area and rent type. Rows are inflated once and reused through a holder kept in
 * the view tag, and each bind also logs the row's rent. Tapping the info area opens
 * HouseInfoActivity for the row's product. A long press reports the Rent and its position to
 * MyRentedLongClickListener when one is set.
 */
package com.sydenex.client.biz.renter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.common.bean.Rent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.LogUtils;

import java.util.List;

public class hasRentSelectHouseListAdapter extends BaseAdapter {
    private Context context;
    private List<Rent> list;

    /**
     * Optional; when unset, long presses only fall through to the null check below.
     */
    private MyRentedLongClickListener myLongClickListener;


    public interface MyRentedLongClickListener {
        public void onMyLongClick(Rent rent, int position);
    }

    public void setMyLongClickListener(MyRentedLongClickListener lcl) {
        this.myLongClickListener = lcl;
    }

    public hasRentSelectHouseListAdapter(Context context, List<Rent> list) {
        this.context = context;
        this.list = list;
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
        return position;
    }

    @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
        // A null entry is not bound, and convertView is returned as passed in.
        final Rent item = list.get(position);
        if (item != null) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.rented_item, null);

                viewHolder.iv_house = (SimpleDraweeView) convertView
                        .findViewById(R.id.iv_house);
                viewHolder.btm_line = (ImageView) convertView
                        .findViewById(R.id.btm_line);
                viewHolder.rent = (TextView) convertView
                        .findViewById(R.id.rent);
                viewHolder.resblockName = (TextView) convertView
                        .findViewById(R.id.resblockName);
                viewHolder.houseModel = (TextView) convertView
                        .findViewById(R.id.houseModel);
                viewHolder.buildingArea = (TextView) convertView
                        .findViewById(R.id.buildingArea);
                viewHolder.district = (TextView) convertView
                        .findViewById(R.id.district);
                viewHolder.rentTypeString = (TextView) convertView
                        .findViewById(R.id.rentTypeString);

                viewHolder.rl_info = (RelativeLayout) convertView
                        .findViewById(R.id.rl_info);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Only the last row hides its bottom divider; setting visibility both ways resets
            // recycled rows.
            if (position == (list.size() - 1)) {
                viewHolder.btm_line.setVisibility(View.GONE);
            } else {
                viewHolder.btm_line.setVisibility(View.VISIBLE);
            }
            // Logs the row index and raw rent on every bind, which runs again each time the row
            // scrolls into view.
            LogUtils.i("milk", "月租金，第" + position + "个" + item.getMonthRent());
            // The raw amount is divided by 100 for display. Appending an empty string gives
            // setText text rather than a number it could take for a resource id.
            viewHolder.rent.setText(item.getMonthRent() / 100 + "");
            String resblock = item.getResblockName();
            // Names over five characters become their first four plus "...": a six-character name
            // keeps four characters, and a five-character name shows whole.
            if (resblock.length() > 5) {
                String str = resblock.substring(0, 4);
                viewHolder.resblockName.setText(str + "...");
            } else {
                viewHolder.resblockName.setText(resblock);
            }
            // Bedroom and parlor counts are shown as N室M厅, so 2 and 1 give 2室1厅.
            viewHolder.houseModel.setText(item.getBedroomAmount()
                    + "室" + item.getParlorAmount() + "厅");
            // The cast drops any fraction, so 89.7 shows as 89平米.
            String areaDou = String.valueOf((int) item.getProductSize());
            viewHolder.buildingArea.setText(areaDou + "平米");
            viewHolder.district.setText(item.getBizcircleName());

            // Rent type 1 is labelled 合租 and 2 is labelled 整租; other values set no text.
            if (item.getRentType() == 1) {
                viewHolder.rentTypeString.setText("合租");
            } else if (item.getRentType() == 2) {
                viewHolder.rentTypeString.setText("整租");
            }

            FrescoUtils.disPlayImage(context, viewHolder.iv_house, item.getCoverUrl());

            // Listeners are set again on every bind, so a reused row opens or reports the Rent now
            // at its position.
            viewHolder.rl_info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String productId = item.getProductId() + "";
                    Intent intent = new Intent(context,
                            HouseInfoActivity.class);
                    intent.putExtra("productId", productId);
                    intent.putExtra("from", "cart");
                    context.startActivity(intent);
                }
            });

            viewHolder.rl_info.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    if (myLongClickListener != null) {
                        myLongClickListener.onMyLongClick(item, position);
                    }

                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        SimpleDraweeView iv_house;
        ImageView btm_line;
        TextView houseModel;
        TextView rent;
        TextView buildingArea;
        TextView resblockName;
        TextView rentTypeString;
        TextView district;
        RelativeLayout rl_info;

    }

}
