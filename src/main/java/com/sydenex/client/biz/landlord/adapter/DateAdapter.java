/*
 * Shows seven weekday check boxes, Sunday first, whose checked states come from the string array
 * passed to setData. Each box reports a click to the listener with its position and new checked
 * state. mDatas is a separate Integer list that add and remove edit and getmDatas returns; it does
 * not feed the rows.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.sydenex.client.R;

import java.util.ArrayList;
import java.util.List;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.ViewHolder> {
    private Context context;
    private List<Integer> mDatas;
    private LayoutInflater mInflater;
    private OnItemClickLitener mOnItemClickLitener;
    private String[] data;
    private String[] weeks = new String[]{"周日","周一","周二","周三","周四","周五","周六"};


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        CheckBox cb_date;
    }
    public void remove(int position) {
        mDatas.remove(position);
    }
    public void add(Integer date){
        mDatas.add(date);
    }
    public void setData(String[] data){
        this.data = data;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position, Boolean isCheck);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public List<Integer> getmDatas() {
        return mDatas;
    }

    public DateAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mDatas = new ArrayList<>();
        this.context = context;
    }

    /**
     * Always seven rows, taken from the weeks array, whatever mDatas or data hold.
     */
    @Override
    public int getItemCount() {
        return weeks.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.layout_date_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.cb_date =  (CheckBox) view.findViewById(R.id.cb_date);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
            viewHolder.cb_date.setText(weeks[i]);
            if (Integer.parseInt(data[i]) == 0){
                viewHolder.cb_date.setChecked(false);
            }else{
                viewHolder.cb_date.setChecked(true);
            }
        // The click listener is attached only if one was set before this row is bound.
        if(mOnItemClickLitener != null){
            viewHolder.cb_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox toggles itself before it runs its click listener, so isChecked
                    // gives the state after the tap.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView,i,viewHolder.cb_date.isChecked());
                }
            });
        }

    }

}
