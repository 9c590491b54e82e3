/*
 * Binds a list of collected rental houses to list rows. getView inflates a row once, caches its
 * child views in a ViewHolder stored as the row's tag, and reuses that holder when the list
 * recycles the row. Each bind writes every field on the row, including resetting visibility, so
 * nothing from an earlier item shows through. Tag labels come from DBManager, which turns the
 * item's integer tag ids into sorted strings. An icon is chosen from the item's target flag and
 * latest-news type.
 */
package com.sydenex.client.biz.renter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.HouseCollectionInfo;
import com.sydenex.client.common.database.DBManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.List;

/**
 * The list is held by reference and only read, so getCount and getItem reflect whatever the
 * caller's list holds at draw time.
 */
public class HouseCollectionAdapter extends BaseAdapter {

    private Context context;
    private List<HouseCollectionInfo.ListDataEntity> collectionHouseInfos;

    public HouseCollectionAdapter(Context context, List<HouseCollectionInfo.ListDataEntity> collectionHouseInfos) {
        this.context = context;
        this.collectionHouseInfos = collectionHouseInfos;
    }

    @Override
    public int getCount() {
        return collectionHouseInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return collectionHouseInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null entry skips all binding and returns convertView as passed in.
        HouseCollectionInfo.ListDataEntity collectionHouseInfo = collectionHouseInfos.get(position);
        if (collectionHouseInfo != null) {
            ViewHolder viewHolder;
            // Lookups happen only when a fresh row is inflated; recycled rows get their views from
            // the tag set below.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.collection_house_list_item, null);
                viewHolder.mHouseIcon = (SimpleDraweeView) convertView.findViewById(R.id.rent_image);
                viewHolder.mNewHouse = (TextView) convertView.findViewById(R.id.rent_newhouse);
                viewHolder.mSignIn = (TextView) convertView.findViewById(R.id.rent_owner_signin);
                viewHolder.mCommunity = (TextView) convertView.findViewById(R.id.rent_community);
                viewHolder.mHouseModel = (TextView) convertView.findViewById(R.id.rent_houseModel);
                viewHolder.mAreaSize = (TextView) convertView.findViewById(R.id.rent_areasize);
                viewHolder.mResblock = (TextView) convertView.findViewById(R.id.rent_resblockname);
                viewHolder.mSource = (TextView) convertView.findViewById(R.id.rent_source);
                viewHolder.mRent = (TextView) convertView.findViewById(R.id.rent_price);
                viewHolder.mRentUnit = (TextView) convertView.findViewById(R.id.rent_price_unit);
                //标签
                viewHolder.mItem1 = (TextView) convertView.findViewById(R.id.item_flag1);
                viewHolder.mItem2 = (TextView) convertView.findViewById(R.id.item_flag2);
                viewHolder.mItem3 = (TextView) convertView.findViewById(R.id.item_flag3);
                viewHolder.mItem4 = (TextView) convertView.findViewById(R.id.item_flag4);

                viewHolder.tv_price_change = (TextView) convertView.findViewById(R.id.tv_price_change);
                viewHolder.tv_price_change_date = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.iv_price = (ImageView) convertView.findViewById(R.id.iv_price);
                viewHolder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            FrescoUtils.disPlayImage(context, viewHolder.mHouseIcon, collectionHouseInfo.getCoverUrl());
            // Must run before the sign-in check, because a sign-in value of 2 hides the new-house
            // label that setNewTag may just have shown.
            setNewTag(collectionHouseInfo, viewHolder.mNewHouse);
            if (collectionHouseInfo.getIsSignIn() == 2) {
                viewHolder.mNewHouse.setVisibility(View.GONE);
                viewHolder.mSignIn.setVisibility(View.VISIBLE);
            } else {
                // The new-house label is left as setNewTag set it here, so it can still show.
                viewHolder.mSignIn.setVisibility(View.GONE);
            }
            // A null name clears the text, so a recycled row never keeps the previous item's
            // name.
            if (collectionHouseInfo.getResblockName() != null) {
                viewHolder.mCommunity.setText(collectionHouseInfo.getResblockName());
            } else {
                viewHolder.mCommunity.setText("");
            }
            //几室几厅
            viewHolder.mHouseModel.setText(collectionHouseInfo.getBedroomAmount() + "室" + collectionHouseInfo.getParlorAmount() + "厅");
            //多少平米
            viewHolder.mAreaSize.setText(collectionHouseInfo.getProductSize() + "平米  •  ");

            //bizcirclename
            if (collectionHouseInfo.getBizcircleName() != null) {
                viewHolder.mResblock.setText(collectionHouseInfo.getBizcircleName() + "  •  ");
            } else {
                viewHolder.mResblock.setText("  •  ");
            }

            //单间或：商家个人
            if ("1".equals(collectionHouseInfo.getRentType())) {
                if ("".equals(collectionHouseInfo.getRoomTypeString()) || collectionHouseInfo.getRoomTypeString() == null) {
                    viewHolder.mSource.setText("单间");
                } else {
                    viewHolder.mSource.setText(collectionHouseInfo.getRoomTypeString());
                }
            } else {
                if (collectionHouseInfo.getPublisherType() == 4) {
                    viewHolder.mSource.setText("商家");
                } else {
                    viewHolder.mSource.setText("个人");
                }
            }
            //租金
            viewHolder.mRent.setText(collectionHouseInfo.getMonthRent() / 100 + "");
            List<?> tagList = collectionHouseInfo.getHouseTagList();
            // The array maps the tag index i to the i-th label slot, so the loop below can fill
            // slots by position.
            TextView[] textBuf = new TextView[]{viewHolder.mItem1, viewHolder.mItem2, viewHolder.mItem3, viewHolder.mItem4};
            // All four slots are hidden first, so a recycled row never keeps tags from the item it
            // showed before.
            viewHolder.mItem1.setVisibility(View.GONE);
            viewHolder.mItem2.setVisibility(View.GONE);
            viewHolder.mItem3.setVisibility(View.GONE);
            viewHolder.mItem4.setVisibility(View.GONE);
            if (null != tagList && tagList.size() > 0) {
                // Unchecked cast: the tag list is assumed to hold Integer ids, which DBManager
                // resolves with type 5 into display strings.
                List<Integer> houseTags = (List<Integer>) tagList;
                List<String> tagListStr = DBManager.getTagListSortByTypeAndList(context, 5, houseTags);
                LogUtils.i("milk", "位置" + position + "列表长度" + tagListStr.size());
                // At most four tags are shown. A null or empty tag string leaves its slot hidden,
                // so a later slot can be visible while an earlier one stays hidden.
                for (int i = 0; i < tagListStr.size(); i++) {
                    // 限制4条
                    if (i >= 4) {
                        break;
                    }
                    String tag = tagListStr.get(i);
                    if (!StringUtils.isNull(tag)) {
                        textBuf[i].setVisibility(View.VISIBLE);
                        textBuf[i].setText(tag);
                    }
                }
            } else {
                viewHolder.mItem1.setVisibility(View.GONE);
                viewHolder.mItem2.setVisibility(View.GONE);
                viewHolder.mItem3.setVisibility(View.GONE);
                viewHolder.mItem4.setVisibility(View.GONE);
            }

            // 最新动态
            if ("暂无".equals(collectionHouseInfo.getLatestNews())) {
                viewHolder.tv_price_change.setText("暂无动态");
            } else {
                viewHolder.tv_price_change.setText("最新动态:" + collectionHouseInfo.getLatestNews());
            }
            // Keeps only the text before the first space, so a date followed by a time shows just
            // the date.
            viewHolder.tv_price_change_date.setText(collectionHouseInfo.getLatestNewsDate().split(" ")[0]);

            // The target flag value 2 wins over every news type. News types 1 and 2 show the price
            // icon and types 3, 4 and 6 show the status icon. Every branch sets both icons'
            // visibility, so a recycled row never keeps a stale icon; other types hide both.
            if (collectionHouseInfo.getIsTarget() == 2) {
                viewHolder.iv_status.setVisibility(View.VISIBLE);
                viewHolder.iv_status.setBackgroundResource(R.drawable.icon_yixiajia);
                viewHolder.iv_price.setVisibility(View.GONE);
            } else if (collectionHouseInfo.getLatestNewsType() == 1) {
                viewHolder.iv_price.setVisibility(View.VISIBLE);
                viewHolder.iv_price.setBackgroundResource(R.drawable.icon_zhangjia);
                viewHolder.iv_status.setVisibility(View.GONE);
            } else if (collectionHouseInfo.getLatestNewsType() == 2) {
                viewHolder.iv_price.setVisibility(View.VISIBLE);
                viewHolder.iv_price.setBackgroundResource(R.drawable.icon_jinajia);
                viewHolder.iv_status.setVisibility(View.GONE);
            } else if (collectionHouseInfo.getLatestNewsType() == 3) {
                viewHolder.iv_status.setVisibility(View.VISIBLE);
                viewHolder.iv_status.setBackgroundResource(R.drawable.icon_yichuzu);
                viewHolder.iv_price.setVisibility(View.GONE);
            } else if (collectionHouseInfo.getLatestNewsType() == 4) {
                viewHolder.iv_status.setVisibility(View.VISIBLE);
                viewHolder.iv_status.setBackgroundResource(R.drawable.icon_yixiajia);
                viewHolder.iv_price.setVisibility(View.GONE);
            } else if (collectionHouseInfo.getLatestNewsType() == 6) {
                viewHolder.iv_status.setVisibility(View.VISIBLE);
                viewHolder.iv_status.setBackgroundResource(R.drawable.icon_shenhezhong);
                viewHolder.iv_price.setVisibility(View.GONE);
            }else {
                viewHolder.iv_status.setVisibility(View.GONE);
                viewHolder.iv_price.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Holds one row's looked-up child views, stored as the row's tag so rebinding skips
     * findViewById.
     */
    private class ViewHolder {
        SimpleDraweeView mHouseIcon;
        TextView mNewHouse;
        TextView mSignIn;
        TextView mCommunity;
        TextView mHouseModel;
        TextView mAreaSize;
        TextView mResblock;
        TextView mSource;
        TextView mRent;
        TextView mRentUnit;
        TextView mItem1;
        TextView mItem2;
        TextView mItem3;
        TextView mItem4;
        TextView tv_price_change;
        TextView tv_price_change_date;
        private ImageView iv_price;
        private ImageView iv_status;
    }

    /**
     * Shows the label only when DateFormatUtils.isNewTag accepts the item's publish time, and
     * hides it otherwise so recycled rows reset.
     */
    private void setNewTag(HouseCollectionInfo.ListDataEntity collectionHouseInfo, TextView textView) {
        String publishDate = collectionHouseInfo.getPublishTime();
        //判断是否为新发布
        if (DateFormatUtils.isNewTag(publishDate)) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

}
