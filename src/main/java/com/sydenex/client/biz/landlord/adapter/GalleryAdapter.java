/*
 * Shows house photos in a RecyclerView as square images, each with a close button. The list is
 * held by reference, so setDatas, add and remove all work on the caller's list without notifying
 * the adapter. onBindViewHolder loads each entry's primary image URL. When a listener is set, it
 * also wires the close button to report the row's view, its position and the current list size.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.HousePicEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private Context context;
    private List<HousePicEntity> mDatas;
    private LayoutInflater mInflater;
    private OnItemClickLitener mOnItemClickLitener;

    public static class ViewHolder extends RecyclerView.ViewHolder  {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        SimpleDraweeView mImg;
        ImageView mClose;

    }
    /**
     * Stores the caller's list itself, so later changes to that list show up in the count and the
     * rows.
     */
    public void setDatas(ArrayList<HousePicEntity> datas){
        mDatas = datas;
    }

    public void remove(int position) {
        mDatas.remove(position);
    }
    public void add(HousePicEntity HousePicEntity){
        mDatas.add(HousePicEntity);
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position, int picSize);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public GalleryAdapter(Context context, ArrayList<HousePicEntity> datas) {
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.layout_gallery_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (SimpleDraweeView) view.findViewById(R.id.image);
        viewHolder.mClose = (ImageView) view.findViewById(R.id.iv_close);
        // An aspect ratio of 1.0 makes each image as tall as it is wide.
        viewHolder.mImg.setAspectRatio(1.0f);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        FrescoUtils.disPlayImage(context,viewHolder.mImg,mDatas.get(i).getPrimaryImageUrl());

        if(mOnItemClickLitener != null){
            viewHolder.mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // i is the position at bind time, while mDatas.size() is read at click time,
                    // so the size includes any adds or removes made since binding.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, i,mDatas.size());
                }
            });
        }
    }
}
