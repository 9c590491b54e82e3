/*
 * Shows a full-screen dimmed choice between tenant and landlord that can only be closed by picking
 * one. The content view consumes every touch and swallows the back key, and dismiss is overridden
 * to do nothing. onClick therefore calls super.dismiss, which really closes the window, after
 * reporting the choice. The listener gets the tapped view and a flag that is true for the tenant
 * row.
 */
package com.sydenex.client.biz.landlord.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sydenex.client.R;

/**
 * Description:租客 or 房东
 */
public class RoleSelectPopupWindow extends PopupWindow implements View.OnClickListener {


    private OnSureClickLitener mOnSureClickLitener;

    private Activity context;

    private RelativeLayout rl_zuke;
    private RelativeLayout rl_fangdong;

    public RoleSelectPopupWindow(Activity context, OnSureClickLitener mOnSureClickLitener) {
        super(context);
        this.mOnSureClickLitener = mOnSureClickLitener;
        this.context = context;

        mMenuView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_role, null);
        rl_zuke = (RelativeLayout) mMenuView.findViewById(R.id.rl_zuke);
        rl_fangdong = (RelativeLayout) mMenuView.findViewById(R.id.rl_fangdong);
        // The content view has to be focusable for its key listener to receive the back key.
        mMenuView.setFocusable(true);
        mMenuView.setFocusableInTouchMode(true);
        rl_zuke.setOnClickListener(this);
        rl_fangdong.setOnClickListener(this);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x99000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Consuming every touch means taps on the dimmed area close nothing.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mMenuView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returns true for back so the key has no effect; other keys pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_zuke:
                if (mOnSureClickLitener != null) {
                    // rl_zuke reports isTenant = true and rl_fangdong reports false.
                    mOnSureClickLitener.onClick(v, true);
                }
                // super.dismiss bypasses the empty override below; this is the only path that
                // closes the window.
                super.dismiss();
                break;
            case R.id.rl_fangdong:
                if (mOnSureClickLitener != null) {
                    mOnSureClickLitener.onClick(v, false);
                }
                super.dismiss();
                break;
        }
    }

    /**
     * The window's own back key and outside-touch handling call this before the content view's
     * listeners see the event; it closes nothing, so only a choice in onClick closes the window.
     */
    @Override
    public void dismiss() {
    }

    private View mMenuView;

    public interface OnSureClickLitener {
        void onClick(View view, boolean isTenant);
    }


}
