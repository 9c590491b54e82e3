/*
 * Builds a full-screen popup that shows one stretched image over a dimmed background and closes on
 * any tap; the constructor only builds it, and the caller must show it.
 */
package com.sydenex.client.biz.landlord.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * Description: 只有一张图片的全屏弹窗（首次进入的引导图），点击任意位置关闭
 */
public class OneImageViewPopupWindow extends PopupWindow implements View.OnClickListener {

    private ImageView mImageView;

    /**
     * @param context 弹窗所在的 Activity
     * @param imageRes 要显示的图片资源
     */
    public OneImageViewPopupWindow(Activity context, int imageRes) {
        super(context);
        mImageView = new ImageView(context);
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the image to fill both width and height without keeping its aspect
        // ratio.
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setImageResource(imageRes);
        // The image fills the whole window, so a tap anywhere lands here and closes the popup.
        mImageView.setOnClickListener(this);
        // 设置弹出窗体的View
        this.setContentView(mImageView);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 可获得焦点，返回键也能关闭
        this.setFocusable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0x99000000));
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
