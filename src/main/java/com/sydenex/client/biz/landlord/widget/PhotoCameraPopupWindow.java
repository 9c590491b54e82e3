/*
 * Shows a full-screen dimmed sheet offering camera, album and cancel. Camera defers to the
 * callback given at construction. Album starts PhotosSelectActivity with extras and a request code
 * chosen from the host activity's type, so the result returns to that activity. A finger lift
 * outside the band from the camera row down to the cancel button closes the sheet.
 */
package com.sydenex.client.biz.landlord.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.HouseCardActivity;
import com.sydenex.client.biz.landlord.activity.PhotoManageActivity;
import com.sydenex.client.biz.landlord.activity.PhotosSelectActivity;
import com.sydenex.client.oldbiz.modle.PictureInfo;

import java.util.ArrayList;

/**
 * Description:拍照弹窗
 */
public class PhotoCameraPopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity context;
    private OnCameraClickLitener mOnCameraClickLitener;

    public interface OnCameraClickLitener {
        void onCameraClick();
    }


    /**
     * Sent to the picker only from hosts other than PhotoManageActivity and HouseCardActivity.
     */
    private boolean showCover = true;

    /**
     * Forwarded only when the host is PhotoManageActivity; it stays null if setTempPics was never
     * called.
     */
    private ArrayList<PictureInfo> tempPics;

    public void setTempPics(ArrayList<PictureInfo> tempPics) {
        this.tempPics = tempPics;
    }

    private LinearLayout llCamera;
    private TextView tvContent;
    private TextView tvCamera;
    private TextView tvPhoto;
    private TextView tvCancel;

    public PhotoCameraPopupWindow(Activity context, OnCameraClickLitener onCameraClickLitener) {
        super(context);
        this.context = context;
        this.mOnCameraClickLitener = onCameraClickLitener;

        mMenuView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_camera, null);
        ButterKnife.bind(mMenuView);
        llCamera = (LinearLayout) mMenuView.findViewById(R.id.ll_camera);
        tvContent = (TextView) mMenuView.findViewById(R.id.tv_content);
        tvCamera = (TextView) mMenuView.findViewById(R.id.tv_camera);
        tvPhoto = (TextView) mMenuView.findViewById(R.id.tv_photo);
        tvCancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        tvCamera.setOnClickListener(this);
        tvPhoto.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setAnimationStyle(R.style.sharedlgstyle);
        ColorDrawable dw = new ColorDrawable(0x99000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // y is in content-view coordinates, so a lift above the camera row's top or below the
        // cancel button's bottom counts as outside and closes the sheet. Every touch is consumed.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height_top = llCamera.getTop();
                int height_bottom = tvCancel.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height_top || y > height_bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Builds no content view and leaves every view field null, which is why hiddenContent checks
     * tvContent first.
     */
    public PhotoCameraPopupWindow(Context context) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_camera:
                if (mOnCameraClickLitener != null) {
                    // The callback is optional; the sheet closes whether or not one was given.
                    mOnCameraClickLitener.onCameraClick();
                }
                dismiss();
                break;
            case R.id.tv_photo:
                // PhotoManageActivity gets flag 1 with tempPics and request code 0, and
                // HouseCardActivity gets flag 2 with request code 3. Any other host gets flag 0
                // with showCover and request code 0, so the host's onActivityResult must match
                // these codes.
                Intent intent = new Intent(context, PhotosSelectActivity.class);
                if (context instanceof PhotoManageActivity) {
                    intent.putExtra("flag", 1);
                    intent.putExtra("tempPics", tempPics);
                    context.startActivityForResult(intent, 0);
                } else if (context instanceof HouseCardActivity) {
                    intent.putExtra("flag", 2);
                    context.startActivityForResult(intent, 3);
                } else {
                    intent.putExtra("showCover", showCover);
                    intent.putExtra("flag", 0);
                    context.startActivityForResult(intent, 0);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Hides the optional content text; this is a no-op when the view was never found.
     */
    public void hiddenContent() {
        if (null != tvContent)
            tvContent.setVisibility(View.GONE);
    }

    public void setShowCover(boolean showCover) {
        this.showCover = showCover;
    }

    private View mMenuView;

}
