/*
 * Shows a contact card from Intent extras and, on the dial button, hands the number to the system
 * dialer before closing. Every way out goes through the overridden finish, which swaps in a fade
 * animation.
 */
package com.sydenex.client.biz.renter.ac;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydenex.client.R;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 拨打房东/管家电话：显示联系人("title"、"icon")和服务端给的隐私号("phonenum")，
 * 点拨打后交给系统拨号盘，点取消或空白处关闭。
 */
public class DialPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read once in onCreate and used later by onClick, so the number dialled is always the one
     * shown.
     */
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_phone);
        mPhone = getIntent().getStringExtra("phonenum");
        ((TextView) findViewById(R.id.tv_dial_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_dial_phone)).setText(mPhone);
        String icon = getIntent().getStringExtra("icon");
        // An empty or missing "icon" extra leaves the image view as the layout defines it.
        if (!TextUtils.isEmpty(icon)) {
            ((SimpleDraweeView) findViewById(R.id.sdv_dial_icon)).setImageURI(Uri.parse(icon));
        }
        findViewById(R.id.btn_dial).setOnClickListener(this);
        findViewById(R.id.btn_dial_cancel).setOnClickListener(this);
        // The root layout also listens for clicks, so a tap outside the buttons closes the screen
        // like cancel.
        findViewById(R.id.rl_dial_root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dial:
                // 没有号码时不拨号，只关闭
                if (!TextUtils.isEmpty(mPhone)) {
                    // ACTION_DIAL only opens the dialer with "tel:" plus the number filled in. The
                    // user still has to place the call, and no call permission is needed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone)));
                }
                // The screen closes whether or not a number was available.
                finish();
                break;
            case R.id.btn_dial_cancel:
            case R.id.rl_dial_root:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish on every finish call from this class, so each exit uses the
        // fade animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public BasePresenter setPresenter() {
        // All five base-class hooks return null, because this screen has no presenter, view or
        // extra request parameters of its own.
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
}
