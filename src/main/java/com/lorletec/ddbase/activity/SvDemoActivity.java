/*
 * Demo of a pull-to-refresh scroll view holding 40 text rows with random numbers. Each refresh
 * waits three seconds on a handler, gives every row a new random value, then calls
 * finishRefreshing. A one-shot global-layout listener forces the first refresh. Load-more is left
 * empty.
 */
package com.lorletec.ddbase.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.widget.PullToRefreshBase;
import com.lorletec.ddbase.widget.PullToRefreshScrollView;

public class SvDemoActivity extends Activity {
    LinearLayout linearLayout;
    PullToRefreshScrollView mPullToRefreshScrollView;
    Handler handler = new Handler();
    boolean flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_sv_demo);
        // Safe to call before the fields below are assigned, since its runnable only reads
        // linearLayout and mPullToRefreshScrollView three seconds later, after onCreate has set
        // them.
        refresh();
        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview);
        mPullToRefreshScrollView.setUpdateTag("SvDemo");

        linearLayout = (LinearLayout) findViewById(R.id.ll);
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Must run after linearLayout is found, because it adds children to it.
        initView();
        // Trigger the first refresh once the scroll view has been laid out
        mPullToRefreshScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes repeat and the listener stays attached, so the flag limits the
                // forced refresh to the first one.
                if (!flag) {
                    flag = true;
                    mPullToRefreshScrollView.forceRefreshing();
                }
            }
        });
    }

    /**
     * Adds 40 TextViews, which are the rows that refresh later rewrites.
     */
    void initView() {
        for (int i = 0; i < 40; i++) {
            TextView mTextView = new TextView(this);
            mTextView.setText(Math.random() + "");
            linearLayout.addView(mTextView);
        }
    }

    void refresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int count = linearLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    // Every child of the layout is cast to TextView, so the layout must hold only
                    // TextViews.
                    TextView mTextView = (TextView) SvDemoActivity.this.linearLayout.getChildAt(i);
                    mTextView.setText(Math.random() + "");
                }
                // Called only after all rows have new text.
                mPullToRefreshScrollView.finishRefreshing();
            }
        }, 3000);
    }
}
