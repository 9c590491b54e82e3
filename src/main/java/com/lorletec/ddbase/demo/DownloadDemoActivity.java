/*
 * Demo screen that downloads an APK when a button is tapped and hands it to the system installer.
 * The file goes to a folder named after the package under external storage. DownloadUtil reports a
 * Boolean result through a callback; false shows a toast and true starts installation.
 */
package com.lorletec.ddbase.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.interfaces.Callback;
import com.lorletec.ddbase.utils.DownloadUtil;

import java.io.File;

public class DownloadDemoActivity extends Activity {
    /**
     * Remote APK fetched by the demo download.
     */
    public static final String APK_URL = "http://f3.market.xiaomi.com/download/AppStore/0c5c3b4529a3a441f21b70b521ab7a24cf2683f7f/com.sydenex.client.apk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads only when external storage is mounted and the app's external files
                // directory resolves. Otherwise the tap does nothing.
                if ("mounted".equals(Environment.getExternalStorageState())
                        && getExternalFilesDir(null) != null) {
                    String Path = Environment.getExternalStorageDirectory()
                            + "/" + getPackageName();
                    File filePathDirectory = new File(Path);
                    // mkdir fails when the directory exists or its parents are missing. mkdirs
                    // then creates any missing parents.
                    if (!filePathDirectory.mkdir()) {
                        filePathDirectory.mkdirs();
                    }
                    final File apkFile = new File(filePathDirectory, "sample.apk");
                    DownloadUtil.download(DownloadDemoActivity.this, apkFile, APK_URL, "开始下载", "示例应用", false, new Callback<Boolean>() {
                        @Override
                        public void callback(Boolean result) {
                            if (!result) {
                                Toast.makeText(DownloadDemoActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                            } else {
                                // Skips installing if the activity is already finishing by the
                                // time the download completes.
                                if (isFinishing()) {
                                    return;
                                }
                                installApk(getApplicationContext(), apkFile);
                            }
                        }
                    });
                }
            }
        });
    }

    public boolean installApk(Context context, File apk) {
        try {
            // Opens the file URI with the package-archive MIME type so the system installer
            // handles it.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(apk),
                    "application/vnd.android.package-archive");
            // Needed because the caller passes the application context, which cannot start an
            // activity without a new task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return true;
        } catch (Throwable r) {
            r.printStackTrace();
            return false;
        }
    }

}
