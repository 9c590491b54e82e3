/*
 * Shows the caller's house photos in a swipeable pager and lets the user mark the visible one as
 * cover or ask for it to be deleted. onCreate reads position, showCover and the picture list from
 * the intent, drops the list's last entry, then builds the pager; the page listener keeps position
 * in step with the visible page. Cover and delete leave the list untouched: they return the
 * position with an isCover or isDelete flag and RESULT_OK and close, so the caller applies the
 * change. The back icon closes without setting a result.
 */
package com.sydenex.client.biz.landlord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.HousePicEntity;
import com.sydenex.client.common.bean.PublishPersonType;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.sydenex.client.oldbiz.widget.HackyViewPager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.FrescoUtils;

import java.util.ArrayList;

/**
 * 设置封面界面
 */
public class PhotoCoverActivity extends AFinalActivity implements View.OnClickListener {

    @Bind(R.id.dtvp_vp)
    HackyViewPager dtvpVp;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.tv_set_cover)
    TextView tvSetCover;


    /**
     * Index of the visible page; it starts from the intent extra and is replaced in
     * onPageSelected, so cover and delete act on the picture on screen.
     */
    private int position;
    private boolean showCover;
    private MyPagerAdapter viewAdapter;
    private ArrayList<HousePicEntity> housePicEntities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_cover);
        ButterKnife.bind(this);
        position = getIntent().getIntExtra("position", 0);
        showCover = getIntent().getBooleanExtra("showCover", true);

        housePicEntities = (ArrayList<HousePicEntity>) getIntent().getSerializableExtra("selectPics");
        // A null or empty list is left as is; because only the tail entry is removed, page indices
        // still match the caller's list, so the returned position indexes it directly.
        if (housePicEntities != null && housePicEntities.size() > 0) {
            /**
             * 去掉列表末尾的空占位图片
             */
            housePicEntities.remove(housePicEntities.size() - 1);
        }

        if (showCover) {//showCover 为真时显示设置封面按钮，否则隐藏
            tvSetCover.setVisibility(View.VISIBLE);
        } else {
            tvSetCover.setVisibility(View.GONE);
        }
        initData();
        initClick();
    }

    private void initClick() {
        ivBack.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        tvSetCover.setOnClickListener(this);
    }

    private void initData() {
        // The guard keeps the adapter and page listener from being created twice if initData runs
        // again.
        if (viewAdapter == null) {
            viewAdapter = new MyPagerAdapter();
            dtvpVp.setAdapter(viewAdapter);
            dtvpVp.setOnPageChangeListener(new MyOnPageChangeListener());
            // position already holds this index, so cover or delete before any swipe still refers
            // to the page first shown.
            dtvpVp.setCurrentItem(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回操作
                finish();
                break;
            case R.id.tv_set_cover:
                // Reads the picture at position, so the list must hold it; a picture whose creator
                // type equals SURVEY_ATTACH's index cannot become cover, and the tap is ignored
                // with the screen left open.
                if (housePicEntities.get(position).getCreaterType() != null && housePicEntities.get(position).getCreaterType() == PublishPersonType.SURVEY_ATTACH.getIndex()) {
                    return;
                }
                //设置封面
                Intent i = new Intent();
                // The caller reads position together with the isCover flag.
                i.putExtra("position", position);
                i.putExtra("isCover", true);
                setResult(RESULT_OK, i);
                finish();
                break;
            case R.id.tv_delete://删除
                // A picture whose creator type is 7 is not removed; the tap returns with no result
                // set.
                if (housePicEntities.get(position).getCreaterType() != null && housePicEntities.get(position).getCreaterType() == 7) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("isDelete", true);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Only page selection matters here; the scroll callbacks are left empty.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int selectedPosition) {
            position = selectedPosition;
        }
    }

    /**
     * Builds one page per picture, each a new SimpleDraweeView loaded through FrescoUtils from the
     * picture's primary image URL.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return housePicEntities.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison
            // matches a page to its key.
            return view == object ? true : false;
        }

        @Override
        public void destroyItem(ViewGroup ViewPager, int position, Object object) {
            // The key object is the view added in instantiateItem, so it can be removed directly.
            ViewPager.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup ViewPager, int position) {
            SimpleDraweeView mSimpleDraweeView = new SimpleDraweeView(PhotoCoverActivity.this);
            FrescoUtils.disPlayImage(PhotoCoverActivity.this,mSimpleDraweeView,housePicEntities.get(position).getPrimaryImageUrl());
            // The view must be in the container before it is returned, or the pager shows nothing
            // for that page.
            ViewPager.addView(mSimpleDraweeView);
            return mSimpleDraweeView;
        }
    }

}
