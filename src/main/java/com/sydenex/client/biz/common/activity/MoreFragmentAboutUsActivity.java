/*
 * Shows the app name and version, with a beta icon and name in debuggable builds. It also hides a
 * gesture: five quick taps on the icon open a dialog with the APK's channel string.
 */
package com.sydenex.client.biz.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.Utils;

import java.util.Map;

public class MoreFragmentAboutUsActivity extends AFinalActivity {


    private TextView tv_back;
    private TextView tv_about_us_vesion;
    private ImageView iv_about_icon;

    /**
     * Tap-counter state for the icon; a zero mLastClickTime means there has been no earlier tap.
     */
    private long mLastClickTime;
    private int mClickCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_fragment_about_us);
        initView();
        initData();
    }

    private void initView() {
        tv_about_us_vesion = (TextView) findViewById(R.id.tv_about_us_vesion);

        tv_back = (TextView) findViewById(R.id.tv_back);
        iv_about_icon = (ImageView) findViewById(R.id.iv_about_app_icon);
        // Debuggable builds get the beta launcher icon, matching the beta name chosen in
        // getAppName.
        iv_about_icon.setBackgroundResource(Utils.isApkDebugable(this) ? R.drawable.launcher_icon_beta : R.drawable.launcher_icon);

        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_about_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChannelDialog(5);
            }
        });
    }

    private void initData() {

        // The label is set only when the map is non-null and non-empty, using its "vname" entry.
        Map<String, Object> map = Utils.getVersionCodeAndName(getApplicationContext());
        if (map != null && map.size() != 0) {
            String vname = (String) map.get("vname");
            tv_about_us_vesion.setText(getAppName() + "[v" + vname + "]");
        }
    }

    /**
     * Counts taps that fall less than 1000 ms apart. A longer gap resets the count before this tap
     * is counted. For example, five taps 300 ms apart reach 5, open the dialog and reset to 0. A
     * pause of 1.5 s restarts the count at 1.
     */
    private void showChannelDialog(int clickTimes) {
        if (mLastClickTime == 0) {
            // 第1次点击
        } else if (System.currentTimeMillis() - mLastClickTime < 1000) {
            // 还在默认的双击间隔内
        } else {
            // 超出默认双击间隔，重新开始计数
            mClickCount = 0;
        }
        mLastClickTime = System.currentTimeMillis();
        mClickCount++;
        if (mClickCount == clickTimes) {
            mClickCount = 0;
            String channel = Utils.getChannelFromApk(this);
            MaterialDialogUtils.showCustomDaiDlg(this, -1, channel,
                    "", "确定", "", new MaterialDialogUtils.ClickCallBack() {
                        @Override
                        public void onOk() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    }, 2);
        }
    }

    private String getAppName() {
        return Utils.isApkDebugable(this) ? getResources().getString(R.string.app_name_beta) : getResources().getString(R.string.app_name);
    }
}
