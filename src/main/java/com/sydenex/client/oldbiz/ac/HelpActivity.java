/*
 * Shows a full-screen, two-page welcome pager built from local images, with a row of dot
 * indicators and a start button that appears on the last page. onCreate fills items, then initView
 * binds the adapter and page listener, then initPointGroup builds one dot per item. The adapter,
 * the listener and the dots all index into the same items list, so its size sets the page count,
 * when the button shows and how many dots there are. The button opens SelectCityActivity and
 * finishes this screen, tapping the last image calls ActivityUtils.toRentOrLandlordMain, and Back
 * closes the screen only when nextPage is NEXT_PAGE_RETURN.
 */
package com.sydenex.client.oldbiz.ac;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydenex.client.R;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.common.bean.WelcomePageInfo;
import com.sydenex.client.startup.activity.SelectCityActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends AFinalActivity implements View.OnClickListener {
   
	private ViewPager vPager;
	
	private LinearLayout pointGroup;
	
	private View btnUseNow;
	
	/**
	 * Index of the dot currently drawn white; onPageSelected turns this dot gray and then stores
	 * the new page here.
	 */
	private int lastPosition = 0;
	
	/**
	 * Holds NEXT_PAGE_RETURN or NEXT_PAGE_WELCOME from the intent, and only the Back key reads it.
	 */
	private int nextPage;
	
	private static final String EXTRA_NEXT_PAGE = "extra_next_page";
	
	public static final int NEXT_PAGE_RETURN = 0;
	public static final int NEXT_PAGE_WELCOME = 1;
	
	private boolean isToSelectCity;
	/**
	 * dpHeng (4dp) and dpShu (21dp) are converted to pixels once and reused as each dot's side and
	 * bottom margins.
	 */
	private int dpHeng;
	private int dpShu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_help);
		
		// A missing extra defaults to NEXT_PAGE_RETURN, so Back closes the screen unless
		// createIntent passed NEXT_PAGE_WELCOME.
		nextPage=getIntent().getIntExtra(EXTRA_NEXT_PAGE, NEXT_PAGE_RETURN);
		isToSelectCity = getIntent().getBooleanExtra("istoselect", false);
		
		dpHeng=Utils.dip2px(getApplicationContext(), 4);
		dpShu=Utils.dip2px(getApplicationContext(), 21);
		
		// items is filled before initView, so the adapter's first getCount already sees two pages;
		// the list already exists here because field initializers run before onCreate.
		for (int resId : new int[]{R.mipmap.splash_welcome1, R.mipmap.splash_welcome2}) {
			WelcomePageInfo info = new WelcomePageInfo();
			info.setResId(resId);
			items.add(info);
		}
		initView();
		initPointGroup(items.size());
	}

	private void initView() {
		vPager = (ViewPager) findViewById(R.id.vPager);
		pointGroup = (LinearLayout) findViewById(R.id.point_group_buy);
		
		btnUseNow = findViewById(R.id.btnUseNow);
		btnUseNow.setOnClickListener(this);
		
		vPager.setAdapter(adapter);
		// A limit of 3 is above the two pages, so both pages stay attached while swiping.
		vPager.setOffscreenPageLimit(3);
		vPager.setOnPageChangeListener(new MyOnPageChangeListener());
		adapter.notifyDataSetChanged();
	}
	
	private void switchPage() {
		startActivity(new Intent(this, SelectCityActivity.class).putExtra("ismain", true));
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnUseNow:
			switchPage();
			break;
		default:
			break;
		}
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
			// position is the leftmost visible page, so the button fades in over 300 ms only while
			// page index 1 of 2 is fully in view; as soon as a drag back begins, position is 0 and
			// the button is hidden.
			if (position == items.size() -1) {
				AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
				animation.setDuration(300);
				
				btnUseNow.startAnimation(animation);
				btnUseNow.setVisibility(View.VISIBLE);
			}else{
				btnUseNow.setVisibility(View.GONE);
			}
			
		}
		@Override
		public void onPageSelected(int position) {
			
				pointGroup.getChildAt(position).setBackgroundResource(R.drawable.viewpager_bg_wihte);
				pointGroup.getChildAt(lastPosition).setBackgroundResource(R.drawable.viewpager_bg_gray);
			lastPosition = position;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is always consumed here; backKeyCallback decides whether anything happens.
			backKeyCallback();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void backKeyCallback() {
		// With NEXT_PAGE_WELCOME nothing happens, so the user leaves only through the button or
		// the last image.
		if (NEXT_PAGE_RETURN == nextPage) {
			finish();
		}
	}
	
	/**
	 * Builds the intent that carries nextPage; starting the screen without this extra gives
	 * NEXT_PAGE_RETURN.
	 */
	public static Intent createIntent(Context context, int nextPage) {
		Intent intent = new Intent(context, HelpActivity.class);
		intent.putExtra(EXTRA_NEXT_PAGE, nextPage);
		return intent;
	}
	
	
	private List<WelcomePageInfo> items = new ArrayList<>();

	private void initPointGroup(int pointNum) {
		// Cleared first so that a second call replaces the dots instead of adding another set.
		pointGroup.removeAllViews();

		for (int i = 0; i < pointNum; i++) {

			ImageView btn = new ImageView(this);

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			
			lp.leftMargin = dpHeng;
			lp.rightMargin = dpHeng;
			lp.bottomMargin = dpShu;
			btn.setLayoutParams(lp);
			// Dot 0 starts white to match the pager's first page, which is also why lastPosition
			// starts at 0.
			if (i == 0) {
				btn.setBackgroundResource(R.drawable.viewpager_bg_wihte);
			}else {
				btn.setBackgroundResource(R.drawable.viewpager_bg_gray);
			}
			
			pointGroup.addView(btn);
		}
	}
	
	private PagerAdapter adapter = new PagerAdapter() {
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View convertView = LayoutInflater.from(HelpActivity.this).inflate(R.layout.adapter_help_image, null);
			SimpleDraweeView mImageView = (SimpleDraweeView) convertView;
			
			try {
				mImageView.setImageURI(Uri.parse("res:///"+items.get(position).getResId()));
				mImageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// position is captured for each page, so only the last page's image reacts
						// to taps.
						if (position == items.size() -1) {
								ActivityUtils.toRentOrLandlordMain(HelpActivity.this);
						}
					}
				});
			} catch (Exception e) {
			}

			// Any exception thrown above is dropped, and the view is still inserted at index
			// position and returned as the key that isViewFromObject compares.
			container.addView(mImageView, position);
			return mImageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ImageView) vPager.getChildAt(position)).setBackgroundDrawable(null);
			container.removeViewAt(position);
		}

		@Override
		public int getCount() {
			return items.size();
		}
	};
}
