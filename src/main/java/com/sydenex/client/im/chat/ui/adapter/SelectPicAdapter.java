/*
 * Presents a list of picture entries in an adapter view, each cell showing the picture and a
 * selection marker. getView inflates a cell only when no recycled one is passed in, and caches its
 * two image views in a ViewHolder tag. On every call it loads the entry's local file into the main
 * image through Fresco and shows the marker only for checked entries. The list starts empty, and
 * setData swaps in a list owned by the caller, which getCount and getView then read directly.
 */
package com.sydenex.client.im.chat.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sydenex.client.R;
import com.sydenex.client.im.chat.model.PicInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.FrescoUtils;

import java.util.ArrayList;

public class SelectPicAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<PicInfo> pictureInfos;
    private int itemWidth_px;

    public SelectPicAdapter(Context context, int itemWidth_px) {
        this.context = context;
        this.pictureInfos = new ArrayList<>();
        this.itemWidth_px = itemWidth_px;
    }

    /**
     * Keeps the caller's list by reference, not a copy, and does not call notifyDataSetChanged
     * itself.
     */
    public void setData(ArrayList<PicInfo> pictureInfos) {
        this.pictureInfos = pictureInfos;
    }


    @Override
    public int getCount() {
        return pictureInfos.size() > 0 ? pictureInfos.size() : 0;
    }


    @Override
    public Object getItem(int position) {
        return pictureInfos.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A null convertView means there is no recycled cell, so the layout is inflated and its
        // views are looked up once. Reused cells get the same views back from the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_select_pic_adapter, null);
            mHolder.ivMain = (SimpleDraweeView) convertView.findViewById(R.id.imageview_ivMain);
            // Forces a square image of itemWidth_px on each side, whatever size the layout
            // declares. For example, 240 gives a 240x240 image.
            mHolder.ivMain.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth_px, itemWidth_px));
            mHolder.ivMain.setScaleType(ImageView.ScaleType.CENTER);
            mHolder.ivSelect = (ImageView) convertView.findViewById(R.id.imageview_ivSelect);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        PicInfo mPictureInfo = pictureInfos.get(position);
        FrescoUtils.disPlayImage(context,mHolder.ivMain,"file://" + mPictureInfo.getPath());
        // Visibility is set in both branches because a recycled cell may still show the marker of
        // the item it held before.
        if (mPictureInfo.isCheck()) {
            mHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            mHolder.ivSelect.setVisibility(View.GONE);
        }
        return convertView;
    }


    class ViewHolder {
        SimpleDraweeView ivMain;
        ImageView ivSelect;
    }
}
