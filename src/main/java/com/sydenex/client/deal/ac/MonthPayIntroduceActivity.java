/*
 * Shows a product introduction page in a WebView, with a button that leads the user toward
 * applying for monthly pay. onCreate binds the layout, builds the WebView and a thin progress bar
 * inside the container, wires the button, and then asks the product presenter for the page. The
 * presenter answers through the IBaseView made by getBaseView, and its refreshView loads the
 * returned URL. The button sends a logged-out user to login, and opens the apply screen when a
 * CertificateResult came in the intent. Otherwise it asks the flag presenter, whose answer either
 * shows a short coming-soon popup or closes the screen.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.CertificateResult;
import com.sydenex.client.common.bean.HtmlUrl;
import com.sydenex.client.deal.presenter.MonthPayGoFlagPresenter;
import com.sydenex.client.deal.presenter.MonthPayProductH5Presenter;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.NewLoginActivity;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class MonthPayIntroduceActivity extends BaseActivity {

    @Bind(R.id.rl_webview_container)
    RelativeLayout rlWebViewContainer;
    @Bind(R.id.title)
    TitleWidget title;
    @Bind(R.id.ll_certificate_month_pay_area)
    LinearLayout llCertificateMonthPayArea;
    @Bind(R.id.tv_certificate_month_pay)
    TextView tvCertificateMonthPay;
    private WebView webview;
    /**
     * Forwards load progress to the bar. progress is created in initWebView before this client is
     * attached, so it is set by the time a callback runs.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            progress.setProgress(newProgress);
        }
    };
    private WebViewClient webClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // The page's own title fills the action bar only while mTitle is empty. Once it is
            // filled, later pages leave it unchanged.
            progress.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mTitle)) {
                mTitle = view.getTitle();
                mActionBar.setTitle(mTitle);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown again for every new page start, including links followed inside the WebView.
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same WebView and returns true, so navigation stays inside
            // the screen and goes into its back history.
            view.loadUrl(url);
            return true;
        }
    };
    /**
     * A horizontal bar 2 pixels tall, placed over the top edge of the WebView. It is visible while
     * a page loads and hidden when the page finishes.
     */
    ProgressBar progress;
    private MonthPayProductH5Presenter mMonthPayProductH5Presenter;
    private IBaseView mIView;
    private String url;
    /**
     * Comes from the intent's title extra. A missing extra gives null, which lets onPageFinished
     * take the page title instead.
     */
    private String mTitle;
    /**
     * When set from the intent, the button opens the apply screen directly and skips the flag
     * request.
     */
    private CertificateResult mCertificateResult;
    private MonthPayGoFlagPresenter mMonthPayGoFlagPresenter;
    /**
     * Created lazily by showComingSoonPrompt and reused on later calls. onDestroy dismisses it if
     * it is still showing.
     */
    private PopupWindow mPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_pay_introduce);
        ButterKnife.bind(this);

        // initWebView runs first so that webview and progress exist before initData requests the
        // page whose URL is loaded into webview.
        initWebView();
        setListeners();
        initData();
    }

    private void initWebView() {
        // Built with the application context and added to the container in code. onDestroy later
        // removes and destroys this same instance.
        webview = new WebView(getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rlWebViewContainer.addView(webview, layoutParams);

        progress = new ProgressBar(this, null,
                android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 2);
        rlWebViewContainer.addView(progress, layoutParams2);
        WebSettings webSettings = webview.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // Zoom controls, JavaScript and file access are set before the clients are attached and
        // any URL is loaded.
        webSettings.setBuiltInZoomControls(true);
        webview.setWebViewClient(webClient);
        webview.setWebChromeClient(chromeClient);
    }

    private void setListeners() {
        tvCertificateMonthPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user goes to the login screen with a "from" key, and this screen
                // stays open.
                if (!DDLoginSDK.initDDSDK(getApplicationContext()).isLogin()) { // 引导登录
                    Intent intent = new Intent(MonthPayIntroduceActivity.this, NewLoginActivity.class);
                    intent.putExtra("key_login_from", "PayApply");
                    startActivity(intent);
                } else {
                    // With a result from the intent, the apply screen opens and this one finishes.
                    // Otherwise the flag is fetched for the current user id, and refreshView
                    // handles the answer under the tag monthPayFlag.
                    if (mCertificateResult != null) {
                        Intent intent = new Intent(MonthPayIntroduceActivity.this, MonthPayCertificateApplyActivity.class);
                        intent.putExtra("certificateResult", mCertificateResult);
                        startActivity(intent);
                        finish();
                    } else {
                        mMonthPayGoFlagPresenter.getMonthPayFlag(DDLoginSDK.initDDSDK(getApplicationContext()).getUserID());
                    }
                }
            }
        });
    }

    private void initData() {
        mTitle = getIntent().getStringExtra("title");
        title.setTitle(mTitle);

        // Null when the intent carries no certificateResult extra, which sends later button clicks
        // to the flag request.
        mCertificateResult = getIntent().getParcelableExtra("certificateResult");

        // The flag presenter reports to the view built here by getBaseView, which also becomes
        // mIView.
        mMonthPayGoFlagPresenter = new MonthPayGoFlagPresenter(this, getBaseView());
        // The reply arrives in refreshView under tag_get_dd_product_introduce, and its URL is then
        // loaded into webview.
        mMonthPayProductH5Presenter.getMonthPayProductIntroduce(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back first walks the WebView history. Only when there is no history left does it set
            // result code 100 and let the activity handle the key.
            if (webview.canGoBack()) {
                webview.goBack();
                result = true;
            } else {
                setResult(100);
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity's window goes away.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        super.onDestroy();
        // Detaching the clients stops late callbacks from touching progress and mActionBar. The
        // WebView is then removed from the container before destroy is called.
        webview.setWebViewClient(null);
        webview.setWebChromeClient(null);
        rlWebViewContainer.removeView(webview);
        webview.removeAllViews();
        webview.destroy();
    }

    @Override
    public IBaseView getBaseView() {
        // Each call builds a fresh IBaseView and stores it in mIView, which is what setBaseView
        // returns.
        mIView = new IBaseView() {

            @Override
            public void showLoadingDlg() {
                showWaitDialog(MonthPayIntroduceActivity.this);
            }

            @Override
            public void hideLoadingDlg() {
                closeWaitDialog();
            }

            @Override
            public void showErrInfo(String msg, String tag) {
                // The empty-string prefix turns a null message into the text "null" instead of
                // failing.
                showToast("" + msg);
            }

            @Override
            public void hideErrInfo(String tag) {
            }

            @Override
            public void refreshView(Object result, String tag) {

            }

            @Override
            public void refreshView(ResultObject result, String tag) {
                switch (tag) {
                    case "tag_get_dd_product_introduce":
                        // A null object or an empty URL shows the load-failed toast and leaves the
                        // WebView without a page.
                        HtmlUrl htmlUrl = (HtmlUrl) result.getObject();
                        if (htmlUrl == null) {
                            showToast(getString(R.string.load_failed));
                            return;
                        }
                        url = htmlUrl.getHtmlContent();
                        if (TextUtils.isEmpty(url)) {
                            showToast(getString(R.string.load_failed));
                            return;
                        }
                        webview.loadUrl(url);
                        break;
                    case "monthPayFlag":
                        // A missing object ends silently. Flag 7 shows the coming-soon popup, and
                        // any other flag closes this screen.
                        if (result == null || result.getObject() == null) {
                            return;
                        }
                        CertificateResult certificateResult = (CertificateResult) result.getObject();
                        if (certificateResult != null) {
                            if (certificateResult.getFlag() == 7) {
                                showComingSoonPrompt();
                            } else {
                                finish();
                            }
                        }
                        break;
                }
            }
        };
        return mIView;
    }

    @Override
    public IBaseView setBaseView() {
        return mIView;
    }

    @Override
    public BasePresenter setPresenter() {
        // Creates the product presenter once. The method itself returns null, and getPresenter is
        // the one that hands the presenter out.
        if (mMonthPayProductH5Presenter == null) {
            mMonthPayProductH5Presenter = new MonthPayProductH5Presenter(this);
        }
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return mMonthPayProductH5Presenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    /**
     * 显示"即将上线，尽请期待"
     */
    private void showComingSoonPrompt() {
        // The popup is built on the first call only. Later calls show the same window again.
        if (mPopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflate the layout for the popup.
            View contentView = inflater.inflate(R.layout.toast_coming_soon, null);

            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);

            mPopupWindow = new PopupWindow(this);
            mPopupWindow.setContentView(contentView);

            mPopupWindow.setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            // A size of 180 by 36 dp, converted to pixels for the screen density.
            mPopupWindow.setWidth(Utils.dip2px(this, 180));
            mPopupWindow.setHeight(Utils.dip2px(this, 36));
            // With outside touch enabled, a tap elsewhere can close the popup before the timer
            // does.
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        }
        mPopupWindow.showAtLocation(rlWebViewContainer, Gravity.CENTER, 0, 0);
        // Each call posts its own 2000 ms dismiss. It is skipped when the activity is finishing or
        // the popup is already gone.
        rlWebViewContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        }, 2000);
    }

}
