/*
 * Shows an array of labels as checkbox cells laid out in two columns, with dividers, and tracks
 * the selection in selectList. getView restores each box's checked state from selectList. Through
 * the listener a check leaves only that position in the list and an uncheck empties it, and
 * notifyDataSetChanged then redraws every cell so at most one box stays checked. setList lets the
 * caller supply the list, for example to preselect, and getSelectList returns the same live list.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;

import java.util.ArrayList;
import java.util.List;

public class HouseSingleAdapter extends BaseAdapter {
    private Context context;
    /**
     * Indexed by position in getView, so when it is set it needs at least one entry per label.
     */
    private int[] expectDrawables;
    private int sp = -1;
    private List<Integer> selectList = new ArrayList<>();
    private String[] list;

    public HouseSingleAdapter(Context context, String[] list) {
        this.context = context;
        this.list = list;
    }

    public List<Integer> getSelectList() {
        return selectList;
    }

    @Override
    public int getCount() {
        return list.length;
    }

    @Override
    public Object getItem(int position) {
        return list[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder mViewHolder;

        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_house_item, null);
            mViewHolder = new ViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }
        mViewHolder.cbOption.setText(list[position]);

        // pos is the index of the first cell in the last row. Only cells before it get a
        // horizontal divider: even positions on the left, odd positions on the right. With 5
        // labels pos is (4/2)*2=4, so cells 0–3 get one. With 6 labels pos is also 4, so the last
        // row, cells 4 and 5, gets none.
        int pos = ((list.length - 1) / 2) * 2;
        if (position < pos) {
            if (position % 2 == 0) {
                mViewHolder.horizontalLeftLine.setVisibility(View.VISIBLE);
                mViewHolder.horizontalRightLine.setVisibility(View.GONE);
            } else {
                mViewHolder.horizontalLeftLine.setVisibility(View.GONE);
                mViewHolder.horizontalRightLine.setVisibility(View.VISIBLE);
            }
        } else {
            mViewHolder.horizontalLeftLine.setVisibility(View.GONE);
            mViewHolder.horizontalRightLine.setVisibility(View.GONE);
        }

        // Even positions are the left column, and only they draw the vertical separator.
        if (position % 2 == 0) {
            mViewHolder.veticalLine.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.veticalLine.setVisibility(View.GONE);
        }

        if (expectDrawables != null) {
            Drawable drawableLeft = context.getResources().getDrawable(expectDrawables[position]);
            Drawable drawableRight = context.getResources().getDrawable(R.drawable.checkbox_option);

            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            // The right checkbox drawable is given the left icon's size, so both icons match.
            drawableRight.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            mViewHolder.cbOption.setCompoundDrawables(drawableLeft, null, drawableRight, null);
        }

        // drop the listener of the previous binding so restoring the state does not alter the selection
        mViewHolder.cbOption.setOnCheckedChangeListener(null);
        // The checked state comes from the selection list by position and not from the recycled
        // view.
        if (selectList != null && selectList.contains(position)) {
            mViewHolder.cbOption.setChecked(true);
        } else {
            mViewHolder.cbOption.setChecked(false);
        }
        mViewHolder.cbOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Clearing first keeps only the newest choice.
                selectList.clear();
                if (isChecked) {
                    selectList.add(position);
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    public void setSelectPotison(int sp) {
        this.sp = sp;
    }

    public void setDrawables(int[] drawables) {
        this.expectDrawables = drawables;
    }

    public void setList(List<Integer> list) {
        this.selectList = list;
    }

    static class ViewHolder {
        @Bind(R.id.cb_option)
        CheckBox cbOption;
        @Bind(R.id.horizontal_left_line)
        View horizontalLeftLine;
        @Bind(R.id.vetical_line)
        View veticalLine;
        @Bind(R.id.horizontal_right_line)
        View horizontalRightLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
