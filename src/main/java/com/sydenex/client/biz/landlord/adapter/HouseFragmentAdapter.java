/*
 * Turns a list of HouseList records into house rows and shows at most size of them. getView reuses
 * a recycled row and the ViewHolder stored in its tag, or inflates a new row and binds a holder
 * through ButterKnife. It then fills the texts, rent, counters, cover image, state badge and
 * key-holder line, and attaches a dial action. The data list and the size cap are set separately,
 * and getCount returns the smaller of the two.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.enums.HouseStateType;
import com.sydenex.client.common.bean.HouseList;
import com.sydenex.client.oldbiz.ac.NewMainActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.List;

public class HouseFragmentAdapter extends BaseAdapter {

    private List<HouseList> datas;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Upper limit on the number of rows shown. The constructor starts it at the length of the
     * initial list.
     */
    private int size;

    public void setSize(int size) {
        this.size = size;
    }

    public HouseFragmentAdapter(Context mContext, List<HouseList> datas) {
        this.context = mContext;
        this.datas = datas;
        this.size = datas.size();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only the list is replaced, not the cap. For example, an adapter built with 5 items and then
     * given 8 still reports 5 rows until setSize(8) is called.
     */
    public void setDatas(List<HouseList> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return Math.min(datas.size(), size);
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
            convertView = mInflater.inflate(R.layout.aarenter_home_item, parent, false);
            viewHolder = new HouseFragmentAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HouseFragmentAdapter.ViewHolder) convertView.getTag();
        }

        // A recycled row may have been hidden by the state-4 branch below, so visibility is reset
        // before the row is filled.
        viewHolder.rlEntire.setVisibility(View.VISIBLE);

        final HouseList itemData = datas.get(position);

        String resblockName = "";
        if (itemData.getResblockName() != null) {
            resblockName = itemData.getResblockName();
        }
        viewHolder.tvResblock.setText(resblockName);

        // Counts are joined with their unit suffixes. Bedroom 2, parlor 1 and toilet 1 give
        // "2室1厅1卫".
        String bedroomText = itemData.getBedroomAmount() + "室";
        String parlorText = itemData.getParlorAmount() + "厅";
        String toiletText = itemData.getToiletAmount() + "卫";
        viewHolder.tvSize.setText(bedroomText + parlorText + toiletText);
        if (!StringUtils.isNull(itemData.getResblockAddress())){
            viewHolder.tvAddress.setText(itemData.getResblockAddress());
        } else {
            viewHolder.tvAddress.setText("");
        }
        // 月租金
        if (itemData.getMonthRent() != 0){
            // The stored rent is divided by 100 for display, so a stored 350000 is shown as 3500
            // with the per-month unit beside it.
            viewHolder.tvRent.setText(itemData.getMonthRent() / 100 + "");
            viewHolder.tvYuan.setText("元/月");
        } else {
            viewHolder.tvRent.setText("");
            viewHolder.tvYuan.setText("未填写月租金");
        }

        viewHolder.tvBrowses.setText(itemData.getBrowerCount() + "");
        viewHolder.tvMeets.setText(itemData.getMeetCount() + "");
        viewHolder.tvCalls.setText(itemData.getCallCount() + "");
        FrescoUtils.disPlayImage(context, viewHolder.ivPhoto, itemData.getCoverUrl());


        // State 4 hides the whole rlEntire block. Any other state picks a HouseStateType by
        // declaration order at index state-1, so state 1 maps to the first constant. A state of 0,
        // or one above the number of constants, is outside the array.
        if (itemData.getState() != 4) {
            viewHolder.rlEntire.setVisibility(View.VISIBLE);
            HouseStateType[] houseStateTypes = HouseStateType.values();
            String state = houseStateTypes[itemData.getState() - 1].getState();
            viewHolder.houseState.setText(state);
            viewHolder.houseState.setBackgroundResource(houseStateTypes[itemData.getState() - 1].getBackground());
        } else {
            viewHolder.rlEntire.setVisibility(View.GONE);
        }
        //设置管家
        if (!StringUtils.isNull(itemData.getHasKeyName())) {
            viewHolder.rlKey.setVisibility(View.VISIBLE);
            viewHolder.tvKeyName.setText("专属钥匙管家: " + itemData.getHasKeyName());
        } else {
            viewHolder.rlKey.setVisibility(View.GONE);
        }

        //管家电话
        viewHolder.tvCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no phone number the click does nothing, and no event is recorded.
                if (!StringUtils.isNull(itemData.getHasKeyPhone())) {
                    String phoneNumber = itemData.getHasKeyPhone();
                    Uri uri = Uri.parse("tel:" + phoneNumber);
                    Intent it = new Intent(Intent.ACTION_DIAL, uri);
                    context.startActivity(it);
                    // The cast requires the adapter's context to be a NewMainActivity.
                    Statistics.onEvent((NewMainActivity) context, "ClickCallKey");
                }
            }
        });
        return convertView;
    }

    /**
     * Its fields are filled by the generated ViewBinder, which fails if any bound id is missing
     * from the row layout.
     */
    static
    class ViewHolder {
        @Bind(R.id.iv_photo)
        SimpleDraweeView ivPhoto;
        @Bind(R.id.house_state)
        TextView houseState;
        @Bind(R.id.tv_resblock)
        TextView tvResblock;
        @Bind(R.id.tv_size)
        TextView tvSize;
        @Bind(R.id.tv_address)
        TextView tvAddress;
        @Bind(R.id.tv_rent)
        TextView tvRent;
        @Bind(R.id.tv_yuan)
        TextView tvYuan;
        @Bind(R.id.tv_browses)
        TextView tvBrowses;
        @Bind(R.id.tv_meets)
        TextView tvMeets;
        @Bind(R.id.tv_calls)
        TextView tvCalls;
        @Bind(R.id.rl_key)
        RelativeLayout rlKey;
        @Bind(R.id.tv_key_name)
        TextView tvKeyName;
        @Bind(R.id.tv_call)
        TextView tvCall;
        @Bind(R.id.rl_entire)
        LinearLayout rlEntire;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
