/*
 * Shows house listings as rows with a checkbox each, and keeps the checked set in a list shared
 * with the caller. The constructor takes both the display list and the selection list by
 * reference. Each bind sets the checkbox from whether the selection list contains the row's Rent,
 * and each checkbox click adds or removes that Rent and passes the whole selection list to
 * MyClickListener. Tapping a row's info area opens HouseInfoActivity for its product, and a long
 * press reports the Rent and its position to MyUnRentLongClickListener. Both listeners are called
 * without a null check, so each must be set through its setter before the user can click or
 * long-press a row.
 */
package com.sydenex.client.biz.renter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.common.bean.Rent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.FrescoUtils;

import java.util.List;

@SuppressLint("NewApi")
public class UnRentSelectHouseListAdapter extends BaseAdapter {
    private Context context;

    private List<Rent> list = null;
    /**
     * Selection list shared with the caller; checkbox clicks change it in place, and contains and
     * remove go by Rent's equals.
     */
    private List<Rent> submitList;
    private MyClickListener myClickListener;
    private MyUnRentLongClickListener myLongClickListener;


    /**
     * Receives the whole selection list after every checkbox change.
     */
    public interface MyClickListener {
        public void onMyClick(List<Rent> l);

    }

    /**
     * Receives the Rent and its row position on each long press of the info area.
     */
    public interface MyUnRentLongClickListener {
        void onMyLongClick(Rent rent, int position);
    }

    public void setMyClickListener(MyClickListener cl) {
        this.myClickListener = cl;
    }

    public void setMyLongClickListener(MyUnRentLongClickListener lcl) {
        this.myLongClickListener = lcl;
    }

    public UnRentSelectHouseListAdapter(Context context, List<Rent> list, List<Rent> submitList) {
        this.context = context;
        this.list = list;
        this.submitList = submitList;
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
        final Rent item = list.get(position);
        if (item != null) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.unrent_item, null);

                viewHolder.iv_house = (SimpleDraweeView) convertView
                        .findViewById(R.id.iv_house);
                viewHolder.rent = (TextView) convertView
                        .findViewById(R.id.rent);
                viewHolder.btm_line = (ImageView) convertView
                        .findViewById(R.id.btm_line);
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

                viewHolder.cb = (CheckBox) convertView.findViewById(R.id.cb);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The divider under the last row is hidden and every other row shows it, which also
            // resets recycled rows.
            if (position == (list.size() - 1)) {
                viewHolder.btm_line.setVisibility(View.GONE);
            } else {
                viewHolder.btm_line.setVisibility(View.VISIBLE);
            }
            // Appending an empty string gives setText text rather than a number it could take for
            // a string resource id.
            viewHolder.rent.setText(item.getMonthRent() / 100 + "");
            String resblock = item.getResblockName();
            if (resblock != null) {
                // Names longer than five characters are cut to their first four plus "...", so a
                // six-character name shows four characters and the ellipsis, while a
                // five-character name shows whole.
                if (resblock.length() > 5) {
                    String str = resblock.substring(0, 4);
                    viewHolder.resblockName.setText(str + "...");
                } else {
                    viewHolder.resblockName.setText(resblock);
                }

            } else {
                viewHolder.resblockName.setText("未知");
            }

            viewHolder.houseModel.setText(item.getBedroomAmount()
                    + "室" + item.getParlorAmount() + "厅");
            // The cast drops any fraction, so a size of 89.7 shows as 89平米.
            String areaDou = String.valueOf((int) item.getProductSize());
            viewHolder.buildingArea.setText(areaDou + "平米");
            viewHolder.district.setText(item.getBizcircleName());

            // Only rent types 1 and 2 get a label; other types clear it.
            if (item.getRentType() == 1) {
                viewHolder.rentTypeString.setText("合租");
            } else if (item.getRentType() == 2) {
                viewHolder.rentTypeString.setText("整租");
            } else {
                viewHolder.rentTypeString.setText("");
            }

            FrescoUtils.disPlayImage(context, viewHolder.iv_house, item.getCoverUrl());


            // The check state is set on every bind from the selection list, because a recycled
            // row's checkbox still holds the state of the Rent it showed before.
            if (submitList.contains(item)) {
                viewHolder.cb.setChecked(true);
            } else {
                viewHolder.cb.setChecked(false);
            }

            final ViewHolder holder = viewHolder;
            // Listeners are set anew on every bind so a recycled row acts on the Rent at its
            // current position.
            viewHolder.rl_info.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String productId = item.getProductId() + "";
                    Intent intent = new Intent(context,
                            HouseInfoActivity.class);
                    intent.putExtra("productId", productId);
                    intent.putExtra("source", 1);
                    intent.putExtra("from", "cart");
                    context.startActivity(intent);
                }
            });

            viewHolder.rl_info.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    myLongClickListener.onMyLongClick(item, position);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

            viewHolder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs the checkbox has already toggled, so isChecked is
                    // the new state: checked adds the Rent to the selection list, unchecked
                    // removes it.
                    boolean isCheck = holder.cb.isChecked();
                    holder.cb.setChecked(isCheck);

                    if (isCheck) {
                        submitList.add(item);
                    } else {
                        submitList.remove(item);
                    }

                    myClickListener.onMyClick(submitList);

                }
            });
        }
        return convertView;
    }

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
        CheckBox cb;

    }

}
