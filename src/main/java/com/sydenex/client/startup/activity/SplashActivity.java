/*
 * Shows the launch screen and decides when and where to leave it. onCreate starts the business
 * service, asks SplashPresenter for ad data and posts a 2 s fallback exit; the presenter answers
 * through refreshView or showErrInfo. A loaded ad picture replaces the fallback with a 3-tick
 * countdown. A failed load reschedules the fallback from the time already spent. A tap on the
 * picture or on the countdown text leaves at once. Each exit ends in doWork, which stops the
 * timer, opens the welcome, main or city-selection screen and finishes.
 */
package com.sydenex.client.startup.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.bean.SplashAdInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.startup.presenter.SplashPresenter;
import com.sydenex.client.startup.service.BussinessService;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.umeng.analytics.MobclickAgent;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.view.IBaseView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 闪屏页
 */
public class SplashActivity extends Activity implements IBaseView {
    private String TAG = "DdClient/SplashActivity";
    private SimpleDraweeView mSdvAd;
    private TextView mTvDelay; // 广告倒计时

    private SplashPresenter mSplashPresenter;
    private SplashAdInfo mSplashAdInfo;

    /**
     * Wall-clock start of the ad request; doAdLoadingFailed subtracts it from the current time to
     * shorten the remaining fallback wait.
     */
    private long mTimeGetAd; // 获取广告开始时间

    private final int DELAY_TIME = 3; // 广告展示倒计时时间:s
    /**
     * Ticks counted by the timer task on the Timer thread; startTimer and stopTimer both reset it
     * to 0.
     */
    private int mDelay; // 广告倒计时实际停留时间
    /**
     * Set only once the ad picture has been displayed, and mSplashAdInfo is already non-null by
     * then; the picture's click handler ignores taps until it is true.
     */
    private boolean mShowAdSuccess; // 广告是否显示成功
    private final int TIME_STAY_SPLASH = 2000; // 无广告时页面停留时间:2s

    private Timer mTimer;
    private TimerTask mTimerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        assginView();
        setListeners();   
        
        // 启动BussinessService
        startBusinessService();
        
        // 获取广告数据
        mTimeGetAd = System.currentTimeMillis();
        getAdInfo();

        Log.d(TAG, "onCreate");

        // 超时进入主页面
        mHandler.sendEmptyMessageDelayed(MSG_TO_MAIN, TIME_STAY_SPLASH);
    }
    
    /**
     * The task first runs 50 ms after scheduling and then every 1000 ms. With DELAY_TIME 3, runs
     * at 50, 1050 and 2050 ms bring mDelay to 1, 2 and 3, so the exit is posted about 2.05 s after
     * the picture appears. A new Timer and task are built whenever stopTimer has cleared them,
     * because a cancelled Timer cannot take new tasks.
     */
    private void startTimer(){
        mDelay = 0;
        mTvDelay.setVisibility(View.VISIBLE);
        if(mTimer == null){
            mTimer = new Timer();
        }

        if(mTimerTask == null){
            mTimerTask = new TimerTask(){
                @Override
                public void run() {
                    // 每隔1s，delay增加1
                    mDelay++;
                    if(mDelay == DELAY_TIME){
                        // This runs on the Timer thread, so the exit is handed to mHandler instead
                        // of calling doWork here.
                        stopTimer();
                        mHandler.sendEmptyMessage(MSG_TO_MAIN);
                    }
                }
            };
        }
        mTimer.schedule(mTimerTask, 50, 1000);
    }
    
    /**
     * Synchronized because both the Timer thread and the main thread call it. Nulling both fields
     * lets startTimer build fresh ones, and a repeated call only resets mDelay.
     */
    private synchronized void stopTimer(){
        if(mTimer != null){
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }

        if(mTimerTask != null){
            mTimerTask.cancel();
            mTimerTask = null;
        }

        mDelay = 0;
    }
    
    // 启动BussinessService
    private void startBusinessService() {
        Intent startBusinessServiceIntent = new Intent(this, BussinessService.class);
        startBusinessServiceIntent.putExtra("mode", "launch");
        startService(startBusinessServiceIntent);
    }
    
    private static final int MSG_TO_MAIN = 2;
    /**
     * Created while the activity is constructed on the main thread, so MSG_TO_MAIN from the
     * fallback, from doAdLoadingFailed or from the timer task is handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 超时进入主页面
                case MSG_TO_MAIN:
                    LogUtils.i(TAG, "enter normal...");
                    doWork();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The isFinishing check turns a second call, from a late message or a click after the first
     * exit, into a no-op apart from stopping the timer. A first start opens NewWelcomeActivity and
     * clears the first-start flag. Otherwise, a valid stored city leads to the main screen type
     * saved in preferences, and a missing or invalid city leads to SelectCityActivity.
     */
    private void doWork(){
        Log.d(TAG, "doWork begin");
        stopTimer();
        if (!isFinishing()) {
            if (DdbaseManager.isFirstStart(this)) {
                switchToActivity(NewWelcomeActivity.class);
                DdbaseManager.setIsFirstStart(this, false);
                finish();
            } else {
                CityEntity city = DBManager.getNewCityEntity(this, DdbaseManager.getCityId(this));
                if (city != null && city.isVaild()) {
                    int ctype = SharedPreferenceManager.getInstance(this).getCurrentNewMainActivityType();
                    ActivityUtils.toNewMainActivity(this, ctype);
                } else {
                    switchToActivity(SelectCityActivity.class);
                }
                Log.d(TAG, "doWork call finish");
                finish();
            }
        }
    }
    
    public void switchToActivity(Class clazz){
        Intent i = new Intent(this, clazz);
        startActivity(i);
    }
    
    @Override
    protected void onPause() {
        // 推送
        JPushInterface.onPause(this);

        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // 推送
        JPushInterface.onResume(this);

        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a queued exit and the countdown so neither runs against a destroyed screen, then
        // cancels the presenter's ad request.
        mHandler.removeMessages(MSG_TO_MAIN);
        stopTimer();
        if(mSplashPresenter != null){
            mSplashPresenter.cancelRequests();
        }
    }

    private void assginView() {
        mSdvAd = (SimpleDraweeView) findViewById(R.id.iv_ad_photo);
        mTvDelay = (TextView) findViewById(R.id.tv_delay);
    }

    private void setListeners() {
        mSdvAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps count only after the picture is shown and the ad has a link. doWork runs
                // first, so the next screen is started and the splash finishes. The web page is
                // started after that, so it opens over that screen.
                if (mShowAdSuccess && !TextUtils.isEmpty(mSplashAdInfo.getUrl())) {
                    mHandler.removeMessages(MSG_TO_MAIN);
                    doWork();

                    Intent intent = new Intent(SplashActivity.this, HomeWebViewActivity.class);
                    intent.putExtra("url", mSplashAdInfo.getUrl());
                    startActivity(intent);
                }
            }
        });
        
        mTvDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "mTvDelay onClick");
                // Skips the countdown: the fallback is cancelled and the screen is left now, and
                // doWork also stops the timer.
                mHandler.removeMessages(MSG_TO_MAIN);
                doWork();
            }
        });
    }

    /**
     * Picks the clientType sent with the request. In OPERATE_MODE_LLH, a non-renter sends 2 and a
     * renter sends 1; in every other mode 1 is sent.
     */
    private void getAdInfo() {
        boolean renter = SharedPreferenceManager.getInstance(this).getIsRenter();
        mSplashPresenter = new SplashPresenter(this);
        mSplashPresenter.setView(this);
        int tenant = !renter ? 2 : 1;
        if (DdbaseManager.getOperateMode(this) == Constant.OPERATE_MODE_LLH) {
            mSplashPresenter.getAdInfo(tenant);
        } else {
            mSplashPresenter.getAdInfo(1);
        }
    }
    
    private void doAdLoadingFailed(){
        // A late failure is ignored once the screen is finishing, so it cannot post a new exit.
        // Otherwise the fallback is recomputed from the time already spent. Failing after 800 ms
        // posts MSG_TO_MAIN in 1200 ms, and failing after 2500 ms calls doWork now, so the screen
        // still stays about 2 s in total.
        if (!isFinishing() && !isDestroyed()) {
            long loadingTime = System.currentTimeMillis() - mTimeGetAd;
            LogUtils.i(TAG, "ad loading failed loading time = " + loadingTime);

            // 移除进入主页面的超时消息,重新根据广告加载时间计算
            mHandler.removeMessages(MSG_TO_MAIN);
            if (loadingTime >= TIME_STAY_SPLASH) {
                doWork();
            } else {
                mHandler.sendEmptyMessageDelayed(MSG_TO_MAIN, TIME_STAY_SPLASH - loadingTime); // 调整停留时间
            }
        }
    }

    @Override
    public void showLoadingDlg() {

    }

    @Override
    public void hideLoadingDlg() {

    }

    @Override
    public void showErrInfo(String msg, String tag) {
        // The presenter calls this when the ad request fails, and it is handled the same as a
        // result with no usable ad.
        LogUtils.i(TAG, "showErrInfo msg = " + msg);
        doAdLoadingFailed();
    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public void refreshView(Object object, String tag) {

    }

    @Override
    public void refreshView(ResultObject object, String tag) {
        // Only a successful result carrying a SplashAdInfo with a picture URL shows the ad; every
        // other outcome takes the failure path. Making the view visible does not yet enable clicks
        // or replace the fallback, which waits for the image callback.
        if (object != null && object.getSuccess() && object.getObject() != null) {
            // 加载广告图片
            mSplashAdInfo = (SplashAdInfo) object.getObject();
            if (mSplashAdInfo != null && !TextUtils.isEmpty(mSplashAdInfo.getPicUrl())) {
                LogUtils.i(TAG, "ResultObject mSplashAdInfo success, start display image...");
                mSdvAd.setVisibility(View.VISIBLE);
                FrescoUtils.disPlayImage(this, mSdvAd, mSplashAdInfo.getPicUrl(), new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id,
                                                ImageInfo imageInfo,
                                                Animatable animatable) {
                        super.onFinalImageSet(id, imageInfo, animatable);
                        LogUtils.i(TAG, "onFinalImageSet id = " + id + ",ad loading time:"
                                + (System.currentTimeMillis() - mTimeGetAd));
                        // If the image took longer than the fallback, the activity is already
                        // finishing (or destroyed) and the countdown must not start.
                        if(!isFinishing() && !isDestroyed()){   
                            // The picture is now on screen, so the 2 s fallback is dropped and the
                            // countdown becomes the exit.
                            mShowAdSuccess = true;
                            mHandler.removeMessages(MSG_TO_MAIN);
                            startTimer();
                        }
                    }
                });
            } else {
                LogUtils.i(TAG, "ResultObject mSplashAdInfo failed ");
                doAdLoadingFailed();
            }
        } else {
            LogUtils.i(TAG, "ResultObject result failed");
            doAdLoadingFailed();
        }
    }
}
