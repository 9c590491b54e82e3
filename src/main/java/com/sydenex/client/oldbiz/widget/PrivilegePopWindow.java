/*
 * Full-screen popup that inflates dialog_privilege and routes clicks on the close icon to the
 * caller's listener. The popup attaches no dismiss of its own, so closing is left to that
 * listener. It is focusable, animated with sharedlgstyle and shown over a semi-transparent black
 * background.
 */
package com.sydenex.client.oldbiz.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sydenex.client.R;

public class PrivilegePopWindow extends PopupWindow{
	
	private ImageView iv_close;
	private View mMenuView;

	/**
	 * Builds an empty popup with no content view; only the Activity constructor sets up the
	 * layout.
	 */
	public PrivilegePopWindow(Context context) {
	}
	
	public PrivilegePopWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, so the root's own layout size does not apply and the popup's
		// size comes from the setWidth and setHeight calls below.
		mMenuView = inflater.inflate(R.layout.dialog_privilege, null);

		iv_close= (ImageView) mMenuView.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(itemsOnClick);

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.sharedlgstyle);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x88000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

	}
	
}
