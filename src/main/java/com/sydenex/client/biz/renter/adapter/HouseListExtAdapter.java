/*
 * Shows a list of PersonalFlag entries as rows with a title and a check mark. getView marks the
 * single row whose position equals the stored selection with orange text and a visible check. Rows
 * are recycled through a tagged ViewHolder, and every bind rewrites both the colour and the check.
 */
package com.sydenex.client.biz.renter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.modle.PersonalFlag;

import java.util.List;

/**
 * 单选的文字列表（排序方式、出租方式），选中的一行文字高亮并打勾
 */
public class HouseListExtAdapter extends BaseAdapter {

    private Context mCtx;
    /**
     * Held by reference, so getCount follows the list's current size; a null list makes it throw.
     */
    private List<PersonalFlag> mList;
    /**
     * The index starts at 0, so the first row shows as selected before any call to
     * setSelectPotison.
     */
    private int mSelPos = 0;

    static class ViewHolder {
        TextView tvTitle;
        ImageView ivCheck;
    }

    public HouseListExtAdapter(Context ctx, List<PersonalFlag> list) {
        mCtx = ctx;
        mList = list;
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
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.houselist_ext_item, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_ext_title);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_ext_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(mList.get(position).getDetail());
        // For example, with mSelPos 1, row 1 gets orange text and a visible check, and all other
        // rows get dark grey text with the check set to GONE, so the check takes no space.
        boolean sel = position == mSelPos;
        holder.tvTitle.setTextColor(Color.parseColor(sel ? "#ff7733" : "#444444"));
        holder.ivCheck.setVisibility(sel ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * 只记下位置，notifyDataSetChanged() 后列表才重画
     */
    public void setSelectPotison(int sp) {
        mSelPos = sp;
    }
}
