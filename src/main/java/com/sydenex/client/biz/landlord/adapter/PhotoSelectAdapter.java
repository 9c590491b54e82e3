/*
 * Shows house photos in a RecyclerView, each position carrying a checked flag, in single- or
 * multi-choice mode fixed at construction. setDatas sizes the flag vector to the data, and
 * setTempPics pre-checks photos whose primary URL matches. changeState toggles flags and asks the
 * RecyclerView to rebind the rows it touched. onBindViewHolder reads the flags to set the check
 * box and mask, and turns position 0 into a camera tile when flag is 1 or 3. Photo clicks go to
 * the item listener with the current flag; camera-tile clicks go to the camera listener.
 */
package com.sydenex.client.biz.landlord.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.HousePicEntity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.FrescoUtils;

import java.util.ArrayList;
import java.util.Vector;

public class PhotoSelectAdapter extends RecyclerView.Adapter<PhotoSelectAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<HousePicEntity> tempPics;
    private ArrayList<HousePicEntity> mDatas;
    private OnItemClickLitener mOnItemClickLitener;
    private OnCameraClickLitener mOnCameraClickLitener;
    /**
     * Holds one checked flag per mDatas index. The constructor adds none, so setDatas must run
     * before rows are bound: onBindViewHolder and changeState index into this vector, and a Vector
     * throws ArrayIndexOutOfBoundsException for an index it lacks.
     */
    private Vector<Boolean> mImage_bs = new Vector<>();
    /**
     * When this is 1 or 3, position 0 is drawn as the camera tile; any other value shows a photo
     * at every position.
     */
    private int flag;
    /**
     * Written in onBindViewHolder each time a row with a true flag is bound, so it follows binding
     * order, not the order of choices.
     */
    private int checkPostion;
    /**
     * Index checked last in single-choice mode, or -1 for none; setTempPics also sets it to the
     * last match it finds.
     */
    private int lastPosition = -1;
    private boolean multiChoose;

    public PhotoSelectAdapter(Context context, ArrayList<HousePicEntity> datats, boolean multiChoose) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = datats;
        this.multiChoose = multiChoose;
    }

    public void setDatas(ArrayList<HousePicEntity> datas) {
        this.mDatas = datas;
        if (mDatas != null && mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                // Adds one unchecked flag per item, so 6 items add 6 flags; an empty list adds
                // none.
                mImage_bs.add(false);
            }
        }
    }

    /**
     * Checks the flag of the first item in mDatas whose primary URL equals that of each temp pic.
     * The labeled continue stops at the first match, so each temp pic checks at most one flag.
     * mDatas must already be set through setDatas when tempPics is non-empty.
     */
    public void setTempPics(ArrayList<HousePicEntity> tempPics) {
        this.tempPics = tempPics;
        if (tempPics != null && tempPics.size() > 0) {
            outer: for (int i = 0; i < tempPics.size(); i++) {
                for (int j = 0; j < mDatas.size(); j++) {
                    if (tempPics.get(i).getPrimaryImageUrl().equals(mDatas.get(j).getPrimaryImageUrl())) {
                        mImage_bs.setElementAt(true, j);
                        lastPosition = j;
                        continue outer;
                    }
                }
            }
        }
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getCheckPostion() {
        return checkPostion;
    }

    public static interface OnItemClickLitener {
        void onItemClick(View view, int position, Boolean isCheck);
    }

    public interface OnCameraClickLitener {
        void onCameraClick();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setOnCameraClickLitener(OnCameraClickLitener mOnCameraClickLitener) {
        this.mOnCameraClickLitener = mOnCameraClickLitener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView mImg;
        CheckBox mCheck;
        ImageView ivMask;
        RelativeLayout mCamera;
        RelativeLayout mRlPhoto;

        public ViewHolder(View view) {
            super(view);
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = mInflater.inflate(

                R.layout.layout_photo_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (SimpleDraweeView) view.findViewById(R.id.image);
        viewHolder.mCheck = (CheckBox) view.findViewById(R.id.cb_option);
        viewHolder.mCamera = (RelativeLayout) view.findViewById(R.id.rl_camera);
        viewHolder.ivMask = (ImageView) view.findViewById(R.id.iv_mask);
        viewHolder.mRlPhoto = (RelativeLayout) view.findViewById(R.id.rl_photo);
        // An aspect ratio of 1 makes each photo cell square, its height following its width.
        viewHolder.mImg.setAspectRatio(1);
        return viewHolder;
    }

    /**
     * In multi-choice mode only the flag at position flips. In single-choice mode the previous
     * index is cleared first, then position flips. With lastPosition 2, changeState(5) sets 2
     * false and 5 true and stores 5. Calling changeState(5) again skips the clear and flips 5 back
     * to false. Each changed index is rebound through notifyItemChanged.
     */
    public void changeState(int position) {
        if (multiChoose) {
            mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
            notifyItemChanged(position);
        } else {
            if (lastPosition != -1 && lastPosition != position) {
                mImage_bs.setElementAt(false, lastPosition);
                notifyItemChanged(lastPosition);
            }
            mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
            lastPosition = position;
            notifyItemChanged(position);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        HousePicEntity item = mDatas.get(position);
        // Position 0 still keeps its own HousePicEntity and flag; only its view is swapped for the
        // camera layout.
        if (position == 0 && (flag == 1 || flag == 3)) {
            viewHolder.mRlPhoto.setVisibility(View.GONE);
            viewHolder.mCamera.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mRlPhoto.setVisibility(View.VISIBLE);
            viewHolder.mCamera.setVisibility(View.GONE);
            FrescoUtils.disPlayImage(context,viewHolder.mImg, item.getPrimaryImageUrl());
            viewHolder.mCheck.setChecked(mImage_bs.get(position));
        }
        // Runs for the camera tile as well, so the mask's visibility follows the flag at every
        // position.
        if (mImage_bs.get(position)) {
            checkPostion = position;
            viewHolder.ivMask.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivMask.setVisibility(View.GONE);
        }
        // The listener is attached only if one is set when the row is bound. The click reports the
        // position captured at bind time and the flag read at click time. It changes no flag
        // itself.
        if (mOnItemClickLitener != null) {
            viewHolder.mRlPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(viewHolder.mRlPhoto, position,  mImage_bs.get(position));
                }
            });
        }
        // The camera listener is looked up at click time, so it can be set after rows are bound.
        viewHolder.mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnCameraClickLitener) {
                    mOnCameraClickLitener.onCameraClick();
                }
            }
        });

    }

}
