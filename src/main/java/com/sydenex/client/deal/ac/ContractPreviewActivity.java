/*
 * Shows contract documents in a WebView under three radio tabs and starts the online signing flow.
 * Selecting a tab either loads a URL already cached in a field or asks ContractPrePresenter for
 * the template URLs. refreshView stores all three URLs from one response, promotes the pending tab
 * to mCurrentTab and loads it, while a failure falls back to the previously shown tab through
 * restoreTab. The sign button checks login, then sends one of two presenter requests chosen by the
 * "from" extra, and the matching refreshView branch picks the next screen from the returned flag.
 * When the print page finishes loading, a local script is run, and two JavaScript bridges let the
 * page hand over its image URLs and open the photo viewer at a tapped index.
 */
package com.sydenex.client.deal.ac;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseDetailPhotosActivity;
import com.sydenex.client.common.bean.FlagInfo;
import com.sydenex.client.common.bean.HousePicEntity;
import com.sydenex.client.common.bean.HtmlUrl;
import com.sydenex.client.common.bean.ImSignFlag;
import com.sydenex.client.deal.presenter.ContractPrePresenter;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as both the click listener and the IBaseView the presenter reports to;
 * mContractPrePresenter is only assigned in setPresenter, so the tab listener and sign button
 * depend on that having run before initData.
 */
public class ContractPreviewActivity extends BaseActivity implements View.OnClickListener, IBaseView {

    /**
     * Tab codes stored in mCurrentTab and mCurrentLoadingTab and matched in restoreTab and
     * refreshView; they are independent of the radio button view ids.
     */
    public static final int TAB_CONTRACT_BOTH = 1;
    public static final int TAB_CONTRACT_TRIPLE = 2;
    public static final int TAB_CONTRACT_PRINT = 3;
    private ContractPrePresenter mContractPrePresenter;

    private WebView webview;
    private int cityMode;
    private RelativeLayout rlWebViewContainer;
    private Button btnSignOnlineStart;

    private int from;
    private TextView mIvBack;
    private RadioGroup rgTitleTabArea;
    private RadioButton rbContractBoth;
    private RadioButton rbContractTriple;
    private RadioButton rbContractPrint;
    private ProgressBar progressBar;

    /**
     * Tab whose URL request is in flight; it is copied into mCurrentTab only when the template
     * response succeeds, so mCurrentTab always names the tab actually shown, and its start value
     * of -1 lets the very first selection pass the inequality check.
     */
    private int mCurrentLoadingTab;
    private int mCurrentTab = -1;
    private String productId;
    /**
     * Filled by the getAllImageUrls bridge and read by openImage; it stays null until the page
     * reports its images.
     */
    private ArrayList<HousePicEntity> mPhotoPics;
    /**
     * The three URLs are written together from one response, so an empty value means no template
     * response has succeeded yet.
     */
    private String mContractBothUrl;
    private String mContractTripleUrl;
    private String mContractPrintUrl;

    /**
     * Must run first, because initWebView adds into rlWebViewContainer and setListeners attaches
     * to these views.
     */
    private void assignViews() {
        mIvBack = (TextView) findViewById(R.id.iv_back);
        rgTitleTabArea = (RadioGroup) findViewById(R.id.rg_title_tab_area);
        rbContractBoth = (RadioButton) findViewById(R.id.rb_contract_both);
        rbContractTriple = (RadioButton) findViewById(R.id.rb_contract_triple);
        rbContractPrint = (RadioButton) findViewById(R.id.rb_contract_print);
        rlWebViewContainer = (RelativeLayout) findViewById(R.id.rl_webview_container);
        btnSignOnlineStart = (Button) findViewById(R.id.btn_sign_online_start);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are found before the WebView is added to its container, and
        // listeners are set before initData, whose performClick relies on the tab listener already
        // being attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_preview);
        assignViews();
        initWebView();
        setListeners();
        initData();
    }

    private void initWebView() {
        // Built in code with the application context and placed in the container so that onDestroy
        // can detach and destroy it explicitly.
        webview = new WebView(getApplicationContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlWebViewContainer.addView(webview, layoutParams);

        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        // Height of 2 pixels gives a thin bar; it is added after the WebView, so in the
        // RelativeLayout it draws over the top edge of the page.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,2);
        rlWebViewContainer.addView(progressBar,layoutParams2);

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webview.setWebViewClient(webClient);
        webview.setWebChromeClient(chromeClient);
        // The strings are the JavaScript object names that page scripts use to reach GetImageUrl
        // and ImageClickListener.
        webview.addJavascriptInterface(new GetImageUrl(), "imageUrlsGet");
        webview.addJavascriptInterface(new ImageClickListener(this), "imageClickListener");
    }

    private void setListeners() {
        mIvBack.setOnClickListener(this);
        btnSignOnlineStart.setOnClickListener(this);
        rgTitleTabArea.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reselecting the tab already shown does nothing. For example, tapping the
                // three-party tab before any URL is known sets mCurrentLoadingTab to 2 and sends a
                // request, while mCurrentTab keeps its old value until refreshView succeeds.
                switch (checkedId){
                    case R.id.rb_contract_both:
                        if(mCurrentTab!=TAB_CONTRACT_BOTH){
                            if(!TextUtils.isEmpty(mContractBothUrl)){
                                mCurrentTab = TAB_CONTRACT_BOTH;
                                webview.loadUrl(mContractBothUrl);
                            }else {
                                mCurrentLoadingTab = TAB_CONTRACT_BOTH;
                                // A single request returns all three URLs, so after the first
                                // success the other tabs load from the cached fields without
                                // another request.
                                mContractPrePresenter.getContractTemplateUrl();
                            }
                        }
                        break;
                    case R.id.rb_contract_triple:
                        if(mCurrentTab!=TAB_CONTRACT_TRIPLE){
                            if(!TextUtils.isEmpty(mContractTripleUrl)){
                                mCurrentTab = TAB_CONTRACT_TRIPLE;
                                webview.loadUrl(mContractTripleUrl);
                            }else {
                                mCurrentLoadingTab = TAB_CONTRACT_TRIPLE;
                                mContractPrePresenter.getContractTemplateUrl();
                            }
                        }
                        break;
                    case R.id.rb_contract_print:
                        if(mCurrentTab!=TAB_CONTRACT_PRINT){
                            if(!TextUtils.isEmpty(mContractPrintUrl)){
                                mCurrentTab = TAB_CONTRACT_PRINT;
                                webview.loadUrl(mContractPrintUrl);
                            }else {
                                mCurrentLoadingTab = TAB_CONTRACT_PRINT;
                                mContractPrePresenter.getContractTemplateUrl();
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_sign_online_start:
                // When not logged in, only the login call is made and no sign request is sent from
                // this click.
                if (!DDLoginSDK.initDDSDK(this).isLogin()) {
                    DDLoginSDK.initDDSDK(this).logIn(null, "Online signing");
                } else {
                    // from comes from the intent in initData; any value other than 101 or 102,
                    // including the default 0, makes a logged-in tap do nothing.
                    if (from == 101) {
                        mContractPrePresenter.getSignGotoFlag();
                    } else if (from == 102) {
                        mContractPrePresenter.requestSignFlag(productId);
                    }
                }
                break;
        }
    }

    private void initData() {
        cityMode = DdbaseManager.getOperateMode(getApplicationContext());
        from = getIntent().getIntExtra("from", 0);
        productId = getIntent().getStringExtra("productId");
        // Clicking the first radio button fires the checked-change listener, which loads or
        // requests the first contract tab.
        rbContractBoth.performClick();
    }

    /**
     * 内存优化方式
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both clients are cleared and the view is removed from its parent before destroy, so no
        // page callback touches progressBar or the WebView after the activity is gone.
        webview.setWebViewClient(null);
        webview.setWebChromeClient(null);
        rlWebViewContainer.removeView(webview);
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
        // Created once and reused by every later call.
        if (mContractPrePresenter == null) {
            mContractPrePresenter = new ContractPrePresenter(this);
        }

        return mContractPrePresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mContractPrePresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void showLoadingDlg() {
        showWaitDialog(this);
    }

    @Override
    public void hideLoadingDlg() {
        closeWaitDialog();
    }

    @Override
    public void showErrInfo(String msg, String tag) {
        // Runs for any failing tag, including the sign requests, so it also hides the bar and
        // re-checks the shown tab in those cases.
        showToast(getString(R.string.load_failed));
        progressBar.setVisibility(View.GONE);
        restoreTab();
    }

    /**
     * 加载失败退回原tab
     */
    private void restoreTab() {
        // Example: with the two-party tab shown (mCurrentTab 1), the user taps the three-party tab
        // and the request fails; clicking rbContractBoth re-checks it, and because mCurrentTab
        // already equals 1 the listener loads nothing. With mCurrentTab still -1, no case matches
        // and the checked button is left as is.
        switch (mCurrentTab) {
            case TAB_CONTRACT_BOTH:
                rbContractBoth.performClick();
                break;
            case TAB_CONTRACT_TRIPLE:
                rbContractTriple.performClick();
                break;
            case TAB_CONTRACT_PRINT:
                rbContractPrint.performClick();
                break;
        }
    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public void refreshView(Object result, String tag) {

    }

    @Override
    public void refreshView(ResultObject data, String tag) {
        // These tag strings have to match the tags the presenter passes back for each request.
        switch (tag) {
            case "tag_get_online_contract_template":
                HtmlUrl mHtmlInfo = (HtmlUrl) data.getObject();
                if (mHtmlInfo == null) {
                    showToast(getString(R.string.load_failed));
                    restoreTab();
                }else {
                    // Promotes the pending tab only now, so a failed request never changes
                    // mCurrentTab.
                    mCurrentTab = mCurrentLoadingTab;
                    mContractBothUrl = mHtmlInfo.getBiContractUrl();
                    mContractTripleUrl = mHtmlInfo.getTriContractUrl();
                    mContractPrintUrl = mHtmlInfo.getPrintContractUrl();
                    switch (mCurrentTab){
                        case TAB_CONTRACT_BOTH:
                            webview.loadUrl(mContractBothUrl);
                            break;
                        case TAB_CONTRACT_TRIPLE:
                            webview.loadUrl(mContractTripleUrl);
                            break;
                        case TAB_CONTRACT_PRINT:
                            webview.loadUrl(mContractPrintUrl);
                            break;
                    }
                }
                break;
            case "getSignGotoFlag":
                FlagInfo info = (FlagInfo) data.getObject();
                if (info == null) {
                    showToast(getString(R.string.load_failed));
                } else {
                    // A flag of 1 opens ContactedActivity; every other value is passed on
                    // unchanged as the "flag" extra to PayAndSignActivity.
                    if (info.getFlag() == 1) {
                        Intent contractedIntent = new Intent(ContractPreviewActivity.this,ContactedActivity.class);
                        startActivity(contractedIntent);
                    }else{
                        Intent intent = new Intent(ContractPreviewActivity.this, PayAndSignActivity.class);
                        intent.putExtra("flag", info.getFlag());
                        startActivity(intent);
                    }
                }
                break;
            case "tagSignOnlineFlag":
                ImSignFlag signFlag = (ImSignFlag) data.getObject();
                if (signFlag == null) {
                    showToast(getString(R.string.load_failed));
                } else {
                    int flag = signFlag.getFlag();
                    // Flags 1, 2 and 3 each open a different screen; any other flag does nothing.
                    if (flag == 1) {
                        //跳到验证手机号页面
                        Intent mobileIntent = new Intent(ContractPreviewActivity.this, VerifyMobileActivity.class);
                        mobileIntent.putExtra("productId", productId);
                        startActivity(mobileIntent);
                    } else if (flag == 2) {
                        String contractId = signFlag.getContractId();
                        //跳到身份信息填写页面
                        Intent signMainIntent = new Intent(ContractPreviewActivity.this, SignEachInfoActivity.class);
                        signMainIntent.putExtra("contractId", contractId);
                        startActivity(signMainIntent);
                    } else if (flag == 3) {
                        String contractId = signFlag.getContractId();
                    /*last jump SelectPaymentMethodActivity*/
                        Intent payMethodIntent = new Intent(ContractPreviewActivity.this, SelectPaymentMethodActivity.class);
                        payMethodIntent.putExtra("contractId", contractId);
                        startActivity(payMethodIntent);
                    }
                }
                break;
        }
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 while a page loads, which drives the bar.
            progressBar.setProgress(newProgress);
        }

    };

    private WebViewClient webClient = new WebViewClient() {
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            // The script runs only when the finished URL equals the stored print URL exactly, so
            // the two other tabs never get it.
            if (TextUtils.equals(url, mContractPrintUrl)) {
                // Runs the local script imageHandle.js in the loaded print page.
                BridgeUtil.webViewLoadLocalJs(webview, "imageHandle.js");
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown again at every page start, since onPageFinished and showErrInfo hide it.
            progressBar.setVisibility(View.VISIBLE);
        }

    };

    /**
     * 获取webview加载完url的html中的所有图片url地址
     */
    class GetImageUrl {
        @JavascriptInterface
        public void getAllImageUrls(String strUrls) {
            // An empty string is only logged and leaves any earlier mPhotoPics list in place.
            if (TextUtils.isEmpty(strUrls)) {
                LogUtils.i("zl", "urls = " + strUrls);
            } else {
                // Example: "a.jpg,b.jpg" splits into two entries, which become two HousePicEntity
                // objects in page order; input made only of commas splits into zero entries and
                // takes the logging branch.
                String[] urls = strUrls.split(",");
                if (urls == null || urls.length == 0) {
                    LogUtils.i("zl", "urls = " + strUrls);
                } else {
                    // The existing list is cleared rather than appended to, so each report
                    // replaces the previous set of images.
                    if (mPhotoPics == null) {
                        mPhotoPics = new ArrayList<HousePicEntity>();
                    } else {
                        mPhotoPics.clear();
                    }
                    for (String url : urls) {
                        HousePicEntity picEntity = new HousePicEntity();
                        picEntity.setPrimaryImageUrl(url);
                        mPhotoPics.add(picEntity);
                    }
                }
            }
        }
    }

    /**
     * 图片点击对应的事件
     */
    class ImageClickListener {
        /**
         * Holds the activity passed in at construction and is used only to build the photo viewer
         * intent.
         */
        private Context context;

        public ImageClickListener(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void openImage(String url, int position) {
            LogUtils.i("zl", "url = " + url + ",position = " + position);
            if (mPhotoPics != null && mPhotoPics.size() != 0) {
                Intent intent = new Intent(context, HouseDetailPhotosActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("pics", mPhotoPics);
                startActivity(intent);
            }
        }
    }

}
