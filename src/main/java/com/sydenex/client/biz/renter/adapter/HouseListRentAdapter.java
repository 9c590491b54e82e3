/*
 * Binds a list of RentExt rental listings to rows of a ListView, one recycled row layout per item.
 * getView fills each row from a RentExt and resets every text colour, visibility and background
 * that an earlier item may have changed on the same recycled view. It calls processTags to fill up
 * to four tag slots from tag definitions read through DBManager, and setNewTag to show the
 * new-listing badge. The constructors choose one of three looks: a plain list, a subscription list
 * that shows publish dates, or a fixed row background colour. The list passed in or set later is
 * held by reference, so clickItem, appendAdapterData and clearData change the caller's list as
 * well.
 */
package com.sydenex.client.biz.renter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.RentExt;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.TagInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 租房列表 适配器
 * 
 *     class desc: 该类作用是用与页面listView的适配器
 * 
 */
public class HouseListRentAdapter extends BaseAdapter {
    private String TAG = "HouseListRentAdapter";

    private Context mCtx;

    /**
     * Holds the caller's list object itself, not a copy; getCount, getItem, getView, clickItem and
     * clearData each check it for null before use.
     */
    private List<RentExt> mListData = new ArrayList<RentExt>();
    /**
     * When true, rows show the subscription block with the publish date on a light grey
     * background; it stays false with the two-argument and the colour constructors.
     */
    private boolean bShowDate;
    /**
     * Row background override applied last in getView; -1 means no override, so a colour whose int
     * value is -1 (opaque white, 0xFFFFFFFF) cannot be requested through it.
     */
    private int mBgColor;

    /**
     * Click handler for the commuting strip of rows that have commuting text; the row's RentExt is
     * stored as the strip's tag so the handler can read which listing was tapped.
     */
    private View.OnClickListener mCommutingListener;

    public HouseListRentAdapter(Context context, List<RentExt> list) {
        this.mCtx = context;
        this.mListData = list;
        this.bShowDate = false;
        mBgColor = -1;
    }

    /**
     * Fixes every row's background to color; bShowDate keeps its default false.
     */
    public HouseListRentAdapter(Context context, List<RentExt> list, int color) {
        this.mCtx = context;
        this.mListData = list;
        mBgColor = color;
    }

    public HouseListRentAdapter(Context context, List<RentExt> list, boolean bshowDate) {
        this.mCtx = context;
        this.mListData = list;
        this.bShowDate = bshowDate;
        mBgColor = -1;
    }

    public void setCommutingListener(View.OnClickListener listener) {
        mCommutingListener = listener;
    }

    /**
     * Marks the item at pos as clicked so its texts are drawn in grey the next time its row is
     * bound; a null list or an out-of-range position is ignored.
     */
    public void clickItem(int pos) {
        if (mListData != null && pos < mListData.size() && pos >= 0) {
            mListData.get(pos).isClicked = true;
        }
    }

    @Override
    public int getCount() {
        return mListData != null ? mListData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListData != null ? mListData.get(position) : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (mListData == null) {
            return null;
        }
        ViewHolder viewHolder;

        // Child views are looked up once per newly inflated row; recycled rows reuse the holder
        // stored in the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.rent_main_item_new, null);

            viewHolder.mRlItem = (RelativeLayout) convertView.findViewById(R.id.rent_main_item_all);
            viewHolder.mHouseIcon = (SimpleDraweeView)convertView.findViewById(R.id.rent_image);
            viewHolder.mNewHouse = (TextView) convertView.findViewById(R.id.rent_newhouse);
            viewHolder.mSignIn = (TextView) convertView.findViewById(R.id.rent_owner_signin);
            viewHolder.mCommunity = (TextView) convertView.findViewById(R.id.rent_community);
            viewHolder.mHouseModel = (TextView) convertView.findViewById(R.id.rent_houseModel);
            viewHolder.mAreaSize = (TextView) convertView.findViewById(R.id.rent_areasize);
            viewHolder.mResblock = (TextView) convertView.findViewById(R.id.rent_resblockname);
            viewHolder.mSource = (TextView) convertView.findViewById(R.id.rent_source);
            viewHolder.mSubSep1 = (TextView) convertView.findViewById(R.id.tv_subtitle_sep1);
            viewHolder.mSubSep2 = (TextView) convertView.findViewById(R.id.tv_subtitle_sep2);
            viewHolder.mDistance = (TextView) convertView.findViewById(R.id.rent_distance);
            viewHolder.mRent = (TextView) convertView.findViewById(R.id.rent_price);
            viewHolder.mRentUnit = (TextView) convertView.findViewById(R.id.rent_price_unit);
            viewHolder.mItem1 = (TextView) convertView.findViewById(R.id.item_flag1);
            viewHolder.mItem2 = (TextView) convertView.findViewById(R.id.item_flag2);
            viewHolder.mItem3 = (TextView) convertView.findViewById(R.id.item_flag3);
            viewHolder.mItem4 = (TextView) convertView.findViewById(R.id.item_flag4);
            viewHolder.mDistanceIv = (ImageView) convertView.findViewById(R.id.distance);
            viewHolder.mReleaseDate = (TextView) convertView.findViewById(R.id.tv_release_date);
            viewHolder.mSubscriptionView = (RelativeLayout) convertView.findViewById(R.id.rl_subscription);
            viewHolder.mSepLine = convertView.findViewById(R.id.sep_line);
            viewHolder.mLlCommuting = (LinearLayout) convertView.findViewById(R.id.ll_commuting);
            viewHolder.mIvType = (ImageView) convertView.findViewById(R.id.iv_commuting_type);
            viewHolder.mTvCommuting = (TextView) convertView.findViewById(R.id.tv_commuting);
            // Snapshot the row and separator backgrounds of the freshly inflated layout, so
            // restoreBackground can undo the grey set by a later bind when this view is recycled
            // for a row without commuting text.
            viewHolder.mRlItemBg = viewHolder.mRlItem.getBackground() != null ? viewHolder.mRlItem.getBackground().getConstantState() : null;
            viewHolder.mSepLineBg = viewHolder.mSepLine.getBackground() != null ? viewHolder.mSepLine.getBackground().getConstantState() : null;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        RentExt rentExt = mListData.get(position);
        FrescoUtils.disPlayImage(mCtx, viewHolder.mHouseIcon, rentExt.getCoverUrl());

        // setNewTag decides the badge from the publish time first; a signed-in listing then hides
        // that badge and shows the sign-in label, so the sign-in label wins when both apply.
        setNewTag(rentExt, viewHolder.mNewHouse);
        if (rentExt.getIsSignIn() == 1) {
            viewHolder.mNewHouse.setVisibility(View.GONE);
            viewHolder.mSignIn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mSignIn.setVisibility(View.GONE);
        }

        // Both branches set every text colour, because a recycled row may still carry the grey of
        // a clicked item.
        if (!rentExt.isClicked) {
            viewHolder.mCommunity.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_title));
            viewHolder.mHouseModel.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_title));
            viewHolder.mAreaSize.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_sub));
            viewHolder.mSubSep1.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_sub));
            viewHolder.mSubSep2.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_sub));
            viewHolder.mResblock.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_sub));
            viewHolder.mSource.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_sub));
            viewHolder.mDistance.setTextColor(mCtx.getResources()
                    .getColor(R.color.color_house_list_pos));
            viewHolder.mRent.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_price));
            viewHolder.mRentUnit.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_price));
            viewHolder.mItem1.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_title));
            viewHolder.mItem2.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_title));
            viewHolder.mItem3.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_title));
            viewHolder.mItem4.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_title));
        } else {
            viewHolder.mCommunity.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_gray));
            viewHolder.mHouseModel.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_gray));
            viewHolder.mAreaSize.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_gray));
            viewHolder.mSubSep1.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_gray));
            viewHolder.mSubSep2.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_gray));
            viewHolder.mResblock.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_gray));
            viewHolder.mSource.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_gray));
            viewHolder.mDistance.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_gray));
            viewHolder.mRent.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_gray));
            viewHolder.mRentUnit.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_gray));
            viewHolder.mItem1.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_gray));
            viewHolder.mItem2.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_gray));
            viewHolder.mItem3.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_gray));
            viewHolder.mItem4.setTextColor(mCtx.getResources().getColor(R.color.color_house_list_gray));
        }

        // A null or empty community name falls back to a placeholder.
        if (rentExt.getResblockName() != null && rentExt.getResblockName().length() > 0) {
            viewHolder.mCommunity.setText(rentExt.getResblockName());
        } else {
            viewHolder.mCommunity.setText("未填写小区名称");
        }

        viewHolder.mHouseModel.setText(rentExt.getRoomCount() + "室" + rentExt.getHallCount() + "厅");
        // The int cast drops any fractional part of the size.
        viewHolder.mAreaSize.setText((int) rentExt.getProductSize() + "平米");

        // Business circle first, then district, then an empty string; only null triggers the
        // fallback, so an empty circle name is shown as it is.
        if (rentExt.getBizcircleName() != null) {
            viewHolder.mResblock.setText(rentExt.getBizcircleName());
        } else {
            viewHolder.mResblock.setText((rentExt.getDistrictName() == null) ? "" : rentExt.getDistrictName());
        }

        // Rent type "1" labels the row with its room type, defaulting to a single room; any other
        // rent type labels it by who published it.
        if ("1".equals(rentExt.getRentType())) {
            if (!"".equals(rentExt.getRoomTypeString()) && rentExt.getRoomTypeString() != null) {
                viewHolder.mSource.setText(rentExt.getRoomTypeString());
            } else {
                viewHolder.mSource.setText("单间");
            }
        } else {
            int i = rentExt.getPublisherType();
            // 4: published by an agent
            if (i == 4) {
                viewHolder.mSource.setText("商家");
            } else {
                viewHolder.mSource.setText("个人");
            }
        }
        viewHolder.mRent.setText(rentExt.getRent() / 100 + "");

        // The distance icon is shown only together with non-empty distance text.
        if (rentExt.getDistanceStr() != null && rentExt.getDistanceStr().length() > 0) {
            viewHolder.mDistance.setText(rentExt.getDistanceStr());
            viewHolder.mDistanceIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mDistance.setText("");
            viewHolder.mDistanceIv.setVisibility(View.GONE);
        }
        // processTags fills these slots in order, so the first tag after sorting goes to mItem1
        // and the fourth to mItem4.
        TextView[] textBuf = new TextView[] { viewHolder.mItem1, viewHolder.mItem2, viewHolder.mItem3, viewHolder.mItem4 };
        processTags(textBuf, rentExt.getHouseTagList(), rentExt.getServiceTags());

        // Subscription mode shows the date block, hides the separator and greys the row; the
        // commuting branch below may grey it again, and mBgColor is applied over both.
        if (bShowDate) { /*租房订阅*/
            viewHolder.mSubscriptionView.setVisibility(View.VISIBLE);
            viewHolder.mSepLine.setVisibility(View.GONE);

            viewHolder.mRlItem.setBackgroundColor(Color.rgb(250, 250, 250));
            viewHolder.mReleaseDate.setText("发布时间：(" + DateFormatUtils.strToDate(rentExt.getPublishTime()) + ")");
        } else {
            viewHolder.mSubscriptionView.setVisibility(View.GONE);
            viewHolder.mSepLine.setVisibility(View.VISIBLE);
        }

        // Rows with commuting text get a grey row and separator. The icon is picked from keywords
        // in the text, checked in the order walking, bus, driving, with walking also the fallback,
        // so text containing both the walking and the bus keyword shows the walk icon.
        if (rentExt.getCommutingStr() != null && rentExt.getCommutingStr().length() > 0) {
            viewHolder.mRlItem.setBackgroundColor(Color.rgb(250, 250, 250));
            viewHolder.mSepLine.setBackgroundColor(Color.rgb(229, 229, 229));
            viewHolder.mLlCommuting.setVisibility(View.VISIBLE);
            if (rentExt.getCommutingStr().contains("步行")) {
                viewHolder.mIvType.setImageResource(R.drawable.icon_list_walk);
            } else if (rentExt.getCommutingStr().contains("公交")) {
                viewHolder.mIvType.setImageResource(R.drawable.icon_list_bus);
            } else if (rentExt.getCommutingStr().contains("驾车")) {
                viewHolder.mIvType.setImageResource(R.drawable.icon_list_car);
            } else {
                viewHolder.mIvType.setImageResource(R.drawable.icon_list_walk);
            }
            viewHolder.mTvCommuting.setText(rentExt.getCommutingStr() == null ? "未知" : rentExt.getCommutingStr());
            // Without a listener the strip stays visible but gets no new handler or tag.
            if (mCommutingListener != null) {
                viewHolder.mLlCommuting.setTag(rentExt);
                viewHolder.mLlCommuting.setOnClickListener(mCommutingListener);
            }
        } else {
            viewHolder.mLlCommuting.setVisibility(View.GONE);
            // In subscription mode the grey set above is kept; otherwise the background captured
            // at inflation is put back. The separator's background is always restored, since only
            // the commuting branch changes it.
            if (!bShowDate) {
                restoreBackground(viewHolder.mRlItem, viewHolder.mRlItemBg);
            }
            restoreBackground(viewHolder.mSepLine, viewHolder.mSepLineBg);
        }

        // Applied last, so the fixed colour overrides the grey from both the subscription and the
        // commuting branches.
        if (mBgColor != -1) {
            viewHolder.mRlItem.setBackgroundColor(mBgColor);
        }

        return convertView;
    }

    /**
     * Fills up to four tag slots. It hides them all, collects type-5 TagInfo entries whose id is
     * in the house-tag list and type-6 entries whose id is in the service-tag list, sorts them by
     * weight ascending and shows the first four names. Example: house tags of weight 3 and 1 plus
     * a service tag of weight 2 appear in the order 1, 2, 3.
     */
    private void processTags(TextView[] textViews, List<Integer> listHouseTag, List<Integer> listServiceTag) {

        int i;

        for (i = 0; i < textViews.length; i++) {
            textViews[i].setVisibility(View.GONE);
        }

        ArrayList<TagInfo> tagsCommon = new ArrayList<>();

        if (listHouseTag != null && listHouseTag.size() > 0) {

            // tag type 5: house tags
            List<TagInfo> list = DBManager.getTagListByType(mCtx, 5);
            if (list != null && list.size() > 0) {
                for (i = 0; i < listHouseTag.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        // Each id scans every definition, so an id listed twice adds its TagInfo
                        // twice, and an id with no definition adds nothing.
                        if (listHouseTag.get(i).intValue() == list.get(j).getId()) {
                            tagsCommon.add(list.get(j));
                        }
                    }
                }
            }
        }

        if (listServiceTag != null && listServiceTag.size() > 0) {
            // tag type 6: service tags
            List<TagInfo> list = DBManager.getTagListByType(mCtx, 6);
            if (list != null && list.size() > 0) {
                for (i = 0; i < listServiceTag.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (listServiceTag.get(i).intValue() == list.get(j).getId()) {
                            tagsCommon.add(list.get(j));
                        }
                    }

                }
            }
        }

        // Collections.sort is stable, so tags of equal weight keep house-before-service order and
        // the order of their id lists.
        Collections.sort(tagsCommon, new Comparator<TagInfo>() {
            @Override
            public int compare(TagInfo lhs, TagInfo rhs) {
                return (lhs.getWeight() < rhs.getWeight()) ? -1 : (lhs.getWeight() == rhs.getWeight()) ? 0 : 1;
            }
        });

        if (tagsCommon != null && tagsCommon.size() > 0) {

            TagInfo info = null;
            for (i = 0; i < tagsCommon.size(); i++) {
                // Only four slots exist; tags beyond the fourth after sorting are dropped.
                if (i >= 4) {
                    break;
                }
                info = tagsCommon.get(i);
                // A tag whose name StringUtils.isNull rejects leaves its slot hidden; the next tag
                // still takes the next slot, so the gap remains.
                if (!StringUtils.isNull(info.getName())) {
                    textViews[i].setVisibility(View.VISIBLE);
                    textViews[i].setText(info.getName());
                }
            }
        } else {
            for (i = 0; i < textViews.length; i++) {
                textViews[i].setVisibility(View.GONE);
            }
        }

    }

    private String getDateStr(String publisTime) {
        return publisTime.replaceAll("-", "/");
    }

    /**
     * newDrawable gives each restored view its own drawable built from the saved state; a null
     * state clears the background.
     */
    private static void restoreBackground(View view, Drawable.ConstantState state) {
        view.setBackgroundDrawable(state != null ? state.newDrawable() : null);
    }

    /**
     * Replaces the held list reference without calling notifyDataSetChanged.
     */
    public void setAdapterData(List<RentExt> list) {
        this.mListData = list;
    }

    /**
     * Adds to the list currently held, which is the caller's own list object when it came from a
     * constructor or from setAdapterData.
     */
    public void appendAdapterData(List<RentExt> list) {
        this.mListData.addAll(list);
    }

    /**
     * Shows the 新上 badge when DateFormatUtils.isNewTag accepts the publish time, and hides it
     * otherwise, so a recycled row never keeps a stale badge.
     */
    private void setNewTag(RentExt rent, TextView view) {
        String date = rent.getPublishTime();
        if (DateFormatUtils.isNewTag(date)) {
            view.setText("新上");
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the held list in place, which also empties the list object the caller passed in.
     */
    public void clearData() {
        if (this.mListData != null) {
            mListData.clear();
        }
    }

    /**
     * Per-row cache of child views, kept in the row view's tag, together with the row and
     * separator backgrounds captured at inflation.
     */
    private class ViewHolder {
        RelativeLayout mRlItem;
        SimpleDraweeView mHouseIcon;
        TextView mNewHouse;
        TextView mSignIn;
        TextView mCommunity; //小区名
        TextView mHouseModel;//户型
        TextView mAreaSize;//面积
        TextView mResblock;// 行政区
        TextView mSubSep1;
        TextView mSubSep2;
        TextView mSource;//来源
        TextView mDistance;//物理坐标距离
        TextView mRent;//租金
        TextView mRentUnit;
        /**
         * The four tag slots filled by processTags.
         */
        TextView mItem1;
        TextView mItem2;
        TextView mItem3;
        TextView mItem4;
        TextView mReleaseDate;

        ImageView mDistanceIv;
        ImageView mIvType;

        RelativeLayout mSubscriptionView;
        View mSepLine;

        LinearLayout mLlCommuting;

        TextView mTvCommuting;

        /**
         * Captured once per inflated row; null when the layout gave no background, in which case a
         * restore clears the background.
         */
        Drawable.ConstantState mRlItemBg;
        Drawable.ConstantState mSepLineBg;

    }
}
