/*
 * A RelativeLayout that can inflate a shared title bar at the top and a page layout beneath it,
 * and exposes the bar's views as public fields. The three-argument constructor builds the bar only
 * when type is HEADER. It then inflates the given layout and places it below R.id.header_bar.
 * setButtonTypeAndInfo switches the left, middle and right parts between text, divider and hidden
 * states. It and setNoHeader depend on the bar having been built.
 */
package com.sydenex.commons.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;

/**
 * 
 * 基本的布局
 */
public class BaseLayout extends RelativeLayout {
	public View header_bar;
	public TextView head_title;
	public TextView tv_header_right;
	public TextView tv_header_left;
	public Button btn_refresh;
	public TextView tv_city_header;
	public TextView tv_load_error;

	public View head_middle;
	public View head_right;
	public View head_left;

	public ImageView iv_divider_left;
	public ImageView iv_divider_right;

	/**
	 * The only type value that adds the title bar; any other value leaves every header field null.
	 */
	private final static int HEADER = 0x00000001;

	public BaseLayout(Context context) {
		super(context);
	}

	public BaseLayout(Context context, int layoutResourceId, final int type) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		switch (type) {
		case HEADER:
			setHeaderBar(layoutInflater);
			break;
		}

		// Inflated without a parent, so the layout's own root layout_ attributes are not applied;
		// the params below make it fill this layout instead.
		View view = layoutInflater.inflate(layoutResourceId, null);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Anchored below the sibling whose id is R.id.header_bar; without such a sibling, the rule
		// has nothing to anchor to.
		params.addRule(RelativeLayout.BELOW, R.id.header_bar);

		addView(view, params);
	}

	protected void setHeaderBar(LayoutInflater layoutInflater) {

		// The child views are looked up inside the inflated bar before it is added. The bar is
		// then pinned to the top at full width and its own height.
		header_bar = layoutInflater.inflate(R.layout.header, null);

		head_title = (TextView) header_bar
				.findViewById(R.id.tv_header_middle);
		tv_header_right = (TextView) header_bar
				.findViewById(R.id.tv_header_right);
		tv_header_left = (TextView) header_bar
				.findViewById(R.id.tv_header_left);

		head_middle = header_bar.findViewById(R.id.ll_header_middle);
		head_left = header_bar.findViewById(R.id.ll_header_left);
		head_right = header_bar.findViewById(R.id.ll_header_right);

		iv_divider_left = (ImageView) header_bar
				.findViewById(R.id.iv_divider_left);
		iv_divider_right = (ImageView) header_bar
				.findViewById(R.id.iv_divider_right);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		addView(header_bar, params);
	}



	public void setButtonTypeAndInfo(String text, String rightInfo) {
		// An empty left text means the left divider is shown, and the right side is treated as
		// text, not as an image button.
		setButtonTypeAndInfo("",text, rightInfo, false);
	}

	/**
	 * 设置标题栏左、中、右的内容
	 *
	 * @param leftInfo
	 *            左侧文字，为空时显示分割线
	 * @param text
	 *            中间的文字，为空时标题不可见
	 * @param rightInfo
	 *            右侧文字
	 * @param isImageView 是否为图片按钮
	 */
	public void setButtonTypeAndInfo(String leftInfo,String text,  String rightInfo, boolean isImageView) {

		// head_left is only set when the bar was built, so without a header this call does
		// nothing.
		if (head_left != null) {

			if (TextUtils.isEmpty(leftInfo)) {
				iv_divider_left.setVisibility(VISIBLE);
				tv_header_left.setVisibility(GONE);
			} else {
				iv_divider_left.setVisibility(GONE);
				tv_header_left.setVisibility(VISIBLE);
				tv_header_left.setText(leftInfo);
			}

			if (TextUtils.isEmpty(text)) {
				// INVISIBLE rather than GONE, so an empty title still keeps its space.
				head_title.setVisibility(INVISIBLE);
			} else {
				head_title.setVisibility(VISIBLE);
				head_title.setText(text);
			}

			// An image button shows the right container with its divider and hides the text;
			// rightInfo is ignored in this case.
			if (isImageView) {
				head_right.setVisibility(VISIBLE);
				iv_divider_right.setVisibility(VISIBLE);
				tv_header_right.setVisibility(GONE);
			} else {
				if (TextUtils.isEmpty(rightInfo)) {
					// With no right text, the whole right container is hidden but keeps its space,
					// and its divider and text views keep their earlier visibility.
					head_right.setVisibility(INVISIBLE);
				} else {
					head_right.setVisibility(VISIBLE);
					iv_divider_right.setVisibility(GONE);
					tv_header_right.setVisibility(VISIBLE);
					tv_header_right.setText(rightInfo);
				}
			}
		}
	}
	
	

	public void setNoHeader() {

		// Requires a layout built with type HEADER, since header_bar is only set then.
		header_bar.setVisibility(GONE);

	}

}
