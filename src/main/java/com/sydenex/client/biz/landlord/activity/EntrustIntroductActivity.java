/*
 * Shows an introduction made of SwitchLayout pages with a row of dot images, one per page, where
 * the disabled dot marks the current page. Tapping a dot moves the indicator and snaps the layout
 * to that page, and swiping past the last page closes the activity.
 */
package com.sydenex.client.biz.landlord.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.listener.OnViewChangeListener;
import com.sydenex.client.oldbiz.widget.SwitchLayout;

/**
 * 委托-介绍界面
 */
public class EntrustIntroductActivity extends Activity implements View.OnClickListener {
	private SwitchLayout switchLayout;
	private LinearLayout linearLayout ,ll_introductClose;
	private ImageView[] mImageView;
	private int mViewCount;
	private int mCurSel;
	private ImageView iv_introductClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entrust_introduct);
		init();
	}

	private void init() {
		switchLayout = (SwitchLayout) findViewById(R.id.switchLayoutID);
		linearLayout = (LinearLayout) findViewById(R.id.linerLayoutID);
		ll_introductClose = (LinearLayout) findViewById(R.id.ll_introductClose);
		iv_introductClose = (ImageView) findViewById(R.id.iv_introductClose);

		ll_introductClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		iv_introductClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// linearLayout must hold at least as many ImageView children as switchLayout has pages,
		// and index 0 is read below, so at least one page is expected.
		mViewCount = switchLayout.getChildCount();
		mImageView = new ImageView[mViewCount];
		for (int i = 0; i < mViewCount; i++) {
			mImageView[i] = (ImageView) linearLayout.getChildAt(i);
			mImageView[i].setEnabled(true);
			mImageView[i].setOnClickListener(this);
			// The tag keeps the dot's index for onClick to read back.
			mImageView[i].setTag(i);
		}

		mCurSel = 0;
		mImageView[mCurSel].setEnabled(false);
		switchLayout.setOnViewChangeListener(new MOnViewChangeListener());
	}

	public void onClick(View v) {
		int pos = (Integer) (v.getTag());
		System.out.println("pos:--" + pos);
		setCurPoint(pos);
		switchLayout.snapToScreen(pos);
	}

	private void setCurPoint(int pos) {
		// Out-of-range or unchanged positions are ignored, so exactly one dot stays disabled.
		if (pos < 0 || pos > mViewCount - 1 || mCurSel == pos) return;
			mImageView[mCurSel].setEnabled(true);
			mImageView[pos].setEnabled(false);
			mCurSel = pos;
	}

	private class MOnViewChangeListener implements OnViewChangeListener {

		public void onViewChange(int view) {
			System.out.println("view:--" + view);
			if (view < 0 || mCurSel == view) return;
				// With 3 pages, a reported view of 3 finishes the activity, and the setCurPoint
				// call that follows ignores that out-of-range index.
				if (view > mViewCount - 1) {
					System.out.println("finish activity");
					finish();
				}
				setCurPoint(view);
			}
	}

}
