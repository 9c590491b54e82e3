/*
 * Downloads a URL into a file on an AsyncTask and shows progress either in an ongoing notification
 * or in a horizontal progress dialog. A static map, keyed by the file's absolute path, holds weak
 * references to running tasks, so a new download to the same file cancels the earlier one. Each
 * task removes its entry when it finishes or is cancelled. The callback receives the result only
 * when the task was not cancelled.
 */
package com.lorletec.ddbase.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.ArrayMap;
import android.widget.RemoteViews;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.interfaces.Callback;
import com.lorletec.ddbase.widget.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * 文件下载助手
 */
public class DownloadUtil {

	/**
	 * Weak references keep the map from holding finished tasks alive; a cleared reference simply
	 * means there is nothing to cancel.
	 */
	private static ArrayMap<String, WeakReference<DownloadTask>> taskMap=new ArrayMap<>();
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void download(Activity activity,File file,String url,String tickerText,String title,boolean useNotification,Callback<Boolean> callback)
	{
		DownloadTask task;
		if(taskMap.containsKey(file.getAbsolutePath()))
		{
			// The entry is removed before cancelling, so the old task's onCancelled finds no entry
			// pointing to itself.
			WeakReference<DownloadTask> ref=taskMap.remove(file.getAbsolutePath());
			task = ref.get();
			if(task != null)
				task.cancel(true);
		}
		task=new DownloadTask(activity, file, url, tickerText, title, useNotification, callback);
		// From Honeycomb on, the thread pool executor lets downloads to different files run in
		// parallel instead of one after another.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		else
			task.execute();
		taskMap.put(file.getAbsolutePath(), new WeakReference<DownloadTask>(task));
	}
	
	private static class DownloadTask extends AsyncTask<String, Integer, Boolean>
	{
		private Callback<Boolean> callback;
		private boolean useNotification;
		private Activity activity;
		private File file;
		private String url;
		private int length;
		private NotificationManager notificationManager;
		private Notification notification;
		private ProgressDialog progressDialog;
		private NotificationCompat.Builder builder;
		public DownloadTask(Activity activity, File file, String url,String tickerText,String title,boolean useNotification,Callback<Boolean> callback)
		{
			this.activity=activity;
			this.file=file;
			this.url=url;
			this.callback=callback;
			this.useNotification=useNotification;
			// The constructor runs on the calling thread and builds either the notification or the
			// progress dialog; one of them drives every later progress update.
			if(this.useNotification)
			{
				notificationManager=(NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
				PendingIntent contentIntent = PendingIntent.getActivity(activity, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH)
				{
					
					builder=new NotificationCompat.Builder(activity);
					builder.setOngoing(true).setContentTitle(title)
							.setTicker(tickerText).setSmallIcon(R.mipmap.launcher_icon)
					.setContentText(activity.getString(R.string.commmon_downloading))
					.setWhen(System.currentTimeMillis())
					.setUsesChronometer(true);
				}
				else
				{
					RemoteViews remoteViews=new RemoteViews(activity.getPackageName(), R.layout.common_notification);
					remoteViews.setImageViewResource(R.id.common_iv_icon, R.mipmap.launcher_icon);
					remoteViews.setTextViewText(R.id.common_tv_title, title);
					remoteViews.setChronometer(R.id.common_cm_chronometer, SystemClock.elapsedRealtime(), null, true);
					notification = new Notification();
					notification.icon = R.mipmap.launcher_icon;
					notification.tickerText = tickerText;
					notification.when = System.currentTimeMillis();
					notification.contentIntent =contentIntent;
					notification.contentView=remoteViews;
					notification.flags =Notification.FLAG_ONGOING_EVENT;
				}
				// All downloads share this notification id, so any earlier download notification
				// is cleared first.
				notificationManager.cancel(R.id.message_download_message_id);
			}
			else
			progressDialog=ProgressDialog.showHorizontal(activity, title, null, true, false, null);
		}
		@Override
		protected void onCancelled() 
		{
			super.onCancelled();
			// Removes the entry only if it still points to this task, so a cancelled task never
			// removes the entry of the newer task that replaced it.
			WeakReference<DownloadTask> ref=taskMap.get(file.getAbsolutePath());
			if(ref!=null && ref.get()==this)
				taskMap.remove(file.getAbsolutePath());
			try
			{
				if(useNotification)
					notificationManager.cancel(R.id.message_download_message_id);
				else
					progressDialog.dismiss();
			}
			catch (Exception e) {
			}
		}
		@Override
		protected void onPostExecute(Boolean result) 
		{
			taskMap.remove(file.getAbsolutePath());
			try
			{
				if(useNotification)
					notificationManager.cancel(R.id.message_download_message_id);
				else
				progressDialog.dismiss();
			}
			catch (Exception e) {
			}
			// Errors thrown by the callback are swallowed.
			if(!isCancelled())
				try
				{
					if(callback!=null)
						callback.callback(result);
				}
				catch (Exception e) {
				}
		}
		@Override
		protected void onProgressUpdate(Integer... values)
		{
			// Values come in as (total, progress); a negative total, such as the initial -1, shows
			// an indeterminate bar.
			int total=values[0];
			int progress=values[1];
			try
			{
				if(useNotification)
				{
					if(builder!=null)
					{
						builder.setProgress(total, progress, total<0);
						this.notificationManager.notify(R.id.message_download_message_id, builder.build());
					}
					else
					{
						notification.contentView.setProgressBar(R.id.common_pb_progress, total, progress, total<0);
						this.notificationManager.notify(R.id.message_download_message_id, notification);
					}
				}
				else
				{
					progressDialog.setIndeterminate(total<0);
					if(total>0)
					{
						progressDialog.setMax(100);
						// The float division avoids integer truncation: progress 500000 of total
						// 2000000 gives 0.25 × 100, so 25.
						progressDialog.setProgress((int)((float) progress /total*100));
					}
				}
			}
			catch (Exception e) {
			}			
		}
		@Override
		protected Boolean doInBackground(String... params) 
		{
			InputStream in = null;
			OutputStream out = null;
			HttpURLConnection connection = null;
			try
			{
				// Makes the display indeterminate before the connection is opened.
				publishProgress(-1, -1);
				URL url=new URL(this.url);
				Proxy proxy=NetUtils.getProxy(activity);
				if(proxy!=null)
					connection = (HttpURLConnection) url.openConnection(proxy);
				else
					connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(30*1000);
				connection.setReadTimeout(30*1000);
				connection.setUseCaches(false);
		        connection.setInstanceFollowRedirects(true);
		        if(Build.VERSION.SDK_INT>13)
		        	connection.setRequestProperty("Connection","close");
		        // An empty Accept-Encoding keeps the response uncompressed, so getContentLength
		        // can be compared with the bytes counted below.
		        connection.setRequestProperty("Accept-Encoding","");
		        in=connection.getInputStream();
		        if(!file.exists())
					file.createNewFile();
				// FileOutputStream truncates any existing content, so a re-download starts from an
				// empty file.
				out=new FileOutputStream(file);
				int total = 0;
				// -1 when the server sends no length, which keeps the display indeterminate.
				length=connection.getContentLength();
                int len=0;
                byte[] cache = new byte[1024];
                long lastTime=SystemClock.elapsedRealtime();
                // Cancellation is checked once per 1 KB chunk.
                while(!isCancelled())
                {
                	len=in.read(cache);
                    if(len==-1)
                    	break;
                    out.write(cache, 0, len);
                    total+=len;
                    long time=SystemClock.elapsedRealtime();
                    // Progress is published at most about once per second, so the final chunk may
                    // never be reported before onPostExecute.
                    if(time-lastTime>1000)
                    {
                    	publishProgress(length,total);
                    	lastTime=time;
                    }
                }
				connection.disconnect();
			}
			catch (Exception e) 
			{
				e.printStackTrace();
				// Any failure, including connecting, reading or writing, makes the task report
				// false.
				return false;
			}
			finally
			{
		        // Streams are closed and the connection disconnected on every path; errors while
		        // closing are only logged.
		        try 
		        {
		        	if(in!=null)
		        		in.close();
		        	if(out!=null)
		        		out.close();
		        	if(connection!=null)
		        		connection.disconnect();
				}
		        catch (Exception e) 
				{
		        	e.printStackTrace();
		        }
			}
			return true;
		}
	}
}
