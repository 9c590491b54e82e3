/*
 * Shows house photos in a RecyclerView. The last entry of mDatas is always drawn as the add cell
 * instead of a photo. Binding shows the image, and a cover badge when boolCover is 1. Close clicks
 * go to the registered OnItemClickLitener. Tapping the add cell starts PhotosSelectActivity with
 * request 3, and tapping a photo starts PhotoCoverActivity with request 2, so results arrive in
 * the hosting Activity. setDatas, remove and add change the list without notifying the
 * RecyclerView, so the caller must call a notify method.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.PhotoCoverActivity;
import com.sydenex.client.biz.landlord.activity.PhotosSelectActivity;
import com.sydenex.client.biz.landlord.widget.PhotoCameraPopupWindow;
import com.sydenex.client.common.bean.HousePicEntity;
import com.sydenex.client.common.bean.PublishPersonType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.utils.FrescoUtils;

import java.util.ArrayList;

/**
 * 照片管理界面
 */
public class PhotoManageAdapter extends RecyclerView.Adapter<PhotoManageAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private ArrayList<HousePicEntity> mDatas;
    private Activity context;
    private PhotoCameraPopupWindow mPopupWindow;
    /**
     * Passed unchanged to PhotoCoverActivity.
     */
    private boolean showCover;

    public void setDatas(ArrayList<HousePicEntity> datas) {
        mDatas = datas;
    }

    /**
     * Removes by index with no bounds handling beyond the list's own.
     */
    public void remove(int position) {
        mDatas.remove(position);
    }

    public void add(HousePicEntity entity) {
        mDatas.add(entity);
    }

    /**
     * 自定义点击事件
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnItemClickLitener mOnItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setShowCover(boolean show) {
        showCover = show;
    }

    public PhotoManageAdapter(Activity context, ArrayList<HousePicEntity> tempTime) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mDatas = tempTime;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.layout_photo_manage_item, viewGroup, false);

        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (SimpleDraweeView) view.findViewById(R.id.image);
        viewHolder.mClose = (ImageView) view.findViewById(R.id.iv_close);
        viewHolder.mCover = (TextView) view.findViewById(R.id.tv_cover);
        viewHolder.mAdd = (RelativeLayout) view.findViewById(R.id.rl_photo_add);
        viewHolder.mRlPhoto = (RelativeLayout) view.findViewById(R.id.rl_photo);
        // Keeps every photo cell square.
        viewHolder.mImg.setAspectRatio(1.0f);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        HousePicEntity item = mDatas.get(position);

        // Only the last position becomes the add cell. With 4 entries, positions 0–2 show photos
        // and 3 shows the add button.
        if (position == mDatas.size() - 1) {
            viewHolder.mRlPhoto.setVisibility(View.GONE);
            viewHolder.mAdd.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mRlPhoto.setVisibility(View.VISIBLE);
            viewHolder.mAdd.setVisibility(View.GONE);
            String url = item.getPrimaryImageUrl();
            FrescoUtils.disPlayImage(context, viewHolder.mImg, url);
            // Binding also writes to the data, marking each displayed photo with the owner-self
            // creator type.
            mDatas.get(position).setCreaterType(PublishPersonType.OWNER_SELF.getIndex());

        }
        // 是否显示封面
        if (item.getBoolCover() != null && item.getBoolCover() == 1) {
            viewHolder.mCover.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCover.setVisibility(View.GONE);
        }

        // The close listener is attached only when a listener was registered before this bind.
        if (mOnItemClickLitener != null) {
            viewHolder.mClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, position);
                }
            });
        }

        viewHolder.mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size includes the add placeholder, so 21 entries (20 photos) triggers the
                // limit toast. That toast needs the context to be a BaseActivity.
                if (mDatas.size() > 20) {
                    ((BaseActivity) context).showToast("上传图片上限为20张");
                } else {
                    Intent intent = new Intent(context, PhotosSelectActivity.class);
                    intent.putExtra("flag", 1);
                    // Passes the photo count without the placeholder; 6 entries send 5.
                    intent.putExtra("size", mDatas.size() - 1);
                    context.startActivityForResult(intent, 3);
                }
            }
        });
        viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PhotoCoverActivity.class);
                intent.putExtra("position", position);
                // The whole list travels as an Intent extra, so its elements must be serializable.
                intent.putExtra("selectPics", mDatas);
                intent.putExtra("showCover", showCover);
                context.startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * Its fields are filled with findViewById in onCreateViewHolder, not in this constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mAdd;//添加
        ImageView mClose;//关闭
        TextView mCover;//封面
        SimpleDraweeView mImg;//图片
        RelativeLayout mRlPhoto;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
