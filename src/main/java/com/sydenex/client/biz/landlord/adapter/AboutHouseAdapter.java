/*
 * Backs a list of selectable house options with one Boolean flag per item, and supports either
 * single or multiple selection. Items come from parallel name and id arrays or from TagInfo
 * records, and indexList maps each position to its id. setList marks preselected ids, a tap in
 * getView toggles flags through changeState and then notifies any listener, and getSelectList
 * turns the flags back into ids. Each row also shows or hides divider lines depending on its
 * position.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.database.tables.TagInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AboutHouseAdapter extends BaseAdapter {

    private String[] list;
    private int sp = -1;
    private List<Integer> selectList = new ArrayList<>();
    private List<Integer> indexList = new ArrayList<>();
    private int lastPosition = -1;
    private boolean multiChoose;
    /**
     * Holds one flag per item, in the same order as list; true means checked. The constructor
     * sizes it so that every position has an entry.
     */
    private Vector<Boolean> mImage_bs = new Vector<>();
    private OnItemClickLitener mOnItemClickLitener;
    private Context context;
    private List<Integer> mSelectItems = new ArrayList<>();
    private int[] expectDrawables;

    /**
     * indexs gives the id for the name at the same position. getSelectList reads indexList at
     * every checked position, so there must be at least as many ids as names.
     */
    public AboutHouseAdapter(Context context, String[] list, int[] indexs, boolean multiChoose) {
        this.context = context;
        this.list = list;
        for (int i = 0; i < indexs.length; i++) {
            indexList.add(indexs[i]);
        }
        this.multiChoose = multiChoose;
        for (int i = 0; i < list.length; i++) {
            mImage_bs.add(false);
        }
    }

    /**
     * Takes each tag's id and name in the same pass, so ids and names stay aligned by position.
     */
    public AboutHouseAdapter(Context context, List<TagInfo> list, boolean multiChoose) {
        this.context = context;

        this.list = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            indexList.add((int) list.get(i).getId());
            this.list[i] = list.get(i).getName();
            mImage_bs.add(false);
        }
        this.multiChoose = multiChoose;
    }

    public interface OnItemClickLitener {
        void onItemClick(int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_house_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.cbOption.setText(list[position]);
        // Rounds the last index down to an even number. With 5 items pos is 4, and with 6 items
        // (5/2)*2 is also 4, so only positions before the final pair or single get a horizontal
        // line.
        int pos = ((list.length - 1) / 2)*2;
        if(position < pos){
            // Treats items as rows of two: even positions show the left part of the line and odd
            // positions the right.
            if (position % 2 == 0) {
                holder.horizontalLeftLine.setVisibility(View.VISIBLE);
                holder.horizontalRightLine.setVisibility(View.GONE);
            } else {
                holder.horizontalLeftLine.setVisibility(View.GONE);
                holder.horizontalRightLine.setVisibility(View.VISIBLE);
            }
        }else{
            holder.horizontalLeftLine.setVisibility(View.GONE);
            holder.horizontalRightLine.setVisibility(View.GONE);
        }

        // Only even positions, the first of each pair, show the vertical line.
        if (position % 2 == 0) {
            holder.veticalLine.setVisibility(View.VISIBLE);
        } else {
            holder.veticalLine.setVisibility(View.GONE);
        }
        // When icons are set, expectDrawables needs an entry for every position. The check-box
        // drawable on the right is given the left icon's minimum size.
        if (expectDrawables != null) {
            Drawable drawableLeft = context.getResources().getDrawable(expectDrawables[position]);
            Drawable drawableRight = context.getResources().getDrawable(R.drawable.checkbox_option);
            drawableLeft.setBounds(0,0,drawableLeft.getMinimumWidth(),drawableLeft.getMinimumHeight());
            drawableRight.setBounds(0,0,drawableLeft.getMinimumWidth(),drawableLeft.getMinimumHeight());
            holder.cbOption.setCompoundDrawables(drawableLeft, null, drawableRight, null);
        }
        // The checked state comes from mImage_bs rather than from the recycled view, so reused
        // rows show the correct state.
        holder.cbOption.setChecked(mImage_bs.get(position));
        holder.rlOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeState(position);
                notifyDataSetChanged();

                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(position);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.rl_option)
        RelativeLayout rlOption;
        @Bind(R.id.cb_option)
        CheckBox cbOption;
        @Bind(R.id.horizontal_left_line)
        View horizontalLeftLine;
        @Bind(R.id.horizontal_right_line)
        View horizontalRightLine;
        @Bind(R.id.vetical_line)
        View veticalLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * In multi-choice mode only this flag flips. In single choice the previously chosen position
     * is cleared first and this one is then flipped, so tapping the chosen item again unchecks it;
     * for example, with 2 chosen, tapping 4 clears 2 and sets 4.
     */
    public void changeState(int position) {
        if (multiChoose) {
            mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
        } else {
            if (lastPosition != -1 && lastPosition != position) {
                mImage_bs.setElementAt(false, lastPosition);
            }
            mImage_bs.setElementAt(mImage_bs.elementAt(position) == true ? false
                    : true, position);
            lastPosition = position;
        }
        notifyDataSetChanged();
    }

    public void setSelectPotison(int sp) {
        this.sp = sp;
    }

    public void setDrawables(int[] drawables){
        this.expectDrawables = drawables;
    }

    /**
     * Checks every position whose id appears in list and skips ids not in indexList. lastPosition
     * ends at the last match, so a later single-choice tap clears that item. Rows are not redrawn
     * here.
     */
    public void setList(List<Integer> list) {
        this.selectList = list;
        if (selectList != null && selectList.size() > 0) {
            for (int i = 0; i < selectList.size(); i++) {

                if (indexList.contains(selectList.get(i))) {
                    mImage_bs.setElementAt(true, indexList.indexOf(selectList.get(i)));
                    lastPosition = indexList.indexOf(selectList.get(i));
                }
            }
        }
    }

    /**
     * Rebuilds the result from the flags in position order, mapping each checked position to its
     * id; flags [true,false,true] with ids [7,8,9] give [7,9]. The list object passed to setList
     * is cleared and refilled.
     */
    public List<Integer> getSelectList() {
        if (selectList == null) {
            selectList = new ArrayList<>();
        }
        selectList.clear();
        for (int i = 0; i < mImage_bs.size(); i++) {
            if (mImage_bs.elementAt(i)) {
                selectList.add(indexList.get(i));
            }
        }
        return selectList;
    }
}
