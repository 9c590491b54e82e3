package com.sydenex.client.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.database.DBManager;
import com.lorletec.ddbase.utils.StringUtils;

import java.util.List;

public class InfoOwnerLayout extends LinearLayout {
    private LinearLayout mDistrictLayout;
    private TextView mTvDistrct, mTvTip, mTvDetail;
    private LinearLayout mLlDetail;
    private Context mContext;

    public InfoOwnerLayout(Context context) {
        super(context);
    }

    public InfoOwnerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mDistrictLayout = (LinearLayout) findViewById(R.id.ll_ownersay_havedata);
        mTvDistrct = (TextView) findViewById(R.id.tv_ownersay_district);
        mTvTip = (TextView) findViewById(R.id.tv_ownersay_noinfo);
        mTvDetail = (TextView) findViewById(R.id.tv_ownersay_detail);
        mLlDetail = (LinearLayout) findViewById(R.id.ll_ownersay_detail);
    }

    public void setContext(Context ctx) {
        this.mContext = ctx;
    }

    public void showOwerSay(HouseInfo houseInfo) {
        // Village tags alone do not keep the block visible; only the description or house tags
        // count.
        if ((houseInfo.getHouseDesc() == null || houseInfo.getHouseDesc().length() == 0) && (
                houseInfo.getHouseFeatureTags() == null || houseInfo.getHouseFeatureTags().size() == 0)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // 业主说
        if (houseInfo.getHouseDesc() != null && houseInfo.getHouseDesc().length() > 0) {
            mTvDetail.setText(houseInfo.getHouseDesc());
            mLlDetail.setVisibility(VISIBLE);
            mTvTip.setVisibility(GONE);
        } else {
            mLlDetail.setVisibility(GONE);
            // With no description but some house tags, the placeholder text takes the place of the
            // detail row.
            mTvTip.setVisibility(VISIBLE);
        }
        // 业主说，标签描述
        StringBuilder ind = new StringBuilder();
        if (houseInfo.getHouseFeatureTags() != null && houseInfo.getHouseFeatureTags().size() > 0) {
            List<Integer> ids = houseInfo.getHouseFeatureTags();
            // Type 2 selects house tags and type 3 below selects village tags; null or empty names
            // returned by the lookup are skipped.
            List<String> strs = DBManager.getTagListSortByTypeAndList(mContext, 2, ids);
            for (int i = 0; i < strs.size(); i++) {
                String tmp = strs.get(i);
                if (!StringUtils.isNull(tmp)) {
                    ind.append(tmp + "  ·  ");
                }
            }
        }
        if (houseInfo.getVillageFeatureTags() != null && houseInfo.getVillageFeatureTags().size() > 0) {
            List<Integer> ids = houseInfo.getVillageFeatureTags();
            List<String> strs = DBManager.getTagListSortByTypeAndList(mContext, 3, ids);
            for (int i = 0; i < strs.size(); i++) {
                String tmp = strs.get(i);
                if (!StringUtils.isNull(tmp)) {
                    ind.append(tmp + "  ·  ");
                }
            }
        }
        // Each tag adds itself plus a five-character separator, so any tag makes the text longer
        // than 3. Cutting 3 removes the dot and its trailing spaces, and trim drops the two spaces
        // left, so "A  ·  " becomes "A".
        if (ind.length() > 3) {
            ind.setLength(ind.length() - 3);
            mTvDistrct.setText(ind.toString().trim());
            mDistrictLayout.setVisibility(VISIBLE);
        } else {
            mDistrictLayout.setVisibility(GONE);
        }
    }
}
