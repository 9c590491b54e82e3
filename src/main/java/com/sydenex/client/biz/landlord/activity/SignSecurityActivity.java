/*
 * Shows the online signing-guarantee web page in a WebView and lets the landlord continue to the
 * rent-details step. onCreate reads the house and city extras, and initView builds and loads the
 * WebView. The page callbacks drive the progress bar and reveal the release button when a load
 * finishes. Leaving by the back key or the title's return button restores the saved city and opens
 * one of two main screens, chosen by that city's mode. onDestroy tears the WebView down, and the
 * presenter methods fill the base activity's view contract.
 */
package com.sydenex.client.biz.landlord.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.presenter.EntrustWaysPresenter;
import com.sydenex.client.common.bean.CityEntity;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.utils.CityUtils;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.sydenex.commons.ResultFactory;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 线上签约保障页面
 */
public class SignSecurityActivity extends BaseActivity implements IBaseView, View.OnClickListener, TitleWidget.onReturnListener{

    @Bind(R.id.title)
    TitleWidget title;

    @Bind(R.id.rl_webview_container)
    RelativeLayout rlWebviewContainer;

    @Bind(R.id.progress)
    ProgressBar progress;

    @Bind(R.id.tv_release)
    TextView tvRelease;

    @Bind(R.id.activityRootView)
    RelativeLayout activityRootView;

    /**
     * Page shown by the WebView; initView loads it once when the activity is created.
     */
    private String securityUrl = "https://static.housing.example/h5/contract/ensure.html";

    private EntrustWaysPresenter mEntrustWaysPresenter;

    private WebView webview;

    private HouseInfo houseInfo;//房源信息
    private HouseInfo oldHouseInfo;//原始房源信息
    private int oldCityId;//原始城市Id
    private CityEntity oldCityInfo;

    private int flag;//标志(是否第一页为入口)

    private int from;/**从那里跳转到第一页**/
    public static final int TO_RELEASE = 4;/**从发布跳转到第一页**/
    public static final int TO_EDIT = 5;/**从修改房源信息跳转到第一页**/

    private DDLoginSDK mDDLoginSDK;

    /**
     * Both callback objects are inner classes that write to progress and tvRelease, so onDestroy
     * detaches them before the WebView is destroyed.
     */
    private wvClient webClient = new wvClient();
    private wcChromeClient chromeClient = new wcChromeClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        ButterKnife.bind(this);
        houseInfo = getIntent().getParcelableExtra("houseInfo");
        oldHouseInfo = getIntent().getParcelableExtra("oldHouseInfo");

        // Without an oldCityId extra this falls back to the city currently stored by
        // DdbaseManager. The matching city record is loaded right away because checkMode reads its
        // mode when the user leaves.
        oldCityId = getIntent().getIntExtra("oldCityId", DdbaseManager.getCityId(this));
        oldCityInfo = DBManager.getNewCityEntity(SignSecurityActivity.this, oldCityId);
        flag = getIntent().getIntExtra("flag",TO_RELEASE);
        from = getIntent().getIntExtra("from", 0);

        // initView must run after ButterKnife.bind, since it sets the title and adds the WebView
        // to rlWebviewContainer.
        initView();
        initListener();
    }

    private void initListener() {
        tvRelease.setOnClickListener(this);
        title.setReturnListener(this);
    }

    private void initView() {
        title.setTitle("线上签约保障");
        //需要传入新的context对象，传Application就可以
        webview = new WebView(getApplicationContext());

        // The WebView fills its container in both directions.
        RelativeLayout.LayoutParams webViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        rlWebviewContainer.addView(webview, webViewParams);

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);

        webview.setWebViewClient(webClient);
        webview.setWebChromeClient(chromeClient);

        webview.loadUrl(securityUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_release:
                //跳转到RentInfoActivity
                Intent intent = new Intent(this, RentInfoActivity.class);
                intent.putExtra("flag", TO_RELEASE);
                intent.putExtra("oldCityId", oldCityId);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                checkMode();
                break;
        }
        // The back key still goes to the default handling after checkMode, so the activity's
        // normal back behaviour runs as well as the navigation that checkMode starts.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Mode 2 goes to the landlord main screen and any other mode goes to the order main screen;
     * for example, a city with mode 1 lands on the order main screen. Both paths first save
     * oldCityId as the current city.
     */
    private void checkMode() {
        if (oldCityInfo.getMode() == 2) {
            toNew();
        } else {
            toOld();
        }
    }

    @Override
    public void onReturn(View v) {
        checkMode();
    }

    private void toNew() {
        CityUtils.saveCityInfo(this, oldCityId);

        ActivityUtils.toLandlordMain(this);
    }

    private void toOld() {
        CityUtils.saveCityInfo(this, oldCityId);

        ActivityUtils.toOrderMain(this);
    }

    /**
     * 网页加载监听
     */
    class wvClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The release button is made visible at the end of each page load, together with
            // hiding the progress bar that onPageStarted showed.
            progress.setVisibility(View.GONE);

            tvRelease.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 网页进度监听
     */
    class wcChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress is the WebView's load percentage, from 0 to 100.
            progress.setProgress(newProgress);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The clients are cleared first so no page callback reaches progress or tvRelease after
        // the activity is gone. The WebView is then removed from its parent before destroy is
        // called on it.
        webview.setWebViewClient(null);
        webview.setWebChromeClient(null);
        rlWebviewContainer.removeView(webview);
        webview.removeAllViews();
        webview.destroy();
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public BasePresenter setPresenter() {
        // The presenter and the login SDK are created together, only on the first call; later
        // calls return the same presenter. getPresenter returns null until this has run.
        if (mEntrustWaysPresenter == null){
            mDDLoginSDK = DDLoginSDK.initDDSDK(this);
            mEntrustWaysPresenter = new EntrustWaysPresenter(getApplicationContext());
        }
        return mEntrustWaysPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mEntrustWaysPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        // Returning null means no extra parameters are supplied.
        return null;
    }

    @Override
    public void showLoadingDlg() {
    }

    @Override
    public void hideLoadingDlg() {
        closeWaitDialog();
    }

    @Override
    public void showErrInfo(String msg, String tag) {

    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public void refreshView(Object result, String tag) {

    }

    @Override
    public void refreshView(ResultObject ro, String tag) {
        // The wait dialog is closed for every tag; neither house-info tag has any further
        // handling.
        closeWaitDialog();
        switch (tag) {
            case "tagAddHouseInfo":
                break;
            case "tagModHouseInfo":
                break;
            default:
                break;
        }
        // ro is passed to ResultFactory.recyle as the last step, so nothing after it reads the
        // result object.
        ResultFactory.recyle(ro);
    }
}
