/*
 * ListView that works as a text wheel. The labels list feeds an inner adapter that draws each row
 * as a fixed-height centered TextView, and only the row at mSelection is colored dark. onMeasure
 * fixes the height to wheelSize rows. A row click goes through the overridden setSelection, which
 * records the row, recolors the rows and scrolls the row toward the middle before the listener is
 * told. setLabels stores the caller's list without copying it.
 */
package com.sydenex.client.oldbiz.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮：竖直排列一组文字，一次显示 wheelSize 行，选中的一行高亮，点一行即选中并通知监听器
 */
public class CycleWheelView extends ListView {

    /**
     * 滚轮设置不合法（行数须为不小于 3 的奇数）
     */
    public static class CycleWheelViewException extends Exception {
        public CycleWheelViewException(String detailMessage) {
            super(detailMessage);
        }
    }

    public interface WheelItemSelectedListener {
        void onItemSelected(int position, String label);
    }

    /**
     * Row height in dp; the wheel's height is this times mWheelSize, e.g. 40dp × 5 = 200dp.
     */
    private static final int ITEM_HEIGHT_DP = 40;
    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#bbbbbb");

    /**
     * Held by reference and read directly by the adapter, so changes to the caller's list show
     * after the next notifyDataSetChanged.
     */
    private List<String> mLabels = new ArrayList<String>();
    private int mWheelSize = 5;
    /**
     * Index of the highlighted row; it starts at 0 and only setSelection changes it.
     */
    private int mSelection;
    private WheelItemSelectedListener mListener;
    private final LabelAdapter mAdapter = new LabelAdapter();

    public CycleWheelView(Context context) {
        super(context);
        init();
    }

    public CycleWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setDividerHeight(0);
        setAdapter(mAdapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(position);
                if (mListener != null) {
                    // Called after setSelection, so the listener sees the row already highlighted.
                    mListener.onItemSelected(position, mLabels.get(position));
                }
            }
        });
    }

    public void setLabels(List<String> labels) {
        mLabels = labels == null ? new ArrayList<String>() : labels;
        mAdapter.notifyDataSetChanged();
    }

    public void setWheelSize(int wheelSize) throws CycleWheelViewException {
        // An even size leaves no single middle row: 4 throws, 5 passes.
        if (wheelSize < 3 || wheelSize % 2 == 0) {
            throw new CycleWheelViewException("Wheel Size Error , Must Be 3,5,7,9...");
        }
        mWheelSize = wheelSize;
        // onMeasure reads mWheelSize, so a new layout pass is needed.
        requestLayout();
    }

    public void setOnWheelItemSelectedListener(WheelItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * 选中第 position 行（超出范围的不理会），并把它滚到中间
     */
    @Override
    public void setSelection(int position) {
        if (position < 0 || position >= mLabels.size()) {
            return;
        }
        mSelection = position;
        mAdapter.notifyDataSetChanged();
        // Leaves mWheelSize/2 rows above the selected one: with size 5 and position 7 the first
        // visible row is 5. Near the top, e.g. position 1, max clamps to 0 and the row is not
        // centered.
        super.setSelection(Math.max(0, position - mWheelSize / 2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (dp(ITEM_HEIGHT_DP) * mWheelSize);
        // Whatever height the parent offers is replaced with this exact one.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class LabelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mLabels.size();
        }

        @Override
        public Object getItem(int position) {
            return mLabels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast holds because every view this adapter creates is a TextView.
            TextView tv = (TextView) convertView;
            if (tv == null) {
                tv = new TextView(getContext());
                tv.setGravity(Gravity.CENTER);
                tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) dp(ITEM_HEIGHT_DP)));
            }
            tv.setText(mLabels.get(position));
            // The color is set again on every bind, so a recycled row never keeps an old
            // highlight.
            tv.setTextColor(position == mSelection ? COLOR_SELECTED : COLOR_NORMAL);
            return tv;
        }
    }
}
