/*
 * Shows a payment page in a WebView built from the JDBuy passed in the intent, then asks the
 * presenter for the payment result once the page navigates to the contract-detail scheme URL.
 * onCreate reads the intent extras, initView wires the WebView and its two clients, and initData
 * loads the page either by a plain GET or by a form POST whose body goBuy builds. Both
 * onPageStarted and shouldOverrideUrlLoading can see that scheme URL, and the shared flag field
 * lets only the first of them send the request. The presenter's answer comes back through the
 * IBaseView from setBaseView, which opens the success screen or closes this one.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.BTPayResult;
import com.sydenex.client.common.bean.JDBuy;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.deal.presenter.JDHtml5Presenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.apache.http.util.EncodingUtils;

/**
 * 连接到加载H5的Activity
 * Android 用postUrl来加载与post请求等价的url。
 */
public class JDHtml5Activity extends BaseActivity{
    /**标题栏**/
    private TextView tv_title;
    private ImageView iv_back;
    private JDBuy jdBuy;
    private ProgressBar pb;
    private WebView wv;
    private JDHtml5Presenter mPresenter;
    private IBaseView mIView;
    /**
     * 保存合同编号
     */
    private String contractId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jd_h5);
        // initData reads jdBuy without a null check, so the intent must carry a JDBuy under
        // "jdBuy".
        jdBuy = (JDBuy) getIntent().getSerializableExtra("jdBuy");
        // contractId is only passed on to PaySuccessActivity and may be null.
        contractId = getIntent().getStringExtra("contractId");
        // initView must run first because initData loads pages into wv, which initView assigns.
        initView();
        initData();
    }

    @Override
    public IBaseView setBaseView() {
        if (mIView == null) {
            mIView = new IBaseView() {
                @Override
                public void showLoadingDlg() {
                    showWaitDialog(JDHtml5Activity.this);
                }

                @Override
                public void hideLoadingDlg() {
                    closeWaitDialog();
                }

                @Override
                public void showErrInfo(String msg, String tag) {
                    showToast(msg);
                }

                @Override
                public void hideErrInfo(String tag) {

                }

                @Override
                public void refreshView(Object result, String tag) {

                }

                @Override
                public void refreshView(ResultObject ro, String tag) {
                    Log.d("aaa","JDHtml5Activity refreshView:" + tag + "--code:" + ro.getCode());
                    // Only a RESULT_OK response is inspected further; any other code shows the
                    // server message and leaves the page open.
                    if (ro.getCode() == Constant.RESULT_OK) {
                        // A non-null result with pay code 3 opens PaySuccessActivity with the
                        // formatted amount, the tip and the contract id, without finishing this
                        // screen; a null result or any other code shows the message and closes it.
                        BTPayResult pr = (BTPayResult) ro.getObject();
                        // 支付成功
                        if(pr != null && pr.getPayResCode() == 3) {
                            Intent intent = new Intent(JDHtml5Activity.this, PaySuccessActivity.class);
                            intent.putExtra("money", Utils.flatMoney(pr.getPayidAmount()));
                            intent.putExtra("payResultTip", pr.getPayResultTip());
                            intent.putExtra("contractId", contractId);
                            startActivity(intent);
                        } else {
                            // The application context keeps the toast independent of this
                            // activity, which finishes on the next line.
                            Toast.makeText(getApplicationContext(), ro.getMessage(), Toast.LENGTH_SHORT).show();
                            JDHtml5Activity.this.finish();
                        }
                    } else {
                        showToast(ro.getMessage());
                    }
                }
            };
        }
        return mIView;
    }

    @Override
    public IBaseView getBaseView() {
        return (mIView == null) ? setBaseView()
                : mIView;
    }

    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new JDHtml5Presenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return (mPresenter == null) ? setPresenter()
                : mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }
    /**
     * 初始化视图
     */
    private void initView() {
        // The header back button first walks back through the WebView history and only closes the
        // screen when there is none.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击后退按钮,让WebView根据内部栈保存的网页历史记录自动返回
                if (wv.canGoBack()) {
                    wv.goBack();
                } else {
                    finish();
                }

            }
        });
        wv = (WebView) findViewById(R.id.webBulletin);
        pb = (ProgressBar) findViewById(R.id.progressBulletin);
        // Scripts are enabled and the cache is bypassed, so each load fetches the page fresh.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.setWebChromeClient(chromeClient);
        wv.setWebViewClient(webClient);

    }
    /**
     * 一进入就加载
     */
    private void initData() {

        //判断是否是首次支付
        String URL = jdBuy.getAction();
        // An isFirstPay of 0 opens the action URL with a GET; any other value POSTs the purchase
        // fields to it.
        if (jdBuy.getIsFirstPay() == 0) {
            // 非首次支付

            wv.loadUrl(URL);
        } else {
            // 首次支付
            String postData = goBuy(jdBuy);
            try {
                // 组装绑定信息，post提交
                wv.postUrl(URL, EncodingUtils.getBytes(postData, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将接口返回的购买参数拼装好进行post
     */
    protected String goBuy(JDBuy jdBuy) {
        // Only data is URL-encoded; the other fields go in as they are, and a null field becomes
        // the text "null". For example, data "a b" gives "data=a+b&version=...". If encoding
        // fails, the body starts with "&version=".
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("data=" + URLEncoder.encode(jdBuy.getData(), "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        sb.append("&version=" + jdBuy.getVersion());
        sb.append("&charset=" + jdBuy.getCharset());
        sb.append("&tradeType=" + jdBuy.getTradeType());
        sb.append("&merchantCode=" + jdBuy.getMerchantCode());
        sb.append("&sign=" + jdBuy.getSign());
        return sb.toString();
    }

    /**
     * Starts true and is cleared by the first contract-detail navigation; nothing sets it back, so
     * later navigations send no request.
     */
    private boolean flag = true;

    private WebChromeClient chromeClient = new WebChromeClient() {
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100, matching the bar's default range.
            pb.setProgress(newProgress);
        }
    };
    private WebViewClient webClient = new WebViewClient() {
        public void onPageFinished(WebView view, String url) {
            // The bar is hidden when any page finishes and shown again by onPageStarted for any
            // URL other than the contract-detail one.
            pb.setVisibility(View.GONE);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // For the contract-detail URL the bar stays hidden and the payment result is
            // requested, guarded by flag.
            if (url.startsWith("dingding://contract_detail")) {
                if (flag) {
                    flag = false;
                    mPresenter.getPayResult(jdBuy.getPayInfoId());
                }
            } else {
                pb.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from trying to load the custom-scheme URL; every
            // other URL returns false and loads normally.
            if (url.startsWith("dingding://contract_detail")) {
                if (flag) {
                    mPresenter.getPayResult(jdBuy.getPayInfoId());
                    flag = false;
                }

                return true;
            }
            return false;
        }
    };

    /**
     * The hardware back key also goes back in page history first; without history the base class
     * handles the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (wv.canGoBack()) {
                wv.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
