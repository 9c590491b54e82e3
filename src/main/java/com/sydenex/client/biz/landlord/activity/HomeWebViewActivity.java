/*
 * Shows a web page in a bridge-enabled WebView and lets the page's JavaScript open native screens.
 * onCreate binds the views and remembers the current city id. initWebView then builds and
 * configures the WebView, and initData takes the URL, title and share data from the intent, loads
 * the page and registers the bridge handlers. Those handlers parse their JSON payload through
 * saveInfo, which also stores the page's city, before opening the rent, deal or publish screens;
 * onActivityResult puts the earlier city back if it changed. Long-pressing an image offers to
 * download it to external storage, and onDestroy tears the WebView down and logs an exit event.
 */
package com.sydenex.client.biz.landlord.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.CommunityDealHouseActivity;
import com.sydenex.client.biz.renter.ac.HouseRtListActivity;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.fragment.PopUpDialog;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.DDSDKInterface;
import com.sydenex.client.oldbiz.share.ShareContent;
import com.sydenex.client.oldbiz.share.ShareDialog;
import com.sydenex.client.oldbiz.utils.CityUtils;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeWebViewActivity extends BaseActivity {

	@Bind(R.id.rl_webview_container)
	RelativeLayout rlWebViewContainer;
	@Bind(R.id.progress)
	ProgressBar progress;
	@Bind(R.id.title)
	TitleWidget title;

	/**
	 * Set from the intent in initData and updated whenever the page navigates to an http or https
	 * link, so sharing and the share statistic use the latest page rather than the first one.
	 */
	private String url;
	private String mTitle;
	private String pic;
	private ShareDialog mShareDialog;
	private SliderEntity sliderEntity;
	private BridgeWebView webview;
	/**
	 * Read once at creation and passed on to the publish screen; onActivityResult restores it if a
	 * child screen left a different city saved.
	 */
	private int oldCityId;
	/**
	 * Used as both the from extra and the request code when the publish screen is opened.
	 */
	public static final int FROM_WEBVIEEW = 20;
	public static final int FROM_LANDLORD_LEAD = 30;
	private DDLoginSDK mDDLoginSDK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_webview);
		ButterKnife.bind(this);

		mDDLoginSDK = DDLoginSDK.initDDSDK(getApplicationContext());
		oldCityId = DdbaseManager.getCityId(getApplicationContext());
		// initWebView has to run first, because initData loads the URL into the webview it creates
		// and registers handlers on it.
		initWebView();
		initData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@SuppressLint("JavascriptInterface")
	private void initWebView() {

		// Created in code with the application context and placed in the container; resetWebview
		// later removes and destroys this same instance.
		webview = new BridgeWebView(getApplicationContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		rlWebViewContainer.addView(webview, layoutParams);

		WebSettings webSettings = webview.getSettings();
		// JavaScript has to stay on for the bridge handlers registered in initData to be reachable
		// from the page.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAppCacheEnabled(false);

		// Receives bridge messages from the page that name no registered handler.
		webview.setDefaultHandler(new DefaultHandler());

		// Extends the bridge client and calls super in each override, so the library's own URL
		// handling still runs; the overrides add only progress visibility and tel links.
		webview.setWebViewClient(new BridgeWebViewClient(webview){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				progress.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				progress.setVisibility(View.VISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links open the dialer with the number filled in. Returning true keeps the
				// WebView from navigating, and it does so even when no dialer exists and the
				// failure is only logged.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse(url));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						LogUtils.e("zk", "no dialer for " + url);
					}
					return true;
				}
				// Records the current http or https page for sharing; other schemes go to the
				// bridge client unchanged.
				if(url.startsWith("http")){
					HomeWebViewActivity.this.url = url;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}
		});

		webview.setWebChromeClient(chromeClient);
		webview.setOnLongClickListener(mOnLongClickListeners);
	}

	/**
	 * Called with the param map returned by saveInfo. resblockId and resblockName are cast to
	 * String, so the page must send them as strings.
	 */
	public void clickToRentHouseList(Map<String, Object> map) {
		Intent intent = new Intent(this, HouseRtListActivity.class);
		intent.putExtra("flag", HouseRtListActivity.TYPE_SAME_DISTRICT);
		intent.putExtra("resblockId", (String)map.get("resblockId"));
		intent.putExtra("resblockName", (String)map.get("resblockName"));
		intent.putExtra("from", "resblock");
		startActivityForResult(intent, 10);
	}

	/**
	 * Takes the same param map as the rent case and passes it under the deal screen's keyId and
	 * keyName extras.
	 */
	public void clickToDealHouseList(Map<String, Object> map) {
		Intent intent = new Intent(this, CommunityDealHouseActivity.class);
		intent.putExtra("keyType", CommunityDealHouseActivity.TYPE_DEFAULT);
		intent.putExtra("keyId", (String)map.get("resblockId"));
		intent.putExtra("keyName", (String)map.get("resblockName"));
		startActivityForResult(intent, 10);
	}

	/**
	 * Publishes at once if the user is logged in. Otherwise it asks the login SDK to log in and
	 * publishes only on success; on failure or cancel it does nothing.
	 */
	public void clickToPublishHouse() {
		if (DDLoginSDK.initDDSDK(getApplicationContext()).isLogin()) {
			toPublish();
		} else {
			mDDLoginSDK.logIn(new DDSDKInterface(){
				@Override
				public void Success(DDLoginSDK ddLoginSDK) {
					toPublish();
				}

				@Override
				public void Fail(DDLoginSDK ddLoginSDK, String s) {

				}

				@Override
				public void Cancel(DDLoginSDK ddLoginSDK, String s) {

				}
			}, "OwnerHomePublish");
		}
	}

	/**
	 * FROM_WEBVIEEW serves as the from extra and as the request code, so the result arrives
	 * through onActivityResult.
	 */
	private void toPublish() {
		Intent intent = new Intent(HomeWebViewActivity.this, ReleaseTransitionActivity.class);
		intent.putExtra("from", FROM_WEBVIEEW);
		intent.putExtra("oldCityId", oldCityId);
		intent.putExtra("type", ReleaseTransitionActivity.TYPE_TO_PUBLISH_OR_LIST);
		startActivityForResult(intent, FROM_WEBVIEEW);
	}

	/**
	 * A SliderEntity extra takes priority: it supplies url, title and icon and turns on the share
	 * button. Without it the plain url, title and picIcon extras are used and no share button is
	 * shown.
	 */
	private void initData() {
		sliderEntity = getIntent().getParcelableExtra("SliderEntity");
		if (sliderEntity != null) {
			url = sliderEntity.getUrl();
			mTitle = sliderEntity.getTitle();
			pic= sliderEntity.getPicIcon();
			title.showShare();
			title.setShareListener(new TitleWidget.onShareListener() {
				@Override
				public void onShare(View view) {
					// Each share field starts from the page's own value and is replaced by the
					// entity's share-specific value only when that value is non-empty; for
					// example, an empty getShareTitle leaves the title as the empty string.
					ShareContent shareContent = new ShareContent();
					shareContent.setTitle("");
					if (!TextUtils.isEmpty(sliderEntity.getShareTitle())) {
						 shareContent.setTitle(sliderEntity.getShareTitle());
					}
					shareContent.setDescription(mTitle);
					if (!TextUtils.isEmpty(sliderEntity.getShareText())) {
						shareContent.setDescription(sliderEntity.getShareText());
					}
					shareContent.setImageUrl(pic);
					if (!TextUtils.isEmpty(sliderEntity.getSharePicUrl())) {
						shareContent.setImageUrl(sliderEntity.getSharePicUrl());
					}
					shareContent.setSite("示例应用");
					// Reads url at share time, so it may be a page reached by navigation rather
					// than the link that was opened.
					shareContent.setShareUrl(url);
					if (!TextUtils.isEmpty(sliderEntity.getShareUrl())) {
						shareContent.setShareUrl(sliderEntity.getShareUrl());
						LogUtils.d("share_test", "not null");
					}

					LogUtils.d("share_test", shareContent.getShareUrl());
					mShareDialog = ShareDialog.newInstance(shareContent);
					mShareDialog.show(getSupportFragmentManager(), "HouseDetailShare");
					HashMap<String, String> hashMap = new HashMap<>();
					hashMap.put("url", url);
					Statistics.onEvent(HomeWebViewActivity.this, "ShareH5", hashMap);
				}
			});
		}else {
			url = getIntent().getStringExtra("url");
			mTitle = getIntent().getStringExtra("title");
			pic = getIntent().getStringExtra("picIcon");
		}
		title.setTitle(mTitle);
		webview.loadUrl(url);

		// Ends this screen with result code 100; the handler ignores its data and never answers
		// the callback.
		webview.registerHandler("goBack", new BridgeHandler(){
			@Override
			public void handler(String data, CallBackFunction function) {
				LogUtils.e("web_bridge", data);
				setResult(100);
				finish();
			}
		});
		// The rent and deal handlers both pass the payload through saveInfo, which stores the
		// page's cityId, and then open the matching list screen.
		webview.registerHandler("clickToRent", new BridgeHandler(){
			@Override
			public void handler(String data, CallBackFunction function) {
				LogUtils.e("web_bridge", data);
				Map<String, Object> map = saveInfo(data);
				clickToRentHouseList(map);
			}
		});
		webview.registerHandler("clickToDeal", new BridgeHandler(){
			@Override
			public void handler(String data, CallBackFunction function) {
				LogUtils.e("web_bridge", data);
				Map<String, Object> map = saveInfo(data);
				clickToDealHouseList(map);
			}
		});
		webview.registerHandler("clickToPublish", new BridgeHandler(){
			@Override
			public void handler(String data, CallBackFunction function) {
				LogUtils.e("web_bridge", data);

				// Only the city side effect of saveInfo is needed here; the returned param map is
				// dropped.
				saveInfo(data);
				clickToPublishHouse();
			}
		});
		// Sends the current city name to the page as a bridge message.
		webview.send(DdbaseManager.getCityName(getApplicationContext()));
	}

	@NonNull
	private Map<String, Object> saveInfo(String data) {
		Map<String, Object> map = (Map<String, Object>) JSON.parse(data);
		Map<String, Object> param = (Map<String, Object>) map.get("param");

		CityUtils.saveCityInfo(this, (int)param.get("cityId"));
		return param;
	}

	/**
	 * All four base-class view and presenter hooks return null, so this screen runs without a
	 * presenter.
	 */
	@Override
	public IBaseView setBaseView() {
		return null;
	}

	@Override
	public IBaseView getBaseView() {
		return null;
	}

	@Override
	public BasePresenter setPresenter() {
		return null;
	}

	@Override
	public BasePresenter getPresenter() {
		return null;
	}

	/**
	 * Back first steps through the WebView history. At the start of the history it runs the
	 * bundled goBack.js in the page instead of finishing, and the goBack bridge handler is where
	 * finish is called. Every back press is consumed here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(webview.canGoBack()){
				webview.goBack();
			}
			else{
				BridgeUtil.webViewLoadLocalJs(webview,"goBack.js");
			}
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}

	/**
	 * Offers saving only when the pressed point is an image. Returning false lets the WebView
	 * continue its normal long-press handling.
	 */
	private View.OnLongClickListener mOnLongClickListeners = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			WebView.HitTestResult htr = webview.getHitTestResult();
			if (htr == null) {
				showToast(getString(R.string.toast_get_picture_url_failure));
				return false;
			}
			if (htr.getType() == WebView.HitTestResult.IMAGE_TYPE) {
				showSelectDialog(htr.getExtra());
			}
			return false;
		}
	};

	/**
	 * An empty image URL fails at once. Otherwise the menu has a single save entry, and choosing
	 * it starts a background SaveImage download of imgUrl.
	 */
	private void showSelectDialog(final String imgUrl) {
		if (TextUtils.isEmpty(imgUrl)) {
			showToast(getString(R.string.toast_save_picture_failure));
			return;
		}
		final List<Integer> titles = new ArrayList<>();
		titles.add(R.string.title_save_picture);
		PopUpDialog dialog = PopUpDialog.newInstance(titles);
		dialog.show(getSupportFragmentManager(), "savePicture");
		dialog.setOnPopupItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (titles.get(position)) {
					case R.string.title_save_picture:
						new SaveImage().execute(imgUrl);
						break;
				}
			}
		});
	}

	/**
	 * Downloads an image URL into a folder named after the app on external storage. It returns the
	 * saved path, or an empty string on any failure.
	 */
	private class SaveImage extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			String imgUrl = params[0];
			try {
				String sdcard = Environment.getExternalStorageDirectory().toString();
				File file = new File(sdcard + "/" + getString(R.string.app_name));
				if (!file.exists()) {
					file.mkdirs();
				}

				// The file name is the text after the last slash with the current time in
				// milliseconds in front, so repeated saves do not collide; for example,
				// .../a/b.jpg saved at time 123456 becomes 123456_b.jpg.
				String storageFileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
				File storageFile = new File(sdcard + "/" + getString(R.string.app_name) + "/" + new Date().getTime() + "_" + storageFileName);
				URL url = new URL(imgUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(5 * 1000);
				InputStream inputStream = null;
				FileOutputStream outStream = null;
				try {
					// Any status other than HTTP 200 returns the empty result, which onPostExecute
					// reports as a failure.
					if (conn.getResponseCode() != 200) {
						return result;
					}
					inputStream = conn.getInputStream();
					byte[] buffer = new byte[2048];
					outStream = new FileOutputStream(storageFile);
					int len;
					while ((len = inputStream.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
					}
					// The stream is also closed again in finally, which covers the early return
					// and read errors.
					outStream.close();
				} finally {
					if (outStream != null) {
						try { outStream.close(); } catch (Exception ignored) {}
					}
					if (inputStream != null) {
						try { inputStream.close(); } catch (Exception ignored) {}
					}
					conn.disconnect();
				}

				// Reached only after the copy completes; any exception leaves result empty.
				result = storageFile.getPath();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWaitDialog(HomeWebViewActivity.this, getString(R.string.toast_saving_picture));
		}

		@Override
		protected void onPostExecute(String storageFileName) {
			closeWaitDialog();
			if (TextUtils.isEmpty(storageFileName)) {
				showToast(getString(R.string.toast_save_picture_failure));
				return;
			}
			// Asks the media scanner to index the new file so that it appears in the gallery.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + storageFileName)));
			showToast(getString(R.string.toast_save_picture_success));
		}
	}

	/**
	 * 进度条
	 */
	private WebChromeClient chromeClient = new WebChromeClient() {

		// The progress bar follows the load percentage and hides at 100, in addition to
		// onPageFinished hiding it.
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progress.setProgress(newProgress);
			if (newProgress == 100) {
				progress.setVisibility(View.GONE);
			}
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// Shows JavaScript alerts in an app dialog. The JsResult is confirmed at once, so the
			// page script continues without waiting for the user.
			MaterialDialogUtils.showNotForceCustomDaiDlg(HomeWebViewActivity.this, 0, message, null, null, null, null, 0);

			result.confirm();
			return true;
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int nowCityId = DdbaseManager.getCityId(getApplicationContext());
		if(nowCityId != oldCityId){
			CityUtils.saveCityInfo(this,oldCityId);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		resetWebview();
	}

	/**
	 * Clears the clients and detaches the view before destroy, so the WebView no longer calls into
	 * this activity. It then logs a QuitEvent carrying the title, or HomeWebView when the title is
	 * empty.
	 */
	private void resetWebview(){
		webview.setWebViewClient(null);
		webview.setWebChromeClient(null);
		rlWebViewContainer.removeView(webview);
		webview.removeAllViews();
		webview.destroy();

		HashMap<String,String> params = new HashMap<>();
		params.put("title",TextUtils.isEmpty(mTitle)?"HomeWebView":mTitle);
		Statistics.onEvent(this,"QuitEvent",params);
	}
}
