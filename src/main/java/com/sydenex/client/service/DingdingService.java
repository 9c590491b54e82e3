/*
 * Background service that refreshes city data off the main thread. onCreate starts a dedicated
 * HandlerThread and binds a ServiceHandler to its looper. Each start request is posted to that
 * handler as message code 2, carrying the start id and intent, and onDestroy posts code 1.
 * handleIntent asks ApiClient for data on the current TheApplication.cityId.
 */
package com.sydenex.client.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.sydenex.client.TheApplication;
import com.sydenex.client.api.ApiClient;

public class DingdingService extends Service {
	private ServiceHandler handler;
	private Looper serviceLooper;
	private int lastStartId;

	public static void start(Context context) {
		Intent intent = new Intent(context, DingdingService.class);
		context.startService(intent);
	}

	final synchronized void handleIntent(Intent intent, int startId) {
		ApiClient.requestCityData(TheApplication.cityId, "");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		HandlerThread thr = new HandlerThread("DingdingService");
		thr.start();
		serviceLooper = thr.getLooper();
		handler = new ServiceHandler(this,serviceLooper);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.sendEmptyMessage(1);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			Message msg = handler.obtainMessage(2);
			msg.arg1 = startId;
			lastStartId = startId;
			msg.obj = intent;
			handler.sendMessage(msg);
		}
		// START_STICKY lets the system recreate the service with a null intent, which the check
		// above skips.
		return START_STICKY;
	}
}
