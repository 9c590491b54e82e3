/*
 * A minimal refresh header with a single text line whose wording changes for the pull, release and
 * refreshing states.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.utils.Utils;

public class DemoRefreshHeaderView extends RefreshHeaderViewBase {

    TextView mTextView;

    public DemoRefreshHeaderView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        View root = View.inflate(context, R.layout.test_lv_custom_header, null);
        mTextView = (TextView) root.findViewById(R.id.tv_header);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 60));
        // The inflated layout is added at full width and a fixed 60dp height.
        addView(root,params);
    }

    @Override
    public void pullToRefresh() {
        mTextView.setText("下拉刷新");
    }

    @Override
    void refreshing() {
        mTextView.setText("正在刷新");
    }

    @Override
    void releaseToRefresh() {
        mTextView.setText("放开刷新");
    }

    /**
     * Empty, so this header keeps no record of when a refresh finished.
     */
    @Override
    void finishRefresh() {

    }
}
