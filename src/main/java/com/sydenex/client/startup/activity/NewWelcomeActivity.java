/*
 * Full-screen welcome pager that shows one page per entry of a fixed resource id list, plays a
 * page's GIF once when that page is selected, and offers a button on the last page that opens city
 * selection. onCreate builds page info first, then the pager, then the dot indicator. A page
 * change cancels any pending stop timer before starting the new page's GIF. A one-shot Timer then
 * stops the GIF after its movie duration by posting back to the main thread. The current position
 * and the timer fields are shared between the pager listener and that timer callback.
 */
package com.sydenex.client.startup.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Movie;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.WelcomePageInfo;
import com.sydenex.client.common.widget.PointPageIndicator;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles only the bottom button's clicks.
 */
public class NewWelcomeActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.vp_welcome)
    ViewPager mVpWelcome;
    @Bind(R.id.bt_find_now)
    Button mBtFindNow;
    @Bind(R.id.point_indicator)
    PointPageIndicator mPointIndicator;

    /**
     * Index of the selected page. The pager listener writes it, and the posted stop runnable reads
     * it on the main thread.
     */
    private int mCurrentPosition;
    private PagerAdapter mPageAdapter;
    private List<WelcomePageInfo> mPageInfos;
    /**
     * At most one pending GIF stop exists at a time. cleanTimerAndTask cancels it and sets both
     * fields to null.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Pages in display order. A negative entry ends the list, and entries after it are ignored.
     */
    private int[] mPageResIds = new int[]{
            R.mipmap.splash_welcome1
            , R.mipmap.splash_welcome2
    };

    private ViewPager.OnPageChangeListener mPagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the leftmost visible page during a drag, so the button appears only once
            // the last page is the leftmost one.
            refreshFindHouseButton(position);
        }

        @Override
        public void onPageSelected(int position) {
            mCurrentPosition = position;
            cleanTimerAndTask(); // 如果切换页面过快，要取消之前的.
            startCurrentPageGifAnimation();
            mPointIndicator.setCurrentPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView, so the layout is shown without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_welcome);
        // Must run before the init calls below, which use the bound views.
        ButterKnife.bind(this);
        // Runs before initViewPager, because the adapter and the offscreen limit both read
        // mPageInfos.
        initPageInfo();
        initViewPager();
        initPointIndicator();
        mBtFindNow.setOnClickListener(this);
    }

    /**
     * 初始化页卡指示器.
     */
    private void initPointIndicator() {
        // With no pages, the indicator count is left untouched.
        if (mPageInfos != null && mPageInfos.size() > 0) {
            mPointIndicator.setCount(mPageInfos.size());
        }
    }

    /**
     * 初始化page相关信息.
     */
    private void initPageInfo() {
        mPageInfos = new ArrayList<WelcomePageInfo>();
        for (int i : mPageResIds) {
            if (i < 0) {//标记.
                break;
            }
            WelcomePageInfo info = new WelcomePageInfo();
            info.setResId(i);
            Uri uri = Uri.parse("res:///" + i);
            info.setmUri(uri);
            Movie movie = Movie.decodeStream(getResources().openRawResource(i));
            // A null Movie means the resource did not decode as an animation. The page is then a
            // still image shown later by URI, with no controller.
            if (movie == null) {
                mPageInfos.add(info);
            } else {
                info.setIsGif(true);
                // Duration is in milliseconds and later becomes the stop timer's delay.
                info.setMovieDuration(movie.duration());
                BaseControllerListener baseControllerListener = null;
                // Still 0 when called from onCreate, so every GIF controller gets this listener.
                if (mCurrentPosition == 0) {
                    baseControllerListener = new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(
                                String id,
                                ImageInfo imageInfo,
                                Animatable anim) {
                            super.onFinalImageSet(id, imageInfo, anim);
                            // When any GIF finishes loading while page 0 is current, this replays
                            // the page-0 selection. The first page's GIF can only start once its
                            // animatable exists, and no swipe has selected it yet.
                            if (mCurrentPosition == 0)
                                mPagerChangeListener.onPageSelected(mCurrentPosition);
                        }
                    };
                }
                // Auto-play is off, so a GIF runs only when startCurrentPageGifAnimation starts
                // it.
                DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(baseControllerListener)
                        .setUri(uri)
                        .setAutoPlayAnimations(false)
                        .build();
                info.setDraweeController(draweeController);
                mPageInfos.add(info);
            }
        }
    }

    /**
     * 初始化.
     */
    private void initViewPager() {
        mPageAdapter = new MyPagerAdapter();
        mVpWelcome.setAdapter(mPageAdapter);
        mVpWelcome.addOnPageChangeListener(mPagerChangeListener);
        // Keeping every page alive means pages are never destroyed while swiping. The child index
        // then matches the page position, which the stop runnable and destroyItem rely on.
        mVpWelcome.setOffscreenPageLimit(mPageInfos.size());
    }

    /**
     * 刷新底部找房的按钮显示.
     *
     * @param position 页卡的位置.
     */
    private void refreshFindHouseButton(int position) {
        // Example with two pages: size - 1 is 1, so only position 1 shows the button. Each scroll
        // callback at the last page restarts the 300 ms fade-in.
        if (position == mPageInfos.size() - 1) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(300);
            mBtFindNow.startAnimation(alphaAnimation);
            mBtFindNow.setVisibility(View.VISIBLE);
        } else {
            mBtFindNow.setVisibility(View.GONE);
        }
    }

    /**
     * 只有在页面切换的时候调用.
     */
    private void startCurrentPageGifAnimation() {
        WelcomePageInfo info = mPageInfos.get(mCurrentPosition);
        if (info.isGif()) {
            // The animatable is null until the image has loaded. In that case nothing starts and
            // no timer is scheduled; for page 0 the load listener retries.
            Animatable animatable = info.getDraweeController().getAnimatable();
            if (animatable != null) {
                animatable.start();
                initTimerTask();
                mTimer = new Timer();
                // A one-shot schedule: the GIF plays for one movie duration, after which the task
                // stops it.
                mTimer.schedule(mTimerTask,
                        info.getMovieDuration());
            }
        }
    }

    /**
     * 初始化task.
     */
    private void initTimerTask() {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Captured so the posted runnable can compare itself with the current field. A
                // cancel sets the field to null, and a newer task replaces it.
                final TimerTask task = this;
                // Fires on the Timer's own thread; the stop runs on the main thread and reads the
                // position there, at that time. A task cancelled by a page change meanwhile does
                // nothing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (task != mTimerTask) {
                            return;
                        }
                        // Uses the position at the time the runnable runs, not the position when
                        // the timer was scheduled.
                        WelcomePageInfo info = mPageInfos.get(mCurrentPosition);
                        if (info.isGif()) {
                            // The child is found by index, which assumes the pager's child order
                            // equals page order.
                            SimpleDraweeView gifView = (SimpleDraweeView) mVpWelcome
                                    .getChildAt(mCurrentPosition);
                            Animatable animatable = gifView.getController().getAnimatable();
                            animatable.stop();
                        }
                    }
                });
            }
        };
    }

    /**
     * 清除定时器和任务.
     */
    private void cleanTimerAndTask() {
        // The null checks make repeated calls harmless; page changes, the button and onDestroy all
        // call this. Timer.cancel also ends the timer's thread.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_find_now:
                // Opens city selection with the "ismain" extra set to true, then stops any pending
                // GIF stop and finishes. Back navigation therefore does not return to this screen.
                Intent intent = new Intent(this, SelectCityActivity.class);
                intent.putExtra("ismain", true);
                startActivity(intent);
                cleanTimerAndTask();
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        cleanTimerAndTask();
        super.onDestroy();
    }

    // 适配器类.
    private class MyPagerAdapter extends PagerAdapter {
        /**
         * The count comes from the built page list, so ids after a negative marker yield no pages.
         */
        @Override
        public int getCount() {
            return mPageResIds == null ? 0 : mPageInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removal by position depends on the same match between child index and page position.
            container.removeViewAt(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated without a parent and cast, so the layout's root must be a SimpleDraweeView.
            // The container adds it below.
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) LayoutInflater.from(
                    NewWelcomeActivity.this).inflate(
                    R.layout.layout_welcome_image, null);
            if (position < mPageInfos.size()) {
                WelcomePageInfo pageInfo = mPageInfos.get(position);
                if (pageInfo.isGif()) {
                    // GIF pages reuse the controller built in initPageInfo, so the animatable
                    // started on selection belongs to this view.
                    simpleDraweeView.setController(
                            pageInfo.getDraweeController());
                } else {
                    simpleDraweeView.setImageURI(pageInfo.getmUri());
                }
                container.addView(simpleDraweeView);
            }
            // For a position outside the list, the view is returned without being added to the
            // container.
            return simpleDraweeView;
        }
    }
}
