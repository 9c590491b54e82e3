/*
 * Displays the delivery photo preview layout with two text buttons and listens for clicks on both.
 * onClick has a case only for the cancel button, which finishes the activity.
 */
package com.sydenex.client.deal.ac;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sydenex.client.R;

public class DeliveryPhotoPreviewActivity extends Activity implements View.OnClickListener{
 private TextView tv_cancle,tv_use_phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aarenter_activity_delivery_photo_preview);
        initView();
    }

    private void initView() {
        tv_cancle= (TextView) findViewById(R.id.tv_cancle);
        tv_use_phone= (TextView) findViewById(R.id.tv_use_phone);
        tv_cancle.setOnClickListener(this);
        tv_use_phone.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Clicks on tv_use_phone match no case and do nothing.
        switch (v.getId()){
            case R.id.tv_cancle:
                finish();
                break;
        }
    }
}
