/*
 * Fills a house-detail header from a HouseInfo: community name, room layout, rent, location,
 * move-in date, a weight-sorted row of house and service tags, a service-tip strip and an optional
 * rent-analysis row. Child views are looked up once in onFinishInflate, so the widget must be
 * inflated from XML that holds those ids. setActivity must run before showBasicInfo,
 * setRentAnalyse or any tap, because the stored Activity is used to inflate views, read tags
 * through DBManager, log Statistics events and start other screens. Tapping the service-tip or
 * analysis row opens a full-screen PopupWindow built by showSvrTip or showAnalyse.
 */
package com.sydenex.client.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.CommunityDealHouseActivity;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.TagInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.widget.FlowLayout;
import com.lorletec.ddbase.widget.PriceTrendView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class InfoBasicLayout extends LinearLayout {
    private TextView mTvAreaName;
    private TextView mTvHouseType;
    private FlowLayout mFlow;
    private TextView mTvRent;
    private TextView mTvLocation;
    private TextView mTvEntryDate;

    private FlowLayout mFlowTip;
    private RelativeLayout mRlYanSuper;
    private RelativeLayout mRlServiceTip;
    private RelativeLayout mRlAnalyse;

    private LinearLayout mLlDealTip;
    private TextView mTvSignContentTip;
    private ImageView mIvMoney;

    /**
     * Host Activity set by setActivity and null until then; every inflate, database lookup,
     * statistics call and click handler in this class dereferences it.
     */
    private Activity mActivity;
    /**
     * Optional handler for the deal-tip row. It only takes effect if it is set before
     * showBasicInfo runs for a house whose getIsDdWhite() is 1.
     */
    private OnClickListener mOnClickListener;

    /**
     * Source label sent as the "from" value of the ClickRecords event; when it is null, that event
     * is not logged at all.
     */
    private String mFrom;
    private Context context;

    public InfoBasicLayout(Context context) {
        super(context);
        this.context = context;
    }

    public InfoBasicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTvAreaName = (TextView) findViewById(R.id.tv_areaName);
        mTvHouseType = (TextView) findViewById(R.id.tv_houseType);
        mFlow = (FlowLayout) findViewById(R.id.fl_flags);
        mFlowTip = (FlowLayout) findViewById(R.id.fl_basic_service);

        mTvRent = (TextView) findViewById(R.id.tv_info_rent);
        mTvLocation = (TextView) findViewById(R.id.tv_info_location);
        mTvEntryDate = (TextView) findViewById(R.id.tv_info_entrydate);
        mRlYanSuper = (RelativeLayout) findViewById(R.id.rl_yan_super);
        mRlServiceTip = (RelativeLayout) findViewById(R.id.rl_basic_tip);
        mRlAnalyse = (RelativeLayout) findViewById(R.id.rl_basic_analyse);

        mLlDealTip = (LinearLayout) findViewById(R.id.ll_deal_tips);
        mTvSignContentTip = (TextView) findViewById(R.id.tv_sign_content);
        mIvMoney = (ImageView) findViewById(R.id.iv_money);


        // The signing row opens HomeWebViewActivity and passes it a SliderEntity with an icon, a
        // title and a page URL, under the Intent extra key "SliderEntity".
        mRlYanSuper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, HomeWebViewActivity.class);
                SliderEntity se = new SliderEntity();
                se.setPicIcon("http://static.rental.example/public/banner_icon/superMan.png");
                se.setTitle("签约超人");
                se.setUrl("http://weixin.rental.example/adapter/get/h5activity/superMan.do");
                intent.putExtra("SliderEntity", se);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Lists the given tags in a full-screen, focusable popup anchored at the top of the Activity's
     * decor view. Tapping either the backdrop view or the OK view dismisses it, and a "Pledge"
     * event is logged each time it opens.
     */
    private void showSvrTip(final List<TagInfo> mList) {
        View root = LayoutInflater.from(mActivity).inflate(R.layout.activity_house_servicetip_main, null);
        ListView lvTip = (ListView) root.findViewById(R.id.lv_tip);
        TipAdapter adapter = new TipAdapter(mActivity, mList);
        lvTip.setAdapter(adapter);

        final PopupWindow window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        window.setFocusable(true);
        window.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP, 0, 0);

        root.findViewById(R.id.tv_background).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        root.findViewById(R.id.tv_tip_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        Statistics.onEvent(mActivity, "Pledge");
    }

    /**
     * Shows the price-trend popup. min, max and cur are each divided by 100 with integer division
     * before drawing, so 345678 becomes 3456 and the remainder is dropped; note that setPrices
     * takes max before min.
     */
    private void showAnalyse(int min, int max, int cur, String tip, final String resBlockId, final String
            resBlockName) {
        View root = LayoutInflater.from(mActivity).inflate(R.layout.activity_house_analyse_main, null);
        PriceTrendView priceView = (PriceTrendView) root.findViewById(R.id.price_view);
        TextView tvAnalyse = (TextView) root.findViewById(R.id.tv_analyse_result);
        priceView.setPrices(max / 100, min / 100, cur / 100);
        tvAnalyse.setText(tip);

        // The see-all view opens CommunityDealHouseActivity with keyType 0 and the community id
        // and name. It logs ClickRecords only when a from label was given.
        root.findViewById(R.id.tv_see_total).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CommunityDealHouseActivity.class);
                intent.putExtra("keyType", 0);
                intent.putExtra("keyId", resBlockId);
                intent.putExtra("keyName", resBlockName);
                mActivity.startActivity(intent);

                if (mFrom != null) {
                    HashMap<String, String> al = new HashMap<>();
                    al.put("from", mFrom);
                    Statistics.onEvent(mActivity, "ClickRecords", al);
                }
            }
        });

        final PopupWindow window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        window.setFocusable(true);
        window.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.TOP, 0, 0);

        root.findViewById(R.id.tv_background).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        root.findViewById(R.id.tv_tip_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        Statistics.onEvent(mActivity, "PriceAnalysis");
    }

    /**
     * Adapter for the service-tip popup list. Rows keep the order of the list passed in, which
     * setServiceTip has already sorted by weight.
     */
    private class TipAdapter extends BaseAdapter {
        private Context mCtx;
        private List<TagInfo> mList;

        public TipAdapter(Context ctx, List<TagInfo> mList) {
            this.mCtx = ctx;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the row view and its cached ViewHolder when the ListView hands one back, so
            // the findViewById calls run once per row view rather than once per bind.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_house_basci_service_tip_ext, null,
                        false);
                holder = new ViewHolder();
                holder.mIcon = (SimpleDraweeView) convertView.findViewById(R.id.iv_title);
                holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder.mTvSummary = (TextView) convertView.findViewById(R.id.tv_content);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            TagInfo tag = mList.get(position);
            FrescoUtils.disPlayImage(mCtx, holder.mIcon, tag.getIconUrl());
            holder.mTvTitle.setText(tag.getName());
            // A null description is shown as an empty string, so a recycled row never keeps the
            // previous row's summary.
            holder.mTvSummary.setText(tag.getTagDesc() == null ? "" : tag.getTagDesc());

            return convertView;
        }
    }

    /**
     * Cached child views of one tip row, stored as that row view's tag.
     */
    private class ViewHolder {
        SimpleDraweeView mIcon;
        TextView mTvTitle;
        TextView mTvSummary;
    }

    /**
     * The same Activity serves as the Context for inflation and DBManager reads, and as the source
     * for statistics, so call this before any show method.
     */
    public void setActivity(Activity ctx, String from) {
        mActivity = ctx;
        mFrom = from;
    }

    public void setOnItemViewClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Rebinds every section from one HouseInfo and may be called repeatedly; the tag flow is
     * cleared first so chips do not pile up across calls.
     */
    public void showBasicInfo(HouseInfo houseInfo) {
        // A null or empty community name falls back to a fixed placeholder text.
        if (houseInfo.getResblockName() != null && houseInfo.getResblockName().length() != 0) {
            mTvAreaName.setText(houseInfo.getResblockName());
        } else mTvAreaName.setText("未填写小区名称");
        mTvAreaName.requestLayout();

        // Rent type 1 adds a dash and a room-type suffix. For example, 3 bedrooms, 1 parlor, 1
        // toilet and no room type give "3室1厅1卫-单间"; any other rent type shows only the three
        // counts.
        if (houseInfo.getRentType() == 1) {
            StringBuilder sb = new StringBuilder();
            sb.append(houseInfo.getBedroomAmount());
            sb.append("室");
            sb.append(houseInfo.getParlorAmount());
            sb.append("厅");
            sb.append(houseInfo.getToiletAmount());
            sb.append("卫");
            sb.append("-");
            if (houseInfo.getRoomTypeString() != null && houseInfo.getRoomTypeString().length() > 0) {
                sb.append(houseInfo.getRoomTypeString());
            } else
                sb.append("单间");
            mTvHouseType.setText(sb.toString());

        } else {
            mTvHouseType.setText(houseInfo.getBedroomAmount() + "室" + houseInfo.getParlorAmount() + "厅" +
                    houseInfo.getToiletAmount() + "卫");
        }

        // The rent shown is getMonthRent() / 100 using integer division, so 250050 appears as
        // 2500.
        mTvRent.setText("" + houseInfo.getMonthRent() / 100);
        // Mode 1 hides the deal tip; any other mode shows it and starts the blinking money icon.
        if (houseInfo.getMode() == 1) {
            mLlDealTip.setVisibility(View.GONE);
        } else {
            mLlDealTip.setVisibility(View.VISIBLE);
            startFlickAnimation(mIvMoney, 500);
        }

        // The service-tip row is hidden here and is only shown again by setServiceTip when type-7
        // tags exist.
        mRlServiceTip.setVisibility(View.GONE);
        // This runs after the mode check, so a house with getIsDdWhite() of 1 shows the deal tip
        // even in mode 1. Its text is replaced, and the click handler is attached if one was set.
        if (houseInfo.getIsDdWhite() == 1) {
            mLlDealTip.setVisibility(View.VISIBLE);
            mTvSignContentTip.setText("申请月付房租");
            startFlickAnimation(mIvMoney, 500);
            if (mOnClickListener != null) {
                mLlDealTip.setOnClickListener(mOnClickListener);
            }
        }

        // City id 131000 swaps the location text for the signing row. Other cities show the
        // location only if it has content.
        if (houseInfo.getCityId() == 131000) {
            mTvLocation.setVisibility(View.GONE);
            mRlYanSuper.setVisibility(View.VISIBLE);
        } else {
            mTvLocation.setVisibility(View.VISIBLE);
            mRlYanSuper.setVisibility(View.GONE);

            StringBuilder sbLoc = new StringBuilder();
            if (houseInfo.getDistrictName() != null) sbLoc.append(houseInfo.getDistrictName());
            sbLoc.append("   ");
            if (houseInfo.getBizcircleName() != null) sbLoc.append(houseInfo.getBizcircleName());
            // The separator alone is three characters, so a length below 4 means both the district
            // and business-circle names were null or empty. For example, district "A" with no
            // circle gives "A   ", which has length 4 and is shown.
            if (sbLoc.toString().length() < 4) {
                mTvLocation.setVisibility(View.GONE);
            } else {
                mTvLocation.setVisibility(View.VISIBLE);
                mTvLocation.setText(sbLoc.toString());
            }
        }

        // The raw date string goes through DateFormatUtils.strToDate and then gets a fixed suffix;
        // a null or empty date hides the row.
        if (houseInfo.getCanInDate() != null && houseInfo.getCanInDate().length() > 0) {
            mTvEntryDate.setVisibility(View.VISIBLE);
            mTvEntryDate.setText(DateFormatUtils.strToDate(houseInfo.getCanInDate()) + "后可入住");
        } else {
            mTvEntryDate.setVisibility(View.GONE);
        }

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        mFlow.removeAllViews();
        List<TagInfo> allTagList = new ArrayList<>();

        // For each house tag id in order, every type-5 tag with an equal id is added. A repeated
        // id therefore adds its tag twice, and an id with no match adds nothing.
        if (houseInfo.getHouseTags() != null && houseInfo.getHouseTags().size() > 0) {
            // tag type 5: house tags
            List<TagInfo> tagList = DBManager.getTagListByType(mActivity, 5);
            if (tagList != null && tagList.size() > 0) {
                for (int i = 0; i < houseInfo.getHouseTags().size(); i++) {
                    for (int j = 0; j < tagList.size(); j++) {
                        if (houseInfo.getHouseTags().get(i) == tagList.get(j).getId()) {
                            allTagList.add(tagList.get(j));
                        }
                    }
                }
            }
        }
        // Service tags are looked up as type 6 and appended after the house tags in the same way.
        if (houseInfo.getServiceTags() != null && houseInfo.getServiceTags().size() > 0) {

            // tag type 6: service tags
            List<TagInfo> tagList = DBManager.getTagListByType(mActivity, 6);

            if (tagList != null && tagList.size() > 0) {
                for (int i = 0; i < houseInfo.getServiceTags().size(); i++) {
                    for (int j = 0; j < tagList.size(); j++) {
                        if (houseInfo.getServiceTags().get(i) == tagList.get(j).getId()) {
                            allTagList.add(tagList.get(j));
                        }
                    }
                }
            }

        }
        // Sorts by ascending weight. Collections.sort is stable, so equal weights keep house tags
        // ahead of service tags; for example, weights 5, 2, 5 come out as 2, 5, 5 with the two 5s
        // in their original order.
        Collections.sort(allTagList, new Comparator<TagInfo>() {
            @Override
            public int compare(TagInfo t0, TagInfo t1) {
                return (t0.getWeight() < t1.getWeight() ? -1 : (t0.getWeight() == t1.getWeight() ? 0 : 1));
            }
        });

        if (allTagList.size() == 0) {
            mFlow.setVisibility(GONE);
        } else {
            mFlow.setVisibility(VISIBLE);
            for (int i = 0; i < allTagList.size(); i++) {
                TagInfo info = allTagList.get(i);
                // Tags whose name StringUtils.isNull rejects get no chip. The flow's visibility
                // was already decided from the list size before this filter runs.
                if (!StringUtils.isNull(info.getName())) {
                    TextView tv = (TextView) inflater.inflate(R.layout.flag_layout, mFlow, false);
                    tv.setText(info.getName());
                    mFlow.addView(tv);
                }
            }
        }

        // Runs last so it can show the service-tip row again after it was hidden earlier in this
        // method.
        setServiceTip();
    }

    /**
     * Fades the view from opaque to transparent over time ms and back again, repeating forever, so
     * with 500 one full blink takes 1000 ms. A null view is ignored.
     */
    private void startFlickAnimation(View view, long time) {
        if (null != view) {
            Animation anim = new AlphaAnimation(1, 0.0f);
            anim.setDuration(time);
            anim.setInterpolator(new DecelerateInterpolator());
            anim.setRepeatCount(Animation.INFINITE);// 无限循环
            anim.setRepeatMode(Animation.REVERSE);
            view.startAnimation(anim);
        }
    }

    /**
     * Hides the service-tip, analysis and deal-tip rows. showBasicInfo and setRentAnalyse can show
     * them again, so this must run after those calls to keep the rows hidden.
     */
    public void hidePreviewInfo() {
        mRlServiceTip.setVisibility(View.GONE);
        mRlAnalyse.setVisibility(View.GONE);
        mLlDealTip.setVisibility(View.GONE);
    }

    /**
     * Shows the analysis row only when min and max are both nonzero, and logs PriceExposure in
     * that case. The click handler is set either way and passes the values to showAnalyse
     * unchanged.
     */
    public void setRentAnalyse(final int min, final int max, final int cur, final String tip, final String
            resBlockId, final String resBlockName) {
        if (min != 0 && max != 0) {
            mRlAnalyse.setVisibility(View.VISIBLE);
            Statistics.onEvent(mActivity, "PriceExposure");
        } else {
            mRlAnalyse.setVisibility(View.GONE);
        }
        mRlAnalyse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnalyse(min, max, cur, tip, resBlockId, resBlockName);
            }
        });
    }

    /**
     * Loads the type-7 tags, sorts them by ascending weight and adds one chip per tag to a flow
     * capped at one line. Tapping the row opens showSvrTip with that same sorted list.
     */
    private void setServiceTip() {
        mFlowTip.removeAllViews();
        mFlowTip.setMaxLine(1);
        // tag type 7: service tips
        final List<TagInfo> tagList = DBManager.getTagListByType(mActivity, 7);
        Collections.sort(tagList, new Comparator<TagInfo>() {
            @Override
            public int compare(TagInfo t0, TagInfo t1) {
                return (t0.getWeight() < t1.getWeight() ? -1 : (t0.getWeight() == t1.getWeight() ? 0 : 1));
            }
        });
        // With no type-7 tags, the row stays hidden and the method returns before a click handler
        // is set.
        if (tagList == null || tagList.size() == 0) {
            mRlServiceTip.setVisibility(View.GONE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        for (int i = 0; i < tagList.size(); i++) {
            View item = inflater.inflate(R.layout.item_house_basic_service_tip, mFlowTip, false);
            TextView tvTitle = (TextView) item.findViewById(R.id.tv_title);
            TagInfo tag = tagList.get(i);
            tvTitle.setText(tag.getName() == null ? "" : tag.getName());
            mFlowTip.addView(item);
        }
        mRlServiceTip.setVisibility(View.VISIBLE);
        mRlServiceTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSvrTip(tagList);
            }
        });
    }


}
