/*
 * Binds CommunityDealHouse records to list rows, one inflated item layout per record. Each row
 * shows a cover image, the rent kind, the deal date, the community, the room layout, a composed
 * details line, the deal rent and, for shared rentals, the room type. The list is held by
 * reference from the constructor and changed through appendDataList or setDataList; neither
 * notifies observers, so the owner calls notifyDataSetChanged afterwards. getView reuses recycled
 * rows through a ViewHolder kept in each row's tag, and it rewrites every bound field on each call
 * so no value from an earlier record survives.
 */
package com.sydenex.client.biz.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.CommunityDealHouse;
import com.sydenex.client.oldbiz.utils.DateUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CommunityDealHouseAdapter extends BaseAdapter {

    private Context mCtx;
    /**
     * Replaced by the constructor argument, so the adapter reads and writes the caller's own list.
     * That argument must be non-null, since getCount reads its size.
     */
    private List<CommunityDealHouse> mListData = new ArrayList<CommunityDealHouse>();
    /**
     * Holds the row most recently bound; getView reassigns it on every call, so it carries no
     * meaning between calls.
     */
    private ViewHolder viewholder;

    public CommunityDealHouseAdapter(Context context, List<CommunityDealHouse> rentList) {
        this.mCtx = context;
        this.mListData = rentList;
    }

    /**
     * Adds to the end of the shared list; a null input is ignored.
     */
    public void appendDataList(List<CommunityDealHouse> list) {
        if (list != null && mListData != null) {
            mListData.addAll(list);
        }
    }

    /**
     * The input is copied first so that passing the adapter's own list still keeps its items,
     * since clear() would otherwise empty it before addAll. A null input swaps in a new empty list
     * instead of clearing.
     */
    public void setDataList(List<CommunityDealHouse> list) {
        if (list != null) {
            List<CommunityDealHouse> copy = new ArrayList<>(list);
            mListData.clear();
            mListData.addAll(copy);
        } else {
            mListData = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row inflates the layout and caches its views in a holder stored in the view's tag;
        // a recycled row just reads that holder back.
        if (convertView == null) {
            convertView = View.inflate(mCtx, R.layout.layout_community_deal_house_item, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }


        CommunityDealHouse data = mListData.get(position);
        FrescoUtils.disPlayImage(mCtx, viewholder.sdvImage, data.getCoverUrl());
        // Rent type 1 gets the shared-rental label and background; every other value gets the
        // whole-rental pair.
        viewholder.rentFlag.setText(data.getRentType() == 1 ? "合租" : "整租");
        viewholder.rentFlag.setBackgroundResource(data.getRentType() == 1 ? R.mipmap.icon_bg_joint : R.mipmap.icon_bg_entire);


        // Reformats the deal date string from the DateUtils.TIME_FORMAT pattern to the
        // DATE1_FORMAT pattern for display.
        viewholder.tvSignDateValue.setText(DateUtils.getDateStr(data.getDealDate(), DateUtils.TIME_FORMAT, DateUtils.DATE1_FORMAT));

        viewholder.tvDealHouseCommunity.setText(data.getResblockName());
        viewholder.tvDealHouseModel.setText(data.getRoomCount() + "室");
        viewholder.tvDealHouseModel.append(data.getHallCount() + "厅");

        // Product size is parsed with 0.0 as the fallback, so an unparsable or zero size leaves
        // the details line empty. Otherwise the fraction is dropped, e.g. "85.6" shows as 85
        // followed by the area unit. This setText resets the line before the appends below add to
        // it.
        if (Utils.strToDouble(data.getProductSize(), 0.0) == 0.0) {
            viewholder.tvDealHouseInfo.setText("");
        } else {
            viewholder.tvDealHouseInfo.setText((int) Utils.strToDouble(data.getProductSize(), 0.0) + "平米  ");
        }
        String[] fitMentTypes = mCtx.getResources().getStringArray(R.array.house_decoration_array_diff);

        // Fitment types 1 to 3 select entries 0 to 2 of the decoration string array, e.g. 2 shows
        // fitMentTypes[1]. Any other parsed value adds nothing.
        int fitMentType = Utils.strToInt(data.getFitmentType());
        if (fitMentType >= 1 && fitMentType <= 3) {
            viewholder.tvDealHouseInfo.append(fitMentTypes[fitMentType - 1] + "   ");
        } else {
            viewholder.tvDealHouseInfo.append("");
        }
        // Floor text appears only when the floor is non-empty and the total is non-zero, e.g. "5"
        // and 18 give "5/18层".
        if (!TextUtils.isEmpty(data.getTheFloor()) && data.getTotalFloor() != 0) {
            viewholder.tvDealHouseInfo.append(data.getTheFloor() + "/" + data.getTotalFloor() + "层  ");
        }
        if (TextUtils.isEmpty(data.getOrientations())) {
            viewholder.tvDealHouseInfo.append("");
        } else {
            viewholder.tvDealHouseInfo.append(data.getOrientations());
        }

        // A positive deal rent shows the formatted amount with a per-month unit. Zero or less
        // hides the amount, and the unit view shows a not-filled-in note instead.
        if (data.getMonthRentDeal() > 0) {
            viewholder.tvDealHouseRent.setText(Utils.flatMoney(data.getMonthRentDeal()));
            viewholder.tvDealHouseRent.setVisibility(View.VISIBLE);
            viewholder.tvDealHouseRentUnit.setText("元/月");
        } else {
            viewholder.tvDealHouseRent.setVisibility(View.GONE);
            viewholder.tvDealHouseRentUnit.setText("未填写月租金");
        }
        // Room type applies only to shared rentals; a null or empty string falls back to the
        // single-room label.
        if (data.getRentType() == 1) {
            viewholder.tvRoomType.setVisibility(View.VISIBLE);
            if (data.getRoomTypeString() == null || data.getRoomTypeString().length() == 0) {
                viewholder.tvRoomType.setText("单间");
            } else {
                viewholder.tvRoomType.setText(data.getRoomTypeString());
            }

        } else {
            viewholder.tvRoomType.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Looks up each view of the item layout once, at construction, so later binds skip
     * findViewById.
     */
    public class ViewHolder {
        public LinearLayout rentMainItem;
        public View viewLineTopThin, viewLineSignDate;
        public TextView tvSignDateName, tvSignDateValue;
        public TextView rentFlag;
        public RelativeLayout rlDealHouseInfo;
        public RelativeLayout rlImageArea;
        public SimpleDraweeView sdvImage;

        public TextView tvDealHouseCommunity;
        public TextView tvDealHouseModel;
        public TextView tvDealHouseInfo;
        public TextView tvDealHouseRent;
        public TextView tvDealHouseRentUnit;
        public TextView tvRoomType;

        public ViewHolder(View parent) {
            assignViews(parent);
        }

        private void assignViews(View parent) {
            rentMainItem = (LinearLayout) parent.findViewById(R.id.rent_main_item);
            viewLineTopThin = parent.findViewById(R.id.view_line_top_thin);
            tvSignDateName = (TextView) parent.findViewById(R.id.tv_sign_date_name);
            tvSignDateValue = (TextView) parent.findViewById(R.id.tv_sign_date_value);
            viewLineSignDate = parent.findViewById(R.id.view_line_sign_date);
            rlDealHouseInfo = (RelativeLayout) parent.findViewById(R.id.rl_deal_house_info);
            rlImageArea = (RelativeLayout) parent.findViewById(R.id.rl_image_area);
            sdvImage = (SimpleDraweeView) parent.findViewById(R.id.sdv_image);
            rentFlag = (TextView) parent.findViewById(R.id.rent_flag);
            tvDealHouseCommunity = (TextView) parent.findViewById(R.id.tv_deal_house_community);
            tvDealHouseModel = (TextView) parent.findViewById(R.id.tv_deal_house_model);
            tvDealHouseInfo = (TextView) parent.findViewById(R.id.tv_deal_house_info);
            tvDealHouseRent = (TextView) parent.findViewById(R.id.tv_deal_house_rent);
            tvDealHouseRentUnit = (TextView) parent.findViewById(R.id.tv_deal_house_rent_unit);
            tvRoomType = (TextView) parent.findViewById(R.id.tv_deal_house_room);
        }
    }
}
