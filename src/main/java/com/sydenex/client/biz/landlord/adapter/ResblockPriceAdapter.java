/*
 * Lists residential-block price entries in a BaseAdapter, reusing row views through a
 * ButterKnife-bound holder kept as the view's tag. Each row shows the block name, a
 * room/hall/toilet summary from the house_size string resource, the rent divided by 100 and a
 * cover image. A numeric status string picks a HouseStateType by 1-based position to set the state
 * badge's text and background. Status 4 hides the rl_entire layout instead.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.enums.HouseStateType;
import com.sydenex.client.common.bean.ResblockPriceEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.List;

public class ResblockPriceAdapter extends BaseAdapter {

    private Context context;
    private List<ResblockPriceEntity> datas;
    private LayoutInflater mInflater;

    public ResblockPriceAdapter(Context context, List<ResblockPriceEntity> datas) {
        this.context = context;
        this.datas = datas;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the list; rows on screen keep the old data until notifyDataSetChanged is issued.
     */
    public void setDatas(List<ResblockPriceEntity> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_price_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ResblockPriceEntity itemData = datas.get(position);
        // The resource's three format arguments are filled in the order room, hall, toilet count.
        String houseSize = String.format(context.getResources().getString(R.string.house_size),
                itemData.getRoomCount(), itemData.getHallCount(), itemData.getToiletCount());
        // The name is set when it is non-null. Otherwise it is cleared so a recycled row does not
        // keep the previous row's name.
        if (itemData.getResblockName() != null) {
            viewHolder.tvResblock.setText(itemData.getResblockName());
        } else {
            viewHolder.tvResblock.setText("");
        }
        viewHolder.tvSize.setText(houseSize);
        viewHolder.tvRent.setText("" + itemData.getRent() / 100);
        FrescoUtils.disPlayImage(context, viewHolder.ivPhoto, itemData.getCoverUrl());
        // Defaults to 2 when StringUtils.isNull reports the status as missing. A non-numeric
        // status makes parseInt throw NumberFormatException.
        int state = 2;
        if (!StringUtils.isNull(itemData.getStatus())) {
            state = Integer.parseInt(itemData.getStatus());
        }
        if (state != 4) {
            // a recycled row may have been hidden for an earlier item
            viewHolder.rlEntire.setVisibility(View.VISIBLE);
            HouseStateType[] values = HouseStateType.values();
            // The status is 1-based: "1" picks the first HouseStateType constant. A value of 0, a
            // negative value or one above the constant count throws
            // ArrayIndexOutOfBoundsException.
            String mSatate = values[state - 1].getState();
            viewHolder.houseState.setText(mSatate);
            viewHolder.houseState.setBackgroundResource(values[state - 1].getBackground());
        } else {
            viewHolder.rlEntire.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_photo)
        SimpleDraweeView ivPhoto;
        @Bind(R.id.house_state)
        TextView houseState;
        @Bind(R.id.tv_resblock)
        TextView tvResblock;
        @Bind(R.id.tv_size)
        TextView tvSize;
        @Bind(R.id.tv_rent)
        TextView tvRent;
        @Bind(R.id.rl_entire)
        RelativeLayout rlEntire;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
