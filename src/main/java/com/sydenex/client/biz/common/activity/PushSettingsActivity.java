/*
 * Shows three notification switches (landlord service messages, landlord calls, vacancy reminders)
 * and flips each one's on/off state and image when it is tapped. The three flags start false and
 * are read and written only inside onClick, so their state lasts only as long as this activity
 * instance.
 */
package com.sydenex.client.biz.common.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.ac.AFinalActivity;

public class PushSettingsActivity extends AFinalActivity implements
        View.OnClickListener {
    private ImageView iv_landlordMessage;// 房东的服务消息
    private ImageView iv_landlordPhone;// 房东的主动电话
    private ImageView iv_houseReminder;// 空房提醒

    /**
     * All three switch states start false, so the first tap on any switch turns it on.
     */
    private boolean allowLandlordMessage;// 初始化无推送
    private boolean allowLandlordPhone;// 初始化无推送
    private boolean allowHouseReminder;// 初始化无推送

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_settings);
        initView();
    }

    private void initView() {
        iv_landlordMessage = (ImageView) findViewById(R.id.iv_landlordMessage);
        iv_landlordPhone = (ImageView) findViewById(R.id.iv_landlordPhone);
        iv_houseReminder = (ImageView) findViewById(R.id.iv_houseReminder);

        // The activity itself is the listener for all three images, and onClick tells them apart
        // by view id.
        iv_landlordMessage.setOnClickListener(this);
        iv_landlordPhone.setOnClickListener(this);
        iv_houseReminder.setOnClickListener(this);

    }

    // 推送
    public void onClick(View v) {

        // Each case toggles the same way: a true flag becomes false with the off drawable, and a
        // false flag becomes true with the on drawable, so two taps return a switch to where it
        // started.
        switch (v.getId()) {
            case R.id.iv_landlordMessage:// 房东服务信息
                if (allowLandlordMessage) {
                    allowLandlordMessage = false;
                    iv_landlordMessage
                            .setBackgroundResource(R.drawable.renter_call_off);
                } else {
                    allowLandlordMessage = true;
                    iv_landlordMessage
                            .setBackgroundResource(R.drawable.renter_call_on);
                }
                break;

            case R.id.iv_landlordPhone:// 房东主动电话
                if (allowLandlordPhone) {
                    allowLandlordPhone = false;
                    iv_landlordPhone
                            .setBackgroundResource(R.drawable.renter_call_off);
                } else {
                    allowLandlordPhone = true;
                    iv_landlordPhone
                            .setBackgroundResource(R.drawable.renter_call_on);
                }

                break;
            case R.id.iv_houseReminder:// 空房提醒
                if (allowHouseReminder) {
                    allowHouseReminder = false;
                    iv_houseReminder
                            .setBackgroundResource(R.drawable.renter_call_off);
                } else {
                    allowHouseReminder = true;
                    iv_houseReminder
                            .setBackgroundResource(R.drawable.renter_call_on);
                }

                break;
        }

    }
}
