/*
 * Shows a just-taken photo passed in the "imgPath" extra and lets the user drop it or keep it.
 * Cancel just closes the screen. Accepting first asks the media scanner to index the file. It then
 * returns the displayed image string under the same "imgPath" key with result code 200 and closes.
 */
package com.sydenex.client.deal.ac;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sydenex.client.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.FrescoUtils;

import java.io.File;

/**
 * 拍照后跳转到此页预览
 */
public class TakePhotoPreviewActivity extends Activity implements View.OnClickListener {
    private SimpleDraweeView iv_preview;
    private TextView tv_cancle;
    private TextView tv_use_phone;
    /**
     * path is the raw extra, while filePathStr is the form handed to the image loader and returned
     * to the caller.
     */
    private String path;
    private String filePathStr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo_preview);
        init();
    }

    private void init() {
        iv_preview = (SimpleDraweeView) findViewById(R.id.iv_preview);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_use_phone = (TextView) findViewById(R.id.tv_use_phone);
        tv_cancle.setOnClickListener(this);
        tv_use_phone.setOnClickListener(this);
        path = getIntent().getStringExtra("imgPath");
        if (path != null) {
            filePathStr = path.startsWith("http") ? path : "file://" + path;
            FrescoUtils.disPlayImage(this, iv_preview, filePathStr, null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_use_phone:
                File filePath = new File(path);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(filePath));
                // The scan request adds the file to the media database, so gallery apps can list
                // it.
                sendBroadcast(intent);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("imgPath", filePathStr);
                // The caller receives code 200 rather than RESULT_OK and has to check for that
                // value.
                setResult(200, resultIntent);
                finish();
                break;
        }
    }
}
