/*
 * Shows a bottom-anchored dialog with a wheel of strings and reports the chosen index. newInstance
 * stores the values and the starting index in the fragment arguments. onCreateView inflates the
 * layout and wires the wheel and the cancel and confirm buttons. onActivityCreated sizes the
 * window to the screen width and only then loads the arguments into the wheel. mCurrentItem is
 * shared state: it is seeded from the arguments, updated by the wheel's change listener, and
 * handed to OnSelectListener when confirm is tapped.
 */
package com.sydenex.client.deal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.adapter.ArrayWheelAdapter1;
import com.sydenex.client.oldbiz.listener.OnWheelChangedListener;
import com.sydenex.client.oldbiz.widget.WheelView;
import com.lorletec.ddbase.utils.Utils;

public class BottomSelectDialog extends DialogFragment {
    // 界面控件
    private View mRootView;
    
    private RelativeLayout rlHidden;
    private RelativeLayout rl1;
    private TextView tvTitleCancle;
    private TextView tvTitleSure;
    private LinearLayout llShip;
    private WheelView wheelShip;
    
    private String[] mValues;
    private int mCurrentItem;

    private View.OnClickListener mOnClickListener;
    private OnSelectListener mOnSelectListener;


    public BottomSelectDialog() {

    }

    /**
     * Values go into the arguments Bundle so they are restored if the fragment is recreated. The
     * keys must match those read in initData.
     */
    public static BottomSelectDialog newInstance(String[] values,int currentItem) {
    	BottomSelectDialog shareDialog = new BottomSelectDialog();
        Bundle args = new Bundle();
        
        args.putStringArray("titles", values);
        args.putInt("currentItem", currentItem);
        
        shareDialog.setArguments(args);
        return shareDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate because the style has to be set before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.style_share_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated only once, but views are looked up and listeners attached on
        // every call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.dialog_bottom_select, container, false);
        }
        assignViews();
        setListeners();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Window settings are made here because the dialog exists by this point in the lifecycle.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(Utils.getScreenWidth(getActivity()), ViewGroup.LayoutParams.WRAP_CONTENT);

        initData();
    }

    private void assignViews() {
        rlHidden = (RelativeLayout) mRootView.findViewById(R.id.rl_hidden);
        rl1 = (RelativeLayout) mRootView.findViewById(R.id.rl_1);
        tvTitleCancle = (TextView) mRootView.findViewById(R.id.tv_title_cancle);
        tvTitleSure = (TextView) mRootView.findViewById(R.id.tv_title_sure);
        llShip = (LinearLayout) mRootView.findViewById(R.id.ll_ship);
        wheelShip = (WheelView) mRootView.findViewById(R.id.wheel_ship);
    }

    private void setListeners() {
    	
    	// Only wheel changes update mCurrentItem; if the wheel is never moved, confirm reports the
    	// starting index from the arguments.
    	wheelShip.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				mCurrentItem = wheel.getCurrentItem();
			}
		});
    	
        mOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.tv_title_cancle:
                	dismiss();
                    break;
                // The dialog is dismissed and then the index is reported, e.g. values
                // {"A","B","C"} with the wheel on "C" report 2.
                case R.id.tv_title_sure:
                	dismiss();
                	if (mOnSelectListener != null) {
                		mOnSelectListener.onSelect(mCurrentItem);
                	}
                	break;
                }
            }
        };

        tvTitleCancle.setOnClickListener(mOnClickListener);
        tvTitleSure.setOnClickListener(mOnClickListener);

        
    }
    
    private void initData() {
    	mValues = getArguments().getStringArray("titles");
    	mCurrentItem = getArguments().getInt("currentItem");
    	wheelShip.setViewAdapter(new ArrayWheelAdapter1<String>(getActivity(), mValues));
		// The visible row count equals the number of values, so every entry is on screen at once,
		// e.g. 5 values show 5 rows.
		wheelShip.setVisibleItems(mValues.length);
		wheelShip.setCurrentItem(mCurrentItem);
    }
    
    /**
     * Must be set before the user confirms; with no listener, confirm only dismisses.
     */
    public void setSelectListener(OnSelectListener l){
    	this.mOnSelectListener = l;
    }
    
    /**
     * Receives the zero-based index into the values passed to newInstance.
     */
    public interface OnSelectListener{
    	public void onSelect(int selectedItem);
    }
    

}
