/*
 * Builds a row of equally weighted WheelView columns with cancel and confirm text buttons,
 * inflated from layouts into this RelativeLayout. The columns exist only after init runs. The
 * attribute constructor calls init unless lazy_init is set, but the count constructor never does,
 * so callers set count first and then call init themselves. The buttons forward clicks to
 * whichever listener is stored at click time, so listeners may be set before or after init.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.widget.wheelview.WheelView;

/**
 * 多列的滚轮选择器
 */

public class MultipleWheelView extends RelativeLayout {
    /**
     * Number of wheel columns that init creates and that setWeight expects; changing it after init
     * neither adds nor removes columns.
     */
    private int count;

    private OnClickListener mConfirmListener;
    private OnClickListener mCancelListener;


    private TextView mTvCancel, mTvConfirm;
    LinearLayout mLlWheelContainer;

    public MultipleWheelView(Context context, int count) {
        super(context);
        this.count = count;
    }

    public MultipleWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.com_lorletec_ui_MultipleWheelView);
        boolean lazy_init = ta.getBoolean(R.styleable.com_lorletec_ui_MultipleWheelView_lazy_init, false);

        // Defaults to three columns when the attribute is absent.
        count = ta.getInt(R.styleable.com_lorletec_ui_MultipleWheelView_count, 3);

        ta.recycle();

        if (!lazy_init){
            init(context);
        }

    }

    public void init(Context context){
        View root = View.inflate(context, R.layout.multiple_wheel_view, null);
        mLlWheelContainer = root.findViewById(R.id.wv_container);
        mTvCancel = root.findViewById(R.id.tv_cancel);
        mTvConfirm = root.findViewById(R.id.tv_confirm);
        // A zero width with weight 1 splits the container's width evenly, and this one params
        // object is shared by every column.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;

        for (int i = 0; i < count; i++) {
            WheelView wheelView = (WheelView) View.inflate(context, R.layout.wheel_view, null);
            wheelView.setLayoutParams(params);
            mLlWheelContainer.addView(wheelView);
        }
        // Wrapped rather than set directly, so a listener passed to setOnCancelListener later
        // still takes effect.
        mTvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) {
                    mCancelListener.onClick(v);
                }
            }
        });
        mTvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(v);
                }
            }
        });
        addView(root);

    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setWeight(int... weight) {
        // Weights are applied only when there is exactly one per column; any other length is
        // ignored without an error. For example, weights 1, 2, 1 give the middle column half of
        // the width.
        if (weight.length == count) {
            WheelView mWheelView;
            for (int i = 0; i < count; i++) {
                // 每列需要独立的LayoutParams，否则所有列共用最后一个权重
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                mWheelView = (WheelView) mLlWheelContainer.getChildAt(i);
                params.weight = weight[i];
                mWheelView.setLayoutParams(params);
            }
        }
    }

    public void setOnConfirmListener(OnClickListener listener) {
        mConfirmListener = listener;
    }

    public void setOnCancelListener(OnClickListener listener) {
        mCancelListener = listener;
    }

    /**
     * Valid only after init has run; an index outside the columns yields null from getChildAt.
     */
    public WheelView getWheelView(int index) {
        return (WheelView) mLlWheelContainer.getChildAt(index);
    }
}
