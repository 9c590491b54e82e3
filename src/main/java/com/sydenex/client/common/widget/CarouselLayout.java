/*
 * Shows a listing's photos in an auto-scrolling pager with a "current/total" counter, or a
 * background image when there are no photos. onFinishInflate looks up the child views and must run
 * before showPictures, which reorders the list so the cover photo comes first and then feeds it to
 * one adapter reused across calls. Tapping a page builds an intent for the photo gallery and hands
 * it to the callback set by setCallBack, together with the current audit type.
 */
package com.sydenex.client.common.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseDetailPhotosActivity;
import com.sydenex.client.biz.common.view.IHouseInfoView;
import com.sydenex.client.common.bean.HousePicEntity;
import com.sydenex.client.common.widget.autoscrollviewpager.AutoScrollViewPager;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayout extends RelativeLayout {
	private AutoScrollViewPager mViewPager;
	private SimpleDraweeView mIvBackground;
	private LinearLayout mTipLayout;
	private TextView mTvCur, mTvTotal;
	private MyPagerAdapter mAdapter;
	/**
	 * Read when a photo is tapped, so the value set last is the one passed to the gallery.
	 */
	private int auditType;
	private IHouseInfoView mIView;
	public void setAuditType(int auditType){
		this.auditType = auditType;
	}
	public CarouselLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public CarouselLayout(Context context) {
		super(context);
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mViewPager = (AutoScrollViewPager) findViewById(R.id.vp_image);
		mIvBackground = (SimpleDraweeView) findViewById(R.id.iv_background);
		mTipLayout = (LinearLayout) findViewById(R.id.ll_vp_page);
		mTvCur = (TextView) findViewById(R.id.tv_vp_page);
		mTvTotal = (TextView) findViewById(R.id.tv_vp_count);
				
		// Keeps one page on each side of the current one alive.
		mViewPager.setScrollFactgor(5);
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			@Override
			public void onPageSelected(int position) {
				// Pager positions start at 0 and the counter starts at 1, so page 0 shows "1".
				mTvCur.setText((position+1)+"");
				
			}});
		
	}
	public void setCallBack(IHouseInfoView iv){
		this.mIView = iv;
	}
	public void showPictures(Context ctx, final List<HousePicEntity> data){
		
		// A null context, a null list and an empty list are all treated alike: the pager and
		// counter are hidden and only the background shows.
		if(ctx == null || data == null || data.size() == 0){
			mTipLayout.setVisibility(View.GONE);
			mViewPager.setVisibility(View.GONE);
			mIvBackground.setVisibility(View.VISIBLE);
		} else {
			mViewPager.setVisibility(View.VISIBLE);
			mTipLayout.setVisibility(View.VISIBLE);
			mIvBackground.setVisibility(View.GONE);
			

			mTvCur.setText("1");
			mTvTotal.setText("/"+data.size());
			
			// cover picture first, then the rest in their original order
			ArrayList<HousePicEntity> housePics = new ArrayList<HousePicEntity>();
			// Stays -1 when no photo is marked as cover, so the second loop keeps every photo.
			// With data [A, B(cover), C], coverId becomes 1 and housePics becomes [B, A, C].
			int coverId = -1;
			for(int i=0; i<data.size(); i++){
				HousePicEntity h = data.get(i);
				// Only the first photo marked as cover is moved to the front; the break leaves any
				// later marked photos in their original places.
				if(h.getBoolCover() != null && h.getBoolCover() == 1){
					housePics.add(h);
					coverId = i;
					break;
				}
			}
			for(int j=0; j<data.size(); j++){
				if(j != coverId){
					HousePicEntity h = data.get(j);
					housePics.add(h);
				}
			}
			
			// Auto-scroll is started only when the adapter is first created. Later calls swap the
			// list into the same adapter, attach it again and notify the pager.
			if(mAdapter == null){
				mAdapter = new MyPagerAdapter(ctx, housePics);
				mViewPager.setAdapter(mAdapter);
				
				mViewPager.startAutoScroll();
			} else {
				mAdapter.setPics(housePics);
				mViewPager.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
			}

		}
		
	}
	public void setSelect(int index){
		if(mAdapter != null && mAdapter.getCount() >= index){
			mViewPager.setCurrentItem(index);
		}
	}
	private class MyPagerAdapter extends PagerAdapter{
		private Context mCtx;
		private ArrayList<HousePicEntity> mListData;

		public void setPics(ArrayList<HousePicEntity> data){
			this.mListData = data;
		}
		public MyPagerAdapter(Context ctx, ArrayList<HousePicEntity> listData){
			mCtx = ctx;
			mListData = listData;
		} 
		@Override
		public int getCount() {
			int size = 0;
			try{
				size = mListData.size();
			}catch(Exception e){
				e.printStackTrace();
			}
			return size;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return view == object;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			SimpleDraweeView iv = new SimpleDraweeView(mCtx);
			iv.setImageURI(Uri.parse(mListData.get(position).getPrimaryImageUrl()));
			iv.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mCtx, HouseDetailPhotosActivity.class);
					intent.putExtra("auditType", auditType);
					// The position is the index in the reordered list, which is also the list sent
					// as "pics", so it points at the tapped photo.
					intent.putExtra("position", position);
					intent.putExtra("pics", mListData);
					// setCallBack must have been called before any page is tapped, since mIView is
					// used here without a check.
					mIView.showPhotoActivity(intent);
				}});

			container.addView(iv);
			return iv;
		}
		
	}
}
