/*
 * Builds a popup holding a cyclic wheel of house orientations and reports the user's choice to a
 * callback. initChoiceOrientationPopupWindow must run first, because it inflates the layout, finds
 * the wheel and binds its labels. setOrientation reuses that wheel to preselect a value. The
 * wheel's selection listener keeps orientation and position current, and the sure button passes
 * that pair to the callback. The manager never dismisses the window itself; the callback decides.
 */
package com.sydenex.client.biz.landlord.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.enums.HouseOrientation;
import com.sydenex.client.oldbiz.widget.CycleWheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:朝向
 */
public class OrientationPopupManager implements View.OnClickListener {

    private Context context;
    private OrientationCallBack popupWindowCallBack;
    private CycleWheelView cw_orientation;
    /**
     * The label currently selected, kept in step with position by the wheel listener and
     * setOrientation.
     */
    private String orientation;

    /**
     * Dereferences cw_orientation, so calling this before initChoiceOrientationPopupWindow throws.
     */
    public void setOrientation(String orientation) {
        this.orientation = orientation;
        position = HouseOrientation.getIndexByValue(orientation);
        cw_orientation.setSelection(position);
    }

    public OrientationPopupManager(OrientationCallBack callback, Context context) {
        this.popupWindowCallBack = callback;
        this.context = context;
    }

    public PopupWindow initChoiceOrientationPopupWindow(String orientation) {
        this.orientation = orientation;
        View view = View.inflate(context, R.layout.layout_orientation, null);
        // The last argument makes the window focusable, so it takes key input while shown.
        PopupWindow popuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popuWindow.setOutsideTouchable(true);
        popuWindow.setAnimationStyle(R.style.popupAnimation);
        // An empty background together with setOutsideTouchable lets taps outside close the
        // window.
        popuWindow.setBackgroundDrawable(new BitmapDrawable());
        findChoiceTimePopupWindow(view);
        // Must follow findChoiceTimePopupWindow, which assigns the wheel this method configures.
        bindWheelViewData();
        return popuWindow;
    }

    private TextView tv_title_cancle;
    private TextView tv_title_sure;

    private void findChoiceTimePopupWindow(View view) {
        tv_title_cancle = (TextView) view.findViewById(R.id.tv_title_cancle);
        tv_title_sure = (TextView) view.findViewById(R.id.tv_title_sure);
        cw_orientation = (CycleWheelView) view.findViewById(R.id.cw_orientation);

        tv_title_cancle.setOnClickListener(this);
        tv_title_sure.setOnClickListener(this);
    }

    /**
     * This is set when the wheel data is bound, by setOrientation and from the wheel's selection
     * callback.
     */
    public int position;

    /**
     * Fills the wheel with every HouseOrientation label in declaration order and shows five rows
     * at a time. If setWheelSize throws, the trace is printed and binding goes on. The starting
     * selection comes from the orientation given to initChoiceOrientationPopupWindow.
     */
    private void bindWheelViewData() {
        HouseOrientation[] values = HouseOrientation.values();
        List<String> labels1 = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            labels1.add(values[i].getValue());
        }
        cw_orientation.setLabels(labels1);
        try {
            cw_orientation.setWheelSize(5);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        position = HouseOrientation.getIndexByValue(orientation);
        cw_orientation.setSelection(position);
        cw_orientation.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                Log.d("test", label);
                orientation = label;
                // Qualified so the field is updated rather than the listener's parameter of the
                // same name.
                OrientationPopupManager.this.position = position;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_cancle:
                popupWindowCallBack.onCancel();
                break;
            case R.id.tv_title_sure:
                // Sends the last wheel stop, or the preset value if the wheel was never moved.
                popupWindowCallBack.onChoiceOrientation(position,orientation);
                break;
        }
    }

    public interface OrientationCallBack {
        void onChoiceOrientation(int position,String orientation);

        void onCancel();
    }

}
