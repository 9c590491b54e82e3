/*
 * Uploads landlord images and fetches data for a product and city. getGetPropertycard stores
 * productId and cityId in mKeyMap and sends them through asyncWithServer, tagged
 * TAG_GET_PROPERTYCARD. uploadFile starts an UploadFileAsyncTask that posts each file path with
 * NetworkUtils.postFile and keeps only responses whose code equals Constant.RESULT_OK. It gives
 * the view the list of kept results, tagged TAG_ADD_NEW_IMAGE. The shared listener sends server
 * results, error messages and load_failed text to mIView.
 */
package com.sydenex.client.biz.landlord.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.sydenex.client.R;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.JsonParse;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * @Description 图片加载
 * @FileName UpLoadAndGetDrawablePresenter.java
 */
public class UpLoadAndGetDrawablePresenter extends BasePresenter{
	
	private OnNetworkListener mListener;
	private String mTag;
	//添加房东图片
	public static final String TAG_ADD_NEW_IMAGE = "tagAddNewImage";
	//请求图片
	public static final String TAG_GET_PROPERTYCARD = "tagGetPropertycard";
	private int mCityId;
	
	protected Context mContext;
	

	public UpLoadAndGetDrawablePresenter(Context context) {
		setContext(context);
	}
	
	public void uploadFile(List<HashMap<String, String>> pathList,String from){
		// A new task is made on every call because an AsyncTask instance can be executed only
		// once.
		UploadFileAsyncTask asyncTask = new UploadFileAsyncTask(mContext);
		// pathList and from arrive in doInBackground as params[0] and params[1], and the casts
		// there expect this order; swapping them throws ClassCastException.
		asyncTask.execute(pathList,from);
	}
	
	public void getGetPropertycard(String productId, int cityId){
		HashMap<String, Object> keyMap = new HashMap<String, Object>();
		keyMap.put("productId", productId);
		keyMap.put("cityId", cityId);
		// This replaces the shared parameter map that getParams returns.
		mKeyMap = keyMap;
		setTag(TAG_GET_PROPERTYCARD);
		asyncWithServer(ConstantUrls.URL_GET_PROPERTYCARD, getListener());
	}
	
	@Override
	public HashMap<String, Object> getParams() {
		return mKeyMap;
	}

	@Override
	public Context getContext() {
		return mContext;
	}

	@Override
	public void setContext(Context context) {
		this.mContext = context;
	}

	@Override
	public void setTag(String tag) {
		mTag = tag;
	}

	@Override
	public String getTag() {
		return mTag;
	}

	@Override
	public OnNetworkListener getListener() {
		if (null == mListener) {
			mListener = new OnNetworkListener() {

				@Override
				public void onSuccess(String result, final String tag) {
					final ResultObject ro = JsonParse.parseMap(result);
					updateUI(new Runnable() {
						
						@Override
						public void run() {
							mIView.refreshView(ro, tag);		
						}
					});
				}

				@Override
				public void onSuccessExt(final ResultObject object, final String tag) {
					updateUI(new Runnable() {
						
						@Override
						public void run() {
							mIView.hideLoadingDlg();
							// Each outcome hides the dialog first. A null object shows the
							// load_failed string, a failed object shows the server's message, and
							// any other object goes to refreshView.
							if(null == object){
								mIView.showErrInfo(mContext.getString(R.string.load_failed), tag);
							}else if(!object.getSuccess()){
								mIView.showErrInfo(object.getMessage(), tag);
							}else{
								mIView.refreshView(object, tag);
							}
						}
					});
				}
				
				@Override
				public void onFailure(final String tag) {
					updateUI(new Runnable() {
						
						@Override
						public void run() {
							mIView.hideLoadingDlg();
							mIView.showErrInfo(mContext.getString(R.string.load_failed), tag);
						}
					});
				}
			};
		}

		return mListener;
	}
	
	/**
	 * The AsyncTask is raw, so params and the result are plain Objects; only the casts in
	 * doInBackground fix their types.
	 */
	public class UploadFileAsyncTask extends AsyncTask{

		private Context context;
		
		public UploadFileAsyncTask(Context context){
			this.context = context;
		}
		
		@Override
		protected Object doInBackground(Object... params) {
			// params[0] must be a List of HashMap<String, String>. The cast is unchecked.
			List<HashMap<String, String>> pathList = (List<HashMap<String, String>>) params[0];
			List<HashMap<String, ResultObject>> resultList = new ArrayList<HashMap<String,ResultObject>>();
			// Each map in pathList adds at most one map to resultList. Example: first map {a, b}
			// where only b succeeds, second map where none succeed; the result is one map {b:
			// result}. An empty pathList gives an empty list.
			for (HashMap<String, String> pathMap : pathList) {
				// The same fromType is sent with every file, as the argument that follows the
				// path.
				String fromType = (String) params[1];
				ResultObject uploadResult = null;
				HashMap<String,ResultObject> resultHashMap = new HashMap<String, ResultObject>();
				Set<String> keySet = pathMap.keySet();
				for (String key : keySet) {
					// A fresh ResultObject per key means the catch block changes only this key's
					// object.
					uploadResult = new ResultObject();
					String path = pathMap.get(key);
					String uploadFile;
					try {
						uploadFile = NetworkUtils
								.postFile(context,
										ConstantUrls.URL_ADD_NEW_IMAGE,
										path, fromType);
						uploadResult = JsonParse.parseMap(uploadFile);
						// Responses with any other code are dropped, so the view cannot tell a
						// failed key from one never sent.
						if(	uploadResult.getCode() == Constant.RESULT_OK){
							resultHashMap.put(key, uploadResult);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// This failure object is never put into resultHashMap, so a key whose
						// upload throws is left out of the result.
						uploadResult.setCode(-1);
						uploadResult.setSuccess(false);
						uploadResult.setMessage("连接出现问题，请重试");
					}
				}
				// resultHashMap is added once, after all of its keys are tried, when any succeeded.
				if (!resultHashMap.isEmpty()) {
					resultList.add(resultHashMap);
				}
			}
			return resultList;
		}
		
		@Override
		protected void onPostExecute(Object result) {
			// onPostExecute runs on the main thread, so the view is called directly without
			// updateUI. It receives the List as an Object.
			mIView.refreshView(result, TAG_ADD_NEW_IMAGE);
			super.onPostExecute(result);
		}
	}

}
