/*
 * Downloads one file over HTTP into an app folder while showing progress, then hands the file on:
 * it starts the package installer when flag is 1, or opens a PDF viewer when flag is 2. onCreate
 * sizes the window, wires the cancel button and starts a DownloadTask. The task's background loop
 * writes the stream to disk and fills the shared fields fileLength and currentLength, which
 * onProgressUpdate reads on the UI thread. The listener gets onDownLoadDialogDismiss(false) on
 * cancel or failure and true on success, and a failed or cancelled download has its file deleted.
 */
package com.sydenex.client.oldbiz.widget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.utils.UpdateApp;
import com.lorletec.ddbase.utils.FileManager;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载弹窗（安装包或合同pdf）
 */
public class DownloadFileDialog extends Dialog implements View.OnClickListener{
	private TextView tvProgress;// 进度文本
	private ProgressBar progressDownload;// 进度条
	
	private Button
	// 取消按钮
	btnCancel;
	private DownloadTask mTask;
	private String mDownloadUrl;

	private Context context;
	
	/**
	 * Running byte total written by the background loop; onProgressUpdate reads it for both the
	 * bar and the text.
	 */
	private int currentLength = 0;// 当前下载的文件大小需要每次累加
	private int fileLength;// 文件总大小
	/**
	 * Picks the target folder and what happens after the download: 1 means the apk folder and
	 * install, 2 means the contract folder and open as PDF, and any other value keeps the "defalt"
	 * path and takes no action.
	 */
	private int flag;
	/**
	 * Lets the first progress update set the bar's maximum, because fileLength is only known once
	 * the background thread has connected.
	 */
	private boolean isFirst;
	private boolean force;

	private UpdateApp.UpdateVersionListener updateVersionListener;

	public DownloadFileDialog(Context context, String strDownloadUrl, int flag, boolean force, UpdateApp.UpdateVersionListener updateVersionListener) {
		super(context);
		this.context = context;
		this.mDownloadUrl = strDownloadUrl;
		this.flag = flag;
		this.force = force;
		this.isFirst = true;
		this.updateVersionListener = updateVersionListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(" 文件下载");
		setContentView(R.layout.dialog_download_apk);
		// Back key and outside touches do not close the dialog, so the ways out are the cancel
		// button and the task's own dismiss.
		setCancelable(false);
		initView();
		initData();
	}

	private void initView() {
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow
				.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// Fixed 300 x 180 dp window, converted to pixels for this screen.
		lp.width = Utils.dip2px(context, 300); // 宽度
		lp.height = Utils.dip2px(context, 180); // 高度
		dialogWindow.setTitleColor(Color.parseColor("#1f1f1f"));
		dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_bg);
		dialogWindow.setAttributes(lp);

		tvProgress = (TextView) findViewById(R.id.tvProgress);
		progressDownload = (ProgressBar) findViewById(R.id.progressDownload);
		
		btnCancel = (Button) findViewById(R.id.btnCancel);
		
		btnCancel.setOnClickListener(this);
	}

	private void initData() {
		
		// With force set, the cancel button is greyed and disabled before the task starts, so the
		// download cannot be stopped from the dialog.
		if(force){
			setSureBtnFalse();
		}
		
		mTask = new DownloadTask();
		
		mTask.execute();
	}
	
	private void setSureBtnFalse(){
		btnCancel.setBackgroundResource(R.drawable.btn_bg_gray);
		btnCancel.setClickable(false);
		btnCancel.setEnabled(false);
	}

	protected void installApk(File file) {
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is needed because the dialog's context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		getContext().startActivity(intent);

	}
	
	public void openPDF(File file) {
		Uri uri= Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  
		intent.setDataAndType(uri,"application/pdf");
		// If no installed app handles application/pdf, a toast is shown instead of letting the
		// exception escape.
		try { 
			getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) { 
			Toast.makeText(context, "您尚未安装pdf阅读器", Toast.LENGTH_SHORT).show();
		  } 
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnCancel:
			if(mTask != null &&mTask.getStatus() != AsyncTask.Status.FINISHED){
				// Passing true interrupts the background thread; AsyncTask then calls onCancelled,
				// which deletes the partial file, instead of onPostExecute.
				mTask.cancel(true);
			}
			dismiss();
			
			Toast.makeText(context, "您取消了下载", Toast.LENGTH_SHORT).show();

			if (updateVersionListener != null) {
				updateVersionListener.onDownLoadDialogDismiss(false);
			}
			break;
		}
	}
	
	private class DownloadTask extends AsyncTask<Void, Integer, File>{

		 /**
         * 通知到UI布局显示下载量增加的数值
         */
        private static final int NOTIFY_SIZE = 1024 * 128;
        /**
         * 自上次刷新UI以来累计的下载量
         */
        private int mNotifyCurrent = 0;
		private File file = null;
		private boolean mIsDownLoadError;
		@Override
		protected File doInBackground(Void... params) {
			File resultFile = null;
			// A missing URL returns null, which sends onPostExecute down its failure branch.
			if (StringUtils.isNull(mDownloadUrl)){
				return null;
			}
			InputStream is = null;
			OutputStream os = null;
			
			// The file name is whatever follows the last slash, so "/dl/app.apk" gives "app.apk";
			// with no slash, lastIndexOf gives -1 and the whole URL becomes the name.
			String name = mDownloadUrl.substring(mDownloadUrl.lastIndexOf("/") + 1);
			String fileNameDir = "defalt";
			if(flag==1){
				fileNameDir = FileManager.getInstance().getSecondDir(getContext(), "apk")+ File.separator + name;
			}else if(flag==2){
				fileNameDir = FileManager.getInstance().getSecondDir(getContext(), "contract") + File.separator + name;
			}
			try {
				URL url = new URL(mDownloadUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);
                if (Build.VERSION.SDK_INT > 13)
                {
                    // Asks the server to close the connection after this response instead of
                    // keeping it alive.
                    conn.setRequestProperty("Connection", "close");
                }
                // 不接受压缩编码，保证能取到文件总大小
                conn.setRequestProperty("Accept-Encoding", "");
				fileLength  = conn.getContentLength();// 获得文件总大小
				// A missing length (-1) or zero is treated as failure before any file is created
				// on disk.
				if (fileLength <= 0) {
					return null;
				}
				file = new File(fileNameDir);
				if (!file.exists()) {
					file.createNewFile();
				}
				is = conn.getInputStream();// 获得流
				// FileOutputStream truncates any older file with the same name, so a repeat
				// download overwrites it.
				os = new FileOutputStream(file);// 获得输出流

				byte[] buffer = new byte[1024];// 读取缓存
				int len = 0;// 每次读取的长度
				while ((len = is.read(buffer)) != -1) {
					os.write(buffer, 0, len);// 写文件
					currentLength += len;
					
					// 控制通知速率，每隔大约128KB刷新一次进度
                    mNotifyCurrent += len;
					// With full 1 KB reads, progress is published once every 128 reads; a final
					// chunk smaller than 128 KB is never published, and the dialog is dismissed in
					// onPostExecute instead.
					if (mNotifyCurrent >= NOTIFY_SIZE)
					{
			             publishProgress(currentLength);
			                // 重新清零
			             mNotifyCurrent = 0;
					}
				}

				// 关闭链接
				conn.disconnect();
			}catch (Exception e) {
				e.printStackTrace();
				// The file is still returned after an error, so onPostExecute sees this flag and
				// deletes the partial file.
				mIsDownLoadError = true;
			}finally {
				try {
					if (is != null) {
						is.close();
					}
					if (os != null) {
						os.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// This is null if the exception came before the File was created.
			resultFile = file;
			return resultFile;
		}
		
		@Override
		protected void onPostExecute(File result) {
                // Failure covers three cases: no file, a file that does not exist, or an error
                // during the transfer.
                if(result == null || !result.exists() || mIsDownLoadError){
                    Toast.makeText(getContext(), "文件下载失败,请检查网络是否异常！", Toast.LENGTH_LONG).show();
                    DownloadFileDialog.this.dismiss();
                    deleteFailFile(file);
                    if (updateVersionListener != null) {
                        updateVersionListener.onDownLoadDialogDismiss(false);
                    }
                    return;
                }

                // The success callback fires before the installer or viewer is launched.
                if (updateVersionListener != null) {
                    updateVersionListener.onDownLoadDialogDismiss(true);
                }

                 if(flag==1){
                    if (updateVersionListener != null) {
                        updateVersionListener.onInstallAPK();
                    }
                	installApk(result);
                }else if(flag==2){
                	openPDF(result);
                }

                DownloadFileDialog.this.dismiss();

		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			if(isFirst){
				progressDownload.setMax(fileLength);
				isFirst = false;
			}
			// For example, 262144 of 1048576 bytes gives 0.25 * 100 = 25 percent, and the text
			// shows 0.25 of 1.0 MB.
			int percent = (int) (((float)currentLength/fileLength)*100);// 获取当前下载的百分比
            double progressCurrent = (double) currentLength / 1024 /1024;
            double progressMax = (double) fileLength / 1024 /1024 ;
			tvProgress.setText(getContext().getString(R.string.alert_current_progress,progressCurrent,progressMax,percent));
			progressDownload.setProgress(currentLength);

		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Removes whatever part of the file was written before the interrupt.
			deleteFailFile(file);
		}
	}

	private void deleteFailFile(File file){
		if (file != null && file.exists() ){
			file.delete();
		}
	}
}
