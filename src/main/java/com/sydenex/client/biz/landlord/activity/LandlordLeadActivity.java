/*
 * Landing screen for landlords that sends each of its four tappable views through one click
 * handler. Back closes the screen. Price instructions opens HomeWebViewActivity for a result, and
 * whatever comes back closes this screen too. The two house actions need a login from DDLoginSDK:
 * if already logged in they start ReleaseTransitionActivity at once, otherwise only after a
 * successful login callback. The "productId" extra read at start-up is forwarded to the my-house
 * flow and also decides whether the dot is shown.
 */
package com.sydenex.client.biz.landlord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.DDSDKInterface;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class LandlordLeadActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = LandlordLeadActivity.class.getSimpleName();

    private static final String PRICE_SET_INSTRUCTIONS_URL = "http://m.rental.example/bj/adapter/estimatedPrice";
    private static final String PRICE_SET_INSTRUCTIONS_ICON = "http://static.rental.example/public/banner_icon/priceDict.png";

    /**
     * Request code sent by showSetPriceInstructions and matched in onActivityResult; both places
     * must use this same constant.
     */
    public static final int TO_WEBVIEEW = 0x1e;

    private TextView mBack;
    private Button mSetPriceInstructionsBtn;
    private Button mPublishHouseBtn;
    private RelativeLayout mShowMyHouseBtn;
    private ImageView mDot;

    /**
     * Comes from the launching intent's "productId" extra and may be null; only the my-house flow
     * forwards it.
     */
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: initData touches mDot, which is only assigned in initView.
        initView();
        initData();
    }

    private void initView() {
        // The layout is inflated before any lookup, since findViewById finds nothing until a
        // content view is set.
        setContentView(R.layout.activity_lead_landlord);
        mBack = getView(R.id.iv_back);
        mSetPriceInstructionsBtn = getView(R.id.btn_price_set_instructions);
        mPublishHouseBtn = getView(R.id.btn_publish_house);
        mShowMyHouseBtn = getView(R.id.rl_show_my_house);
        mDot = getView(R.id.iv_dot);
        mBack.setOnClickListener(this);
        mSetPriceInstructionsBtn.setOnClickListener(this);
        mPublishHouseBtn.setOnClickListener(this);
        mShowMyHouseBtn.setOnClickListener(this);
    }

    private void initData() {
        productId = getIntent().getStringExtra("productId");
        // The dot keeps its layout visibility unless StringUtils.isNull rejects the product id;
        // nothing here hides it again.
        if (!StringUtils.isNull(productId)) {
            mDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public IBaseView setBaseView() {
        // This screen has no presenter or base view, so all of these hooks return null.
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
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
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only the four views registered in initView use this listener; any other id falls through
        // the switch and nothing happens.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_show_my_house:
                showMyHouseList();
                break;
            case R.id.btn_price_set_instructions:
                showSetPriceInstructions();
                break;
            case R.id.btn_publish_house:
                publishHouseList();
                break;
        }
    }

    private void showSetPriceInstructions() {
        // The receiving activity must read the entity under the key "SliderEntity". The request
        // code lets onActivityResult close this screen when the web view returns.
        Intent intent = new Intent(LandlordLeadActivity.this, HomeWebViewActivity.class);
        SliderEntity sliderEntity = new SliderEntity();
        sliderEntity.setUrl(PRICE_SET_INSTRUCTIONS_URL);
        sliderEntity.setPicIcon(PRICE_SET_INSTRUCTIONS_ICON);
        sliderEntity.setTitle(getString(R.string.price_set_instructions));
        intent.putExtra("SliderEntity", sliderEntity);
        startActivityForResult(intent, TO_WEBVIEEW);
    }

    /**
     * 在售房源
     */
    private void showMyHouseList() {
        // The SDK is fetched with the application context on every click, not cached in a field.
        final DDLoginSDK ddSdk = DDLoginSDK.initDDSDK(getApplicationContext());
        // If the user is not logged in, only the Success callback opens the next screen; Fail and
        // Cancel leave the user here with no message.
        if (ddSdk.isLogin()) {
            Intent intent = new Intent(this, ReleaseTransitionActivity.class);
            // Type 2 with the product id selects the my-house flow; publishHouseList sends type 1
            // and no product id.
            intent.putExtra("type", 0x02);
            intent.putExtra("productId", productId);
            startActivity(intent);
        } else {
            // A different label string is passed to logIn for each entry point: "ClickPHouse" here
            // and "OwnerHomePublish" for publishing.
            ddSdk.logIn(
                    new DDSDKInterface() {
                        @Override
                        public void Success(DDLoginSDK loginSDK) {
                            // LandlordLeadActivity.this is needed because a bare this here is the
                            // anonymous callback, not a Context.
                            Intent intent = new Intent(LandlordLeadActivity.this, ReleaseTransitionActivity.class);
                            intent.putExtra("type", 0x02);
                            intent.putExtra("productId", productId);
                            startActivity(intent);
                        }

                        @Override
                        public void Fail(DDLoginSDK loginSDK, String msg) {
                        }

                        @Override
                        public void Cancel(DDLoginSDK loginSDK, String msg) {

                        }

                    }, "ClickPHouse");
        }
    }

    /**
     * 发布房源
     */
    private void publishHouseList() {
        // Same login gate as showMyHouseList, but it starts the release screen with type 1 and no
        // product id.
        final DDLoginSDK ddSdk = DDLoginSDK.initDDSDK(getApplicationContext());
        if (ddSdk.isLogin()) {
            Intent intent = new Intent(this, ReleaseTransitionActivity.class);
            intent.putExtra("type", 0x01);
            startActivity(intent);
        } else {
            ddSdk.logIn(
                    new DDSDKInterface() {
                        @Override
                        public void Success(DDLoginSDK ddLoginSdk) {
                            Intent intent = new Intent(LandlordLeadActivity.this, ReleaseTransitionActivity.class);
                            intent.putExtra("type", 0x01);
                            startActivity(intent);
                        }

                        @Override
                        public void Fail(DDLoginSDK ddLoginSdk, String msg) {
                        }

                        @Override
                        public void Cancel(DDLoginSDK ddLoginSdk, String msg) {

                        }
                    }, "OwnerHomePublish");
        }
    }

    @SuppressWarnings("unchecked")
    private <E> E getView(int id) {
        return (E) findViewById(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // For the web view request the screen closes whatever resultCode says, so even backing out
        // of the web view ends this screen; other codes only reach super.
        switch (requestCode) {
            case TO_WEBVIEEW:
                finish();
                break;
        }
        // super runs for every request code, after any finish() above.
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
