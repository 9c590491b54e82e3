/*
 * Binds a list of nearby residential blocks into list rows, showing each block's picture, name,
 * distance, count of listings and its price compared with the block named at construction. getView
 * inflates a row only when the list supplies none to recycle, caches its child views in a
 * ViewHolder stored as the view's tag, and reuses that holder on later binds. The list is held by
 * reference and read directly by every count, item and bind call, and setData swaps that reference
 * without notifying observers.
 */
package com.sydenex.client.biz.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.CommunityDetailInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.FrescoUtils;

import java.util.List;

public class NearResblocksAdapter extends BaseAdapter {

    /**
     * Used for inflating rows, loading images and reading colour resources.
     */
    public Context mCtx;
    /**
     * Backing list, held by reference; getCount, getItem and getView all read it directly, so
     * changes to it appear on the next bind.
     */
    public List<CommunityDetailInfo.NearResblockEntity> mListData;
    /**
     * Block name inserted into each row's price comparison wording, e.g. "比X高".
     */
    private String currentResblockName;

    /**
     * Holder of the row being bound; getView overwrites it on every call, so it refers only to the
     * last row bound.
     */
    public ViewHolder viewholder;

    public NearResblocksAdapter(Context ctx, List<CommunityDetailInfo.NearResblockEntity> listData, String currentResblockName) {
        this.mCtx = ctx;
        this.mListData = listData;
        this.currentResblockName = currentResblockName;
    }

    /**
     * Replaces the list reference only; it does not call notifyDataSetChanged, so the list redraws
     * with the new data only after the caller makes that call.
     */
    public void setData(List<CommunityDetailInfo.NearResblockEntity> listData) {
        mListData = listData;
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
        // The id is the position itself, so ids do not stay with an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row, so one is inflated and its lookups
        // are cached; otherwise the holder is taken back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mCtx, R.layout.layout_community_near_resblock_item, null);
            viewholder = new ViewHolder(convertView);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        CommunityDetailInfo.NearResblockEntity nearResblockEntity = mListData.get(position);

        // 小区图片
        FrescoUtils.disPlayImage(mCtx, viewholder.sdvImage, nearResblockEntity.getResblockPic());

        // 小区名称
        if (!TextUtils.isEmpty(nearResblockEntity.getKeywordName())) {
            viewholder.tvCommunityName.setText(nearResblockEntity.getKeywordName());
        } else {
            // An empty or null keyword name falls back to placeholder text instead of leaving the
            // name blank.
            viewholder.tvCommunityName.setText("未填写小区名称");
        }

        // Distances above 1 are shown as they are, in kilometres; 1 or less are multiplied by 1000
        // and truncated to whole metres, e.g. 0.3456 gives 345 米 and exactly 1 gives 1000 米.
        if (nearResblockEntity.getDistinct() > 1) {
            viewholder.tvCommunityNearDistanceValue.setText(nearResblockEntity.getDistinct() + "公里");
        } else {
            viewholder.tvCommunityNearDistanceValue.setText((int) (nearResblockEntity.getDistinct() * 1000) + "米");
        }

        // 在租房源数目
        viewholder.tvCommunityNearOnsaleNum.setText(nearResblockEntity.getHouseCount() + "");

        // The value 10000 hides the whole comparison block; any other value shows it and picks its
        // wording by sign.
        if (nearResblockEntity.getPriceCompare() == 10000) {
            viewholder.llCommunityNearPriceCompare.setVisibility(View.GONE);
        } else {
            viewholder.llCommunityNearPriceCompare.setVisibility(View.VISIBLE);

            // Positive means higher and is shown in red, negative means lower and is shown in
            // green; the value is shown without its sign, so both 12 and -12 read "12%".
            if (nearResblockEntity.getPriceCompare() > 0) {
                viewholder.tvCommunityNearPriceCompare.setText("比" + currentResblockName + "高");
                viewholder.tvCommunityNearPriceCompareValue.setText(Math.abs(nearResblockEntity.getPriceCompare()) + "%");
                viewholder.tvCommunityNearPriceCompareValue.setTextColor(mCtx.getResources().getColor(R.color.main_red_color));
            } else if (nearResblockEntity.getPriceCompare() < 0) {
                viewholder.tvCommunityNearPriceCompare.setText("比" + currentResblockName + "低");
                viewholder.tvCommunityNearPriceCompareValue.setText(Math.abs(nearResblockEntity.getPriceCompare()) + "%");
                viewholder.tvCommunityNearPriceCompareValue.setTextColor(mCtx.getResources().getColor(R.color.green_text_color));
            } else {
                // Zero shows the "equal" wording and clears the value text; the value colour stays
                // as an earlier bind left it.
                viewholder.tvCommunityNearPriceCompare.setText("与" + currentResblockName + "持平");
                viewholder.tvCommunityNearPriceCompareValue.setText("");
            }
        }

        // Hides the divider under the last row only; with 5 items, only position 4 has none.
        viewholder.viewLineNearResblock.setVisibility(position == mListData.size() - 1 ? View.GONE : View.VISIBLE);

        return convertView;
    }

    /**
     * Caches a row's child views, found once per inflated row in assignViews, so rebinding a
     * recycled row avoids repeated findViewById lookups.
     */
    public class ViewHolder {

        public LinearLayout llNearResblockItem;

        public RelativeLayout rlNearResblock;

        /**
         * 图片
         */
        public SimpleDraweeView sdvImage;

        /**
         * 小区名
         */
        public TextView tvCommunityName;

        /**
         * 距离
         */
        public TextView tvCommunityNearDistance;

        /**
         * Filled by getView in kilometres or metres, depending on the distance.
         */
        public TextView tvCommunityNearDistanceValue;

        /**
         * 在租房源
         */
        public TextView tvCommunityNearOnsale;

        /**
         * 在租房源值
         */
        public TextView tvCommunityNearOnsaleNum;

        /**
         * 单位
         */
        public TextView tvCommunityNearOnsaleUnit;

        /**
         * Container for the comparison texts; it is set to GONE when the comparison value is
         * 10000.
         */
        public LinearLayout llCommunityNearPriceCompare;

        /**
         * 价格
         */
        public TextView tvCommunityNearPrice;

        /**
         * 价格对比
         */
        public TextView tvCommunityNearPriceCompare;

        /**
         * 价格对比值
         */
        public TextView tvCommunityNearPriceCompareValue;

        public ImageView ivArrowRight;

        /**
         * Divider below the row, hidden at the last position.
         */
        public View viewLineNearResblock;

        public ViewHolder(View view) {
            assignViews(view);
        }

        private void assignViews(View rootView) {
            llNearResblockItem = (LinearLayout) rootView.findViewById(R.id.ll_near_resblock_item);
            rlNearResblock = (RelativeLayout) rootView.findViewById(R.id.rl_near_resblock);
            sdvImage = (SimpleDraweeView) rootView.findViewById(R.id.sdv_image);
            tvCommunityName = (TextView) rootView.findViewById(R.id.tv_community_name);
            tvCommunityNearDistance = (TextView) rootView.findViewById(R.id.tv_community_near_distance);
            tvCommunityNearDistanceValue = (TextView) rootView.findViewById(R.id.tv_community_near_distance_value);
            tvCommunityNearOnsale = (TextView) rootView.findViewById(R.id.tv_community_near_onsale);
            tvCommunityNearOnsaleNum = (TextView) rootView.findViewById(R.id.tv_community_near_onsale_num);
            tvCommunityNearOnsaleUnit = (TextView) rootView.findViewById(R.id.tv_community_near_onsale_unit);
            llCommunityNearPriceCompare = (LinearLayout) rootView.findViewById(R.id.ll_community_near_price_compare);
            tvCommunityNearPrice = (TextView) rootView.findViewById(R.id.tv_community_near_price);
            tvCommunityNearPriceCompare = (TextView) rootView.findViewById(R.id.tv_community_near_price_compare);
            tvCommunityNearPriceCompareValue = (TextView) rootView.findViewById(R.id.tv_community_near_price_compare_value);
            ivArrowRight = (ImageView) rootView.findViewById(R.id.iv_arrow_right);
            viewLineNearResblock = rootView.findViewById(R.id.view_line_near_resblock);
        }
    }
}
