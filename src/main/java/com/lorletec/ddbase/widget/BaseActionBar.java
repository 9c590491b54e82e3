/*
 * A title bar made of a left back area, a centred title and a right area that shows either text or
 * an image, all inflated from one layout into this RelativeLayout. init looks up the child views
 * once and wires both containers' clicks. The setters later replace the title, the right content
 * and the listeners, which the click handlers read at click time.
 */
package com.lorletec.ddbase.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorletec.ddbase.R;

/**
 * Describe: 基本的标题栏: 有标题,返回键,自定义右键区域(文字样式或者图片样式)
 */
public class BaseActionBar extends RelativeLayout {

    protected ImageView mIvBack;
    protected RelativeLayout mRlLeft;
    protected TextView mTvTitle;
    protected RelativeLayout mRlRight;
    protected ImageView mIvRight;
    protected TextView mTvRight;
    protected View.OnClickListener mLeftListener;
    protected View.OnClickListener mRightListener;
    protected View mStatusBar;
    /**
     * Kept so the left click can fall back to the Activity's back handling.
     */
    protected Context context;

    public BaseActionBar(Context context) {
        super(context);
        init(context);
    }


    public BaseActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化布局
     *
     * @param context
     */
    protected void init(final Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  // 服务
        // Passing this as root attaches the inflated children directly to this bar, so the
        // findViewById calls below find them.
        inflater.inflate(R.layout.base_actionbar, this);

        // left list
        mIvBack = (ImageView) findViewById(R.id.base_actionbar_left_image);
        mRlLeft = (RelativeLayout) findViewById(R.id.base_actionbar_left_container);
        mRlLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A listener set through setLeftListener replaces the default. Without one, a
                // click calls onBackPressed only when the context is an Activity, and does nothing
                // otherwise.
                if (mLeftListener != null) {
                    mLeftListener.onClick(v);
                } else if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });

        // title
        mTvTitle = (TextView) findViewById(R.id.base_actionbar_title);

        // right
        mRlRight = (RelativeLayout) findViewById(R.id.base_actionbar_right_container);
        mRlRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no right listener set, clicks on the right area do nothing.
                if (mRightListener != null) {
                    mRightListener.onClick(v);
                }
            }
        });
        mIvRight = (ImageView) findViewById(R.id.base_actionbar_right_image);
        mTvRight = (TextView) findViewById(R.id.base_actionbar_right_text);

        mStatusBar = findViewById(R.id.base_actionbar_status_bar);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Null becomes an empty string, so the title is cleared.
        mTvTitle.setText(title == null ? "" : title);
    }

    /**
     * 设置返回按钮的可见性
     *
     * @param visible
     */
    public void setBackBtnStatus(int visible) {
        // Takes a View visibility constant such as View.VISIBLE or View.GONE. It affects only the
        // arrow icon, not the clickable left container.
        mIvBack.setVisibility(visible);
    }

    /**
     * 获取标题textView
     *
     * @return
     */
    public TextView getTitleText() {
        return mTvTitle;
    }

    /**
     * 设置右边文字
     *
     * @param text
     */
    public void setRightText(String text) {
        // Text and image share the right area; showing one hides the other.
        mIvRight.setVisibility(View.GONE);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(text == null ? "" : text);
    }

    /**
     * 获取右边textView
     *
     * @return
     */
    public TextView getRightText() {
        return mTvRight;
    }

    /**
     * 设置右边图片
     *
     * @param resId
     */
    public void setRightImage(int resId) {
        mIvRight.setVisibility(View.VISIBLE);
        mTvRight.setVisibility(View.GONE);
        mIvRight.setImageResource(resId);
    }


    /**
     * 设置左边按钮响应事件
     *
     * @param leftListener
     */
    public void setLeftListener(View.OnClickListener leftListener) {
        // Passing null restores the onBackPressed fallback.
        mLeftListener = leftListener;
    }

    /**
     * 设置右边按钮点击函数
     *
     * @param rightListener
     */
    public void setRightListener(View.OnClickListener rightListener) {
        mRightListener = rightListener;
    }

}
