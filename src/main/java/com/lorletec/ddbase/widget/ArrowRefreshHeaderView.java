/*
 * Shows a pull-to-refresh header with an arrow, a spinner, a status line and a "last updated"
 * line, all from one inflated layout. The three state methods pullToRefresh, releaseToRefresh and
 * refreshing switch between the arrow and the spinner and re-read the stored time. finishRefresh
 * writes the current time to the default SharedPreferences under UPDATED_AT plus mTag.
 * setUpdateTag changes that key, so headers with different tags keep separate times.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.utils.Utils;

/**
 * Describe: 下拉刷新View
 */
public class ArrowRefreshHeaderView extends RefreshHeaderViewBase {

    private SharedPreferences preferences;
    ProgressBar progressBar;
    ImageView arrow;
    TextView description;
    TextView updateAt;
    View header;
    /**
     * Milliseconds of the last stored refresh, or -1 when none is stored for the current tag.
     */
    private long lastUpdateTime;
    public static final long ONE_MINUTE = 60 * 1000;
    public static final long ONE_HOUR = 60 * ONE_MINUTE;
    public static final long ONE_DAY = 24 * ONE_HOUR;
    /**
     * A month is counted as 30 days and a year as 12 such months, i.e. 360 days.
     */
    public static final long ONE_MONTH = 30 * ONE_DAY;
    public static final long ONE_YEAR = 12 * ONE_MONTH;
    private static final String UPDATED_AT = "updated_at";
    /**
     * Suffix of the preference key; every header left on this default shares one timestamp.
     */
    private String mTag = "";

    public ArrowRefreshHeaderView(Context context) {
        super(context);
    }


    @Override
    void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(
                context);

        header = View.inflate(context, R.layout.arrow_refresh_header_view, null);
        progressBar = (ProgressBar) header.findViewById(R.id.progress_bar);
        arrow = (ImageView) header.findViewById(R.id.arrow);
        description = (TextView) header.findViewById(R.id.description);
        updateAt = (TextView) header.findViewById(R.id.updated_at);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 60));
        // The header is added at full width and a fixed 60dp height.
        addView(header,params);
    }


    @Override
    void pullToRefresh() {
        description.setText(getResources().getString(R.string.pull_to_refresh));
        arrow.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Flag 0 turns the arrow from 180 back to 360 degrees, undoing the flip done on release.
        rotateArrow(0);

        refreshUpdatedAtValue();


    }

    void refreshing() {
        description.setText(getResources().getString(R.string.refreshing));
        progressBar.setVisibility(View.VISIBLE);
        // Clearing the fill-after animation drops the held rotation before hiding, so the arrow
        // shows unrotated when next made visible.
        arrow.clearAnimation();
        arrow.setVisibility(View.GONE);

        refreshUpdatedAtValue();
    }


    void releaseToRefresh() {
        description.setText(getResources().getString(R.string.release_to_refresh));
        arrow.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        rotateArrow(1);

        refreshUpdatedAtValue();
    }

    @Override
    void finishRefresh() {
        // commit writes synchronously, and this stored time is what later refreshUpdatedAtValue
        // calls measure against.
        preferences.edit().putLong(UPDATED_AT + mTag, System.currentTimeMillis()).commit();
    }

    /**
     * 箭头翻转,flag:0 正向， 1 翻转
     *
     * @param flag
     */
    private void rotateArrow(int flag) {
        float pivotX = arrow.getWidth() / 2f;
        float pivotY = arrow.getHeight() / 2f;
        float fromDegrees = 0f;
        float toDegrees = 0f;
        // Any flag other than 0 or 1 leaves both angles at 0, so the arrow does not turn.
        if (flag == 0) {
            fromDegrees = 180f;
            toDegrees = 360f;
        } else if (flag == 1) {
            fromDegrees = 0f;
            toDegrees = 180f;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(100);
        // Fill-after keeps the arrow at its final angle once the 100 ms run ends.
        animation.setFillAfter(true);
        arrow.startAnimation(animation);
    }

    private void refreshUpdatedAtValue() {
        lastUpdateTime = preferences.getLong(UPDATED_AT + mTag, -1);
        long currentTime = System.currentTimeMillis();
        long timePassed = currentTime - lastUpdateTime;
        long timeIntoFormat;
        String updateAtValue;
        // Cases are tested from the smallest span up, and each one divides with truncation. For
        // example, 5,400,000 ms passed is under ONE_DAY but not under ONE_HOUR, so 5,400,000 /
        // 3,600,000 = 1 and the label reads 1 hour ago. A stored time ahead of the clock gives the
        // negative-span message.
        if (lastUpdateTime == -1) {
            updateAtValue = "暂未更新过";
        } else if (timePassed < 0) {
            updateAtValue = "时间有问题";
        } else if (timePassed < ONE_MINUTE) {
            updateAtValue = "刚刚更新";
        } else if (timePassed < ONE_HOUR) {
            timeIntoFormat = timePassed / ONE_MINUTE;
            String value = timeIntoFormat + "分钟";
            updateAtValue = String.format("上次更新于%1$s前", value);
        } else if (timePassed < ONE_DAY) {
            timeIntoFormat = timePassed / ONE_HOUR;
            String value = timeIntoFormat + "小时";
            updateAtValue = String.format("上次更新于%1$s前", value);
        } else if (timePassed < ONE_MONTH) {
            timeIntoFormat = timePassed / ONE_DAY;
            String value = timeIntoFormat + "天";
            updateAtValue = String.format("上次更新于%1$s前", value);
        } else if (timePassed < ONE_YEAR) {
            timeIntoFormat = timePassed / ONE_MONTH;
            String value = timeIntoFormat + "个月";
            updateAtValue = String.format("上次更新于%1$s前", value);
        } else {
            timeIntoFormat = timePassed / ONE_YEAR;
            String value = timeIntoFormat + "年";
            updateAtValue = String.format("上次更新于%1$s前", value);
        }
        updateAt.setText(updateAtValue);
    }

    /**
     * Switching the tag reads that tag's stored time and updates the label at once.
     */
    public void setUpdateTag(String tag) {
        mTag = tag;
        refreshUpdatedAtValue();
    }
}
