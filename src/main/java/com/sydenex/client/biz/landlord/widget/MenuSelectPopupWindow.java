/*
 * Shows a small action menu of edit, shelve/unshelve and publish rows, placed toward the right
 * side of the screen below an anchor. Every row tap is forwarded to one registered listener, and
 * then the menu closes. checkShelves lets the caller relabel or hide the edit and shelve rows to
 * match a house's state before show is called.
 */
package com.sydenex.client.biz.landlord.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydenex.client.R;
import com.lorletec.ddbase.utils.Utils;

public class MenuSelectPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Must be set before any row is tapped, because onClick calls it without a null check.
     */
    private OnClickListener mOnClickListener;

    public void setOnClickLitener(OnClickListener onClickLitener) {
        mOnClickListener = onClickLitener;
    }

    LinearLayout llEdit;
    LinearLayout llShelves;
    LinearLayout llPublish;
    TextView tvShelves;

    public MenuSelectPopupWindow(Activity context) {
        super(context);
        mMenuView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.layout_pop_menu, null);
        llEdit = (LinearLayout) mMenuView.findViewById(R.id.ll_edit);
        llShelves = (LinearLayout) mMenuView.findViewById(R.id.ll_shelves);
        llPublish = (LinearLayout) mMenuView.findViewById(R.id.ll_publish);
        tvShelves = (TextView) mMenuView.findViewById(R.id.tv_shelves);
        // screenWidth and the fixed 100dp width w together drive the horizontal offset in show.
        screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        w = Utils.dip2px(context, 100);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // A fully transparent background, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Treats a finger lift above the top of pop_layout as a tap outside the menu and closes
        // it. Returning true consumes every touch on the content view.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        llEdit.setOnClickListener(this);
        llShelves.setOnClickListener(this);
        llPublish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The switch has only a default branch, so all three rows take the same path and the
        // listener tells them apart by view id.
        switch (v.getId()) {
            default:
                mOnClickListener.OnClick(v);
                dismiss();
                break;
        }
    }

    private View mMenuView;

    /**
     * States 1 and 2 show "下架", states 3 and 6 show "上架", and state 5 hides both the edit and
     * shelve rows. Any other value leaves the rows as they were. The publish row is never changed
     * here.
     */
    public void checkShelves(int state) {
        switch (state) {
            case 1:
                tvShelves.setText("下架");
                llShelves.setVisibility(View.VISIBLE);
                llEdit.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvShelves.setText("下架");
                llShelves.setVisibility(View.VISIBLE);
                llEdit.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvShelves.setText("上架");
                llShelves.setVisibility(View.VISIBLE);
                llEdit.setVisibility(View.VISIBLE);
                break;

            case 5:
                llShelves.setVisibility(View.GONE);
                llEdit.setVisibility(View.GONE);
                break;
            case 6:
                tvShelves.setText("上架");
                llShelves.setVisibility(View.VISIBLE);
                llEdit.setVisibility(View.VISIBLE);
                break;
        }
    }

    private int screenWidth;
    private int w;

    @TargetApi(19)
    public void show(View root) {
        // The x offset is measured from the anchor's left edge. With screenWidth 1080 and w 300, x
        // = 1080 − 330 = 750 and y = −15, so the menu sits 0.1·w from the screen's right edge when
        // the anchor starts at x 0, raised by w/20.
        showAsDropDown(root, screenWidth - w * 11 / 10, -w / 20);
    }

    public interface OnClickListener {
        void OnClick(View convertView);
    }
}
