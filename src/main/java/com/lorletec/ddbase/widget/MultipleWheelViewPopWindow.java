/*
 * Wraps a MultipleWheelView in a full-width popup whose content is an inflated layout that
 * includes a tap-to-dismiss mask. The constructor sets the column count before calling init, so
 * the wheels exist by the time getWheelView or setWeight is used. Cancel, confirm and the mask all
 * start out dismissing the popup.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.widget.wheelview.WheelView;

public class MultipleWheelViewPopWindow extends PopupWindow {
    private MultipleWheelView mMultipleWheelView;

    private Context context;

    /**
     * Shared by cancel, confirm and the mask. Replacing the confirm or cancel listener drops this
     * dismiss, so a replacement must call dismiss itself if the popup should close.
     */
    private View.OnClickListener defaultListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public MultipleWheelViewPopWindow(Context context,int count) {
        View view = View.inflate(context,R.layout.pop_multiple_wheel_view, null);
        mMultipleWheelView = view.findViewById(R.id.mwv);
        // The count must be set before init, because init reads it to decide how many wheels to
        // inflate.
        mMultipleWheelView.setCount(count);
        mMultipleWheelView.init(context);
        mMultipleWheelView.setOnCancelListener(defaultListener);
        mMultipleWheelView.setOnConfirmListener(defaultListener);

        ImageView mIvMask = view.findViewById(R.id.iv_mask);
        mIvMask.setOnClickListener(defaultListener);

        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 点击其他地方时，弹框消失
        setFocusable(true);

        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        setBackgroundDrawable(dw);
    }

    public void showPop(){
    }

    public void setOnConfirmListener(View.OnClickListener listener){
        mMultipleWheelView.setOnConfirmListener(listener);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        mMultipleWheelView.setOnCancelListener(listener);
    }

    public WheelView getWheelView(int index) {
        return mMultipleWheelView.getWheelView(index);
    }

    public void setWeight(int... weight) {
        mMultipleWheelView.setWeight(weight);
    }
}
