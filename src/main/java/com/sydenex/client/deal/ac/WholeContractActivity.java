/*
 * Shows a contract as a web page in a WebView built in code, with a two-tab header that switches
 * between the full rent contract and a blank-agreement preview, and a button that opens a share
 * dialog. onCreate reads contractId and fromWhere from the intent, builds the views and then asks
 * MakeContractPresenter for the full contract. Results return through refreshData, keyed by a
 * string tag, and either load the returned fileFetchUrl into the WebView or open the share dialog.
 * Each request shows a wait dialog, and refreshData closes it. Tab styling changes on click, but
 * mCurrentTab changes only when a load succeeds.
 */
package com.sydenex.client.deal.ac;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.HtmlUrl;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.fragment.PopUpDialog;
import com.sydenex.client.deal.presenter.MakeContractPresenter;
import com.sydenex.client.deal.view.ContractDetailView;
import com.sydenex.client.oldbiz.share.ShareContent;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 完整的合同
 */
public class WholeContractActivity extends BaseActivity implements View.OnClickListener, ContractDetailView {
    /* 0 租赁合同, 1 空白合同, */
    public static final int TAB_RENT_CONTRACT = 0;
    public static final int TAB_WHITE_CONTRACT = 1;
    private TextView tv_back, tv_title, tv_down_contract;
    private TextView tv_rent_contract, tv_white_contract;
    private RelativeLayout rlWebViewContainer;
    private WebView webview;
    private ProgressBar pb;
    private String contractId;
    /**
     * mHtmlInfo holds the last page result from either tab. mSharedHtmlInfo is fetched on the
     * first share tap and kept, so later taps open the dialog without a new request.
     */
    private HtmlUrl mHtmlInfo, mSharedHtmlInfo;
    private MakeContractPresenter makeContractPresenter;
    private int cityMode;
    public static final int REQUEST_CODE_SIGN_THIRD = 10;
    private boolean hasAgreement;
    private LinearLayout ll_title_tab_area;
    private String fromWhere;
    private PopUpDialog mShareDialog;
    /**
     * Records which tab's page is loaded and is set only in refreshData. onClick compares against
     * it to ignore taps on the tab already showing.
     */
    private int mCurrentTab = TAB_RENT_CONTRACT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_contract_webview);
        // Sent as "contractType" with both page requests, so both tabs are asked for in the same
        // operate mode.
        cityMode = DdbaseManager.getOperateMode(getApplicationContext());
        contractId = getIntent().getStringExtra("contractId");
        fromWhere = getIntent().getStringExtra("fromWhere");
        initView();
        initData();
    }

    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_down_contract = (TextView) findViewById(R.id.tv_down_contract);
        tv_rent_contract = (TextView) findViewById(R.id.tv_rent_contract);
        tv_white_contract = (TextView) findViewById(R.id.tv_white_contract);
        rlWebViewContainer = (RelativeLayout) findViewById(R.id.rl_webview_container);
        ll_title_tab_area = (LinearLayout) findViewById(R.id.ll_title_tab_area);
        tv_back.setOnClickListener(this);
        tv_down_contract.setOnClickListener(this);
        tv_rent_contract.setOnClickListener(this);
        tv_white_contract.setOnClickListener(this);
        initWebView();
    }

    private void initWebView() {
        // The WebView is created here rather than inflated, and added to the container to fill it.
        // onDestroy removes and destroys this same instance.
        webview = new WebView(getApplicationContext());
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rlWebViewContainer.addView(webview, rlParams);
        // The progress bar is added after the WebView, so the RelativeLayout draws it on top. Its
        // height of 2 is in pixels, because LayoutParams sizes are pixels.
        pb = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams pbParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 2);
        rlWebViewContainer.addView(pb, pbParams);

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        // With LOAD_NO_CACHE each loadUrl fetches the page again, so switching tabs always shows
        // the current server copy.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(webClient);
        webview.setWebChromeClient(chromeClient);
    }

    /**
     * Both clients are field initializers, so they already exist when initWebView runs from
     * onCreate and passes them to the WebView.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs 0 to 100, which matches the default maximum of the horizontal bar.
            pb.setProgress(newProgress);
        }

    };
    private WebViewClient webClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the bar when a page ends. onPageStarted shows it again on the next tab switch.
            pb.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pb.setVisibility(View.VISIBLE);
        }
    };

    private void initData() {
        // Opened from the make-contract screen, the share button is hidden, so only the back
        // button and the tabs stay active.
        if (fromWhere.equals("fromMakeContractActivity")) {
            tv_down_contract.setVisibility(View.GONE);
        }
        // The presenter must exist before setContext and before initWebUrl sends the first request
        // through it.
        setPresenter();
        makeContractPresenter.setContext(WholeContractActivity.this);
        initWebUrl();
    }

    /**
     * Requests the full rent contract. The reply arrives in refreshData under
     * "TAG_GET_WHOLE_CONTRACT".
     */
    private void initWebUrl() {
        showWaitDialog(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("contractId", contractId);
        params.put("contractType", cityMode);
        makeContractPresenter.getWholeContract(params);
    }

    /**
     * Requests the blank-agreement preview. The reply arrives in refreshData under "GET_BTXY".
     */
    private void initWhiteWebUrl() {
        showWaitDialog(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("contractId", contractId);
        params.put("contractType", cityMode);
        makeContractPresenter.getBlanknotePreview(params);
    }

    @Override
    protected void onDestroy() {
        // The clients are detached first so that no page callback touches pb after teardown. The
        // view is then removed from its parent before destroy() is called.
        super.onDestroy();
        webview.setWebViewClient(null);
        webview.setWebChromeClient(null);
        rlWebViewContainer.removeView(webview);
        webview.removeAllViews();
        webview.destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back://返回
                finish();
                break;
            case R.id.tv_down_contract://分享给第三方
                // A cached share result opens the dialog at once. Otherwise the request runs and
                // refreshData opens the dialog under "TAG_GET_WHOLE_CONTRACT_SHARED".
                if (mSharedHtmlInfo != null) {
                    mShareDialog = PopUpDialog.newInstance(getShareContent());
                    mShareDialog.show(getSupportFragmentManager(), "SignShare");
                } else {
                    showWaitDialog(this);
                    makeContractPresenter.getWholeContractSharedInfo(contractId);
                }
                break;
            case R.id.tv_rent_contract://租赁合同
                // Only a switch away from the blank tab restyles the header and reloads. A tap on
                // the rent tab while it is already showing does nothing.
                if (mCurrentTab == TAB_WHITE_CONTRACT) {
                    tv_rent_contract.setBackgroundResource(R.mipmap.bg_left_red2x);
                    tv_rent_contract.setTextColor(getResources().getColor(R.color.white));
                    tv_white_contract.setBackgroundResource(R.mipmap.bg_right_gary2x);
                    tv_white_contract.setTextColor(getResources().getColor(R.color.item_left_color));
                    initWebUrl();
                }
                break;
            case R.id.tv_white_contract://空白合同
                // Mirrors the rent-tab branch. The red and grey backgrounds swap sides, and the
                // preview request replaces the page.
                if (mCurrentTab == TAB_RENT_CONTRACT) {
                    tv_rent_contract.setBackgroundResource(R.mipmap.bg_left_gary2x);
                    tv_rent_contract.setTextColor(getResources().getColor(R.color.item_left_color));
                    tv_white_contract.setBackgroundResource(R.mipmap.bg_right_red2x);
                    tv_white_contract.setTextColor(getResources().getColor(R.color.white));
                    initWhiteWebUrl();
                }
                break;
        }
    }

    /**
     * Call only after mSharedHtmlInfo is set. The copy text joins the description and the URL with
     * no separator between them.
     */
    private ShareContent getShareContent() {
        ShareContent mShareContent = new ShareContent();
        mShareContent.setTitle(mSharedHtmlInfo.getTitle());
        mShareContent.setDescription(mSharedHtmlInfo.getDescription());
        mShareContent.setImageUrl(mSharedHtmlInfo.getIconUrl());
        mShareContent.setShareUrl(mSharedHtmlInfo.getFileFetchUrl());
        mShareContent.setCopyText(mSharedHtmlInfo.getDescription() + mSharedHtmlInfo.getFileFetchUrl());
        mShareContent.setSite(getString(R.string.app_name));
        return mShareContent;
    }

    /**
     * The base-view and presenter hooks return null or empty values. Waiting is shown through
     * showWaitDialog and closeWaitDialog rather than the loading-dialog callbacks.
     */
    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        if (makeContractPresenter == null)
            makeContractPresenter = new MakeContractPresenter(this, this);
        return makeContractPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return makeContractPresenter == null ? setPresenter() : makeContractPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void showLoadingDlg() {

    }

    @Override
    public void hideLoadingDlg() {

    }

    @Override
    public void showErrInfo(String msg, String tag) {

    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public void refreshView(Object obj, String tag) {
    }

    @Override
    public void refreshData(ResultObject args, String tag) {
        // The wait dialog is closed before the null check, so a null result still dismisses it.
        closeWaitDialog();
        if (args == null)
            return;

        switch (tag) {
            case "TAG_GET_WHOLE_CONTRACT":
                if (args.getCode() == Constant.RESULT_OK) {
                    mHtmlInfo = (HtmlUrl) args.getObject();
                    if (mHtmlInfo != null) {
                        mCurrentTab = TAB_RENT_CONTRACT;
                        String mUrl = mHtmlInfo.getFileFetchUrl();
                        hasAgreement = mHtmlInfo.isHasAgreement();
                        // The tab header appears only when the contract has an agreement.
                        // Otherwise the plain title shows instead, so exactly one of the two is
                        // visible.
                        ll_title_tab_area.setVisibility(hasAgreement ? View.VISIBLE : View.GONE);
                        tv_title.setVisibility(hasAgreement ? View.GONE : View.VISIBLE);
                        webview.loadUrl(mUrl);
                    }
                } else {
                    showToast(args.getMessage());
                }
                break;
            case "TAG_GET_WHOLE_CONTRACT_SHARED":
                if (args.getCode() == Constant.RESULT_OK) {
                    mSharedHtmlInfo = (HtmlUrl) args.getObject();
                    if (mSharedHtmlInfo != null) {
                        mShareDialog = PopUpDialog.newInstance(getShareContent());
                        mShareDialog.show(getSupportFragmentManager(), "SignShare");
                    }
                } else {
                    // A failed share request shows the server message and leaves mSharedHtmlInfo
                    // unchanged, so the next tap asks again.
                    showToast(args.getMessage());
                }
                break;
            case "GET_BTXY"://空白协议预览
                if (args.getCode() == Constant.RESULT_OK) {
                    mHtmlInfo = (HtmlUrl) args.getObject();
                    if (mHtmlInfo != null) {
                        // The preview result sets the tab but leaves header visibility alone,
                        // because the tabs were already shown to reach it.
                        mCurrentTab = TAB_WHITE_CONTRACT;
                        String mUrl = mHtmlInfo.getFileFetchUrl();
                        webview.loadUrl(mUrl);
                    }
                } else {
                    showToast(args.getMessage());
                }
                break;
        }
    }

}
