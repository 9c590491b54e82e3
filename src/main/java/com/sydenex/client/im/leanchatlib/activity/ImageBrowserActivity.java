/*
 * Full-screen viewer for one chat image, started with go, which puts a local path and a URL into
 * the intent. onCreate shows the local file if it exists and otherwise the URL. Tapping the image
 * closes the screen.
 */
package com.sydenex.client.im.leanchatlib.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sydenex.client.R;

import java.io.File;

/**
 * 聊天图片的大图预览：有本地文件时显示本地文件，否则显示图片地址；点击关闭
 */
public class ImageBrowserActivity extends FragmentActivity {

    /**
     * Intent extra keys; go writes them and onCreate reads them, so the two must use the same
     * names.
     */
    private static final String PATH = "path";
    private static final String URL = "url";

    public static void go(Context context, String path, String url) {
        Intent intent = new Intent(context, ImageBrowserActivity.class);
        intent.putExtra(PATH, path);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_image_browser);
        // A drawee view, so a picture kept only at its web address is fetched as well as a local file.
        SimpleDraweeView imageView = (SimpleDraweeView) findViewById(R.id.chat_image_browser_image);
        String path = getIntent().getStringExtra(PATH);
        // A local file is preferred only when the path is non-null and the file exists; a path
        // whose file has been deleted falls back to the URL.
        if (path != null && new File(path).exists()) {
            imageView.setImageURI(Uri.fromFile(new File(path)));
        } else if (getIntent().getStringExtra(URL) != null) {
            imageView.setImageURI(Uri.parse(getIntent().getStringExtra(URL)));
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
