/*
 * Lists houses in a BaseAdapter where at most one row shows a check image. checkList holds one
 * flag per house and lastPosition the checked index, or -1. setHouseInfos builds or extends the
 * flags, and changeState moves the mark; both end with notifyDataSetChanged so getView redraws.
 * getView fills each row from a HouseList: a cover image, a city/residential block/room-count
 * line, a size/business-circle/rent-type line, and a price.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.HouseList;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.FrescoUtils;

import java.util.List;
import java.util.Vector;

public class ReleaseHouseAdapter extends BaseAdapter {
    private Context context;
    private List<HouseList> houseInfos;
    private Vector<Boolean> checkList = new Vector<>();
    private int lastPosition = -1;
    /**
     * Reassigned in every getView call to the holder of the row being drawn; no state carries over
     * between calls.
     */
    private ViewHolder viewHolder;

    /**
     * The first call builds the flags with only `position` checked. If position matches no index,
     * nothing is checked and lastPosition stays -1. Later calls keep the existing flags, add
     * unchecked flags when the list grew, and delegate to changeState.
     */
    public void setHouseInfos(List<HouseList> houseInfos, int position) {
        this.houseInfos = houseInfos;
        if (checkList.isEmpty()) {
            for (int i = 0; i < houseInfos.size(); i++) {
                if (position == i) {
                    checkList.add(true);
                    lastPosition = i;
                } else {
                    checkList.add(false);
                }
            }
            notifyDataSetChanged();
        } else {
            while (checkList.size() < houseInfos.size()) {
                checkList.add(false);
            }
            changeState(position);
        }
    }

    public ReleaseHouseAdapter(Context context, List<HouseList> houseInfos) {
        this.context = context;
        this.houseInfos = houseInfos;
    }

    /**
     * The clear runs before the flip, so choosing the checked row keeps it checked. With
     * lastPosition 3, changeState(3) sets index 3 false, then flips it back to true.
     * changeState(5) leaves only 5 checked. position must lie inside checkList, or setElementAt
     * throws ArrayIndexOutOfBoundsException.
     */
    public void changeState(int position) {
        if (lastPosition != -1) {
            checkList.setElementAt(false, lastPosition);
        }
        checkList.setElementAt(!checkList.elementAt(position), position);
        lastPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return houseInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return houseInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered; otherwise its holder
            // comes back from the tag.
            convertView = View.inflate(context, R.layout.release_house_list_item_layout, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HouseList houseList = houseInfos.get(position);
        FrescoUtils.disPlayImage(context, viewHolder.rentImage, houseList.getCoverUrl());

        StringBuilder sb = new StringBuilder();
        // City "X", no residential block, 2 bedrooms and 1 parlor give "X  未知  2室1厅".
        if (houseList.getCityName() != null) sb.append(houseList.getCityName() + "  ");
        if (houseList.getResblockName() != null) sb.append(houseList.getResblockName() + "  ");
        else sb.append("未知" + "  ");

        sb.append(houseList.getBedroomAmount()+"室"+houseList.getParlorAmount()+"厅");
        viewHolder.tvHouseInfo1.setText(sb.toString());

        // Clears the builder so the second line reuses it without the first line's text.
        sb.setLength(0);
        // A size of 0 is left out; the (int) cast drops any fraction.
        if(houseList.getProductSize() != 0){
            sb.append((int)houseList.getProductSize()+"平米");
        }

        if (houseList.getBizcircleName()!=null) {
            sb.append(" · "+houseList.getBizcircleName());
        }

        // A rent type of 1 shows "合租"; any other value shows "整租". Each part after the size starts
        // with " · ", so with no size the line begins with the separator.
        if (houseList.getRentTyoe() == 1) {
            sb.append(" · 合租");
        } else {
            sb.append(" · 整租");
        }

        viewHolder.tvHouseInfo2.setText(sb.toString());
        // The shown price is monthRent divided by 100. A zero rent clears the text.
        if(houseList.getMonthRent()!=0) viewHolder.tvPrice.setText("" + houseList.getMonthRent()/100);
        else viewHolder.tvPrice.setText("");

        // Needs a flag at this position, so setHouseInfos must have run for the current list; the
        // constructor fills no flags.
        if(checkList.get(position)){
            viewHolder.ivChecked.setVisibility(View.VISIBLE);
        }else{
            viewHolder.ivChecked.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.rent_image)
        SimpleDraweeView rentImage;
        @Bind(R.id.tv_houseInfo1)
        TextView tvHouseInfo1;
        @Bind(R.id.tv_houseInfo2)
        TextView tvHouseInfo2;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.iv_checked)
        ImageView ivChecked;
        @Bind(R.id.tv_release_house_info)
        RelativeLayout tvReleaseHouseInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
