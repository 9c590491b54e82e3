/*
 * Full-screen picture pager: a ViewPager over the HousePicEntity list from the "pics" extra,
 * opened at the "position" extra. Every page change goes through showIndex, which updates the
 * "n/total" label and replaces the activity result, so however the user leaves, the caller gets
 * the last page seen.
 */
package com.sydenex.client.biz.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydenex.client.R;
import com.sydenex.client.common.bean.HousePicEntity;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 房源/小区大图浏览：从点击的那张图开始左右滑动，返回时带回当前看到的位置("currentItem")。
 */
public class HouseDetailPhotosActivity extends BaseActivity {

    private ViewPager mPager;
    private TextView mTvIndex;
    private ArrayList<HousePicEntity> mPics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail_photos);
        mPics = getIntent().getParcelableArrayListExtra("pics");
        // A missing list becomes empty: the pager then has no pages and the label stays blank.
        if (mPics == null) {
            mPics = new ArrayList<HousePicEntity>();
        }
        ((TitleWidget) findViewById(R.id.title_bar)).setTitle("房源图片");
        mTvIndex = (TextView) findViewById(R.id.tv_photo_index);
        mPager = (ViewPager) findViewById(R.id.vp_photos);
        mPager.setAdapter(new PhotoAdapter());
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // Jumps without animation; ViewPager clamps an out-of-range position to the last page, or
        // to 0 when empty.
        mPager.setCurrentItem(position, false);
        // Called directly so the label and result are set even if no page-change callback fires
        // for the first page; reading getCurrentItem shows the clamped value. Example: with 5
        // pictures and position 2, the label shows "3/5" and currentItem is 2.
        showIndex(mPager.getCurrentItem());
    }

    /**
     * 显示当前位置，并把它作为返回结果，无论从哪里返回都带回
     */
    private void showIndex(int position) {
        // The label is 1-based while the returned index is 0-based.
        mTvIndex.setText(mPics.isEmpty() ? "" : (position + 1) + "/" + mPics.size());
        Intent data = new Intent();
        data.putExtra("currentItem", position);
        setResult(RESULT_OK, data);
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPics.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh SimpleDraweeView; the view itself is the page key, which is
            // why isViewFromObject compares identity and destroyItem removes it.
            SimpleDraweeView iv = new SimpleDraweeView(HouseDetailPhotosActivity.this);
            iv.setImageURI(Uri.parse(mPics.get(position).getPrimaryImageUrl()));
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
