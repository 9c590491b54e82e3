/*
 * Shows a listing's popularity block: follower and order counts as text, plus a one-to-five score
 * on a rating bar derived from the order count. It also sends one exposure statistics event once
 * the block scrolls into view. Views are looked up in onFinishInflate, so showHouseHot and
 * checkIsExposure need the layout inflated first. setActivity supplies the activity passed to the
 * statistics call.
 */
package com.sydenex.client.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.sydenex.client.R;
import com.sydenex.client.common.bean.HouseInfo;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.widget.SwipeRatingBar;

import java.util.HashMap;

public class InfoHotLayout extends LinearLayout {
    private SwipeRatingBar mRatingBar;
    private TextView mTvFocus, mTvOrder;
    private Activity mActivity;
    /**
     * Set once the exposure event has been sent and reset only in onFinishInflate, so each
     * inflated view reports the event at most once.
     */
    private boolean isExposure;

    public InfoHotLayout(Context context) {
        super(context);
    }

    public InfoHotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        isExposure = false;
        mRatingBar = (SwipeRatingBar) findViewById(R.id.rating_hot);
        mTvFocus = (TextView) findViewById(R.id.tv_heat_focus);
        mTvOrder = (TextView) findViewById(R.id.tv_heat_order);
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void showHouseHot(HouseInfo houseInfo) {
        showHouseHot(houseInfo, false);
    }

    public void showHouseHot(HouseInfo houseInfo, boolean isPreview) {
        // Only mode 1 outside preview is visible, but the texts and score below are still filled
        // in when hidden, so the view holds current data either way.
        if (houseInfo.getMode() == 1 && !isPreview) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        mTvFocus.setText(houseInfo.getFollowCount() + "人");
        mTvOrder.setText(houseInfo.getOrderNum() + "人");
        // The score is the order count clamped to 1..5: 0 and 1 give 1, 3 gives 3, and 7 falls
        // through to the default of 5.
        switch (houseInfo.getOrderNum()) {
            case 0:
            case 1:
                mRatingBar.setScore(1);
                break;
            case 2:
                mRatingBar.setScore(2);
                break;
            case 3:
                mRatingBar.setScore(3);
                break;
            case 4:
                mRatingBar.setScore(4);
                break;
            case 5:
                mRatingBar.setScore(5);
                break;
            default:
                mRatingBar.setScore(5);
                break;
        }
    }

    public void hidePreviewInfo() {
        this.setVisibility(GONE);
    }

    public void checkIsExposure(int scrollY, ListenScrollScrollView scrollView, String productId, String from) {
        if (isExposure) {
            return;
        }
        int scrollHeight = scrollView.getHeight();
        int paddingTop = this.getTop();
        // Fires when the bottom of the visible window (scrollY plus the scroll view's height)
        // passes this layout's top. For example, a height of 800, scrollY 500 and top 1200 give
        // 1300 > 1200.
        if (scrollHeight + scrollY > paddingTop) {
            Log.d("InfoHotLayout", "checkIsExposure hot exposure");
            HashMap<String, String> map = new HashMap<>();
            HashMap<String, String> pMap = new HashMap<>();
            pMap.put("productId", productId);
            pMap.put("from", from);
            map.put("param", JSON.toJSONString(pMap));
            Statistics.onEvent(mActivity, "HotExp", map);
            isExposure = true;
        }
    }
}
